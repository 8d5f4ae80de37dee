// Stand-in for the SExpandableListView widget (pull-to-refresh ExpandableListView), written for this app's calls; not the widget's code.
package com.xingyi.elonggradletaskdemo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that asks its LoadingListener for a refresh when pulled down at the top,
 * and for more items when scrolled to the last one. A refresh or load stays in progress until
 * refreshComplete or setNoMore is called.
 */
public class SExpandableListView extends ExpandableListView {

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    /**
     * How far, in dp, a pull at the top must travel to start a refresh.
     */
    private static final float PULL_DISTANCE_DP = 60f;

    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isNoMore = false;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    private float pullStartY = -1;
    private boolean pulled = false;

    public SExpandableListView(Context context) {
        this(context, null);
    }

    public SExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public SExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
                        && getLastVisiblePosition() == getCount() - 1) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setmLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * Ends the refresh in progress; more items may be loaded again.
     */
    public void refreshComplete() {
        isRefreshing = false;
        isLoadingMore = false;
        isNoMore = false;
    }

    /**
     * With true, scrolling to the end no longer asks for more items.
     */
    public void setNoMore(boolean noMore) {
        isLoadingMore = false;
        isNoMore = noMore;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = isAtTop() ? ev.getY() : -1;
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullStartY < 0 && isAtTop()) {
                    pullStartY = ev.getY();
                }
                if (pullStartY >= 0 && isAtTop()) {
                    float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                    pulled = ev.getY() - pullStartY >= distance;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulled) {
                    refresh();
                }
                pullStartY = -1;
                pulled = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pullStartY = -1;
                pulled = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    private void refresh() {
        if (pullRefreshEnabled && !isRefreshing && mLoadingListener != null) {
            isRefreshing = true;
            mLoadingListener.onRefresh();
        }
    }

    private void loadMore() {
        if (loadingMoreEnabled && !isNoMore && !isRefreshing && !isLoadingMore && mLoadingListener != null) {
            isLoadingMore = true;
            mLoadingListener.onLoadMore();
        }
    }
}
