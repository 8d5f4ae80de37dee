/*
 * Binds selectable web resources to rows with a name, logo and checkbox, and stores each row's
 * checked state on its Resource through setChoose. After each check change, it tells the
 * OnSelectAllListener whether the whole list is now selected, so a caller can keep a select-all
 * control in step.
 */
package com.raldenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoto.net.http.entity.WebBrowseResourceRspBean.Resource;
import com.bumptech.glide.Glide;
import com.raldenia.R;

import java.util.List;

public class WebResourceAdapter extends BaseAdapter {

    private List<Resource> mList;
    private Context mContext;
    private OnSelectAllListener selectAllListener;
    public WebResourceAdapter(Context context, List<Resource> list, OnSelectAllListener selectAllListener) {
        mList = list;
        mContext = context;
        this.selectAllListener = selectAllListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_web_resource_item, null);
            TextView nameView = convertView.findViewById(R.id.tv_name);
            ImageView logoView = convertView.findViewById(R.id.iv_logo);

            nameView.setText(mList.get(position).getS_name());
            Glide.with(mContext).load(mList.get(position).getS_logo()).placeholder(R.drawable.logo_test).into(logoView);

        }

        // No holder is cached, so views are looked up on every bind. The name and logo always come
        // from the current position.
        TextView nameView = convertView.findViewById(R.id.tv_name);
        ImageView logoView = convertView.findViewById(R.id.iv_logo);

        nameView.setText(mList.get(position).getS_name());
        Glide.with(mContext).load(mList.get(position).getS_logo()).placeholder(R.drawable.logo).into(logoView);
        CheckBox btTest = convertView.findViewById(R.id.bt_test);
        // The old listener is cleared first. Otherwise setChecked on a recycled row would fire it
        // and write the new state into the resource of the position that row showed before.
        btTest.setOnCheckedChangeListener(null);

        if (mList.get(position).isChoose()) {
            btTest.setChecked(true);
        } else {
            btTest.setChecked(false);
        }

        // Checking a box may complete the set, so the whole list is rescanned. Unchecking always
        // means not all are chosen, so false is sent without a scan.
        btTest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mList.get(position).setChoose(true);
                    selectAllListener.setIsAll(isAllChosen());
                } else {
                    mList.get(position).setChoose(false);
                    selectAllListener.setIsAll(false);
                }
            }
        });

        return convertView;
    }

    /**
     * Returns true only for a non-empty list in which every resource is chosen. For example, with
     * three resources and the second unchosen, the scan stops there and returns false. An empty
     * list also returns false.
     */
    public boolean isAllChosen() {
        boolean isAll = true;
        if (mList.size() > 0) {
            for (Resource resource : mList) {
                if (!resource.isChoose()) {
                    isAll = false;
                    break;
                }
            }

        } else {
            isAll = false;
        }
        return isAll;
    }

    /**
     * The callback for the select-all state, called after each checkbox change.
     */
    public interface OnSelectAllListener{
        void setIsAll(boolean isAll);
    }


}
