/*
 * Shows the stored test-log list and opens the detail screen of a chosen entry. onCreateView
 * inflates the layout and wires the clear button and the item-click handler. It then calls
 * loadHistory, which reads every AppLog row on a background thread and refills the shared records
 * list. Each change to records happens on the main thread and is followed by notifyDataSetChanged,
 * because the adapter and the click handler both index straight into that list. A click picks a
 * helper by the entry's type (1 to 5) and looks up detail rows by the entry's sign code. It copies
 * those rows into an ArrayList and passes it as an extra to the matching activity.
 */
package com.raldenia.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoto.AppContext;
import com.lannoto.speedtest.bean.WebTestResult;
import com.lannoto.dao.entity.AppLog;
import com.lannoto.dao.entity.SiteDownloadRecord;
import com.lannoto.dao.entity.SitePageRecord;
import com.lannoto.dao.entity.SitePingRecord;
import com.lannoto.dao.entity.SiteSpeedRecord;
import com.lannoto.dao.entity.WebVideoResult;
import com.lannoto.dao.helper.AppLogHelper;
import com.lannoto.dao.helper.BroadbandAccessHelper;
import com.lannoto.dao.helper.PingResultHelper;
import com.lannoto.dao.helper.WebBrowseHelper;
import com.lannoto.dao.helper.WebDownLoadHelper;
import com.lannoto.dao.helper.WebVideoHelper;
import com.raldenia.R;
import com.raldenia.activity.BroadbandAccessLogsActivity;
import com.raldenia.activity.DowloadFileLogsActivity;
import com.raldenia.activity.PingLogsActivity;
import com.raldenia.activity.VideoTestResultActivity2;
import com.raldenia.activity.WebTestResultActivity;
import com.raldenia.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment {

    private ListView listView;
    private HistoryAdapter historyAdapter;
    /**
     * Backs both the adapter and the click handler, so a list position is used directly as an
     * index here. It is created in onCreateView, so loadHistory and the adapter must not run
     * before that.
     */
    private List<AppLog> records;


    private Button clearButton;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle bundle) {

        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_history, container, false);
        listView = view.findViewById(R.id.lv_list);
        // Created before loadHistory runs below, so onPostExecute always finds a list to fill.
        records = new ArrayList<>();
        clearButton = view.findViewById(R.id.btn_clean);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("清空列表数据？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Reached only after the user confirms. The in-memory list is emptied and
                        // the view refreshed first, so the screen clears at once; then the stored
                        // logs are deleted.
                        records.clear();
                        historyAdapter.notifyDataSetChanged();
                        AppLogHelper.deleteAll();
                    }
                });
                // The cancel button has no action of its own; the dialog just closes on the click.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.show();
            }
        });


        // Built after records exists, because getCount reads records.size() as soon as the list
        // asks for rows.
        historyAdapter = new HistoryAdapter();
        listView.setAdapter(historyAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each case assigns its own intent; a type outside 1 to 5 matches no case, so the
                // click does nothing.
                Intent intent = null;
                switch (records.get(i).getType()) {
                    case 1:
                        // Broadband access entry. A null result leaves speedResults empty, so the
                        // activity still opens, with an empty "INFO" list.
                        List<SiteSpeedRecord> accessRecords = BroadbandAccessHelper.loadByKey(records.get(i).getSignCode());
                        // The rows are copied into an ArrayList so the whole list can go into the
                        // intent as one Serializable extra.
                        ArrayList<SiteSpeedRecord> speedResults = new ArrayList<>();
                        if (accessRecords != null) {
                            speedResults.addAll(accessRecords);
                        }
                        intent = new Intent(AppContext.getContext(), BroadbandAccessLogsActivity.class);
                        intent.putExtra("INFO", speedResults);
                        getActivity().startActivity(intent);
                        break;
                    case 2:
                        //网络浏览
                        List<SitePageRecord> pageRecords = WebBrowseHelper.loadByKey(records.get(i).getSignCode());
                        intent = new Intent(AppContext.getContext(), WebTestResultActivity.class);
                        ArrayList<WebTestResult> results = new ArrayList<>();
                        if (pageRecords != null) {
                            for (SitePageRecord rcd : pageRecords) {
                                WebTestResult rlt = new WebTestResult();
                                rlt.setCode(rcd.getCode());
                                rlt.setScreen_rsp_time(rcd.getScreen_rsp_time());
                                rlt.setPage_rsp_time(rcd.getPage_rsp_time());
                                rlt.setPage_down_rate(rcd.getPage_down_rate());
                                rlt.setDns_time(rcd.getDns_time());
                                rlt.s_ip=rcd.getS_ip();
                                rlt.s_url=rcd.getS_url();
                                rlt.s_name=rcd.getS_name();
                                rlt.s_logo=rcd.getS_logo();
                                rlt.startTestTime=rcd.getTest_time();
                                results.add(rlt);
                            }
                        }
                        intent.putExtra("title", "网页浏览测试结果");
                        intent.putExtra("RESULT", results);
                        startActivity(intent);
                        break;
                    case 3:
                        ArrayList<WebVideoResult> resultAl = new ArrayList<>();
                        // Video entry. Unlike types 1, 2 and 4, the activity opens only when the
                        // lookup returns non-null; a null result makes the click do nothing.
                        List<WebVideoResult> videoResults = WebVideoHelper.loadByKey(records.get(i).getSignCode());
                        if (videoResults != null) {
                            resultAl.addAll(videoResults);
                            intent = new Intent(AppContext.getContext(), VideoTestResultActivity2.class);
                            intent.putExtra("title", "网络视频测试结果");
                            intent.putExtra("RESULT", resultAl);
                            getActivity().startActivity(intent);
                        }
                        break;
                    case 4:
                        // File download entry. As with type 1, a null lookup still opens the
                        // screen with an empty "INFO" list.
                        List<SiteDownloadRecord> download = WebDownLoadHelper.loadByKey(records.get(i).getSignCode());
                        ArrayList<SiteDownloadRecord> dowloadResults = new ArrayList<>();
                        if (download != null) {
                            dowloadResults.addAll(download);
                        }
                        intent = new Intent(AppContext.getContext(), DowloadFileLogsActivity.class);
                        intent.putExtra("title", "文件下载测试结果");
                        intent.putExtra("INFO", dowloadResults);
                        getActivity().startActivity(intent);
                        break;
                    case 5:
                        ArrayList<SitePingRecord> pingRecordArrayList = new ArrayList<>();
                        // Ping entry. As with type 3, nothing opens when the lookup returns null.
                        List<SitePingRecord> pingRecords = PingResultHelper.loadByKey(records.get(i).getSignCode());
                        if (pingRecords != null) {
                            pingRecordArrayList.addAll(pingRecords);
                            intent = new Intent(AppContext.getContext(), PingLogsActivity.class);
                            intent.putExtra("INFO", pingRecordArrayList);
                            getActivity().startActivity(intent);
                        }
                        break;
                }
            }
        });

        // Called last, so the adapter that onPostExecute notifies already exists.
        loadHistory();

        return view;
    }

    /**
     * Public, so callers outside the fragment can reload the list. Each call starts a new raw
     * AsyncTask; because the task is untyped, doInBackground returns Object and onPostExecute
     * casts it back.
     */
    public void loadHistory() {

        /**
         *
         * extends AsyncTask 泛型1 ：传递的参数
         * 泛型2：代表进度信息值
         *泛型3:执行异步任务返回的结果
         *
         */

        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] params) {
                // A null result from loadAll becomes an empty list, so onPostExecute always
                // receives a non-null ArrayList.
                ArrayList<AppLog> logAl = new ArrayList<>();
                List<AppLog> logs = AppLogHelper.loadAll();
                if (logs != null) {
                    logAl.addAll(logs);
                }
                return logAl;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // The cast holds because doInBackground always returns an ArrayList<AppLog>.
                ArrayList<AppLog> rlt = (ArrayList<AppLog>) o;
                // The list is cleared before the new rows are added, so repeated reloads replace
                // the entries rather than duplicating them.
                records.clear();
                records.addAll(rlt);
                historyAdapter.notifyDataSetChanged();

            }
        }.execute();

    }

    /**
     * An inner class, so it reads the enclosing fragment's records list directly.
     */
    private class HistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int i) {
            return records.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id, so ids are not stable across reloads.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses a recycled row view when the list supplies one, and inflates item_history
            // only for new rows.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_history, null);
            }
            TextView name = view.findViewById(R.id.tv_name);
            TextView time = view.findViewById(R.id.tv_time);
            TextView type = view.findViewById(R.id.tv_type);
            TextView id = view.findViewById(R.id.tv_id);
            TextView ctrl = view.findViewById(R.id.tv_ctrl);
            // TextUtils.isEmpty treats null and "" alike, so a missing task id shows as blank text
            // instead of "null".
            if (TextUtils.isEmpty(records.get(i).getTaskId())) {
                id.setText("");
            } else {
                id.setText(records.get(i).getTaskId());
            }

            name.setText(records.get(i).getName());
            // Stays empty for a type outside 1 to 5, so such a row shows no type label.
            String typeStr = "";
            switch (records.get(i).getType()) {
                case 1:
                    typeStr = "宽带接入";
                    break;
                case 2:
                    typeStr = "网页浏览";
                    break;
                case 3:
                    typeStr = "网络视频";
                    break;
                case 4:
                    typeStr = "文件下载";
                    break;
                case 5:
                    typeStr = "Tcping";
                    break;
            }
            // The same empty test drives the second column: "否" when the entry has no task id, "是"
            // when it has one.
            if (TextUtils.isEmpty(records.get(i).getTaskId())) {
                ctrl.setText("否");
            } else {
                ctrl.setText("是");
            }
            type.setText(typeStr);
            // The sign code that keys the detail lookups is also the value TimeUtil.formatTime
            // renders as the row time.
            time.setText(TimeUtil.formatTime(records.get(i).getSignCode()));
            return view;
        }
    }

}
