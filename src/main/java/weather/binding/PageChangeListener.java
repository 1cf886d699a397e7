/*
 * Adapts a ViewPager page-change listener to a PageChangeTarget: only onPageSelected() is
 * forwarded, with its position, and the two scroll callbacks do nothing.
 */
package weather.binding;

import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import ri.PageChangeTarget;

public final class PageChangeListener implements OnPageChangeListener {
    public final PageChangeTarget delegate;

    public PageChangeListener(PageChangeTarget delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.delegate.onPageSelected(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
