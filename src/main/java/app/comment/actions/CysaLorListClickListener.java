/*
 * Handles clicks for the list page's publish modal. Kinds 0 and 1 hide the modal and open one of
 * two publish pages, and any other kind shows the modal. Every kind requires modalView to be
 * assigned; if it is not, the click throws before doing anything else.
 */
package app.comment.actions;

import android.content.Intent;
import android.view.View;

import com.lordetor.qlb.pages.CysaLor.CysaLorListViewController;
import com.lordetor.qlb.pages.CysaLor.ppublish.CourseppublishViewController;
import com.lordetor.qlb.pages.CysaLor.tpublish.CourseTPublishViewcontroller;

import app.util.Intrinsics;

public final class CysaLorListClickListener implements View.OnClickListener {

    /**
     * Chooses the action: 0 opens CourseppublishViewController, 1 opens
     * CourseTPublishViewcontroller, and any other value opens the modal.
     */
    public final int kind;

    public final CysaLorListViewController controller;

    public CysaLorListClickListener(CysaLorListViewController cysaLorListViewController, int kind) {
        this.kind = kind;
        this.controller = cysaLorListViewController;
    }

    @Override
    public final void onClick(View view) {
        CysaLorListViewController cysaLorListViewController = this.controller;
        switch (this.kind) {
            case 0: {
                int marker = CysaLorListViewController.defaultValue;
                Intrinsics.checkNotNullParameter(cysaLorListViewController, "this$0");
                View modalView = cysaLorListViewController.modalView;
                if (modalView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalView");
                    throw null;
                }
                // Hiding the modal before the new page starts means it stays closed when the user
                // comes back to the list.
                modalView.setVisibility(8);
                cysaLorListViewController.startActivity(new Intent(cysaLorListViewController, (Class<?>) CourseppublishViewController.class));
                break;
            }
            case 1: {
                int marker = CysaLorListViewController.defaultValue;
                Intrinsics.checkNotNullParameter(cysaLorListViewController, "this$0");
                View modalView = cysaLorListViewController.modalView;
                if (modalView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalView");
                    throw null;
                }
                modalView.setVisibility(8);
                cysaLorListViewController.startActivity(new Intent(cysaLorListViewController, (Class<?>) CourseTPublishViewcontroller.class));
                break;
            }
            default: {
                int marker = CysaLorListViewController.defaultValue;
                Intrinsics.checkNotNullParameter(cysaLorListViewController, "this$0");
                View modalView = cysaLorListViewController.modalView;
                if (modalView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modalView");
                    throw null;
                }
                // 0 is View.VISIBLE. This kind opens the modal that kinds 0 and 1 close.
                modalView.setVisibility(0);
                break;
            }
        }
    }
}
