/*
 * Ends a SmartRefreshLayout's pending refresh or load-more according to its current RefreshState.
 * startOrFinish chooses between the plain finish and the no-more-data finish. Each helper ignores
 * a null layout, and when the state is neither Refreshing nor Loading, it issues both finish
 * calls.
 */
package ui.refresh;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public class RefreshUtils {

    public static void startOrFinish(SmartRefreshLayout xRefreshLayout, boolean pullUp) {
        if (xRefreshLayout == null) {
            return;
        }
        // With pullUp, finishRefreshOrLoad runs first, then setEnableLoadMore(true); otherwise only the
        // success path runs.
        if (pullUp) {
            finishRefreshOrLoad(xRefreshLayout);
            // Load-more is enabled again after finishing, so a later pull-up can start another
            // load.
            xRefreshLayout.setEnableLoadMore(true);
            return;
        }
        //结束刷新
        finishRefreshOrLoadSuccess(xRefreshLayout);
    }

    /**
     * Ends only the running operation: Refreshing gets finishRefresh and Loading gets
     * finishLoadMore, while any other state gets both calls.
     */
    public static void finishRefreshOrLoad(SmartRefreshLayout xRefreshLayout) {
        if (xRefreshLayout == null) {
            return;
        }
        RefreshState refreshState = xRefreshLayout.getState();
        if (refreshState == RefreshState.Refreshing) {
            xRefreshLayout.finishRefresh();
            return;
        }
        if (refreshState == RefreshState.Loading) {
            xRefreshLayout.finishLoadMore();
            return;
        }
        xRefreshLayout.finishRefresh();
        xRefreshLayout.finishLoadMore();
    }

    /**
     * Dispatches on the state the same way as finishRefreshOrLoad, but uses the no-more-data
     * variants of the finish calls.
     */
    public static void finishRefreshOrLoadSuccess(SmartRefreshLayout xRefreshLayout) {
        if (xRefreshLayout == null) {
            return;
        }
        RefreshState refreshState = xRefreshLayout.getState();
        if (refreshState == RefreshState.Refreshing) {
            xRefreshLayout.finishRefreshWithNoMoreData();
            return;
        }
        if (refreshState == RefreshState.Loading) {
            xRefreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // Outside Refreshing and Loading this makes both calls of finishRefreshOrLoad, then
        // finishRefreshWithNoMoreData.
        finishRefreshOrLoad(xRefreshLayout);
        xRefreshLayout.finishRefreshWithNoMoreData();
    }
}
