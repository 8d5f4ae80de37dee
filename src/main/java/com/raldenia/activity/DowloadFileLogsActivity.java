/*
 * Lists per-site file download test records taken from the "INFO" intent extra, using an inner
 * BaseAdapter over the list field. An optional "title" extra replaces the heading text when it is
 * non-empty; otherwise the layout's own title stays. Each row shows name, code, DNS time, peak and
 * useful download rates and server IP. The back icon finishes the activity.
 */
package com.raldenia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoto.AppContext;
import com.lannoto.dao.entity.SiteDownloadRecord;
import com.raldenia.R;
import com.raldenia.util.ActivityHelper;
import com.raldenia.util.SpeedFormatter;

import java.util.List;

/**
 * 文件下载测速
 */

public class DowloadFileLogsActivity extends Activity {

    private ImageView backButton;
    private ListView listView;
    private List<SiteDownloadRecord> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.addActivity(DowloadFileLogsActivity.this);
        setContentView(R.layout.activity_download_file);
        listView = findViewById(R.id.lv_list);
        // getExtras() is dereferenced directly, so the launching intent has to carry an extras
        // bundle even when no title is set.
        String title = getIntent().getExtras().getString("title");
        if (!TextUtils.isEmpty(title)){
            TextView titleView = findViewById(R.id.tv_title);
            titleView.setText(title);
        }
        // Unchecked cast; the adapter calls size and get on this list, so the extra must hold a
        // List of SiteDownloadRecord before the adapter is attached.
        list = (List<SiteDownloadRecord>) getIntent().getSerializableExtra("INFO");
        listView.setAdapter(new DownloadFileLogsAdapter());

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private class DownloadFileLogsAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if(view==null){
                // Inflated from the application context rather than from this activity, with no
                // parent. A recycled convertView skips this step and is refilled below.
                view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.item_download_file, null);
            }
            TextView name = view.findViewById(R.id.tv_name);
            TextView code = view.findViewById(R.id.tv_code);
            TextView dnsTime = view.findViewById(R.id.tv_dns_time);
            TextView maxDownRate = view.findViewById(R.id.tv_max_down_rate);
            TextView usefulDownRate = view.findViewById(R.id.tv_useful_down_rate);
            TextView serverIP = view.findViewById(R.id.tv_server_ip);

            name.setText(list.get(i).getS_name());
            code.setText(list.get(i).getCode()+"");
            dnsTime.setText(list.get(i).getDns_time()+"ms");
            // Both download rates go through SpeedFormatter.formatSize with a per-second suffix,
            // unlike the Mbps values on the broadband log screen.
            maxDownRate.setText(SpeedFormatter.formatSize(list.get(i).getMax_down_rate())+"/s");
            usefulDownRate.setText(SpeedFormatter.formatSize(list.get(i).getUseful_down_rate())+"/s");
            serverIP.setText(list.get(i).getS_ip());
            return view;
        }
    }
}
