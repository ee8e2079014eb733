/*
 * FrameLayout subclass that offers only the context constructor and adds no behaviour.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import android.content.Context;
import android.widget.FrameLayout;

public final class CampusFrameLayout extends FrameLayout {
    public CampusFrameLayout(Context context) {
        super(context);
    }
}
