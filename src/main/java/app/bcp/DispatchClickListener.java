/*
 * Serves as one click listener for several screens, choosing its handler by kind and reading its
 * up to four captured objects from fields fixed at construction. The handlers flip an avatar
 * item's checked state, validate and save title edits, validate a cancel-edit reason, toggle a
 * comment between expanded and collapsed, save a dialog's image and hide two helper views, or
 * cancel a pending runnable and detach its text view. Each case casts the captured objects to the
 * types it expects, so kind and arguments must be paired by whoever constructs the listener.
 */
package app.bcp;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.github.chrisbanes.photoview.PhotoView;
import com.lordetor.qlb.pages.Bcp.BcpeditController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikCommentBodyView;

import app.campus.AppUtils;
import app.campus.GroupPagerDialog;
import app.campus.ImagePreviewDialog;
import app.campus.ImageViewerDialog;
import app.campus.MessageType;
import app.util.HashUtils;
import app.data.AppUtils2;
import app.emoji.BackgroundTask;
import app.lanvivik.DispatchRunnable;
import app.lanvivik.MessageListener;
import app.lanvivik.LanvivikItem;
import app.lanvivik.LanvivikMessageAdapter;
import app.campus.BlankTextUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Holds no mutable state of its own; anything that changes between clicks lives in the captured
 * objects, such as Ref holders and the adapter's expand map.
 */
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Values 0 to 6 have their own cases; any other value takes the default group-pager save path.
     */
    public final int kind;
    /**
     * Meaning depends on kind; a mismatched type throws ClassCastException on the first click
     * rather than at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    @Override
    public final void onClick(View view) {
        // Only kind 6 uses these two, to detach the text view when its parent is a ViewGroup.
        ViewGroup viewGroup = null;
        // Every toast shown by this listener uses the INFO message type.
        MessageType messageType = MessageType.INFO;
        View view2 = null;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0:
                // Kind 0 clicks are ignored while the holder has no adapter position. The checked
                // state is written locally and painted before the outer callback sees the new
                // position and value.
                AvatarItemHolder avatarItemHolder = (AvatarItemHolder) first;
                kotlin.jvm.functions.Function0 getChecked = (kotlin.jvm.functions.Function0) second;
                kotlin.jvm.functions.Function1 setCheckedLocal = (kotlin.jvm.functions.Function1) third;
                kotlin.jvm.functions.Function2 onCheckChanged = (kotlin.jvm.functions.Function2) fourth;
                Intrinsics.checkNotNullParameter(avatarItemHolder, "this$0");
                Intrinsics.checkNotNullParameter(getChecked, "$getChecked");
                Intrinsics.checkNotNullParameter(setCheckedLocal, "$setCheckedLocal");
                Intrinsics.checkNotNullParameter(onCheckChanged, "$onCheckChanged");
                Integer positionOrNull = avatarItemHolder.getPositionOrNull();
                if (positionOrNull != null) {
                    boolean checked = !((Boolean) getChecked.invoke()).booleanValue();
                    setCheckedLocal.invoke(Boolean.valueOf(checked));
                    avatarItemHolder.applyCheckedBackground(checked);
                    onCheckChanged.invoke(positionOrNull, Boolean.valueOf(checked));
                    return;
                }
                return;
            case 1:
                int i = BcpeditController.DEFAULT_INDEX;
                // Kind 1 reads the multi-line title field (first), the short-title field (third)
                // and the dialog (fourth); each line is a separate title.
                BcpeditController _this = (BcpeditController) second;
                Intrinsics.checkNotNullParameter(_this, "this$0");
                AlertDialog dialog = (AlertDialog) fourth;
                // Splits on newline with limit 0, so every line, empty ones included, goes through
                // the loop below.
                List lines = StringsKt.split(((EditText) first).getText().toString(), new String[]{"\n"}, false, 0);
                ArrayList validTitles = new ArrayList();
                Iterator iterator = lines.iterator();
                kotlin.Pair titleResult;
                // Collects the non-blank titles, stopping at the first one that is too short
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    kotlin.collections.EmptyList emptyList = kotlin.collections.EmptyList.INSTANCE;
                    if (!hasNext) {
                        // No non-blank lines gives the minimum-length message; otherwise the
                        // lengths are summed and checked against the maximum. Example: max 20 and
                        // titles of 6 and 16 chars give 22, which is rejected with both counts in
                        // the message.
                        if (validTitles.isEmpty()) {
                            titleResult = new kotlin.Pair(emptyList, androidx.activity.result.d_2.i(_this.getMinTitleChars(),
                                    "\u8bf7\u81f3\u5c11\u8f93\u5165\u4e00\u6761\u4e0d\u5c11\u4e8e",
                                    "\u4e2a\u5b57\u7684\u6807\u9898"));
                        } else {
                            int totalChars = 0;
                            for (String title : (ArrayList<String>) validTitles) {
                                totalChars += title.length();
                            }
                            int maxTotalTitleChars = _this.getMaxTitleChars();
                            if (totalChars > maxTotalTitleChars) {
                                titleResult = new kotlin.Pair(emptyList, HashUtils.joinCounts(maxTotalTitleChars, totalChars,
                                        "\u6807\u9898\u603b\u5b57\u6570\u6700\u591a", "\u5b57\uff0c\u5f53\u524d", "\u5b57"));
                            } else {
                                titleResult = new kotlin.Pair(validTitles, null);
                            }
                        }
                        break;
                    }
                    // Lines are cleaned before checking, and a line that is only invisible
                    // characters is skipped rather than rejected.
                    String normalized = BlankTextUtil.cleanTitle((String) iterator.next());
                    if (BlankTextUtil.isInvisibleOnly(normalized)) {
                        continue;
                    }
                    int minTitleChars = _this.getMinTitleChars();
                    // One short line rejects the whole edit at once; titles gathered so far are
                    // discarded with it.
                    if (normalized.length() < minTitleChars) {
                        titleResult = new kotlin.Pair(emptyList, HashUtils.joinCounts(minTitleChars, normalized.length(),
                                "\u6807\u9898\u81f3\u5c11", "\u4e2a\u5b57\uff08\u5f53\u524d", "\u5b57\uff09"));
                        break;
                    }
                    validTitles.add(normalized);
                }
                List newTitles = (List) titleResult.getFirst();
                String titleError = (String) titleResult.getSecond();
                if (titleError != null) {
                    AppUtils.showToast(_this, titleError, 700L, messageType);
                    return;
                }
                Editable text = ((EditText) third).getText();
                String shortTitleInput;
                // A null Editable becomes an empty string, so validateShortTitle always receives a
                // non-null input.
                if (text == null || (shortTitleInput = text.toString()) == null) {
                    shortTitleInput = "";
                }
                kotlin.Pair shortTitleResult = BcpeditController.validateShortTitle(shortTitleInput);
                String newShortTitle = (String) shortTitleResult.getFirst();
                String shortTitleError = (String) shortTitleResult.getSecond();
                if (shortTitleError != null) {
                    AppUtils.showToast(_this, shortTitleError, 700L, messageType);
                    return;
                }
                // Stored titles are cleaned and filtered the same way as the input, so
                // whitespace-only differences do not count as a change; the comparison is list
                // equality, so reordering does count.
                Iterable<String> iterable = _this.getTitles();
                Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (String storedTitle : iterable) {
                    arrayList.add(BlankTextUtil.cleanTitle(storedTitle));
                }
                Iterable<String> iterable2 = arrayList;
                Collection arrayList2 = new ArrayList();
                for (String storedTitle : iterable2) {
                    if (!BlankTextUtil.isInvisibleOnly(storedTitle)) {
                        arrayList2.add(storedTitle);
                    }
                }
                boolean titlesUnchanged = Intrinsics.areEqual(newTitles, arrayList2);
                boolean shortTitleUnchanged = Intrinsics.areEqual(newShortTitle, _this.getShortTitle());
                // No change closes the dialog. A short-title-only change is saved and re-rendered
                // directly, without the title check below.
                if (titlesUnchanged) {
                    if (shortTitleUnchanged) {
                        dialog.dismiss();
                        return;
                    } else {
                        _this.setShortTitle(newShortTitle);
                        _this.saveShortTitle();
                        _this.renderTitles();
                        _this.replaceCurrentSnapshot();
                        dialog.dismiss();
                        return;
                    }
                } else if (_this.checkLogin()) {
                    // The titles are rejoined with newlines without truncation (limit -1) and sent
                    // as a single title item, checked from index 0; BcpeditController_3 receives
                    // the titles, short title and dialog to finish the save.
                    String joinedTitles = CollectionsKt.joinToString((Iterable) newTitles, "\n", "", "", -1, "...", null);
                    _this.checkEditsSequentially(AppUtils2.singletonList2(new EditBcpCheckItem("title", joinedTitles, null, null)), 0,
                            new BcpeditController_3(_this, newTitles, newShortTitle, dialog));
                    return;
                } else {
                    return;
                }
            case 2:
                int i2 = BcpeditController.DEFAULT_INDEX;
                // Kind 2: selected.element 0 means no reason chosen, 2 means a personal reason
                // typed into third, and any other value cancels with code 1 and no text.
                kotlin.jvm.internal.Ref.IntRef selected = (kotlin.jvm.internal.Ref.IntRef) first;
                BcpeditController _this2 = (BcpeditController) second;
                Intrinsics.checkNotNullParameter(_this2, "this$0");
                AppCompatDialog dialog2 = (AlertDialog) fourth;
                if (selected.element == 0) {
                    AppUtils.showToast(_this2, "\u8bf7\u9009\u62e9\u653e\u5f03\u7f16\u8f91\u539f\u56e0", 700L, messageType);
                    return;
                } else if (selected.element == 2) {
                    String reason = HashUtils.textOf((EditText) third);
                    // The personal reason must be 1 to 80 characters; an 81-character entry shows
                    // a toast carrying the count 81 and leaves the dialog open.
                    if (reason.length() == 0) {
                        AppUtils.showToast(_this2, "\u8bf7\u586b\u5199\u4e2a\u4eba\u539f\u56e0\u8bf4\u660e", 700L, messageType);
                        return;
                    } else if (reason.length() > 80) {
                        AppUtils.showToast(_this2, androidx.activity.result.d_2.i(reason.length(), "\u4e2a\u4eba\u539f\u56e0\u4e0d\u8d85\u8fc780\u5b57\uff0c\u5f53\u524d", "\u5b57"), 700L, messageType);
                        return;
                    } else {
                        dialog2.dismiss();
                        _this2.cancelEdit(2, reason);
                        return;
                    }
                } else {
                    dialog2.dismiss();
                    _this2.cancelEdit(1, null);
                    return;
                }
            case 3:
                LanvivikCommentBodyView lanvivikCommentBodyView = (LanvivikCommentBodyView) first;
                Intrinsics.checkNotNullParameter(lanvivikCommentBodyView, "$textView");
                LanvivikMessageAdapter lanvivikMessageAdapter = (LanvivikMessageAdapter) second;
                Intrinsics.checkNotNullParameter(lanvivikMessageAdapter, "this$0");
                LanvivikItem lanvivikItem = (LanvivikItem) third;
                String commentText = (String) fourth;
                Intrinsics.checkNotNullParameter(commentText, "$text");
                // Kind 3 acts only when the body view reports it can toggle.
                if (lanvivikCommentBodyView.getCanToggle()) {
                    LinkedHashMap linkedHashMap = lanvivikMessageAdapter.expandResults;
                    String itemId = lanvivikItem.id;
                    // A missing map entry counts as collapsed, so the first click on an item
                    // expands it; the state is keyed by item id and therefore survives view
                    // recycling.
                    boolean expanded = !Intrinsics.areEqual(linkedHashMap.get(itemId), Boolean.TRUE);
                    linkedHashMap.put(itemId, Boolean.valueOf(expanded));
                    // Layout is requested only when the text or the expanded flag actually
                    // differs, which avoids a relayout on a repeated click with the same state.
                    if (!Intrinsics.areEqual(lanvivikCommentBodyView.text, commentText) || lanvivikCommentBodyView.expanded != expanded) {
                        lanvivikCommentBodyView.text = commentText;
                        lanvivikCommentBodyView.expanded = expanded;
                        lanvivikCommentBodyView.requestLayout();
                    }
                    lanvivikCommentBodyView.isClickable();
                    System.identityHashCode(lanvivikMessageAdapter);
                    app.lanvivik.MessageEventListener listener = lanvivikMessageAdapter.messageListener;
                    if (listener != null) {
                        listener.onMessageEvent(lanvivikItem);
                    }
                    // The listener is notified first; the follow-up task is posted so it runs
                    // after the current click and the pending layout.
                    lanvivikCommentBodyView.post(new BackgroundTask(lanvivikItem, lanvivikMessageAdapter, lanvivikCommentBodyView, 20));
                    return;
                }
                return;
            case 4:
                ImagePreviewDialog imagePreviewDialog = (ImagePreviewDialog) first;
                Intrinsics.checkNotNullParameter(imagePreviewDialog, "this$0");
                PhotoView photoView = (PhotoView) second;
                Intrinsics.checkNotNullParameter(photoView, "$photoView");
                // Kind 4 saves the image shown in the photo view, then hides the two optional
                // views; 8 is View.GONE.
                Context context = imagePreviewDialog.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                AppUtils.saveImageToAlbum(context, photoView, imagePreviewDialog.image);
                if (third != null) {
                    ((View) third).setVisibility(8);
                }
                if (fourth != null) {
                    ((View) fourth).setVisibility(8);
                    return;
                }
                return;
            case 5:
                kotlin.jvm.internal.Ref.IntRef index = (kotlin.jvm.internal.Ref.IntRef) first;
                ImageViewerDialog imageViewerDialog = (ImageViewerDialog) second;
                Intrinsics.checkNotNullParameter(imageViewerDialog, "this$0");
                // Kind 5 saves only when the index lies within the URL list; an out-of-range index
                // skips the save but still hides the views.
                int position = index.element;
                if (position >= 0) {
                    List list = imageViewerDialog.imageUrls;
                    if (position < list.size()) {
                        Context context2 = imageViewerDialog.getContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                        String imageUrl = (String) list.get(index.element);
                        // A dialog without a window passes a null decor view to the save helper.
                        Window window = imageViewerDialog.getWindow();
                        AppUtils.saveImageFromUrl(context2, imageUrl, window != null ? window.getDecorView() : null);
                    }
                }
                if (third != null) {
                    ((View) third).setVisibility(8);
                }
                if (fourth != null) {
                    ((View) fourth).setVisibility(8);
                    return;
                }
                return;
            case 6:
                // Kind 6 comes from the second constructor: the runnable is removed first so it
                // cannot fire after the view is gone, then the view is detached, then onRemoved
                // runs.
                Handler handler = (Handler) first;
                DispatchRunnable dispatchRunnable = (DispatchRunnable) third;
                View textView = (TextView) fourth;
                handler.removeCallbacks(dispatchRunnable);
                ViewParent parent = textView.getParent();
                if (parent instanceof ViewGroup) {
                    viewGroup = (ViewGroup) parent;
                    view2 = viewGroup;
                }
                if (view2 != null) {
                    viewGroup.removeView(textView);
                }
                ((kotlin.jvm.functions.Function0) second).invoke();
                return;
            default:
                // The URL is read from the Ref at click time, so a value stored after construction
                // is the one saved; a null URL skips the save but still hides the views.
                kotlin.jvm.internal.Ref.ObjectRef urlRef = (kotlin.jvm.internal.Ref.ObjectRef) first;
                Dialog groupPagerDialog = (GroupPagerDialog) second;
                Intrinsics.checkNotNullParameter(groupPagerDialog, "this$0");
                String url = (String) urlRef.element;
                if (url != null) {
                    Context context3 = groupPagerDialog.getContext();
                    Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                    Window window2 = groupPagerDialog.getWindow();
                    AppUtils.saveImageFromUrl(context3, url, window2 != null ? window2.getDecorView() : null);
                }
                if (third != null) {
                    ((View) third).setVisibility(8);
                }
                if (fourth != null) {
                    ((View) fourth).setVisibility(8);
                    return;
                }
                return;
        }
    }

    /**
     * General constructor; the argument order here differs from the field roles each kind assigns
     * to them.
     */
    public DispatchClickListener(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fixes kind to 6; note that onRemoved goes into second and the runnable into third, which is
     * the layout case 6 reads.
     */
    public DispatchClickListener(Handler handler, DispatchRunnable dispatchRunnable, TextView textView, kotlin.jvm.functions.Function0 onRemoved) {
        this.kind = 6;
        this.first = handler;
        this.third = dispatchRunnable;
        this.fourth = textView;
        this.second = onRemoved;
    }
}
