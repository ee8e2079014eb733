/*
 * Lets the user edit an existing image post. The form is built in code: a submit row, a horizontal
 * thumbnail strip, title and tag fields, and a rich text editor, prefilled from the editData
 * extra. selectedImages is the state shared by the form thumbnails, the full-screen preview and
 * the click and upload helpers. Picking images runs through a chooser into onActivityResult, which
 * decodes each one into a new entry and rebuilds both thumbnail rows. Uploading starts at once, or
 * when the preview closes. submitPost first waits until every entry has a server address, then
 * validates the fields, serializes them and launches the submit coroutine on the IO dispatcher.
 */
package com.lordetor.qlb.pages.DongtaiEdit;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordetor.qlb.pages.richeditor.views.RichEditorView;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.bcp.ActionClickListener2;
import app.bcp.ClickActionListener;
import app.bcp.LongClickHandler;
import app.bcp.ModeTouchListener;
import app.callbacks.ResultDispatcher;
import app.campus.Navigator;
import app.campus.ShareUtils;
import app.comment.actions.ImageUploadWaiter;
import app.comment.actions.MultiActionClickListener;
import app.dongtai.ClickHandler;
import app.dongtai.DongtaiImageUploader;
import app.dongtai.FocusChangeHandler;
import app.dongtai.SubmitDongtaiCoroutine;
import app.lifecycle.ActionDispatcher;

/**
 * Edits an image post. The "editData" extra (title, oldcontent, oldtags, postId, photos) comes from
 * the post detail. Each image is a map: url (a picked Bitmap, or "" for a server photo), addr (the
 * server address, "" until uploaded), oldurl (the picked uri, needed for cropping), width, height,
 * compressed and newimg.
 */
public final class DongtaiPEditViewController extends AppCompatActivity {
    // Read by the helper lambdas only to load this class.
    public static final int INITIAL_VALUE = 0;
    public static final int STABILITY = 0;
    /**
     * The request code that onActivityResult requires before it reads a pick result.
     */
    static final int PICK_IMAGES = 1001;
    /**
     * Server photo addresses get this prefix for loading with Glide, and submitPost strips it
     * again before sending.
     */
    static final String IMAGE_HOST = "https://static.campus.example/";

    /**
     * The list order is the display order. Its indexes become view tags and the positions given to
     * click helpers, and the add tiles disappear at 15 entries.
     */
    public final ArrayList<Map<String, Object>> selectedImages = new ArrayList<>();
    /**
     * Read by showPreviewImage, which does nothing when the index lies outside selectedImages.
     */
    public int previewIndex;
    /**
     * Stays 0 when editData is missing, lacks postId or holds an unparsable string.
     */
    public int postId;
    public HashMap<String, Object> editData;
    public ImageButton backButton;
    public EditText titleEditText;
    public EditText tagEditText;
    public RichEditorView richEditorView;
    public HorizontalScrollView thumbnailScrollView;
    public LinearLayout thumbnailContainer;
    public EditPreviewImageView editPreviewImageView;
    // Crop results come back to ResultDispatcher case 7.
    public final ActivityResultLauncher<Intent> pickImageLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultDispatcher(7, this));

    /**
     * Converts design units through ShareUtils.designToPx and truncates the result toward zero.
     */
    private int px(float designUnits) {
        return (int) ShareUtils.designToPx(this, designUnits);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492901);
        ImageButton button = new ImageButton(this);
        Navigator.styleBackButton(button);
        // A 44 dp square button. It is added straight to the content frame, so it overlays the
        // inflated layout.
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(Navigator.dpToPx(this, 44.0F), Navigator.dpToPx(this, 44.0F));
        backParams.leftMargin = Navigator.dpToPx(this, 8.0F);
        button.setLayoutParams(backParams);
        button.setOnClickListener(new ActionClickListener2(8, new ActionDispatcher(13, this)));
        backButton = button;
        ((ViewGroup) findViewById(android.R.id.content)).addView(backButton);
        // Created hidden and detached; showPreviewImage attaches it to the content frame on
        // demand.
        editPreviewImageView = new EditPreviewImageView(this, null, 0);
        editPreviewImageView.setVisibility(View.GONE);
        Serializable extra = getIntent().getSerializableExtra("editData");
        // An extra that is missing or not a HashMap leaves editData null, so every prefill step
        // below is skipped.
        editData = extra instanceof HashMap ? (HashMap<String, Object>) extra : null;
        LinearLayout form = findViewById(2131296460);

        // Submit row: a weighted spacer pushes the button to the end.
        LinearLayout submitRow = new LinearLayout(this);
        submitRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        submitRow.setGravity(Gravity.CENTER_VERTICAL);
        submitRow.setPadding(0, 0, 0, px(16.0F));
        TextView submitButton = new TextView(this);
        submitButton.setText("提交");
        submitButton.setTextColor(Color.WHITE);
        submitButton.setTextSize(ShareUtils.designToSp(this, 32.0F));
        submitButton.setGravity(Gravity.CENTER);
        submitButton.setPadding(px(32.0F), px(8.0F), px(32.0F), px(8.0F));
        GradientDrawable submitBackground = new GradientDrawable();
        submitBackground.setColor(Color.parseColor("#007AFF"));
        submitBackground.setCornerRadius(8.0F);
        submitButton.setBackground(submitBackground);
        submitButton.setOnClickListener(new ClickHandler(this, 5));
        submitRow.addView(new View(this), new LinearLayout.LayoutParams(0, 0, 1.0F));
        submitRow.addView(submitButton, new LinearLayout.LayoutParams(-2, -2));
        // Inserting at index 0 puts the submit row above everything the form already holds.
        form.addView(submitRow, 0);

        // Thumbnail row; the first "+" tile lasts until the first refreshThumbnails.
        thumbnailScrollView = new HorizontalScrollView(this);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, px(250.0F));
        scrollParams.setMargins(px(32.0F), px(50.0F), px(32.0F), px(50.0F));
        thumbnailScrollView.setLayoutParams(scrollParams);
        thumbnailScrollView.setHorizontalScrollBarEnabled(false);
        thumbnailContainer = new LinearLayout(this);
        thumbnailContainer.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        // This first tile uses ClickHandler case 6; tiles built by refreshThumbnails use case 0
        // and a 160-unit size instead of 200.
        thumbnailContainer.addView(createAddTile(px(200.0F), new ClickHandler(this, 6)));
        thumbnailScrollView.addView(thumbnailContainer);
        form.addView(thumbnailScrollView);

        titleEditText = createField("输入标题");
        form.addView(titleEditText);
        tagEditText = createField("添加标签（空格分隔，#开头）");
        form.addView(tagEditText);
        richEditorView = new RichEditorView(this, null, 6);
        LinearLayout.LayoutParams editorParams = new LinearLayout.LayoutParams(-1, px(600.0F));
        editorParams.setMargins(px(32.0F), px(10.0F), px(32.0F), px(10.0F));
        richEditorView.setLayoutParams(editorParams);
        View editorToolbar = richEditorView.findViewById(2131296903);
        // The editor's toolbar and content input are looked up by id and adjusted only if present.
        if (editorToolbar != null) {
            editorToolbar.setVisibility(View.GONE);
        }
        EditText contentInput = richEditorView.findViewById(2131296902);
        if (contentInput != null) {
            contentInput.setHint("输入正文");
        }
        form.addView(richEditorView);
        form.setOnTouchListener(new ModeTouchListener(5, this));
        titleEditText.setOnFocusChangeListener(new FocusChangeHandler(this, 0));
        tagEditText.setOnFocusChangeListener(new FocusChangeHandler(this, 1));

        if (editData != null) {
            Object id = editData.get("postId");
            // Accepts a number or a numeric string: 12 or "12" gives 12, while "abc" gives 0.
            if (id instanceof Number) {
                postId = ((Number) id).intValue();
            } else if (id instanceof String) {
                try {
                    postId = Integer.parseInt((String) id);
                } catch (NumberFormatException e) {
                    postId = 0;
                }
            }
            titleEditText.setText(stringOf(editData.get("title")));
            tagEditText.setText(stringOf(editData.get("oldtags")));
            // oldcontent is handed to the editor as a JSON string; a non-string value becomes an
            // empty string.
            richEditorView.setContentFromJSON(stringOf(editData.get("oldcontent")));
            loadPhotos(editData.get("photos"));
            // The thumbnails are rebuilt only when editData exists, replacing the initial add tile
            // with the loaded server photos.
            refreshThumbnails();
        }
        // The preview's three buttons share ClickHandler and differ only by case number, 1 to 3.
        editPreviewImageView.getFirstimgButton().setOnClickListener(new ClickHandler(this, 1));
        editPreviewImageView.getNextButton().setOnClickListener(new ClickHandler(this, 2));
        editPreviewImageView.getCutButton().setOnClickListener(new ClickHandler(this, 3));
    }

    /**
     * Any non-String value, including null and numbers, maps to an empty string.
     */
    private static String stringOf(Object value) {
        return value instanceof String ? (String) value : "";
    }

    private EditText createField(String hint) {
        EditText field = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins(px(32.0F), px(10.0F), px(32.0F), px(10.0F));
        field.setLayoutParams(params);
        field.setHint(hint);
        field.setMaxLines(2);
        field.setHintTextColor(Color.parseColor("#999999"));
        field.setTextColor(Color.parseColor("#1A1A1A"));
        return field;
    }

    private TextView createAddTile(int size, View.OnClickListener onClick) {
        TextView tile = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMarginEnd(px(16.0F));
        tile.setLayoutParams(params);
        tile.setText("+");
        tile.setTextColor(Color.WHITE);
        tile.setBackgroundColor(Color.GRAY);
        tile.setGravity(Gravity.CENTER);
        tile.setTextSize(ShareUtils.designToSp(this, 36.0F));
        tile.setOnClickListener(onClick);
        return tile;
    }

    /** Server photos arrive as a list or a JSON string of {img|addr, width, height}. */
    private void loadPhotos(Object photos) {
        // A List is cast without checking its elements. A JSON string is parsed with Gson, and
        // malformed JSON leaves list null.
        List<Map<String, Object>> list = null;
        if (photos instanceof List) {
            list = (List<Map<String, Object>>) photos;
        } else if (photos instanceof String) {
            try {
                list = new Gson().fromJson((String) photos, new TypeToken<List<Map<String, Object>>>() {}.getType());
            } catch (RuntimeException e) {
                list = null;
            }
        }
        // The list is cleared before the null check, so input that cannot be read leaves no images
        // at all.
        selectedImages.clear();
        if (list == null) {
            return;
        }
        for (Map<String, Object> photo : list) {
            // The "img" key is preferred, and "addr" is used only when "img" is absent.
            Object img = photo.get("img") != null ? photo.get("img") : photo.get("addr");
            String address = stringOf(img);
            // The host prefix is added only when missing. For example, "p/1.jpg" becomes
            // IMAGE_HOST + "p/1.jpg", while an already prefixed address is kept as is.
            if (!address.startsWith(IMAGE_HOST)) {
                address = IMAGE_HOST + address;
            }
            HashMap<String, Object> image = new HashMap<>();
            image.put("oldurl", "");
            // An empty url together with newimg 0 marks a server photo. hasPendingUpload skips it
            // because url is not a Bitmap.
            image.put("url", "");
            image.put("width", intOf(photo.get("width")));
            image.put("height", intOf(photo.get("height")));
            image.put("compressed", Boolean.TRUE);
            image.put("addr", address);
            image.put("newimg", 0);
            selectedImages.add(image);
        }
    }

    /**
     * Gson parses JSON numbers in an Object map as Double, so 640.0 becomes 640 here. A string
     * like "12a", or any other type, gives 0.
     */
    private static int intOf(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public final void hideKeyboard() {
        View focus = getCurrentFocus();
        // Focus is cleared before the soft keyboard is hidden via the focused view's window token.
        // With no focused view, nothing happens.
        if (focus != null) {
            focus.clearFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public final void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // With multiple selection, results may come back as ClipData or as a single data Uri;
        // onActivityResult handles both.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "选择图片"), PICK_IMAGES);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, cancelled picks and missing data are ignored.
        if (requestCode != PICK_IMAGES || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            // ClipData items without a Uri are skipped.
            for (int i = 0; i < clipData.getItemCount(); i++) {
                if (clipData.getItemAt(i).getUri() != null) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // try-with-resources closes each stream. If the stream cannot be opened, or
            // decodeStream returns null so that getWidth throws, that image is skipped with a
            // toast and the remaining uris are still processed.
            try (InputStream stream = getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                HashMap<String, Object> image = new HashMap<>();
                image.put("oldurl", uri.toString());
                image.put("url", bitmap);
                // Width and height come from the fully decoded bitmap.
                image.put("width", bitmap.getWidth());
                image.put("height", bitmap.getHeight());
                image.put("compressed", Boolean.FALSE);
                image.put("addr", "");
                // newimg 1 and an empty addr mark a new image that still needs uploading.
                image.put("newimg", 1);
                selectedImages.add(image);
            } catch (IOException | RuntimeException e) {
                Toast.makeText(this, "加载图片失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Both rows are rebuilt, so the preview strip also shows the new images if it is open.
        refreshThumbnails();
        rebuildPreviewThumbnails();
        // Picked from the main page: upload at once. From the preview: when it closes.
        if (editPreviewImageView.getVisibility() == View.GONE) {
            hidePreview();
        }
    }

    /** Closes the preview, shows the form again and uploads what is still pending. */
    public final void hidePreview() {
        ((ViewGroup) findViewById(android.R.id.content)).removeView(editPreviewImageView);
        editPreviewImageView.setVisibility(View.GONE);
        ((ScrollView) findViewById(2131296683)).setVisibility(View.VISIBLE);
        uploadPendingImages();
    }

    private boolean hasPendingUpload() {
        for (Map<String, Object> image : selectedImages) {
            // Pending means a picked Bitmap with no address yet. Server photos always carry a
            // prefixed address, so they never count.
            if (image.get("url") instanceof Bitmap && stringOf(image.get("addr")).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public final void uploadPendingImages() {
        // With nothing pending, the two rows are only refreshed; otherwise DongtaiImageUploader
        // receives this activity and a new progress dialog.
        if (!hasPendingUpload()) {
            refreshThumbnails();
            rebuildPreviewThumbnails();
            return;
        }
        DongtaiImageUploader.start(this, showProgressDialog("处理图片"));
    }

    /**
     * The dialog cannot be cancelled by the user, so the caller that receives it must dismiss it.
     */
    public final ProgressDialog showProgressDialog(String action) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(action + "中...");
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public final void submitPost() {
        // Any entry without an address stops submission here, before any field is validated.
        for (Map<String, Object> image : selectedImages) {
            if (stringOf(image.get("addr")).isEmpty()) {
                // ImageUploadWaiter case 2 polls until every image has an address, then calls
                // submitPost again.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ImageUploadWaiter(this, System.currentTimeMillis(), showProgressDialog("提交"), handler, 2));
                uploadPendingImages();
                return;
            }
        }
        String title = titleEditText.getText().toString();
        if (title.isEmpty()) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        // Length counts UTF-16 chars. A 3-char or 41-char title is rejected, while a 4- or 40-char
        // title passes.
        if (title.length() < 4 || title.length() > 40) {
            Toast.makeText(this, "标题字数应在4到40之间", Toast.LENGTH_SHORT).show();
            return;
        }
        String tagText = tagEditText.getText().toString();
        // extractTopics returns a pair, and only its first element, the tag list, is used for
        // validation and the tags parameter.
        List<String> tags = ShareUtils.extractTopics(tagText).getFirst();
        if (tags.isEmpty()) {
            Toast.makeText(this, "至少加一个标签", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = richEditorView.getContentAsJSON();
        // The editor content is sent as JSON, and a null or empty result blocks submission.
        if (content == null || content.isEmpty()) {
            Toast.makeText(this, "请输入正文", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedImages.isEmpty()) {
            Toast.makeText(this, "请至少上传一张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<Map<String, Object>> imgs = new ArrayList<>();
        for (Map<String, Object> image : selectedImages) {
            String addr = stringOf(image.get("addr"));
            // The server takes the address relative to the image host.
            if (addr.startsWith(IMAGE_HOST)) {
                // For example, IMAGE_HOST + "p/1.jpg" is sent as "p/1.jpg"; an address without the
                // prefix is sent unchanged.
                addr = addr.substring(IMAGE_HOST.length());
            }
            LinkedHashMap<String, Object> entry = new LinkedHashMap<>();
            entry.put("addr", addr);
            // A missing width, height or newimg is sent as 0.
            entry.put("width", image.get("width") != null ? image.get("width") : 0);
            entry.put("height", image.get("height") != null ? image.get("height") : 0);
            entry.put("newimg", image.get("newimg") != null ? image.get("newimg") : 0);
            imgs.add(entry);
        }
        Gson gson = new Gson();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("title", title);
        params.put("content", content);
        // tags and imgs are sent as nested JSON strings. LinkedHashMap keeps the keys in insertion
        // order.
        params.put("tags", gson.toJson(tags));
        params.put("contentwithtags", tagText);
        params.put("imgs", gson.toJson(imgs));
        // id goes as a string and type as the integer 1.
        params.put("id", String.valueOf(postId));
        params.put("type", 1);
        // The coroutine runs on the IO dispatcher in a new scope and receives the params, this
        // activity and the publish progress dialog.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new SubmitDongtaiCoroutine(params, this, showProgressDialog("发布"), null));
    }

    /** Shows the image at previewIndex in the full-screen preview; other indexes are ignored. */
    public final void showPreviewImage() {
        if (previewIndex < 0 || previewIndex >= selectedImages.size()) {
            return;
        }
        // The preview is detached from any current parent first, because adding a view that
        // already has a parent throws IllegalStateException.
        if (editPreviewImageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) editPreviewImageView.getParent()).removeView(editPreviewImageView);
        }
        ((ViewGroup) findViewById(android.R.id.content)).addView(editPreviewImageView);
        Map<String, Object> image = selectedImages.get(previewIndex);
        Object url = image.get("url");
        // A picked bitmap is shown directly. A server photo is loaded from its address with Glide,
        // and an entry with neither leaves the old image in place.
        if (url instanceof Bitmap) {
            editPreviewImageView.getPreviewImage().setImageBitmap((Bitmap) url);
        } else if (!stringOf(image.get("addr")).isEmpty()) {
            Glide.with(this).load(stringOf(image.get("addr"))).into(editPreviewImageView.getPreviewImage());
        }
        ((ScrollView) findViewById(2131296683)).setVisibility(View.GONE);
        editPreviewImageView.setVisibility(View.VISIBLE);
    }

    private void bindThumbnail(ImageView view, Map<String, Object> image) {
        // CENTER_CROP fills the square tile, cropping the longer side. An entry with no bitmap and
        // no address leaves the view empty.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Object url = image.get("url");
        if (url instanceof Bitmap) {
            view.setImageBitmap((Bitmap) url);
        } else if (!stringOf(image.get("addr")).isEmpty()) {
            Glide.with(this).load(stringOf(image.get("addr"))).into(view);
        }
    }

    /** Rebuilds the form's thumbnail row; a "+" tile follows while fewer than 15 images are chosen. */
    public final void refreshThumbnails() {
        // The row is rebuilt from scratch, so every tag and listener index matches the current
        // list positions.
        thumbnailContainer.removeAllViews();
        int size = px(160.0F);
        for (int index = 0; index < selectedImages.size(); index++) {
            ImageView thumb = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(px(16.0F));
            thumb.setLayoutParams(params);
            thumb.setTag(index);
            bindThumbnail(thumb, selectedImages.get(index));
            // The tapped image's index is passed to ClickActionListener case 4.
            thumb.setOnClickListener(new ClickActionListener(this, index, 4));
            thumbnailContainer.addView(thumb);
        }
        // With 14 images the add tile is still shown; with 15 or more it is left out.
        if (selectedImages.size() < 15) {
            thumbnailContainer.addView(createAddTile(size, new ClickHandler(this, 0)));
        }
    }

    /** Rebuilds the thumbnail strip of the preview; a long press offers deletion. */
    public final void rebuildPreviewThumbnails() {
        LinearLayout wrapper = editPreviewImageView.getThumbnailWrapper();
        // The wrapper is emptied and given a new strip each time, so repeated calls never stack
        // strips.
        wrapper.removeAllViews();
        HorizontalScrollView strip = new HorizontalScrollView(this);
        strip.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        strip.setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(this);
        row.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        row.setPadding(px(16.0F), px(10.0F), px(16.0F), px(10.0F));
        int size = px(160.0F);
        for (int index = 0; index < selectedImages.size(); index++) {
            FrameLayout frame = new FrameLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(px(16.0F));
            frame.setLayoutParams(params);
            ImageView thumb = new ImageView(this);
            thumb.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            thumb.setTag(index);
            bindThumbnail(thumb, selectedImages.get(index));
            // MultiActionClickListener case 2 receives the row as well as the index.
            thumb.setOnClickListener(new MultiActionClickListener(row, index, this, 2));
            // The long-press handler receives the frame that holds the thumbnail.
            thumb.setOnLongClickListener(new LongClickHandler(this, 3, frame));
            frame.addView(thumb);
            row.addView(frame);
        }
        if (selectedImages.size() < 15) {
            // The preview strip's add tile uses ClickHandler case 4, unlike the form row's case 0.
            row.addView(createAddTile(size, new ClickHandler(this, 4)));
        }
        strip.addView(row);
        wrapper.addView(strip);
    }
}
