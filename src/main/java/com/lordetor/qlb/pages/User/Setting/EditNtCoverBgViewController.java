/*
 * Builds a cover-background screen: a header with back and confirm buttons over a three-column
 * RecyclerView grid, whose MixedListAdapter renders a CoverGridUiState snapshot that
 * refreshAdapter rebuilds from this activity's fields. onCreate registers the picker, the result
 * launcher and the back-press callback, builds the views and requests the cover list. uploadCover
 * sends a cover path to the server and suspends until the reply, which handleAlertResponse turns
 * into either an error toast or an OK activity result. The uploading flag links these steps: it
 * goes into the grid state, makes confirmLeave ask before leaving, and is cleared when uploadCover
 * handles a non-failure reply.
 */
package com.lordetor.qlb.pages.User.Setting;

import androidx.activity.result.contract.ActivityResultContracts;
import app.text.match.StringUtils;
import app.text.match.IntParser;


import app.callbacks.ResultDispatcher;

import app.emoji.BackPressedCallback;

import app.bcp.ActionClickListener;
import app.bcp.MixedListAdapter;

import app.comment.actions.SpacingDecoration;


import app.ui3.ViewClickHandler;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Pair;
import kotlin.Unit;

import app.collections.MapUtils;

import app.settings.NtCoverBgUploader;
import app.settings.ReviewState;
import app.settings.CoverGridUiState;
import app.settings.EditNtCoverBgCallback;
import app.settings.CoverCallback;

import app.util.Intrinsics;

import app.json.JsonObject;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.HintController;
import app.campus.MessageType;
import app.campus.Navigator;
import app.campus.ShareUtils;

import app.support.CommonUtils;

import kotlin.coroutines.SafeContinuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

public final class EditNtCoverBgViewController extends AppCompatActivity {
    /** Constant reads left in callers of this screen; always 0. */
    public static final int INIT_MARKER = 0;
    public static final int STABILITY = 0;
    public static final int DEFAULT_CODE = 0;
    public static final int $stable = 0;
    public static final int DEFAULT_FLAG = 0;
    public MixedListAdapter adapter;
    public Bitmap coverBitmap;
    public ActivityResultLauncher coverPickerLauncher;
    /**
     * Review status; a value of 1 makes getCoverState report UNDER_REVIEW whatever the URL.
     */
    public int coverStatus;
    public RecyclerView collectionView;
    public int pickCount;
    public String clubName;
    public String nickName;
    /**
     * Current cover URL; null, empty or the default placeholder path all count as no cover.
     */
    public String cardImageUrl;
    public HintController picker;
    /**
     * True while a cover upload is in flight. It is passed into the grid state and makes
     * confirmLeave ask before leaving.
     */
    public boolean uploading;
    public boolean pendingSave;
    public boolean hasChanged;
    public boolean loading;
    /**
     * Backing list for the grid; each state snapshot is built from it.
     */
    public ArrayList coverList = new ArrayList();

    /**
     * Static suspend function in continuation-passing form. It sends the cleaned cover path to the
     * server, then returns COROUTINE_SUSPENDED until the reply resumes the caller, or Unit if the
     * reply came back first. An https or http URL on the file host ending in upload/x.jpg is sent
     * as upload/x.jpg, and a bare /upload/x.jpg also becomes upload/x.jpg.
     */
    public static final Object uploadCover(EditNtCoverBgViewController screenVC, String str, kotlin.coroutines.Continuation continuation) {
        // Reduce the URL to a path relative to the file host
        String cleanPath = StringUtils.trim(str).toString();
        String httpsPrefix = "https://files.campus-host.example/";
        // The prefix checks are case-sensitive; a URL on any other host keeps its full form.
        if (StringsKt.startsWith(cleanPath, httpsPrefix, false)) {
            cleanPath = StringUtils.removePrefix(cleanPath, httpsPrefix);
        } else {
            String httpPrefix = "http://files.campus-host.example/";
            if (StringsKt.startsWith(cleanPath, httpPrefix, false)) {
                cleanPath = StringUtils.removePrefix(cleanPath, httpPrefix);
            }
        }
        // Both host prefixes end in a slash, so this step only changes bare paths that start with
        // one.
        if (StringsKt.startsWith(cleanPath, "/", false)) {
            cleanPath = StringUtils.removePrefix(cleanPath, "/");
        }
        // The request body pairs id -1 with the cleaned url.
        Pair[] pairArr = {new Pair("id", new Integer(-1)), new Pair("url", cleanPath)};
        Map params = MapUtils.toMap(pairArr);

        // SafeContinuation lets the callback resume either before or after getOrThrow runs,
        // without resuming twice.
        SafeContinuation safeContinuation = new SafeContinuation(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation));
        ApiClient.request("https://campus-host.example/lanvivik/changentcoverbg", params, null, screenVC, null, result -> {
            Object value = d4.ResultShim.unbox(result);
            if (value instanceof kotlin.Result.Failure) {
                // Resuming with the failure value rethrows its exception in the suspended caller.
                safeContinuation.resumeWith(value);
            } else {
                // An alert reply shows its toast and drops the picked cover; otherwise the upload
                // ends and the grid is redrawn. The suspended upload resumes in both cases.
                screenVC.handleAlertResponse((JsonObject) value, () -> {
                    screenVC.uploading = false;
                    screenVC.refreshAdapter();
                    return Unit.INSTANCE;
                });
                // uploading is still true here only when handleAlertResponse returned early on an
                // alert, since its supplier clears the flag. If uploading was already false, an
                // alert leaves the picked bitmap in place.
                if (screenVC.uploading) {
                    screenVC.resetCoverState();
                }
                safeContinuation.resumeWith(Unit.INSTANCE);
            }
            return Unit.INSTANCE;
        }, 20);

        // getOrThrow returns COROUTINE_SUSPENDED if the reply hasn't arrived yet, or the resumed
        // value if it has; a failure that was already delivered is thrown here.
        Object result = safeContinuation.getOrThrow();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * True when there is a locally picked bitmap, or when the cover state is any ReviewState whose
     * ordinal isn't 0.
     */
    public final boolean hasCover() {
        return coverBitmap != null || getCoverState().ordinal() != 0;
    }

    /**
     * coverStatus 1 wins over the URL. Otherwise a null URL or the placeholder path gives EMPTY,
     * and any other non-empty URL gives IMAGE.
     */
    public final ReviewState getCoverState() {
        if (coverStatus == 1) {
            return ReviewState.UNDER_REVIEW;
        }
        String backgroundUrl = cardImageUrl;
        return (backgroundUrl == null || backgroundUrl.length() == 0 || Intrinsics.areEqual(backgroundUrl, "/upload/user/mingpian/mp.jpg")) ? ReviewState.EMPTY : ReviewState.IMAGE;
    }

    /**
     * Reads the reply's alert field as an int. Numbers are truncated, so 1.9 gives 1; strings are
     * parsed, with non-numeric text giving 0; booleans map to 1 or 0; an absent field or any other
     * type gives 0. A nonzero alert shows an error toast for 2000 ms and returns without setting a
     * result or running supplier. A zero alert sets RESULT_OK (-1) and then runs supplier.
     */
    public final void handleAlertResponse(JsonObject jsonObject, Function0 supplier) {
        int i = 0;
        Object obj = jsonObject.get("alert");
        if (obj != null) {
            if (obj instanceof Number) {
                i = ((Number) obj).intValue();
            } else if (obj instanceof String) {
                Integer parseIntOrNull = IntParser.parseIntOrNull((String) obj);
                i = parseIntOrNull != null ? parseIntOrNull.intValue() : 0;
            } else if (obj instanceof Boolean) {
                i = ((Boolean) obj).booleanValue() ? 1 : 0;
            }
        }
        if (i != 0) {
            String msg = jsonObject.optString("msg", "");
            Intrinsics.checkNotNull(msg);
            // An empty msg counts as absent, so the toast falls back to the generic failure text.
            if (msg.length() <= 0) {
                msg = null;
            }
            AppUtils.showToast(this, msg == null ? "操作失败" : msg, 2000L, MessageType.ERROR);
            return;
        }
        // The result carries an intent with cover_pick_hint 0 only when the reply's value reads as
        // 0; otherwise the result has no data intent.
        if (jsonObject.optInt(0, "cover_pick_hint") == 0) {
            setResult(-1, new Intent().putExtra("cover_pick_hint", 0));
        } else {
            setResult(-1);
        }
        supplier.invoke();
    }

    /** After a failed custom cover upload: drops the picked bitmap and the uploading state. */
    public final void resetCoverState() {
        uploading = false;
        coverBitmap = null;
        refreshAdapter();
    }

    /**
     * Builds a fresh state snapshot from the current fields and redraws every cell, so field
     * changes show in the grid only after this runs. It throws if called before onCreate sets
     * adapter.
     */
    public final void refreshAdapter() {
        MixedListAdapter currentAdapter = adapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        currentAdapter.setData(new CoverGridUiState(coverList, nickName, getCoverState(), cardImageUrl, coverBitmap, uploading));
        currentAdapter.notifyDataSetChanged();
    }

    /**
     * Runs supplier at once when no upload is in flight. During an upload it asks first, and the
     * keep-waiting button just closes the dialog. The leave button's listener is built with this
     * activity and supplier.
     */
    public final void confirmLeave(Function0 supplier) {
        if (!uploading) {
            supplier.invoke();
        } else {
            new AlertDialog.Builder(this).setMessage("当前图片还没传完，你确定离开吗？").setNegativeButton("继续等待", null).setPositiveButton("确定离开", new ActionClickListener(this, 4, supplier)).show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The picker and the result launcher are registered in onCreate because
        // registerForActivityResult must run before the activity is started.
        picker = Navigator.registerPickers(this, new CoverCallback(this, 1));
        coverPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultDispatcher(14, this));
        // The back-press callback is tied to this activity's lifecycle, so it is removed when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 5));
        LinearLayout root = new LinearLayout(this);
        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        root.setOrientation(1);
        root.setBackgroundColor(-1);
        LinearLayout header = new LinearLayout(this);
        header.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        header.setOrientation(0);
        header.setGravity(16);
        header.setPadding((int) ShareUtils.designToPx(this, 40.0f), (int) ShareUtils.designToPx(this, 40.0f), (int) ShareUtils.designToPx(this, 40.0f), (int) ShareUtils.designToPx(this, 16.0f));
        View back = Navigator.createBackButton(this, new EditNtCoverBgCallback(this, 2));
        back.setLayoutParams(new LinearLayout.LayoutParams(Navigator.dpToPx(this, 44.0f), Navigator.dpToPx(this, 44.0f)));
        TextView _confirm = new TextView(this);
        _confirm.setText("确定");
        _confirm.setTextColor(-1);
        Context context = _confirm.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        _confirm.setTextSize(ShareUtils.designToSp(context, 32.0f));
        _confirm.setGravity(17);
        float scaleWidth = ShareUtils.designToPx(this, 32.0f);
        float scaleWidth2 = ShareUtils.designToPx(this, 8.0f);
        float scaleWidth3 = ShareUtils.designToPx(this, 32.0f);
        _confirm.setPadding((int) scaleWidth, (int) scaleWidth2, (int) scaleWidth3, (int) ShareUtils.designToPx(this, 8.0f));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#007AFF"));
        bg.setCornerRadius(8.0f);
        _confirm.setBackground(bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.gravity = 8388613;
        _confirm.setLayoutParams(params);
        _confirm.setOnClickListener(new ViewClickHandler(10, this));
        Navigator.configureHeaderRow(header, null);
        header.addView(back);
        View space = new View(this);
        space.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, 0, 1.0f));
        header.addView(space);
        header.addView(_confirm);
        RecyclerView recycler = new RecyclerView(this, null);
        recycler.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        recycler.setBackgroundColor(-1);
        recycler.getContext();
        // The grid has three columns per row; the spacing decoration is built with the recycler
        // itself.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.addItemDecoration(new SpacingDecoration(recycler, 6));
        collectionView = recycler;
        ArrayList coverList = this.coverList;
        // At this point the fields still hold their defaults: coverStatus 0 and a null
        // cardImageUrl make getCoverState return EMPTY, with no bitmap and uploading false.
        adapter = new MixedListAdapter(new CoverGridUiState(coverList, nickName, getCoverState(), cardImageUrl, coverBitmap, uploading), new CoverCallback(this, 2), new EditNtCoverBgCallback(this, 3), new EditNtCoverBgCallback(this, 4));
        RecyclerView view = collectionView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("collectionView");
            throw null;
        }
        view.setAdapter(adapter);
        root.addView(header);
        RecyclerView list = collectionView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("collectionView");
            throw null;
        }
        root.addView(list);
        setContentView(root);
        // The action bar can be absent under a theme without one, so it is set up only when
        // present.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("话题封面背景");
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Loads the full cover list with no parameters; the reply is handled by a CoverCallback
        // built with this activity.
        ApiClient.request("https://campus-host.example/lanvivik/getallntcoverbg", kotlin.collections.MapsKt.emptyMap(), null, this, null, new CoverCallback(this, 0), 20);
    }

    /**
     * Up navigation goes through confirmLeave, so an in-flight upload prompts the user before the
     * screen closes.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        confirmLeave(new EditNtCoverBgCallback(this, 0));
        return true;
    }
}
