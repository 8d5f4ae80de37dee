/*
 * Binds a list of video resources to rows that show a name, logo, status label and test button,
 * for one category given by the caller. getView reuses rows through a ViewHolder kept in the
 * view's tag and rebinds every field for the current position. The button starts VideoPlayActivity
 * with the chosen resource, its position and the category.
 */
package com.raldenia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoto.net.http.entity.WebVideoRspBean;
import com.bumptech.glide.Glide;
import com.raldenia.R;
import com.raldenia.activity.MyApplication;
import com.raldenia.activity.VideoPlayActivity;
import com.raldenia.util.NetworkUtils;
import com.raldenia.util.ToastUtils;

import java.util.List;

/**
 * Rows of video resources. The test button opens VideoPlayActivity for one resource, unless there
 * is no network or MyApplication.testRunning is set.
 */
public class VideoResourceAdapter extends BaseAdapter {

    private List<WebVideoRspBean.Resource> mList;
    private Context mContext;
    /**
     * Passed unchanged to VideoPlayActivity as the "category" extra.
     */
    private String category;

    public VideoResourceAdapter(Context context, List<WebVideoRspBean.Resource> list, String category) {
        mList = list;
        mContext = context;
        this.category = category;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and has its views looked up. A recycled row gets its holder
        // back from the tag, which skips the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_video_resource_item, null);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_name);
            holder.okView = convertView.findViewById(R.id.tv_ok);
            holder.logoView = convertView.findViewById(R.id.iv_logo);
            holder.btTest = convertView.findViewById(R.id.bt_test);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(mList.get(position).getS_name());

        Glide.with(mContext).load(mList.get(position).getS_logo()).placeholder(R.drawable.logo_test).
                into(holder.logoView);
        // The listener is replaced on each bind, so it captures this row's position rather than
        // the one the recycled view showed last.
        holder.btTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: network first, then MyApplication.testRunning. The activity
                // starts only when neither blocks.
                if (!NetworkUtils.isNetworkConnected(mContext)) {
                    ToastUtils.makeText(mContext, mContext.getResources().getString(R.string.connect_net), Toast.LENGTH_LONG).show();
                } else if (MyApplication.testRunning) {
                    ToastUtils.makeText(mContext, mContext.getResources().getString(R.string.otherIsIntask), Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    Bundle bundle = new Bundle();
                    // The resource travels inside a nested Bundle stored under "video". The
                    // receiver must read that Bundle first and then take "resource" out of it.
                    bundle.putSerializable("resource", mList.get(position));
                    intent.putExtra("video", bundle);
                    intent.putExtra("position", position);
                    intent.putExtra("category", category);
                    mContext.startActivity(intent);
                }

            }
        });

        // Both branches set every styled property because a recycled row may still carry the other
        // state. When getIsPlaySucess is false, the status label shows and the button becomes a
        // retry button. Otherwise the label is hidden and the normal test styling returns.
        if (!mList.get(position).getIsPlaySucess()) {
            holder.okView.setVisibility(View.VISIBLE);
            holder.btTest.setText(mContext.getResources().getString(R.string.retry));
            holder.btTest.setTextColor(mContext.getResources().getColor(R.color.connect_fail_color));
            holder.btTest.setBackgroundResource(R.drawable.shape_button_retry);
        } else {
            holder.okView.setVisibility(View.INVISIBLE);
            holder.btTest.setText(mContext.getResources().getString(R.string.test));
            holder.btTest.setTextColor(mContext.getResources().getColor(R.color.butto_text_color));
            holder.btTest.setBackgroundResource(R.drawable.shape_button);
        }

        return convertView;
    }

    /**
     * A per-row cache of views, stored in the row's tag.
     */
    public class ViewHolder {
        TextView nameView;
        ImageView logoView;
        Button btTest;
        TextView okView;
    }
}
