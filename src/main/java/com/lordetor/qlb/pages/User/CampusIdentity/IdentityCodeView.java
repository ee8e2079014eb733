/*
 * Lets the user show an identity QR code on demand. The constructor builds a vertical stack of
 * toggle button, image, status text and refresh button, then calls refresh. refresh hides the
 * whole view when the stored user id or token is unusable and resets when either changes. While
 * expanded and not yet loaded for this user, it starts a request tagged with a new sequence number
 * and sends the reply to CommentViewHolder. reset collapses everything and also runs from
 * onDismissed and on detach.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import java.util.regex.Pattern;

import app.campus.ApiClient;
import app.campus.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class IdentityCodeView extends android.widget.LinearLayout {

    public final android.widget.Button toggleButton;
    public final android.widget.ImageView qrImage;
    public final android.widget.TextView statusText;
    public final android.widget.Button refreshButton;

    //展开
    public boolean expanded;
    /**
     * User id the code was last requested for; null means none, and refresh skips the request
     * while it equals the current id.
     */
    public String qrId;
    /**
     * Credentials seen by the last refresh, used to spot a change of account or token.
     */
    public String lastUserId ;
    public String lastToken ;
    /**
     * Raised by every reset and by every new request, so any earlier sequence number becomes
     * stale.
     */
    public int requestSeq;

    public IdentityCodeView(android.content.Context context) {
        super(context);

        toggleButton = new android.widget.Button(context);
        qrImage = new android.widget.ImageView(context);
        statusText = new android.widget.TextView(context);
        refreshButton = new android.widget.Button(context);

        setOrientation(android.widget.LinearLayout.VERTICAL);
        setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        // Sizes are given in dp and scaled by density; at density 2.0 the padding is 32 by 16
        // pixels and the image 400 by 400.
        float density = getResources().getDisplayMetrics().density;
        int horizontalPadding = (int) (16 * density);
        int verticalPadding = (int) (8 * density);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        toggleButton.setText("出示身份码");

        toggleButton.setOnClickListener(new IdentityCardClickListener(this,0));

        addView(toggleButton);

        qrImage.setContentDescription("用户身份二维码，供现场工作人员核对");
        qrImage.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        qrImage.setBackgroundColor(0xFFFFFFFF);
        qrImage.setVisibility(android.view.View.GONE);
        android.widget.LinearLayout.LayoutParams qrParams = new android.widget.LinearLayout.LayoutParams((int) (200 * density), (int) (200 * density));
        qrParams.topMargin = (int) (12 * density);
        addView(qrImage, qrParams);

        statusText.setVisibility(android.view.View.GONE);
        statusText.setTextSize(13.0F);
        statusText.setTextColor(-12303292);
        statusText.setGravity(android.view.Gravity.CENTER);
        statusText.setPadding(0, qrParams.topMargin, 0, 0);
        addView(statusText);

        refreshButton.setText("重新生成二维码");
        refreshButton.setVisibility(android.view.View.GONE);
        refreshButton.setOnClickListener(new IdentityCardClickListener(this,1));
        addView(refreshButton);
        refresh();
    }

    /*
     * 重置
     * */
    public final void reset(){
        expanded = false;
        qrId = null;
        requestSeq++;
        toggleButton.setText("出示身份码");
        qrImage.setImageDrawable(null);
        qrImage.setVisibility(android.view.View.GONE);
        statusText.setText("");
        statusText.setVisibility(android.view.View.GONE);
        refreshButton.setVisibility(android.view.View.GONE);
    }

    public final void refresh(){
        String userId = AppUtils.getUserId(getContext());
        String token = AppUtils.getToken(getContext());
        // the user id has to be a positive number that fits into an int
        boolean validId = userId != null && Pattern.compile("^[1-9][0-9]{0,9}$").matcher(userId).matches()
                && (StringsKt.toLongOrNull(userId) == null ? Long.MAX_VALUE : StringsKt.toLongOrNull(userId).longValue()) <= 2147483647L;
        // Accepts one to ten digits without a leading zero that parse to at most 2147483647: "42"
        // passes, while "0", "007" and "2147483648" fail and hide the view.
        if (!validId || token == null || token.length() == 0) {
            reset();
            // Cleared so the next valid sign-in always counts as a change.
            lastUserId = null;
            lastToken = null;
            setVisibility(android.view.View.GONE);
            return;
        }

        setVisibility(android.view.View.VISIBLE);
        if (!Intrinsics.areEqual(lastUserId , userId) || !Intrinsics.areEqual(lastToken , token)) {
            reset();
            lastUserId = userId;
            lastToken = token;
        }
        // Collapsed, or already requested for this user: nothing to load.
        if (!expanded || Intrinsics.areEqual(qrId , userId)) return;

        // Set before the request, so further refresh calls while it is loading do not start
        // another one.
        qrId = userId;
        qrImage.setImageDrawable(null);
        qrImage.setVisibility(android.view.View.GONE);
        refreshButton.setVisibility(android.view.View.GONE);
        statusText.setText("正在加载二维码…");
        statusText.setVisibility(android.view.View.VISIBLE);
        // responses of older requests are told apart by this sequence number
        int seq = ++requestSeq;
        okhttp3.OkHttpClient client = ApiClient.client;
        ApiClient.requestDefaults("https://app-backend.example/campusonsite/identity", null, null,
                getContext(),
                null, new CommentViewHolder(this , seq , userId , token , 0)
                , 22);

    }

    /** The dialog showing the code was closed: collapse, so the code is not left on screen. */
    public final void onDismissed() {
        reset();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Collapsing first clears the code and raises the sequence before the view leaves the
        // window.
        reset();
        super.onDetachedFromWindow();
    }

}
