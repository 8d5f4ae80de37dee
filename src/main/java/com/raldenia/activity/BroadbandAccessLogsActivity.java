/*
 * Shows a list of per-site broadband test records handed over by the launching screen, one
 * expandable row per record. onCreate registers the activity with ActivityHelper, reads the record
 * list from the "INFO" intent extra and attaches an inner BaseAdapter that reads that same list
 * field for count, items and row views. Each row shows name, code and server IP, plus a detail
 * block of timing and rate values that the arrow icon opens and closes. The back icon only
 * finishes the activity.
 */
package com.raldenia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoto.dao.entity.SiteSpeedRecord;
import com.raldenia.R;
import com.raldenia.util.ActivityHelper;
import com.raldenia.util.SpeedFormatter;

import java.util.List;

public class BroadbandAccessLogsActivity extends Activity {

    private ImageView backButton;
    private ListView listView;

    private List<SiteSpeedRecord> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.addActivity(BroadbandAccessLogsActivity.this);
        setContentView(R.layout.activity_broadbandaccesslogs);
        listView = findViewById(R.id.lv_list);
        // Unchecked cast: the extra must hold a serializable List of SiteSpeedRecord, because
        // every adapter method calls size or get on this field once the adapter is attached on the
        // next line.
        list = (List<SiteSpeedRecord>) getIntent().getSerializableExtra("INFO");
        listView.setAdapter(new BroadbandAccessLogsAdapter());


        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private class BroadbandAccessLogsAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids match records only while the list stays
            // unchanged.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if(view==null){
                // A null convertView means no row is free for reuse; otherwise the passed row
                // still holds another record's values, so every field below must be set again on
                // each call.
                view = LayoutInflater.from(BroadbandAccessLogsActivity.this).inflate(R.layout.item_broadbandaccesslogs, null);
            }
            SiteSpeedRecord model = list.get(i);

            TextView name = view.findViewById(R.id.tv_name);
            TextView code = view.findViewById(R.id.tv_code);
            TextView dnsTime = view.findViewById(R.id.tv_dns);
            TextView maxPing = view.findViewById(R.id.tv_ping_max_time);
            TextView minPing = view.findViewById(R.id.tv_ping_min_time);
            TextView svgPing = view.findViewById(R.id.tv_ping_svg_time);
            TextView pingLoss = view.findViewById(R.id.tv_ping_loss);
            TextView svgDownRate = view.findViewById(R.id.tv_svg_down_rate);
            TextView maxDownRate = view.findViewById(R.id.tv_max_down_rate);
            TextView svgUpRate = view.findViewById(R.id.tv_svg_up_rate);
            TextView maxUpRate = view.findViewById(R.id.tv_max_up_rate);
            TextView signDownRate = view.findViewById(R.id.tv_sign_down_rate);
            TextView serverIP = view.findViewById(R.id.tv_server_ip);

            name.setText(model.getS_name());
            code.setText(model.getCode()+"");
            dnsTime.setText(model.getDns_time()+"ms");
            // The ping times are divided by 1000 before the ms suffix, while the DNS time above is
            // shown as stored; a stored 23000 becomes 23 before the suffix.
            maxPing.setText(model.getPing_max_time()/1000L+"ms");
            minPing.setText(model.getPing_min_time()/1000L+"ms");
            svgPing.setText(model.getPing_svg_time()/1000L+"ms");
            pingLoss.setText(model.getPing_loss()+"");
            // All five rate fields go through SpeedFormatter.toMbps and get a Mbps suffix.
            svgDownRate.setText(SpeedFormatter.toMbps(model.getSvg_down_rate())+"Mbps");
            maxDownRate.setText(SpeedFormatter.toMbps(model.getMax_down_rate())+"Mbps");
            svgUpRate.setText(SpeedFormatter.toMbps(model.getSvg_up_rate())+"Mbps");
            maxUpRate.setText(SpeedFormatter.toMbps(model.getMax_up_rate())+"Mbps");
            signDownRate.setText(SpeedFormatter.toMbps(model.getSign_down_rate())+"Mbps");
            serverIP.setText(model.getS_ip());

            final ImageView expand = view.findViewById(R.id.iv_expand);
            final LinearLayout ll_info = view.findViewById(R.id.ll_info);
            // A new listener is set on every bind because rows are recycled. It flips the detail
            // block between shown and hidden and swaps the arrow drawable to match.
            expand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ll_info.getVisibility() == View.VISIBLE){
                        ll_info.setVisibility(View.GONE);
                        expand.setImageResource(R.drawable.down);
                    }else {
                        ll_info.setVisibility(View.VISIBLE);
                        expand.setImageResource(R.drawable.up);
                    }
                }
            });
            // Visibility is reset on every bind, and only the first row starts expanded. A row the
            // user opened or closed returns to this default when it scrolls away and is bound
            // again, since the toggled state is not stored anywhere.
            if(i == 0){
                ll_info.setVisibility(View.VISIBLE);
                expand.setImageResource(R.drawable.up);
            }else {
                ll_info.setVisibility(View.GONE);
                expand.setImageResource(R.drawable.down);
            }
            return view;
        }
    }
}
