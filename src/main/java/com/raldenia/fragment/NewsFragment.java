/*
 * Shows a paged news list fetched through ApiClient, with pull-to-refresh, load-more and a refresh
 * icon. onStart calls beginRefresh, which starts the BGARefreshLayout refresh; the layout then
 * calls onBGARefreshLayoutBeginRefreshing through the delegate set in initRefreshLayout. That
 * method loads page 1 and resets newsItems and index. Load-more and the icon both request page
 * index + 1 and append only non-empty replies. All three paths share newsItems, index and
 * newsAdapter. Tapping an item opens NewsActivity with that item's title and url.
 */
package com.raldenia.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.lannoto.AppContext;
import com.lannoto.log.Logger;
import com.lannoto.net.http.api.ApiClient;
import com.lannoto.net.http.entity.NewsInfoReqBean;
import com.lannoto.net.http.entity.NewsInfoRspBean;
import com.bumptech.glide.Glide;
import com.raldenia.R;
import com.raldenia.activity.NewsActivity;
import com.raldenia.util.NetworkUtils;
import com.raldenia.util.LoadingDialogs;
import com.raldenia.util.TimeUtil;
import com.raldenia.util.ToastUtils;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends Fragment implements AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    // 布局文件中的刷新控件
    private BGARefreshLayout refreshLayout;
    private ListView newsList;
    private ImageView refreshIcon;

    /**
     * The number of items asked for in every page request, whether refresh, load-more or icon.
     */
    private int pageSize = 10;
    /**
     * The last page merged into newsItems, with pages counted from 1. A refresh resets it to 1 (0
     * when page 1 is empty) and each non-empty append raises it by one, so index + 1 is always the
     * next unread page. For example, after a refresh and two appends index is 3, and the next
     * request asks for page 4.
     */
    private int index = 1;

    private RelativeLayout blankView;

    /**
     * Created once in onCreateView and then only cleared or appended to, so newsAdapter always
     * reads the same list instance.
     */
    private List<NewsInfoRspBean.Info> newsItems;// 资讯集合

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        refreshLayout = view.findViewById(R.id.rl_modulename_refresh);
        newsList = view.findViewById(R.id.lv_news);
        refreshIcon = view.findViewById(R.id.iv_refresh);
        blankView = view.findViewById(R.id.rl_blank);
        newsList.setOnItemClickListener(this);
        newsItems = new ArrayList<>();
        // Set after newsItems is created, because the adapter's getCount reads newsItems.size().
        newsList.setAdapter(newsAdapter);
        initRefreshLayout();

        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the icon checks connectivity first; pull-to-refresh and load-more go
                // straight to the request and report failures through onError.
                if (!NetworkUtils.isNetworkConnected(getActivity())) {
                    //网络未连接
                    ToastUtils.makeText(getActivity(), getResources().getString(R.string.connect_net), Toast.LENGTH_LONG).show();
                } else {
                    // Closed in onCompleted or onError, whichever ends the request.
                    final Dialog loadingDialog = LoadingDialogs.createLoadingDialog(getActivity(), "正在刷新...");
                    NewsInfoReqBean newsInfoReqBean = new NewsInfoReqBean();
                    // The icon appends the next page the same way load-more does; it does not
                    // reload page 1, unless page 1 was empty. An empty reply leaves index and the
                    // list unchanged, with no message; a non-empty one replaces the blank view.
                    newsInfoReqBean.setPage(index + 1);
                    newsInfoReqBean.setSize(pageSize);
                    ApiClient.getInstance().newsInfo(new Subscriber() {



                        @Override
                        public void onNext(Object o) {
                            // The reply object is cast to NewsInfoRspBean; the items are under
                            // getRet().getDatas().
                            NewsInfoRspBean rspBean = (NewsInfoRspBean) o;
                            List<NewsInfoRspBean.Info> list = rspBean.getRet().getDatas();
                            if (list != null && list.size() > 0) {
                                index += 1;
                                newsItems.addAll(rspBean.getRet().getDatas());
                                newsAdapter.notifyDataSetChanged();
                                blankView.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            // An Rx subscriber ends with either onCompleted or onError, so
                            // dismissing in both closes the dialog on every outcome.
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            loadingDialog.dismiss();
                            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_LONG).show();
                        }
                    }, newsInfoReqBean);
                }
            }
        });


        return view;
    }

    /**
     * Runs each time the fragment starts, so coming back to it reloads page 1 and drops any pages
     * appended earlier.
     */
    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("NewsFragment onStart");
        beginRefresh();
    }

    private void initRefreshLayout() {
        // Registers this fragment for both the refresh and the load-more callbacks.
        refreshLayout.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        // 设置下拉刷新控件
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * 当下拉刷新控件刷新时执行的通知方法
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
        NewsInfoReqBean newsInfoReqBean = new NewsInfoReqBean();
        // A refresh always asks for page 1, whatever index currently holds.
        newsInfoReqBean.setPage(1);
        newsInfoReqBean.setSize(pageSize);
        ApiClient.getInstance().newsInfo(new Subscriber() {



            @Override
            public void onNext(Object o) {

                NewsInfoRspBean rspBean = (NewsInfoRspBean) o;
                // The list is cleared and index reset before adding, so a refresh replaces the
                // list instead of appending. For example, with index at 3, a non-empty page 1 sets
                // it back to 1.
                newsItems.clear();
                index = 1;
                newsItems.addAll(rspBean.getRet().getDatas());
                newsAdapter.notifyDataSetChanged();

                // When page 1 has no items, the blank view replaces the refresh layout. A later
                // non-empty refresh, or the icon, swaps them back.
                if(newsItems.size()==0){
                    index = 0;
                    blankView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
                else
                {
                    blankView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onCompleted() {
                // Ending the refresh in both onCompleted and onError stops the spinner whether the
                // request succeeds or fails.
                refreshLayout.endRefreshing();
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.endRefreshing();
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_LONG).show();
            }
        }, newsInfoReqBean);
    }

    /**
     * 当加载更多控件执行加载更多的通知方法
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
        NewsInfoReqBean newsInfoReqBean = new NewsInfoReqBean();
        // Requests the page after the last one merged. After a refresh that found page 1 empty,
        // index is 0, so this asks for page 1 again.
        newsInfoReqBean.setPage(index + 1);
        newsInfoReqBean.setSize(pageSize);
        ApiClient.getInstance().newsInfo(new Subscriber() {

            @Override
            public void onNext(Object o) {
                NewsInfoRspBean rspBean = (NewsInfoRspBean) o;
                List<NewsInfoRspBean.Info> list = rspBean.getRet().getDatas();
                // A null or empty page leaves index and the list unchanged and shows "已加载全部"
                // instead. The application context is used for that toast.
                if (list != null && list.size() > 0) {
                    index += 1;
                    newsItems.addAll(rspBean.getRet().getDatas());
                    newsAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(AppContext.getContext(), "已加载全部", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCompleted() {
                refreshLayout.endLoadingMore();
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.endLoadingMore();
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_LONG).show();
            }



        }, newsInfoReqBean);
        // Returning true leaves the layout in its loading-more state; onCompleted or onError ends
        // it with endLoadingMore.
        return true;
    }


    /**
     * Public, so other code can trigger the same page-1 reload that onStart does.
     */
    public void beginRefresh() {
        // Raises the layout's refreshing state, which leads the layout to call
        // onBGARefreshLayoutBeginRefreshing.
        refreshLayout.beginRefreshing();

    }

    /**
     * A field initializer that runs before onCreateView; it reads newsItems only when the list
     * asks for rows, which happens after the list is created.
     */
    BaseAdapter newsAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return newsItems.size();
        }

        @Override
        public Object getItem(int i) {
            return newsItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id, so ids shift whenever a refresh replaces the list.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses a recycled row view when one is supplied, and inflates item_news only for new
            // rows.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_news, null);
            }

            TextView title = view.findViewById(R.id.tv_title);
            TextView time = view.findViewById(R.id.tv_time);
            ImageView logo = view.findViewById(R.id.iv_pic);
            title.setText(newsItems.get(i).getTitle());
            time.setText(TimeUtil.formatTime(newsItems.get(i).getPublic_time()));
            // Glide shows the news drawable until the logo loads, or if it does not.
            // with(getActivity()) ties the request to the activity's lifecycle.
            Glide.with(getActivity()).load(newsItems.get(i).getLogo()).placeholder(R.drawable.news).into(logo);
            return view;
        }
    };

    /**
     * 资讯列表点击
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        Intent intent = new Intent(AppContext.getContext(), NewsActivity.class);
        intent.putExtra("title", newsItems.get(i).getTitle());
        intent.putExtra("url", newsItems.get(i).getUrl());
        // The activity is started from the application context rather than an activity, and
        // Android requires FLAG_ACTIVITY_NEW_TASK in that case.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }
}
