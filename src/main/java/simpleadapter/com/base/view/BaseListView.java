/*
 * Screen contract for a paged list: set up the adapter, toggle the load-more and refresh
 * indicators, and show initial, appended or refreshed items or an empty state.
 */
package simpleadapter.com.base.view;

import java.util.List;

public interface BaseListView {

    void initAdapter();

    void showLoadMoreView(boolean isShow);

    void showRefreshView(boolean isShow);

    void showAfterInit(List list);

    void showAfterLoadMore(List list);

    void showAfterRefresh(List list);

    void showEmptyView();
}
