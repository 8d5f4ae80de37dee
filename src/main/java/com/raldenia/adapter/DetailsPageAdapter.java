/*
 * Serves four fixed test pages to a pager, in the order web, video, file download and ping. All
 * four views are built once in the constructor and kept for the adapter's lifetime. The getters
 * therefore return the same instances the pager displays, and destroyItem only detaches them from
 * the container.
 */
package com.raldenia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.raldenia.view.FileDownloadView;
import com.raldenia.view.PingView;
import com.raldenia.view.VideoTestView;
import com.raldenia.view.WebTestView;

public class DetailsPageAdapter extends PagerAdapter {

	private View pingView;
	private View fileDownloadView;
	private View videoTestView;
	private View webTestView;
	private Context mContext;
	/**
	 * The page count reported to the pager. Only positions 0 to 3 map to a view.
	 */
	private int mSize;

	public DetailsPageAdapter(
			Context context,
			int size) {
		super();
		this.mContext = context;
		this.mSize = size;
		pingView = new PingView(mContext);
		fileDownloadView = new FileDownloadView(mContext);
		videoTestView = new VideoTestView(mContext);
		webTestView = new WebTestView(mContext);
	}

	public View getPingView() {
		return pingView;
	}

	public View getFileDownloadView() {
		return fileDownloadView;
	}

	public View getVideoTestView() {
		return videoTestView;
	}

	public View getWebTestView() {
		return webTestView;
	}

	@Override
	public int getCount() {
		return mSize;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Pages in order: web, video, file download, ping
		View view = null;
		if (position == 3) {
			view = pingView;
		} else if (position == 2) {
			view = fileDownloadView;
		} else if (position == 1) {
			view = videoTestView;
		} else if (position == 0) {
			view = webTestView;
		}

		container.addView(view);
		return view;
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
