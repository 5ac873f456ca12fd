package simpleadapter.com.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps another PagerAdapter to make its pages repeat without end: the count is effectively
 * endless and each position is handed on modulo the real count.
 */
public class CustomPagerAdapter extends PagerAdapter {
    private final PagerAdapter mAdapter;

    public CustomPagerAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
    }

    public int getRealCount() {
        return mAdapter.getCount();
    }

    @Override
    public int getCount() {
        return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return mAdapter.instantiateItem(container, position % getRealCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mAdapter.destroyItem(container, position % getRealCount(), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return mAdapter.isViewFromObject(view, object);
    }
}
