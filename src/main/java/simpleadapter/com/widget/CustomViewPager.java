/*
 * ViewPager that starts on item 0 whenever an adapter is set, and translates positions for
 * CustomPagerAdapter. setRealCurrentItem moves to a real index shifted by an offset of 100 real
 * counts. getRealCurrentItem maps the pager position back with a modulo of the real count. For
 * other adapters the offset is 0 and the read-back position is returned unchanged.
 */
package simpleadapter.com.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CustomViewPager extends ViewPager {

    static public final int MIN_VALUE = 999;
    static public final int MAX_VALUE = 2000;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        super.setCurrentItem(0, false);
    }

    /**
     * Sets the current item, shifted by the offset used for infinite scrolling.
     *
     * @param item        int
     * @param smoothScroll boolean whether should use animation for pager scrolling
     */
    public void setRealCurrentItem(int item, boolean smoothScroll) {
        // An empty adapter gets the item unchanged, which also avoids a modulo by zero.
        if (getAdapter().getCount() == 0) {
            super.setCurrentItem(item, smoothScroll);
        } else {
            // With a CustomPagerAdapter of real count 5, the offset is 500 and item 2 lands on
            // page 500 + 2 % getCount(). With another adapter of 4 pages, item 6 lands on page 2.
            super.setCurrentItem(getOffsetAmount() + (item % getAdapter().getCount()), smoothScroll);
        }
    }

    public int getRealCurrentItem() {
        if (getAdapter().getCount() == 0) {
            return super.getCurrentItem();
        } else {
            int position = super.getCurrentItem();
            if (getAdapter() instanceof CustomPagerAdapter) {
                CustomPagerAdapter infAdapter = (CustomPagerAdapter) this.getAdapter();
                // Page 502 with real count 5 gives real index 2; the offset is a multiple of the
                // real count, so the modulo removes it.
                return position % infAdapter.getRealCount();
            } else {
                return super.getCurrentItem();
            }
        }
    }

    /**
     * The offset is 100 times the real count, a multiple of it, so getRealCurrentItem's modulo
     * cancels it.
     */
    private int getOffsetAmount() {
        if (getAdapter().getCount() == 0) {
            return 0;
        } else {
            if (getAdapter() instanceof CustomPagerAdapter) {
                CustomPagerAdapter infAdapter = (CustomPagerAdapter) this.getAdapter();
                return infAdapter.getRealCount() * 100;
            } else {
                return 0;
            }
        }
    }

}
