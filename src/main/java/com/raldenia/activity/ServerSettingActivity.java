/*
 * Lets the user pick the speed-test server, either automatically or from a two-level list of
 * provinces and their servers. onCreate binds the views, registers on the EventBus and requests
 * the server list. onEvent receives a BroadbandAccessHolder, keeps its provinces, fills the list
 * and decides which server name to show. findDefaultResource picks a server by matching the
 * device's carrier and region in AppContext.ipInfo, and isResourceInList checks a saved choice
 * against the current list. The auto-select flag and the chosen server are saved through
 * AppInitializer, with the server kept under one key on Wi-Fi and under another on every other
 * network type.
 */
package com.raldenia.activity;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoto.AppContext;
import com.lannoto.util.NetworkUtil;
import com.lannoto.net.http.entity.BroadbandAccessRspBean;
import com.google.gson.Gson;
import com.raldenia.R;
import com.raldenia.net.SpeedReportSync;
import com.raldenia.holder.BroadbandAccessHolder;
import com.raldenia.util.ActivityHelper;
import com.raldenia.util.AppConstants;
import com.raldenia.util.AppInitializer;
import com.raldenia.util.NetworkUtils;
import com.raldenia.util.ToastUtils;
import com.raldenia.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServerSettingActivity extends Activity {

    @BindView(R.id.iv_select1)
    ImageView ivSelect1;
    @BindView(R.id.cb_select)
    CheckBox cbSelect;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    @BindView(R.id.iv_show2)
    ImageView ivShow2;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.tv_select_server)
    TextView tvSelectServer;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    private BroadbandAccessRspBean accessResponse;
    /**
     * Provinces from the latest enabled event, each holding its servers; null until that event
     * arrives. The checkbox listener can run before then, in which case findDefaultResource gets
     * null and the shown name is cleared. Both adapters read this list live rather than a copy.
     */
    private List<BroadbandAccessRspBean.Provice> provinces;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_setting);
        // Must come after setContentView, since the binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        // This is paired with the unregister in finish() or onDestroy(), so onEvent receives
        // server-list events only while this screen is open.
        EventBus.getDefault().register(this);


        ActivityHelper.addActivity(this);

        // Sent after the register call above, so a BroadbandAccessHolder posted for this request
        // can reach onEvent; the list stays empty until then.
        SpeedReportSync.fetchBroadbandAccessResource();

        cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning auto-select on saves the flag and at once replaces the saved server for
                // the current network type with the default match. Turning it off saves only the
                // flag, leaving the shown name and the saved server as they were. onEvent and the
                // city list also call setChecked, and CompoundButton fires this listener only when
                // the state actually changes.
                if (isChecked) {
                    AppInitializer.put(ServerSettingActivity.this, AppConstants.SP_NAME, AppConstants.KEY_AUTO_SELECT, true);

                    BroadbandAccessRspBean.Resource resource = findDefaultResource(provinces);
                    if (resource != null) {
                        tvSelectServer.setText(resource.getS_name());
                        // The network-type lookup and the save share one catch, so a failure in
                        // either leaves the name already shown but nothing saved.
                        try {
                            // Wi-Fi and all other networks keep separate saved servers, so after a
                            // switch from Wi-Fi to mobile data the choice is read from
                            // KEY_SERVER_NETWORK_OTHER instead.
                            if (NetworkUtil.getNetworkType(AppContext.getContext()) == ConnectivityManager.TYPE_WIFI) {
                                AppInitializer.put(ServerSettingActivity.this, AppConstants.SP_NAME, AppConstants.KEY_SERVER_NETWORK_1, resource);
                            } else {
                                AppInitializer.put(ServerSettingActivity.this, AppConstants.SP_NAME, AppConstants.KEY_SERVER_NETWORK_OTHER, resource);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        tvSelectServer.setText("");
                    }
                } else {
                    AppInitializer.put(ServerSettingActivity.this, AppConstants.SP_NAME, AppConstants.KEY_AUTO_SELECT, false);
                }

            }
        });

        ivSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the tips panel between visible and gone and swaps the arrow to
                // match: up while shown, down while hidden.
                if (llTips.getVisibility() == View.VISIBLE) {
                    llTips.setVisibility(View.GONE);
                    ivSelect1.setImageResource(R.drawable.down);
                } else {
                    llTips.setVisibility(View.VISIBLE);
                    ivSelect1.setImageResource(R.drawable.up);
                }
            }
        });

        ivShow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the whole province list.
                if (lvList.getVisibility() == View.VISIBLE) {
                    lvList.setVisibility(View.GONE);
                    ivShow2.setImageResource(R.drawable.down);
                } else {
                    lvList.setVisibility(View.VISIBLE);
                    ivShow2.setImageResource(R.drawable.up);
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 刷新
         */
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查网络
                if (!NetworkUtils.isNetworkConnected(ServerSettingActivity.this)) {
                    // Without a connection the refresh stops here, before the test-running check.
                    ToastUtils.makeText(ServerSettingActivity.this, getResources().getString(R.string.connect_net), Toast.LENGTH_LONG).show();
                    return;
                }
                // A refresh is refused while MyApplication.testRunning is true; the toast asks the
                // user to refresh later.
                if (!MyApplication.testRunning) {
                    SpeedReportSync.refreshBroadbandAccessResource(ServerSettingActivity.this);
                } else {
                    Toast.makeText(ServerSettingActivity.this, "正在测试，请稍后再刷新", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed without finish(), as on rotation: the bus must not keep this screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 查找默认的资源
     */
    public BroadbandAccessRspBean.Resource findDefaultResource(List<BroadbandAccessRspBean.Provice> provinces) {

        /**
         * 根据运营商查找
         */
        List<BroadbandAccessRspBean.Resource> resourcesOperator = new ArrayList<>();
        // One list per level, each filled only from the list before it, so a county match has also
        // matched carrier, province and city.
        List<BroadbandAccessRspBean.Resource> resourcesProvince = new ArrayList<>();
        List<BroadbandAccessRspBean.Resource> resourcesCity = new ArrayList<>();
        List<BroadbandAccessRspBean.Resource> resourcesCounty = new ArrayList<>();

        // The candidates are narrowed level by level: carrier, then province, city and county,
        // each matched against AppContext.ipInfo. The first entry of the narrowest non-empty
        // level is returned. Example: with 3 carrier matches, 1 province match and no city match,
        // that one province server is returned.
        if (provinces != null && provinces.size() > 0) {
            // The device carrier is an int turned into a string for the comparison; a carrier of 3
            // matches only servers whose s_operator is exactly "3".
            for (int i = 0; i < provinces.size(); i++) {
                for (int j = 0; j < provinces.get(i).getResources().size(); j++) {
                    // AppContext.ipInfo and its getRet() must be set before this runs, and each
                    // resource must carry an operator value, since it is the receiver of equals.
                    if (provinces.get(i).getResources().get(j).getS_operator().equals(Integer.toString(AppContext.ipInfo.getRet().getC_operator()))) {
                        resourcesOperator.add(provinces.get(i).getResources().get(j));
                    }
                }
            }
            if (resourcesOperator.size() > 0) {
                /**
                 *  根据省份查找
                 */
                for (int i = 0; i < resourcesOperator.size(); i++) {
                    // Province, city and county are compared as exact strings, so spelling and
                    // case must match ipInfo.
                    if (resourcesOperator.get(i).getS_province().equals(AppContext.ipInfo.getRet().getC_provice())) {
                        resourcesProvince.add(resourcesOperator.get(i));
                    }
                }

                /**
                 * 根据城市查找
                 */
                if (resourcesProvince.size() > 0) {
                    for (int i = 0; i < resourcesProvince.size(); i++) {
                        if (resourcesProvince.get(i).getS_city().equals(AppContext.ipInfo.getRet().getC_city())) {
                            resourcesCity.add(resourcesProvince.get(i));
                        }
                    }

                    /**
                     * 根据区县查找
                     */
                    if (resourcesCity.size() > 0) {

                        for (int i = 0; i < resourcesCity.size(); i++) {
                            if (resourcesCity.get(i).getS_county().equals(AppContext.ipInfo.getRet().getC_county())) {
                                resourcesCounty.add(resourcesCity.get(i));
                            }
                        }

                        if (resourcesCounty.size() > 0) {
                            /**
                             * 如果有匹配到相同的区县则选择列表中的第一个
                             */
                            return resourcesCounty.get(0);
                        } else {

                            /**
                             * 如果没有匹配到相同的区县则选择城市列表中的第一个
                             */
                            return resourcesCity.get(0);
                        }

                    } else {
                        /**
                         * 如果没有匹配到相同的城市则选择省份列表中的第一个
                         */
                        return resourcesProvince.get(0);
                    }

                } else {
                    /**
                     * 如果没有匹配到相同的省份则选择运营商列表中的第一个
                     */
                    return resourcesOperator.get(0);
                }


            } else {
                // No carrier match at all: fall back to the first server of the first province, or
                // to null if that province lists none; later provinces are not searched.
                if (provinces.get(0).getResources().size() > 0) {
                    return provinces.get(0).getResources().get(0);
                }
            }

        }

        // Reached for a null or empty province list and for the empty-first-province fallback;
        // callers then clear the shown name.
        return null;
    }

    /**
     * 带宽接入服务器列表回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BroadbandAccessHolder event) {
        // Events whose isEnabled() is false are ignored, keeping the current list and selection.
        if (event.isEnabled()) {
            accessResponse = event.getResponse();
            provinces = new ArrayList<>();
            provinces = event.getResponse().getRet().getDatas();
            // A new adapter is set on every enabled event, so the list shows the provinces just
            // received.
            ProvinceAdapter provinceAdapter = new ProvinceAdapter();
            lvList.setAdapter(provinceAdapter);

            // The stored flag picks the path: auto-select recomputes and saves the default; manual
            // mode shows the saved server for the current network type if it is still offered.
            boolean select = (boolean) (AppInitializer.get(ServerSettingActivity.this, AppConstants.SP_NAME, AppConstants.KEY_AUTO_SELECT, false));

            if (select) {
                // If the box was unchecked, this also fires its listener, which performs the same
                // lookup and save as the lines below.
                cbSelect.setChecked(true);
                BroadbandAccessRspBean.Resource resource = findDefaultResource(provinces);
                if (resource != null) {
                    tvSelectServer.setText(resource.getS_name());
                    try {
                        if (NetworkUtil.getNetworkType(AppContext.getContext()) == ConnectivityManager.TYPE_WIFI) {
                            AppInitializer.put(ServerSettingActivity.this, AppConstants.SP_NAME, AppConstants.KEY_SERVER_NETWORK_1, resource);
                        } else {
                            AppInitializer.put(ServerSettingActivity.this, AppConstants.SP_NAME, AppConstants.KEY_SERVER_NETWORK_OTHER, resource);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    tvSelectServer.setText("");
                }


            } else {
                // Fires the listener only if the box was checked, which just stores false again.
                cbSelect.setChecked(false);
                BroadbandAccessRspBean.Resource resource;
                // Reads the saved choice for the current network type, Wi-Fi or any other.
                if (NetworkUtil.getNetworkType(AppContext.getContext()) == ConnectivityManager.TYPE_WIFI) {
                    resource = AppInitializer.getObject(ServerSettingActivity.this, AppConstants.SP_NAME, AppConstants.KEY_SERVER_NETWORK_1);
                } else {
                    resource = AppInitializer.getObject(ServerSettingActivity.this, AppConstants.SP_NAME, AppConstants.KEY_SERVER_NETWORK_OTHER);
                }
                if (resource != null) {
                    // A saved server that is no longer offered is removed from storage and the
                    // default is shown in its place without being saved, so the next load does the
                    // lookup again.
                    if (isResourceInList(resource)) {
                        if (resource != null) {
                            tvSelectServer.setText(resource.getS_name());
                        } else {
                            tvSelectServer.setText("");
                        }
                    } else {
                        resource = findDefaultResource(provinces);
                        if (NetworkUtil.getNetworkType(AppContext.getContext()) == ConnectivityManager.TYPE_WIFI) {
                            AppInitializer.remove(ServerSettingActivity.this, AppConstants.SP_NAME, AppConstants.KEY_SERVER_NETWORK_1);
                        } else {
                            AppInitializer.remove(ServerSettingActivity.this, AppConstants.SP_NAME, AppConstants.KEY_SERVER_NETWORK_OTHER);
                        }

                        if (resource != null) {
                            tvSelectServer.setText(resource.getS_name());
                        } else {
                            tvSelectServer.setText("");
                        }
                    }

                } else {
                    // Nothing saved for this network type: show the default match but save
                    // nothing.
                    resource = findDefaultResource(provinces);
                    if (resource != null) {
                        tvSelectServer.setText(resource.getS_name());
                    } else {
                        tvSelectServer.setText("");
                    }
                }

            }

        }
    }

    /**
     * 判断保存的资源是否在当前列表中
     */
    public boolean isResourceInList(BroadbandAccessRspBean.Resource resource) {
        boolean flag = false;
        // Equality is by Gson JSON text, so the saved resource matches a listed one only if every
        // serialized field has the same value; a server whose name changed counts as gone. The
        // loop returns on the first match, and a null or empty province list yields false.
        Gson gson = new Gson();
        String nowResource = gson.toJson(resource);
        Log.i("test", "nowResource = " + nowResource);

        if (provinces != null) {
            for (int i = 0; i < provinces.size(); i++) {
                for (int j = 0; j < provinces.get(i).getResources().size(); j++) {
                    String compare = gson.toJson(provinces.get(i).getResources().get(j));
                    if (nowResource.equals(compare)) {
                        return true;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * One row per province, each holding a nested MyListView of that province's servers.
     */
    private class ProvinceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return provinces.size();
        }

        @Override
        public Object getItem(int position) {
            return provinces.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled rows are reused, but their city adapter and both listeners are set
                // again below, so a row never keeps the previous province's data.
                convertView = LayoutInflater.from(ServerSettingActivity.this).inflate(R.layout.item_server_list, null);
            }
            ImageView ivExpand = convertView.findViewById(R.id.iv_expand);
            TextView tvProvince = convertView.findViewById(R.id.tv_province);
            MyListView lvCityList = convertView.findViewById(R.id.lv_city_list);

            tvProvince.setText(provinces.get(position).getProvince());
            CityAdapter cityAdapter = new CityAdapter(position);
            lvCityList.setAdapter(cityAdapter);
            // pos indexes the same getResources() list that CityAdapter shows, so the clicked row
            // maps straight to its server; position is the province row captured when the row was
            // bound.
            lvCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    tvSelectServer.setText(provinces.get(position).getResources().get(pos).getS_name());

                    // A manual pick turns auto-select off and saves that server for the current
                    // network type, so the next onEvent takes the manual path and keeps it while
                    // it is still listed.
                    cbSelect.setChecked(false);
                    AppInitializer.put(ServerSettingActivity.this, AppConstants.SP_NAME, AppConstants.KEY_AUTO_SELECT, false);
                    try {
                        if (NetworkUtil.getNetworkType(AppContext.getContext()) == ConnectivityManager.TYPE_WIFI) {
                            AppInitializer.put(ServerSettingActivity.this, AppConstants.SP_NAME, AppConstants.KEY_SERVER_NETWORK_1, provinces.get(position).getResources().get(pos));
                        } else {
                            AppInitializer.put(ServerSettingActivity.this, AppConstants.SP_NAME, AppConstants.KEY_SERVER_NETWORK_OTHER, provinces.get(position).getResources().get(pos));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            ivExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expands or collapses this province's servers, with the system_up arrow while
                    // open and system_down while closed.
                    if (lvCityList.getVisibility() == View.VISIBLE) {
                        lvCityList.setVisibility(View.GONE);
                        ivExpand.setImageResource(R.drawable.system_down);
                    } else {
                        lvCityList.setVisibility(View.VISIBLE);
                        ivExpand.setImageResource(R.drawable.system_up);
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Lists the servers of one province, chosen by the index given to the constructor.
     */
    private class CityAdapter extends BaseAdapter {
        /**
         * Province index. The position parameters of getItem and getView shadow it and mean the
         * server row, hence this.position in those methods.
         */
        private int position;

        public CityAdapter(int position) {
            this.position = position;
        }

        @Override
        public int getCount() {
            // Reads the live list, so the province at this index must still exist in provinces.
            return provinces.get(position).getResources().size();
        }

        @Override
        public Object getItem(int position) {
            return provinces.get(this.position).getResources().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ServerSettingActivity.this).inflate(R.layout.item_city_list, null);
            }
            TextView tvCityName = convertView.findViewById(R.id.tv_city_name);
            tvCityName.setText(provinces.get(this.position).getResources().get(position).getS_name());
            return convertView;
        }
    }
}
