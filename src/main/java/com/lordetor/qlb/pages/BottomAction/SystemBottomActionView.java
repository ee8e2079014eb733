/*
 * Bottom sheet view built like the reply variant but with outline style 2: a vertical, clipped
 * white layout holding an empty container above a white spacer, plus a stored delete callback.
 */
package com.lordetor.qlb.pages.BottomAction;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;

import app.ui.RoundedOutlineProvider;

public final class SystemBottomActionView extends LinearLayout {
    public final LinearLayout container;
    public Function0 onDeleteTapped;
    public static final int DEFAULT_STYLE = 0;

    public SystemBottomActionView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.WHITE);
        // Clipping to the outline makes the provider's shape cut the children's drawing.
        this.setClipToOutline(true);
        RoundedOutlineProvider provider = new RoundedOutlineProvider(2);
        this.setOutlineProvider(provider);

        // 创建容器
        this.container = new LinearLayout(context);
        // The container starts empty; it is a public field, so callers can add their own rows to
        // it.
        container.setOrientation(LinearLayout.VERTICAL);

        View cancelButton = new View(getContext());
        cancelButton.setBackgroundColor(Color.WHITE);

        // 设置布局
        this.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 按屏幕宽度（750 设计稿）缩放底部留白高度
        Context scaleContext = this.getContext();
        float scaleFactor = (float) scaleContext.getResources().getDisplayMetrics().widthPixels / 750.0F;
        // The cast truncates: on a 720 px wide screen the factor is 0.96, and 65.28 becomes 65 px.
        int cancelHeight = (int) (68.0F * scaleFactor);
        this.addView(cancelButton, ViewGroup.LayoutParams.MATCH_PARENT, cancelHeight);
    }

    public final Function0 getOnDeleteTapped() {
        return onDeleteTapped;
    }

    // 设置删除按钮点击回调
    public final void setOnDeleteTapped(Function0 builder){
        // Only stores the callback; null is accepted and replaces any earlier callback.
        this.onDeleteTapped = builder;
    }
}
