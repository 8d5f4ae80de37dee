/*
 * Lists past ping test records handed over by the launching intent. The optional title and the
 * serialized record list are read from the extras, and a private adapter renders one expandable
 * row per record. Each row shows the site URL and result code. The maximum, minimum and average
 * times, loss and server IP sit in a details area that an arrow icon toggles. The first row starts
 * expanded and all the others collapsed.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoto.dao.entity.SitePingRecord;
import com.raldenia.R;
import com.raldenia.util.ActivityHelper;

import java.util.List;

/**
 * ping测试历史界面
 */
public class PingLogsActivity extends Activity {
    private ListView listView;
    private ImageView backButton;
    /**
     * Set once in onCreate from the "INFO" extra and read by the adapter; it must not be null,
     * since getCount calls size on it.
     */
    private List<SitePingRecord> pingLogs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.addActivity(this);
        setContentView(R.layout.activity_ping_log);
        listView = findViewById(R.id.lv_list);
        // An empty or missing title leaves the layout's own title text in place.
        String title = getIntent().getExtras().getString("title");
        if (!TextUtils.isEmpty(title)) {
            TextView txtTitle = findViewById(R.id.tv_title);
            txtTitle.setText(title);
        }
        // Unchecked cast: the "INFO" extra must hold a Serializable List of SitePingRecord.
        pingLogs = (List<SitePingRecord>) getIntent().getExtras().getSerializable("INFO");
        listView.setAdapter(new PingLogAdapter());
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PingLogsActivity.this.finish();
            }
        });
    }

    private class PingLogAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pingLogs.size();
        }

        @Override
        public Object getItem(int i) {
            return pingLogs.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id, since pingLogs is only assigned in onCreate.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // With a null parent, the row root's layout params from the XML are not applied.
                view = LayoutInflater.from(PingLogsActivity.this).inflate(R.layout.item_ping_log, null);
            }

            // Rows are recycled, so every field is rebound for each position instead of keeping
            // the old row's text.
            TextView txtName = view.findViewById(R.id.tv_name);
            TextView txtCode = view.findViewById(R.id.tv_code);
            TextView txtMaxTime = view.findViewById(R.id.tv_max_time);
            TextView txtMinTime = view.findViewById(R.id.tv_min_time);
            TextView txtSvgTime = view.findViewById(R.id.tv_svg_time);
            TextView txtLoss = view.findViewById(R.id.tv_loss);
            TextView txtServerIp = view.findViewById(R.id.tv_server_ip);

            txtName.setText(pingLogs.get(i).getS_url());
            txtCode.setText("" + pingLogs.get(i).getCode());
            // Stored times are divided by 1000 before the ms label is added; an integral stored
            // value of 25400 shows as 25ms, with the remainder dropped.
            txtMaxTime.setText((pingLogs.get(i).getMax_time() / 1000L) + "ms");
            txtMinTime.setText((pingLogs.get(i).getMin_time() / 1000L) + "ms");
            txtSvgTime.setText((pingLogs.get(i).getSvg_time() / 1000L) + "ms");
            txtLoss.setText("" + pingLogs.get(i).getLoss());
            txtServerIp.setText(pingLogs.get(i).getS_ip());

            final ImageView ivExpand = view.findViewById(R.id.iv_expand);
            final LinearLayout llInfo = view.findViewById(R.id.ll_info);

            // Each bind sets a new listener, replacing the one left from the recycled row's
            // previous position, and captures this row's views.
            ivExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (llInfo.getVisibility() == View.VISIBLE) {
                        llInfo.setVisibility(View.GONE);
                        ivExpand.setImageResource(R.drawable.down);
                    } else {
                        llInfo.setVisibility(View.VISIBLE);
                        ivExpand.setImageResource(R.drawable.up);
                    }
                }
            });

            // Expansion state is not stored, so each getView resets it: row 0 shows expanded and
            // the rest collapsed, and a row the user toggled reverts once it scrolls off and back.
            if (i == 0) {
                llInfo.setVisibility(View.VISIBLE);
                ivExpand.setImageResource(R.drawable.up);
            } else {
                llInfo.setVisibility(View.GONE);
                ivExpand.setImageResource(R.drawable.down);
            }

            return view;
        }
    }
}
