package app.lanvivik;

import android.view.View;

/**
 * Posted after the tab strip is laid out: moves the indicator under the selected tab (animated or
 * at once), or hides it when no tab is selected.
 */
public final class ScrollToSelectedRunnable implements Runnable {
    public final TopicTabBar bar;
    public final int kind;
    public final boolean animate;

    public ScrollToSelectedRunnable(TopicTabBar bar, int kind, boolean animate) {
        this.bar = bar;
        this.kind = kind;
        this.animate = animate;
    }

    @Override
    public void run() {
        int index = bar.selectedIndex;
        View indicator = bar.indicatorView;
        if (index < 0 || index >= bar.tabViews.size() || bar.detailContainer.getVisibility() == View.VISIBLE) {
            indicator.setVisibility(View.GONE);
            return;
        }
        View tab = bar.tabViews.get(index);
        float x = bar.tabContainer.getLeft() + tab.getLeft() + (tab.getWidth() - indicator.getWidth()) / 2f;
        indicator.setVisibility(View.VISIBLE);
        if (animate) {
            indicator.animate().translationX(x).setDuration(200L).start();
        } else {
            indicator.animate().cancel();
            indicator.setTranslationX(x);
        }
    }
}
