/*
 * Hosts the main screen, where a five-tab bottom navigation bar switches between fragments that
 * share one container. Each fragment is created on its first visit and is later hidden or shown
 * rather than replaced, so its state lasts across tab switches. onCreate builds the bar, restyles
 * its tabs through reflection, calls SpeedReportSync.checkUpdate and sendHeartbeat, and registers
 * a connectivity receiver that onDestroy unregisters. Tab switches are refused while
 * MyApplication.testRunning is set. The back key asks for confirmation before finishing, and
 * permission results are handed to EasyPermissions.
 */
package com.raldenia.activity;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.lannoto.AppContext;
import com.raldenia.R;
import com.raldenia.fragment.ExperienceSpeedFragment;
import com.raldenia.fragment.HistoryFragment;
import com.raldenia.fragment.NetworkSpeedFragment;
import com.raldenia.fragment.NewsFragment;
import com.raldenia.fragment.SettingFragment;
import com.raldenia.net.SpeedReportSync;
import com.raldenia.receivers.NetChangeReceiver;
import com.raldenia.util.ActivityHelper;
import com.raldenia.util.LogUtils;
import com.raldenia.util.ToastUtils;

import java.lang.reflect.Field;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class FragmentActivity extends AppCompatActivity implements BottomNavigationBar.OnTabSelectedListener, EasyPermissions.PermissionCallbacks {

    // Fragment 切换界面：
    private NetworkSpeedFragment networkSpeedFragment;
    private ExperienceSpeedFragment experienceSpeedFragment;
    private NewsFragment newsFragment;
    private HistoryFragment historyFragment;
    private SettingFragment settingFragment;
    private BottomNavigationBar bottomNavigationBar;
    private NetChangeReceiver netChangeReceiver;
    /**
     * Index of the tab whose fragment is on screen. It starts at 0 to match
     * setFirstSelectedPosition(0), and it is used both to ignore repeat selections and to restore
     * the bar when a switch is refused.
     */
    private int lastSelectedPosition = 0;


    /**
     * Stays true until the first onTabSelected call. That call skips the same-tab check, which
     * would otherwise return early for tab 0, because lastSelectedPosition already starts at 0,
     * and leave the container empty.
     */
    private Boolean mIsFirst= true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        ActivityHelper.addActivity(this);
        initBottomNavigation();
        SpeedReportSync.checkUpdate(null, this);
        SpeedReportSync.sendHeartbeat();
        // The receiver registered here is released in onDestroy, so its lifetime matches this
        // activity's.
        registerNetReceiver();
    }

    //初始化 导航栏：
    private void initBottomNavigation() {
        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        bottomNavigationBar.setBarBackgroundColor(R.color.default_bg);
        bottomNavigationBar.setActiveColor(R.color.tab_sel_color);
        bottomNavigationBar.setInActiveColor(R.color.tab_no_sel_color);

        // Tab order sets the positions that onTabSelected handles: 0 network speed, 1 experience
        // speed, 2 news, 3 test records and 4 settings. The fourth label is a literal, not a
        // string resource.
        bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.tab_speed, getResources().getString(R.string.network_speed)))
                .addItem(new BottomNavigationItem(R.drawable.tab_experience, getResources().getString(R.string.experience_speed)))
                .addItem(new BottomNavigationItem(R.drawable.tab_news, getResources().getString(R.string.news)))
                .addItem(new BottomNavigationItem(R.drawable.tab_system, "测试记录"))
                .addItem(new BottomNavigationItem(R.drawable.tab_softset, getResources().getString(R.string.setting)))
                .setFirstSelectedPosition(0)
                .initialise();
        // Runs after initialise(), when the tab item views already exist in the bar's container,
        // so the reflective restyle has children to change. It uses a margin of 9, 22 dp icons and
        // 12 dp text.
        adjustTabLayout(bottomNavigationBar, 9, 22, 12);
        // The listener is attached only after the layout work, and selectTab(0) follows so the
        // first tab is selected with the listener in place.
        bottomNavigationBar.setTabSelectedListener(this);

        bottomNavigationBar.selectTab(0);
    }

    /**
     * 反射获取私有成员变量，修改BottomNavigationBar的布局参数
     */
    private void adjustTabLayout(BottomNavigationBar bottomNavigationBar, int margins, int iconSize, int textSize) {
        // getDeclaredFields covers only fields declared by the bar's runtime class, not by its
        // superclasses. If no field is named mTabContainer, the loop changes nothing and the tabs
        // keep the library's layout.
        Field[] fields = bottomNavigationBar.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            // setAccessible runs on every field before the name test, which makes private fields
            // readable; only mTabContainer is then read.
            field.setAccessible(true);
            if (field.getName().equals("mTabContainer")) {
                try {
                    // The container's children are the tab item views, one per addItem call, and
                    // each is restyled in place.
                    LinearLayout linearLayout = (LinearLayout) field.get(bottomNavigationBar);
                    for (int j = 0; j < linearLayout.getChildCount(); j++) {
                        View item = linearLayout.getChildAt(j);
                        // A new params object is built for each tab: full width and 56 dp high,
                        // for the frame inside that tab.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(56));
                        FrameLayout fixed_bottom_navigation_container = item.
                                findViewById(R.id.fixed_bottom_navigation_container);
                        fixed_bottom_navigation_container.setLayoutParams(layoutParams);
                        fixed_bottom_navigation_container.setPadding(dpToPx(12), dpToPx(0), dpToPx(12), dpToPx(0));

                        TextView fixed_bottom_navigation_title = item.
                                findViewById(R.id.fixed_bottom_navigation_title);
                        fixed_bottom_navigation_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                        fixed_bottom_navigation_title.setIncludeFontPadding(false);
                        // The bottom padding lifts the label by a derived amount. With textSize 12
                        // and margins 9, integer division gives 9 / 2 = 4, so the padding is 20 -
                        // 12 - 4 = 4 dp.
                        fixed_bottom_navigation_title.setPadding(0, 0, 0, dpToPx(20 - textSize - margins / 2));

                        ImageView fixed_bottom_navigation_icon = item.
                                findViewById(R.id.fixed_bottom_navigation_icon);
                        // Icons get a square iconSize dp box, centred horizontally and pinned to
                        // the bottom with a bottom margin of margins / 2, so they sit just above
                        // the title.
                        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(dpToPx(iconSize), dpToPx(iconSize));
                        iconParams.setMargins(0, 0, 0, margins / 2);
                        iconParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        fixed_bottom_navigation_icon.setLayoutParams(iconParams);
                    }
                } catch (IllegalAccessException e) {
                    // An access failure is only printed. The tabs then keep their default layout,
                    // and the loop goes on with the remaining fields.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 动态获取尺寸  dp->px
     */
    public int dpToPx(float dp) {
        // Uses the application's display density. Adding 0.5 before the int cast rounds to the
        // nearest pixel: 22 dp at density 2.625 is 57.75 + 0.5 = 58.25, which becomes 58.
        float density = getApplication().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 隐藏所有的Fragment,避免fragment的重叠
     *
     * @param ft transaction
     */
    public void hideAllFragments(FragmentTransaction ft) {

        // Fragments not yet created are still null and are skipped. A fragment created later in
        // the same transaction is added after this runs, so it stays visible.
        if (networkSpeedFragment != null) {
            ft.hide(networkSpeedFragment);
        }
        if (experienceSpeedFragment != null) {
            ft.hide(experienceSpeedFragment);
        }
        if (newsFragment != null) {
            ft.hide(newsFragment);
        }
        if (historyFragment != null) {
            ft.hide(historyFragment);
        }
        if (settingFragment != null) {
            ft.hide(settingFragment);
        }


    }


    private boolean historyToastShown = false;

    @Override
    public void onTabSelected(int position) {
        LogUtils.log(this, "position = " + position);
        if (mIsFirst) {
            mIsFirst = false;
        } else {
            // Selecting the tab already on screen does nothing. The same check ends any repeat
            // call made with the previous position.
            if ( lastSelectedPosition == position ) return;
            // 正在测试中不能切换界面
            if ( MyApplication.testRunning ) {
                // Moves the bar's highlight back to the tab still on screen, so the bar and the
                // container agree while a test runs.
                bottomNavigationBar.selectTab(lastSelectedPosition);
                ToastUtils.makeText(this, getResources().getString(R.string.isIntask), Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Recorded before the transaction, so later calls compare against the tab now being shown.
        lastSelectedPosition = position;

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Every existing fragment is hidden first, so for positions 0 to 4 only the chosen one is
        // visible after the commit.
        hideAllFragments(ft);


        if (position == 0) {
            if (networkSpeedFragment == null) {
                networkSpeedFragment = new NetworkSpeedFragment();
                // On the first visit the fragment is added to the shared container. Later visits
                // show the kept instance, so its views and state are preserved.
                ft.add(R.id.fragment_container, networkSpeedFragment);
            } else {
                ft.show(networkSpeedFragment);
            }
        } else if (position == 1) {
            if (experienceSpeedFragment == null) {
                experienceSpeedFragment = new ExperienceSpeedFragment();
                ft.add(R.id.fragment_container, experienceSpeedFragment);
            } else {
                ft.show(experienceSpeedFragment);
            }

        } else if (position == 2) {

            if (newsFragment == null) {
                newsFragment = new NewsFragment();
                ft.add(R.id.fragment_container, newsFragment);
            } else {
                ft.show(newsFragment);
            }
        } else if (position == 3) {
            if (historyFragment == null) {
                historyFragment = new HistoryFragment();
                ft.add(R.id.fragment_container, historyFragment);
            } else {
                // 刷新数据
                historyFragment.loadHistory();
                ft.show(historyFragment);
            }

            //显示 只保留最近300条记录
            if(!historyToastShown){
                // The flag is a per-instance field, so the 300-record notice appears on the first
                // visit to this tab and not again until the activity is recreated.
                historyToastShown=true;
                Toast.makeText(AppContext.getInstance() , "只保留最近300条记录", Toast.LENGTH_LONG).show();
            }

        } else if (position == 4) {
            if (settingFragment == null) {
                settingFragment = new SettingFragment();
                ft.add(R.id.fragment_container, settingFragment);
            } else {
                ft.show(settingFragment);
            }
        }

        // Applies the hide step and the add or show step together as one transaction.
        ft.commit();

    }


    @Override
    public void onTabUnselected(int position) {
    }

    /**
     * Left empty, so leaving or reselecting a tab changes nothing. onTabSelected has its own
     * equality check for repeat positions.
     */
    @Override
    public void onTabReselected(int position) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // 响应返回键
    @Override
    public void onBackPressed() {

        // 展示提示：
        showExitDialog();
    }

    // 返回键响应对话框
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.tab_system_hover);
        builder.setTitle(getString(R.string.sure_back));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming finishes the activity, and onDestroy then unregisters the network
                // receiver.
                finish();
            }
        });
        // Cancel takes no action. The button dismisses the dialog, and the activity stays open.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips unregistering when registerNetReceiver never assigned a receiver.
        unregisterNetReceiver();
    }

    private void registerNetReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Listens for connectivity changes. The receiver lives only as long as this activity,
        // because onDestroy unregisters it.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netChangeReceiver = new NetChangeReceiver();
        this.registerReceiver(netChangeReceiver, intentFilter);
    }

    private void unregisterNetReceiver() {
        if (netChangeReceiver != null) {
            this.unregisterReceiver(netChangeReceiver);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to EasyPermissions with this activity as the callback, so it reports
        // through onPermissionsGranted and onPermissionsDenied, both of which are empty here.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
