/*
 * Lists locally stored download records, newest first, read once from the greenDAO session when
 * the activity is created. onCreate sets the navigation and status bar colours and then calls
 * initView. initView prepares a single-column RecyclerView with a HistoryDataHistory adapter and
 * queries the records through getHistoryList. When records exist, the empty view gives way to the
 * list, and both historyList and the adapter receive the results. Item taps are only logged.
 */
package com.galrera.wordprocess.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.azhon.appupdate.utils.LogUtil;
import com.google.gson.Gson;
import com.galrera.wordprocess.MyApplication;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.bean.DownloadRecord;
import com.galrera.wordprocess.bean.DownloadRecordDao;
import com.galrera.wordprocess.system.StatusBarUtil;
import com.galrera.wordprocess.ui.adapter.HistoryDataHistory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;

public class HistoryListActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivBack;
    private String TAG = "HistoryListActivity";
    private RecyclerView historyRecView;
    private HistoryDataHistory hisDataAdapter;
    private List<DownloadRecord> historyList = new ArrayList<>();
    private LinearLayout dataMessage, noMessage;
    private boolean hasDataFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        initView();
    }


    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        // Sizes the custom top bar to fit below the status bar.
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        dataMessage = findViewById(R.id.data_message);
        noMessage = findViewById(R.id.no_message);
        historyRecView = findViewById(R.id.history_rec_view);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        hisDataAdapter = new HistoryDataHistory(this, historyList);
        historyRecView.setLayoutManager(manager);
        historyRecView.setAdapter(hisDataAdapter);
        // A tap only logs the position and opens nothing.
        hisDataAdapter.setOnItemClickListener(position -> LogUtil.d(TAG, "current -- position" + position));
        getHistoryList();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.supportFinishAfterTransition();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        this.supportFinishAfterTransition();
    }


    private void getHistoryList() {

        try {
            LogUtil.d(TAG, "加载历史记录...");
            // Orders by CreateDate descending so the newest record comes first. list() runs the
            // query synchronously, here during onCreate.
            Query<DownloadRecord> historyQuery = MyApplication.getDaoSession().queryBuilder(DownloadRecord.class)
                    .orderDesc(DownloadRecordDao.Properties.CreateDate).build();
            if (historyQuery == null) return;
            List<DownloadRecord> resultList = historyQuery.list();
            if (resultList != null && resultList.size() > 0) {
                if (!hasDataFlag) {
                    noMessage.setVisibility(View.GONE);
                    dataMessage.setVisibility(View.VISIBLE);
                }
                // Clearing before addAll makes historyList match the latest query instead of
                // growing on repeated loads.
                historyList.clear();
                historyList.addAll(resultList);
                LogUtil.d(TAG, "数据=" + new Gson().toJson(resultList));
                hisDataAdapter.updateData(resultList);
            } else {
                LogUtil.d(TAG, "暂无历史数据数据");
            }
        } catch (Exception e) {
            // Any failure, such as a database error, is only logged and the screen keeps its
            // current state.
            LogUtil.e(TAG, "加载历史数据异常：" + e.getMessage());
        }
    }
}
