/*
 * Lists saved test log entries received in the Intent extra INFO, showing each one's task id, test
 * type, name and a time formatted from its sign code. Tapping a row looks up that entry's detail
 * records by sign code through the helper for its type (1 broadband access, 2 web browsing, 3
 * video, 4 file download, 5 Tcping). The records are copied into a serializable ArrayList, and the
 * matching result activity is started with it. After a confirmation, the clean button empties the
 * shown list and calls AppLogHelper.deleteAll.
 */
package com.raldenia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoto.AppContext;
import com.lannoto.speedtest.bean.WebTestResult;
import com.lannoto.dao.entity.AppLog;
import com.lannoto.dao.entity.SitePageRecord;
import com.lannoto.dao.entity.SiteDownloadRecord;
import com.lannoto.dao.entity.SitePingRecord;
import com.lannoto.dao.entity.SiteSpeedRecord;
import com.lannoto.dao.entity.WebVideoResult;
import com.lannoto.dao.helper.AppLogHelper;
import com.lannoto.dao.helper.BroadbandAccessHelper;
import com.lannoto.dao.helper.PingResultHelper;
import com.lannoto.dao.helper.WebBrowseHelper;
import com.lannoto.dao.helper.WebDownLoadHelper;
import com.lannoto.dao.helper.WebVideoHelper;
import com.raldenia.R;
import com.raldenia.util.ActivityHelper;
import com.raldenia.util.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends Activity {


    /**
     * Backing list for HistoryAdapter. The row click handler reads the same list by position, so a
     * tapped row always maps to the entry drawn at that position.
     */
    private List<AppLog> historyList;

    private ImageView backButton;
    private ListView listView;
    private Button cleanButton;
    private HistoryAdapter adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.addActivity(this);
        setContentView(R.layout.activity_history);
        listView = findViewById(R.id.lv_list);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Unchecked cast, because the extra is expected to hold a List of AppLog. Both the adapter
        // and the click handler index into it.
        historyList = (List<AppLog>) getIntent().getSerializableExtra("INFO");
        // btn_clean
       cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HistoryActivity.this);
                builder.setMessage("清空列表数据？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears memory and storage together. Clearing the list and calling
                        // notifyDataSetChanged empties the screen at once, and
                        // AppLogHelper.deleteAll is called for the stored entries.
                        historyList.clear() ;
                        adapter.notifyDataSetChanged();
                        AppLogHelper.deleteAll();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });


        // The adapter and the click listener both read historyList by the same index, so the
        // screen order and the tap targets match.
        adapter = new HistoryAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The type picks the record helper and the result screen. A type outside 1 to 5
                // matches no case, and the tap does nothing.
                switch (historyList.get(position).getType()) {
                    case 1:
                        List<SiteSpeedRecord> SiteSpeedRecord_List = BroadbandAccessHelper.loadByKey(historyList.get(position).getSignCode());
                        // Copying into a new ArrayList makes the later Serializable cast valid
                        // whatever list type the helper returns. It also yields an empty list when
                        // the lookup returns null, so the screen still opens.
                        List<SiteSpeedRecord> SiteSpeedRecord_List_x = new ArrayList<>();
                        if ( SiteSpeedRecord_List != null){
                            SiteSpeedRecord_List_x.addAll(SiteSpeedRecord_List);
                        }

                        Intent intent_siteSpeedRecord = new Intent(AppContext.getInstance(), BroadbandAccessLogsActivity.class);
                        intent_siteSpeedRecord.putExtra("INFO", (Serializable) SiteSpeedRecord_List_x);
                        startActivity(intent_siteSpeedRecord);
                        break ;
                    case 2:
                        List<SitePageRecord> sitePageRecords = WebBrowseHelper.loadByKey(historyList.get(position).getSignCode());
                        Intent intent_page = new Intent(AppContext.getInstance(), WebTestResultActivity.class);
                        // Page records are converted field by field into WebTestResult objects,
                        // the type sent to WebTestResultActivity under RESULT. Each record's test
                        // time becomes startTestTime.
                        List<WebTestResult> webTestResults_s = new ArrayList<>();
                        if (sitePageRecords != null) {
                            for (SitePageRecord pageRecord : sitePageRecords) {
                                WebTestResult webTestResult = new WebTestResult();
                                webTestResult.setCode(pageRecord.getCode());
                                webTestResult.setScreen_rsp_time(pageRecord.getScreen_rsp_time());
                                webTestResult.setPage_rsp_time(pageRecord.getPage_rsp_time());
                                webTestResult.setPage_down_rate(pageRecord.getPage_down_rate());
                                webTestResult.setDns_time(pageRecord.getDns_time());
                                webTestResult.s_ip=pageRecord.getS_ip();
                                webTestResult.s_url=pageRecord.getS_url();
                                webTestResult.s_name=pageRecord.getS_name();
                                webTestResult.s_logo=pageRecord.getS_logo();
                                webTestResult.startTestTime = pageRecord.getTest_time();
                                webTestResults_s.add(webTestResult);
                            }
                        }
                        intent_page.putExtra("title", "网页浏览测试结果");
                        intent_page.putExtra("RESULT",(Serializable) webTestResults_s);
                        startActivity(intent_page);
                        break;

                    case 3:
                        List<WebVideoResult> siteVideoRecords_s = new ArrayList<>();
                        List<WebVideoResult> siteVideoRecords = WebVideoHelper.loadByKey(historyList.get(position).getSignCode());
                        // Unlike types 1, 2 and 4, a null video lookup opens no screen. A non-null
                        // result, even an empty one, still does.
                        if ( siteVideoRecords != null){
                            siteVideoRecords_s.addAll(siteVideoRecords);
                            Intent i = new Intent(AppContext.getInstance(), VideoTestResultActivity2.class);
                            i.putExtra("title", "网络视频测试结果");
                            i.putExtra("RESULT", (Serializable) siteVideoRecords_s);
                            startActivity(i);
                        }
                        break;

                    case 4:
                        List<SiteDownloadRecord> DownLoadRecord_List = WebDownLoadHelper.loadByKey(historyList.get(position).getSignCode());
                        // As for type 1, a null lookup gives an empty list and the download screen
                        // still opens, this time with a title extra.
                        List<SiteDownloadRecord> DownLoadRecord_List_x = new ArrayList<>();
                        if (DownLoadRecord_List != null){
                            DownLoadRecord_List_x.addAll(DownLoadRecord_List);
                        }
                        Intent intent_SiteDownloadRecord = new Intent(AppContext.getInstance(), DowloadFileLogsActivity.class);
                        intent_SiteDownloadRecord.putExtra("title", "文件下载测试结果");
                        intent_SiteDownloadRecord.putExtra("INFO",(Serializable) DownLoadRecord_List_x);
                        startActivity(intent_SiteDownloadRecord);
                        break ;
                    case 5:
                        List<SitePingRecord> SitePingRecord_List_S = new ArrayList<>();
                        List<SitePingRecord> SitePingRecord_List = PingResultHelper.loadByKey(historyList.get(position).getSignCode());
                        // As for video, the ping screen opens only when the lookup returns a list,
                        // and it gets no title extra.
                        if ( SitePingRecord_List != null){
                            SitePingRecord_List_S.addAll(SitePingRecord_List);
                            Intent intent_SiteTcpingRecord = new Intent(AppContext.getInstance(), PingLogsActivity.class);
                            intent_SiteTcpingRecord.putExtra("INFO", (Serializable) SitePingRecord_List_S);
                            startActivity(intent_SiteTcpingRecord);
                        }
                        break;
                }
            }
        });
    }

    private class HistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return historyList.size();
        }

        @Override
        public Object getItem(int position) {
            return historyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, since no separate id is used for rows here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and a row is inflated only when none is offered. Its text
            // views are looked up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(HistoryActivity.this).inflate(R.layout.item_history, null);
            }
            TextView tvName = convertView.findViewById(R.id.tv_name);
            TextView tvType = convertView.findViewById(R.id.tv_type);
            TextView tvTime = convertView.findViewById(R.id.tv_time);
            TextView tv_ctrl = convertView.findViewById(R.id.tv_ctrl);
            TextView tv_id = convertView.findViewById(R.id.tv_id);

            // TextUtils.isEmpty treats null and empty alike, so such a task id shows as blank. The
            // same test below sets the control column to 否 (no), or to 是 (yes) when a task id is
            // present.
            if (TextUtils.isEmpty(historyList.get(position).getTaskId()))
                tv_id.setText("");
            else
                tv_id.setText(historyList.get(position).getTaskId());

            tvName.setText(historyList.get(position).getName());
            // The label comes from the type code, and an unknown type leaves the type column
            // blank.
            String type = "";
            switch (historyList.get(position).getType()) {
                case 1:
                    type = "宽带接入";
                    break;
                case 2:
                    type = "网页浏览";
                    break;
                case 3:
                    type = "网络视频";
                    break;
                case 4:
                    type = "文件下载";
                    break;
                case 5:
                    type = "Tcping";
                    break;
            }

            if (TextUtils.isEmpty(historyList.get(position).getTaskId()))
                tv_ctrl.setText("否");
            else
                tv_ctrl.setText("是");

            tvType.setText(type);
            // The sign code is used both as the detail lookup key on tap and as the value
            // formatted for the time column here.
            tvTime.setText(TimeUtil.formatTime(historyList.get(position).getSignCode()));
            return convertView;
        }
    }
}
