package app.comments;

import android.util.Log;

import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;

import java.util.Objects;

/**
 * Result callback for a like (action 0) or a collect (other values). Success changes nothing, so
 * the counts already on screen stay. On failure the action index is passed on unchanged, so the
 * rollback restores the matching counter.
 */
public final class DongtaiLikeResultCallback implements r4.l_2 {
    public final int action;
    public final DongtaiDetailTViewController controller;
    public final s4.o_2 newState;
    public final s4.o_2 oldState;

    public DongtaiLikeResultCallback(DongtaiDetailTViewController dongtaiDetailTViewController, s4.o_2 oldState, s4.o_2 newState, int action) {
        this.action = action;
        this.controller = dongtaiDetailTViewController;
        this.oldState = oldState;
        this.newState = newState;
    }

    @Override
    public final Object c(Object obj) {
        s4.o_2 newState = this.newState;
        s4.o_2 oldState = this.oldState;
        DongtaiDetailTViewController dongtaiDetailTViewController = this.controller;
        int action = this.action;
        d4.c_2 result = (d4.c_2) obj;
        switch (action) {
            case 0: {
                Object value = result.a;
                if (!(value instanceof d4.b_2)) {
                    Objects.toString((app.json.JsonObject) value);
                }
                // Non-null only when the request failed.
                Throwable error = d4.c_2.a(value);
                if (error != null) {
                    Log.e("DongtaiDetail", "点赞失败: " + error);
                    // The rollback changes views, so it is posted to the UI thread.
                    dongtaiDetailTViewController.runOnUiThread(new DongtaiCountUpdateRunnable(dongtaiDetailTViewController, oldState, newState, 0));
                }
                return d4.f_2.c;
            }
            default: {
                Object value = result.a;
                if (!(value instanceof d4.b_2)) {
                    Objects.toString((app.json.JsonObject) value);
                }
                Throwable error = d4.c_2.a(value);
                if (error != null) {
                    Log.e("DongtaiDetail", "收藏失败: " + error);
                    dongtaiDetailTViewController.runOnUiThread(new DongtaiCountUpdateRunnable(dongtaiDetailTViewController, oldState, newState, 1));
                }
                return d4.f_2.c;
            }
        }
    }
}
