/*
 * Runs one of many small jobs on behalf of UI controllers, picked by taskId inside run(). Each
 * constructor stores up to three arguments in firstArg, secondArg and target, and the chosen case
 * casts them back to the types it expects, so the constructor's slot layout and the case that
 * reads it must agree. Many cases receive a kotlin.Result through d4.ResultShim: they act on the
 * unboxed success value, then check exceptionOrNull separately for the failure path. Case 0 syncs
 * the emoji catalog and image cache on disk. The other cases update chat rooms, message lists,
 * topic votes, publish screens, share prompts, liked-content details and the profile avatar on
 * their controllers, and several of them delegate to the private helpers declared before run().
 */
package app.emoji;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.bcp.ActionTask;
import app.bcp.TopicSelectionInfo;
import app.bcp.MessageFilter;
import app.bcp.ScrollMode;
import app.bcp.MultiTypeAdapter;
import app.bcp.TalkMessageAdapter;
import app.bcp.BcpTalkMessage;
import app.bcp.Batch;
import app.bcp.SubmitResult;
import app.bcp.CallbackDispatcher;
import app.bcp.PoolStatusCache;
import app.bcp.AutoScrollMode;
import app.bcp.WaitingDiscussionStart;


import app.scroll.ScrollTracker;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.EventLogger;
import app.campus.UrlUtils;


import app.json.JsonArray;
import app.json.JsonObject;

import app.data.AppUtils2;

import app.text.DataSourceHelper;
import app.util.HashUtils;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.callbacks2.HuatiItem;

import app.message.SystemMessage;
import app.message.LanvivikPeekManager;
import app.message.LanvivikRequest;
import app.message.FlightKey;

import app.lanvivik.MappedPage;
import app.lanvivik.TopicShareGuestAction;
import app.lanvivik.LanvivikActionCallback;
import app.lanvivik.LanvivikMessageAdapter;
import app.lanvivik.LanvivikItem;
import app.lanvivik.BottomSheetUtils;

import app.ui3.FollowerAdapter;
import app.ui3.ReceivedLikeGroup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lordetor.qlb.pages.Bcp.Bcp0Controller;
import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.pages.Bcp.TopicPoolVoteController;
import com.lordetor.qlb.pages.Bcp.YzbcptopicController;
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.pages.CysaLor.CysaLorListViewController;
import com.lordetor.qlb.pages.CysaLor.CysaLorPEditViewController;
import com.lordetor.qlb.pages.CysaLor.ppublish.CourseppublishViewController;
import com.lordetor.qlb.pages.DongtaiEdit.DongtaiPEditViewController;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.Message.MessageController;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikCommentBodyView;
import com.lordetor.qlb.pages.Lanvivik.LanvivikHuatiViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusOnsiteActivity;
import com.lordetor.qlb.pages.User.LikesReceivedDetailViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;

import java.io.File;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * One runnable shared by many posted tasks; {@code taskId} selects which one runs.
 */
public final class BackgroundTask implements Runnable {
   /**
    * The four fields are final and are set only by the constructors. Which slot holds what differs
    * per taskId, so a field's meaning depends on the case that reads it, and the same field can
    * hold a controller, a string or a boxed result in different tasks.
    */
   public final int taskId;
   public final Object firstArg;
   public final Object secondArg;
   public final Object target;

   /**
    * Task 18 asks LanvivikPeekManager for a peek of flightRequest and merges callers that share
    * one request and one signed-in user. With no current openId, the fetch goes straight out with
    * listener and is not tracked. Otherwise a FlightKey made of the request plus the openId is the
    * shared key in pendingKeys, activeKeys and peekResults.
    */
   private final void registerPendingRequest() {
      Context controller = (MessageReplyPeekViewController)this.firstArg;
      LanvivikRequest flightRequest = (LanvivikRequest)this.secondArg;
      kotlin.jvm.functions.Function1 listener = (kotlin.jvm.functions.Function1)this.target;
      String openId = AppUtils.currentOpenId(controller);
      // A null openId becomes the empty string, so the single length test below covers both the
      // null and the empty case.
      String snapshotUserOpenId = openId == null ? "" : openId;
      kotlin.Lazy lazyState = LanvivikPeekManager.mainHandler;
      if (snapshotUserOpenId.length() == 0) {
         Context applicationContext = controller.getApplicationContext();
         LanvivikPeekManager.fetchPeek(applicationContext, flightRequest, true, null, listener);
      } else {
         // Keying on the user as well as the request means the same request made under two
         // different accounts gets two separate keys and two fetches instead of sharing one.
         FlightKey key = new FlightKey(flightRequest, snapshotUserOpenId);
         Set inFlight = LanvivikPeekManager.pendingKeys;
         boolean alreadyInFlight = inFlight.contains(key);
         Set active = LanvivikPeekManager.activeKeys;
         LinkedHashMap listeners = LanvivikPeekManager.peekResults;
         if (alreadyInFlight) {
            // Another request for the same key is running: just queue the listener.
            Object listenerList = listeners.get(key);
            if (listenerList == null) {
               listenerList = new ArrayList<>();
               listeners.put(key, listenerList);
            }

            ((List)listenerList).add(listener);
            // Both branches add the key to activeKeys and call cancelRequestsExcept with it. A
            // caller joining a running request therefore refreshes the key's standing just as a
            // caller starting a new one does.
            active.add(key);
            LanvivikPeekManager.cancelRequestsExcept(key);
            inFlight.size();
         } else {
            LanvivikPeekManager.cancelRequestsExcept(key);
            inFlight.add(key);
            active.add(key);
            // The listener list starts with just this caller. Later duplicates for the same key
            // append to this list in the branch above instead of starting another fetch.
            listeners.put(key, CollectionsKt.arrayListOf(new kotlin.jvm.functions.Function1[]{listener}));
            inFlight.size();
            Context applicationContext = controller.getApplicationContext();
            // Unlike the signed-out path, listener is not passed here. The fetch result goes to a
            // CallbackDispatcher built from the key, the application context, the openId and the
            // request, with kind 3. The listener only sits in the peekResults list stored for this
            // key.
            LanvivikPeekManager.fetchPeek(applicationContext, flightRequest, true, null, new CallbackDispatcher(key, applicationContext, snapshotUserOpenId, flightRequest, 3));
         }
      }
   }

   /**
    * Task 19 applies the system-message result in firstArg to MessageController. It rebuilds
    * messages and messageMap from the response's list array, refreshes the adapter and passes true
    * to listener. On failure it logs the error, empties both collections, refreshes the adapter
    * and passes false.
    */
   private final void loadMessages() {
      int stable = MessageController.STABLE;
      MessageController controller = (MessageController)this.secondArg;
      kotlin.jvm.functions.Function1 listener = (kotlin.jvm.functions.Function1)this.target;
      Object value = d4.ResultShim.unbox(this.firstArg);
      boolean failed = value instanceof kotlin.Result.Failure;
      LinkedHashMap messageMap = controller.messageMap;
      ArrayList messages = controller.messages;
      kotlin.Lazy adapterLazy = controller.adapterLazy;
      if (!failed) {
         JsonObject response = (JsonObject)value;
         messages.clear();
         messageMap.clear();
         // When the response has no list array, both collections stay empty, yet the adapter is
         // still refreshed and listener still receives true.
         JsonArray listArr = response.optArray("list");
         messages.clear();
         messageMap.clear();
         if (listArr != null) {
            int size = listArr.values.size();

            for(int i = 0; i < size; ++i) {
               JsonObject itemObj = listArr.getObject(i);
               String content = HashUtils.optStringChecked(itemObj, "comment_content", "", "optString(...)");
               // Ids default to "0". Several items without an id therefore overwrite one another
               // in messageMap, while every one of them is still added to messages.
               String id = itemObj.optString("id", "0");
               // The time falls back to time1, and then to the empty string when neither key is
               // present.
               String timeStr = itemObj.optString("time", itemObj.optString("time1", ""));
               Object typeValue = itemObj.opt("type");
               int type;
               // A missing type is 0, a number is truncated to int, a string is parsed by StringsKt.toIntOrNull
               // with 0 on null, Boolean true is 1, and anything else is 0.
               if (typeValue == null) {
                  type = 0;
               } else if (typeValue instanceof Number) {
                  type = ((Number)typeValue).intValue();
               } else if (typeValue instanceof String) {
                  Integer parsed = StringsKt.toIntOrNull((String)typeValue);
                  type = parsed != null ? parsed : 0;
               } else if (typeValue instanceof Boolean && (Boolean)typeValue) {
                  type = 1;
               } else {
                  type = 0;
               }

               String postId = itemObj.optString("postid", "");
               SystemMessage item = new SystemMessage(type, id, content, timeStr, postId);
               // Items with empty comment_content are parsed but go into neither collection. For
               // example, an item with content "" and id 5 is never shown and never indexed.
               if (content.length() > 0) {
                  messages.add(item);
                  messageMap.put(id, item);
                  item.toString();
               }
            }
         }

         // hasSystemMessages records only whether optArray returned a list, so it does not depend
         // on how many items survived the content filter.
         controller.hasSystemMessages = response.optArray("list") != null;
         ((RecyclerView.Adapter)adapterLazy.getValue()).notifyDataSetChanged();
         listener.invoke(Boolean.TRUE);
      }

      // Failure is detected separately through exceptionOrNull on the same unboxed value, so this
      // block does not depend on the branch above.
      Throwable exception = d4.ResultShim.exceptionOrNull(value);
      if (exception != null) {
         DataSourceHelper.logError("加载系统消息错误: ", exception.getMessage(), "MessageController");
         controller.hasSystemMessages = false;
         messages.clear();
         messageMap.clear();
         ((RecyclerView.Adapter)adapterLazy.getValue()).notifyDataSetChanged();
         listener.invoke(Boolean.FALSE);
      }
   }

   /**
    * Task 21 handles a recalled or unavailable message id on either of two screens. It removes the
    * message, clears the reply target when that target points at the id, and then shows the
    * response's msg as a toast, whatever the screen type.
    */
   private final void dismissReplyTarget() {
      Context context = (Context)this.target;
      String id = (String)this.firstArg;
      JsonObject response = (JsonObject)this.secondArg;
      // Whether the recalled message is the one currently being replied to.
      boolean replyTargetMatches = true;
      if (context instanceof LanvivikViewController) {
         LanvivikViewController controller = (LanvivikViewController)context;
         // Ids are trimmed before every comparison. A blank id skips all screen updates, but the
         // toast at the end still appears.
         String messageId = StringsKt.trim(id).toString();
         if (messageId.length() != 0) {
            LanvivikItem item = controller.findMessageById(messageId);
            // On this screen the recall listener is told first, and the item is looked up before
            // removal so that removeRecalledMessage receives it. The peek screen below passes null
            // instead.
            kotlin.jvm.functions.Function1 onRecalled = controller.onMessageRecalled;
            if (onRecalled != null) {
               onRecalled.invoke(messageId);
            }

            controller.removeRecalledMessage(item, messageId);
            LanvivikItem replyTarget = controller.replyTarget;
            if (replyTarget != null) {
               // A reply target matches by its server id, or by its trimmed fakeId when the server
               // id differs. For example, a target with id "12" and fakeId " c9 " matches
               // messageId "c9".
               if (!Objects.equals(replyTarget.id, messageId)) {
                  String clientMsgId = replyTarget.fakeId;
                  if (!Objects.equals(clientMsgId != null ? StringsKt.trim(clientMsgId).toString() : null, messageId)) {
                     replyTargetMatches = false;
                  }
               }
            } else {
               replyTargetMatches = false;
            }

            // The saved replyTargetId is checked as well. The input is therefore reset even when
            // replyTarget is already null but the stored id still names the recalled message.
            if (Objects.equals(controller.replyTargetId, messageId) || replyTargetMatches) {
               controller.replyTargetId = null;
               controller.replyTarget = null;
               CommentInputView input = controller.commentInput;
               if (input != null) {
                  input.resetHint((String)controller.inputHints.defaultHint);
               }
            }
         }
      } else if (context instanceof MessageReplyPeekViewController) {
         MessageReplyPeekViewController controller = (MessageReplyPeekViewController)context;
         String messageId = StringsKt.trim(id).toString();
         if (messageId.length() != 0) {
            LanvivikItem replyTarget = controller.replyTarget;
            if (replyTarget != null) {
               if (!Objects.equals(replyTarget.id, messageId)) {
                  String clientMsgId = replyTarget.fakeId;
                  if (!Objects.equals(clientMsgId != null ? StringsKt.trim(clientMsgId).toString() : null, messageId)) {
                     replyTargetMatches = false;
                  }
               }
            } else {
               replyTargetMatches = false;
            }

            // Here the match is decided before removal and nothing is looked up, so
            // removeRecalledMessage only gets the id.
            controller.removeRecalledMessage(null, messageId);
            if (Objects.equals(controller.replyTargetId, messageId) || replyTargetMatches) {
               controller.replyTargetId = null;
               controller.replyTarget = null;
               CommentInputView input = controller.commentInput;
               if (input != null) {
                  input.resetHint((String)controller.inputHints.defaultHint);
               }
            }
         }
      }

      // A fixed fallback text is used when the response has no msg. The toast is shown for any
      // context, including one that is neither of the two screens.
      String message = response.optString("msg", "内容已撤回或不可用");
      AppUtils.showToast(context, message, 700L, MessageType.INFO);
   }

   /**
    * Task 22 handles the room-entry check. Alert 0 opens LanvivikViewController for the item's
    * identifier. Alerts 1 to 4 show a status toast, and alert 2 also removes the room from the
    * topic list. Any other nonzero alert does nothing. A failed result logs the error and shows an
    * error toast.
    */
   private final void enterRoom() {
      int stable = LanvivikHuatiViewController.STABLE;
      LanvivikHuatiViewController controller = (LanvivikHuatiViewController)this.secondArg;
      HuatiItem huati = (HuatiItem)this.target;
      Object value = d4.ResultShim.unbox(this.firstArg);
      if (!(value instanceof kotlin.Result.Failure)) {
         JsonObject response = (JsonObject)value;
         // optInt takes its default first, so a response without alert reads as 0 and opens the
         // room.
         int alert = response.optInt(0, "alert");
         int topicId = huati.identifier;
         if (alert != 0) {
            MessageType level = MessageType.INFO;
            if (alert != 1 && alert != 2) {
               if (alert != 3) {
                  if (alert == 4) {
                     AppUtils.showToast(controller, "将于1分钟之内开始，请稍等", 700L, level);
                  }
               } else {
                  // For alert 3, the toast invites a long press to book only while
                  // huati.appointment is 0. Otherwise it only says the room is not open yet.
                  AppUtils.showToast(controller, huati.appointment == 0 ? "尚未开启，长按预约" : "尚未开启", 700L, level);
               }
            } else {
               AppUtils.showToast(controller, "房间已关闭", 700L, level);
               if (alert == 2) {
                  // The room is gone for good: drop it from the list.
                  ArrayList topics = controller.topics;
                  // This is a linear search by identifier. An index of -1 means the room is no
                  // longer in the list, and then neither the list nor the adapter changes.
                  int index = -1;
                  int position = 0;
                  for (Object topic : topics) {
                     if (((HuatiItem)topic).identifier == topicId) {
                        index = position;
                        break;
                     }
                     position++;
                  }

                  if (index != -1) {
                     topics.remove(index);
                     RecyclerView.Adapter huatiAdapter = controller.huatiAdapter;
                     // notifyItemRemoved with the same index keeps the adapter in step with the
                     // shortened list without rebinding every row.
                     huatiAdapter.notifyItemRemoved(index);
                  }
               }
            }
         } else {
            Intent intent = new Intent(controller, LanvivikViewController.class);
            intent.putExtra("topic_id", topicId);
            intent.addFlags((intent.getBooleanExtra("tab_root", false) ? 131072 : 67108864) | 0x20010000);
            controller.startActivity(intent);
            // Passing 0 and 0 to overridePendingTransition right after startActivity suppresses
            // the switch animation.
            controller.overridePendingTransition(0, 0);
         }
      }

      Throwable error = d4.ResultShim.exceptionOrNull(value);
      if (error != null) {
         Log.e("EnterRoom", "进入房间失败", error);
         AppUtils.showToast(controller, "进入房间失败", 700L, MessageType.ERROR);
      }
   }

   /**
    * Task 24 shows the persist dialog unless the activity is finishing or destroyed, or a dialog
    * is already showing. The new dialog is stored on the controller so that later calls can see
    * it.
    */
   private final void showPersistDialog() {
      int stable = LanvivikViewController.STABLE;
      LanvivikViewController controller = (LanvivikViewController)this.secondArg;
      String persistVersion = (String)this.firstArg;
      kotlin.jvm.functions.Function0 onConfirm = (kotlin.jvm.functions.Function0)this.target;
      if (!controller.isFinishing() && !controller.isDestroyed()) {
         Dialog dialog = controller.persistDialog;
         // A stored dialog that has been dismissed does not block a new one; only isShowing
         // prevents a second dialog.
         if (dialog == null || !dialog.isShowing()) {
            controller.persistDialog = com.bumptech.glide.c_2.O(controller, new ActionTask(controller, persistVersion, onConfirm, 5), new LanvivikActionCallback(22, controller), new LanvivikActionCallback(23, controller));
         }
      }
   }

   /**
    * Task 25 logs the message count of the mapped page, then passes the same page object on to
    * callback.
    */
   private final void logMessages() {
      EventLogger logger = (EventLogger)this.firstArg;
      MappedPage page = (MappedPage)this.secondArg;
      kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1)this.target;
      logger.logEvent("msgs=" + page.topicData.messages.size());
      callback.invoke(page);
   }

   /**
    * Task 26 decides whether a guest may go on with the share action. If access was granted
    * earlier, onSuccess runs at once. Otherwise the response is given to d_2.w, whose pair is read
    * as a blocked flag and a message. The user then either sees the guest dialog or is granted
    * access.
    */
   private final void handleShareResult() {
      int stable = TopicShareGuestViewController.STABLE;
      TopicShareGuestViewController controller = (TopicShareGuestViewController)this.firstArg;
      // Nothing runs on a finishing or destroyed activity, so a result that arrives late is
      // dropped without side effects.
      if (!controller.isFinishing() && !controller.isDestroyed()) {
         boolean granted = controller.granted;
         TopicShareGuestAction onSuccess = (TopicShareGuestAction)this.secondArg;
         if (granted) {
            onSuccess.invoke();
         } else {
            Object value = d4.ResultShim.unbox(this.target);
            boolean failed = value instanceof kotlin.Result.Failure;
            if (!failed) {
               JsonObject response = (JsonObject)value;
               if (response != null) {
                  kotlin.Pair result = com.bumptech.glide.d_2.w(controller, response);
                  boolean blocked = (Boolean)result.getFirst();
                  String message = (String)result.getSecond();
                  com.bumptech.glide.d_2.G(controller);
                  com.bumptech.glide.d_2.B(controller);
                  if (blocked) {
                     Dialog dialog = controller.guestDialog;
                     // If the guest dialog is already up, the method returns without stacking a
                     // second one.
                     if (dialog != null && dialog.isShowing()) {
                        return;
                     }

                     controller.showGuestDialog(message, onSuccess);
                     return;
                  }

                  // Setting granted before running onSuccess sends later results for this
                  // controller down the fast path at the top.
                  controller.granted = true;
                  controller.onGranted();
                  onSuccess.invoke();
                  return;
               }
            }

            // A failed result or a null response reaches this fallback. If the d_2.B call returns
            // true, access is granted as above. Otherwise the guest dialog opens with an empty
            // message, unless one is already showing.
            Throwable error = d4.ResultShim.exceptionOrNull(value);
            if (error != null) {
               error.getMessage();
            }

            if (com.bumptech.glide.d_2.B(controller)) {
               controller.granted = true;
               controller.onGranted();
               onSuccess.invoke();
            } else {
               Dialog dialog = controller.guestDialog;
               if (dialog == null || !dialog.isShowing()) {
                  controller.showGuestDialog("", onSuccess);
               }
            }
         }
      }
   }

   /**
    * Task 28 replaces the controller's like items with the given list. When detail JSON is
    * present, it also merges the parsed group into the current one, field by field, before calling
    * refreshUi. The table adapter is refreshed in both cases.
    */
   private final void refreshGroupDetail() {
      int stable = LikesReceivedDetailViewController.STABLE;
      LikesReceivedDetailViewController controller = (LikesReceivedDetailViewController)this.firstArg;
      ArrayList list = (ArrayList)this.secondArg;
      ArrayList likes = controller.items;
      // Clearing and then adding keeps the same list object the controller holds, instead of
      // swapping in a new one.
      likes.clear();
      likes.addAll(list);
      JsonObject detailObj = (JsonObject)this.target;
      if (detailObj != null) {
         ReceivedLikeGroup updated = AppUtils2.parseContentItem(detailObj);
         ReceivedLikeGroup current = controller.group;

         // Fields missing from the update keep their current values.
         String updatedTime = updated.contentImageUrl;
         // For example, an update with contentImageUrl "" keeps the current URL, while "/a.png"
         // replaces it.
         String newPublishedTime = updatedTime.length() == 0 ? current.contentImageUrl : updatedTime;
         String updatedTitle = updated.contentPreview;
         String newTitle = updatedTitle.length() == 0 ? current.contentPreview : updatedTitle;
         // The image flag only turns on, never off: a non-empty image URL, or either group
         // being marked as image, keeps it true.
         boolean newPublishState = StringsKt.trim(newPublishedTime).toString().length() > 0 || updated.contentIsImage || current.contentIsImage;
         int updatedClickLimit = updated.contentOwnerId;
         // A zero contentOwnerId counts as missing and keeps the current value.
         int newClickLimit = updatedClickLimit == 0 ? current.contentOwnerId : updatedClickLimit;
         String updatedSubject = updated.topicTitle;
         String newSubject = updatedSubject.length() == 0 ? current.topicTitle : updatedSubject;
         String updatedPreview = updated.contentPreviewType;
         String newPreview = updatedPreview.length() == 0 ? current.contentPreviewType : updatedPreview;
         // The image count never decreases on refresh.
         int newTotalCount = Math.max(updated.contentImageCount, current.contentImageCount);
         int updatedDisplayedCount = updated.likeCount;
         // A like count of 0 or below keeps the current value.
         int newDisplayedCount = updatedDisplayedCount <= 0 ? current.likeCount : updatedDisplayedCount;
         // Identity, type, latest liker and times always come from the current group, never from the update.
         String newContentId = current.contentId;
         String newReceiverOpenId = current.latestLikerName;
         String newSourceKey = current.latestLikerAvatar;
         String newClientMsgId = current.time1;
         int newChatType = current.latestLikerId;
         int newDisplayNameIndex = current.time;
         int newGroupType = current.contentType;
         // The constructor's argument order differs from the order the fields are read above. A
         // new group object replaces the old one instead of the old one being changed.
         controller.group = new ReceivedLikeGroup(newContentId, newGroupType, newClickLimit, newSubject, newTitle, newPreview, newPublishState, newPublishedTime, newTotalCount, newDisplayedCount, newChatType, newReceiverOpenId, newSourceKey, newDisplayNameIndex, newClientMsgId);
         controller.refreshUi();
      }

      // getAdapter can return null before an adapter is attached, and then no refresh happens.
      RecyclerView tableView = controller.tableView;
      RecyclerView.Adapter adapter = tableView.getAdapter();
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }
   }

   /**
    * Dispatches on taskId. Cases 18, 19, 21, 22, 24, 25, 26 and 28 call the helpers above. Any id
    * without its own case, including 16, falls to the default avatar-review branch.
    */
   @Override
   public final void run() {
      switch (this.taskId) {
         case 0: {
            // Refresh the cached emoji catalog and download any images it is missing.
            Context context = (Context)this.target;
            // firstArg holds the installed catalog version and secondArg the previous entry list,
            // matching the slots of the Context constructor.
            String installedVersion = (String)this.firstArg;
            ArrayList previous = (ArrayList)this.secondArg;

            try {
               Object jsonNull = JsonObject.NULL;
            } catch (Exception ignored) {
               return;
            }

            EmojiManager manager = EmojiManager.INSTANCE;

            try {
               // A null result from downloadBytes ends the sync without touching the cache.
               byte[] catalogBytes = manager.downloadBytes(new URL("https://emojihost.example/emoji/catalog"), 262144);
               if (catalogBytes != null) {
                  Charset charset = kotlin.text.Charsets.UTF_8;
                  String catalogText = new String(catalogBytes, charset);
                  // A catalog that fails to parse throws into the catch below, so the old cache is
                  // kept.
                  JsonObject catalog = new JsonObject(catalogText);
                  ArrayList entries = manager.parseManifest(catalog);
                  // isValid is run with 200 on the full manifest and with 2000 on the diffed
                  // targets, and both checks must pass before anything is written.
                  if (manager.isValid(catalog, entries, 200)) {
                     Integer comparison = app.data.AppUtils.compareVersions(catalog.getString("version"), installedVersion);
                     // Syncs only when compareVersions returns exactly 1. Equal, lower, or
                     // incomparable (null) versions keep the current cache.
                     if (comparison != null && comparison.intValue() == 1) {
                        // A null result from diffAgainstPrevious ends the sync with the old cache
                        // in place.
                        ArrayList targets = (ArrayList) app.data.AppUtils.diffAgainstPrevious(entries, previous);
                        if (targets != null && manager.isValid(catalog, targets, 2000)) {
                           Objects.requireNonNull(context);
                           File cacheDir = context.getCacheDir();
                           File dir = new File(cacheDir, "qing-emoji-v3");
                           // The cache directory must already exist or be creatable; otherwise
                           // nothing is written.
                           if (dir.isDirectory() || dir.mkdirs()) {
                              // Images are checked for every manifest entry, not only for the
                              // diffed targets, so a file missing for any entry is fetched as
                              // well.
                              for (EmojiInfo emojiInfo : (ArrayList<EmojiInfo>)entries) {
                                 File cachedFile = manager.cacheFile(context, emojiInfo);
                                 // Bundled emoji and files that already pass decodeFile are not
                                 // downloaded again.
                                 if (!manager.isBundledFile(emojiInfo) && manager.decodeFile(cachedFile, emojiInfo) == null) {
                                    URL baseUrl = new URL("https://abc.emojihost.example/static/images/emoji/qing/");
                                    String image = emojiInfo.image;
                                    byte[] imageBytes = manager.downloadBytes(new URL(baseUrl, image), 131072);
                                    // Any image that fails to download or to verify aborts the
                                    // whole sync before catalog.json is written. The new catalog
                                    // is therefore written only after every needed image is in
                                    // place.
                                    if (imageBytes == null || manager.decodeVerified(imageBytes, emojiInfo) == null) {
                                       return;
                                    }

                                    // The image is first written to a .tmp file named by the
                                    // entry's sha256 and then renamed. This keeps a partly written
                                    // file away from the cached name, and a failed rename also
                                    // aborts the sync.
                                    File tmpFile = new File(dir, emojiInfo.sha256 + ".tmp");
                                    kotlin.io.FilesKt.writeBytes(tmpFile, imageBytes);
                                    if (!tmpFile.renameTo(cachedFile)) {
                                       return;
                                    }
                                 }
                              }

                              // The stored catalog's emojis array is rebuilt from targets, with
                              // one object per entry holding the eight fields below.
                              JsonArray emojis = new JsonArray();
                              for (EmojiInfo emojiInfo : (ArrayList<EmojiInfo>)targets) {
                                 JsonObject emojiObj = new JsonObject();
                                 emojiObj.put("id", emojiInfo.id);
                                 emojiObj.put("name", emojiInfo.name);
                                 emojiObj.put("token", emojiInfo.token);
                                 emojiObj.put("image", emojiInfo.image);
                                 emojiObj.put("width", emojiInfo.width);
                                 emojiObj.put("height", emojiInfo.height);
                                 emojiObj.put("sha256", emojiInfo.sha256);
                                 emojiObj.putBoolean("enabled", emojiInfo.enabled);
                                 emojis.add(emojiObj);
                              }

                              catalog.put("emojis", emojis);
                              File tmpCatalog = new File(dir, "catalog.json.tmp");
                              String catalogJson = catalog.toString();
                              kotlin.io.FilesKt.writeText(tmpCatalog, catalogJson, kotlin.text.Charsets.UTF_8);
                              // catalog.json is replaced last, after all the images, using the
                              // same write-to-tmp-then-rename pattern.
                              tmpCatalog.renameTo(new File(dir, "catalog.json"));
                              return;
                           }
                        }
                     }
                  }
               }
            } catch (Exception ignored) {
               // A failed sync keeps the previous cache.
            }

            return;
         }
         case 1: {
            // The list data is applied before autoEnterIfReady is called with the waiting-start
            // value from target.
            int stable = Bcp0Controller.STABLE;
            Bcp0Controller controller = (Bcp0Controller)this.firstArg;
            controller.applyListResponse((JsonObject)this.secondArg);
            controller.autoEnterIfReady((WaitingDiscussionStart)this.target);
            break;
         }
         case 2: {
            int stable = Bcp0Controller.STABLE;
            Bcp0Controller controller = (Bcp0Controller)this.secondArg;
            kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0)this.target;
            // The toast is started and the action runs straight after it; the action does not wait
            // for the toast to close.
            AppUtils.showToast(controller, (String)this.firstArg, 1000L, MessageType.INFO);
            action.invoke();
            break;
         }
         case 3: {
            int stable = BcptalkController.STABLE;
            BcptalkController controller = (BcptalkController)this.firstArg;
            BcpTalkMessage newMessage = (BcpTalkMessage)this.secondArg;
            JsonObject roomInfo = (JsonObject)this.target;
            // Messages that arrive after the room was closed or exited are dropped before any
            // state changes.
            if (controller.roomClosed || controller.roomExited) {
               return;
            }

            // Only messages without a local send state advance lastSeq, and the max stops it from
            // going back. For example, lastSeq 40 with sentTime 37 stays 40, and a null sentTime
            // counts as 0.
            if (newMessage.localSendState == null) {
               long lastSeq = controller.lastSeq;
               Integer seq = newMessage.sentTime;
               controller.lastSeq = Math.max(lastSeq, seq != null ? seq.intValue() : 0L);
               controller.saveLastSeq();
            }

            controller.applyRoomClock(roomInfo.optObject("room_clock"));
            Map pendingSends = controller.pendingSends;
            ArrayList messages = controller.messages;
            BcptalkController.MessageOverrides overrides = controller.overrides;
            String recalledId = newMessage.recallTargetId;
            if (recalledId != null) {
               // The incoming message recalls an earlier one.
               controller.forgetMessage(recalledId);
               controller.recalledIds.add(recalledId);
               overrides.markRecalled(recalledId);
               pendingSends.remove(recalledId);
               // The recalled message is removed from messages, the index is rebuilt, and the
               // whole adapter is rebound, because row positions may shift.
               CollectionsKt.removeAll(messages, (kotlin.jvm.functions.Function1) m -> Objects.equals(((BcpTalkMessage)m).messageId, recalledId));
               BcptalkController.rebuildIndex(messages);
               controller.adapter.rebuild();
               controller.adapter.notifyDataSetChanged();
            }

            String messageId = newMessage.messageId;
            // A message whose id is in pendingSends is taken off that map and handed to
            // showMessage. It skips the duplicate check and the override steps below.
            if (pendingSends.containsKey(messageId)) {
               pendingSends.remove(messageId);
               controller.showMessage(newMessage, null);
               return;
            }

            if (messages == null || !messages.isEmpty()) {
               // An id already present in messages ends the task, so a repeated delivery of the
               // same message adds nothing.
               for (Object existing : messages) {
                  if (Objects.equals(((BcpTalkMessage)existing).messageId, messageId)) {
                     return;
                  }
               }
            }

            // applyOverride produces the row to append; when it returns null, the incoming message
            // is not added at all.
            BcpTalkMessage replaced = overrides.applyOverride(newMessage);
            if (replaced != null) {
               boolean atBottom = controller.isAtBottom();
               messages.add(replaced);
               // rebuildIndex returns the indices whose state changed. Any changed index other
               // than the new last one forces a full rebind. Otherwise only the new row's display
               // position is passed to adapter.f.
               ArrayList changedIndices = BcptalkController.rebuildIndex(messages);
               int lastIndex = messages.size() - 1;
               ArrayList otherChanges = new ArrayList<>();
               for (Object changed : changedIndices) {
                  if (((Number)changed).intValue() != lastIndex) {
                     otherChanges.add(changed);
                  }
               }

               if (!otherChanges.isEmpty()) {
                  controller.adapter.rebuild();
                  controller.adapter.notifyDataSetChanged();
                  // atBottom is read before the add. The view follows the new message only if the
                  // user was already at the bottom; otherwise a message that is visible to the
                  // viewer and sent by someone else raises the new-message hint.
                  if (atBottom && controller.displayCount() > 0) {
                     controller.scrollToBottom();
                  } else if (!atBottom && replaced.isVisibleTo(controller.myName, controller.viewerKey()) && !replaced.isSenderOf(controller.myName, controller.viewerKey())) {
                     controller.showNewMessageHint();
                  }
               } else if (replaced.isVisibleTo(controller.myName, controller.viewerKey())) {
                  // displayPosition can be null for a message that has no display row, and then no
                  // adapter update happens.
                  Integer position = controller.displayPosition(lastIndex);
                  if (position != null) {
                     int adapterPosition = position;
                     controller.adapter.rebuild();
                     controller.adapter.f(adapterPosition);
                     if (atBottom && controller.displayCount() > 0) {
                        controller.scrollToBottom();
                     } else if (!atBottom && !replaced.isSenderOf(controller.myName, controller.viewerKey())) {
                        controller.showNewMessageHint();
                     }
                  }
               }
            }
            break;
         }
         case 4: {
            int stable = BcptalkController.STABLE;
            BcptalkController controller = (BcptalkController)this.firstArg;
            boolean canEnter = controller.canEnter();
            kotlin.jvm.functions.Function0 onDone = (kotlin.jvm.functions.Function0)this.target;
            // When entry is no longer allowed, the result is ignored, but the loading indicator is
            // still hidden, onDone still runs and a pending refresh still resumes polling.
            if (!canEnter) {
               controller.hideLoading();
               if (onDone != null) {
                  onDone.invoke();
               }

               if (controller.pendingRefresh) {
                  controller.resumePolling();
               }
            } else {
               Object value = d4.ResultShim.unbox(this.secondArg);
               if (!(value instanceof kotlin.Result.Failure)) {
                  JsonObject response = (JsonObject)value;
                  // Entry goes on only when alert converts to 0 or less and code converts to 1 or
                  // less. Anything else shows the server msg, or the stored closedMessage when msg
                  // is missing.
                  if (AppUtils.toInt(0, response.opt("alert")) <= 0 && AppUtils.toInt(1, response.opt("code")) <= 1) {
                     JsonObject roomNotice = response.optObject("room_notice");
                     if (roomNotice != null) {
                        String closedMessage = roomNotice.optString("closed_message", "");
                        if (closedMessage != null) {
                           // A blank closed_message is ignored, so the existing closedMessage
                           // stays as the fallback text shown when entry is refused.
                           if (StringsKt.isBlank(closedMessage)) {
                              closedMessage = null;
                           }

                           if (closedMessage != null) {
                              controller.closedMessage = closedMessage;
                           }
                        }
                     }

                     controller.applyRoomInfo(response);
                     String observerTicket = response.optString("observer_ticket", "");
                     // The response must mark the viewer as observer with value 1 and carry this
                     // controller's session id. A mismatch, or a blank ticket, shows the
                     // state-changed notice instead of entering.
                     if (AppUtils.toInt(0, response.opt("observer")) == 1 && Objects.equals(response.optString("session_id", ""), controller.sessionId())) {
                        Objects.requireNonNull(observerTicket);
                        if (!StringsKt.isBlank(observerTicket)) {
                           controller.observerTicket = observerTicket;
                           // ticketTime uses elapsedRealtime, a monotonic clock that does not move
                           // when the wall clock is changed.
                           controller.ticketTime = SystemClock.elapsedRealtime();
                           controller.applyRoomBanner(response.optObject("room_banner"));
                           controller.applyRoomClock(response.optObject("room_clock"));
                           boolean wasLoaded = controller.loaded;
                           // Scrolling is wanted on the first load, and on a reload only while the
                           // list is following the latest message.
                           boolean shouldScroll = !(wasLoaded && !controller.isFollowingLatest());
                           ArrayList titles = controller.titles;
                           titles.clear();
                           String title = response.optString("title", "");
                           Objects.requireNonNull(title);
                           if (StringsKt.isBlank(title)) {
                              title = null;
                           }

                           if (title != null) {
                              titles.add(title);
                           }

                           response.optString("closetime", "");
                           controller.myName = response.optString("name", "围观者");
                           controller.audienceType = response.optString("audience_type", "all");
                           controller.scopePrefix = response.optString("room_scope_prefix", "");
                           controller.roleLabel = response.optString("room_role_label", "");
                           controller.updateHeader();
                           controller.updateInputState();
                           TalkMessageAdapter adapter = controller.adapter;
                           adapter.data = controller.myName;
                           // On the first load, messages are set with NONE and the explicit scroll
                           // further down moves to the end. Reloads use IF_AT_BOTTOM.
                           controller.setMessages(controller.parseMessages(response.optArray("list")), !wasLoaded ? AutoScrollMode.NONE : AutoScrollMode.IF_AT_BOTTOM, false);
                           controller.loadBackground(response.optString("bgurl", ""), false);
                           if (!controller.roomShown) {
                              controller.roomShown = true;
                              View roomLoadingCover = controller.roomLoadingCover;
                              roomLoadingCover.setVisibility(8);
                           }

                           // loaded becomes true only after the list and the background are set,
                           // so wasLoaded stays false for the whole first pass.
                           controller.loaded = true;
                           controller.updateEmptyState();
                           controller.updateScrollButton();
                           if (!wasLoaded && shouldScroll && controller.displayCount() > 0) {
                              ScrollTracker scrollTracker = controller.scrollTracker;
                              scrollTracker.mode = ScrollMode.FOLLOWING_LATEST;
                              RecyclerView recyclerView = controller.recyclerView;
                              recyclerView.scrollToPosition(controller.displayCount() - 1);
                           }

                           // startPolling is called only on this successful entry path; other
                           // paths can only call resumePolling below.
                           controller.startPolling();
                        } else {
                           controller.showClosed("围观状态已变化，请返回刷新");
                        }
                     } else {
                        controller.showClosed("围观状态已变化，请返回刷新");
                     }
                  } else {
                     String message = response.optString("msg", controller.closedMessage);
                     controller.showClosed(message);
                  }
               }

               // A failed request shows the failure notice only if the room was never shown. A
               // room already on screen stays as it is.
               if (d4.ResultShim.exceptionOrNull(value) != null && !controller.roomShown) {
                  controller.showClosed("进入失败，请稍后重试");
               }

               // These closing steps run after both success and failure, the same as in the early
               // branch for a refused entry.
               controller.hideLoading();
               if (onDone != null) {
                  onDone.invoke();
               }

               if (controller.pendingRefresh) {
                  controller.resumePolling();
               }
            }
            break;
         }
         case 5: {
            int stable = BcptalkController.STABLE;
            BcptalkController controller = (BcptalkController)this.firstArg;
            kotlin.jvm.functions.Function1 reply = (kotlin.jvm.functions.Function1)this.secondArg;
            // The reply is delivered only while the room is open, the activity is alive and the
            // signed-in openId is unchanged. Otherwise reply receives, through deliverResult, the
            // value c_2.n builds from an IllegalStateException.
            if (!controller.roomExited && !controller.roomClosed && !controller.isFinishing() && !controller.isDestroyed() && Objects.equals(controller.openId, AppUtils.currentOpenId(controller))) {
               Object value = d4.ResultShim.unbox(this.target);
               // A success value is parsed with parseReply before boxing. A failure is boxed
               // unchanged, so reply sees the original error.
               Object result = !(value instanceof kotlin.Result.Failure) ? AppUtils.parseReply((JsonObject)value) : value;
               reply.invoke(d4.ResultShim.box(result));
            } else {
               HashUtils.deliverResult(com.bumptech.glide.c_2.n(new IllegalStateException("房间已离开")), reply);
            }
            break;
         }
         case 6: {
            int stable = BcptalkController.STABLE;
            BcptalkController controller = (BcptalkController)this.target;
            ArrayList hints = (ArrayList)this.secondArg;
            // Nothing happens once the controller is stopped. A null hint leaves the virtual
            // field's hint as it was.
            if (!controller.isStopped()) {
               String hint = (String)this.firstArg;
               if (hint != null) {
                  TextView inputField = controller.virtualInputField;
                  inputField.setHint(hint);
               }

               if (!hints.isEmpty()) {
                  // Hints are joined with no separator, and a limit of -1 keeps all of them, so
                  // ["a", "b"] gives "ab". The joined text is saved to inputHint even when the
                  // comment input keeps its own hint because a reply target is set.
                  String joinedHint = controller.inputHint = CollectionsKt.joinToString(hints, "", "", "", -1, "...", null);
                  CommentInputView input = controller.commentInput;
                  if (input != null && controller.replyTarget == null) {
                     input.setHint(joinedHint);
                  }
               }
            }
            break;
         }
         case 7: {
            int stable = BcptalkController.STABLE;
            BcptalkController controller = (BcptalkController)this.target;
            String messageId = (String)this.firstArg;
            kotlin.Result result = (kotlin.Result)this.secondArg;
            Object value = d4.ResultShim.unbox(result);
            MessageType level = MessageType.INFO;
            if (!(value instanceof kotlin.Result.Failure)) {
               JsonObject response = (JsonObject)value;
               Object alert = response.opt("alert");
               Integer alertCode = alert instanceof Integer ? (Integer)alert : null;
               // The recall succeeds when alert is the Integer 0 or the String "0". Any other
               // value, including a missing alert, shows the server msg or a fixed failure text.
               if (alertCode != null && alertCode.intValue() == 0 || Objects.equals(alert instanceof String ? (String)alert : null, "0")) {
                  // The id is forgotten, added to recalledIds and marked recalled in overrides
                  // before the row is removed from the list.
                  controller.forgetMessage(messageId);
                  controller.recalledIds.add(messageId);
                  controller.overrides.markRecalled(messageId);
                  ArrayList messages = controller.messages;
                  int removeIndex = -1;
                  int position = 0;
                  for (Object message : messages) {
                     if (Objects.equals(((BcpTalkMessage)message).messageId, messageId)) {
                        removeIndex = position;
                        break;
                     }
                     position++;
                  }

                  if (removeIndex >= 0) {
                     // atBottom and the display position are read before removal, since both
                     // change once the row is gone.
                     boolean atBottom = controller.isAtBottom();
                     boolean visible = ((BcpTalkMessage)messages.get(removeIndex)).isVisibleTo(controller.myName, controller.viewerKey());
                     Integer adapterPosition = visible ? controller.displayPosition(removeIndex) : null;
                     messages.remove(removeIndex);
                     ArrayList changedIndices = BcptalkController.rebuildIndex(messages);
                     // A single-row update through adapter.h is used only when the removed row was
                     // visible, had a display position and no other index changed. Otherwise the
                     // adapter is fully rebound.
                     if (visible && adapterPosition != null && changedIndices.isEmpty()) {
                        controller.adapter.rebuild();
                        controller.adapter.h(adapterPosition);
                     } else {
                        controller.adapter.rebuild();
                        controller.adapter.notifyDataSetChanged();
                     }

                     if (atBottom) {
                        controller.scrollToBottom();
                     }
                  }

                  JsonObject recallNotice = response.optObject("recall_notice");
                  // A recall_notice in the response is parsed and shown as a chat message. Without
                  // one, a local toast confirms the recall.
                  BcpTalkMessage notice = recallNotice != null ? controller.parseMessage(recallNotice) : null;
                  if (notice != null) {
                     controller.showMessage(notice, null);
                  } else {
                     AppUtils.showToast(controller, "你撤回了一条消息", 1500L, level);
                  }
               } else {
                  String message = response.optString("msg", "撤回失败");
                  AppUtils.showToast(controller, message, 700L, level);
               }
            }

            // Failure is checked on the same result independently, so a failed call gets its own
            // retry toast.
            if (d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(result)) != null) {
               AppUtils.showToast(controller, "撤回失败，请稍后重试", 700L, level);
            }
            break;
         }
         case 8: {
            BcptalkController controller = (BcptalkController)this.secondArg;
            String id = (String)this.firstArg;
            MessageFilter patch = (MessageFilter)this.target;
            int stable = BcptalkController.STABLE;
            // Patches are ignored once the room is exited or closed, or the controller is stopped.
            if (!controller.roomExited && !controller.roomClosed && !controller.isStopped()) {
               BcptalkController.MessageOverrides overrides = controller.overrides;
               boolean cacheOverrides = controller.cacheOverrides;
               // A patch for an id that was already recalled is not stored, but the lookup below
               // still runs.
               if (!((LinkedHashSet)overrides.recalledIds).contains(id)) {
                  ((LinkedHashMap)overrides.patches).put(id, patch);
                  if (cacheOverrides) {
                     ((LinkedHashMap)overrides.pendingPatches).put(id, patch);
                  }
               }

               int index = -1;
               int position = 0;
               for (Object message : controller.messages) {
                  if (Objects.equals(((BcpTalkMessage)message).messageId, id)) {
                     index = position;
                     break;
                  }
                  position++;
               }

               // If the message is not in the loaded list, only the stored patch remains and the
               // list is left alone.
               if (index < 0) {
                  return;
               }

               BcpTalkMessage current = (BcpTalkMessage)controller.messages.get(index);
               BcpTalkMessage replacement = controller.overrides.applyOverride(current);
               // applyOverride returning the same object means nothing changed, so the list is not
               // rebuilt.
               if (replacement == current) {
                  return;
               }

               ArrayList messages = controller.messages;
               ArrayList updated = new ArrayList<>();
               for (BcpTalkMessage message : (ArrayList<BcpTalkMessage>)messages) {
                  // Every message is copied with all-null arguments, so setMessages gets a new
                  // list of new objects instead of the rows already shown.
                  updated.add(BcpTalkMessage.copy(message, null, null, null, null, null, null, null, null, null, 16777215));
               }

               // The old row is removed first; a null replacement therefore just deletes the
               // message.
               updated.remove(index);
               if (replacement != null) {
                  // Re-insert in seq order unless it is the viewer's own message.
                  Integer seq = replacement.sentTime;
                  // Own messages and messages without a sentTime go back at their old index.
                  // Others go before the first message with a higher seq, or with an equal seq and
                  // a larger id. Example: seqs 3, 5, 5, 8 with ids a, b, d, e, and a target with
                  // seq 5 and id c, lands at index 2, between b and d.
                  if (seq != null && !replacement.isSenderOf(controller.myName, controller.viewerKey())) {
                     int targetSeq = seq;
                     int size = updated.size();
                     index = 0;
                     while (true) {
                        // Reaching the end of the list means the replacement goes last.
                        if (index >= size) {
                           index = updated.size();
                           break;
                        }

                        BcpTalkMessage other = (BcpTalkMessage)updated.get(index);
                        Integer otherSeq = other.sentTime;
                        int otherValue = otherSeq != null ? otherSeq : 0;
                        if (otherValue > targetSeq || otherValue == targetSeq && other.messageId.compareTo(id) > 0) {
                           break;
                        }

                        index++;
                     }
                  }

                  updated.add(index, replacement);
               }

               // The rebuilt list is handed back in a single setMessages call.
               controller.setMessages(updated, AutoScrollMode.IF_AT_BOTTOM, false);
               return;
            }
            break;
         }
         case 9: {
            int stable = BcptalkController.STABLE;
            BcptalkController controller = (BcptalkController)this.secondArg;
            // target carries the map of uploaded image ids, which is passed along with the result.
            LinkedHashMap uploadedImageIds = (LinkedHashMap)this.target;
            Object value = d4.ResultShim.unbox(this.firstArg);
            boolean failed = value instanceof kotlin.Result.Failure;
            // The raw value is passed through even when it is a kotlin.Result.Failure, so onImagesUploaded
            // handles both outcomes.
            controller.onImagesUploaded(value, uploadedImageIds);
            break;
         }
         case 10: {
            int stable = TopicPoolVoteController.STABLE;
            TopicPoolVoteController controller = (TopicPoolVoteController)this.firstArg;
            // submitting is cleared before the result is examined, so either outcome allows a new
            // submit.
            controller.submitting = false;
            Object value = d4.ResultShim.unbox(this.secondArg);
            if (!(value instanceof kotlin.Result.Failure)) {
               SubmitResult submitResult = (SubmitResult)value;
               PoolStatusCache cache = PoolStatusCache.INSTANCE;
               // On success, the selected topic, the selected ids and the adapter's data and
               // checked set are all emptied, and then the next batch is loaded.
               controller.selectedTopic = null;
               controller.selectedIds.clear();
               MultiTypeAdapter adapter = controller.adapter;
               adapter.data = kotlin.collections.EmptyList.INSTANCE;
               ((LinkedHashSet)adapter.checked).clear();
               adapter.notifyDataSetChanged();
               controller.loadNextBatch();
            }

            Throwable error = d4.ResultShim.exceptionOrNull(value);
            if (error != null) {
               PoolStatusCache cache = PoolStatusCache.INSTANCE;
               error.getMessage();
               TextView submitButton = controller.submitButton;
               // On failure the submit button is enabled again and an error toast appears. The
               // current selection is not cleared.
               submitButton.setEnabled(true);
               AppUtils.showToast(controller, "提交失败，请重试", 1500L, MessageType.ERROR);
            }
            break;
         }
         case 11: {
            int stable = YzbcptopicController.STABLE;
            YzbcptopicController controller = (YzbcptopicController)this.firstArg;
            Iterable topics = (ArrayList)this.secondArg;
            // The submit button is unlocked and made fully opaque first, whatever the outcome.
            controller.setSubmitting(false);
            View submitButton = controller.getSubmitButton();
            if (submitButton != null) {
               submitButton.setEnabled(true);
            }

            View button = controller.getSubmitButton();
            if (button != null) {
               button.setAlpha(1.0F);
            }

            kotlin.Result result = (kotlin.Result)this.target;
            Object value = d4.ResultShim.unbox(result);
            if (!(value instanceof kotlin.Result.Failure)) {
               JsonObject response = (JsonObject)value;
               // Kept locked while the screen closes, so no second submit starts.
               controller.setSubmitting(true);
               controller.finish();
            }

            if (d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(result)) != null) {
               // Put the submitted topics back into their slots.
               int index = 0;
               // Topics are restored in list order, so the i-th topic goes back into slot i.
               for (Object topic : topics) {
                  int next = index + 1;
                  controller.saveAnswer(index, (TopicSelectionInfo)topic);
                  index = next;
               }

               AppUtils.showToast(controller, "提交失败，请检查网络连接", 700L, MessageType.ERROR);
            }
            break;
         }
         case 12: {
            ((ProgressDialog)this.firstArg).dismiss();
            Object value = d4.ResultShim.unbox(this.secondArg);
            Throwable error = d4.ResultShim.exceptionOrNull(value);
            MessageType level = MessageType.INFO;
            CysaLorPEditViewController controller = (CysaLorPEditViewController)this.target;
            // Success opens the course detail screen for controller.postId and finishes the
            // editor. Failure keeps the editor open and shows the error message.
            if (error == null) {
               JsonObject json = (JsonObject)value;
               AppUtils.showToast(controller, "发布成功", 700L, level);
               Intent intent = new Intent(controller, CourseDetailPViewController.class);
               intent.putExtra("postId", String.valueOf(controller.postId));
               controller.startActivity(intent);
               controller.finish();
            } else {
               AppUtils.showToast(controller, DataSourceHelper.concat("发布失败：", error.getMessage()), 700L, level);
            }
            break;
         }
         case 13: {
            ((ProgressDialog)this.firstArg).dismiss();
            // Shows the exception held in target as a failure toast, after closing the progress
            // dialog.
            String message = DataSourceHelper.concat("发布失败：", ((Exception)this.target).getMessage());
            AppUtils.showToast((CourseppublishViewController)this.secondArg, message, 700L, MessageType.INFO);
            break;
         }
         case 14: {
            ((ProgressDialog)this.firstArg).dismiss();
            Object value = d4.ResultShim.unbox(this.secondArg);
            Throwable error = d4.ResultShim.exceptionOrNull(value);
            MessageType level = MessageType.INFO;
            Context context = (CourseppublishViewController)this.target;
            if (error == null) {
               JsonObject json = (JsonObject)value;
               AppUtils.showToast(context, "发布成功", 700L, level);
               Intent intent = new Intent(context, CysaLorListViewController.class);
               // setFlags replaces any flags already on the intent. This screen does not call
               // finish here.
               intent.setFlags(268468224);
               context.startActivity(intent);
            } else {
               AppUtils.showToast(context, DataSourceHelper.concat("发布失败：", error.getMessage()), 700L, level);
            }
            break;
         }
         case 15: {
            ((ProgressDialog)this.firstArg).dismiss();
            Object value = d4.ResultShim.unbox(this.secondArg);
            Throwable error = d4.ResultShim.exceptionOrNull(value);
            MessageType level = MessageType.INFO;
            DongtaiPEditViewController controller = (DongtaiPEditViewController)this.target;
            // The flow matches task 12, but success opens DongtaiDetailPViewController for the
            // post.
            if (error == null) {
               JsonObject json = (JsonObject)value;
               AppUtils.showToast(controller, "发布成功", 700L, level);
               Intent intent = new Intent(controller, DongtaiDetailPViewController.class);
               intent.putExtra("postId", String.valueOf(controller.postId));
               controller.startActivity(intent);
               controller.finish();
            } else {
               AppUtils.showToast(controller, DataSourceHelper.concat("发布失败：", error.getMessage()), 700L, level);
            }
            break;
         }
         case 17: {
            CampusOnsiteActivity activity = (CampusOnsiteActivity)this.secondArg;
            String status = (String)this.firstArg;
            // The status must be non-null. The onsite JSON from target and the status are then
            // handed to bindOnsite.
            Objects.requireNonNull(status);
            int stable = CampusOnsiteActivity.STABLE;
            activity.bindOnsite((JsonObject)this.target, status);
            break;
         }
         case 18:
            this.registerPendingRequest();
            break;
         case 19:
            this.loadMessages();
            break;
         case 20: {
            LanvivikItem item = (LanvivikItem)this.firstArg;
            LanvivikMessageAdapter adapter = (LanvivikMessageAdapter)this.secondArg;
            LanvivikCommentBodyView textView = (LanvivikCommentBodyView)this.target;
            Boolean expanded = (Boolean)adapter.expandResults.get(item.id);
            textView.getLineCount();
            textView.hasOnClickListeners();
            textView.isAttachedToWindow();
            System.identityHashCode(adapter);
            break;
         }
         case 21:
            this.dismissReplyTarget();
            break;
         case 22:
            this.enterRoom();
            break;
         case 23: {
            Dialog dialog = (BottomSheetDialog)this.firstArg;
            kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1)this.secondArg;
            LanvivikItem message = (LanvivikItem)this.target;
            // The callback runs only while the bottom sheet is still showing, so an action on a
            // dismissed sheet is dropped.
            if (dialog.isShowing()) {
               callback.invoke(message);
            }
            break;
         }
         case 24:
            this.showPersistDialog();
            break;
         case 25:
            this.logMessages();
            break;
         case 26:
            this.handleShareResult();
            break;
         case 27: {
            BottomSheetBehavior sheetBehavior = (BottomSheetBehavior)this.firstArg;
            TopicShareGuestViewController activity = (TopicShareGuestViewController)this.secondArg;
            View sheet = (View)this.target;
            // The sheet height is adjusted before the state change, and the translation handling
            // is applied after it.
            BottomSheetUtils.adjustSheetHeight(activity, sheet, sheetBehavior);
            sheetBehavior.setState(3);
            BottomSheetUtils.clearTranslationWhenExpanded(sheetBehavior, sheet);
            break;
         }
         case 28:
            this.refreshGroupDetail();
            break;
         default: {
            // Handles the avatar review status. "notpass" shows an alert, "pass" with a non-empty
            // URL updates the profile avatar, and any other status does nothing.
            int stable = ProfileViewController.STABLE;
            ProfileViewController controller = (ProfileViewController)this.secondArg;
            String rawUrlPass = (String)this.target;
            if (!controller.isFinishing()) {
               String status = (String)this.firstArg;
               if (Objects.equals(status, "notpass")) {
                  new AlertDialog.Builder(controller).setMessage("头像审核未通过")
                          .setPositiveButton("确定", null).create().show();
               } else if (Objects.equals(status, "pass") && rawUrlPass.length() != 0) {
                  String avatarUrl = "";
                  String trimmed = StringsKt.trim(rawUrlPass).toString();
                  if (trimmed.length() != 0) {
                     // Relative paths are resolved against the static host.
                     if (!StringsKt.startsWith(trimmed, "http://", true) && !StringsKt.startsWith(trimmed, "https://", true)) {
                        avatarUrl = "https://cdn.app.example".concat(trimmed);
                     } else {
                        avatarUrl = UrlUtils.normalizeUrl(trimmed);
                     }
                  }

                  // A URL that ends up empty, such as one made only of spaces, leaves the profile
                  // untouched.
                  if (avatarUrl.length() != 0) {
                     controller.profileData.put("avatar", avatarUrl);
                     FollowerAdapter profileAdapter = controller.profileAdapter;
                     LinkedHashMap data = controller.profileData;
                     profileAdapter.profileData = data;
                     profileAdapter.notifyDataSetChanged();
                     RecyclerView.Adapter adapter = controller.profileAdapter;
                     adapter.notifyDataSetChanged();
                  }
               }
            }
            break;
         }
      }
   }

   /**
    * This constructor puts the context in target, the text in firstArg and the extra in secondArg,
    * which is how case 0 reads them.
    */
   public BackgroundTask(Context context, String text, Object extra, int taskId) {
      this.taskId = taskId;
      this.target = context;
      this.firstArg = text;
      this.secondArg = extra;
   }

   /**
    * This constructor puts the activity in secondArg, the text in firstArg and the extra in
    * target. Cases 2, 17 and 24 and the default branch read their slots this way.
    */
   public BackgroundTask(AppCompatActivity activity, String text, Object extra, int taskId) {
      this.taskId = taskId;
      this.secondArg = activity;
      this.firstArg = text;
      this.target = extra;
   }

   /**
    * Fixes taskId at 10 and stores the controller and the result in the slots case 10 reads.
    */
   public BackgroundTask(TopicPoolVoteController controller, kotlin.Result result, Batch currentBatch, ArrayList list, Map map) {
      this.taskId = 10;
      this.firstArg = controller;
      this.secondArg = result;
      this.target = currentBatch;
   }

   /**
    * Fixes taskId at 11. The topics go to secondArg so that a failed submit can put them back into
    * their slots.
    */
   public BackgroundTask(YzbcptopicController controller, kotlin.Result result, ArrayList topics) {
      this.taskId = 11;
      this.firstArg = controller;
      this.target = result;
      this.secondArg = topics;
   }

   /**
    * Fixes taskId at 26. The result goes to target, which handleShareResult unboxes only when
    * access was not already granted.
    */
   public BackgroundTask(TopicShareGuestViewController controller, long timestamp, TopicShareGuestAction onSuccess, kotlin.Result result) {
      this.taskId = 26;
      this.firstArg = controller;
      this.secondArg = onSuccess;
      this.target = result;
   }

   /**
    * Fixes taskId at 7, with the recall result in secondArg, the controller in target and the
    * message id in firstArg.
    */
   public BackgroundTask(kotlin.Result result, BcptalkController controller, String messageId) {
      this.taskId = 7;
      this.secondArg = result;
      this.target = controller;
      this.firstArg = messageId;
   }

   /**
    * Stores the three arguments in order as firstArg, secondArg and target, with the caller
    * choosing taskId.
    */
   public BackgroundTask(Object first, Object second, Object third, int taskId) {
      this.taskId = taskId;
      this.firstArg = first;
      this.secondArg = second;
      this.target = third;
   }
}
