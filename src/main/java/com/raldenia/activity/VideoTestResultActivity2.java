/*
 * Lists WebVideoResult entries, received as a serializable List under the "RESULT" extra, as
 * expandable rows. onCreate reads an optional title and the list, then attaches ResultAdapter,
 * which reads the shared results field for every row. The back icon finishes the screen. Each row
 * reuses the single-result layout and adds a code field and a collapsible details panel.
 */
package com.raldenia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.lannoto.AppContext;
import com.lannoto.dao.entity.WebVideoResult;
import com.bumptech.glide.Glide;
import com.raldenia.R;
import com.raldenia.util.ActivityHelper;
import com.raldenia.util.SpeedFormatter;

import java.util.List;

/**
 * 测速结果.
 */
public class VideoTestResultActivity2 extends Activity{
    /**
     * Set once in onCreate and read by ResultAdapter for every count and row, so it must not be
     * null.
     */
    List<WebVideoResult> results;
    private Context mContext;
    private ImageView ivBack;
    private ListView listView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_test_result2);
        ActivityHelper.addActivity(this);
        mContext = this;
        listView = findViewById(R.id.lv_result);
        ivBack = findViewById(R.id.iv_back);
        // getExtras is read without a null check, so the caller must send at least one extra,
        // which the RESULT list satisfies.
        Bundle extras = getIntent().getExtras();
        String title = extras.getString("title");
        // A missing or empty title leaves whatever title the layout defines.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        Intent intent = getIntent();
        // Unchecked cast, so the element type is not verified here; VideoPlayActivity sends an
        // ArrayList holding one WebVideoResult.
        results = (List<WebVideoResult>) intent.getSerializableExtra("RESULT");
        listView.setAdapter(new ResultAdapter());
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Adapter over results that uses the position as both the list index and the item id.
     */
    private class ResultAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled and a view is inflated only when none is offered, so every field
            // below must be set on each call, or a reused row would keep the previous entry's
            // values.
            if (convertView == null) {
                // Inflated with a null parent, so the ListView does not apply the layout
                // parameters of the row's root.
                convertView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.activity_video_test_result, null);
            }
            TextView tvReleaseDnsTime = convertView.findViewById(R.id.tv_release_dns_time);
            TextView tvSvgDownRate = convertView.findViewById(R.id.tv_svg_down_rate);
            TextView tvName = convertView.findViewById(R.id.tv_name);
            TextView tvServerIp = convertView.findViewById(R.id.tv_server_ip);
            TextView tvPauseFrequen = convertView.findViewById(R.id.tv_pause_frequen);
            TextView tvBufferRatio = convertView.findViewById(R.id.tv_buffer_ratio);
            ImageView ivLogo = convertView.findViewById(R.id.iv_logo);
            TextView tvCode = convertView.findViewById(R.id.tv_code);
            // Glide shows logo_test until the logo loads, and a new load on the same ImageView
            // replaces any pending one, so a recycled row does not keep a stale logo.
            Glide.with(mContext).load(results.get(position).getS_logo())
                    .placeholder(R.drawable.logo_test).into(ivLogo);
            tvCode.setText(results.get(position).getCode()+"");
            tvReleaseDnsTime.setText(results.get(position).getDns_time() + "ms");
            tvSvgDownRate.setText(SpeedFormatter.formatSize(results.get(position).getSvg_down_rate()) + "/s");
            tvName.setText(results.get(position).getS_name());
            tvServerIp.setText(results.get(position).getS_ip());
            tvPauseFrequen.setText(Integer.toString(results.get(position).getPause_frequen()));
            tvBufferRatio.setText(results.get(position).getBuffer_ratio() + "%");
            final LinearLayout  linearLayout =  convertView.findViewById(R.id.ll_info);
            final ImageView ivArrow = convertView.findViewById(R.id.iv_expand);
            // A fresh listener is set on every bind, so the arrow toggles the panel of the row it
            // currently belongs to.
            ivArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linearLayout.getVisibility()==View.VISIBLE){
                        linearLayout.setVisibility(View.GONE);
                        ivArrow.setImageResource(R.drawable.down);
                    }else{
                        linearLayout.setVisibility(View.VISIBLE);
                        ivArrow.setImageResource(R.drawable.up);
                    }
                }
            });
            // Expansion is not remembered: each bind opens the first entry and closes every other,
            // so a toggled row returns to this state after scrolling away and back.
            if (position == 0) {
                linearLayout.setVisibility(View.VISIBLE);
                ivArrow.setImageResource(R.drawable.up);
            }else {
                linearLayout.setVisibility(View.GONE);
                ivArrow.setImageResource(R.drawable.down);
            }
            return convertView;
        }
    }
}
