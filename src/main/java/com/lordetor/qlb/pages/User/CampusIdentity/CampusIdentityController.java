/*
 * Builds the campus verification screen in code and keeps it in step with server data. loadData
 * starts two requests, one for the page config and one for the status, and tags both with a
 * request number so that handlers can drop older answers. refreshUi rebuilds the whole content
 * view from pageData, identityState, currentStep and photoUris each time any of them changes. The
 * submitting flag blocks photo requests and option changes while it is set. Photos come back
 * through the image picker host, and the tile actions refer to them by their index in photoUris.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

import app.bcp.LambdaDispatcher;
import app.campus.ApiClient;
import app.ui.dispatch.DispatchRunnable;
import push.ImagePickerHost;

/**
 * The campus verification page inside its activity: loads the page config and the verification
 * status, lets the user take or pick ID photos for one option, and submits them. When the status
 * is under review or verified it shows a status page instead, unless capture is forced.
 */
public final class CampusIdentityController {
    /**
     * Requested with empty parameters on every loadData; its answer goes to the config handler,
     * kind 0.
     */
    private static final String CONFIG_URL = "https://app-backend.example/schoolverify/config";

    public final AppCompatActivity activity;
    /** The activity's content frame; photo previews are laid over it. */
    public ViewGroup root;
    public kotlin.jvm.functions.Function0 callback;
    public CampusVerificationOption currentStep;
    public final ArrayList photoUris = new ArrayList();
    public CampusVerificationStatus identityState;
    public CampusVerificationConfig pageData;
    /**
     * While true, requestPhoto, launchPhotoSelector and option taps do nothing, and the submit
     * button shows "提交中…" in the pale colour.
     */
    public boolean submitting;
    /**
     * Lets buildContent show the capture form even when the status is pending or verified, which
     * would otherwise show the status page.
     */
    public boolean forceCaptureMode;
    public boolean pendingRefresh;
    public boolean profileLoaded;
    public boolean configLoaded;
    /**
     * Raised by each loadData and given to both of its handlers, so a handler can tell whether a
     * newer load has started since.
     */
    public int requestId;
    public EditText inviterField;
    private final ImagePickerHost picker;
    private final boolean showOnsiteIdentity;
    private IdentityCodeView identityCodeView;

    public CampusIdentityController(AppCompatActivity activity, ViewGroup root, boolean showOnsiteIdentity) {
        this.activity = activity;
        this.root = root;
        this.showOnsiteIdentity = showOnsiteIdentity;
        // Captured or picked photo URIs are handed, with this controller, to a dispatcher built
        // with code 9.
        LambdaDispatcher onPhoto = new LambdaDispatcher(9, this);
        this.picker = new ImagePickerHost(activity, uri -> onPhoto.invoke(uri));
        // The inviter field is created once and kept across redraws, so typed text survives each
        // refreshUi; buildContent moves it into the new column.
        EditText field = new EditText(activity);
        field.setHint("邀请人的邀请码（选填）");
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        field.setSingleLine(true);
        this.inviterField = field;
    }

    /** Reloads the page config and the status; replies to older loads are dropped. */
    public void loadData() {
        // Pre-increment: the first load uses 1. The same number goes to both handlers below.
        int seq = ++requestId;
        // Redraws at once; until configLoaded is set this shows only the loading text.
        refreshUi();
        // The config and status requests run side by side, and their answers may arrive in either
        // order; handler kind 0 handles the config, kind 1 the status.
        ApiClient.requestDefaults(CONFIG_URL, Collections.emptyMap(), null, activity, null,
                new LambdaDispatcher(10, new ConfigStatusHandler(seq, 0, this)), 20);
        CampusVerificationRepository.fetchStatus(activity, new ConfigStatusHandler(seq, 1, this));
    }

    /**
     * Uses the chosen option, falls back to the first configured option, and returns 1 when there
     * is none. Example: nothing chosen and a first option with maxImages 3 gives 3.
     */
    public int getMaxPhotoCount() {
        CampusVerificationOption step = currentStep;
        if (step == null && pageData != null && !pageData.options.isEmpty()) {
            step = (CampusVerificationOption) pageData.options.get(0);
        }
        return step == null ? 1 : step.maxImages;
    }

    /** Takes a photo with the camera, or picks one when the option asks for an album image. */
    public void requestPhoto() {
        if (submitting) return;
        CampusVerificationOption step = currentStep;
        // No option chosen, or an option whose action is "take_photo", uses the camera; any other
        // action, such as an album option, opens the gallery.
        if (step != null && !"take_photo".equals(step.action)) {
            launchPhotoSelector();
        } else {
            picker.capture();
        }
    }

    public void launchPhotoSelector() {
        if (submitting) return;
        picker.pickFromGallery();
    }

    public void showHelpDialog() {
        CampusVerificationConfig config = pageData;
        // Before the config loads, a fixed hint is shown. Afterwards it is captureHint, plus a
        // blank line and the description when the description is not empty.
        String text = config == null ? "请上传能证明在校身份的校园卡、学生证或录取通知书照片。"
                : config.captureHint + (config.description.isEmpty() ? "" : "\n\n" + config.description);
        new AlertDialog.Builder(activity).setTitle("认证帮助").setMessage(text).setPositiveButton("知道了", null).show();
    }

    /** Redraws the page from the loaded config, status and photos; an open photo preview stays on top. */
    public void refreshUi() {
        ViewGroup frame = root;
        // root is public and may be cleared, so a null frame just skips the redraw.
        if (frame == null) return;
        View old = frame.findViewWithTag("campus_content");
        if (old != null) frame.removeView(old);
        View content = buildContent();
        content.setTag("campus_content");
        // Inserted at index 0, so views added to the frame later, such as photo previews, stay
        // drawn above the new content.
        frame.addView(content, 0, new ViewGroup.LayoutParams(-1, -1));
    }

    private View buildContent() {
        CampusVerificationStatus status = identityState;
        CampusVerificationState state = status == null ? null : status.state;
        // Only pending and verified get the status page; none and rejected fall through to the
        // capture form.
        if (status != null && !forceCaptureMode && (state == CampusVerificationState.PENDING || state == CampusVerificationState.VERIFIED)) {
            return buildStatusPage(status);
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.setBackgroundColor(Color.WHITE);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(20);
        column.setPadding(pad, dp(24), pad, pad);
        scroll.addView(column);
        CampusVerificationConfig config = pageData;
        // Both checks are needed: pageData can be present while configLoaded is still false, and
        // the form then waits.
        if (config == null || !configLoaded) {
            column.addView(text("加载中…", 15, 0xFF888888));
            return scroll;
        }
        TextView title = text(config.title, 22, 0xFF1A1A1A);
        // Tapping the title closes the activity.
        title.setOnClickListener(v -> activity.finish());
        column.addView(title);
        column.addView(text(config.description, 14, 0xFF666666));
        // Rejection reason in red; "：" is added only when the description is not empty.
        if (status != null && state == CampusVerificationState.REJECTED) {
            column.addView(text(status.title + (status.description.isEmpty() ? "" : "：" + status.description), 14, 0xFFE5484D));
        }
        column.addView(text(config.captureHint, 13, 0xFF888888));
        for (Object item : config.options) {
            CampusVerificationOption option = (CampusVerificationOption) item;
            // Selection is matched by optionId rather than by object, so options from a reloaded
            // config still show as selected.
            boolean selected = currentStep != null && currentStep.optionId.equals(option.optionId);
            TextView row = text((selected ? config.selectedPrefix + " · " : "") + option.title
                    + (option.description.isEmpty() ? "" : "\n" + option.description), 15, selected ? 0xFF007AFF : 0xFF1A1A1A);
            row.setOnClickListener(v -> {
                if (submitting) return;
                // Switching to another option clears the photos taken for the old one; tapping the
                // chosen option again keeps them.
                if (currentStep == null || !currentStep.optionId.equals(option.optionId)) {
                    currentStep = option;
                    photoUris.clear();
                }
                refreshUi();
            });
            column.addView(row);
        }
        LinearLayout tiles = new LinearLayout(activity);
        tiles.setOrientation(LinearLayout.HORIZONTAL);
        tiles.setPadding(0, dp(12), 0, dp(12));
        for (int i = 0; i < photoUris.size(); i++) {
            ImageTileView tile = new ImageTileView(activity);
            Glide.with(activity).load((Uri) photoUris.get(i)).into(tile.imageView);
            tile.hasImage = true;
            tile.plusLabel.setVisibility(View.GONE);
            // Each tile's tap and delete actions carry its index i, with kind 0 for opening the
            // preview and kind 1 for deleting.
            tile.setOnTapImage(new PhotoOverlayAction(i, 0, this));
            tile.setOnDelete(new PhotoOverlayAction(i, 1, this));
            tiles.addView(tile);
        }
        // The add tile appears only below the limit. Example: with a limit of 2 and two photos, no
        // add tile is drawn.
        if (photoUris.size() < getMaxPhotoCount()) {
            ImageTileView tile = new ImageTileView(activity);
            tile.deleteButton.setVisibility(View.GONE);
            tile.setOnTapCapture(new CampusVerificationActions(0, this));
            tiles.addView(tile);
        }
        column.addView(tiles);
        TextView album = text("从相册选择", 14, 0xFF007AFF);
        album.setOnClickListener(v -> new DispatchRunnable(21, this).run());
        column.addView(album);
        // The retake link appears only once at least one photo exists.
        if (!photoUris.isEmpty()) {
            TextView retake = text(config.retakeText, 14, 0xFF007AFF);
            retake.setOnClickListener(v -> new CampusVerificationActions(4, this).invoke());
            column.addView(retake);
        }
        if (status != null && status.canFillInviter) {
            // A view can have only one parent, so the kept field is detached from the old column
            // before it is added to the new one; otherwise addView would throw.
            ViewGroup parent = (ViewGroup) inviterField.getParent();
            if (parent != null) parent.removeView(inviterField);
            column.addView(inviterField);
        }
        if (status != null && status.submitQuota != null) {
            column.addView(text("今日还可提交 " + status.submitQuota.remaining + " 次（每日 " + config.dailySubmitLimit + " 次）", 12, 0xFF888888));
        }
        TextView submit = text(submitting ? "提交中…" : config.submitText, 17, Color.WHITE);
        submit.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(8));
        // The pale colour marks the empty or submitting state, but the click listener below is
        // attached in every case.
        background.setColor(photoUris.isEmpty() || submitting ? 0xFFB0C8F0 : 0xFF007AFF);
        submit.setBackground(background);
        submit.setPadding(0, dp(12), 0, dp(12));
        submit.setOnClickListener(new SubmitClickListener(0, this));
        column.addView(submit);
        TextView help = text("认证遇到问题？", 13, 0xFF888888);
        help.setGravity(Gravity.CENTER);
        help.setOnClickListener(new SubmitClickListener(1, this));
        column.addView(help);
        return scroll;
    }

    private View buildStatusPage(CampusVerificationStatus status) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        CampusStatusView view = new CampusStatusView(activity);
        view.titleView.setText(status.title);
        // Shows the school name when the status carries a school, otherwise entryStatusText.
        view.subtitleView.setText(status.school != null ? status.school.name : status.entryStatusText);
        view.detailView.setText(status.description);
        view.noteView.setText(status.quotaHint == null ? "" : status.quotaHint);
        view.onBack = new CampusVerificationActions(3, this);
        view.setOnInvite(new CampusVerificationActions(5, this));
        view.inviteView.setText("邀请同学一起认证");
        view.inviteView.setVisibility(View.VISIBLE);
        // Retry shows only for a pending status whose quota is unknown or still allows a new
        // submission.
        if (status.state == CampusVerificationState.PENDING && (status.submitQuota == null || status.submitQuota.canSubmitNew)) {
            view.retryView.setText(status.buttonTitle != null ? status.buttonTitle : "重新提交材料");
            view.retryView.setVisibility(View.VISIBLE);
            view.setOnRetry(new CampusVerificationActions(4, this));
        }
        page.addView(view);
        if (showOnsiteIdentity && status.state == CampusVerificationState.VERIFIED) {
            // The identity code view is created once and reused across redraws, moved from its old
            // page into the new one.
            if (identityCodeView == null) identityCodeView = new IdentityCodeView(activity);
            ViewGroup parent = (ViewGroup) identityCodeView.getParent();
            if (parent != null) parent.removeView(identityCodeView);
            page.addView(identityCodeView);
        }
        return page;
    }

    private TextView text(String value, float size, int color) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setPadding(0, dp(6), 0, dp(6));
        return view;
    }

    private int dp(int value) {
        // Truncates toward zero. Example: density 2.75 makes dp(20) equal 55.
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }
}
