package com.lordetor.qlb.pages.Huati;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.Models.Comment;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.bcp.ReportUploadErrorCoroutine;
import app.callbacks.ResultDispatcher;
import app.callbacks2.DetailCallbacks;
import app.callbacks2.HuatiSetupTask;
import app.campus.ApiClient;
import app.campus.HintController;
import app.campus.Navigator;
import app.campus.PostApi;
import app.comment.ui.CommentReplyMenu;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;

/**
 * Detail of a topic post ("huati"), opened with the "postId" extra from old reply messages and the
 * huati list. The page is built by HuatiSetupTask case 4 once the detail has loaded
 * (ReportUploadErrorCoroutine case 21 fills postData and items, then DetailCallbacks case 2).
 */
public final class HuatiDetailTViewController extends AppCompatActivity {
    // Read by the helper lambdas only to load this class; all are 0.
    public static final int pageId = 0;
    public static final int NO_FLAG = 0;
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_STATE = 0;
    public static final int STABILITY = 0;
    public static final int zero = 0;
    public static final int maxPages = 0;

    public ConstraintLayout rootLayout;
    public CommentInputView commentInputView;
    public ConstraintLayout userInfoContainer;
    public ImageView avatarImageView;
    public TextView userNameLabel;
    public TextView titleLabel;
    public ConstraintLayout bottomInteractionContainer;
    public TextView virtualInputField;
    public RecyclerView recyclerView;
    public CommentReplyMenu bottomActionView;
    public HintController singleImagePicker;
    public ActivityResultLauncher imageCropLauncher;

    public String postId = "0";
    // The post (id, title, oldcontent, oldtags, content, user, tags, time, comments) and its
    // comments, top-level ones followed by their replies.
    public Object postData = Collections.emptyMap();
    public final ArrayList items = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both launchers must be registered before the activity is started.
        singleImagePicker = Navigator.registerPickers(this, new DetailCallbacks(this, 0));
        imageCropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultDispatcher(11, this));
        String id = getIntent().getStringExtra("postId");
        if (id != null) {
            postId = id;
        }
        reload();
    }

    /** Loads the post and its comments again; the page is rebuilt when they arrive. */
    public final void reload() {
        ApiClient.requestDefaults("https://campus.example/app1/huatidetail", Collections.singletonMap("id", postId), null, this, null,
                new ReportUploadErrorCoroutine(new DetailCallbacks(this, 2), 21, this), 20);
    }

    /** Closes the comment menu and its overlay and gives the bottom bar back its elevation. */
    public final void setupBottomBar() {
        if (bottomInteractionContainer != null) {
            bottomInteractionContainer.setElevation(getResources().getDisplayMetrics().widthPixels * 4 / 750f);
        }
        if (bottomActionView != null) {
            bottomActionView.hide();
        }
        View overlay = findViewById(R.id.popup_overlay);
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }

    public final void hideActionMenu() {
        setupBottomBar();
    }

    /** The delete dialog's cancel button or a cancelled report dialog. */
    public final void onDialogClosed() {
        hideActionMenu();
    }

    /** A tap on the dimmed overlay behind the comment menu. */
    public final void onPrimaryClick() {
        hideActionMenu();
    }

    /** A tap on the bare page closes the comment input and the keyboard. */
    public final void onSecondaryClick() {
        if (commentInputView != null) {
            commentInputView.hide();
        }
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Shown while a report is sent; the result comes back as a toast. */
    public final void showLoading() {
        hideActionMenu();
        Toast.makeText(this, "提交中...", Toast.LENGTH_SHORT).show();
    }

    /**
     * The comment cell has already toggled isLiked and likes; this sends the new state and undoes
     * the toggle when the request fails.
     */
    public final void likeComment(Comment comment) {
        PostApi.likePost(this, "dcommentlikeajax", comment.id, new LikeResult(this, comment), comment.isLiked == 0);
    }

    /** Result of a comment like: a failure undoes the toggle, refreshes the list and says so. */
    static final class LikeResult implements Function1 {
        final HuatiDetailTViewController controller;
        final Comment comment;

        LikeResult(HuatiDetailTViewController controller, Comment comment) {
            this.controller = controller;
            this.comment = comment;
        }

        @Override
        public final Object invoke(Object obj) {
            if (d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(obj)) != null) {
                int liked = 1 - comment.isLiked;
                comment.isLiked = liked;
                comment.likes += (liked * 2) - 1;
                controller.runOnUiThread(() -> {
                    if (controller.recyclerView != null && controller.recyclerView.getAdapter() != null) {
                        controller.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
                controller.runOnUiThread(new HuatiSetupTask(controller, 3));
            }
            return Unit.INSTANCE;
        }
    }
}
