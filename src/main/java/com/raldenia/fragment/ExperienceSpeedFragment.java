/*
 * Hosts a four-page ViewPager of network test views and feeds results that arrive as EventBus
 * events into those pages. onCreateView inflates the layout, registers the fragment on the default
 * bus, creates the adapter and attaches an inner page listener that draws one indicator dot per
 * page. Each subscriber method runs on the main thread, takes one event type, looks up the
 * matching page view through the adapter and passes the payload to it. The handlers receive events
 * only while the fragment is registered, from onCreateView until onDestroyView.
 */
package com.raldenia.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannoto.speedtest.bean.DownloadInfo;
import com.lannoto.net.http.entity.PingResourceRspBean;
import com.raldenia.R;
import com.raldenia.holder.PingResourceHolder;
import com.raldenia.holder.PlayEvent;
import com.raldenia.holder.WebBrowseHolder;
import com.raldenia.holder.WebDownloadHolder;
import com.raldenia.holder.WebVideoHolder;
import com.raldenia.adapter.DetailsPageAdapter;
import com.raldenia.net.SpeedReportSync;
import com.raldenia.view.FileDownloadView;
import com.raldenia.view.PingView;
import com.raldenia.view.VideoTestView;
import com.raldenia.view.WebTestView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment whose pages are owned by DetailsPageAdapter; the event handlers reach the page views
 * only through that adapter.
 */
public class ExperienceSpeedFragment extends Fragment {

    private ViewPager viewPager;
    private LinearLayout dotIndicatorLayout;
    /**
     * Besides backing the pager, the adapter is where every handler below fetches its target view,
     * so it must be assigned before any handler runs.
     */
    private DetailsPageAdapter pageAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_experience_speed, container, false);
        // Registered here and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        viewPager = view.findViewById(R.id.vp_experience_speed);
        dotIndicatorLayout = view.findViewById(R.id.ll_details_top_dot);
        // The page count 4 must match the count given to the listener below, because the listener
        // creates one dot per page and indexes dots by page position.
        pageAdapter = new DetailsPageAdapter(getActivity(), 4);
        viewPager.setAdapter(pageAdapter);
        // Constructing the listener has side effects: it adds the dots to dotIndicatorLayout and
        // calls SpeedReportSync.refreshAllResources.
        viewPager.setOnPageChangeListener(new DetailsPagerListener(getActivity(), dotIndicatorLayout, 4));
        // Runs after the adapter and listener exist, so any handler triggered from here finds
        // pageAdapter set.
        SpeedReportSync.restoreCachedResources();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onCreateView; without it the bus would keep this fragment as
        // a subscriber after its views are gone, and the next onCreateView would register it a
        // second time, which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps the dot row in step with the selected page; the dots are built once in the constructor
     * and only recolored afterwards.
     */
    public class DetailsPagerListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
        private Context mContext;
        private LinearLayout indicatorLayout;
        private int mSize;
        /**
         * Dots in page order: entry i belongs to page i.
         */
        private List<ImageView> indicatorViews;

        public DetailsPagerListener(Context context, LinearLayout dotIndicatorLayout, final int mSize) {
            this.mContext = context;
            this.indicatorLayout = dotIndicatorLayout;
            this.mSize = mSize;
            initIndicators();
            SpeedReportSync.refreshAllResources();
        }

        /**
         * Appends mSize dots to the layout with 10-pixel side margins; dot 0 starts green and the
         * rest grey, matching the pager's initial page 0. Each call appends again, so it is called
         * only from the constructor.
         */
        private void initIndicators() {
            indicatorViews = new ArrayList<ImageView>();
            for (int i = 0; i < mSize; i++) {
                ImageView dot = new ImageView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                lp.leftMargin = 10;
                lp.rightMargin = 10;
                if (i == 0) {
                    dot.setBackgroundResource(R.drawable.bg_details_photo_viewindicator_green);
                } else {
                    dot.setBackgroundResource(R.drawable.bg_details_photo_viewindicator_grey);
                }
                indicatorLayout.addView(dot, lp);
                indicatorViews.add(dot);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < mSize; i++) {
                // Maps the position to a dot index. With mSize 4, position 5 would light dot 1;
                // with a four-page adapter, positions are 0 to 3, so the modulo leaves them
                // unchanged.
                if ((position % mSize) == i) {
                    indicatorViews.get(i).setBackgroundResource(R.drawable.bg_details_photo_viewindicator_green);
                } else {
                    indicatorViews.get(i).setBackgroundResource(R.drawable.bg_details_photo_viewindicator_grey);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * ping网络结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PingResourceHolder pingHolder) {
        Log.i("ExperienceSpeedFragment", "PingNetResult callback .....");
        if (pingHolder != null || pingHolder.getResponse() != null) {
            // A holder that is not enabled leaves the ping page unchanged.
            if (pingHolder.isEnabled()) {
                PingResourceRspBean pingResourceRspBean = pingHolder.getResponse();
                ArrayList<PingResourceRspBean.Resource> resources = new ArrayList<>();
                // Flattens the nested response: every resource is stamped with the category of its
                // parent entry, then appended in order. Two entries with 3 and 1 resources give a
                // list of 4, first the 3 then the 1. The stamping changes the resource objects
                // inside the response itself.
                for (int i = 0; i < pingResourceRspBean.getRet().getDatas().size(); i++) {
                    for (int j = 0; j < pingResourceRspBean.getRet().getDatas().get(i).getResources().size(); j++) {
                        PingResourceRspBean.Resource resource = pingResourceRspBean.getRet().getDatas().get(i).getResources().get(j);
                        resource.setS_category(pingResourceRspBean.getRet().getDatas().get(i).getCategory());
                        resources.add(resource);
                    }
                }
                ((PingView) pageAdapter.getPingView()).setUrlData(resources);
            }
        }
    }

    /**
     * 文件下载结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebDownloadHolder downLoadHolder) {
        Log.i("ExperienceSpeedFragment", "DownLoadNetResult callback ...isSuccess = " + downLoadHolder.isEnabled());
        if (downLoadHolder != null || downLoadHolder.getResponse() != null) {
            // Only an enabled holder updates the download page; a disabled one is logged above and
            // otherwise dropped.
            if (downLoadHolder.isEnabled()) {
                ((FileDownloadView) pageAdapter.getFileDownloadView()).setDate(downLoadHolder.getResponse());
            }
        }
    }

    /**
     * 视频播放结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebVideoHolder videoHolder) {
        Log.i("ExperienceSpeedFragment", "VideoNetResult callback .....");
        if (videoHolder != null || videoHolder.getResponse() != null) {
            // As with the other result holders, the video page is updated only when the holder is
            // enabled.
            if (videoHolder.isEnabled()) {
                ((VideoTestView) pageAdapter.getVideoTestView()).setDate(videoHolder.getResponse());
            }
        }
    }

    /**
     * 网页浏览结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebBrowseHolder webBrowseHolder) {
        Log.i("ExperienceSpeedFragment", "WebBrowseNetResult callback .....isSuccess = " + webBrowseHolder.isEnabled());
        if (webBrowseHolder != null || webBrowseHolder.getResponse() != null) {
            // The response goes to the web browsing page only when the holder is enabled.
            if (webBrowseHolder.isEnabled()) {
                ((WebTestView) pageAdapter.getWebTestView()).setDate(webBrowseHolder.getResponse());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInfo downloadInfo) {
        // Every DownloadInfo except msg_type 2 is forwarded to the download page as a progress
        // message; type 2 is ignored here.
        if (downloadInfo.msg_type != 2) {
            ((FileDownloadView) pageAdapter.getFileDownloadView()).setDownLoadMsg(downloadInfo);
        }
    }


    /**
     * 播放状态回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayEvent message) {
        ((VideoTestView) pageAdapter.getVideoTestView()).setVideoState(message);
    }
}
