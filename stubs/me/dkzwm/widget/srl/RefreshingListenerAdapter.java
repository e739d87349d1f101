// Stand-in for SmoothRefreshLayout's RefreshingListenerAdapter, written for this project: pull-down refresh and pull-up load-more callbacks.
package me.dkzwm.widget.srl;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshingListenerAdapter implements SwipeRefreshLayout.OnRefreshListener {
    public void onRefreshing() {
    }

    public void onLoadingMore() {
    }

    @Override
    public final void onRefresh() {
        onRefreshing();
    }
}
