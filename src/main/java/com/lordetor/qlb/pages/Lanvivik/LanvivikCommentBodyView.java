package com.lordetor.qlb.pages.Lanvivik;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class LanvivikCommentBodyView extends View {
    public LanvivikCommentBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
