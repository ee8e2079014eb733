/*
 * Turns a numeric action id into one click behaviour on the post list controller, so one Function0
 * class can serve several buttons on that screen. The id and the controller are fixed at
 * construction, and invoke() runs the matching branch and returns Unit.INSTANCE. The two publish
 * branches start an activity and then hide the controller's publishModal, while the tab branches
 * hand the controller to Navigator.
 */
package app.dongtai2;

import android.content.Intent;
import android.view.View;

import com.lordetor.qlb.pages.DongtaiTpublish.DongtaiTPublishViewcontroller;
import com.lordetor.qlb.pages.Dongtailist.DongtaiListViewController;
import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController;

import kotlin.Unit;

import app.util.Intrinsics;

import kotlin.jvm.functions.Function0;
import app.campus.Navigator;

/**
 * Click actions of the post list screen: 0 opens the publish page, 1 opens the text publish page,
 * 2 closes the publish modal, 3 to 5 switch to the other tabs.
 */
public final class DongtaiListClickAction implements Function0 {
    /**
     * Chooses the branch in invoke(); any value other than 0 to 4, including negatives, falls into
     * the default branch and opens the profile tab.
     */
    public final int actionId;
    /**
     * Serves both as the Context for each Intent and as the owner of publishModal, which three of
     * the branches read.
     */
    public final DongtaiListViewController controller;

    public DongtaiListClickAction(DongtaiListViewController dongtaiListViewController, int actionId) {
        this.actionId = actionId;
        this.controller = dongtaiListViewController;
    }

    /**
     * Can run any number of times; each call repeats the action.
     */
    @Override
    public final Object invoke() {
        DongtaiListViewController dongtaiListViewController = this.controller;
        switch (this.actionId) {
            case 0: {
                int defaultInt = DongtaiListViewController.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(dongtaiListViewController, "this$0");
                Intent intent = new Intent(dongtaiListViewController, DongtaippublishViewController.class);
                // setFlags replaces any flags already on the Intent with this set, unlike
                // addFlags; branch 1 starts its activity with no flags.
                intent.setFlags(335544320);
                dongtaiListViewController.startActivity(intent);
                // The modal is hidden only after startActivity has been called, so if publishModal
                // was never assigned, the new page has already been requested before the exception
                // below is raised.
                View view = dongtaiListViewController.publishModal;
                if (view != null) {
                    view.setVisibility(8);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("publishModal");
                throw null;
            }
            case 1: {
                int defaultInt = DongtaiListViewController.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(dongtaiListViewController, "this$0");
                new DongtaiTPublishViewcontroller();
                dongtaiListViewController.startActivity(new Intent(dongtaiListViewController, DongtaiTPublishViewcontroller.class));
                View view2 = dongtaiListViewController.publishModal;
                if (view2 != null) {
                    view2.setVisibility(8);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("publishModal");
                throw null;
            }
            // Starts nothing and only hides the modal, with the same unassigned-field exception as
            // the publish branches.
            case 2: {
                int defaultInt = DongtaiListViewController.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(dongtaiListViewController, "this$0");
                View view3 = dongtaiListViewController.publishModal;
                if (view3 != null) {
                    view3.setVisibility(8);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("publishModal");
                throw null;
            }
            case 3: {
                int defaultInt = DongtaiListViewController.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(dongtaiListViewController, "this$0");
                // All three tab branches pass the same "dongtai-list" string, so each switch is
                // labelled with this screen as its origin.
                Navigator.openBcpTab(dongtaiListViewController, "dongtai-list");
                return Unit.INSTANCE;
            }
            case 4: {
                int defaultInt = DongtaiListViewController.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(dongtaiListViewController, "this$0");
                Navigator.openMessageTab(dongtaiListViewController, "dongtai-list");
                return Unit.INSTANCE;
            }
            default: {
                int defaultInt = DongtaiListViewController.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(dongtaiListViewController, "this$0");
                Navigator.openProfileTab(dongtaiListViewController, "dongtai-list");
                return Unit.INSTANCE;
            }
        }
    }
}
