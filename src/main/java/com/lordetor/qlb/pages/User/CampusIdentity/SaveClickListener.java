package com.lordetor.qlb.pages.User.CampusIdentity;

import android.content.Context;
import android.widget.FrameLayout;

/** The full-screen frame that holds a photo preview over the verification page. */
public final class SaveClickListener extends FrameLayout {
    public SaveClickListener(Context context) {
        super(context);
    }
}
