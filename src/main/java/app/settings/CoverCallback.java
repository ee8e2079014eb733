/*
 * Handles three kinds of events for the cover-background settings screen, and the kind fixed at
 * construction picks the branch. Kind 0 applies a fetched cover list result to the controller's
 * fields and then posts a UI task. Kind 1 sends a picked image Uri to the crop screen, with a
 * ratio derived from the display. Any other kind treats its argument as a tapped cover id. Every
 * branch writes into the same controller, so clubName, nickName, pickCount, coverStatus and
 * coverList are shared with the tasks and the adapter refresh that follow.
 */
package app.settings;

import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import app.campus.AppUtils;
import app.campus.MessageType;

import com.lordetor.qlb.pages.User.Setting.EditNtCoverBgViewController;
import com.lordetor.qlb.utils.BottomNavBar;
import com.lordetor.qlb.utils.ImageCrop;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The argument type must match the kind: a kotlin.Result for 0, a Uri for 1 and a String for
 * anything else. Otherwise the cast in that branch throws ClassCastException.
 */
public final class CoverCallback implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final EditNtCoverBgViewController controller;

    public CoverCallback(EditNtCoverBgViewController editNtCoverBgViewController, int kind) {
        this.kind = kind;
        this.controller = editNtCoverBgViewController;
    }

    /** A tapped cover background, by id (the adapter's name for invoke). */
    public final void onSelected(String coverId) {
        // This is only usable when kind is neither 0 nor 1, because those branches cast the String
        // to Result or Uri.
        invoke(coverId);
    }

    @Override
    public final Object invoke(Object obj) {
        EditNtCoverBgViewController editNtCoverBgViewController = this.controller;
        switch (this.kind) {
            case 0:
                kotlin.Result result = (kotlin.Result) obj;
                int defaultCode = EditNtCoverBgViewController.DEFAULT_CODE;
                Object value = d4.ResultShim.unbox(result);
                // A Failure value skips this whole block and is handled by the throwable check
                // after it. Success and error are therefore two independent checks on the same
                // value.
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject json = (app.json.JsonObject) value;
                    Object pick = json.n("pick");
                    String pickId;
                    // pick becomes an id string only when it is a positive Integer or a non-empty
                    // String other than "0". For example, 12 gives "12", while 0, -3, "" and "0"
                    // give null. Any other type, such as Long or Double, also gives null.
                    if (pick instanceof Integer) {
                        if (((Number) pick).intValue() > 0) {
                            pickId = String.valueOf(((Number) pick).intValue());
                        } else {
                            pickId = null;
                        }
                    } else if (pick instanceof String) {
                        if (!(((String) pick).length() <= 0) && !pick.equals("0")) {
                            pickId = (String) pick;
                        } else {
                            pickId = null;
                        }
                    } else {
                        pickId = null;
                    }
                    editNtCoverBgViewController.clubName = pickId;
                    editNtCoverBgViewController.pickCount = json.q(0, "cover_pick_hint");
                    String protoString = json.w("mingpian", "");
                    Intrinsics.checkNotNull(protoString);
                    // An empty card image string is stored as null, so readers of cardImageUrl see
                    // either a non-empty string or null.
                    editNtCoverBgViewController.cardImageUrl = protoString.length() > 0 ? protoString : null;
                    Object changeAlert = json.n("changealert");
                    int alertValue;
                    // changealert is reduced to an int. Numbers are truncated by intValue, and
                    // numeric strings are parsed, so "2" gives 2 and "x" gives 0. true gives 1,
                    // while null, false and any other type give 0.
                    if (changeAlert != null) {
                        if (changeAlert instanceof Number) {
                            alertValue = ((Number) changeAlert).intValue();
                        } else if (changeAlert instanceof String) {
                            Integer parsed = StringsKt.toIntOrNull((String) changeAlert);
                            if (parsed != null) {
                                alertValue = parsed.intValue();
                            } else {
                                alertValue = 0;
                            }
                        } else if ((changeAlert instanceof Boolean) && ((Boolean) changeAlert).booleanValue()) {
                            alertValue = 1;
                        } else {
                            alertValue = 0;
                        }
                    } else {
                        alertValue = 0;
                    }
                    editNtCoverBgViewController.coverStatus = alertValue;
                    app.json.JsonObject list = json.s("list");
                    // With no list, UI task kind 0 is posted and coverList and nickName keep their
                    // previous values, but clubName, pickCount, cardImageUrl and coverStatus have
                    // already been overwritten above.
                    if (list == null) {
                        editNtCoverBgViewController.runOnUiThread(new EditNtCoverBgTask(editNtCoverBgViewController, 0));
                    } else {
                        ArrayList coverItems = new ArrayList();
                        Iterator itr = list.m();
                        while (itr.hasNext()) {
                            app.json.JsonObject item = list.h((String) itr.next());
                            String itemId;
                            // An entry is dropped when its id key is absent or when item.l("id")
                            // returns true. An Integer id becomes its decimal string, a String id
                            // is kept as is, and any other type drops the entry.
                            if (!item.a.containsKey("id") || item.l("id")) {
                                itemId = null;
                            } else {
                                Object rawId = item.a("id");
                                if (rawId instanceof Integer) {
                                    itemId = String.valueOf(((Number) rawId).intValue());
                                } else if (rawId instanceof String) {
                                    itemId = (String) rawId;
                                } else {
                                    itemId = null;
                                }
                            }
                            if (itemId == null) {
                                continue;
                            }
                            String titleColor = item.w("title_color", "");
                            String imageUrl = item.w("image_url", "");
                            Intrinsics.checkNotNull(imageUrl);
                            // Entries whose image_url is empty are skipped, so coverList holds
                            // only items with a non-empty image URL, although their title color
                            // may be empty.
                            if (imageUrl.length() > 0) {
                                Intrinsics.checkNotNull(titleColor);
                                coverItems.add(new CoverBackgroundItem(itemId, titleColor, imageUrl));
                            }
                        }
                        editNtCoverBgViewController.coverList = coverItems;
                        // When pickCount is 1, both selection fields are cleared. Otherwise the
                        // picked id is copied into nickName, which is the value the tap branch
                        // compares against.
                        if (editNtCoverBgViewController.pickCount == 1) {
                            editNtCoverBgViewController.clubName = null;
                            editNtCoverBgViewController.nickName = null;
                        } else {
                            editNtCoverBgViewController.nickName = editNtCoverBgViewController.clubName;
                        }
                        // All fields are assigned before the task is posted, so the UI task reads
                        // the new list and selection.
                        editNtCoverBgViewController.runOnUiThread(new EditNtCoverBgTask(editNtCoverBgViewController, 1));
                    }
                }
                // This runs for every kind-0 result. A non-null throwable is logged and passed to
                // a ResultDispatcher on the UI thread.
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    Log.e("EditNtCoverBg", "获取封面背景失败: " + error.getMessage());
                    editNtCoverBgViewController.runOnUiThread(new ResultDispatcher(editNtCoverBgViewController, 0, error));
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                Uri uri = (Uri) obj;
                int defaultCode2 = EditNtCoverBgViewController.DEFAULT_CODE;
                DisplayMetrics metrics = editNtCoverBgViewController.getResources().getDisplayMetrics();
                // crop to the screen's aspect ratio above the bottom bar
                float aspect = metrics.widthPixels / M4.d_2.v(metrics.heightPixels - AppUtils.getToolbarHeightPx(editNtCoverBgViewController), 1.0f);
                ActivityResultLauncher launcher = editNtCoverBgViewController.coverPickerLauncher;
                uri.toString();
                Intent intent = new Intent(editNtCoverBgViewController, ImageCrop.class);
                intent.putExtra("source_uri", uri);
                intent.putExtra("crop_aspect_ratio", aspect);
                intent.putExtra("crop_min_frame_size", 0.75f);
                // This branch only starts the crop screen; the cropped image is delivered to the
                // controller's coverPickerLauncher callback, not back here.
                launcher.launch(intent);
                return kotlin.Unit.INSTANCE;
            default:
                String it = (String) obj;
                int defaultCode3 = EditNtCoverBgViewController.DEFAULT_CODE;
                // Tapping the id already in nickName does nothing. While hasChanged is set, a 2000
                // ms info toast is shown and the selection stays unchanged.
                if (!it.equals(editNtCoverBgViewController.nickName)) {
                    if (editNtCoverBgViewController.hasChanged) {
                        AppUtils.showToast(editNtCoverBgViewController, "已上传自定义封面，请先点确定或取消", 2000L, MessageType.INFO);
                    } else {
                        // The new id is stored before refreshAdapter so that the redraw uses it.
                        editNtCoverBgViewController.nickName = it;
                        editNtCoverBgViewController.refreshAdapter();
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
