/*
 * Feeds a RecyclerView that renders a profile page: the header at position 0, then an optional
 * topics row, then an optional notice banner. getItemCount and getItemViewType each recompute this
 * layout from the controller (own profile, banner message) and from showTopics and topics. Both
 * stay consistent only while those inputs hold still between the RecyclerView's calls.
 * onCreateViewHolder picks the holder by view type, and onBindViewHolder picks its work by holder
 * class. The topics holder is rebuilt only when its inputs changed, the banner takes the
 * controller's message and style, and the header is filled from the controller's profileData map.
 */
package app.ui3;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.lordetor.qlb.pages.User.ProfileViewController;

import de.hdodenhof.circleimageview.CircleImageView;

import app.lanvivik.CountBadgeSpan;
import app.lanvivik.DispatchRunnable;
import app.lanvivik.MessageHelpersKt;
import app.lanvivik.TopicItem;
import app.interest.ViewActionRunner;
import app.campus.Content;
import app.campus.ContentStyle;
import app.shape.AppHolder;
import app.bcp.CompletionCallback;
import app.bcp.LambdaDispatcher;
import app.callbacks.ResultDispatcher;
import app.emoji.MultiClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FollowerAdapter extends RecyclerView.Adapter {

   /**
    * Set by every FollowerHeaderHolder constructor, so it holds the header of the most recently
    * created header holder. FollowerHeaderHolder.resetFollowButton reaches the header through this
    * field.
    */
   public ProfileHeaderView headerView;

   /**
    * Keeps the topics row in the list, as does a non-empty topics list or an own profile. The
    * topics bind also compares it to decide whether to rebuild.
    */
   public boolean showTopics;

   /**
    * Assigned in onCreateViewHolder each time a topics row view is created.
    */
   public LanviVikTabView topicsView;

   public final ProfileViewController controller;

   /**
    * Only tested for emptiness in onBindViewHolder: while it is empty the header is shown
    * stripped. The values the header displays come from the controller's profileData instead.
    * Starts as an empty map.
    */
   public Map profileData;

   /**
    * Elements are cast to TopicInfo when the topics row is bound. Starts empty.
    */
   public List topics;

   /**
    * View type numbers: 1 is the banner, 2 the topics row, and 0 (getItemViewType's fallback) the
    * header.
    */
   public final int viewTypeBanner;

   public final int viewTypeTopic;

   /**
    * Rows placed before the optional ones, which is the header alone, so the topics row sits at
    * position 1.
    */
   public final int baseItemCount;

   public FollowerAdapter(ProfileViewController profileViewController) {
      super();
      Intrinsics.checkNotNullParameter(profileViewController, "profileViewController");
      this.controller = profileViewController;
      this.profileData = kotlin.collections.MapsKt.emptyMap();
      this.topics = kotlin.collections.EmptyList.INSTANCE;
      this.viewTypeBanner = 1;
      this.viewTypeTopic = 2;
      this.baseItemCount = 1;
   }

   // Header, then an optional banner (own profile with a message), then an optional topics row.
   @Override
   public final int getItemCount() {
      ProfileViewController controller = this.controller;
      int bannerCount = controller.isOwnProfile() && controller.bannerState.message.length() > 0 ? 1 : 0;
      int count = this.baseItemCount;
      if (bannerCount != 0) {
         count++;
      }

      // The topics row counts when showTopics is set, topics exist, or the profile is your own.
      // Example: your own profile with a banner message gives 1 + 1 + 1 = 3; another user's
      // profile with no topics and showTopics false gives 1.
      return this.showTopics || !this.topics.isEmpty() || controller.isOwnProfile() ? count + 1 : count;
   }

   @Override
   public final int getItemViewType(int position) {
      boolean showTopics = this.showTopics;
      ProfileViewController controller = this.controller;
      int topicsCount;
      // topicsCount is 1 under exactly the condition getItemCount uses to add the topics row.
      if (!showTopics && this.topics.isEmpty()) {
         if (!controller.isOwnProfile()) {
            topicsCount = 0;
         } else {
            topicsCount = 1;
         }
      } else {
         topicsCount = 1;
      }

      int base = this.baseItemCount;
      // With a topics row present, position 1 is that row, so the banner, when present, moves down
      // to position 2.
      if (topicsCount != 0 && position == base) {
         return this.viewTypeTopic;
      }

      // The banner sits at base + topicsCount, which is 2 with a topics row and 1 without. Any
      // other position, including 0, falls through to the header type 0.
      if (controller.isOwnProfile() && controller.bannerState.message.length() > 0 && position == base + topicsCount) {
         return this.viewTypeBanner;
      }
      return 0;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Boxed 0, used as a Pair component in the follow-state comparisons of the header bind.
      Integer zero = 0;
      if (holder instanceof TopicsHolder) {
         TopicsHolder topicsHolder = (TopicsHolder) holder;
         List topics = this.topics;
         boolean showTopics = this.showTopics;
         Intrinsics.checkNotNullParameter(topics, "topics");
         // Rebuilds only when the new list is unequal to the copy kept from last time, or when the
         // flag flipped. A list with equal contents counts as unchanged, so rebinding with the
         // same topics does no work.
         if (!Intrinsics.areEqual(topicsHolder.topics, topics) || topicsHolder.showTopics != showTopics) {
            topicsHolder.showTopics = showTopics;
            Iterable iterable = (Iterable) topics;
            // Stores a copy made by toList, so later comparisons are against the list as it was
            // when bound.
            topicsHolder.topics = CollectionsKt.toList(iterable);
            LanviVikTabView tabView = topicsHolder.tabView;
            // The tab view shows the participated topics handed over here as its loaded list.
            tabView.participatedItems = topics;
            tabView.participatedLoaded = true;
            tabView.updateEmptyView();
            // Capacity is the collection's size, or 10 for an iterable that is not a collection.
            ArrayList<TopicItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            // Every element must be a TopicInfo, or the cast throws ClassCastException.
            for (TopicInfo topic : (Iterable<TopicInfo>) iterable) {
               int id = topic.cuid;
               String description = topic.coverUrl;
               List images = topic.participantAvatars;
               List labels = topic.participantUserIds;
               String name = topic.title;
               int count = topic.participantCount;
               int order = topic.totalLikes;
               float weight = topic.coverAspectRatio;
               // TopicInfo fields are passed positionally, and the remaining arguments are fixed
               // constants passed as they stand.
               items.add(new TopicItem(id, name, description, count, images, labels, order, null, weight, false, null, false, false, null, 32128));
            }

            tabView.topicsAdapter.submitItems(items, false, false);
            // The staggered grid (gap strategy none) does not measure itself: the list is sized
            // from the cards' titles and cover ratios, as the collected list is.
            ArrayList tabs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (TopicItem item : items) {
               tabs.add(new kotlin.Pair(item.title, item.aspectRatio));
            }
            tabView.fitListHeight(tabView.topicsList, tabs);
            // Requested after fitListHeight so the row is measured again with the new height.
            tabView.requestLayout();
         }
         // Returns whether or not anything changed, so a topics holder never reaches the header
         // code below.
         return;
      }

      ProfileViewController controller = this.controller;
      if (holder instanceof NoticeBannerHolder) {
         Content bannerState = controller.bannerState;
         NoticeBannerHolder bannerHolder = (NoticeBannerHolder) holder;
         String message = bannerState.message;
         // A fresh tap handler around this adapter is built on each bind.
         ViewActionRunner onBannerTap = new ViewActionRunner(5, this);
         Intrinsics.checkNotNullParameter(message, "message");
         ContentStyle style = bannerState.style;
         NoticeBanner banner = bannerHolder.banner;
         banner.titleView.setText(message);
         banner.applyStyle(style);
         banner.setOnBannerTap(onBannerTap);
         return;
      }

      // Holders of any other class are left untouched.
      if (!(holder instanceof FollowerHeaderHolder)) {
         return;
      }

      boolean isOwnProfile = controller.isOwnProfile();
      // The adapter's own map only gates this stripped state. While it is empty, nothing from the
      // controller's profileData is shown. The identity detail, voucher, wallet and the four
      // action buttons are hidden (8 is View.GONE).
      if (this.profileData.isEmpty()) {
         ProfileHeaderView emptyHeader = ((FollowerHeaderHolder) holder).header;
         emptyHeader.hideIdentityDetail();
         emptyHeader.updateVoucher(false, false, null);
         emptyHeader.updateWallet(false, false, null);
         View guanzhuButton = emptyHeader.guanzhuButton;
         // guanzhuButton is a late-initialised field. If it was never set, this throws
         // UninitializedPropertyAccessException, so the line after it is never reached.
         if (guanzhuButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("guanzhuButton");
            throw null;
         }

         guanzhuButton.setVisibility(8);
         emptyHeader.schoolAuthButton.setVisibility(8);
         emptyHeader.inviteButton.setVisibility(8);
         emptyHeader.settingsButton.setVisibility(8);
         return;
      }

      // An absent or non-String value becomes null and then the empty string.
      Object signatureValue = controller.profileData.get("signature");
      String signature;
      if (signatureValue instanceof String) {
         signature = (String) signatureValue;
      } else {
         signature = null;
      }

      if (signature == null) {
         signature = "";
      }

      Object qyleValue = controller.profileData.get("qyle");
      Integer qyleBoxed;
      if (qyleValue instanceof Integer) {
         qyleBoxed = (Integer) qyleValue;
      } else {
         qyleBoxed = null;
      }

      int qyle = qyleBoxed != null ? qyleBoxed.intValue() : 0;
      if (!isOwnProfile && qyle != 1) {
         signature.length();
      }

      FollowerHeaderHolder headerHolder = (FollowerHeaderHolder) holder;
      LinkedHashMap data = controller.profileData;
      Intrinsics.checkNotNullParameter(data, "profileData");
      // Header callbacks are ProfileMenuAction objects told apart by a kind number. Each bind
      // installs fresh ones bound to this holder.
      ProfileMenuAction onInitialImagesChanged = new ProfileMenuAction(headerHolder, 0);
      ProfileHeaderView header = headerHolder.header;
      header.setOnInitialImagesChanged(onInitialImagesChanged);
      header.setOnEditCover(new ProfileMenuAction(headerHolder, 4));
      header.setOnCoverAppearanceChanged(new ProfileMenuAction(headerHolder, 5));
      // The appearance callback just installed is fired once at once. This applies the current
      // cover appearance on every bind instead of waiting for a change.
      kotlin.jvm.functions.Function0 onCoverAppearanceChanged = header.getOnCoverAppearanceChanged();
      if (onCoverAppearanceChanged != null) {
         onCoverAppearanceChanged.invoke();
      }

      ProfileViewController headerController = headerHolder.controller;
      View rootLayout = headerController.rootLayout;
      if (rootLayout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
         throw null;
      }

      // The controller's root layout gets a new CoverDrawable on every bind.
      rootLayout.setBackground(new CoverDrawable(1, headerHolder));
      // The cover is keyed by the target user id, converted to a string.
      header.loadCover(String.valueOf(headerController.targetUid), isOwnProfile);
      headerController.refreshHeader();
      Object avatarValue = data.get("avatar");
      String avatarUrl;
      if (avatarValue instanceof String) {
         avatarUrl = (String) avatarValue;
      } else {
         avatarUrl = null;
      }

      Object nameValue = data.get("name");
      String name;
      if (nameValue instanceof String) {
         name = (String) nameValue;
      } else {
         name = null;
      }

      // A missing or non-String name falls back to the placeholder nickname.
      if (name == null) {
         name = "用户名";
      }

      // The level only applies when it was loaded for the user shown here.
      // updateProfileLevel keeps the user id in profileLevel and the level in profileLevelBadge.
      Number level = headerController.profileLevelBadge;
      int levelUserId = headerController.profileLevel;
      Object userIdValue = data.get("user_id");
      // Example: profileLevel 42 with user_id 42 keeps the badge. A user_id of 41, or one stored
      // as a String, drops it, which hides the level text below.
      if (!(userIdValue instanceof Integer) || levelUserId != ((Number) userIdValue).intValue()) {
         level = null;
      }

      ProfileMenuAction onLevelClick;
      // Level taps are offered only on your own profile. For others this stays null, and
      // levelClickable then stays false.
      if (isOwnProfile) {
         onLevelClick = new ProfileMenuAction(headerHolder, 6);
      } else {
         onLevelClick = null;
      }

      Object likeCountValue = data.get("likecount");
      Integer likeCountBoxed;
      if (likeCountValue instanceof Integer) {
         likeCountBoxed = (Integer) likeCountValue;
      } else {
         likeCountBoxed = null;
      }

      int likeCount;
      if (likeCountBoxed != null) {
         likeCount = likeCountBoxed;
      } else {
         likeCount = 0;
      }

      if (isOwnProfile) {
         boolean hasCollectCount = data.get("collectcount") instanceof Integer;
      }

      // gzshu and fsshu are read as the following and follower counts. Each defaults to 0 when
      // absent or not an Integer.
      Object followingCountValue = data.get("gzshu");
      Integer followingCountBoxed;
      if (followingCountValue instanceof Integer) {
         followingCountBoxed = (Integer) followingCountValue;
      } else {
         followingCountBoxed = null;
      }

      int followingCount = followingCountBoxed != null ? followingCountBoxed.intValue() : 0;
      Object followerCountValue = data.get("fsshu");
      Integer followerCountBoxed;
      if (followerCountValue instanceof Integer) {
         followerCountBoxed = (Integer) followerCountValue;
      } else {
         followerCountBoxed = null;
      }

      int followerCount = followerCountBoxed != null ? followerCountBoxed.intValue() : 0;
      boolean hasPoints = data.get("jifen") instanceof Integer;
      // gzinfo and gzinfo1 form the follow-state pair compared below. An absent or non-Integer
      // value counts as 0.
      Object followingStateValue = data.get("gzinfo");
      Integer followingStateBoxed;
      if (followingStateValue instanceof Integer) {
         followingStateBoxed = (Integer) followingStateValue;
      } else {
         followingStateBoxed = null;
      }

      int followingState;
      if (followingStateBoxed != null) {
         followingState = followingStateBoxed;
      } else {
         followingState = 0;
      }

      Object followedByStateValue = data.get("gzinfo1");
      Integer followedByStateBoxed;
      if (followedByStateValue instanceof Integer) {
         followedByStateBoxed = (Integer) followedByStateValue;
      } else {
         followedByStateBoxed = null;
      }

      int followedByState = followedByStateBoxed != null ? followedByStateBoxed.intValue() : 0;
      // The settings, like and collect actions exist only on your own profile; for other users
      // they stay null.
      ProfileMenuAction settingsAction;
      if (isOwnProfile) {
         settingsAction = new ProfileMenuAction(headerHolder, 7);
      } else {
         settingsAction = null;
      }

      ProfileMenuAction followingAction = new ProfileMenuAction(headerHolder, 8);
      ProfileMenuAction followerAction = new ProfileMenuAction(headerHolder, 9);
      ProfileMenuAction likeAction;
      if (isOwnProfile) {
         likeAction = new ProfileMenuAction(headerHolder, 10);
      } else {
         likeAction = null;
      }

      CompletionCallback collectAction;
      if (isOwnProfile) {
         collectAction = new CompletionCallback(data, 20, headerHolder);
      } else {
         collectAction = null;
      }

      // Passed to the follow button's click listener at the end of the bind.
      ResultDispatcher followResultHandler = new ResultDispatcher(13, headerHolder);
      // Assigning null for other users clears listeners that a rebound header may still hold from
      // an earlier own-profile bind.
      header.followingListener = followingAction;
      header.followersListener = followerAction;
      header.likeListener = likeAction;
      header.collectListener = collectAction;
      // The avatar change is wired on every bind: the first load's showLoadState runs before the header exists.
      if (isOwnProfile) {
         header.setOnAvatarTappedListener(new ProfileActionSupplier(headerHolder.controller, 10));
      }
      // The avatar is reloaded only when its URL differs from the one last requested. A null URL
      // is stored and compared as an empty string, so null and empty count as the same.
      boolean sameAvatar = Intrinsics.areEqual(header.pendingTag, avatarUrl == null ? "" : avatarUrl);
      CircleImageView avatarView = header.avatarView;
      if (!sameAvatar) {
         header.pendingTag = avatarUrl == null ? "" : avatarUrl;
         // Each new request gets the next number, which is handed along with the start time to the
         // completion callbacks.
         int requestId = header.pendingState + 1;
         header.pendingState = requestId;
         long startTime = SystemClock.elapsedRealtime();
         Intrinsics.checkNotNullParameter("asset=avatar phase=request-start cached=" + (avatarView.getDrawable() != null), "message");
         // Marks the avatar as not ready and notifies initialImagesListener before the new load
         // starts.
         header.avatarReady = false;
         kotlin.jvm.functions.Function0 initialImagesListener = header.initialImagesListener;
         if (initialImagesListener != null) {
            initialImagesListener.invoke();
         }

         // A non-empty URL is loaded through Glide with the placeholder and no animation.
         // Otherwise the placeholder is set directly and the finish is logged at once under the
         // same request number.
         if (avatarUrl != null && avatarUrl.length() != 0) {
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(header.getContext()).load(avatarUrl)
                  .placeholder(2131165428)).dontAnimate()).listener(new RetryLoadListener(startTime, header, requestId)).into(avatarView);
         } else {
            avatarView.setImageResource(2131165428);
            ProfileHeaderView.logImageFinished(startTime, header, requestId);
         }
      }

      TextView nicknameText = header.nicknameText;
      nicknameText.getVisibility();
      Objects.toString(nicknameText.getParent());
      nicknameText.setText(name);
      // The spoken description adds the level only for another user's profile with a known level.
      // For example, name N and level 7 give "N，等级 7".
      nicknameText.setContentDescription(isOwnProfile || level == null ? null : name + "，等级 " + level.intValue());
      TextView levelText = header.levelText;
      SpannableStringBuilder levelLabel;
      if (level != null) {
         int levelValue = level.intValue();
         String label = androidx.activity.result.d_2.h(levelValue, "LV");
         levelLabel = new SpannableStringBuilder(label);
         // Colour tiers: levels of 20 and up, 10 to 19, and 5 to 9 use fixed colours. Below 5 the
         // level indexes levelColors, with negatives clamped to 0. So level 12 takes the middle
         // tier, and level -3 uses levelColors[0].
         int levelColor = levelValue >= 20 ? -8363479
               : levelValue >= 10 ? -7640269 : levelValue >= 5 ? -5415839 : MessageHelpersKt.levelColors[levelValue < 0 ? 0 : levelValue];
         // Flag 33 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, and the badge span covers the whole label.
         levelLabel.setSpan(new CountBadgeSpan(levelColor), 0, levelLabel.length(), 33);
      } else {
         levelLabel = null;
      }

      levelText.setText(levelLabel);
      // 8 is GONE and 0 is VISIBLE, so an unknown level takes up no space.
      levelText.setVisibility(level == null ? 8 : 0);
      Objects.toString(nicknameText.getText());
      header.updateVoucher(false, false, null);
      header.updateWallet(false, false, null);
      ViewGroup statsContainer = header.statsContainer;
      // The stat items are rebuilt from scratch on every bind. Clearing first keeps a rebind from
      // appending duplicates.
      statsContainer.removeAllViews();
      Context context = header.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
      // Spacing scales 20 units of a 750-unit-wide design to the screen. At 1080 pixels, 20 × 1080
      // / 750 = 28.8, truncated to 28.
      int spacing = (int) (20.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
      Context likeContext = header.getContext();
      Intrinsics.checkNotNullExpressionValue(likeContext, "getContext(...)");
      // Negative like counts are shown as 0.
      if (likeCount < 0) {
         likeCount = 0;
      }

      String likeText;
      // Counts of 10000 and up are shown in units of 万 with one decimal, and a trailing ".0" is
      // dropped. For example, 12345 becomes "1.2万" and 20000 becomes "2万". Locale.US fixes the
      // decimal point so that removeSuffix matches.
      if (likeCount < 10000) {
         likeText = String.valueOf(likeCount);
      } else {
         likeText = StringsKt.removeSuffix(String.format(Locale.US, "%.1f",
               Arrays.copyOf(new Object[]{Double.valueOf(likeCount / 10000.0)}, 1)), ".0").concat("万");
      }

      // The like item gets a click handler only on your own profile.
      View likeItem = ProfileHeaderView.createStatItem(likeContext, "获赞", likeText, isOwnProfile, isOwnProfile ? new ControllerAction(header, 1) : null);
      ViewGroup.MarginLayoutParams likeParams = new LinearLayout.LayoutParams(-2, -2);
      likeParams.setMarginEnd(spacing);
      likeItem.setLayoutParams(likeParams);
      statsContainer.addView(likeItem);
      if (isOwnProfile) {
         // On your own profile 收藏 (collected messages and topics) opens the collections (collectListener).
         View collectItem = ProfileHeaderView.createStatItem(likeContext, "收藏", AppHolder.formatCount(data.get("collectcount") instanceof Integer ? (Integer) data.get("collectcount") : 0), true, header.collectListener);
         // Copies the like item's layout params, margin included, so both items share the same
         // spacing.
         collectItem.setLayoutParams(new LinearLayout.LayoutParams(likeParams));
         statsContainer.addView(collectItem);
      }
      Context followingContext = header.getContext();
      Intrinsics.checkNotNullExpressionValue(followingContext, "getContext(...)");
      String followingText = AppHolder.formatCount(followingCount);
      ControllerAction followingClick = new ControllerAction(header, 2);
      // Default follow label, replaced below according to the follow-state pair.
      String followLabel = "关注";
      View followingItem = ProfileHeaderView.createStatItem(followingContext, "关注", followingText, true, followingClick);
      ViewGroup.MarginLayoutParams followingParams = new LinearLayout.LayoutParams(-2, -2);
      followingParams.setMarginEnd(spacing);
      followingItem.setLayoutParams(followingParams);
      statsContainer.addView(followingItem);
      Context followerContext = header.getContext();
      Intrinsics.checkNotNullExpressionValue(followerContext, "getContext(...)");
      View followerItem = ProfileHeaderView.createStatItem(followerContext, "关注者", AppHolder.formatCount(followerCount), true, new ControllerAction(header, 3));
      ViewGroup.MarginLayoutParams followerParams = new LinearLayout.LayoutParams(-2, -2);
      // The last item gets no end margin.
      followerParams.setMarginEnd(0);
      followerItem.setLayoutParams(followerParams);
      statsContainer.addView(followerItem);
      View settingsButton = header.settingsButton;
      View inviteButton = header.inviteButton;
      View schoolAuthButton = header.schoolAuthButton;
      AppCompatButton button = header.guanzhuButton;
      // Your own profile shows settings and hides follow; another user's shows follow, and the
      // same button as 更多 opens the report/block menu (ProfileMenuAction kind 3, set below).
      if (isOwnProfile) {
         schoolAuthButton.setVisibility(8);
         inviteButton.setVisibility(8);
         settingsButton.setVisibility(0);
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("guanzhuButton");
            throw null;
         }

         button.setVisibility(8);
      } else {
         schoolAuthButton.setVisibility(8);
         inviteButton.setVisibility(8);
         settingsButton.setVisibility(0);
         header.settingsButton.setText("更多");
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("guanzhuButton");
            throw null;
         }

         button.setVisibility(0);
      }

      // For other users the settings listener field is cleared.
      header.settingsButtonListener = isOwnProfile ? settingsAction : null;
      nicknameText.setOnClickListener(isOwnProfile ? new ActionClickListener(header, 0) : null);
      boolean levelClickable;
      // onLevelClick is non-null only on your own profile, so this needs both your own profile and
      // a known level.
      if (isOwnProfile && level != null && onLevelClick != null) {
         levelClickable = true;
      } else {
         levelClickable = false;
      }

      levelText.setOnClickListener(levelClickable ? new ViewClickHandler(3, onLevelClick) : null);
      levelText.setClickable(levelClickable);
      levelText.setFocusable(levelClickable);
      // 1 and 2 are IMPORTANT_FOR_ACCESSIBILITY_YES and _NO, so screen readers skip a level that
      // is not clickable.
      levelText.setImportantForAccessibility(levelClickable ? 1 : 2);
      levelText.setContentDescription(levelClickable ? "Lv." + level + "，查看等级与经验" : null);
      // Nickname taps work only on your own profile, matching the listener set above.
      nicknameText.setClickable(isOwnProfile);
      Color.parseColor("#FF4D4F");
      // (I follow them, they follow me)
      kotlin.Pair followState = new kotlin.Pair(Integer.valueOf(followingState), Integer.valueOf(followedByState));
      // Pair.equals compares the boxed values, so the four known pairs map to labels: (0,0) 关注,
      // (0,1) 已关我, (1,0) 已关注, (1,1) 已互关. Any other pair keeps 关注.
      if (followState.equals(new kotlin.Pair(zero, zero))) {
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("guanzhuButton");
            throw null;
         }

         int activeColor = Color.parseColor("#FF4D4F");
         Context buttonContext = header.getContext();
         Intrinsics.checkNotNullExpressionValue(buttonContext, "getContext(...)");
         // The corner radius is half of 60 design units scaled to the screen width. At 1080
         // pixels, 60 × 1080 / 750 = 86.4, truncated to 86 and halved to 43.
         button.setBackground(header.createRoundedBackground(activeColor,
               (int) (buttonContext.getResources().getDisplayMetrics().widthPixels * 60.0F / 750.0F) / 2));
      } else if (followState.equals(new kotlin.Pair(zero, 1))) {
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("guanzhuButton");
            throw null;
         }

         int activeColor = Color.parseColor("#FF4D4F");
         Context buttonContext = header.getContext();
         Intrinsics.checkNotNullExpressionValue(buttonContext, "getContext(...)");
         button.setBackground(header.createRoundedBackground(activeColor,
               (int) (buttonContext.getResources().getDisplayMetrics().widthPixels * 60.0F / 750.0F) / 2));
         followLabel = "已关我";
      } else if (followState.equals(new kotlin.Pair(1, zero))) {
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("guanzhuButton");
            throw null;
         }

         Context buttonContext = header.getContext();
         Intrinsics.checkNotNullExpressionValue(buttonContext, "getContext(...)");
         button.setBackground(header.createRoundedBackground(-7829368,
               (int) (buttonContext.getResources().getDisplayMetrics().widthPixels * 60.0F / 750.0F) / 2));
         followLabel = "已关注";
      } else if (followState.equals(new kotlin.Pair(1, 1))) {
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("guanzhuButton");
            throw null;
         }

         Context buttonContext = header.getContext();
         Intrinsics.checkNotNullExpressionValue(buttonContext, "getContext(...)");
         button.setBackground(header.createRoundedBackground(-7829368,
               (int) (buttonContext.getResources().getDisplayMetrics().widthPixels * 60.0F / 750.0F) / 2));
         followLabel = "已互关";
      }

      if (button == null) {
         Intrinsics.throwUninitializedPropertyAccessException("guanzhuButton");
         throw null;
      }

      button.setText(followLabel);
      button.setText(followLabel);
      // The background is set again from the label alone, replacing the one chosen in each case
      // above. 已关注 and 已互关 get translucent black (alpha 56), and every other label gets #FF4D4F.
      int buttonColor = !followLabel.equals("已关注") && !followLabel.equals("已互关") ? Color.parseColor("#FF4D4F")
            : Color.argb(56, 0, 0, 0);
      Context buttonContext = header.getContext();
      Intrinsics.checkNotNullExpressionValue(buttonContext, "getContext(...)");
      button.setBackground(header.createRoundedBackground(buttonColor,
            (int) (60.0F * buttonContext.getResources().getDisplayMetrics().widthPixels / 750.0F) / 2));
      avatarView.setOnClickListener(new ConfirmClickListener(header, isOwnProfile));
      // The follow button's click listener carries followResultHandler, which is bound to this
      // holder.
      button.setOnClickListener(new MultiClickListener(header, 29, followResultHandler));
      headerController.updateHeaderButtons();
      // Installed last on every bind, for your own profile and other profiles alike.
      header.setOnSettingsButtonClickListener(new ProfileMenuAction(headerHolder, 3));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Banner rows fill the width and wrap their height (-1 is MATCH_PARENT, -2 is WRAP_CONTENT).
      if (viewType == this.viewTypeBanner) {
         Context context = parent.getContext();
         Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
         NoticeBanner banner = new NoticeBanner(context);
         banner.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
         return new NoticeBannerHolder(banner);
      }

      ProfileViewController controller = this.controller;
      // The own-profile flag is fixed when the topics view is created, and binding does not pass
      // it again.
      if (viewType == this.viewTypeTopic) {
         Context context = parent.getContext();
         Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
         LambdaDispatcher onTopicSelected = new LambdaDispatcher(22, this);
         boolean isOwnProfile = controller.isOwnProfile();
         LanviVikTabView tabView = new LanviVikTabView(context, onTopicSelected, isOwnProfile);
         tabView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
         // Keeps the most recently created topics view reachable through topicsView.
         this.topicsView = tabView;
         return new TopicsHolder(tabView);
      }

      // Any other view type, including 0, builds a header. Its holder's constructor records the
      // header in headerView.
      Context context = parent.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
      ProfileHeaderView profileHeader = new ProfileHeaderView(context);
      profileHeader.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
      return new FollowerHeaderHolder(profileHeader, this, controller);
   }
}
