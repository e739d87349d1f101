// Stand-in for SmoothRefreshLayout, written for this project: androidx SwipeRefreshLayout plus a pull-up load-more.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SmoothRefreshLayout extends SwipeRefreshLayout {
    private RefreshingListenerAdapter listener;
    private boolean disableLoadMore = true, disableLoadMoreWhenContentNotFull, loadMoreSent;

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(RefreshingListenerAdapter listener) {
        this.listener = listener;
        super.setOnRefreshListener(listener);
    }

    public void setDisableLoadMore(boolean disable) {
        disableLoadMore = disable;
    }

    public void setDisableLoadMoreWhenContentNotFull(boolean disable) {
        disableLoadMoreWhenContentNotFull = disable;
    }

    /** 0 refreshes on a pull; 1 (the over-scroll scale effect) does not refresh. */
    public void setMode(int mode) {
        setEnabled(mode == 0);
    }

    /** Shows the spinner and calls onRefreshing once the layout is on screen. */
    public void autoRefresh() {
        autoRefresh(true);
    }

    public void autoRefresh(boolean atOnce) {
        post(() -> {
            setRefreshing(true);
            if (listener != null) {
                listener.onRefreshing();
            }
        });
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    // Looks of the library's own header and animations; SwipeRefreshLayout draws its own.
    public void setDurationToClose(int duration) {
    }

    public void setSpringBackInterpolator(Interpolator interpolator) {
    }

    public void setEnableSmoothRollbackWhenCompleted(boolean enable) {
    }

    /** A drag up past the end of the content asks once per gesture for more. */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        boolean notFull = !target.canScrollVertically(-1) && !target.canScrollVertically(1);
        if (dyUnconsumed > 0 && !loadMoreSent && !disableLoadMore && listener != null
                && !(disableLoadMoreWhenContentNotFull && notFull)) {
            loadMoreSent = true;
            listener.onLoadingMore();
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        loadMoreSent = false;
    }
}
