/*
 * Dispatches clicks for many unrelated screens from one listener type: the constructor's mode
 * picks a branch of onClick, and target is the object that branch casts and acts on. Most branches
 * do one of three things: validate input and show a toast on failure, open a dialog or screen, or
 * forward the tap to a callback held by the target. The nickname and signature branches check text
 * locally and then send it to the changeuserinfo endpoint through ApiClient, with a
 * CallbackDispatcher carrying the accepted value to the reply handler. Any mode without its own
 * case, including 23 to 25, reaches the default, which treats the target as a
 * DiscussionConnectionHint and retries at most once every three seconds.
 */
package app.ui3;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.BlankTextUtil;
import app.campus.MessageType;
import app.course.Course;
import app.course.CourseLoadCallback;
import app.course.PostItemHolder;
import app.data.AppUtils2;
import app.message.InteractionType;
import app.publish.ControllerAction;
import app.scan.DialogClickHandler;
import app.school.School;
import app.school.PhotoItemViewHolder;
import app.settings.CallbackDispatcher;
import app.settings.ClickableItemHolder;
import app.settings.EditNtCoverBgCallback;
import app.settings.GalleryImageSaver;
import app.settings.SettingItem;
import app.util.HashUtils;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.User.LikesReceivedDetailViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;
import com.lordetor.qlb.pages.User.Setting.DeleteAccountViewController;
import com.lordetor.qlb.pages.User.Setting.EditNickNameViewController;
import com.lordetor.qlb.pages.User.Setting.EditNtCoverBgViewController;
import com.lordetor.qlb.pages.User.Setting.EditQianmingViewController;
import com.lordetor.qlb.pages.User.Setting.EnterpriseWeChatContactViewController;
import com.lordetor.qlb.pages.User.Setting.PhoneInfoViewController;
import com.lordetor.qlb.pages.User.Setting.SettingsViewController;
import com.lordetor.qlb.pages.User.Setting.UserGrowthActivity;
import com.lordetor.qlb.pages.User.Setting.WalletLedgerListActivity;
import com.lordetor.qlb.pages.User.Voucher.VoucherActivity;
import com.lordetor.qlb.pages.inputandsend.SystemInputView;
import com.lordetor.qlb.pages.richeditor.views.RichEditorToolbar;
import com.lordetor.qlb.utils.DiscussionConnectionHint;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ViewClickHandler implements View.OnClickListener {
    /**
     * Must match the target's type, because each branch casts target without checking it.
     */
    public final int mode;
    /**
     * Branches 1, 3 and 4 accept a null target and then do nothing; most other branches reject
     * null through checkNotNullParameter.
     */
    public final Object target;

    public ViewClickHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // INFO is the message type for every toast this method shows.
        MessageType messageType = MessageType.INFO;
        Object obj = this.target;
        switch (this.mode) {
            case 0: {
                int i2 = LikesReceivedDetailViewController.ZERO;
                LikesReceivedDetailViewController controller = (LikesReceivedDetailViewController) obj;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                ReceivedLikeGroup group = controller.group;
                if (group == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("group");
                    throw null;
                }
                // The trimmed content id decides whether there is anything to preview: "  42 "
                // opens the peek with "42", while an empty id or " 0 " does nothing.
                String count = StringsKt.trim(group.contentId).toString();
                if (count.length() != 0 && !count.equals("0")) {
                    ReceivedLikeGroup group2 = controller.group;
                    if (group2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("group");
                        throw null;
                    }
                    InteractionType interactionType = InteractionType.LIKE;
                    // Opens the reply peek for the content owner with the LIKE interaction type;
                    // group is read again after the check because it is a lateinit field.
                    AppUtils2.presentMessageReplyPeek(controller, group2.contentOwnerId, count, interactionType);
                }
                return;
            }
            case 1: {
                ProfileActionSupplier profileActionSupplier = (ProfileActionSupplier) obj;
                // Modes 1 and 4 behave the same way: the supplier is invoked only when one was
                // given.
                if (profileActionSupplier != null) {
                    profileActionSupplier.invoke();
                }
                return;
            }
            case 2: {
                FullscreenDialog dialog = (FullscreenDialog) obj;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            case 3: {
                ProfileMenuAction profileMenuAction = (ProfileMenuAction) obj;
                if (profileMenuAction != null) {
                    profileMenuAction.execute();
                }
                return;
            }
            case 4: {
                ProfileActionSupplier supplier = (ProfileActionSupplier) obj;
                if (supplier != null) {
                    supplier.invoke();
                }
                return;
            }
            case 5: {
                LanviVikTabView tabView = (LanviVikTabView) obj;
                Intrinsics.checkNotNullParameter(tabView, "this$0");
                // Asks the tab view to select the tab stored in its own lastTab field.
                tabView.selectTab(tabView.lastTab);
                return;
            }
            case 6: {
                int i8 = ProfileViewController.initialValue;
                View targetView = (View) obj;
                Intrinsics.checkNotNullParameter(targetView, "$this_apply");
                // 8 is View.GONE, so the view also gives up its space in the layout.
                targetView.setVisibility(8);
                return;
            }
            case 7: {
                NoticeBanner noticeBanner = (NoticeBanner) obj;
                Intrinsics.checkNotNullParameter(noticeBanner, "this$0");
                // The banner reacts to a tap only through its optional onBannerTap; with none set,
                // the tap is ignored.
                kotlin.jvm.functions.Function0 onBannerTap = noticeBanner.onBannerTap;
                if (onBannerTap != null) {
                    onBannerTap.invoke();
                }
                return;
            }
            case 8: {
                DeleteAccountViewController controller = (DeleteAccountViewController) obj;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Only the positive button continues, through DialogClickHandler mode 6; the
                // negative button has no listener, so it only closes the dialog.
                new AlertDialog.Builder(controller).setTitle("注销账号").setMessage("确定要注销账号吗？此操作不可撤销。").setPositiveButton("继续", new DialogClickHandler(6, controller)).setNegativeButton("取消", null).show();
                return;
            }
            case 9: {
                EditNickNameViewController controller = (EditNickNameViewController) obj;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                EditText nicknameEditText = controller.nickNameInput;
                if (nicknameEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nicknameEditText");
                    throw null;
                }
                // Surrounding whitespace is trimmed first, so later checks see only inner spaces,
                // and the trimmed value is what gets sent.
                String value = StringsKt.trim(nicknameEditText.getText().toString()).toString();
                String error = null;
                Intrinsics.checkNotNullParameter(value, "nickname");
                // Checks run in order; the first failure sets error and leaves the block through
                // break check, and a name that passes them all leaves error null. For example, "a"
                // fails the two-character minimum, "ab c" fails the whitespace check, "12345"
                // fails the all-digits check and "小明_01" passes.
                check:
                {
                    // Lengths count UTF-16 chars, so a character outside the Basic Multilingual
                    // Plane counts as two.
                    if (value.length() == 0) {
                        error = "昵称不能为空";
                    } else if (value.length() < 2) {
                        error = "昵称至少需要2个字";
                    } else {
                        for (int i12 = 0; i12 < value.length(); i12++) {
                            if (AppUtils2.isSpaceOrWhitespace(value.charAt(i12))) {
                                error = "昵称不能包含空格或换行";
                                break check;
                            }
                        }
                        int i13 = 0;
                        // Walks the string by code point and advances by charCount, so a surrogate
                        // pair is tested as one character rather than as two halves.
                        while (i13 < value.length()) {
                            int codePointAt = value.codePointAt(i13);
                            // Emoji blocks, joiners and keycap marks
                            if ((127744 <= codePointAt && codePointAt < 129536)
                                    || (9728 <= codePointAt && codePointAt < 9984)
                                    || (9984 <= codePointAt && codePointAt < 10176)
                                    || (65024 <= codePointAt && codePointAt < 65040)
                                    || (129280 <= codePointAt && codePointAt < 129536)
                                    || (127456 <= codePointAt && codePointAt < 127488)
                                    || (128512 <= codePointAt && codePointAt < 128592)
                                    || (128640 <= codePointAt && codePointAt < 128768)
                                    || (128768 <= codePointAt && codePointAt < 128896)
                                    || (128896 <= codePointAt && codePointAt < 129024)
                                    || (129024 <= codePointAt && codePointAt < 129280)
                                    || (129536 <= codePointAt && codePointAt < 129648)
                                    || (129648 <= codePointAt && codePointAt < 129792)
                                    || codePointAt == 8205
                                    || codePointAt == 8419
                                    || (126976 <= codePointAt && codePointAt < 127024)
                                    || (127136 <= codePointAt && codePointAt < 127232)) {
                                error = "昵称不支持表情符号";
                                break check;
                            }
                            int type = Character.getType(codePointAt);
                            // Type 19 is Character.SURROGATE, which only an unpaired surrogate
                            // reaches here. Type 28 is Character.OTHER_SYMBOL, and it is rejected
                            // only above 9100, so lower symbols in that class pass this test.
                            if (type == 19 || (type == 28 && codePointAt > 9100)) {
                                error = "昵称不支持表情符号";
                                break check;
                            }
                            i13 += Character.charCount(codePointAt);
                        }
                        // Allows only letters, marks, digits, underscore, middle dot and hyphen,
                        // and needs at least one character; the pattern is compiled again on each
                        // click.
                        Pattern pattern = Pattern.compile("^[\\p{L}\\p{M}\\p{N}_·-]+$");
                        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                        if (!pattern.matcher(value).matches()) {
                            error = "昵称仅支持文字、数字及_·-";
                        } else {
                            // The loop stops at the first non-digit, and only there is the
                            // 16-character limit applied. A name made only of digits never reaches
                            // the length check, so 20 letters give the length error but 20 digits
                            // give the all-digits error.
                            for (int i14 = 0; i14 < value.length(); i14++) {
                                if (!Character.isDigit(value.charAt(i14))) {
                                    if (value.length() > 16) {
                                        error = "昵称不能超过16个字";
                                    }
                                    break check;
                                }
                            }
                            error = "昵称不能是纯数字";
                        }
                    }
                }
                // A failure only shows a toast; nothing is sent and the field keeps its text.
                if (error != null) {
                    AppUtils.showToast(controller, error, 700L, messageType);
                } else {
                    okhttp3.OkHttpClient httpClient = ApiClient.client;
                    // CallbackDispatcher mode 4 receives the accepted nickname, so the reply
                    // handler has the exact value that was sent.
                    ApiClient.requestDefaults("https://service.example/app1/changeuserinfo", HashUtils.s("user_name", value), null, controller, null, new CallbackDispatcher(controller, 4, value), 20);
                }
                return;
            }
            case 10: {
                EditNtCoverBgViewController controller = (EditNtCoverBgViewController) obj;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Instead of closing the screen directly, the tap hands an EditNtCoverBgCallback
                // in mode 5 to confirmLeave.
                controller.confirmLeave(new EditNtCoverBgCallback(controller, 5));
                return;
            }
            case 11: {
                EditQianmingViewController controller = (EditQianmingViewController) obj;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                EditText signatureEditText = controller.signatureEditText;
                // The field must already be initialised; a null field skips this block and reaches
                // the throw after it.
                if (signatureEditText != null) {
                    String signature = HashUtils.q(signatureEditText);
                    // Text longer than 30 chars is refused locally with a toast; exactly 30 is
                    // sent.
                    if (signature.length() > 30) {
                        AppUtils.showToast(controller, "签名不能超过30个字", 700L, messageType);
                    } else {
                        okhttp3.OkHttpClient httpClient2 = ApiClient.client;
                        // Uses the same endpoint as the nickname branch, but under user_sign, with
                        // CallbackDispatcher mode 6 carrying the signature.
                        ApiClient.requestDefaults("https://service.example/app1/changeuserinfo", HashUtils.s("user_sign", signature), null, controller, null, new CallbackDispatcher(controller, 6, signature), 20);
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("signatureEditText");
                throw null;
            }
            case 12: {
                EnterpriseWeChatContactViewController controller = (EnterpriseWeChatContactViewController) obj;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // asBitmap makes the load deliver a decoded Bitmap, which goes to
                // GalleryImageSaver as the request's target.
                com.bumptech.glide.RequestBuilder glideRequest = com.bumptech.glide.Glide.with(controller).asBitmap().load("https://abc.service.example/static/images/qiye.jpg");
                glideRequest.into(new GalleryImageSaver(controller));
                return;
            }
            case 13: {
                PhoneInfoViewController controller = (PhoneInfoViewController) obj;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Opens the enterprise contact screen as a new activity on top of the phone info
                // screen.
                controller.startActivity(new Intent(controller, EnterpriseWeChatContactViewController.class));
                return;
            }
            case 14: {
                ClickableItemHolder holder = (ClickableItemHolder) obj;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                SettingItem settingItem = holder.item;
                // A holder not yet bound to an item ignores the tap.
                if (settingItem != null) {
                    holder.onItemClick.invoke(settingItem);
                }
                return;
            }
            case 15: {
                SettingsViewController controller = (SettingsViewController) obj;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Works like the account deletion branch: only the positive button proceeds, here
                // through DialogClickHandler mode 7.
                new AlertDialog.Builder(controller).setTitle("退出登录").setMessage("确定要退出当前账号吗？").setPositiveButton("退出", new DialogClickHandler(7, controller)).setNegativeButton("取消", null).show();
                return;
            }
            case 16: {
                UserGrowthActivity activity = (UserGrowthActivity) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.loadLevel();
                return;
            }
            case 17: {
                WalletLedgerListActivity activity = (WalletLedgerListActivity) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Locale.CHINA fixes the formatting locale, and the pattern gives labels of a
                // four-digit year, a hyphen and a two-digit month.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
                // The current month and the eleven before it
                kotlin.ranges.IntProgression range = new kotlin.ranges.IntRange(0, 11);
                // collectionSizeOrDefault only sets the initial capacity; an IntRange is not a
                // Collection, so the default of 10 is used and the list then grows to 12.
                ArrayList<Calendar> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                Iterator iterator = range.iterator();
                while (((kotlin.ranges.IntProgressionIterator) iterator).hasNext()) {
                    int monthsBack = ((kotlin.collections.IntIterator) iterator).nextInt();
                    Calendar calendar = Calendar.getInstance();
                    // Field 2 is Calendar.MONTH, so offset 3 gives a calendar three months earlier
                    // at the same time of day; Calendar moves the year back when the months cross
                    // January.
                    calendar.add(2, -monthsBack);
                    list.add(calendar);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("选择月份");
                ArrayList<String> strings = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (Calendar calendar : list) {
                    strings.add(dateFormat.format(calendar.getTime()));
                }
                // The labels are built from list in the same order, so item i in the dialog and
                // list.get(i) describe the same month; show() returns the dialog, which is then
                // set to cancel on an outside tap.
                builder.setItems((CharSequence[]) strings.toArray(new String[0]), new app.bcp.ActionClickListener(activity, list))
                        .setCancelable(true).show().setCanceledOnTouchOutside(true);
                return;
            }
            case 18: {
                VoucherActivity activity = (VoucherActivity) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
            case 19: {
                FullscreenDialog dialog = (FullscreenDialog) obj;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            case 20: {
                PostItemHolder holder = (PostItemHolder) obj;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // getClickListener returns the bound Course, and the callback runs only when both
                // the Course and the callback are set.
                Course course = holder.getClickListener();
                if (course != null) {
                    CourseLoadCallback callback = holder.getCallback();
                    if (callback != null) {
                        callback.invoke(course);
                    }
                }
                return;
            }
            // The target must be non-null here, because it is cast and invoked directly.
            case 21:
                ((ControllerAction) obj).invoke();
                return;
            case 22: {
                SystemInputView inputView = (SystemInputView) obj;
                Intrinsics.checkNotNullParameter(inputView, "this$0");
                EditText editText = inputView.inputField;
                // The trimmed text is what gets validated and passed on.
                String str = StringsKt.trim(editText.getText().toString()).toString();
                // Input that isInvisibleOnly accepts is refused first; after that, the limit
                // counts UTF-16 chars of the trimmed text, so 1000 passes and 1001 is refused.
                if (BlankTextUtil.isInvisibleOnly(str)) {
                    Context context = inputView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    AppUtils.showToast(context, "请输入反馈", 700L, messageType);
                } else if (str.length() > 1000) {
                    Context context = inputView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    AppUtils.showToast(context, "反馈不能超过1000字", 700L, messageType);
                } else {
                    kotlin.jvm.functions.Function1 resultCallback = inputView.onSend;
                    if (resultCallback != null) {
                        // The text is handed to onSend before the field is cleared; with no onSend
                        // set, the field is still cleared.
                        resultCallback.invoke(str);
                    }
                    editText.getText().clear();
                    View titleView = inputView.titleView;
                    Editable editable = editText.getText();
                    Intrinsics.checkNotNullExpressionValue(editable, "getText(...)");
                    // After the clear the text length is 0, so this sets titleView to 0,
                    // View.VISIBLE.
                    titleView.setVisibility(editable.length() == 0 ? 0 : 8);
                }
                return;
            }
            // 23-25 were Material's text field end-icon clicks (clear text, dropdown, password
            // toggle); the Material library handles those itself.
            case 26: {
                PhotoItemViewHolder holder = (PhotoItemViewHolder) obj;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                School item = holder.getItem();
                if (item != null) {
                    // As in mode 14, the tap is ignored until the holder has an item.
                    holder.getOnItemClick().invoke(item);
                }
                return;
            }
            case 27: {
                RichEditorToolbar toolbar = (RichEditorToolbar) obj;
                Intrinsics.checkNotNullParameter(toolbar, "this$0");
                // ^= true flips active, and the flipped value goes to setActive, so each tap
                // alternates the state; onBoldTapped runs after the toggle.
                toolbar.setActive(toolbar.active ^= true);
                kotlin.jvm.functions.Function0 onBoldTapped = toolbar.onBoldTapped;
                if (onBoldTapped != null) {
                    onBoldTapped.invoke();
                }
                return;
            }
            case 28: {
                Dialog dialog = (Dialog) obj;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // Dismisses any plain Dialog, whereas modes 2 and 19 expect a FullscreenDialog.
                dialog.dismiss();
                return;
            }
            default: {
                DiscussionConnectionHint hint = (DiscussionConnectionHint) obj;
                Intrinsics.checkNotNullParameter(hint, "this$0");
                // elapsedRealtime keeps counting even when the wall clock changes, so changing the
                // device time cannot shorten or stretch the three-second gap.
                long currentTime = SystemClock.elapsedRealtime();
                kotlin.jvm.internal.Ref.ObjectRef timerBox = hint.disconnectTimer;
                // A null stored time means no retry yet, so the first tap always passes. For
                // example, after a retry at 10000 ms, a tap at 12500 is dropped and a tap at 13000
                // runs and becomes the new mark.
                Number number = (Long) timerBox.element;
                // Ignore taps within three seconds of the last retry
                if (number == null || currentTime - number.longValue() >= 3000L) {
                    // The time is stored before onRetry runs, and even when onRetry is null, so
                    // quick repeat taps are dropped either way.
                    timerBox.element = currentTime;
                    kotlin.jvm.functions.Function0 onRetry = hint.onRetry;
                    if (onRetry != null) {
                        onRetry.invoke();
                    }
                }
                return;
            }
        }
    }
}
