/*
 * Runs a web page test for each resource in the "RESOURCES" extra, one at a time, then opens the
 * result screen. onCreate copies each resource into a WebTestResult, starts the first test on a
 * WebPageTester built around the WebView, and registers for EventBus events. resultEvent runs on
 * the main thread for each posted WebTestResult and starts the next entry whose isFinish is false.
 * Once no entry is unfinished, the results are filtered, uploaded and passed to
 * WebTestResultActivity, and this activity finishes.
 */
package com.raldenia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoto.speedtest.bean.WebTestResult;
import com.lannoto.webtest.WebPageTester;
import com.lannoto.net.http.entity.WebBrowseResourceRspBean;
import com.raldenia.R;
import com.raldenia.net.SpeedReportSync;
import com.raldenia.util.LoadingDialogs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebPlayActivity extends Activity {

	private WebView webView;
	private ImageView breakView;
	private TextView urlView;
	private TextView indexView;

	private List<WebBrowseResourceRspBean.Resource> resources;
	/**
	 * Holds one entry per resource, in the same order. runTest receives these same objects, and
	 * their isFinish flags decide which test runs next.
	 */
	private ArrayList<WebTestResult> resultList;
	private WebPageTester tester;

	private Dialog loadingDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_play);
		urlView = findViewById(R.id.tv_url);
		indexView = findViewById(R.id.tv_index);
		webView = findViewById(R.id.web_data);
		breakView = findViewById(R.id.iv_break);

		// Registration happens before the first runTest call, so the subscriber is in place when
		// that test posts a result.
		EventBus.getDefault().register(this);
		resources = (List<WebBrowseResourceRspBean.Resource>) getIntent().getSerializableExtra("RESOURCES");

		resultList = new ArrayList<>();

		for (WebBrowseResourceRspBean.Resource temp : resources) {
			WebTestResult result = new WebTestResult();
			result.s_url = temp.getS_url();
			result.s_logo = temp.getS_logo();
			result.s_name = temp.getS_name();
			result.s_id = temp.getS_id();
			result.s_category = temp.getS_category();
			resultList.add(result);
		}

		tester = new WebPageTester(webView, this);

		// Index 0 is read with no size check, so the extra needs at least one resource. The
		// counter is one-based, for example "1/5".
		urlView.setText("正在测试：" + resultList.get(0).s_url);
		indexView.setText("1/" + resultList.size());
		tester.runTest(resultList.get(0));
		breakView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog stays up until resultEvent finds every entry finished and dismisses
				// it.
				loadingDialog = LoadingDialogs.createLoadingDialog(WebPlayActivity.this, "正在中断...");
				tester.cancel();
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void resultEvent(WebTestResult result) {
		if (result.isFinish) {
			// Start the next unfinished test, or show the results once all are done
			boolean isFinishAll = true;
			// Picks the first entry in list order whose isFinish is false. For example, with
			// indices 0 and 1 done out of 4, index 2 runs and the counter shows "3/4".
			for (int i = 0; i < resultList.size(); i++) {
				WebTestResult temp = resultList.get(i);
				if (!temp.isFinish) {
					isFinishAll = false;
					urlView.setText("正在测试：" + resultList.get(i).s_url);
					indexView.setText((i + 1) + "/" + resultList.size());
					tester.runTest(temp);
					break;
				}
			}
			if (isFinishAll) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				ArrayList<WebTestResult> list = new ArrayList<>();
				for (WebTestResult entry : resultList) {
					// Entries with code -2 are left out of both the upload and the result screen.
					// If none remain, the activity only finishes.
					if (entry.getCode() != -2) {
						list.add(entry);
					}
				}
				if (list.size() > 0) {
					SpeedReportSync.uploadWebBrowse(list);
					Intent intent = new Intent(WebPlayActivity.this, WebTestResultActivity.class);
					intent.putExtra("RESULT", list);
					startActivity(intent);
				}
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
