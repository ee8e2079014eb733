/*
 * One Function1 that holds a type code and a target object and, on invoke, runs the branch for
 * that code, casting both the argument and the target to what that branch expects. Branches return
 * a chosen school, test weak references and history pages against an activity, stop a player,
 * raise a boolean flag, post placeholder text to an EditText, parse reward-claim and share-link
 * server replies, forward a url, finish a version check and launch a coroutine. Each reply branch
 * unwraps a Result, calls its callback with parsed values on success, and calls it again with
 * fixed fallback values when an exception is present.
 */
package app.school;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.lordetor.qlb.pages.reg.SchoolSelectionViewController;
import com.lordetor.qlb.pages.richeditor.controllers.RichEditorViewController;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.settings.ResultDispatcher;

import app.campus.ClaimResult;
import app.campus.GroupPagerDialog;
import app.campus.HistoryEntry;
import app.campus.LivePhotoPlayer;
import app.campus.Navigator;
import app.campus.NoOpCoroutine;
import app.campus.PendingItem;
import app.campus.RewardClaimCallback;
import app.campus.ScrollCallback;
import app.campus.ShareUtils;
import app.campus.VersionUpdateManager;

import app.bcp.VideoDiskCache;


import app.util.HashUtils;

import app.json.JsonObject;

import kotlin.Result;
import kotlin.Result.Failure;
import kotlin.Unit;

import app.text.match.IntParser;
import app.text.match.StringUtils;

import kotlin.jvm.internal.Ref;
import app.util.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * 根据 type 分派到不同回调逻辑的函数对象，controller 为各逻辑所需的目标对象
 */
public final class CallbackHandler implements Function1 {
  /**
   * Selects the branch in invoke; codes 0 to 11 have their own cases, and any other value falls to
   * the default claim-reply branch.
   */
  public final int type;
  /**
   * Target for the chosen branch, typed per case: an activity, player, weak reference, callback,
   * dialog, manager, coroutine scope or Ref.BooleanRef.
   */
  public final Object controller;

  public CallbackHandler(final int type, final Object controller) {
    this.type = type;
    this.controller = controller;
  }

  /** Hands an error to the callback (type 10: the version check's outcome). */
  public final void deliver(final Throwable error) {
    // Goes through invoke, so the branch chosen by type decides what happens; only branch 10 reads
    // the argument as a Throwable.
    invoke(error);
  }

  @Override
  public final Object invoke(final Object o) {
    // Starts empty and is set only by branch 6, which posts nothing unless a non-blank placeholder
    // replaces it.
    String message = "";
    switch (type) {
      case 0: {
        // Returns the tapped school to the caller with RESULT_OK and closes the selection screen.
        final School school = (School) o;
        final Activity activity = (SchoolSelectionViewController) controller;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(school, "school");
        final Intent intent = new Intent();
        intent.putExtra("selected_name", school.name);
        // The school abbreviation is handed back under the email-domain key.
        intent.putExtra("selected_email", school.abbr);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        return Unit.INSTANCE;
      }
      case 1: {
        final String content = (String) o;
        final int defaultValue = RichEditorViewController.defaultValue;
        Intrinsics.checkNotNullParameter((RichEditorViewController) controller, "this$0");
        Intrinsics.checkNotNullParameter(content, "content");
        return Unit.INSTANCE;
      }
      case 2: {
        // Predicate: true when the weak reference has been cleared or still points to this
        // activity, and false for any other live activity.
        final Reference<?> ref = (WeakReference<?>) o;
        final AppCompatActivity activity = (AppCompatActivity) controller;
        Intrinsics.checkNotNullParameter(ref, "ref");
        final Activity act = (Activity) ref.get();
        return act == null || act == activity;
      }
      case 3: {
        // Predicate: true only when the history entry's page is this same activity instance.
        final HistoryEntry historyEntry = (HistoryEntry) o;
        final Activity activity = (Activity) controller;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(historyEntry, "it");
        return historyEntry.page.get() == activity;
      }
      case 4: {
        final boolean active = (Boolean) o;
        final LivePhotoPlayer photoPlayer = (LivePhotoPlayer) controller;
        Intrinsics.checkNotNullParameter(photoPlayer, "this$0");
        // Playback stops whenever the flag is true; when it is false, playback stops only if the
        // player is neither inline nor auto-replaying.
        if (active || (!photoPlayer.inline && !photoPlayer.autoReplay)) {
          // Example: with active false, inline false and autoReplay true, this line is skipped and
          // playback keeps running.
          photoPlayer.stopPlayback();
        }

        return Unit.INSTANCE;
      }
      case 5: {
        final Activity activity = (Activity) o;
        // The flag is only ever raised here, never cleared, so one enabled ScrollCallback activity
        // keeps it true for later calls.
        final Ref.BooleanRef interstitialManager = (Ref.BooleanRef) controller;
        Intrinsics.checkNotNullParameter(activity, "act");
        final ScrollCallback scrollCallback;
        if (activity instanceof ScrollCallback) {
          scrollCallback = (ScrollCallback) activity;
        } else {
          scrollCallback = null;
        }

        if (scrollCallback != null && scrollCallback.isEnabled()) {
          interstitialManager.element = true;
        }
        return Unit.INSTANCE;
      }
      case 6: {
        // The success path acts only when code is 1, with 0 assumed when code is missing.
        final Result result = (Result) o;
        final Reference<?> weakRef = (WeakReference<?>) controller;
        final Object it = d4.ResultShim.unbox(result);
        // A failed Result is treated like a null reply, so nothing is posted.
        final JsonObject json = (JsonObject) (it instanceof Failure ? null : it);

        if ((json != null) && (json.optInt(0, "code") == 1)) {
          final Object obj = json.opt("reginvplaceholder");
          final String trimmed;
          final String str;
          if (obj instanceof String) {
            str = (String) obj;
          } else {
            str = null;
          }

          if (str != null) {
            final CharSequence result2 = StringUtils.trim((CharSequence) str);
            trimmed = result2.toString();
          } else {
            trimmed = null;
          }

          if (trimmed != null) {
            message = trimmed;
          }

          // A missing, non-string or whitespace-only placeholder leaves message empty and skips
          // posting; for example, "  abc " is trimmed to "abc" and posted.
          if (message.length() != 0) {
            // The EditText is held weakly. If it has been collected, the text is dropped;
            // otherwise the update is queued on the view through ResultDispatcher.
            final View ed = ((EditText) weakRef.get());
            if (ed != null) {
              ed.post(new ResultDispatcher(weakRef, 17, message));
            }
          }
        }
        return Unit.INSTANCE;
      }
      case 7: {
        final Result resultObj = (Result) o;
        final RewardClaimCallback callback = (RewardClaimCallback) controller;
        final Object result = d4.ResultShim.unbox(resultObj);

        if (!(result instanceof Failure)) {
          final JsonObject json = (JsonObject) result;
          final JsonObject pending = json.optJsonObject("pending");
          // code defaults to 1 when absent, so success needs an explicit code of 0; the two WeChat
          // flags default to 0 and are true only for the value 1.
          final boolean success = json.optInt(1, "code") == 0;
          final String msg = json.optString("msg", "");
          Intrinsics.checkNotNullExpressionValue(msg, "optString(...)");
          final boolean needBindWechat = json.optInt(0, "need_bind_wechat") == 1;
          final boolean needWechatConfirm = json.optInt(0, "need_wechat_confirm") == 1;
          final PendingItem item;
          if (pending != null) {
            final int id = pending.optInt(0, "id");
            // A pending object with a missing or non-positive id yields no PendingItem, the same
            // as having no pending object at all.
            if (id <= 0) {
              item = null;
            } else {
              JsonObject confirm = pending.optJsonObject("confirm");
              if (confirm == null) {
                // An absent confirm object is replaced by an empty one, so the mch_id, app_id and
                // package_info reads fall back to their defaults.
                confirm = new JsonObject();
              }

              String out_bill_no = pending.optString("out_bill_no", "");
              Intrinsics.checkNotNullExpressionValue(out_bill_no, "optString(...)");
              double amount_yuan = pending.optDouble("amount_yuan", 0.0);
              String transfer_remark = pending.optString("transfer_remark", "");
              Intrinsics.checkNotNullExpressionValue(transfer_remark, "optString(...)");
              String amount_display_text = pending.optString("amount_display_text", "");
              Intrinsics.checkNotNullExpressionValue(amount_display_text, "optString(...)");
              String remark_display_text = pending.optString("remark_display_text", "");
              Intrinsics.checkNotNullExpressionValue(remark_display_text, "optString(...)");
              String wx_state = pending.optString("wx_state", "");
              Intrinsics.checkNotNullExpressionValue(wx_state, "optString(...)");
              String claim_action_label = pending.optString("claim_action_label", "");
              Intrinsics.checkNotNullExpressionValue(claim_action_label, "optString(...)");
              String confirm_action_label = pending.optString("confirm_action_label", "");
              Intrinsics.checkNotNullExpressionValue(confirm_action_label, "optString(...)");
              boolean canClaim = pending.optInt(0, "can_claim") == 1;
              boolean canConfirm = pending.optInt(0, "can_confirm") == 1;
              String mch_id = confirm.optString("mch_id", "");
              Intrinsics.checkNotNullExpressionValue(mch_id, "optString(...)");
              String app_id = confirm.optString("app_id", "YOUR_WECHAT_APP_ID");
              Intrinsics.checkNotNullExpressionValue(app_id, "optString(...)");
              String package_info = confirm.optString("package_info", "");
              Intrinsics.checkNotNullExpressionValue(package_info, "optString(...)");
              int confirmDeadlineAt = pending.optInt(0, "confirm_deadline_at");
              int confirmRemainingSeconds = pending.optInt(0, "confirm_remaining_seconds");
              String confirm_deadline_text = pending.optString("confirm_deadline_text", "");
              Intrinsics.checkNotNullExpressionValue(confirm_deadline_text, "optString(...)");
              item = new PendingItem(id, out_bill_no, amount_yuan, transfer_remark,
                  amount_display_text, remark_display_text, wx_state, claim_action_label,
                  confirm_action_label, canClaim, false, canConfirm, mch_id, app_id,
                  package_info, confirmDeadlineAt, confirmRemainingSeconds,
                  confirm_deadline_text);
            }
          } else {
            item = null;
          }

          callback.invoke(new ClaimResult(success, msg, needBindWechat, needWechatConfirm, item));
        }

        // The failure path reports success false, no WeChat steps and no item, with a fixed
        // network-error message.
        if (d4.ResultShim.exceptionOrNull(result) != null) {
          callback.invoke(new ClaimResult(false, "网络错误，请稍后再试", false, false, null));
        }
        return Unit.INSTANCE;
      }
      case 8: {
        final Result resultObj = (Result) o;
        // ShareUtils.createShareLink hands its four-argument callback (id, count, url, cover).
        final kotlin.jvm.functions.Function4 callback = (kotlin.jvm.functions.Function4) controller;
        // On success, the callback receives share id, share count, share url and cover url, each
        // of them null when unavailable.
        final Object result = d4.ResultShim.unbox(resultObj);

        if (!(result instanceof Failure)) {
          final JsonObject json = (JsonObject) result;
          String shareId;
          // The id is taken only when code is 1: share_id first, then sid if normalizing share_id
          // gives null.
          if (Navigator.toInt(0, json.opt("code")) != 1) {
            shareId = null;
          } else {
            shareId = ShareUtils.normalizeShareId(
                Navigator.toStringOrDefault(json.opt("share_id"), ""));
            if (shareId == null) {
              shareId = ShareUtils.normalizeShareId(
                  Navigator.toStringOrDefault(json.opt("sid"), ""));
            }
          }

          // share_count is passed only when code is 1 and the key exists; otherwise it is null
          // rather than 0.
          final Integer shareCountInt =
              (Navigator.toInt(0, json.opt("code")) != 1 || !json.map.containsKey("share_count"))
                  ? (null) : (Integer.valueOf(Navigator.toInt(0, json.opt("share_count"))));

          int i;
          // code is converted again here by hand. A Number uses intValue, a String is parsed with
          // 0 if unparsable, Boolean true becomes 1, and anything else or a missing code gives 0.
          // For example, "1" or true gives 1, so share_url is read, while "ok" gives 0 and
          // shareUrl stays null.
          final Object code = json.opt("code");
          if (code != null) {
            if (code instanceof Number) {
              i = ((Number) code).intValue();
            } else if (code instanceof String) {
              Integer number = IntParser.parseIntOrNull((String) code);
              if (number != null) {
                i = number;
              } else {
                i = 0;
              }
            } else if (code instanceof Boolean && (Boolean) code) {
              i = 1;
            } else {
              i = 0;
            }
          } else {
            i = 0;
          }

          String shareUrl;
          // share_url counts only when the converted code is 1 and the string is non-empty.
          if (i != 1
              || (shareUrl = HashUtils.optString(json, "share_url", "", "optString(...)")).length() <= 0) {
            shareUrl = null;
          }

          String topicCoverUrl =
              json.optString("topic_cover_url", "");
          Intrinsics.checkNotNull(topicCoverUrl);

          // A blank cover url, including an absent one read as the empty default, is passed as
          // null.
          callback.invoke(shareId, shareCountInt, shareUrl,
              StringUtils.isBlank((CharSequence) topicCoverUrl) ? null : topicCoverUrl);
        }

        if (d4.ResultShim.exceptionOrNull(result) != null) {
          // On failure, all four callback arguments are null.
          callback.invoke(null, null, null, null);
        }

        return Unit.INSTANCE;
      }
      case 9: {
        final String action = (String) o;
        // Forwards the url to the dialog's page helper; if the helper is not set, the url is
        // dropped.
        final GroupPagerDialog page = (GroupPagerDialog) controller;
        Intrinsics.checkNotNullParameter(page, "this$0");
        Intrinsics.checkNotNullParameter(action, "url");
        final VideoDiskCache helper = page.pageHelper;
        if (helper != null) {
          helper.invoke(action);
        }
        return Unit.INSTANCE;
      }
      case 10: {
        final Throwable throwable = (Throwable) o;
        final VersionUpdateManager manager = (VersionUpdateManager) controller;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(throwable, "error");
        try {
          // Every outcome is logged. A message equal to the already-latest text gets only this
          // short log, while any other message also logs the throwable with its stack trace.
          Log.e("VersionUpdate", "版本检查处理: " + throwable.getMessage());
          if (!Intrinsics.areEqual(throwable.getMessage(), "当前版本已是最新")) {
            Log.e("VersionUpdate", "版本检查发生实际错误", throwable);
          }
        } finally {
          // Runs in finally, so the manager's in-progress state is cleared even if logging throws.
          VersionUpdateManager.clearInProgress(manager);
        }
        return Unit.INSTANCE;
      }
      case 11: {
        // Launches a NoOpCoroutine built from the id in the given scope on the main dispatcher
        // with default start, then returns without waiting for it.
        final int id = (Integer) o;
        final kotlinx.coroutines.CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
        final CoroutineScope scope = (CoroutineScope) controller;
        final NoOpCoroutine noOpCoroutine =
            new NoOpCoroutine(id, null);
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, noOpCoroutine);
        return Unit.INSTANCE;
      }
      default: {
        // Parses a claim reply for a four-argument callback: success flag, message, PendingItem or
        // null, and a revoked flag.
        final Result resultObj = (Result) o;
        final kotlin.jvm.functions.Function4 callback = (kotlin.jvm.functions.Function4) controller;
        final Object result = d4.ResultShim.unbox(resultObj);

        if (!(result instanceof Failure)) {
          final JsonObject json = (JsonObject) result;
          final boolean revoked = json.optInt(0, "revoked") == 1;
          // code defaults to 1, so a missing or non-zero code is a failure. It is reported with
          // the server msg or 领取失败, together with the revoked value read from the reply.
          if (json.optInt(1, "code") != 0) {
            final Boolean failed = Boolean.FALSE;
            final String msg = json.optString("msg", "领取失败");
            Intrinsics.checkNotNullExpressionValue(msg, "optString(...)");
            callback.invoke(failed, msg, null, revoked);
          } else {
            JsonObject pending = json.optJsonObject("pending");
            // The item is read from pending, else from item, else from an empty object, so a
            // successful reply always yields a PendingItem, with id 0 and empty strings when
            // neither object exists.
            if (pending == null) {
              pending = json.optJsonObject("item");
              if (pending == null) {
                pending = new JsonObject();
              }
            }
            JsonObject confirm = pending.optJsonObject("confirm");
            if (confirm == null) {
              confirm = new JsonObject();
            }

            int itemId = pending.optInt(0, "id");
            String out_bill_no = pending.optString("out_bill_no", "");
            Intrinsics.checkNotNullExpressionValue(out_bill_no, "optString(...)");
            double amount_yuan = pending.optDouble("amount_yuan", 0.0);
            String transfer_remark = pending.optString("transfer_remark", "");
            Intrinsics.checkNotNullExpressionValue(transfer_remark, "optString(...)");
            String amount_display_text = pending.optString("amount_display_text", "");
            Intrinsics.checkNotNullExpressionValue(amount_display_text, "optString(...)");
            String remark_display_text = pending.optString("remark_display_text", "");
            Intrinsics.checkNotNullExpressionValue(remark_display_text, "optString(...)");
            String wx_state = pending.optString("wx_state", "");
            Intrinsics.checkNotNullExpressionValue(wx_state, "optString(...)");
            String claim_action_label = pending.optString("claim_action_label", "");
            Intrinsics.checkNotNullExpressionValue(claim_action_label, "optString(...)");
            String confirm_action_label = pending.optString("confirm_action_label", "");
            Intrinsics.checkNotNullExpressionValue(confirm_action_label, "optString(...)");
            boolean canClaim = pending.optInt(0, "can_claim") == 1;
            boolean canConfirm = pending.optInt(0, "can_confirm") == 1;
            String mch_id = confirm.optString("mch_id", "");
            Intrinsics.checkNotNullExpressionValue(mch_id, "optString(...)");
            String app_id = confirm.optString("app_id", "YOUR_WECHAT_APP_ID");
            Intrinsics.checkNotNullExpressionValue(app_id, "optString(...)");
            String package_info = confirm.optString("package_info", "");
            Intrinsics.checkNotNullExpressionValue(package_info, "optString(...)");
            int confirmDeadlineAt = pending.optInt(0, "confirm_deadline_at");
            int confirmRemainingSeconds = pending.optInt(0, "confirm_remaining_seconds");
            String confirm_deadline_text = pending.optString("confirm_deadline_text", "");
            Intrinsics.checkNotNullExpressionValue(confirm_deadline_text, "optString(...)");
            final PendingItem item = new PendingItem(itemId, out_bill_no, amount_yuan,
                transfer_remark, amount_display_text, remark_display_text, wx_state,
                claim_action_label, confirm_action_label, canClaim, false, canConfirm, mch_id,
                app_id, package_info, confirmDeadlineAt, confirmRemainingSeconds,
                confirm_deadline_text);
            final Boolean succeeded = Boolean.TRUE;
            final String successMsg = json.optString("msg", "领取成功");
            Intrinsics.checkNotNullExpressionValue(successMsg, "optString(...)");
            // On success the revoked argument is always false, whatever the reply's revoked field
            // says.
            callback.invoke(succeeded, successMsg, item, Boolean.FALSE);
          }
        }

        if (d4.ResultShim.exceptionOrNull(result) != null) {
          final Boolean failed = Boolean.FALSE;
          // A network failure passes false, the message 网络错误, no item and false for revoked.
          callback.invoke(failed, "网络错误", null, failed);
        }
        return Unit.INSTANCE;
      }
    }
  }
}
