/*
 * Lists finished web test results from the "RESULT" extra in a ListView, one expandable row per
 * entry. onCreate sets an optional title from the "title" extra, attaches ResultAdapter over the
 * list, and makes the back button finish the activity. Each row shows the logo, name and response
 * code. A detail panel holds the DNS time, first-screen and full-page times, download rate and
 * server IP, and the arrow icon toggles it.
 */
package com.raldenia.activity;

import android.app.Activity;
import android.content.Context;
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
import com.lannoto.speedtest.bean.WebTestResult;
import com.bumptech.glide.Glide;
import com.raldenia.R;
import com.raldenia.util.ActivityHelper;
import com.raldenia.util.SpeedFormatter;

import java.util.List;

/**
 * Shows the web test results passed under "RESULT".
 */
public class WebTestResultActivity extends Activity {
	private ListView listView;
	private ImageView backButton;

	List<WebTestResult> results;
	private Context mContext;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_result);
		ActivityHelper.addActivity(this);
		mContext = this;
		listView = findViewById(R.id.lv_result);
		backButton = findViewById(R.id.iv_back);
		// getExtras() assumes the intent carries extras. An empty or absent title leaves the
		// layout's own title text in place.
		String title = getIntent().getExtras().getString("title");
		if (!TextUtils.isEmpty(title)) {
			((TextView) findViewById(R.id.tv_title)).setText(title);
		}
		// Read before the adapter is attached, since ResultAdapter takes its count and rows from
		// results.
		results = (List<WebTestResult>) getIntent().getSerializableExtra("RESULT");
		listView.setAdapter(new ResultAdapter());
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private class ResultAdapter extends BaseAdapter {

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
			// Positions double as ids because the list is never changed after onCreate.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so only the first bind inflates. Every field below is rewritten
			// on each bind, which means no value from the previous row stays on screen.
			if (convertView == null) {
				convertView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.item_web_result, null);
			}

			TextView nameTextView = convertView.findViewById(R.id.tv_name);
			final LinearLayout infoLayout = convertView.findViewById(R.id.ll_info);
			ImageView logoView = convertView.findViewById(R.id.iv_logo);
			final ImageView expandView = convertView.findViewById(R.id.iv_expand);

			TextView codeView = convertView.findViewById(R.id.tv_code);
			TextView dnsTimeView = convertView.findViewById(R.id.tv_release_dns_time);
			TextView screenTimeView = convertView.findViewById(R.id.tv_first_screen);
			TextView pageTimeView = convertView.findViewById(R.id.tv_first_page);
			TextView speedView = convertView.findViewById(R.id.tv_svg_rate);
			TextView ipView = convertView.findViewById(R.id.tv_server_ip);

			WebTestResult result = results.get(position);
			Glide.with(mContext).load(result.s_logo)
					.placeholder(R.drawable.logo_test).into(logoView);
			nameTextView.setText(result.s_name);
			codeView.setText(result.getCode() + "");
			dnsTimeView.setText(result.getDns_time() + "ms");
			screenTimeView.setText(result.getScreen_rsp_time() + "ms");
			pageTimeView.setText(result.getPage_rsp_time() + "ms");
			// The formatted size gets a "/s" suffix so it reads as a rate.
			speedView.setText(SpeedFormatter.formatSize(result.getPage_down_rate()) + "/s");
			ipView.setText(result.s_ip);

			// A new listener is set on every bind, so it toggles the panel of the row currently
			// shown.
			expandView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (infoLayout.getVisibility() == View.VISIBLE) {
						infoLayout.setVisibility(View.GONE);
						expandView.setImageResource(R.drawable.down);
					} else {
						infoLayout.setVisibility(View.VISIBLE);
						expandView.setImageResource(R.drawable.up);
					}
				}
			});
			// Expansion resets on each bind: row 0 opens and every other row closes. A toggle the
			// user made is therefore lost once the row is bound again, for example after scrolling
			// away and back.
			if (position == 0) {
				infoLayout.setVisibility(View.VISIBLE);
				expandView.setImageResource(R.drawable.up);
			} else {
				infoLayout.setVisibility(View.GONE);
				expandView.setImageResource(R.drawable.down);
			}
			return convertView;
		}
	}
}
