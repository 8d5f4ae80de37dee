/*
 * Lists web-browse resources in category tabs. The user can tick resources, then start a test on
 * the ticked ones in WebPlayActivity. The selected tab's index is used directly as an index into
 * the response's category list, so tabs must stay in data order. Select-all sets or clears the
 * choose flag on every resource of the current category. The button's label is the toggle state:
 * onTabSelected and the adapter's setIsAll callback set it, and onClick reads it to decide which
 * way to go. The refresh button asks SpeedReportSync for a new list unless a test is running.
 */
package com.raldenia.view;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lannoto.AppContext;
import com.lannoto.net.http.entity.WebBrowseResourceRspBean;
import com.raldenia.R;
import com.raldenia.activity.MyApplication;
import com.raldenia.activity.WebPlayActivity;
import com.raldenia.adapter.WebResourceAdapter;
import com.raldenia.net.SpeedReportSync;
import com.raldenia.util.NetworkUtils;
import com.raldenia.util.ToastUtils;

import java.util.ArrayList;

public class WebTestView extends LinearLayout implements View.OnClickListener, WebResourceAdapter.OnSelectAllListener {
    private ListView mList;
    private Button testButton;
    private Button chooseAllButton;
    private WebResourceAdapter adapter;
    /**
     * Set only by a setDate call with at least one category. Until then it is null, and the
     * choose-all and test handlers do nothing.
     */
    private WebBrowseResourceRspBean webData;
    private Context mContext;
    private TabLayout tabLayout;
    /**
     * Holds this view so the tab listener's anonymous class can pass it to each new adapter, since
     * this there means the listener itself.
     */
    private WebTestView listener;

    private ImageView refreshButton;

    public WebTestView(Context context) {
        super(context);
        mContext = context;
        listener = this;
        View view = LayoutInflater.from(context).inflate(R.layout.view_webpage_test2, this);
        mList = view.findViewById(R.id.lv_resource);
        refreshButton = view.findViewById(R.id.iv_refresh);

        tabLayout = view.findViewById(R.id.tablayout_categroy);
        testButton = view.findViewById(R.id.btn_test);
        testButton.setOnClickListener(this);
        chooseAllButton = view.findViewById(R.id.btn_choose_all);
        chooseAllButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    /**
     * Adds one tab per category in data order and then selects the first tab. The onClick handlers
     * rely on this order, since they use the selected tab index as an index into getDatas(). A list
     * without categories leaves the tabs and webData as they were.
     */
    public void setDate(WebBrowseResourceRspBean data){

        Log.i("test","WebTestView setDate ...beancode  = "+data.getRet().getDatas());

        ArrayList<String> categories = new ArrayList();

        for (int i=0;i<data.getRet().getDatas().size();i++){
            categories.add(data.getRet().getDatas().get(i).getCategory());

        }

        if(categories.size()>0){
            webData = data;
            // A later list (the cache, then the backend, or a refresh) replaces the tabs.
            tabLayout.setOnTabSelectedListener(null);
            tabLayout.removeAllTabs();
            for(int i=0;i<categories.size();i++){
                tabLayout.addTab(tabLayout.newTab());//增加tab项
            }

            for(int i=0;i<categories.size();i++){
                tabLayout.getTabAt(i).setText(categories.get(i));
            }

            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Log.i("test","onTabSelected in .............");
                    ArrayList<WebBrowseResourceRspBean.Resource> datas = new ArrayList();
                    for (int i=0;i<webData.getRet().getDatas().size();i++){
                        // A tab with no text matches no category and gives an empty list.
                        if(tab.getText()!=null&&
                                webData.getRet().getDatas().get(i).getCategory().equals(tab.getText().toString())){
                            for(int j=0;j<webData.getRet().getDatas().get(i).getResources().size();j++){
                                datas.add(webData.getRet().getDatas().get(i).getResources().get(j));

                            }
                        }
                    }
                    // A new adapter is built on every tab change. The label is then set from its
                    // isAllChosen, so it matches the new category.
                    adapter = new WebResourceAdapter(mContext, datas,listener );
                    mList.setAdapter(adapter);
                    if(adapter.isAllChosen()){
                        chooseAllButton.setText("取消全选");
                    }else{
                        chooseAllButton.setText("全选");
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                // The first tab is selected when it is added, so the select() call fires this
                // callback. This path stamps each resource with the tab's category but, unlike
                // onTabSelected, leaves the choose-all label unchanged.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    Log.i("test","onTabReselected in .............");
                    ArrayList<WebBrowseResourceRspBean.Resource> datas = new ArrayList();
                    for (int i=0;i<webData.getRet().getDatas().size();i++){
                        if(webData.getRet().getDatas().get(i).getCategory().equals(tab.getText().toString())){
                            for(int j=0;j<webData.getRet().getDatas().get(i).getResources().size();j++){
                                WebBrowseResourceRspBean.Resource resource = webData.getRet().getDatas().get(i).getResources().get(j);
                                resource.setS_category(tab.getText().toString());
                                datas.add(resource);
                            }
                        }
                    }
                    adapter = new WebResourceAdapter(mContext, datas,listener );
                    mList.setAdapter(adapter);
                }
            });
            // Fires onTabReselected, because addTab already made this the selected tab.
            tabLayout.getTabAt(0).select();//默认选中第一项
        }



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_choose_all:
                // The label set by setIsAll(false) means not all are chosen, so a click chooses
                // all. Any other label clears them. Example: label shows select-all, the current
                // category has 3 resources, all 3 become chosen, and the label flips.
                if (chooseAllButton.getText().toString().equals("全选")) {
                    if(tabLayout!=null){
                        int position = tabLayout.getSelectedTabPosition();
                        if(webData!=null){
                            // An empty category keeps the label unchanged, so the next click tries
                            // to select all again.
                            if(webData.getRet().getDatas().get(position).getResources().size()>0){
                                for (WebBrowseResourceRspBean.Resource resource : webData.getRet().getDatas().get(position).getResources()){
                                    resource.setChoose(true);
                                }
                                adapter.notifyDataSetChanged();
                                chooseAllButton.setText("取消全选");
                            }
                        }
                    }

                }else{
                    // The label flips before the clear, and the clear runs even for an empty
                    // category.
                    chooseAllButton.setText("全选");
                    if(tabLayout!=null){
                        int position = tabLayout.getSelectedTabPosition();
                        if(webData!=null){
                                for (WebBrowseResourceRspBean.Resource resource : webData.getRet().getDatas().get(position).getResources()){
                                    resource.setChoose(false);
                                }
                                adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case R.id.btn_test:
                if (MyApplication.testRunning) {
                    ToastUtils.makeText(mContext, getResources().getString(R.string.otherIsIntask), Toast.LENGTH_LONG).show();;
                    return;
                }
                if (!NetworkUtils.isNetworkConnected(mContext)) {
                    ToastUtils.makeText(mContext, getResources().getString(R.string.connect_net), Toast.LENGTH_LONG).show();;
                    return;
                }
                // Only resources of the current tab are gathered. Choices made in other tabs stay
                // on their objects but are not sent.
                if(tabLayout!=null){
                    int position = tabLayout.getSelectedTabPosition();
                    ArrayList<WebBrowseResourceRspBean.Resource> datas = new ArrayList();
                    if(webData!=null){
                        for (WebBrowseResourceRspBean.Resource resource : webData.getRet().getDatas().get(position).getResources()){
                            if(resource.isChoose()){
                                datas.add(resource);
                            }
                        }
                    }

                    if (datas.size() > 0) {
                        Intent intent = new Intent(AppContext.getContext(), WebPlayActivity.class);
                        intent.putExtra("RESOURCES", datas);
                        // Starting an activity from a context that is not an activity needs the
                        // new-task flag.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContext.getContext().startActivity(intent);
                    }else {
                        Toast.makeText(AppContext.getContext(), "请选择测试的网页", Toast.LENGTH_LONG).show();
                    }
                }

                break;

            case R.id.iv_refresh :
                if (!NetworkUtils.isNetworkConnected(mContext)) {
                    ToastUtils.makeText(mContext, getResources().getString(R.string.connect_net), Toast.LENGTH_LONG).show();;
                    return;
                }
                if(!MyApplication.testRunning){
                    SpeedReportSync.refreshWebBrowseResource(mContext);
                }else{
                    Toast.makeText(mContext, "正在测试，请稍后再刷新", Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Called by WebResourceAdapter when ticks change, so the label follows single-row ticks as
     * well as the choose-all button.
     */
    @Override
    public void setIsAll(boolean isAll) {
        if (isAll) {
            chooseAllButton.setText("取消全选");
        }else {
            chooseAllButton.setText("全选");
        }

    }
}
