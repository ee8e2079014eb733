/*
 * Runs one of two UI tasks for the course list page, chosen by the action number. Action 0 redraws
 * the list by telling the RecyclerView adapter that all its data changed. Any other value shows a
 * one-second info toast saying there are no course updates yet.
 */
package app.comment.actions;

import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.pages.CysaLor.CysaLorListViewController;

import app.campus.AppUtils;
import app.campus.MessageType;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only the selector and the page, so posting the same instance again repeats the same
 * effect.
 */
public final class CysaLorListRefresher implements Runnable {
    public final int action;
    public final CysaLorListViewController controller;

    public CysaLorListRefresher(CysaLorListViewController cysaLorListViewController, int i) {
        this.action = i;
        this.controller = cysaLorListViewController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        CysaLorListViewController cysaLorListViewController = this.controller;
        switch (i) {
            case 0:
                int defaultForRefresh = CysaLorListViewController.defaultValue;
                Intrinsics.checkNotNullParameter(cysaLorListViewController, "this$0");
                RecyclerView recyclerView = cysaLorListViewController.recyclerView;
                // recyclerView is lateinit and throws if it is unset, while a missing adapter is
                // skipped without an error.
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                int defaultForToast = CysaLorListViewController.defaultValue;
                Intrinsics.checkNotNullParameter(cysaLorListViewController, "this$0");
                // The toast is shown for 1000 ms and tagged as MessageType.INFO.
                AppUtils.showToast(cysaLorListViewController, "暂无课程动态", 1000L, MessageType.INFO);
                return;
        }
    }
}
