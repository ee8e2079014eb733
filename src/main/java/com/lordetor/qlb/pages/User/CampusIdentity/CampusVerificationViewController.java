package com.lordetor.qlb.pages.User.CampusIdentity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import app.bcp.ControllerFunction;
import app.campus.AppUtils;
import app.campus.MessageType;

/**
 * Campus (student) identity verification. Opened from a push (push_route=campus_identity) and
 * from Settings (campus_verification_show_onsite_identity shows the on-site identity code once
 * verified). The page itself is CampusIdentityController.
 */
public final class CampusVerificationViewController extends AppCompatActivity {
    public CampusIdentityController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setFitsSystemWindows(true);
        setContentView(root);
        CampusIdentityController campusIdentityController = new CampusIdentityController(this, root,
                getIntent().getBooleanExtra("campus_verification_show_onsite_identity", false));
        this.controller = campusIdentityController;
        // Told once, when a reload first finds the identity verified.
        campusIdentityController.callback = () -> {
            AppUtils.showToast(this, "校园身份认证成功", 1200L, MessageType.INFO);
            return kotlin.Unit.INSTANCE;
        };
        ControllerFunction backHandler = new ControllerFunction(1, campusIdentityController, CampusIdentityController.class,
                "handleBack", "handleBack(Lkotlin/jvm/functions/Function0;)V", 2);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // An open photo preview is closed first; otherwise the page closes.
                backHandler.invoke((kotlin.jvm.functions.Function0) () -> {
                    finish();
                    return kotlin.Unit.INSTANCE;
                });
            }
        });
        campusIdentityController.loadData();
    }
}
