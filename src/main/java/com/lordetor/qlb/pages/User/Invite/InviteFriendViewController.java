/*
 * Activity that records an invite_click action on start and shows the content view built by
 * CampusInviteController.
 */
package com.lordetor.qlb.pages.User.Invite;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.campus.GrowthManager;

import invite.ui.CampusInviteController;

public final class InviteFriendViewController extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GrowthManager manager = GrowthManager.instance;
        GrowthManager.reportAction(this, "invite_click");
        // A launch without the campus_launch extra is treated as false.
        boolean fromCampus = getIntent().getBooleanExtra("campus_launch", false);
        setContentView(new CampusInviteController(this, null, null, false).buildContentView(fromCampus, true));
    }
}
