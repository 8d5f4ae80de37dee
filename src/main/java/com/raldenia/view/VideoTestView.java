/*
 * Shows video resources grouped into category tabs. setDate stores the response and rebuilds one
 * tab per category. Choosing a tab gathers every resource whose category equals the tab's text
 * into a new VideoResourceAdapter. setVideoState uses that adapter and the visible rows to update
 * one row after a play event, so it only works once a tab has built the adapter. The refresh
 * button asks SpeedReportSync for a new list unless a test is running.
 */
package com.raldenia.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoto.net.http.entity.WebVideoRspBean;
import com.raldenia.R;
import com.raldenia.activity.MyApplication;
import com.raldenia.adapter.VideoResourceAdapter;
import com.raldenia.holder.PlayEvent;
import com.raldenia.net.SpeedReportSync;
import com.raldenia.util.NetworkUtils;
import com.raldenia.util.ToastUtils;

import java.util.ArrayList;

public class VideoTestView extends LinearLayout {
    private ListView mList;
    private VideoResourceAdapter adapter;
    /**
     * The full response. Tab callbacks read it at click time, so they always use the list from the
     * latest setDate.
     */
    private WebVideoRspBean videoData;
    private Context mContext;

    private TabLayout tabLayout;

    private ImageView refreshButton;

    public VideoTestView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_video_test2, this);
        mContext = context;
        mList = view.findViewById(R.id.lv_resource);

        tabLayout = findViewById(R.id.tablayout_categroy);

        refreshButton = findViewById(R.id.iv_refresh);
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkConnected(mContext)) {
                    ToastUtils.makeText(mContext, getResources().getString(R.string.connect_net), Toast.LENGTH_LONG).show();;
                    return;
                }
                if(!MyApplication.testRunning){
                    SpeedReportSync.refreshWebVideoResource(mContext);
                }else{
                    Toast.makeText(mContext, "正在测试，请稍后再刷新", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * videoData is replaced even when the list has no categories. In that case the old tabs stay,
     * but later tab callbacks read the new, empty data.
     */
    public void setDate(WebVideoRspBean data){

        Log.i("test","VideoTestView setDate ...beancode  = "+data.getRet().getDatas());
        videoData = data;


        ArrayList<String> categories = new ArrayList();

        for (int i=0;i<videoData.getRet().getDatas().size();i++){
            categories.add(videoData.getRet().getDatas().get(i).getCategory());
        }

        if(categories.size()>0){
            // A later list (the cache, then the backend, or a refresh) replaces the tabs.
            tabLayout.setOnTabSelectedListener(null);
            tabLayout.removeAllTabs();
            for(int i=0;i<categories.size();i++){
                // TabLayout selects the first tab added to an empty layout. The listener is null
                // at that point, so no callback runs for it.
                tabLayout.addTab(tabLayout.newTab());//增加tab项
            }

            // Titles must be set before selection, because the listener finds resources by tab
            // text.
            for(int i=0;i<categories.size();i++){
                tabLayout.getTabAt(i).setText(categories.get(i));
            }

            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Log.i("test","onTabSelected in .............");
                    ArrayList<WebVideoRspBean.Resource> resourceList = new ArrayList();
                    // Matches by category name, so duplicate names merge. With categories [A, B,
                    // A], either A tab lists the resources of both A entries.
                    for (int i=0;i<videoData.getRet().getDatas().size();i++){
                        if(videoData.getRet().getDatas().get(i).getCategory().equals(tab.getText().toString())){
                            for(int j=0;j<videoData.getRet().getDatas().get(i).getResources().size();j++){
                                resourceList.add(videoData.getRet().getDatas().get(i).getResources().get(j));
                            }
                        }
                    }
                    adapter = new VideoResourceAdapter(mContext,resourceList,tab.getText().toString());
                    mList.setAdapter(adapter);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                // The first tab is already selected by addTab, so the select() call after this
                // listener fires this reselect callback rather than onTabSelected. This is why it
                // builds the list too.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    Log.i("test","onTabReselected in .............");
                    ArrayList<WebVideoRspBean.Resource> resourceList = new ArrayList();
                    for (int i=0;i<videoData.getRet().getDatas().size();i++){
                        if(videoData.getRet().getDatas().get(i).getCategory().equals(tab.getText().toString())){
                            for(int j=0;j<videoData.getRet().getDatas().get(i).getResources().size();j++){
                                resourceList.add(videoData.getRet().getDatas().get(i).getResources().get(j));
                            }
                        }
                    }
                    adapter = new VideoResourceAdapter(mContext,resourceList,tab.getText().toString());
                    mList.setAdapter(adapter);
                }
            });
            // Fires onTabReselected, since addTab already selected this tab. That callback builds
            // the first list.
            tabLayout.getTabAt(0).select();//默认选中第一项
        }



    }

    /**
     * event.getPosition() is the adapter index. getChildAt counts only on-screen rows, starting
     * from the first visible one, so the child index is the position less the first visible one.
     */
    public void setVideoState(PlayEvent event){
        if(mList!=null){
            View view = mList.getChildAt(event.getPosition() - mList.getFirstVisiblePosition());
            // The adapter index is used both for the row view and for the model item.
            WebVideoRspBean.Resource resource = (WebVideoRspBean.Resource) adapter.getItem(event.getPosition());
            TextView textView =  (TextView) view.findViewById(R.id.tv_name);
            TextView textViewOk =  (TextView) view.findViewById(R.id.tv_ok);
            Button  button = view.findViewById(R.id.bt_test);
            // Only a play that did not fail is handled here: the resource is marked as played and
            // the button is reset. A failed play changes nothing.
            if (!event.isFailed()) {
                // The success flag is written to the model item as well as to the row, so the
                // state is kept in the resource object.
                resource.setPlaySucess(true);
                textViewOk.setVisibility(View.INVISIBLE);
                button.setText(getResources().getString(R.string.test));
                button.setTextColor(getResources().getColor(R.color.butto_text_color));
                button.setBackgroundResource(R.drawable.shape_button);
            }
        }
    }
}
