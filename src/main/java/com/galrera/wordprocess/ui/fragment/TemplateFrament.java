/*
 * Template list screen with four category tabs above a two-column grid that loads pages of items
 * as the user scrolls. Tapping a different tab restyles the tab headers, resets paging through
 * restInit and asks for page one of that tab's category through setDataList and getVideoList. The
 * scroll listener asks for the next page when the last item is visible. It uses loadFlag to allow
 * one follow-up request at a time and stops at totalPage, which is worked out from the first
 * page's total. Answers replace the list on page one and append on later pages, and answers for a
 * tab that is no longer shown are dropped. Tapping an item opens TemplateDetailActivity with that
 * item's fields.
 */
package com.galrera.wordprocess.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.azhon.appupdate.utils.LogUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.http2.bean.ReqVideoBean;
import com.galrera.wordprocess.http2.bean.RespVideoBeans;
import com.galrera.wordprocess.http2.request.RequestGetVideo;
import com.galrera.wordprocess.http2.request.VideoInfoBeans;
import com.galrera.wordprocess.system.StatusBarUtil;
import com.galrera.wordprocess.ui.activity.TemplateDetailActivity;
import com.galrera.wordprocess.ui.adapter.TempletDataAdapter;
import com.galrera.wordprocess.util.SizeUtils;
import com.galrera.wordprocess.util.newutil.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * @Description:   模板页面
 */
public class TemplateFrament extends Fragment implements View.OnClickListener{

    private RecyclerView classRecView;
    private TempletDataAdapter classAdapter;
    private LinearLayout templetBusiness;
    private LinearLayout templetSimple;
    private LinearLayout templetEducation;
    private LinearLayout templetCartoon;
    private PromptDialog promptDialog;

    private TextView business_title;
    private View business_line;
    private TextView simple_title;
    private View simple_line;
    private TextView education_title;
    private View education_line;
    private TextView cartoon_title;
    private View cartoon_line;

    private String TAG = "TemplateFrament";
    /**
     * The item click handler reads this list by adapter position, so it is replaced or appended
     * together with classAdapter.
     */
    private List<VideoInfoBeans> videoInfoList = new ArrayList<>(); //视频列表信息列表
    /**
     * Runs from 0 to 3 in the tab order used by setDataList and cleanStyle.
     */
    private int currentTabIndex = 0; //当前tab索引

    private int pageIndex = 1; //页码
    private int pageSize = 10; //每页条数
    private int total = 0;
    /**
     * Starts at 1, so nothing past page one loads until a first-page answer reports a total.
     */
    private int totalPage = 1;
    /**
     * True when no follow-up page request is pending. It is cleared after such a request is sent
     * and set again on success or when a failed page is given back.
     */
    private boolean loadFlag = true;
    /**
     * Category id of the shown tab, compared against each answer's id to drop stale answers. It
     * stays empty between restInit and setDataList.
     */
    private String categoryId = "";
    /**
     * Makes the no-more-data notice show once per tab. restInit sets it back to true.
     */
    private boolean showMore = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_model, null);
        // 使顶部状态栏为透明色
        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBar(getActivity(), R.color.color_00000000);
        initView(view);
        return view;
    }

    private void initView(View view) {
        promptDialog = new PromptDialog(getActivity());
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar), getContext());
        templetBusiness = view.findViewById(R.id.templet_business);
        business_title = view.findViewById(R.id.business_title);
        business_line = view.findViewById(R.id.business_line);
        templetBusiness.setOnClickListener(this);
        templetSimple = view.findViewById(R.id.templet_simple);
        simple_title = view.findViewById(R.id.simple_title);
        simple_line = view.findViewById(R.id.simple_line);
        templetSimple.setOnClickListener(this);
        templetEducation = view.findViewById(R.id.templet_education);
        education_title = view.findViewById(R.id.education_title);
        education_line = view.findViewById(R.id.education_line);
        templetEducation.setOnClickListener(this);
        templetCartoon = view.findViewById(R.id.templet_cartoon);
        cartoon_title = view.findViewById(R.id.cartoon_title);
        cartoon_line = view.findViewById(R.id.cartoon_line);
        templetCartoon.setOnClickListener(this);
        // Requests page one of the default tab, since currentTabIndex starts at 0.
        setDataList(currentTabIndex);
        classRecView = view.findViewById(R.id.template_rec_view);
        try {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            classAdapter = new TempletDataAdapter(getActivity(), videoInfoList);
            classRecView.setLayoutManager(gridLayoutManager);
            classRecView.setAdapter(classAdapter);
            classRecView.setFocusable(false);
            classRecView.setNestedScrollingEnabled(false);

            classRecView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Runs on every scroll state change, not only when scrolling stops.
                    int currentPos = gridLayoutManager.findLastVisibleItemPosition();
                    LogUtil.d(TAG ,"currentPos = " + currentPos);
                    LogUtil.d(TAG ,"videoInfoList = size " + videoInfoList.size());
                    // Fires only when the last loaded item is visible. With 10 items, the last
                    // visible position must be 9, so 9 + 1 equals the size. currentPos > 0 keeps
                    // an empty list (position -1) or a single item from triggering it.
                    if (currentPos > 0 && (currentPos + 1) == videoInfoList.size()) {
                        // loadFlag blocks repeat requests while a page is in flight. A failed page
                        // (onError or a code other than "0") is given back and loadFlag set again,
                        // so the next scroll retries it.
                        if (loadFlag && totalPage > pageIndex) {
                            // pageIndex is advanced before the call because getVideoList reads it
                            // to build the request. loadFlag is cleared right after.
                            pageIndex ++;
                            getVideoList(categoryId); //继续加载-
                            loadFlag = false;
                        } else if (loadFlag && pageIndex >= totalPage && showMore) {
                            promptDialog.showInfo("没有更多数据...");
                            showMore = false;
                        }
                    }
                }
            });

            classRecView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // 通过childAdapterPosition计算当前的view处于第几列
                    int column = parent.getChildAdapterPosition(view) % 2;
                    if (column == 0) { // 第1列
                        outRect.left = SizeUtils.dip2px(getContext(), 7);
                        outRect.right = SizeUtils.dip2px(getContext(), 5);
                    } else if (column == 1) { //第2列
                        outRect.left = SizeUtils.dip2px(getContext(), 5);
                        outRect.right = SizeUtils.dip2px(getContext(), 7);
                    }
                    outRect.bottom = SizeUtils.dip2px(getContext(), 8);
                }
            });

            classAdapter.setOnItemClickListener(position -> {
                Intent intent = new Intent(getActivity(), TemplateDetailActivity.class);
                // position comes from the adapter, so videoInfoList must hold the same rows in the
                // same order as the adapter.
                VideoInfoBeans videoInfo = videoInfoList.get(position);
                // Each extra copies one field of the clicked row under its own key.
                intent.putExtra("sourceId", videoInfo.getVideoId());
                intent.putExtra("sourceUrl", videoInfo.getLink());
                intent.putExtra("coverImage", videoInfo.getCoverImage());
                intent.putExtra("sourceTitle", videoInfo.getTitle());
                intent.putExtra("sourceKeywords", videoInfo.getKeywords());
                intent.putExtra("sourceDuration", videoInfo.getDuration());
                startActivity(intent);
            });
        } catch (Exception e) {
            // Any setup failure is only printed, and the view is still returned.
            e.printStackTrace();
        }
        
    }

    //获取数据列表
    public void setDataList(int index) {
        // Any index outside 0 to 3 keeps this default id.
        String catgoryId = "213"; // 默认商务展示-templet_business
        switch (index) {
            case 0: //商务展示-templet_business
                catgoryId = "213";
                break;
            case 1: //职场简约-templet_simple
                catgoryId = "214";
                break;
            case 2: //教育培训-templet_education
                catgoryId = "215";
                break;
            case 3: //卡通插画-templet_cartoon
                catgoryId = "216";
                break;
        }
        // Kept in the field so scroll-triggered page loads and the stale-answer check use this
        // tab's id.
        categoryId = catgoryId; //供继续加载使用
        getVideoList(catgoryId);
    }

    //获取列表
    public void getVideoList(String categoryId) {
        // The parameter categoryId shadows the field. Inside the callbacks, the parameter is the
        // id this request was sent for, and TemplateFrament.this.categoryId is the shown tab's id.
        try {
            promptDialog.showLoading("加载中...");
            //请求分类数据
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(categoryId);
            // Paging values are sent as strings, so pageIndex must already hold the page wanted.
            reqVideoBean.setPageSize(String.valueOf(pageSize));
            reqVideoBean.setPageIndex(String.valueOf(pageIndex));
            reqVideoBean.setVideoType("3"); //类型是 模板
            RequestGetVideo.getTemplateData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    LogUtil.d(TAG, "TAG 网络错误:" + e.getMessage());
                    // A failed follow-up page of the shown tab is given back, so the next scroll
                    // asks for it again.
                    if (!loadFlag && categoryId.equals(TemplateFrament.this.categoryId)) {
                        pageIndex--;
                        loadFlag = true;
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    // An answer for a tab left after the request was sent is dropped.
                    if (!categoryId.equals(TemplateFrament.this.categoryId)) {
                        return;
                    }
                    // The unwrapped body is what isSuccess and Gson read from here on.
                    response = ResponseBaseUtils.getRealResponse(response);
                    promptDialog.dismiss();
                    LogUtil.d(TAG, "返回:" + response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespVideoBeans resp = new Gson().fromJson(response, RespVideoBeans.class);
                        if (resp != null && "0".equals(resp.getCode())) {
                            // total and totalPage are set only from page one, so later pages
                            // cannot move the limit the scroll listener checks.
                            if (EmptyUtils.isNotEmpty(resp.getTotal()) && pageIndex == 1) //第一页只计算一次
                            {
                                total = Integer.parseInt(resp.getTotal());
                                // Rounds up. Total 25 with pageSize 10 gives 2 + 1 = 3 pages, and
                                // total 20 gives 2. Total 0 gives 0, so no further page is ever
                                // requested.
                                totalPage = (total / pageSize) + (((total % pageSize) > 0)?1:0);
                                LogUtil.d(TAG, "返回 -total :" + total);
                                LogUtil.d(TAG, "返回 -totalPage :" + totalPage);
                            }
                            // Set before the rows are applied, so any successful page, first or
                            // later, allows the next request.
                            loadFlag = true;
                            if (resp.getRows() != null) {
                                if (pageIndex == 1) {
                                    // Page one swaps in the answer's own list, and later pages
                                    // append to that list.
                                    videoInfoList = resp.getRows();
                                    classAdapter.updateData(resp.getRows());
                                } else {
                                    videoInfoList.addAll(resp.getRows());
                                    classAdapter.addData(resp.getRows());
                                }
                            } //数据不为空
                       } else {
                            promptDialog.showInfo("没有更多数据...");
                        }
                    } else if (!loadFlag) {
                        // A follow-up page whose answer fails the success check is given back:
                        // pageIndex steps back and loadFlag allows a retry. A page-one failure
                        // leaves both as they are, since loadFlag is already true.
                        pageIndex--;
                        loadFlag = true;
                    }
                }
            });
        } catch (Exception e) {
            // Only failures while building or sending the request land here, and the loading
            // dialog shown above is closed.
            e.printStackTrace();
            promptDialog.dismiss();
        }
    }

    //重写点击事件
    @Override
    public void onClick(View view) {
        // All four tab cases follow one pattern and do nothing when the tapped tab is already
        // current.
        switch (view.getId()) {
            case R.id.templet_business: //商务展示
                if (currentTabIndex != 0) { //切换大类的时候才去请求数据
                    promptDialog.showLoading("加载中...");
                    // The old tab is unstyled before currentTabIndex changes, because cleanStyle
                    // needs the old index.
                    cleanStyle(currentTabIndex, 0); //0 设置默认样式
                    cleanStyle(0, 1); //1 设置选中样式
                    currentTabIndex = 0;
                    // restInit has to run before setDataList: getVideoList reads pageIndex, and
                    // setDataList then writes the new categoryId over the empty one restInit
                    // leaves.
                    restInit();
                    setDataList(currentTabIndex);
                }
                break;
            case R.id.templet_simple: //职场简约
                if (currentTabIndex != 1) {
                    promptDialog.showLoading("加载中...");
                    cleanStyle(currentTabIndex, 0); //0 设置默认样式
                    cleanStyle(1, 1); //1 设置选中样式
                    currentTabIndex = 1;
                    restInit();
                    setDataList(currentTabIndex);
                }
                break;
            case R.id.templet_education: //教育培训
                if (currentTabIndex != 2) {
                    promptDialog.showLoading("加载中...");
                    cleanStyle(currentTabIndex, 0); //0 设置默认样式
                    cleanStyle(2, 1); //1 设置选中样式
                    currentTabIndex = 2;
                    restInit();
                    setDataList(currentTabIndex);
                }
                break;
            case R.id.templet_cartoon: //卡通插画
                if (currentTabIndex != 3) {
                    promptDialog.showLoading("加载中...");
                    cleanStyle(currentTabIndex, 0); //0 设置默认样式
                    cleanStyle(3, 1); //1 设置选中样式
                    currentTabIndex = 3;
                    restInit();
                    setDataList(currentTabIndex);
                }
                break;
        }
    }

    /**
     * Puts paging back to page one for a new tab. categoryId stays empty until setDataList sets
     * the new tab's id.
     */
    private void restInit() {
        pageIndex = 1; //页码
        pageSize = 10; //每页条数
        total = 0;
        totalPage = 1;
        loadFlag = true;
        categoryId = "";
        showMore = true;
    }

    /**
     * type is a tab index from 0 to 3. A status of 1 applies the selected colour and shows the
     * underline, and any other status applies the normal colour and hides it. Any other type value
     * changes nothing.
     */
    private void cleanStyle(int type, int status) {
        switch (type) {
            case 0: //商务展示
                if (status == 1) {
                    business_title.setTextColor(getResources().getColor(R.color.color_tabTitle_selected));
                    business_line.setVisibility(View.VISIBLE);
                } else {
                    business_title.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                    business_line.setVisibility(View.GONE);
                }
                break;
            case 1: //职场简约
                if (status == 1) {
                    simple_title.setTextColor(getResources().getColor(R.color.color_tabTitle_selected));
                    simple_line.setVisibility(View.VISIBLE);
                } else {
                    simple_title.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                    simple_line.setVisibility(View.GONE);
                }
                break;
            case 2: //教育培训
                if (status == 1) {
                    education_title.setTextColor(getResources().getColor(R.color.color_tabTitle_selected));
                    education_line.setVisibility(View.VISIBLE);
                } else {
                    education_title.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                    education_line.setVisibility(View.GONE);
                }
                break;
            case 3: //卡通插画
                if (status == 1) {
                    cartoon_title.setTextColor(getResources().getColor(R.color.color_tabTitle_selected));
                    cartoon_line.setVisibility(View.VISIBLE);
                } else {
                    cartoon_title.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                    cartoon_line.setVisibility(View.GONE);
                }
                break;
        }
    }

}
