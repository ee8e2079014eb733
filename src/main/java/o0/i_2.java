/*
 * An abstract ViewPager2 page-change callback whose three overrides each forward their arguments
 * unchanged to the empty hooks a, b and c, so a subclass overrides only the hooks it needs.
 */
package o0;

import androidx.viewpager2.widget.ViewPager2;

/**
 * ViewPager2.OnPageChangeCallback under the optimiser's names: a = onPageScrollStateChanged,
 * b = onPageScrolled, c = onPageSelected.
 */
public abstract class i_2 extends ViewPager2.OnPageChangeCallback {
    /**
     * This is empty by default, so state changes are ignored unless overridden.
     */
    public void a(int state) {
    }

    public void b(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void c(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        a(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        b(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        c(position);
    }
}
