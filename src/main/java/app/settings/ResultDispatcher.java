/*
 * Runs one of many deferred UI actions, chosen by the type passed to the constructor, with target
 * and payload as untyped inputs whose meaning depends on that type. Most branches cast target to a
 * screen controller and payload to a result, error or value, then update fields, adapters,
 * broadcasts, dialogs or toasts. Types 2 and 13 swap the roles and carry the controller in
 * payload, and types 16–20 work with a view, a weak reference, callbacks or the Application
 * instead of a controller. The caller must pair each type with matching object types, or the casts
 * fail with ClassCastException. The default branch boxes a JSON object into a Kotlin Result and
 * passes it to a callback.
 */
package app.settings;

import app.bcp.ApiResultAdapter;
import app.bcp.DismissDialogListener;
import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.CampusActivityStore;
import app.campus.ClaimItem;
import app.campus.ClaimStatus;
import app.campus.GrowthManager;
import app.campus.MessageType;
import app.campus.PendingItem;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import app.collections.ListUtils;
import app.collections.MapUtils;
import app.data.AppUtils2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import app.util.HashUtils;
import okhttp3.Response;
import app.json.JsonObject;
import kotlin.Result.Failure;
import kotlin.Pair;
import kotlin.Result;
import app.lanvivik.DispatchRunnable;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Iterator;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import app.ui3.LookupMapper;
import app.util.Intrinsics;

import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationStatus;
import com.lordetor.qlb.pages.User.Setting.EditNtCoverBgViewController;
import com.lordetor.qlb.pages.User.Setting.EditQianmingViewController;
import com.lordetor.qlb.pages.User.Setting.PrivacySettingsViewController;
import com.lordetor.qlb.pages.User.Setting.SelectCollegeViewController;
import com.lordetor.qlb.pages.User.Setting.SettingsViewController;
import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;
import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController;
import com.lordetor.qlb.pages.reg.AddCollegeViewController;
import com.lordetor.qlb.pages.richeditor.controllers.RichEditorViewController;
import com.lordetor.qlb.pages.richeditor.views.PostViewController;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One Runnable class stands in for many small tasks; type selects the branch in run, and any type
 * outside 0–20 reaches the default branch.
 */
public final class ResultDispatcher implements Runnable {
    public final int type;
    /**
     * Cast differently per branch: usually the controller, but a JSON response in type 2, a Result
     * in type 13, and a TextView, WeakReference, callback or Application in types 16–20.
     */
    public final Object target;
    /**
     * Cast differently per branch: the controller in types 2 and 13, otherwise the error, value,
     * list or callback that the branch consumes.
     */
    public final Object payload;

    @Override
    public final void run() {
        // Fallback text for the failure paths of types 1 and 3 when the exception has no localized
        // message.
        String fallbackMessage = "未知错误";
        // Only type 11 assigns this; it stays null when the claim status or its item list is null.
        List list = null;
        switch (this.type) {
            case 0: {
                final int defaultCode = EditNtCoverBgViewController.DEFAULT_CODE;
                final EditNtCoverBgViewController editNtCoverBgViewController = (EditNtCoverBgViewController) this.target;
                Intrinsics.checkNotNullParameter(editNtCoverBgViewController, "this$0");
                final String prefix = "获取封面背景失败: ";
                final Object error = this.payload;
                // The payload must be a Throwable; its message is joined onto the load-failure
                // prefix and shown for 2000 ms.
                final String message = app.text.DataSourceHelper.concat(prefix, ((Throwable) error).getMessage());
                AppUtils.showToast(editNtCoverBgViewController, message, 2000, MessageType.ERROR);
                return;
            }
            case 1: {
                final int defaultIndex = EditQianmingViewController.defaultIndex;
                final EditQianmingViewController editQianmingViewController = (EditQianmingViewController) this.target;
                Intrinsics.checkNotNullParameter(editQianmingViewController, "this$0");
                final String signature = (String) this.payload;
                try {
                    // Sends the new signature in a broadcast limited to this app's package, then
                    // closes the editor; any exception is shown in a 700 ms toast instead.
                    final Intent putExtra = new Intent("UserInfoUpdatedNotification").putExtra("signature", signature);
                    putExtra.setPackage(editQianmingViewController.getPackageName());
                    editQianmingViewController.sendBroadcast(putExtra);
                    editQianmingViewController.finish();
                } catch (Exception exception) {
                    final String localizedMessage = exception.getLocalizedMessage();
                    if (localizedMessage != null) {
                        fallbackMessage = localizedMessage;
                    }
                    AppUtils.showToast(editQianmingViewController, "修改失败：".concat(fallbackMessage), 700, MessageType.INFO);
                }
                return;
            }
            case 2: {
                final int defaultValue = PrivacySettingsViewController.DEFAULT_VALUE;
                final JsonObject jsonObject = (JsonObject) this.target;
                Intrinsics.checkNotNullParameter(jsonObject, "$response");
                final PrivacySettingsViewController privacySettingsViewController = (PrivacySettingsViewController) this.payload;
                Intrinsics.checkNotNullParameter(privacySettingsViewController, "this$0");
                // The personalized_recommend value (1 when absent) serves as the fallback for
                // enabled, and any nonzero result counts as on; e.g. a response with neither key
                // turns the switch on.
                final boolean enabled = jsonObject.optInt(jsonObject.optInt(1, "personalized_recommend"), "enabled") != 0;
                privacySettingsViewController.personalizeEnabled = enabled;
                // switchBusy is true only while setChecked runs, which marks the change as
                // programmatic for any code that checks the flag.
                privacySettingsViewController.switchBusy = true;
                final Switch toggle = privacySettingsViewController.personalizeToggle;
                if (toggle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toggle");
                    throw null;
                }
                toggle.setChecked(enabled);
                privacySettingsViewController.switchBusy = false;
                return;
            }
            case 3: {
                final School option = (School) this.payload;
                final int defaultValue = SelectCollegeViewController.DEFAULT_VALUE;
                final SelectCollegeViewController selectCollegeViewController = (SelectCollegeViewController) this.target;
                Intrinsics.checkNotNullParameter(selectCollegeViewController, "this$0");
                try {
                    // Sends the chosen school's name and id in a broadcast limited to this app's
                    // package, then closes; on failure a dialog shows the message with a dismiss
                    // button.
                    final Intent putExtra2 = new Intent("UserInfoUpdatedNotification").putExtra("school", option.name).putExtra("school_id", option.id);
                    putExtra2.setPackage(selectCollegeViewController.getPackageName());
                    selectCollegeViewController.sendBroadcast(putExtra2);
                    selectCollegeViewController.finish();
                } catch (Exception failure) {
                    final String localizedMessage2 = failure.getLocalizedMessage();
                    if (localizedMessage2 != null) {
                        fallbackMessage = localizedMessage2;
                    }
                    new AlertDialog.Builder(selectCollegeViewController)
                            .setTitle("修改失败")
                            .setMessage(fallbackMessage)
                            .setPositiveButton("确定", new DismissDialogListener(8))
                            .show();
                }
                return;
            }
            case 4: {
                final int noFlag = SettingsViewController.NO_FLAG;
                final SettingsViewController settingsViewController = (SettingsViewController) this.target;
                Intrinsics.checkNotNullParameter(settingsViewController, "this$0");
                final JsonObject response = (JsonObject) this.payload;
                Intrinsics.checkNotNullParameter(response, "$response");
                final JsonObject userJson = response.getJsonObject("user");
                // Both growth fields are cleared to null when the response has no user object.
                settingsViewController.growthOwnerKey = (userJson != null) ? userJson.optString("user_id", "") : null;
                settingsViewController.growthProfile = (userJson != null) ? AppUtils2.parseGrowthState(userJson) : null;
                final JsonObject tagsJson = response.getJsonObject("tags");
                final JsonObject listJson = response.getJsonObject("list");
                // userInfo is rebuilt only when a user object exists; otherwise the previous map
                // stays and the nickname and phone lookups below read from it.
                if (userJson != null) {
                    final String optString = userJson.optString("user_name", "");
                    String str = optString;
                    // Each string field is forced to non-null, so absent fields show as empty
                    // text; the sixin, liuyan and anonymity flags default to 0.
                    if (str == null) {
                        str = "";
                    }
                    final Pair userNamePair = new Pair("user_name", str);
                    final String optString2 = userJson.optString("school", "");
                    String str2 = optString2;
                    if (str2 == null) {
                        str2 = "";
                    }
                    final Pair schoolPair = new Pair("school", str2);
                    final String optString3 = userJson.optString("user_grade", "");
                    String str3 = optString3;
                    if (str3 == null) {
                        str3 = "";
                    }
                    final Pair gradePair = new Pair("user_grade", str3);
                    final String optString4 = userJson.optString("user_phone", "");
                    String str4 = optString4;
                    if (str4 == null) {
                        str4 = "";
                    }
                    final Pair phonePair = new Pair("user_phone", str4);
                    final Pair sixinPair = new Pair("sixin", userJson.optInt(0, "sixin"));
                    final Pair liuyanPair = new Pair("liuyan", userJson.optInt(0, "liuyan"));
                    final Pair anonymityPair = new Pair("anonymity", userJson.optInt(0, "anonymity"));
                    settingsViewController.userInfo = MapUtils.toMap(new Pair[]{userNamePair, schoolPair, gradePair, phonePair, sixinPair, liuyanPair, anonymityPair});
                }
                Iterator tagIterator;
                // Keys of the tags object are mapped through a LookupMapper bound to that object;
                // a missing object gives an empty list.
                if (tagsJson != null && (tagIterator = tagsJson.keys()) != null) {
                    final Sequence tagSequence = SequencesKt.map(SequencesKt.asSequence(tagIterator), new LookupMapper(2, tagsJson));
                    final ArrayList tagItems = new ArrayList<>();
                    final Iterator tagItemIterator = tagSequence.iterator();
                    while (tagItemIterator.hasNext()) {
                        tagItems.add(tagItemIterator.next());
                    }
                } else {
                    new ArrayList<>();
                }
                Iterator listIterator;
                // The list object gets the same treatment with a differently typed LookupMapper.
                if (listJson != null && (listIterator = listJson.keys()) != null) {
                    final Sequence listSequence = SequencesKt.map(SequencesKt.asSequence(listIterator), new LookupMapper(3, listJson));
                    final ArrayList activityItems = new ArrayList<>();
                    final Iterator listItemIterator = listSequence.iterator();
                    while (listItemIterator.hasNext()) {
                        activityItems.add(listItemIterator.next());
                    }
                } else {
                    new ArrayList<>();
                }
                // The page is built as an ordered list of (section title, items) pairs: personal
                // info, reward, account, privacy, other and about; the item kinds 28 and 24 are
                // passed to SettingItem as given.
                final SettingItem backgroundItem = new SettingItem(28, "背景", "查看或更换", null, false);
                final Object userNameValue = settingsViewController.userInfo.get("user_name");
                final String userName = (userNameValue instanceof String) ? (String) userNameValue : null;
                // Personal items are background and nickname, then the controller's growth items,
                // then its interest items, in that order.
                final ArrayList concat3 = ListUtils.concat(ListUtils.concat((Collection) CollectionsKt.listOf(new SettingItem[]{backgroundItem,
                        new SettingItem(28, "昵称", userName == null ? "" : userName, null, false)}), (Iterable) settingsViewController.buildGrowthItems()), (Iterable) settingsViewController.buildInterestItems());
                final Pair personalSection = new Pair("个人信息", concat3);
                final String storeTag = CampusActivityStore.cachedUserKey;
                final java.util.Map defaults = kotlin.collections.MapsKt.emptyMap();
                // The reward section title comes from the store's text lookup with an empty
                // substitution map; its single wallet item carries the balance text and the
                // eligibility flag.
                final String rewardTitle = CampusActivityStore.getText("page.settings.section_reward", defaults);
                final String balanceText = settingsViewController.getWalletBalanceText();
                final boolean rewardEligible = settingsViewController.isRewardEligible();
                final String walletLabel = settingsViewController.walletLabel;
                final List rewardItems = AppUtils2.singletonList2(new SettingItem(24, walletLabel, balanceText, null, rewardEligible));
                final Pair rewardSection = new Pair(rewardTitle, rewardItems);
                final SettingItem identityItem = new SettingItem(28, "校园身份", settingsViewController.getCampusIdentityLabel(), null, false);
                final Object userPhoneValue = settingsViewController.userInfo.get("user_phone");
                final String userPhone = (userPhoneValue instanceof String) ? (String) userPhoneValue : null;
                final List accountItems = CollectionsKt.listOf(new SettingItem[]{identityItem,
                        new SettingItem(28, "手机", userPhone == null ? "" : userPhone, null, false),
                        new SettingItem(28, "注销账号", "", null, false)});
                final Pair accountSection = new Pair("账号安全", accountItems);
                final Pair privacySection = new Pair("隐私", AppUtils2.singletonList2(new SettingItem(28, "隐私设置", "", null, false)));
                final Pair otherSection = new Pair("其他", AppUtils2.singletonList2(new SettingItem(28, "联系我们", "", null, false)));
                // The section list is stored on the controller and handed to the adapter as the
                // same object, so later changes to sectionItems show after a notify.
                final ArrayList sectionItems = settingsViewController.sectionItems = (ArrayList) ArraysKt.toMutableList(new Pair[]{personalSection, rewardSection, accountSection, privacySection, otherSection,
                        new Pair("关于", AppUtils2.singletonList2(new SettingItem(28, "隐私政策", "", null, false)))});
                final SettingsSectionAdapter settingsAdapter = settingsViewController.settingsAdapter;
                // Once the adapter exists, the page is redrawn, reward status is fetched, and the
                // payment-bind status is requested with the same empty map as parameters, its
                // response going through a type-12 ApiResultAdapter to a type-2
                // SettingsClickHandler; finally the profile is marked loaded before refreshIfReady
                // runs.
                if (settingsAdapter != null) {
                    settingsAdapter.items = sectionItems;
                    settingsAdapter.notifyDataSetChanged();
                    settingsViewController.fetchRewardStatus();
                    final SettingsClickHandler clickHandler = new SettingsClickHandler(settingsViewController, 2);
                    ApiClient.requestDefaults("https://api.example/app/wechatpaybindstatus", defaults, null, settingsViewController, null, new ApiResultAdapter(clickHandler, 12), 20);
                    settingsViewController.profileLoaded = true;
                    settingsViewController.refreshIfReady();
                    return;
                }
                // Reaching here means the adapter was never created, which is reported as an
                // uninitialized property.
                Intrinsics.throwUninitializedPropertyAccessException("settingsAdapter");
                throw null;
            }
            case 5: {
                final int noFlag = SettingsViewController.NO_FLAG;
                final SettingsViewController settingsViewController2 = (SettingsViewController) this.target;
                Intrinsics.checkNotNullParameter(settingsViewController2, "this$0");
                // Failure still marks the profile step as loaded so that refreshIfReady sees it
                // done; the error is logged and a 700 ms toast shown.
                settingsViewController2.profileLoaded = true;
                settingsViewController2.refreshIfReady();
                Log.e("SettingsViewController", "获取数据失败", (Throwable) this.payload);
                AppUtils.showToast(settingsViewController2, "获取数据失败", 700, MessageType.INFO);
                return;
            }
            case 6: {
                final int noFlag = SettingsViewController.NO_FLAG;
                final SettingsViewController settingsViewController3 = (SettingsViewController) this.target;
                Intrinsics.checkNotNullParameter(settingsViewController3, "this$0");
                final ClaimStatus claimStatus = (ClaimStatus) this.payload;
                if (claimStatus != null) {
                    final List items = claimStatus.items;
                    if (items != null) {
                        final ClaimItem firstItem = (ClaimItem) ListUtils.firstOrNull(items);
                    }
                }
                // The settings list is rebuilt whatever the claim status holds, including null.
                settingsViewController3.refreshSettings();
                return;
            }
            case 7: {
                final int noFlag = SettingsViewController.NO_FLAG;
                final SettingsViewController settingsViewController4 = (SettingsViewController) this.target;
                Intrinsics.checkNotNullParameter(settingsViewController4, "this$0");
                final CampusVerificationStatus campusVerificationStatus = (CampusVerificationStatus) this.payload;
                Intrinsics.checkNotNullParameter(campusVerificationStatus, "$status");
                // The verification status is stored and the view marked ready before both
                // refreshes run, so each sees the new state.
                settingsViewController4.campusIdentity = campusVerificationStatus;
                settingsViewController4.viewReady = true;
                settingsViewController4.refreshSettings();
                settingsViewController4.refreshIfReady();
                return;
            }
            case 8: {
                final SettingsViewController settingsViewController5 = (SettingsViewController) this.target;
                Intrinsics.checkNotNullParameter(settingsViewController5, "this$0");
                final String listGroups = (String) this.payload;
                // The new nickname is written into userInfo before the settings are rebuilt and
                // the adapter notified.
                settingsViewController5.userInfo.put("user_name", listGroups);
                settingsViewController5.refreshSettings();
                final RecyclerView.Adapter settingsAdapter2 = settingsViewController5.settingsAdapter;
                if (settingsAdapter2 != null) {
                    settingsAdapter2.notifyDataSetChanged();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("settingsAdapter");
                throw null;
            }
            case 9: {
                final SettingsViewController settingsViewController6 = (SettingsViewController) this.target;
                Intrinsics.checkNotNullParameter(settingsViewController6, "this$0");
                final ArrayList<String> tagNames = (ArrayList<String>) this.payload;
                // Initial capacity is the input's size, or 10 when the input is not a Collection.
                final int size = CollectionsKt.collectionSizeOrDefault(tagNames, 10);
                final ArrayList grey = new ArrayList<>(size);
                for (final String tagName : tagNames) {
                    Intrinsics.checkNotNull(tagName);
                    final String hashSign = "#";
                    final String empty = "";
                    // Every "#" is removed from each tag name, e.g. "#music#" becomes "music"; the
                    // resulting TagInfo entries are then sorted.
                    final String replace = StringsKt.replace(tagName, hashSign, empty, false);
                    grey.add(new TagInfo(replace, null, false, ""));
                }
                ListUtils.sort(grey);
                final int noFlag = SettingsViewController.NO_FLAG;
                settingsViewController6.refreshSettings();
                final RecyclerView.Adapter settingsAdapter3 = settingsViewController6.settingsAdapter;
                if (settingsAdapter3 != null) {
                    settingsAdapter3.notifyDataSetChanged();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("settingsAdapter");
                throw null;
            }
            case 10: {
                final int none = WeChatRewardBindViewController.NONE;
                final WeChatRewardBindViewController weChatRewardBindViewController = (WeChatRewardBindViewController) this.target;
                Intrinsics.checkNotNullParameter(weChatRewardBindViewController, "this$0");
                final List pendingItems = (List) this.payload;
                Intrinsics.checkNotNullParameter(pendingItems, "$items");
                final Iterable iterable = pendingItems;
                final ArrayList destination = new ArrayList();
                // Only rewards that can be claimed or confirmed are kept; e.g. from three items
                // where one has neither flag, two remain for renderPending.
                for (final Object next : iterable) {
                    final PendingItem pendingItem = (PendingItem) next;
                    if (pendingItem.canClaim || pendingItem.canConfirm) {
                        destination.add(next);
                    }
                }
                weChatRewardBindViewController.pendingRewards = destination;
                weChatRewardBindViewController.renderPending();
                weChatRewardBindViewController.pendingRewards.size();
                final String storeTag = CampusActivityStore.cachedUserKey;
                // The activity store is then refreshed with true, and a type-2 bind action handles
                // its completion.
                CampusActivityStore.refresh(weChatRewardBindViewController, true, new WeChatRewardBindAction(weChatRewardBindViewController, 2));
                return;
            }
            case 11: {
                final int none = WeChatRewardBindViewController.NONE;
                final WeChatRewardBindViewController weChatRewardBindViewController2 = (WeChatRewardBindViewController) this.target;
                Intrinsics.checkNotNullParameter(weChatRewardBindViewController2, "this$0");
                final ClaimStatus claimStatus2 = (ClaimStatus) this.payload;
                if (claimStatus2 != null) {
                    list = claimStatus2.items;
                }
                // A missing claim status or item list becomes an empty list, so renderClaims
                // always gets a non-null list.
                weChatRewardBindViewController2.claimItems = (list == null) ? EmptyList.INSTANCE : list;
                weChatRewardBindViewController2.renderClaims();
                return;
            }
            case 12: {
                final int defaultValue = DongtaippublishViewController.DEFAULT_VALUE;
                final DongtaippublishViewController dongtaippublishViewController = (DongtaippublishViewController) this.target;
                Intrinsics.checkNotNullParameter(dongtaippublishViewController, "this$0");
                final String prefix = "获取签名失败：";
                final Object payload = this.payload;
                // The payload must be a Throwable; its message is joined onto the
                // signature-failure prefix and shown for 700 ms.
                AppUtils.showToast(dongtaippublishViewController, app.text.DataSourceHelper.concat(prefix, ((Throwable) payload).getMessage()), 700, MessageType.INFO);
                return;
            }
            case 13: {
                final Result result = (Result) this.target;
                final AddCollegeViewController addCollegeViewController = (AddCollegeViewController) this.payload;
                Intrinsics.checkNotNullParameter(addCollegeViewController, "this$0");
                try {
                    final Object value = d4.ResultShim.unbox(result);
                    // a failed result carries no response body
                    final JsonObject responseJson = (JsonObject) (value instanceof Failure ? null : value);
                    final JsonObject schoolListJson;
                    if (responseJson != null) {
                        schoolListJson = responseJson.getJsonObject("list");
                    } else {
                        schoolListJson = null;
                    }
                    if (schoolListJson != null) {
                        // The old list is cleared only once a list object arrives, so a failed
                        // response or one without a list keeps the previous schools.
                        addCollegeViewController.schools.clear();
                        final Iterator keyIterator = schoolListJson.keys();
                        Intrinsics.checkNotNullExpressionValue(keyIterator, "keys(...)");
                        while (keyIterator.hasNext()) {
                            final JsonObject schoolJson = schoolListJson.getJsonObject((String) keyIterator.next());
                            final String schoolName;
                            if (schoolJson != null) {
                                schoolName = schoolJson.optString("school", "");
                            } else {
                                schoolName = null;
                            }
                            final String schoolId;
                            if (schoolJson != null) {
                                schoolId = schoolJson.optString("id", "");
                            } else {
                                schoolId = null;
                            }
                            // Entries lacking a non-empty school name or a non-empty id are
                            // dropped; e.g. {school:"A", id:""} is skipped.
                            if (schoolName != null && schoolName.length() != 0 && schoolId != null && schoolId.length() != 0) {
                                addCollegeViewController.schools.add(new app.school.School("", schoolId, schoolName));
                            }
                        }
                        final CollegeAdapter adapter = addCollegeViewController.schoolAdapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        final List schools = addCollegeViewController.schools;
                        Intrinsics.checkNotNullParameter(schools, "value");
                        // The adapter receives the controller's own list object, and the following
                        // notify redraws it.
                        adapter.setItems(schools);
                        schools.size();
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    // Any exception while parsing or updating, a failed cast included, is only
                    // logged, and the screen keeps what it showed.
                    Log.e("AddCollegeViewController", "解析学院列表错误", ex);
                }
                return;
            }
            case 14: {
                final int defaultValue = RichEditorViewController.defaultValue;
                final RichEditorViewController richEditorViewController = (RichEditorViewController) this.target;
                Intrinsics.checkNotNullParameter(richEditorViewController, "this$0");
                // Shows the payload string as a 700 ms toast and leaves the editor open.
                AppUtils.showToast(richEditorViewController, (String) this.payload, 700, MessageType.INFO);
                return;
            }
            case 15: {
                final int defaultValue = PostViewController.defaultValue;
                final PostViewController postViewController = (PostViewController) this.target;
                Intrinsics.checkNotNullParameter(postViewController, "this$0");
                AppUtils.showToast(postViewController, (String) this.payload, 700, MessageType.INFO);
                // Unlike type 14, this also closes the post screen after the toast.
                postViewController.finish();
                return;
            }
            case 16: {
                final TextView textView = (TextView) this.target;
                final DispatchRunnable endAction = (DispatchRunnable) this.payload;
                // Fades the text out over 100 ms and runs the payload runnable when the animation
                // ends.
                textView.animate().alpha(0.0F).setDuration(100L).withEndAction(endAction).start();
                return;
            }
            case 17: {
                final WeakReference weakReference = (WeakReference) this.target;
                Intrinsics.checkNotNullParameter(weakReference, "$reference");
                final String aString = (String) this.payload;
                Intrinsics.checkNotNullParameter(aString, "$text");
                // The reference may already be cleared, in which case the hint is skipped without
                // error.
                final EditText editText = (EditText) weakReference.get();
                if (editText != null) {
                    editText.setHint((CharSequence) aString);
                }
                return;
            }
            case 18: {
                final Function1 resultCallback = (Function1) this.target;
                Intrinsics.checkNotNullParameter(resultCallback, "$onLoaded");
                // Hands the bitmap payload to the onLoaded callback on whatever thread runs this
                // task.
                resultCallback.invoke((Bitmap) this.payload);
                return;
            }
            case 19: {
                final Application application = (Application) this.target;
                final Function0 supplier = (Function0) this.payload;
                // Captured before posting, so the posted task compares against the user who was
                // signed in when this branch ran.
                final String userId = AppUtils.getUserId(application);
                GrowthManager.mainHandler.post(() -> {
                    // The task runs only while the same user is still signed in.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(userId, AppUtils.getUserId(application))) {
                        supplier.invoke();
                    }
                });
                return;
            }
            case 20: {
                final Function1 resultCallback2 = (Function1) this.target;
                // The payload is appended to the text, e.g. 404 gives "HTTP Error: 404"; the
                // wrapped exception is then reported to the callback through
                // HashUtils.reportError.
                final String message = "HTTP Error: " + this.payload;
                HashUtils.reportError(com.bumptech.glide.c_2.n(new Exception(message)), resultCallback2);
                return;
            }
            default: {
                final Function1 resultCallback3 = (Function1) this.target;
                final JsonObject responseObject = (JsonObject) this.payload;
                // A successful response object is boxed into a Result before it reaches the
                // callback.
                resultCallback3.invoke(d4.ResultShim.box(responseObject));
            }
        }
    }

	/**
	 * Arguments come in the order target, type, payload, which differs from the field order.
	 */
	public ResultDispatcher(Object target, int type, Object payload) {
		this.type = type;
		this.target = target;
		this.payload = payload;
	}
}
