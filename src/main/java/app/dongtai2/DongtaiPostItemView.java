/*
 * Builds one post row for a list entirely in code and fills it from a loosely typed map. The
 * constructor creates title, content, avatar, name, school, likes and comment views plus a
 * divider, gives each a generated id, and then chains ConstraintLayout parameters through those
 * ids. bindPost stores the map as currentPost and writes each field into its view, falling back to
 * empty text or a grey drawable when a value is missing or has the wrong type. The content may be
 * plain text or a JSON document whose text blocks are joined.
 */
package app.dongtai2;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import app.json.JsonArray;
import app.json.JsonObject;

import app.util.Intrinsics;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.campus.AppUtils;
import app.campus.ShareUtils;

public final class DongtaiPostItemView extends ConstraintLayout {
    public final TextView commentsView;
    public final TextView contentView;
    /**
     * Holds the map last passed to bindPost or the setter; it is null until one of them runs.
     */
    public Map<String, ? extends Object> currentPost;
    public final TextView likesView;
    public final TextView nameView;
    public final TextView schoolView;
    public final TextView titleView;
    public final CircleImageView avatarView;

    public DongtaiPostItemView(Context context) {
        super(context);
        // Every child view is created before any layout parameters, because the constraints below
        // refer to other children by id.
        this.titleView = new TextView(context);
        this.contentView = new TextView(context);
        this.avatarView = new CircleImageView(context);
        this.nameView = new TextView(context);
        this.schoolView = new TextView(context);
        this.likesView = new TextView(context);
        this.commentsView = new TextView(context);
        // Text sizes go through ShareUtils.designToSp with design values of 32 for the title, 28
        // for content and name, and 24 for the smaller labels.
        this.titleView.setTextSize(ShareUtils.designToSp(context, 32.0f));
        this.titleView.setTextColor(-16777216);
        // The title is held to one line and the content to two, each cut with a trailing ellipsis.
        this.titleView.setMaxLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.contentView.setTextSize(ShareUtils.designToSp(context, 28.0f));
        this.contentView.setTextColor(-12303292);
        this.contentView.setMaxLines(2);
        this.contentView.setEllipsize(TextUtils.TruncateAt.END);
        this.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.nameView.setTextSize(ShareUtils.designToSp(context, 28.0f));
        this.nameView.setTextColor(-12303292);
        this.schoolView.setTextSize(ShareUtils.designToSp(context, 24.0f));
        this.schoolView.setTextColor(-3355444);
        this.likesView.setTextSize(ShareUtils.designToSp(context, 24.0f));
        this.likesView.setTextColor(-12303292);
        // The divider is a local view, not a field, so nothing can reach it after construction; it
        // still needs an id for its own constraints.
        View view = new View(context);
        view.setId(View.generateViewId());
        view.setBackgroundColor(-3355444);
        this.commentsView.setTextSize(ShareUtils.designToSp(context, 24.0f));
        this.commentsView.setTextColor(-12303292);
        // Ids are assigned here, before any constraint calls getId(); a view without one reports
        // View.NO_ID and constraints pointing at it would not resolve.
        this.titleView.setId(View.generateViewId());
        this.contentView.setId(View.generateViewId());
        this.avatarView.setId(View.generateViewId());
        this.nameView.setId(View.generateViewId());
        this.schoolView.setId(View.generateViewId());
        this.likesView.setId(View.generateViewId());
        this.commentsView.setId(View.generateViewId());
        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, so the row spans its parent
        // and grows with its content.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        addView(this.titleView);
        addView(this.contentView);
        addView(this.avatarView);
        addView(this.nameView);
        addView(this.schoolView);
        addView(this.likesView);
        addView(this.commentsView);
        addView(view);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, -2);
        ConstraintLayout.LayoutParams layoutParams8 = layoutParams;
        Context ctx = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
        layoutParams8.topMargin = (int) ShareUtils.designToPx(ctx, 20.0f);
        // A value of 0 in a constraint field is ConstraintLayout's parent id, so the title is
        // anchored to the row's start edge with design margins of 30 on both sides.
        layoutParams8.startToStart = 0;
        Context ctx2 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx2, "getContext(...)");
        layoutParams8.setMarginStart((int) ShareUtils.designToPx(ctx2, 30.0f));
        Context ctx3 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx3, "getContext(...)");
        layoutParams8.setMarginEnd((int) ShareUtils.designToPx(ctx3, 30.0f));
        titleView.setLayoutParams(layoutParams8);
        ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(-1, -2);
        ConstraintLayout.LayoutParams layoutParams29 = layoutParams2;
        // The content hangs under the title 10 design units down, with the same side margins, so
        // the two read as one text block.
        layoutParams29.topToBottom = this.titleView.getId();
        Context ctx4 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx4, "getContext(...)");
        layoutParams29.topMargin = (int) ShareUtils.designToPx(ctx4, 10.0f);
        layoutParams29.startToStart = 0;
        Context ctx5 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx5, "getContext(...)");
        layoutParams29.setMarginStart((int) ShareUtils.designToPx(ctx5, 30.0f));
        Context ctx6 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx6, "getContext(...)");
        layoutParams29.setMarginEnd((int) ShareUtils.designToPx(ctx6, 30.0f));
        contentView.setLayoutParams(layoutParams29);
        Context ctx7 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx7, "getContext(...)");
        // The avatar is a square of 80 by 80 design units placed 20 below the content, and the
        // footer views below take their vertical position from it.
        int avatarWidth = (int) ShareUtils.designToPx(ctx7, 80.0f);
        Context ctx8 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx8, "getContext(...)");
        ConstraintLayout.LayoutParams layoutParams3 = new ConstraintLayout.LayoutParams(avatarWidth, (int) ShareUtils.designToPx(ctx8, 80.0f));
        ConstraintLayout.LayoutParams layoutParams610 = layoutParams3;
        layoutParams610.topToBottom = this.contentView.getId();
        Context ctx9 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx9, "getContext(...)");
        layoutParams610.topMargin = (int) ShareUtils.designToPx(ctx9, 20.0f);
        layoutParams610.startToStart = 0;
        Context ctx10 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx10, "getContext(...)");
        layoutParams610.setMarginStart((int) ShareUtils.designToPx(ctx10, 30.0f));
        this.avatarView.setLayoutParams(layoutParams610);
        ConstraintLayout.LayoutParams layoutParams4 = new ConstraintLayout.LayoutParams(-2, -2);
        ConstraintLayout.LayoutParams layoutParams11 = layoutParams4;
        // Name and school stack to the right of the avatar: the name starts 15 below the avatar's
        // top and the school sits 4 below the name.
        layoutParams11.topToTop = this.avatarView.getId();
        layoutParams11.startToEnd = this.avatarView.getId();
        Context ctx11 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx11, "getContext(...)");
        layoutParams11.setMarginStart((int) ShareUtils.designToPx(ctx11, 20.0f));
        Context ctx12 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx12, "getContext(...)");
        layoutParams11.topMargin = (int) ShareUtils.designToPx(ctx12, 15.0f);
        this.nameView.setLayoutParams(layoutParams11);
        ConstraintLayout.LayoutParams layoutParams5 = new ConstraintLayout.LayoutParams(-2, -2);
        ConstraintLayout.LayoutParams layoutParams12 = layoutParams5;
        layoutParams12.topToBottom = this.nameView.getId();
        layoutParams12.startToEnd = this.avatarView.getId();
        Context ctx13 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx13, "getContext(...)");
        layoutParams12.setMarginStart((int) ShareUtils.designToPx(ctx13, 20.0f));
        Context ctx14 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx14, "getContext(...)");
        layoutParams12.topMargin = (int) ShareUtils.designToPx(ctx14, 4.0f);
        this.schoolView.setLayoutParams(layoutParams12);
        ConstraintLayout.LayoutParams layoutParams6 = new ConstraintLayout.LayoutParams(-2, -2);
        ConstraintLayout.LayoutParams layoutParams13 = layoutParams6;
        // Constraining both top and bottom to the avatar centres the likes count on the avatar's
        // height while it stays pinned to the row's end.
        layoutParams13.endToEnd = 0;
        layoutParams13.bottomToBottom = this.avatarView.getId();
        layoutParams13.topToTop = this.avatarView.getId();
        Context ctx15 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx15, "getContext(...)");
        layoutParams13.setMarginEnd((int) ShareUtils.designToPx(ctx15, 30.0f));
        this.likesView.setLayoutParams(layoutParams13);
        ConstraintLayout.LayoutParams layoutParams7 = new ConstraintLayout.LayoutParams(-2, -2);
        ConstraintLayout.LayoutParams layoutParams14 = layoutParams7;
        // The comment count is placed to the left of the likes count, 40 design units before it,
        // so it moves whenever the likes text changes width.
        layoutParams14.endToStart = this.likesView.getId();
        layoutParams14.bottomToBottom = this.avatarView.getId();
        layoutParams14.topToTop = this.avatarView.getId();
        Context ctx16 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx16, "getContext(...)");
        layoutParams14.setMarginEnd((int) ShareUtils.designToPx(ctx16, 40.0f));
        this.commentsView.setLayoutParams(layoutParams14);
        Context ctx17 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx17, "getContext(...)");
        int dpHeight = (int) ShareUtils.designToPx(ctx17, 1.0f);
        // Width 0 with start and end both bound to the parent makes the divider span the row minus
        // its 30-unit margins; its height is 1 design unit, 20 below the avatar.
        ConstraintLayout.LayoutParams layoutParams9 = new ConstraintLayout.LayoutParams(0, dpHeight);
        ConstraintLayout.LayoutParams layoutParams15 = layoutParams9;
        layoutParams15.topToBottom = this.avatarView.getId();
        layoutParams15.startToStart = 0;
        layoutParams15.endToEnd = 0;
        layoutParams15.width = 0;
        Context ctx18 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx18, "getContext(...)");
        layoutParams15.topMargin = (int) ShareUtils.designToPx(ctx18, 20.0f);
        Context ctx19 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx19, "getContext(...)");
        layoutParams15.setMarginStart((int) ShareUtils.designToPx(ctx19, 30.0f));
        Context ctx20 = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx20, "getContext(...)");
        layoutParams15.setMarginEnd((int) ShareUtils.designToPx(ctx20, 30.0f));
        view.setLayoutParams(layoutParams15);
        // Only top padding is set, so the divider's bottom is the last thing in the row.
        setPadding(0, (int) ShareUtils.designToPx(context, 20.0f), 0, 0);
    }

    public final void bindPost(Map<String, ? extends Object> post) {
        Intrinsics.checkNotNullParameter(post, "post");
        // The map is stored before any field is read, so getCurrentPost returns it even if a later
        // step fails.
        this.currentPost = post;
        Object title = post.get("title");
        // A title that is missing or not a String, such as a number, is shown as empty text.
        String titleText = title instanceof String ? (String) title : null;
        this.titleView.setText(titleText == null ? "" : titleText);
        Object contentValue = post.get("content");
        String content = contentValue instanceof String ? (String) contentValue : null;
        // This empty string also serves as the name fallback further down.
        String text = "";
        if (content == null) {
            content = "";
        }
        // Content may be a JSON document of blocks; only the text blocks are shown.
        try {
            // With content "hello", parsing fails and the catch shows "hello"; with blocks of type
            // text "A", type image, and type text "B", the row shows "AB" with no separator
            // between the parts.
            JsonArray jSONArray = new JsonObject(content).getArray("blocks");
            int paragraphCounter = 0;
            if (jSONArray != null) {
                StringBuilder stringBuilder = new StringBuilder();
                int index = paragraphCounter;
                int size = jSONArray.values.size();
                // Text is only set after the loop, so an exception thrown on any block lands in
                // the catch, which shows the whole raw content instead of a partial join.
                while (index < size) {
                    JsonObject jSONObject = jSONArray.getObject(index);
                    // A block with no type reads as "" and is skipped, as is any type other than
                    // "text".
                    if (Intrinsics.areEqual(jSONObject.getString("type", ""), "text")) {
                        stringBuilder.append(jSONObject.getString("content", ""));
                    }
                    index++;
                }
                this.contentView.setText(stringBuilder.toString());
            } else {
                this.contentView.setText(content);
            }
        } catch (Exception unused) {
            this.contentView.setText(content);
        }
        Object user = post.get("user");
        // When user is missing or is not a Map, name, school and avatar all take their empty or
        // grey fallbacks.
        Map<?, ?> map = user instanceof Map ? (Map<?, ?>) user : null;
        Object name = map != null ? map.get("name") : null;
        TextView textView = this.nameView;
        if (name instanceof String) {
            text = (String) name;
        }
        textView.setText(text);
        Object school = map != null ? map.get("school") : null;
        String schoolName = school instanceof String ? (String) school : null;
        if (schoolName == null) {
            schoolName = "";
        }
        this.schoolView.setText(schoolName);
        Object avatar = map != null ? map.get("avatar") : null;
        // Any non-null avatar value is loaded through its toString(), with a grey placeholder
        // shown while loading and a different colour if the load fails.
        if (avatar != null) {
            BaseRequestOptions options = ((RequestOptions) new RequestOptions()
                    .placeholder(new ColorDrawable(-3355444)))
                    .error(new ColorDrawable(-7829368));
            Intrinsics.checkNotNullExpressionValue(options, "error(...)");
            RequestOptions requestOptions = (RequestOptions) options;
            Glide.with(getContext()).load(avatar.toString()).apply(requestOptions).into(this.avatarView);
        } else {
            // Clearing first cancels any load still pending for this view, so a reused row cannot
            // later show the previous post's picture.
            Glide.with(getContext()).clear(this.avatarView);
            this.avatarView.setImageDrawable(new ColorDrawable(-3355444));
        }
        // Likes are formatted by AppUtils.formatCountObject, while comments are printed as they
        // are; a missing comments entry shows as 0.
        this.likesView.setText("\u2764\ufe0f " + AppUtils.formatCountObject(post.get("likes")));
        TextView textView2 = this.commentsView;
        Object countStr = post.get("comments");
        textView2.setText("\ud83d\udcac " + String.valueOf(countStr == null ? Integer.valueOf(0) : countStr));
    }

    /**
     * Returns the stored map, null before any bind; the cast only changes the static type.
     */
    public final Map<String, Object> getCurrentPost() {
        return (Map<String, Object>) this.currentPost;
    }

    /**
     * Replaces the stored map without touching the views, so they keep showing the last bound post
     * until bindPost runs again.
     */
    public final void setCurrentPost(Map<String, ? extends Object> map) {
        this.currentPost = map;
    }
}
