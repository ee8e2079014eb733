/*
 * Runnable used while opening a cover. Mode 0 moves the ViewPager2 to the page and posts a
 * CallbackTask carrying the attempt and the source ImageView. Mode 1 asks the controller to retry
 * the opening with the attempt count raised by one. The two constructors differ only in parameter
 * order, which sets the mode.
 */
package app.lanvivik;

import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import app.bcp.CallbackTask;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

public final class ViewPagerScrollTask implements Runnable {
    public final int attempt;
    public final LanvivikViewController controller;
    public final int mode;
    public final int page;
    public final ImageView sourceCover;

    public ViewPagerScrollTask(LanvivikViewController lanvivikViewController, int i, ImageView imageView, int i2) {
        this.mode = 1;
        this.controller = lanvivikViewController;
        this.page = i;
        this.sourceCover = imageView;
        this.attempt = i2;
    }

    public static final void openCoverPage(LanvivikViewController lanvivikViewController, int i, int i2, ImageView imageView) {
        // The page jump happens only on the first page and only when the pager is not already
        // showing that page. The follow-up task is posted in every case.
        if (lanvivikViewController.isFirstPage) {
            ViewPager2 viewPager2 = lanvivikViewController.viewPager2;
            if (viewPager2.getCurrentItem() != i) {
                SystemClock.elapsedRealtime();
                ViewPager2 viewPager22 = lanvivikViewController.viewPager2;
                viewPager22.getCurrentItem();
                ViewPager2 viewPager23 = lanvivikViewController.viewPager2;
                viewPager23.setCurrentItem(i, false);
            }
        }
        View view = lanvivikViewController.viewPager2;
        view.post(new CallbackTask(lanvivikViewController, i2, imageView, 6));
    }

    public static final void retryCover(LanvivikViewController lanvivikViewController, int i, ImageView imageView, int i2) {
        // The attempt is incremented before the call, for example attempt 2 calls
        // retryOpenCover(page, cover, 3).
        lanvivikViewController.retryOpenCover(i, imageView, i2 + 1);
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                openCoverPage(this.controller, this.page, this.attempt, this.sourceCover);
                return;
            default:
                retryCover(this.controller, this.page, this.sourceCover, this.attempt);
                return;
        }
    }

    public ViewPagerScrollTask(LanvivikViewController lanvivikViewController, int i, int i2, ImageView imageView) {
        this.mode = 0;
        this.controller = lanvivikViewController;
        this.page = i;
        this.attempt = i2;
        this.sourceCover = imageView;
    }
}
