/*
 * Shows this device's earlier feedback as a paged, single-column list that asks for the next page
 * when the user scrolls to the last loaded row. onCreate prepares a prompt dialog and calls
 * initView, which wires the list and its scroll listener and then requests page 1.
 * getFeedBackListData sends the device id, page size and page index. Its callback parses the JSON
 * answer, works out the page count from the first page's total, and either replaces or extends the
 * rows held by dataList and the adapter. pageIndex, totalPage and loadFlag are shared by the
 * scroll listener and the callback, and pageFailed rolls pageIndex back after a failed
 * scroll-started request.
 */
package com.galrera.wordprocess.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.umcrash.UMCrash;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.wordprocess.MyApplication;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.http.bean.FeedbackBean;
import com.galrera.wordprocess.http.bean.FeedbackList;
import com.galrera.wordprocess.http.request.FeedbackListReq;
import com.galrera.wordprocess.http.response.FeedbackListResp;
import com.galrera.wordprocess.ui.adapter.FeedbackHistoryAdapter;
import com.galrera.wordprocess.util.LogUtil;
import com.galrera.wordprocess.util.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class FeedbackHistoryActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    private String TAG = "FeedBackResultActivity";
    private LinearLayout data_message, no_message;
    /**
     * Its size is what the scroll listener compares with the last visible position. Page 1
     * replaces this list and later pages append to it.
     */
    private List<FeedbackBean> dataList = new ArrayList<>();
    private RecyclerView feedback_list_rec_view;
    private FeedbackHistoryAdapter fbAdapter;
    /**
     * The 1-based page being requested: the scroll listener raises it and pageFailed lowers it
     * again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int total = 0;
    /**
     * Starts at 1, so until the first answer arrives the scroll listener treats the feedback as a
     * single page.
     */
    private int totalPage = 1;
    /**
     * Cleared when a page request starts and set back to true when its answer arrives (pageFailed
     * for a failed one), so scrolling cannot start a second request meanwhile.
     */
    private boolean loadFlag = true;
    private PromptDialog promptDialog;
    /**
     * Lets the no-more-data prompt appear only once per activity instance.
     */
    private boolean showMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_history);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        feedback_list_rec_view = findViewById(R.id.feedback_list_rec_view);
        data_message = findViewById(R.id.data_message);
        no_message = findViewById(R.id.no_message);
        // A grid with one span lays the rows out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        feedback_list_rec_view.setLayoutManager(gridLayoutManager);
        fbAdapter = new FeedbackHistoryAdapter(this, dataList);
        feedback_list_rec_view.setAdapter(fbAdapter);
        feedback_list_rec_view.setFocusable(false);
        feedback_list_rec_view.setNestedScrollingEnabled(false);
        feedback_list_rec_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int currentPos = gridLayoutManager.findLastVisibleItemPosition();// 获取最后一个可见view的位置
                LogUtil.d(TAG, "currentPos = " + currentPos);
                LogUtil.d(TAG, "videoInfoList = size " + dataList.size());
                // Fires only when the last visible position is the last loaded row, and
                // `currentPos > 0` keeps a single-row list from triggering. Example: with 10 rows
                // loaded and position 9 visible, 9 + 1 == 10, so page 2 is requested if totalPage
                // > 1.
                if (currentPos > 0 && currentPos + 1 == dataList.size()) {
                    if (loadFlag && totalPage > pageIndex) {
                        pageIndex++;
                        getFeedBackListData();
                        // Cleared so that later scroll events skip paging until the callback sets
                        // it back.
                        loadFlag = false;
                    } else if (loadFlag && pageIndex >= totalPage && showMore) {
                        promptDialog.showInfo("没有更多数据...");
                        showMore = false;
                    }
                }
            }
        });
        // Requests page 1 with loadFlag still true, so a failure of this first request leaves
        // pageIndex at 1.
        getFeedBackListData();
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

    /**
     * 获取历史反馈信息
     */
    public void getFeedBackListData() {
        try {
            FeedbackList feedbackList = new FeedbackList();
            feedbackList.setImei(PhoneUtils.getIMEIDeviceId(MyApplication.getAppContext()));
            feedbackList.setPageSize(String.valueOf(pageSize));
            feedbackList.setPageIndex(String.valueOf(pageIndex));
            FeedbackListReq.getData(feedbackList, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.d(TAG, "网络错误:" + e.getMessage());
                    pageFailed();
                }

                @Override
                public void onResponse(String response, int id) {
                    // Unwraps the raw body with ResponseBaseUtils before it is parsed.
                    String result = ResponseBaseUtils.getRealResponse(response);
                    LogUtil.d(TAG, "返回:" + result);
                    // Stays null if the body is not valid JSON. That case falls through to the
                    // failure prompt.
                    FeedbackListResp feedbackListResp = null;
                    try {
                        feedbackListResp = new Gson().fromJson(result, FeedbackListResp.class);
                    } catch (JsonSyntaxException jE) {
                        UMCrash.generateCustomLog("FeedbackListResp JsonException", result);
                    }

                    // A code of "0" means success. A null parse result or any other code goes to
                    // pageFailed and the failure prompt.
                    if (feedbackListResp != null && "0".equals(feedbackListResp.getCode())) {
                        // 设置总页码
                        if (!TextUtils.isEmpty(feedbackListResp.getTotal()) && pageIndex == 1) {
                            // The total is read only from page 1's answer, so later pages cannot
                            // change the page count.
                            total = Integer.valueOf(feedbackListResp.getTotal());
                            // Ceiling division: a total of 25 with pageSize 10 gives 2 + 1 = 3
                            // pages, while a total of 20 gives exactly 2.
                            totalPage = total / pageSize + (total % pageSize > 0 ? 1 : 0);
                            LogUtil.d(TAG, "返回 -total :" + total);
                            LogUtil.d(TAG, "返回 -totalPage :" + totalPage);
                        }
                        // Paging is re-enabled on any successful answer, even one with no rows.
                        loadFlag = true;
                        List<FeedbackBean> beans = feedbackListResp.getRows();
                        if (beans != null && beans.size() > 0) {
                            // The empty view gives way to the list only while nothing is shown
                            // yet.
                            if (dataList == null || dataList.size() == 0) {
                                data_message.setVisibility(View.VISIBLE);
                                no_message.setVisibility(View.GONE);
                            }

                            // Page 1 replaces the rows, and later pages append the same rows to
                            // both dataList and the adapter so the two stay the same length.
                            if (pageIndex == 1) {
                                dataList = feedbackListResp.getRows();
                                fbAdapter.updateData(feedbackListResp.getRows());
                            } else {
                                dataList.addAll(feedbackListResp.getRows());
                                fbAdapter.addData(feedbackListResp.getRows());

                            }
                        }
                    } else {
                        // Reached both for bodies that could not be parsed and for non-zero codes.
                        pageFailed();
                        promptDialog.showInfo("加载失败");
                    }

                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * A failed page request started by scrolling gives its page back, so the next scroll to the end
     * asks for that page again.
     */
    private void pageFailed() {
        // loadFlag is false only while a scroll-started request is pending, so the first page-1
        // request never lowers pageIndex below 1.
        if (!loadFlag) {
            pageIndex--;
            loadFlag = true;
        }
    }
}
