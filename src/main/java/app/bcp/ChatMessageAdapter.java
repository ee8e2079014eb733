/*
 * Binds a list of chat messages into a RecyclerView, choosing one of five row layouts for each
 * message by whether it refers to another message, carries a single image or carries a multi-image
 * grid. getItemViewType picks the type, onCreateViewHolder inflates the matching layout and hands
 * each holder its own subset of the five listener functions, and onBindViewHolder fills text,
 * images, reference previews and the checked state. The messages list and the checkedStates list
 * are both read by adapter position, so the caller keeps them aligned. A "check" payload refreshes
 * only the checked state instead of doing a full rebind.
 */
package app.bcp;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.campus.ViewAttachHelper;
import app.emoji.MultiClickListener;
import app.lifecycle.ActionDispatcher;
import app.lanvivik.MessageHelpersKt;
import app.support.CommonUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lordetor.qlb.pages.Bcp.BcpMessage;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ChatMessageAdapter extends RecyclerView.Adapter {
    /**
     * The five listeners are stored without null checks and are only forwarded to holders in
     * onCreateViewHolder. The adapter never invokes them itself.
     */
    public final kotlin.jvm.functions.Function2 contentClickListener;
    public final kotlin.jvm.functions.Function1 referenceClickListener;
    public final kotlin.jvm.functions.Function1 referenceCheckListener;
    public final kotlin.jvm.functions.Function1 avatarClickListener;
    public final kotlin.jvm.functions.Function1 longClickListener;
    /**
     * This is the caller's own list, not a copy, and its elements are cast to BcpMessage on every
     * read. After changing it, the caller must notify the adapter so the item count and view types
     * are read again.
     */
    public final ArrayList messages;
    /**
     * Holds one Boolean per position. Positions at or past its size read as unchecked, so it may
     * be shorter than messages but never causes an out-of-range read.
     */
    public final ArrayList checkedStates;

    public ChatMessageAdapter(ArrayList messages, ArrayList checkedStates, kotlin.jvm.functions.Function2 contentClickListener, kotlin.jvm.functions.Function1 referenceClickListener, kotlin.jvm.functions.Function1 referenceCheckListener, kotlin.jvm.functions.Function1 avatarClickListener, kotlin.jvm.functions.Function1 longClickListener) {
        Intrinsics.checkNotNullParameter(messages, "messages");
        Intrinsics.checkNotNullParameter(checkedStates, "checkedStates");
        this.messages = messages;
        this.checkedStates = checkedStates;
        this.contentClickListener = contentClickListener;
        this.referenceClickListener = referenceClickListener;
        this.referenceCheckListener = referenceCheckListener;
        this.avatarClickListener = avatarClickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public final int getItemCount() {
        // The count comes from messages alone. The length of checkedStates has no effect on it.
        return this.messages.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // getOrNull yields null for a position outside the list, and that position falls back to
        // type 0, the text-only layout.
        final BcpMessage bcpMessage = (BcpMessage) CollectionsKt.getOrNull(this.messages, i);
        int viewType = 0;
        if (bcpMessage == null) {
            return 0;
        }
        // The first message in the list that this one refers to, if any
        Object found = null;
        // Scans the whole list for the first message whose id equals this message's refid.
        // Intrinsics.areEqual treats two nulls as equal, so a null refid matches the first message
        // whose id is also null. If nothing matches, only the stored refHasImage flag can mark the
        // reference as having images.
        for (Object candidate : this.messages) {
            if (Intrinsics.areEqual(((BcpMessage) candidate).getMessageId(), bcpMessage.getRefid())) {
                found = candidate;
                break;
            }
        }
        final BcpMessage bcpMessage2 = (BcpMessage) found;
        // The reference counts as having images if the stored flag says so, or if the referenced
        // message found in the list shows a grid or has an image. For example, with the flag false
        // and a referenced message that has hasImage true, the result is true.
        final boolean refHasImage = bcpMessage.getRefHasImage() || (bcpMessage2 != null && bcpMessage2.getShouldShowMultiImageGrid()) || (bcpMessage2 != null && bcpMessage2.getHasImage());
        // 3: reference with images, 2: plain reference, 4: image grid, 1: single image, 0: text only
        if (bcpMessage.getHasReference() && (bcpMessage.getHasImage() || bcpMessage.getShouldShowMultiImageGrid() || refHasImage)) {
            viewType = 3;
        } else if (bcpMessage.getHasReference()) {
            viewType = 2;
        } else if (bcpMessage.getShouldShowMultiImageGrid()) {
            viewType = 4;
        } else if (bcpMessage.getHasImage()) {
            viewType = 1;
        }

        return viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int i) {
        CompletionCallback callbackAction;
        // A position outside the list binds nothing and leaves the recycled holder's old content
        // in place.
        BcpMessage bcpMessage = (BcpMessage) CollectionsKt.getOrNull(this.messages, i);
        if (bcpMessage == null) {
            return;
        }
        boolean hasText = false;
        // The checked state is computed once and then applied by whichever holder branch matches
        // below.
        boolean checked = i < this.checkedStates.size() && ((Boolean) this.checkedStates.get(i)).booleanValue();
        // The holder classes tested here mirror onCreateViewHolder: CheckableViewHolder2 is
        // created for type 0 and any unknown type, and each branch returns after binding.
        if (itemViewHolder instanceof CheckableViewHolder2) {
            CheckableViewHolder2 checkableViewHolder3 = (CheckableViewHolder2) itemViewHolder;
            checkableViewHolder3.nameView.setText(bcpMessage.getUserName());
            checkableViewHolder3.contentView.setText(bcpMessage.getText());
            checkableViewHolder3.bindMessage(bcpMessage);
            // Holders are recycled across positions, so this per-item timestamp field is reset on
            // every bind rather than carried over from the previous message.
            checkableViewHolder3.timestampHolder.timestamp = 0L;
            checkableViewHolder3.checked = checked;
            checkableViewHolder3.applyCheckedBackground(checked);
            // The dispatcher and three toggle wrappers each wrap this holder with a distinct
            // integer selector. All of them go, together with the content view, check view and
            // timestamp holder, into a single setupClickHandlers call.
            ActionDispatcher actionDispatcher = new ActionDispatcher(4, checkableViewHolder3);
            BcptalkToggleCallback textHolderAction = new BcptalkToggleCallback(checkableViewHolder3, 0);
            BcptalkToggleCallback textHolderAction2 = new BcptalkToggleCallback(checkableViewHolder3, 1);
            BcptalkToggleCallback textHolderAction3 = new BcptalkToggleCallback(checkableViewHolder3, 2);
            // When the holder has no item callback, a null action is passed on instead of a
            // wrapper.
            kotlin.jvm.functions.Function1 callback = checkableViewHolder3.itemCallback;
            if (callback != null) {
                callbackAction = new CompletionCallback(checkableViewHolder3, 4, callback);
            } else {
                callbackAction = null;
            }
            CommonUtils.setupClickHandlers(checkableViewHolder3.contentView, checkableViewHolder3.checkView, checkableViewHolder3.timestampHolder, actionDispatcher, textHolderAction, textHolderAction2, textHolderAction3, callbackAction);
            return;
        }
        // Type 1 branch: a single image, with an optional caption.
        if (itemViewHolder instanceof ImageCheckViewHolder) {
            ImageCheckViewHolder imageCheckViewHolder = (ImageCheckViewHolder) itemViewHolder;
            imageCheckViewHolder.nameView.setText(bcpMessage.getUserName());
            imageCheckViewHolder.titleView.setText(bcpMessage.getText());
            // hasText decides both the caption's visibility (0 is VISIBLE, 8 is GONE) and which
            // click wiring is used at the end of this branch.
            if (bcpMessage.getText().length() > 0) {
                hasText = true;
            }
            imageCheckViewHolder.titleView.setVisibility(hasText ? 0 : 8);
            ImageView imageView = imageCheckViewHolder.imageView;
            // bindText runs before the null check, so it receives null when the message has no
            // image.
            ViewAttachHelper.bindText(imageView, bcpMessage.getImageURL());
            final String imageURL = bcpMessage.getImageURL();
            if (imageURL != null) {
                if (StringsKt.startsWith(imageURL, "solid://", false)) {
                    Glide.with(imageCheckViewHolder.itemView).clear(imageView);
                    imageView.setBackgroundColor(Color.BLUE);
                } else {
                    imageView.setBackground(null);
                    View frame = imageCheckViewHolder.itemView;
                    Context context = frame.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    // The computed pair is applied as the layout width and height. Existing layout
                    // params are reused so their concrete type is kept, and new ones are created
                    // only when the view has none.
                    kotlin.Pair imageSize = CommonUtils.computeImageSize(bcpMessage.getImageWidth(), bcpMessage.getImageHeight(), context, imageURL);
                    int width = ((Number) imageSize.getFirst()).intValue();
                    int height = ((Number) imageSize.getSecond()).intValue();
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = width;
                        layoutParams.height = height;
                    } else {
                        layoutParams = new ViewGroup.LayoutParams(width, height);
                    }
                    imageView.setLayoutParams(layoutParams);
                    // When toAbsoluteUrl returns null, the URL is loaded exactly as stored.
                    String imageUrl = CommonUtils.toAbsoluteUrl(imageURL);
                    if (imageUrl == null) {
                        imageUrl = imageURL;
                    }
                    Glide.with(frame).load(imageUrl).into(imageView);
                }
                imageView.setVisibility(0);
                imageView.setOnClickListener(new ViewClickHandler(imageCheckViewHolder, bcpMessage, imageURL, 0));
            } else {
                imageView.setVisibility(8);
            }
            imageCheckViewHolder.bindMessage(bcpMessage);
            imageCheckViewHolder.draft.timestamp = 0L;
            imageCheckViewHolder.checked = checked;
            imageCheckViewHolder.applyCheckedBackground(checked);
            // A non-empty caption gets the full handler set. Any touch listener from an earlier
            // binding is cleared first so it cannot linger.
            if (hasText) {
                imageCheckViewHolder.titleView.setOnTouchListener(null);
                ValueSupplier tapAction = new ValueSupplier(imageCheckViewHolder, 0);
                final BooleanSetter imageHolderAction = new BooleanSetter(imageCheckViewHolder, 0);
                BooleanSetter imageHolderAction2 = new BooleanSetter(imageCheckViewHolder, 1);
                BooleanSetter imageHolderAction3 = new BooleanSetter(imageCheckViewHolder, 2);
                kotlin.jvm.functions.Function1 callback2 = imageCheckViewHolder.onExtraClick;
                CompletionCallback callbackAction2;
                if (callback2 != null) {
                    callbackAction2 = new CompletionCallback(imageCheckViewHolder, 0, callback2);
                } else {
                    callbackAction2 = null;
                }
                CommonUtils.setupClickHandlers(imageCheckViewHolder.titleView, imageCheckViewHolder.checkView, imageCheckViewHolder.draft, tapAction, imageHolderAction, imageHolderAction2, imageHolderAction3, callbackAction2);
                return;
            } else {
                // Without a caption, the caption's touch and click listeners are removed, and bind
                // wires the row's remaining interactions along with onCheckChanged.
                imageCheckViewHolder.titleView.setOnTouchListener(null);
                imageCheckViewHolder.titleView.setOnClickListener(null);
                imageCheckViewHolder.bind(checked, new ValueSupplier(imageCheckViewHolder, 1), new BooleanSetter(imageCheckViewHolder, 3), imageCheckViewHolder.onCheckChanged);
                return;
            }
        }
        // Type 2 branch: text with a text-only reference, showing the referenced author and the
        // stored reference text.
        boolean isOptionHolder = itemViewHolder instanceof OptionViewHolder;
        String text = "";
        if (isOptionHolder) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) itemViewHolder;
            optionViewHolder.nameView.setText(bcpMessage.getUserName());
            optionViewHolder.titleLabel.setText(bcpMessage.getText());
            View refAvatar = optionViewHolder.avatarView;
            refAvatar.setVisibility(0);
            optionViewHolder.nameLabel.setText(bcpMessage.getRefUserName());
            String refText = bcpMessage.getRefText();
            // A null reference text is shown as an empty string rather than passed to setText.
            if (refText != null) {
                text = refText;
            }
            optionViewHolder.timeLabel.setText(text);
            // The reference avatar is always made visible and gets a click listener built from the
            // message and this holder.
            refAvatar.setOnClickListener(new MultiClickListener(bcpMessage, 6, optionViewHolder));
            optionViewHolder.bindMessage(bcpMessage);
            optionViewHolder.state.timestamp = 0L;
            optionViewHolder.isChecked = checked;
            optionViewHolder.applyCheckedBackground(checked);
            final ActionDispatcher actionDispatcher2 = new ActionDispatcher(3, optionViewHolder);
            final BooleanCallback referenceHolderAction = new BooleanCallback(optionViewHolder, 0);
            BooleanCallback referenceHolderAction2 = new BooleanCallback(optionViewHolder, 1);
            BooleanCallback referenceHolderAction3 = new BooleanCallback(optionViewHolder, 2);
            kotlin.jvm.functions.Function1 callback3 = optionViewHolder.onOptionClick;
            CompletionCallback callbackAction3;
            if (callback3 != null) {
                callbackAction3 = new CompletionCallback(optionViewHolder, 3, callback3);
            } else {
                callbackAction3 = null;
            }
            CommonUtils.setupClickHandlers(optionViewHolder.contentView, optionViewHolder.checkView, optionViewHolder.state, actionDispatcher2, referenceHolderAction, referenceHolderAction2, referenceHolderAction3, callbackAction3);
            return;
        }
        // Type 3 branch: a reference whose target or own content involves images. The referenced
        // message is looked up again with the same first-match scan used by getItemViewType.
        if (itemViewHolder instanceof TopicOptionsViewHolder) {
            Object refFound = null;
            for (Object candidate : this.messages) {
                if (Intrinsics.areEqual(((BcpMessage) candidate).getMessageId(), bcpMessage.getRefid())) {
                    refFound = candidate;
                    break;
                }
            }
            final BcpMessage bcpMessage2 = (BcpMessage) refFound;
            final TopicOptionsViewHolder topicOptionsViewHolder2 = (TopicOptionsViewHolder) itemViewHolder;
            topicOptionsViewHolder2.nameView.setText(bcpMessage.getUserName());
            // Empty text hides both the comment input view and the title label together.
            boolean showText = bcpMessage.getText().length() > 0;
            topicOptionsViewHolder2.commentInputView.setVisibility(showText ? 0 : 8);
            topicOptionsViewHolder2.topicTitleLabel.setVisibility(showText ? 0 : 8);
            if (showText) {
                topicOptionsViewHolder2.topicTitleLabel.setText(bcpMessage.getText());
            }
            boolean showGrid = bcpMessage.getShouldShowMultiImageGrid();
            String messageImageUrl = bcpMessage.getImageURL();
            String boundUrl = null;
            // An image URL is bound only for a single image. When a grid is shown or there is no
            // image, bindText receives null.
            if (messageImageUrl != null && bcpMessage.getHasImage() && !showGrid) {
                boundUrl = messageImageUrl;
            }
            ImageView imageView = topicOptionsViewHolder2.infoIcon;
            ViewAttachHelper.bindText(imageView, boundUrl);
            final int gridVisibility = showGrid ? 0 : 8;
            topicOptionsViewHolder2.bottomBar.setVisibility(gridVisibility);
            final LinearLayout linearLayout = topicOptionsViewHolder2.buttonRow;
            final View commentEditText = topicOptionsViewHolder2.commentEditText;
            final View frame2 = topicOptionsViewHolder2.itemView;
            // The grid path hides the single-image views and fills the button row. The other path
            // first empties that row, so grid views from an earlier binding do not remain.
            if (showGrid) {
                commentEditText.setVisibility(8);
                imageView.setVisibility(8);
                Context context2 = frame2.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                BcpImageGrid.fillImageGrid(context2, linearLayout, bcpMessage);
            } else {
                linearLayout.removeAllViews();
                boolean hasImage = bcpMessage.getHasImage();
                commentEditText.setVisibility(hasImage ? 0 : 8);
                imageView.setVisibility(hasImage ? 0 : 8);
                if (hasImage) {
                    String url2 = bcpMessage.getImageURL();
                    // hasImage is expected to come with a non-null URL. Otherwise checkNotNull
                    // throws a NullPointerException here.
                    Intrinsics.checkNotNull(url2);
                    Context context3 = frame2.getContext();
                    Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                    kotlin.Pair imageSize2 = CommonUtils.computeImageSize(bcpMessage.getImageWidth(), bcpMessage.getImageHeight(), context3, url2);
                    int width = ((Number) imageSize2.getFirst()).intValue();
                    int height = ((Number) imageSize2.getSecond()).intValue();
                    ViewGroup.LayoutParams layoutParams4 = imageView.getLayoutParams();
                    if (layoutParams4 != null) {
                        layoutParams4.width = width;
                        layoutParams4.height = height;
                    } else {
                        layoutParams4 = new ViewGroup.LayoutParams(width, height);
                    }
                    imageView.setLayoutParams(layoutParams4);
                    String imageUrl = CommonUtils.toAbsoluteUrl(url2);
                    if (imageUrl == null) {
                        imageUrl = url2;
                    }
                    Glide.with(frame2).load(imageUrl).into(imageView);
                    imageView.setOnClickListener(new MessageClickListener2(topicOptionsViewHolder2, bcpMessage, url2));
                }
            }
            // This layout always shows the reference block, even when the reference has neither
            // text nor images.
            topicOptionsViewHolder2.referenceBlock.setVisibility(0);
            topicOptionsViewHolder2.referenceTitle.setText(bcpMessage.getRefUserName());
            // Prefer the referenced message's own non-empty text over the stored reference text
            String duplicateGroups;
            String shownRefText;
            // Example: if the referenced message is found with text "" and refText is null, the
            // result is null, so an empty string is shown and the label is hidden below.
            if (bcpMessage2 != null) {
                duplicateGroups = bcpMessage2.getText();
                if (duplicateGroups != null) {
                    if (duplicateGroups.length() <= 0) {
                        duplicateGroups = null;
                    }
                    if (duplicateGroups == null) {
                        duplicateGroups = bcpMessage.getRefText();
                    }
                } else {
                    duplicateGroups = bcpMessage.getRefText();
                }
            } else {
                duplicateGroups = bcpMessage.getRefText();
            }
            if (duplicateGroups == null) {
                shownRefText = "";
            } else {
                shownRefText = duplicateGroups;
            }
            TextView topicTitle = topicOptionsViewHolder2.referenceText;
            topicTitle.setText(shownRefText);
            // Text made only of whitespace also hides the label, even though it has already been
            // set.
            topicTitle.setVisibility((duplicateGroups != null && !StringsKt.isBlank(duplicateGroups)) ? 0 : 8);
            ImageView refPreview = topicOptionsViewHolder2.referenceCloseIcon;
            ViewParent parent2 = refPreview.getParent();
            // If the preview's parent is not a ViewGroup, all reference image handling is skipped,
            // and the preview keeps whatever state it had before.
            final ViewGroup refStrip = (ViewGroup) (parent2 instanceof ViewGroup ? parent2 : null);
            if (refStrip != null) {
                Context context4 = frame2.getContext();
                Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
                // Spacing scales from a 750-unit design width. On a screen 1080 px wide this gives
                // (int)(8 × 1080 / 750) = (int) 11.52 = 11 px.
                int stripSpacing = (int) (8.0f * context4.getResources().getDisplayMetrics().widthPixels / 750.0f);
                List list2 = (List) kotlin.collections.EmptyList.INSTANCE;
                // Only a referenced message that shows a grid can supply more than one URL. Every
                // other case ends with at most one.
                if (bcpMessage2 != null && bcpMessage2.getShouldShowMultiImageGrid()) {
                    list2 = (List) BcpImageGrid.collectImageUrls(bcpMessage2);
                }
                if (list2.isEmpty()) {
                    // Fall back to a single image: the referenced message's image or the stored reference URL
                    String string = null;
                    if (bcpMessage2 != null) {
                        string = bcpMessage2.getImageURL();
                    }
                    if (string == null) {
                        string = bcpMessage.getRefUrl();
                    }
                    if (string != null) {
                        // An empty URL, or one that isUnderReviewUrl flags, is dropped, which
                        // leaves no preview. A surviving URL is made absolute when toAbsoluteUrl
                        // can do so.
                        if (string.length() <= 0 || CommonUtils.isUnderReviewUrl(string)) {
                            string = null;
                        }
                        if (string != null) {
                            String imageUrl2 = CommonUtils.toAbsoluteUrl(string);
                            if (imageUrl2 != null) {
                                string = imageUrl2;
                            }
                        }
                    }
                    // listOfNotNull turns the single candidate into a list of zero or one URL.
                    list2 = (List) CollectionsKt.listOfNotNull(string);
                }
                final List refUrlList = list2;
                // There are three outcomes: exactly one URL shows a square preview, no URL hides
                // the preview, and two or more build a multi-image strip.
                if (refUrlList.size() < 2) {
                    if (!list2.isEmpty()) {
                        View childAt;
                        // A recycled holder may still carry a multi-image strip, found by its tag,
                        // from an earlier binding. Only the first tagged child is removed before
                        // the single preview is shown.
                        ViewAttachHelper.unbind(refPreview);
                        int index = 0;
                        int childCount = refStrip.getChildCount();
                        // Find a multi-image strip left from an earlier binding
                        while (true) {
                            if (index >= childCount) {
                                childAt = null;
                            } else {
                                childAt = refStrip.getChildAt(index);
                                if (!Intrinsics.areEqual(childAt.getTag(), "lanvivik_ref_multi_strip")) {
                                    index++;
                                    continue;
                                }
                            }
                            break;
                        }
                        if (childAt != null) {
                            refStrip.removeView(childAt);
                        }
                        refPreview.setVisibility(8);
                        Context context6 = frame2.getContext();
                        Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
                        // The square preview side uses the same 750-unit scale. At 1080 px screen
                        // width it is (int)(100 × 1080 / 750) = 144 px.
                        int previewSize = (int) (100.0f * context6.getResources().getDisplayMetrics().widthPixels / 750.0f);
                        ViewGroup.LayoutParams layoutParams6 = refPreview.getLayoutParams();
                        if (layoutParams6 == null) {
                            layoutParams6 = null;
                        }
                        if (layoutParams6 != null) {
                            layoutParams6.width = previewSize;
                            layoutParams6.height = previewSize;
                        } else {
                            refPreview.setLayoutParams(new LinearLayout.LayoutParams(previewSize, previewSize));
                        }
                        // Loads the first URL with a placeholder, sized down to previewSize on
                        // each side and center-cropped to fill the square.
                        refPreview.setVisibility(0);
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(frame2)
                                .load((String) CollectionsKt.first(refUrlList)).placeholder(2131165462)).override(previewSize, previewSize)).centerCrop()).into(refPreview);
                        ViewAttachHelper.bindText(refPreview, (String) CollectionsKt.first(refUrlList));
                        // The click handler receives the whole URL list, not only the URL on
                        // display.
                        refPreview.setOnClickListener(new ViewClickHandler(topicOptionsViewHolder2, bcpMessage, refUrlList, 1));
                    } else {
                        View childAt2;
                        // The empty case also removes a leftover multi-image strip, so an earlier
                        // row's images cannot stay visible.
                        ViewAttachHelper.unbind(refPreview);
                        int index = 0;
                        int childCount2 = refStrip.getChildCount();
                        while (true) {
                            if (index >= childCount2) {
                                childAt2 = null;
                            } else {
                                childAt2 = refStrip.getChildAt(index);
                                if (!Intrinsics.areEqual(childAt2.getTag(), "lanvivik_ref_multi_strip")) {
                                    index++;
                                    continue;
                                }
                            }
                            break;
                        }
                        if (childAt2 != null) {
                            refStrip.removeView(childAt2);
                        }
                        refPreview.setVisibility(8);
                        refPreview.setVisibility(8);
                    }
                } else {
                    // With two or more URLs, the count passed on is the larger of the referenced
                    // message's image count and the number of URLs. For example, a count of 5 with
                    // 3 URLs passes 5; if the count is null, the list size is used.
                    Context context7 = frame2.getContext();
                    Intrinsics.checkNotNullExpressionValue(context7, "getContext(...)");
                    Context context8 = context7;
                    Integer num = null;
                    if (bcpMessage2 != null) {
                        num = bcpMessage2.getImageCount();
                    }
                    int imageCount = Math.max(num != null ? num : 0, list2.size());
                    ReportUploadErrorCoroutine onImageClick = new ReportUploadErrorCoroutine(topicOptionsViewHolder2, 0, refUrlList);
                    MessageHelpersKt.showReferenceStrip(context8, refStrip, refPreview, refUrlList, imageCount, stripSpacing, onImageClick);
                }
            }
            final String refMessage = duplicateGroups;
            // The block's click listener captures the resolved reference text, which may be null
            // when neither source had text.
            topicOptionsViewHolder2.referenceBlock.setOnClickListener(new MessageClickListener2(refMessage, topicOptionsViewHolder2, bcpMessage));
            topicOptionsViewHolder2.bindMessage(bcpMessage);
            topicOptionsViewHolder2.commentState.timestamp = 0L;
            topicOptionsViewHolder2.checked = checked;
            topicOptionsViewHolder2.applyCheckedBackground(checked);
            // The same split as the image branch: full click wiring on the comment view when text
            // is present, otherwise bind with onCheckChanged.
            if (showText) {
                ViewerLookupFunction tapAction3 = new ViewerLookupFunction(topicOptionsViewHolder2, 0);
                ToggleCallback2 imageReferenceAction = new ToggleCallback2(topicOptionsViewHolder2, 0);
                ToggleCallback2 imageReferenceAction2 = new ToggleCallback2(topicOptionsViewHolder2, 1);
                ToggleCallback2 imageReferenceAction3 = new ToggleCallback2(topicOptionsViewHolder2, 2);
                kotlin.jvm.functions.Function1 callback4 = topicOptionsViewHolder2.onOptionClick;
                CompletionCallback callbackAction4;
                if (callback4 != null) {
                    callbackAction4 = new CompletionCallback(topicOptionsViewHolder2, 2, callback4);
                } else {
                    callbackAction4 = null;
                }
                CommonUtils.setupClickHandlers(topicOptionsViewHolder2.commentInputView, topicOptionsViewHolder2.checkView, topicOptionsViewHolder2.commentState, tapAction3, imageReferenceAction, imageReferenceAction2, imageReferenceAction3, callbackAction4);
                return;
            } else {
                topicOptionsViewHolder2.bind(checked, new ViewerLookupFunction(topicOptionsViewHolder2, 1), new ToggleCallback2(topicOptionsViewHolder2, 3), topicOptionsViewHolder2.onCheckChanged);
                return;
            }
        } else if (itemViewHolder instanceof CheckableViewHolder) {
            CheckableViewHolder checkableViewHolder2 = (CheckableViewHolder) itemViewHolder;
            checkableViewHolder2.nameView.setText(bcpMessage.getUserName());
            checkableViewHolder2.label.setText(bcpMessage.getText());
            boolean showLabel = bcpMessage.getText().length() > 0;
            checkableViewHolder2.label.setVisibility(showLabel ? 0 : 8);
            View frame3 = checkableViewHolder2.itemView;
            Context context9 = frame3.getContext();
            Intrinsics.checkNotNullExpressionValue(context9, "getContext(...)");
            BcpImageGrid.fillImageGrid(context9, checkableViewHolder2.container, bcpMessage);
            // The child view with this id may be absent from the layout. When present, it is made
            // neither clickable nor focusable.
            View view = frame3.findViewById(2131296766);
            if (view != null) {
                view.setClickable(false);
                view.setFocusable(false);
            }
            checkableViewHolder2.bindMessage(bcpMessage);
            checkableViewHolder2.gate.timestamp = 0L;
            checkableViewHolder2.checked = checked;
            checkableViewHolder2.applyCheckedBackground(checked);
            // Touch listeners are cleared on both paths, and without a label its click listener is
            // removed as well, before bind takes over the check handling.
            if (showLabel) {
                checkableViewHolder2.label.setOnTouchListener(null);
                GridHolderTapAction tapAction4 = new GridHolderTapAction(checkableViewHolder2, 0);
                ToggleCallback gridHolderAction = new ToggleCallback(checkableViewHolder2, 0);
                ToggleCallback gridHolderAction2 = new ToggleCallback(checkableViewHolder2, 1);
                ToggleCallback gridHolderAction3 = new ToggleCallback(checkableViewHolder2, 2);
                kotlin.jvm.functions.Function1 callback5 = checkableViewHolder2.clickListener;
                CompletionCallback callbackAction5;
                if (callback5 != null) {
                    callbackAction5 = new CompletionCallback(checkableViewHolder2, 1, callback5);
                } else {
                    callbackAction5 = null;
                }
                CommonUtils.setupClickHandlers(checkableViewHolder2.label, checkableViewHolder2.checkView, checkableViewHolder2.gate, tapAction4, gridHolderAction, gridHolderAction2, gridHolderAction3, callbackAction5);
                return;
            }

            checkableViewHolder2.label.setOnTouchListener(null);
            checkableViewHolder2.label.setOnClickListener(null);
            checkableViewHolder2.bind(checked, new GridHolderTapAction(checkableViewHolder2, 1), new ToggleCallback(checkableViewHolder2, 3), checkableViewHolder2.checkListener);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int i, List list) {
        Intrinsics.checkNotNullParameter(list, "payloads");
        // A "check" payload anywhere in the list updates only the checked state. Any other payload
        // list, including an empty one, falls through to the full bind.
        if (list.contains("check")) {
            boolean checked = i < this.checkedStates.size() && ((Boolean) this.checkedStates.get(i)).booleanValue();
            AvatarItemHolder avatarItemHolder = null;
            // Every holder this adapter creates is assigned to an AvatarItemHolder variable, so
            // the cast succeeds for them. Any other holder is silently left unchanged.
            if (itemViewHolder instanceof AvatarItemHolder) {
                avatarItemHolder = (AvatarItemHolder) itemViewHolder;
            }
            if (avatarItemHolder != null) {
                avatarItemHolder.updateState(checked);
                return;
            }
            return;
        }
        onBindViewHolder(itemViewHolder, i);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        AvatarItemHolder avatarItemHolder;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        // Maps view types 1 to 4 to their layouts. Type 0 and any unexpected value use the
        // text-only layout.
        switch (i) {
            case 1:
                View view = LayoutInflater.from(context).inflate(2131492972, viewGroup, false);
                Intrinsics.checkNotNull(view);
                // Each holder takes a different subset of listeners in its own parameter order.
                // Type 1 gets no referenceCheckListener, type 2 gets referenceCheckListener but
                // not referenceClickListener, type 3 gets all five, and types 4 and 0 get three
                // each.
                avatarItemHolder = new ImageCheckViewHolder(view, this.contentClickListener, this.referenceClickListener, this.avatarClickListener, this.longClickListener);
                break;
            case 2:
                View view2 = LayoutInflater.from(context).inflate(2131492975, viewGroup, false);
                Intrinsics.checkNotNull(view2);
                avatarItemHolder = new OptionViewHolder(view2, this.contentClickListener, this.avatarClickListener, this.referenceCheckListener, this.longClickListener);
                break;
            case 3:
                View view3 = LayoutInflater.from(context).inflate(2131492974, viewGroup, false);
                Intrinsics.checkNotNull(view3);
                avatarItemHolder = new TopicOptionsViewHolder(view3, this.contentClickListener, this.referenceClickListener, this.referenceCheckListener, this.avatarClickListener, this.longClickListener);
                break;
            case 4:
                View view4 = LayoutInflater.from(context).inflate(2131492973, viewGroup, false);
                Intrinsics.checkNotNull(view4);
                avatarItemHolder = new CheckableViewHolder(view4, this.contentClickListener, this.avatarClickListener, this.longClickListener);
                break;
            default:
                View view5 = LayoutInflater.from(context).inflate(2131492976, viewGroup, false);
                Intrinsics.checkNotNull(view5);
                avatarItemHolder = new CheckableViewHolder2(view5, this.contentClickListener, this.avatarClickListener, this.longClickListener);
                break;
        }
        return avatarItemHolder;
    }
}
