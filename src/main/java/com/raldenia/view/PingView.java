/*
 * Checks the ping settings in order, fills blank ones with defaults, caps the packet count and
 * timeout, and opens PingResultActivity with the values as string extras plus a resource bean.
 * setUrlData supplies the domain list. A lazily built popup shows that list under the domain field
 * and reads the same list. The static MyApplication.testRunning flag, shared with the other test
 * views, stops a test from starting while another one runs.
 */
package com.raldenia.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoto.AppContext;
import com.lannoto.speedtest.bean.NetSocketResult;
import com.lannoto.net.http.entity.PingResourceRspBean;
import com.raldenia.R;
import com.raldenia.activity.MyApplication;
import com.raldenia.activity.PingResultActivity;
import com.raldenia.net.SpeedReportSync;
import com.raldenia.util.NetworkUtils;
import com.raldenia.util.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A form that starts a ping test. It collects the domain, packet size, packet count and timeout,
 * and offers a drop-down of known domains. It is registered with the default EventBus while it is
 * attached to a window.
 */
public class PingView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private ImageView showListButton;
    private LinearLayout urlLayout;
    private EditText packageSizeEdit;
    private EditText packageNumEdit;
    private EditText connectTimeoutEdit;
    private EditText urlEdit;
    private Button submitButton;
    private ImageView refreshButton;

    private PopupWindow popupWindow;

    /**
     * The only store of domain entries. setUrlData refills it in place, and the popup adapter
     * reads it directly, so it must stay the same list object.
     */
    private ArrayList<PingResourceRspBean.Resource> resources = new ArrayList<>();

    /**
     * Stays null until the popup is first opened, so setUrlData must check for null before asking
     * it to redraw.
     */
    private BaseAdapter urlAdapter;

    /**
     * The entry sent to PingResultActivity. It is set by a popup pick or by a name match at submit
     * time. It can still hold an earlier pick, which the submit code checks against the current
     * domain.
     */
    private PingResourceRspBean.Resource selectedResource;

    public PingView (Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_ping_test, this);
        mContext = context;
        showListButton = view.findViewById(R.id.v_show_list);
        urlLayout = view.findViewById(R.id.ll_url);
        packageSizeEdit = view.findViewById(R.id.et_package_size);
        packageNumEdit = view.findViewById(R.id.et_package_num);
        connectTimeoutEdit = view.findViewById(R.id.et_connect_timeout);
        urlEdit = view.findViewById(R.id.edt_url);
        submitButton = view.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        showListButton.setOnClickListener(this);

        refreshButton = view.findViewById(R.id.iv_refresh);
        refreshButton.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Copies data into the existing list rather than replacing it, so a built popup adapter sees
     * the new entries. The domain field is filled from the first entry only when it is blank, so
     * text the user typed is kept.
     */
    public void setUrlData(ArrayList<PingResourceRspBean.Resource> data) {
        resources.clear();
        resources.addAll(data);

        if (resources.size() > 0 && TextUtils.isEmpty(urlEdit.getText().toString())) {
            urlEdit.setText(resources.get(0).getS_url());
        }
        if (urlAdapter != null) {
            urlAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the popup once and reuses it on later opens. The list width is taken from the domain
     * field at first open, so it does not follow later width changes. The fourth PopupWindow
     * argument makes the popup focusable.
     */
    private void showUrlList() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_list_window,null);
            ListView listView = view.findViewById(R.id.lv_urls);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.width = urlEdit.getWidth();
            listView.setLayoutParams(params);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);

            urlAdapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return resources.size();
                }

                @Override
                public Object getItem(int position) {
                    return resources.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_url_text,null);
                    TextView textView = view.findViewById(R.id.tv_url);
                    textView.setText(resources.get(position).getS_url());
                    return view;
                }
            };
            listView.setAdapter(urlAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A pick fills the field and remembers the whole entry, so submit can send its
                    // details rather than just the name.
                    urlEdit.setText(resources.get(position).getS_url());
                    selectedResource = resources.get(position);
                    popupWindow.dismiss();
                }
            });
        }

        popupWindow.showAsDropDown(urlEdit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_show_list :
                showUrlList();
                break;
            case R.id.btn_submit :
                // Checks run in a fixed order: the running test, the network, the domain, then the
                // numeric limits. Each failed check shows a toast and returns before any state
                // changes.
                if (MyApplication.testRunning) {
                    ToastUtils.makeText(mContext, getResources().getString(R.string.otherIsIntask), Toast.LENGTH_LONG).show();;
                    return;
                }
                if (!NetworkUtils.isNetworkConnected(mContext)) {
                    ToastUtils.makeText(mContext, getResources().getString(R.string.connect_net), Toast.LENGTH_LONG).show();;
                    return;
                }
                String domain = urlEdit.getText().toString();
                if (TextUtils.isEmpty(domain)) {
                    Toast.makeText(AppContext.getContext(), "请输入域名", Toast.LENGTH_LONG).show();
                    return;
                }
                // Blank fields fall back to defaults: size 64, count 5, timeout 2. For example, a
                // blank count becomes "5" and passes the limit; "12" fails it.
                String packageSize = packageSizeEdit.getText().toString();
                if (TextUtils.isEmpty(packageSize)) {
                    packageSize = "64";
                }
                String packageNum = packageNumEdit.getText().toString();
                if (TextUtils.isEmpty(packageNum)) {
                    packageNum = "5";
                }
                // Only the upper bound is checked, and only for the count and the timeout. The
                // packet size has no limit here.
                if (Integer.parseInt(packageNum) > 10) {
                    Toast.makeText(AppContext.getContext(), "发送包个数不能多于10个", Toast.LENGTH_LONG).show();
                    return;
                }

                String connectTimeout = connectTimeoutEdit.getText().toString();
                if (TextUtils.isEmpty(connectTimeout)) {
                    connectTimeout = "2";
                }

                if (Integer.parseInt(connectTimeout) > 10) {
                    Toast.makeText(AppContext.getContext(), "超时时间不能长于10秒", Toast.LENGTH_LONG).show();
                    return;
                }

                // Looks for the first entry whose URL equals the typed domain exactly. If none
                // matches, the earlier selectedResource is left as it was for the check below.
                for (PingResourceRspBean.Resource resource : resources) {
                    if (resource.getS_url().equals(domain)) {
                        selectedResource = resource;
                        break;
                    }
                }
                // Drops a stale pick. Example: the user picks "a.com" and then types "b.com" with
                // no entry for it. The loop finds nothing, the old bean's URL differs, so a new
                // bean carrying only "b.com" is built.
                if (selectedResource == null || !selectedResource.getS_url().equals(domain)) {
                    selectedResource = new PingResourceRspBean.Resource();
                    selectedResource.setS_url(domain);
                }

                Intent intent = new Intent(mContext,PingResultActivity.class);
                // The numbers travel as the strings the user typed or the defaults, not as ints.
                intent.putExtra("time_out",connectTimeout);
                intent.putExtra("pkg_num",packageNum);
                intent.putExtra("pkg_size",packageSize);
                intent.putExtra("bean",selectedResource);
                mContext.startActivity(intent);

                break;
            case R.id.iv_refresh :
                // Unlike submit, refresh checks the network before the running-test flag.
                if (!NetworkUtils.isNetworkConnected(mContext)) {
                    ToastUtils.makeText(mContext, getResources().getString(R.string.connect_net), Toast.LENGTH_LONG).show();;
                    return;
                }
                // A refresh is refused while MyApplication.testRunning is set, the same flag that
                // blocks starting a test.
                if(!MyApplication.testRunning){
                    SpeedReportSync.refreshPingResource(mContext);
                }else{
                    Toast.makeText(mContext, "正在测试，请稍后再刷新", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetSocketResult resultTemp) {
    }

}
