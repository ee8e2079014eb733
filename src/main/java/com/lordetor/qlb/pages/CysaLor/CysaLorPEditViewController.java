/*
 * Builds and runs an Android screen for editing an existing post: a title field, a course
 * selector, a thumbnail row, a rich-text body and a full-screen image preview overlay with its own
 * thumbnail row. All image state lives in imageList, a list of string-keyed maps. onCreate fills
 * it from the "photos" entry of the editData intent extra, and onActivityResult adds newly picked
 * bitmaps to it. refreshThumbnails and populateThumbnailStrip rebuild both thumbnail rows from
 * that list whenever it changes. Submitting first sends every image that has no server address
 * through uploadPendingImages; only when all images have one does it check the text and send the
 * post on a background coroutine.
 */
package com.lordetor.qlb.pages.CysaLor;

import androidx.activity.result.contract.ActivityResultContracts;
import app.text.match.IntParser;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;


import app.callbacks.ResultDispatcher;

import app.bcp.ModeTouchListener;
import app.bcp.LongClickHandler;
import app.bcp.ActionClickListener2;
import app.bcp.ClickActionListener;

import app.comment.ui.ReportFocusListener;

import app.comment.actions.MultiActionClickListener;
import app.comment.actions.PostEditClickListener;
import app.comment.actions.CourseListCallback;
import app.comment.actions.SubmitPostCoroutine;
import app.comment.actions.DongtaiImageUploadCoroutine;
import app.comment.actions.ImageUploadWaiter;

import app.cysalor.CourseSelectorView;

import app.lifecycle.ActionDispatcher;

import app.campus.Navigator;
import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.ViewAttachHelper;
import app.campus.ShareUtils;
import app.campus.MessageType;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.reflect.TypeToken;

import com.lordetor.qlb.pages.DongtaiEdit.EditPreviewImageView;
import com.lordetor.qlb.pages.richeditor.views.RichEditorView;

import kotlin.collections.CollectionsKt;
import java.util.Collections;
import kotlin.collections.MapsKt;
import app.collections.MapUtils;

import kotlin.Pair;
import kotlin.text.StringsKt;
import app.util.HashUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public final class CysaLorPEditViewController extends AppCompatActivity {
    public static final int ZERO = 0;
    // Read by the helper lambdas only to load this class.
    public static final int STABILITY = 0;
    public static final int DEFAULT_VALUE = 0;
    public EditText titleEditText;
    public HorizontalScrollView thumbnailScrollView;
    public LinearLayout thumbnailContainer;
    public RichEditorView richEditorView;
    /**
     * The "editData" intent extra, or null when it is absent or not a HashMap. onCreate reads
     * coursename, courseid, mycourses, postId, title, oldcontent and photos from it, and nothing
     * in this class changes it afterwards.
     */
    public HashMap<String, Object> editData;
    /**
     * Id of the post being edited. onCreate parses it from a String or Number "postId" entry, and
     * it stays 0 when there is none. submitPost sends it as a string, so "0" is sent in that case.
     */
    public int postId;
    public EditPreviewImageView editPreviewImageView;
    /**
     * Index into imageList of the image that showPreview opens. Values below 0, or at or past the
     * list size, make showPreview return without doing anything.
     */
    public int selectedImageIndex;
    public ImageButton backButton;
    public CourseSelectorView courseSelectorView;
    /**
     * Sent as course_id. onCreate sets it, together with courseName, only when editData carries a
     * non-zero numeric courseid; otherwise 0 is submitted.
     */
    public int courseId;
    /**
     * Shared image model, one map per image. url holds a decoded Bitmap for a freshly picked image
     * and an empty string for a loaded one. addr holds the server address and stays empty until an
     * upload fills it. newimg is 1 for a picked image and 0 for a loaded one. An entry counts as
     * uploaded once addr is non-empty.
     */
    public final ArrayList<Map<String, Object>> imageList = new ArrayList<>();
    /**
     * Request code 1001, used by openImagePicker. onActivityResult ignores results that carry any
     * other code.
     */
    public final int pickImageRequestCode;
    public final ActivityResultLauncher photoPickerLauncher;
    public final ArrayList<Map<String, Object>> pendingImages;
    public String courseName;

    public CysaLorPEditViewController() {
        pickImageRequestCode = 1001;
        // The launcher is registered in the constructor because AndroidX requires
        // registerForActivityResult to be called before the activity reaches the STARTED state.
        photoPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultDispatcher(6, this));
        pendingImages = new ArrayList<>();
        courseName = "";
    }

    /**
     * Detaches the preview overlay from the content view and shows the form's ScrollView again. It
     * then calls uploadPendingImages, so closing the preview both redraws the thumbnail rows and
     * starts uploading any bitmap that still has no address.
     */
    public final void hidePreview() {
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        contentView.removeView(this.editPreviewImageView);
        ((ScrollView) findViewById(2131296683)).setVisibility(0);
        uploadPendingImages();
    }

    /**
     * Opens the system image picker inside a chooser, with multiple selection allowed. The picked
     * images come back to onActivityResult under pickImageRequestCode.
     */
    public final void openImagePicker() {
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        startActivityForResult(Intent.createChooser(intent, "选择图片"), pickImageRequestCode);
    }

    /**
     * Starts uploading images that were picked but not yet sent; when there are none, it only
     * redraws both thumbnail rows.
     */
    public final void uploadPendingImages() {
        ArrayList<Map<String, Object>> pendingUrls = this.imageList;
        pendingUrls.size();
        for (Map<String, Object> imageData : pendingUrls) {
            imageData.get("url");
            imageData.get("addr");
            imageData.get("oldurl");
            imageData.get("width");
            imageData.get("height");
            imageData.get("compressed");
        }
        ArrayList<Map<String, Object>> unuploadedUrls = new ArrayList<>();
        // Loaded images hold an empty-string url rather than a Bitmap, so this pass never selects
        // them. Example: a list of two loaded images and one fresh pick yields exactly one pending
        // entry.
        for (Map<String, Object> imageData : pendingUrls) {
            Object obj12 = imageData.get("url");
            Bitmap bitmap = obj12 instanceof Bitmap ? (Bitmap) obj12 : null;
            Object obj13 = imageData.get("addr");
            String addr = obj13 instanceof String ? (String) obj13 : null;
            // Only bitmaps without a server address still need uploading
            if (bitmap != null && (addr == null || addr.length() == 0)) {
                unuploadedUrls.add(imageData);
            }
        }
        unuploadedUrls.size();
        // With nothing pending, both rows are rebuilt here. When an upload does start, this method
        // does not redraw them itself.
        if (unuploadedUrls.isEmpty()) {
            refreshThumbnails();
            populateThumbnailStrip();
            return;
        }
        // Only this activity and the non-cancelable dialog are handed to
        // DongtaiImageUploadCoroutine; no list of pending entries is passed to it.
        ProgressDialog progressDialog = showProgressDialog("处理图片");
        new DongtaiImageUploadCoroutine(this, progressDialog).start();
    }

    /**
     * Checks and sends the edit. Pending uploads are checked before anything else, so while any
     * image has an empty addr the call never reaches the title or body checks.
     */
    public final void submitPost() {
        final ArrayList<Map<String, Object>> imagesToUpload = this.imageList;
        ArrayList<Map<String, Object>> unuploadedImages = new ArrayList<>();
        for (Map<String, Object> imageData : imagesToUpload) {
            Object obj = imageData.get("addr");
            String addr = obj instanceof String ? (String) obj : null;
            if (addr == null) {
                addr = "";
            }
            if (addr.length() == 0) {
                unuploadedImages.add(imageData);
            }
        }
        // If any image still has an empty addr, a waiter is posted to the main looper with the
        // start time, the dialog and the main-thread handler, and the upload is then started. This
        // call returns without sending anything.
        if (!unuploadedImages.isEmpty()) {
            final ProgressDialog progressDialog = showProgressDialog("提交");
            final long startTime = System.currentTimeMillis();
            final Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new ImageUploadWaiter(this, startTime, progressDialog, uiHandler, 0));
            uploadPendingImages();
            return;
        }
        EditText editText = this.titleEditText;
        String title = HashUtils.textOf(editText);
        MessageType messageType = MessageType.INFO;
        // The title must be non-empty and then 4 to 40 characters long, inclusive. Example: 3
        // characters fails the 4 > length test, 40 passes, and 41 fails length >= 41.
        // String.length counts UTF-16 code units.
        if (title.length() == 0) {
            AppUtils.showToast(this, "请输入标题", 700L, messageType);
            return;
        }
        int length = title.length();
        if (4 > length || length >= 41) {
            AppUtils.showToast(this, "标题字数应在4到40之间", 700L, messageType);
            return;
        }
        RichEditorView richEditorView = this.richEditorView;
        // The body comes from the rich editor as a JSON string. A null or empty body is rejected
        // before the image count is checked.
        String contentAsJSON = richEditorView.getContentAsJSON();
        String content = contentAsJSON;
        if (content == null || content.length() == 0) {
            AppUtils.showToast(this, "请输入正文", 700L, messageType);
            return;
        }
        // This point is reached only when every entry already has an address, so the only case
        // this catches is an empty list.
        if (imagesToUpload.isEmpty()) {
            AppUtils.showToast(this, "请至少上传一张图片", 700L, messageType);
            return;
        }
        ArrayList<Map> imageList = new ArrayList<>();
        // Builds one {addr, width, height, newimg} map per image, with width, height and newimg
        // defaulting to 0 when missing. Entries without an address would be skipped, but the
        // earlier check leaves none by this point.
        for (Map<String, Object> map : imagesToUpload) {
            Object obj3 = map.get("addr");
            String addrStr = obj3 instanceof String ? (String) obj3 : null;
            Map imageEntry;
            if (addrStr != null && addrStr.length() != 0) {
                // Send the address relative to the image host
                if (StringsKt.startsWith(addrStr, "https://media.school.example/", false)) {
                    addrStr = addrStr.substring(29);
                }
                Pair addrPair = new Pair("addr", addrStr);
                Object obj4 = map.get("width");
                if (obj4 == null) {
                    obj4 = 0;
                }
                Pair widthPair = new Pair("width", obj4);
                Object obj5 = map.get("height");
                if (obj5 == null) {
                    obj5 = 0;
                }
                Pair heightPair = new Pair("height", obj5);
                Object obj6 = map.get("newimg");
                if (obj6 == null) {
                    obj6 = 0;
                }
                imageEntry = MapUtils.mapOf(addrPair, widthPair, heightPair, new Pair("newimg", obj6));
            } else {
                imageEntry = null;
            }
            if (imageEntry != null) {
                imageList.add(imageEntry);
            }
        }
        // The images go under imgs as a JSON array string, the post id goes as a string, type is
        // fixed at 1, and course_id is courseId. LinkedHashMap keeps the keys in this order.
        Pair[] pairArr2 = new Pair[6];
        pairArr2[0] = new Pair("title", title);
        pairArr2[1] = new Pair("content", contentAsJSON);
        pairArr2[2] = new Pair("imgs", new Gson().toJson(imageList));
        pairArr2[3] = new Pair("id", String.valueOf(this.postId));
        pairArr2[4] = new Pair("type", Integer.valueOf(1));
        pairArr2[5] = new Pair("course_id", Integer.valueOf(this.courseId));
        LinkedHashMap postData = MapUtils.linkedMapOf(pairArr2);
        postData.toString();
        ProgressDialog progressDialog2 = showProgressDialog("发布");
        // The send runs on the IO dispatcher in a new CoroutineScope that this class neither
        // stores nor cancels. The dialog is passed to SubmitPostCoroutine along with the payload.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new SubmitPostCoroutine(postData, this, progressDialog2, null));
    }

    /**
     * Shows a modal dialog whose message is the action text plus a fixed suffix, and returns it.
     * Because setCancelable(false) stops the back key from closing it, the dialog stays up until
     * code dismisses it. Every caller hands it to the work it starts.
     */
    public final ProgressDialog showProgressDialog(String action) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        String str = action + "中...";
        progressDialog.setMessage(str);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Opens the overlay on the image at selectedImageIndex, after checking that the index is in
     * range.
     */
    public final void showPreview() {
        int it = this.selectedImageIndex;
        if (it < 0 || it >= this.imageList.size()) {
            return;
        }
        // The overlay is first removed from any current parent, because ViewGroup.addView throws
        // IllegalStateException for a view that already has one. This lets the method run again
        // while the overlay is still attached.
        ViewParent vparent = this.editPreviewImageView.getParent();
        ViewGroup viewGroup = vparent instanceof ViewGroup ? (ViewGroup) vparent : null;
        if (viewGroup != null) {
            viewGroup.removeView(this.editPreviewImageView);
        }
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        contentView.addView(this.editPreviewImageView);
        Map<String, Object> imageData = this.imageList.get(this.selectedImageIndex);
        WeakHashMap weakHashMap = ViewAttachHelper.attachedListeners;
        ImageView previewImage = this.editPreviewImageView.getPreviewImage();
        Object addr = imageData.get("addr");
        ViewAttachHelper.bindText(previewImage, addr instanceof String ? (String) addr : null);
        Object url = imageData.get("url");
        // A freshly picked image shows its in-memory Bitmap, while a loaded one is fetched by
        // Glide from its addr. When addr is null, the method returns before the visibility swap
        // below.
        if (url instanceof Bitmap) {
            this.editPreviewImageView.getPreviewImage().setImageBitmap((Bitmap) url);
        } else {
            Object addr2 = imageData.get("addr");
            String address = addr2 instanceof String ? (String) addr2 : null;
            if (address == null) {
                return;
            }
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(address);
            requestBuilder.into(this.editPreviewImageView.getPreviewImage());
        }
        ((ScrollView) findViewById(2131296683)).setVisibility(8);
        this.editPreviewImageView.setVisibility(0);
    }

    /**
     * Rebuilds the overlay's thumbnail row from scratch on each call. The wrapper is emptied and
     * given a new HorizontalScrollView that holds one horizontal LinearLayout.
     */
    public final void populateThumbnailStrip() {
        this.editPreviewImageView.getThumbnailWrapper().removeAllViews();
        HorizontalScrollView stripScrollView = new HorizontalScrollView(this);
        stripScrollView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        int index = 0;
        stripScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout thumbnailColumn = new LinearLayout(this);
        thumbnailColumn.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        thumbnailColumn.setOrientation(0);
        thumbnailColumn.setPadding((int) ShareUtils.designToPx(this, 16.0F), (int) ShareUtils.designToPx(this, 10.0F), (int) ShareUtils.designToPx(this, 16.0F),
                (int) ShareUtils.designToPx(this, 10.0F));
        for (Map<String, Object> imageData : this.imageList) {
            int nextIndex = index + 1;
            FrameLayout thumbnailFrame = new FrameLayout(this);
            // Thumbnails are sized as a fraction of the screen width: a square of 160/750 of it,
            // with an end margin of 16/750. Example: on a screen 1080 px wide, 1080*160/750 =
            // 230.4 truncates to 230 px, and the margin truncates to 23 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (getResources()
                    .getDisplayMetrics().widthPixels * 160.0F / 750.0F),
                    (int) (160.0F * getResources().getDisplayMetrics().widthPixels / 750.0F));
            params.setMarginEnd((int) (getResources().getDisplayMetrics().widthPixels * 16.0F / 750.0F));
            thumbnailFrame.setLayoutParams(params);
            ImageView thumbView = new ImageView(this);
            thumbView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The tag and the click listener both carry the image's position in imageList. If the
            // list is reordered, the row must be rebuilt to keep them matching.
            thumbView.setTag(Integer.valueOf(index));
            Object url = imageData.get("url");
            if (url instanceof Bitmap) {
                thumbView.setImageBitmap((Bitmap) url);
            } else {
                Object addr = imageData.get("addr");
                String address = addr instanceof String ? (String) addr : null;
                if (address != null && address.length() != 0) {
                    ViewAttachHelper.bindText(thumbView, address);
                    Glide.with(this).load(address).into(thumbView);
                }
            }
            // Each click listener also receives the row itself, and each long-click handler
            // receives the thumbnail's FrameLayout rather than its ImageView.
            thumbView.setOnClickListener(new MultiActionClickListener(thumbnailColumn, index, this, 0));
            thumbView.setOnLongClickListener(new LongClickHandler(this, 2, thumbnailFrame));
            thumbnailFrame.addView(thumbView);
            thumbnailColumn.addView(thumbnailFrame);
            index = nextIndex;
        }
        // The add tile appears only while fewer than 15 images are listed. Unlike the thumbnails,
        // it is sized with designToPx rather than as a fraction of the screen width.
        if (this.imageList.size() < 15) {
            TextView addButton = new TextView(this);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int) ShareUtils.designToPx(this, 160.0F),
                    (int) ShareUtils.designToPx(this, 160.0F));
            params2.setMarginEnd((int) ShareUtils.designToPx(this, 16.0F));
            addButton.setLayoutParams(params2);
            addButton.setText("+");
            addButton.setTextColor(-1);
            addButton.setBackgroundColor(-7829368);
            addButton.setGravity(17);
            addButton.setTextSize(ShareUtils.designToSp(addButton.getContext(), 36.0F));
            addButton.setOnClickListener(new PostEditClickListener(this, 0));
            thumbnailColumn.addView(addButton);
        }
        stripScrollView.addView(thumbnailColumn);
        this.editPreviewImageView.getThumbnailWrapper().addView(stripScrollView);
    }

    /**
     * Rebuilds the form's thumbnail row in thumbnailContainer, using the same width-based sizing
     * as the overlay strip. removeAllViews also drops the add tile that onCreate created; a new
     * one is added below only while fewer than 15 images are listed.
     */
    public final void refreshThumbnails() {
        LinearLayout container = this.thumbnailContainer;
        container.removeAllViews();
        int index = 0;
        for (Map<String, Object> thumbnailData : this.imageList) {
            int nextIndex = index + 1;
            ImageView thumbView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (getResources()
                    .getDisplayMetrics().widthPixels * 160.0F / 750.0F),
                    (int) (160.0F * getResources().getDisplayMetrics().widthPixels / 750.0F));
            params.setMarginEnd((int) (16.0F * getResources().getDisplayMetrics().widthPixels / 750.0F));
            thumbView.setLayoutParams(params);
            thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbView.setTag(Integer.valueOf(index));
            Object url = thumbnailData.get("url");
            if (url instanceof Bitmap) {
                thumbView.setImageBitmap((Bitmap) url);
            } else {
                Object addr = thumbnailData.get("addr");
                String address = addr instanceof String ? (String) addr : null;
                if (address != null && address.length() != 0) {
                    ViewAttachHelper.bindText(thumbView, address);
                    Glide.with(this).load(address).into(thumbView);
                }
            }
            // Clicks go to a ClickActionListener built with the image's index, matching the
            // Integer tag set above.
            thumbView.setOnClickListener(new ClickActionListener(this, index, 1));
            this.thumbnailContainer.addView(thumbView);
            index = nextIndex;
        }
        if (this.imageList.size() < 15) {
            TextView addButton = new TextView(this);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int) (getResources()
                    .getDisplayMetrics().widthPixels * 160.0F / 750.0F),
                    (int) (160.0F * getResources().getDisplayMetrics().widthPixels / 750.0F));
            params2.setMarginEnd((int) (16.0F * getResources().getDisplayMetrics().widthPixels / 750.0F));
            addButton.setLayoutParams(params2);
            addButton.setText("+");
            addButton.setTextColor(-1);
            addButton.setBackgroundColor(-7829368);
            addButton.setGravity(17);
            addButton.setTextSize(36.0F);
            addButton.setOnClickListener(new PostEditClickListener(this, 1));
            this.thumbnailContainer.addView(addButton);
        }
    }

    /**
     * Acts only on a RESULT_OK (-1) result with data for pickImageRequestCode. A multiple pick
     * arrives as ClipData items and a single pick as getData(); both are turned into URI strings
     * before decoding.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.pickImageRequestCode && resultCode == -1 && data != null) {
            ArrayList<String> selectedImageUris = new ArrayList<>();
            if (data.getClipData() != null) {
                ClipData clipData = data.getClipData();
                int count = clipData != null ? clipData.getItemCount() : 0;
                for (int i = 0; i < count; i++) {
                    ClipData clipData2 = data.getClipData();
                    ClipData.Item item;
                    Uri uri;
                    if (clipData2 != null && (item = clipData2.getItemAt(i)) != null) {
                        uri = item.getUri();
                    } else {
                        uri = null;
                    }
                    if (uri != null) {
                        String it = uri.toString();
                        selectedImageUris.add(it);
                    }
                }
            } else if (data.getData() != null) {
                Uri uri2 = data.getData();
                if (uri2 != null) {
                    String it2 = uri2.toString();
                    selectedImageUris.add(it2);
                }
            }
            for (String uriString : selectedImageUris) {
                // Each URI is opened through the ContentResolver and decoded at full size, and
                // try-with-resources closes the stream. An image that fails to decode shows a
                // toast and is skipped, and an IOException shows a toast with its message, so one
                // bad pick does not stop the rest.
                try (InputStream imageStream = getContentResolver().openInputStream(Uri.parse(uriString))) {
                    Bitmap imageBitmap = BitmapFactory.decodeStream(imageStream);
                    if (imageBitmap == null) {
                        AppUtils.showToast(this, "加载图片失败", 700L, MessageType.INFO);
                        continue;
                    }
                    // New picks start with an empty addr and newimg set to 1. The empty addr is
                    // what marks them for uploadPendingImages and makes submitPost wait for an
                    // upload.
                    HashMap<String, Object> imageData = new HashMap<>();
                    imageData.put("oldurl", uriString);
                    imageData.put("url", imageBitmap);
                    imageData.put("width", imageBitmap.getWidth());
                    imageData.put("height", imageBitmap.getHeight());
                    imageData.put("showDelete", Boolean.FALSE);
                    imageData.put("compressed", Boolean.FALSE);
                    imageData.put("addr", "");
                    imageData.put("newimg", 1);
                    this.imageList.add(imageData);
                } catch (IOException e) {
                    AppUtils.showToast(this, "加载图片失败：" + e.getMessage(), 700L, MessageType.INFO);
                }
            }
            refreshThumbnails();
            populateThumbnailStrip();
            // When the overlay is hidden (GONE), hidePreview runs, which also starts uploading the
            // new bitmaps. When the overlay is showing, only the two rows are redrawn and no
            // upload is started here.
            if (this.editPreviewImageView.getVisibility() == 8) {
                hidePreview();
            }
        }
    }

    /**
     * Builds the whole form in code on top of the inflated layout, then fills it from editData.
     * The order matters: imageList is filled only after thumbnailContainer exists, because
     * refreshThumbnails writes into that container.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492901);
        ActionDispatcher backAction = new ActionDispatcher(8, this);
        ImageButton button = new ImageButton(this);
        Navigator.styleBackButton(button);
        int buttonWidth = Navigator.dpToPx(this, 44.0F);
        int buttonHeight = Navigator.dpToPx(this, 44.0F);
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(buttonWidth, buttonHeight);
        buttonParams.leftMargin = Navigator.dpToPx(this, 8.0F);
        buttonParams.topMargin = 0;
        button.setLayoutParams(buttonParams);
        button.setOnClickListener(new ActionClickListener2(8, backAction));
        this.backButton = button;
        ((ViewGroup) findViewById(android.R.id.content)).addView(this.backButton);
        // The preview overlay is created hidden and not attached to anything; showPreview attaches
        // it when needed.
        this.editPreviewImageView = new EditPreviewImageView(this, null, 6);
        this.editPreviewImageView.setVisibility(8);
        Serializable serializableExtra = getIntent().getSerializableExtra("editData");
        HashMap<String, Object> extraData;
        if (serializableExtra instanceof HashMap) {
            extraData = (HashMap<String, Object>) serializableExtra;
        } else {
            extraData = null;
        }
        this.editData = extraData;
        Objects.toString(extraData);

        EditText titleInput = new EditText(this);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
        titleParams.setMargins((int) HashUtils.editTextDp(titleInput, "getContext(...)", 32.0F),
                (int) HashUtils.editTextDp(titleInput, "getContext(...)", 10.0F), (int) HashUtils.editTextDp(titleInput, "getContext(...)", 32.0F),
                (int) HashUtils.editTextDp(titleInput, "getContext(...)", 10.0F));
        titleInput.setLayoutParams(titleParams);
        titleInput.setHint("输入标题");
        titleInput.setMaxLines(2);
        titleInput.setHintTextColor(Color.parseColor("#999999"));
        titleInput.setTextColor(Color.parseColor("#1A1A1A"));
        this.titleEditText = titleInput;

        CourseSelectorView selectorView = new CourseSelectorView(this);
        LinearLayout.LayoutParams selectorParams = new LinearLayout.LayoutParams(-1, -2);
        int selectorLeft = (int) ShareUtils.designToPx(selectorView.getContext(), 32.0F);
        int selectorTop = (int) ShareUtils.designToPx(selectorView.getContext(), 10.0F);
        int selectorRight = (int) ShareUtils.designToPx(selectorView.getContext(), 32.0F);
        selectorParams.setMargins(selectorLeft, selectorTop, selectorRight, (int) ShareUtils.designToPx(selectorView.getContext(), 10.0F));
        selectorView.setLayoutParams(selectorParams);
        selectorView.setOnCourseSelected(new CourseListCallback(this, 1));
        // A non-empty coursename preselects the course, using courseid as the id or 0 when it is
        // absent. This block does not set courseId or courseName; only the block further down sets
        // them.
        Map<String, Object> initialData = this.editData;
        if (initialData != null) {
            Object courseNameObj = initialData.get("coursename");
            String initialCourseName = courseNameObj instanceof String ? (String) courseNameObj : null;
            if (initialCourseName == null) {
                initialCourseName = "";
            }
            if (initialCourseName.length() > 0) {
                Object courseIdObj = initialData.get("courseid");
                Number number = courseIdObj instanceof Number ? (Number) courseIdObj : null;
                Number initialCourseId = number == null ? Integer.valueOf(0) : number;
                Pair[] coursePairs = new Pair[2];
                coursePairs[0] = new Pair("id", initialCourseId.toString());
                coursePairs[1] = new Pair("name", initialCourseName);
                selectorView.setSelectedCourse(MapUtils.mapOf(coursePairs));
            }
        }
        this.courseSelectorView = selectorView;

        LinearLayout submitRow = new LinearLayout(this);
        submitRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        submitRow.setOrientation(0);
        submitRow.setGravity(16);
        submitRow.setPadding(0, 0, 0, (int) ShareUtils.designToPx(submitRow.getContext(), 16.0F));
        TextView submitButton = new TextView(this);
        submitButton.setText("提交");
        submitButton.setTextColor(-1);
        submitButton.setTextSize(ShareUtils.designToSp(submitButton.getContext(), 32.0F));
        submitButton.setGravity(17);
        GradientDrawable drawable = HashUtils.paddedBackground(submitButton, (int) ShareUtils.designToPx(submitButton.getContext(), 32.0F),
                (int) HashUtils.textViewDp(submitButton, "getContext(...)", 8.0F), (int) HashUtils.textViewDp(submitButton, "getContext(...)", 32.0F),
                (int) HashUtils.textViewDp(submitButton, "getContext(...)", 8.0F));
        drawable.setColor(Color.parseColor("#007AFF"));
        drawable.setCornerRadius(8.0F);
        submitButton.setBackground(drawable);
        LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(-2, -2);
        submitParams.gravity = 8388613;
        submitButton.setLayoutParams(submitParams);
        submitButton.setOnClickListener(new PostEditClickListener(this, 5));
        View spacer = new View(this);
        // The spacer takes weight 1, which pushes the submit button to the end of the row. The row
        // itself is inserted at index 0, and the other views are appended after the layout's
        // existing children.
        HashUtils.setWeightedParams(0, 0, 1.0F, spacer);
        submitRow.addView(spacer);
        submitRow.addView(submitButton);
        ((LinearLayout) findViewById(2131296460)).addView(submitRow, 0);
        ((LinearLayout) findViewById(2131296460)).addView(this.courseSelectorView);

        // Courses from mycourses are turned into {id, name} string maps. Any value that is not a
        // String, such as a numeric id, becomes "". When mycourses is missing, the selector gets
        // an empty list.
        Map<String, Object> courseData = this.editData;
        List photosList = Collections.emptyList();
        if (courseData != null) {
            Object myCoursesObj = courseData.get("mycourses");
            List myCourses = myCoursesObj instanceof List ? (List) myCoursesObj : null;
            Iterable<Map> courseItems = (Iterable<Map>) (myCourses == null ? photosList : myCourses);
            ArrayList<Map> courseList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(courseItems, 10));
            for (Map course : courseItems) {
                Object idObj = course.get("id");
                String id = idObj instanceof String ? (String) idObj : null;
                if (id == null) {
                    id = "";
                }
                Pair idPair = new Pair("id", id);
                Object nameObj = course.get("name");
                String name = nameObj instanceof String ? (String) nameObj : null;
                if (name == null) {
                    name = "";
                }
                courseList.add(MapUtils.mapOf(idPair, new Pair("name", name)));
            }
            this.courseSelectorView.setCourses(courseList);
            Object courseIdObj = courseData.get("courseid");
            Number number = courseIdObj instanceof Number ? (Number) courseIdObj : null;
            int selectedCourseId = number != null ? number.intValue() : 0;
            Object courseNameObj = courseData.get("coursename");
            String selectedCourseName = courseNameObj instanceof String ? (String) courseNameObj : null;
            if (selectedCourseName == null) {
                selectedCourseName = "";
            }
            // A non-zero numeric courseid sets courseId and courseName and selects the course
            // again. Example: courseid 12 with coursename "Math" gives courseId 12 and a selected
            // id of "12".
            if (selectedCourseId != 0) {
                this.courseId = selectedCourseId;
                this.courseName = selectedCourseName;
                CourseSelectorView selector = this.courseSelectorView;
                Pair[] coursePairs = new Pair[2];
                coursePairs[0] = new Pair("id", String.valueOf(selectedCourseId));
                coursePairs[1] = new Pair("name", selectedCourseName);
                selector.setSelectedCourse(MapUtils.mapOf(coursePairs));
            }
        }

        // Load the user's courses from the server when none were passed in
        Map<String, Object> fetchData = this.editData;
        Object passedCourses = fetchData != null ? fetchData.get("mycourses") : null;
        Collection passedCourseCollection = passedCourses instanceof List ? (List) passedCourses : null;
        // The fetch runs when mycourses is absent, is not a List, or is empty. Its result is
        // handled by a CourseListCallback built with 0.
        if (passedCourseCollection == null || passedCourseCollection.isEmpty()) {
            ApiClient.request("https://school.example/app1/getmycourse", kotlin.collections.MapsKt.emptyMap(), null, this, null, new CourseListCallback(this, 0), 20);
        }

        // The form's thumbnail row is a HorizontalScrollView 250 design units tall holding a
        // horizontal LinearLayout, tagged 1001 and 1002. It starts with only an add tile, which
        // refreshThumbnails replaces when it runs.
        HorizontalScrollView scrollView = new HorizontalScrollView(this);
        int scrollHeight = (int) ShareUtils.designToPx(scrollView.getContext(), 250.0F);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, scrollHeight);
        int scrollLeft = (int) ShareUtils.designToPx(scrollView.getContext(), 32.0F);
        int scrollTop = (int) ShareUtils.designToPx(scrollView.getContext(), 50.0F);
        int scrollRight = (int) ShareUtils.designToPx(scrollView.getContext(), 32.0F);
        scrollParams.setMargins(scrollLeft, scrollTop, scrollRight, (int) ShareUtils.designToPx(scrollView.getContext(), 50.0F));
        scrollView.setLayoutParams(scrollParams);
        scrollView.setTag(Integer.valueOf(1001));
        scrollView.setHorizontalScrollBarEnabled(false);
        this.thumbnailScrollView = scrollView;
        LinearLayout container = new LinearLayout(this);
        container.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        container.setOrientation(0);
        container.setTag(Integer.valueOf(1002));
        container.setPadding(0, 0, 0, 0);
        this.thumbnailContainer = container;
        TextView addButton = new TextView(this);
        int addWidth = (int) HashUtils.textViewDp(addButton, "getContext(...)", 200.0F);
        int addHeight = (int) HashUtils.textViewDp(addButton, "getContext(...)", 200.0F);
        LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(addWidth, addHeight);
        addParams.setMarginEnd((int) HashUtils.textViewDp(addButton, "getContext(...)", 20.0F));
        addButton.setLayoutParams(addParams);
        addButton.setText("+");
        addButton.setTextColor(-1);
        addButton.setBackgroundColor(-7829368);
        addButton.setGravity(17);
        addButton.setTextSize(ShareUtils.designToSp(addButton.getContext(), 36.0F));
        addButton.setOnClickListener(new PostEditClickListener(this, 6));
        this.thumbnailContainer.addView(addButton);
        this.thumbnailScrollView.addView(this.thumbnailContainer);
        ((LinearLayout) findViewById(2131296460)).addView(this.thumbnailScrollView);
        ((LinearLayout) findViewById(2131296460)).addView(this.titleEditText);

        RichEditorView editorView = new RichEditorView(this, null, 6);
        int editorHeight = (int) HashUtils.richEditorDp(editorView, "getContext(...)", 600.0F);
        LinearLayout.LayoutParams editorParams = new LinearLayout.LayoutParams(-1, editorHeight);
        editorParams.setMargins((int) HashUtils.richEditorDp(editorView, "getContext(...)", 32.0F),
                (int) HashUtils.richEditorDp(editorView, "getContext(...)", 10.0F), (int) HashUtils.richEditorDp(editorView, "getContext(...)", 32.0F),
                (int) HashUtils.richEditorDp(editorView, "getContext(...)", 10.0F));
        editorView.setLayoutParams(editorParams);
        // The editor's child found by the first id is hidden when present. The EditText found by
        // the second id gets the body hint and the input styling. Both lookups are null-checked.
        View editorToolbar = editorView.findViewById(2131296903);
        if (editorToolbar != null) {
            editorToolbar.setVisibility(8);
        }
        EditText contentInput = (EditText) editorView.findViewById(2131296902);
        if (contentInput != null) {
            contentInput.setHint("输入正文");
            AppUtils.styleInput(contentInput);
        }
        this.richEditorView = editorView;
        ((LinearLayout) findViewById(2131296460)).addView(this.richEditorView);
        ((LinearLayout) findViewById(2131296460)).setOnTouchListener(new ModeTouchListener(1, this));
        this.titleEditText.setOnFocusChangeListener(new ReportFocusListener(1, this));

        // postId accepts a numeric String, parsed with IntParser (an unparseable string gives 0),
        // or any Number. title and oldcontent default to "" before they fill their fields.
        Map<String, Object> postData = this.editData;
        if (postData != null) {
            Object photos = postData.get("photos");
            Objects.toString(photos != null ? photos.getClass() : null);
            Objects.toString(photos);
            Object postIdObj = postData.get("postId");
            int parsedPostId;
            if (postIdObj instanceof String) {
                Integer parsed = IntParser.parseOrNull((String) postIdObj);
                parsedPostId = parsed != null ? parsed : 0;
            } else if (postIdObj instanceof Number) {
                parsedPostId = ((Number) postIdObj).intValue();
            } else if (postIdObj instanceof Integer) {
                parsedPostId = ((Number) postIdObj).intValue();
            } else {
                parsedPostId = 0;
            }
            this.postId = parsedPostId;
            Object titleObj = postData.get("title");
            String title = titleObj instanceof String ? (String) titleObj : null;
            if (title == null) {
                title = "";
            }
            this.titleEditText.setText(title);
            Object oldContentObj = postData.get("oldcontent");
            String oldContent = oldContentObj instanceof String ? (String) oldContentObj : null;
            if (oldContent == null) {
                oldContent = "";
            }
            this.richEditorView.setContentFromJSON(oldContent);
            // photos may be a List, used as it is, or a JSON string parsed into a list of maps. A
            // parse error is swallowed and leaves the list empty, and any other type also leaves
            // it empty.
            if (photos instanceof List) {
                photosList = (List) photos;
            } else if (!(photos instanceof String)) {
                Objects.toString(photos != null ? photos.getClass() : null);
            } else {
                try {
                    photosList = (List) new Gson().fromJson((String) photos,
                            new TypeToken<List<? extends Map<String, ? extends Object>>>() {}.getType());
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            ArrayList<Map<String, Object>> images = this.imageList;
            images.clear();
            for (Map photo : (List<Map>) photosList) {
                Object imgObj = photo.get("img");
                if (imgObj == null) {
                    imgObj = photo.get("addr");
                }
                String address = imgObj instanceof String ? (String) imgObj : null;
                if (address == null) {
                    address = "";
                }
                if (!StringsKt.startsWith(address, "https://media.school.example/", false)) {
                    address = "https://media.school.example/".concat(address);
                }
                // width and height accept a Number or a numeric String. Anything else, including a
                // string that does not parse, becomes 0.
                Object widthObj = photo.get("width");
                int width;
                if (widthObj instanceof Number) {
                    width = ((Number) widthObj).intValue();
                } else if (widthObj instanceof String) {
                    Integer parsed = IntParser.parseOrNull((String) widthObj);
                    width = parsed != null ? parsed : 0;
                } else {
                    width = 0;
                }
                Object heightObj = photo.get("height");
                int height;
                if (heightObj instanceof Number) {
                    height = ((Number) heightObj).intValue();
                } else if (heightObj instanceof String) {
                    Integer parsed = IntParser.parseOrNull((String) heightObj);
                    height = parsed != null ? parsed : 0;
                } else {
                    height = 0;
                }
                // Loaded images get an empty-string url, compressed set to true and newimg set to
                // 0. uploadPendingImages therefore never selects them, and submitPost treats them
                // as already uploaded.
                HashMap<String, Object> imageData = new HashMap<>();
                imageData.put("oldurl", "");
                imageData.put("url", "");
                imageData.put("width", width);
                imageData.put("height", height);
                imageData.put("showDelete", Boolean.FALSE);
                imageData.put("compressed", Boolean.TRUE);
                imageData.put("addr", address);
                imageData.put("newimg", 0);
                images.add(imageData);
            }
            // Only the form row is rebuilt here; the overlay strip is not built by onCreate.
            refreshThumbnails();
        }
        // The overlay's three buttons are wired last, each to a PostEditClickListener built with a
        // different number.
        this.editPreviewImageView.getFirstimgButton().setOnClickListener(new PostEditClickListener(this, 2));
        this.editPreviewImageView.getNextButton().setOnClickListener(new PostEditClickListener(this, 3));
        this.editPreviewImageView.getCutButton().setOnClickListener(new PostEditClickListener(this, 4));
    }
}
