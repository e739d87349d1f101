/*
 * Shows a two-column grid of videos fetched from the server and opens a detail screen when one is
 * tapped. onCreateView runs initView and then showClassList, which sends the video request before
 * it builds the grid, its spacing and the click handler. The response callback replaces
 * videoInfoList and pushes the rows to the adapter. The click handler later reads that same field
 * by position to fill the detail Intent.
 */
package com.galrera.wordprocess.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.umcrash.UMCrash;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.http2.bean.ReqVideoBean;
import com.galrera.wordprocess.http2.bean.VideoInfoBean;
import com.galrera.wordprocess.http2.request.RequestGetVideo;
import com.galrera.wordprocess.http2.response.RespVideoBean;
import com.galrera.wordprocess.ui.activity.ClassDetailActivity;
import com.galrera.wordprocess.ui.adapter.ClassListDataAdapter;
import com.galrera.wordprocess.util.LogUtil;
import com.galrera.wordprocess.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * 课程
 */
public class ClassFragment extends Fragment {
    private String TAG = "ClassFragment";

    private ClassFragment mContext = this;

    private RecyclerView classRecView;
    private ClassListDataAdapter classAdapter;
    private PromptDialog promptDialog;

    /**
     * Holds the rows the click handler reads. It starts empty and is replaced, not filled, when a
     * successful response arrives.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();


    public static ClassFragment newInstance() {
        return new ClassFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class, container, false);
        initView(view);
        initData(view);
        return view;
    }

    private void initData(View view) {
        showClassList(view);
    }

    /**
     * 显示课程
     */
    private void showClassList(View view) {
        // The request is sent before classAdapter is created, and onResponse uses classAdapter, so
        // the response must be handled only after this method has returned.
        setDataList("");

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        classRecView = view.findViewById(R.id.class_rec_view);
        classAdapter = new ClassListDataAdapter(getActivity(), videoInfoList);
        classRecView.setLayoutManager(gridLayoutManager);
        classRecView.setAdapter(classAdapter);
        classRecView.setFocusable(false);
        classRecView.setNestedScrollingEnabled(false);
        classRecView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                // The column is the adapter position modulo 2: position 5 gives column 1, so it
                // gets 4dp on the left and 7dp on the right. Outer edges get 7dp and the shared
                // gutter gets 4dp plus 4dp. A view with no adapter position (-1) gives -1 and gets
                // only the bottom gap.
                int col = itemPosition % 2;
                switch (col) {
                    case 0:
                        outRect.left = SizeUtils.dip2px(getContext(), 7);
                        outRect.right = SizeUtils.dip2px(getContext(), 4);
                        break;
                    case 1:
                        outRect.left = SizeUtils.dip2px(getContext(), 4);
                        outRect.right = SizeUtils.dip2px(getContext(), 7);
                        break;
                    default:
                        break;
                }
                // Every cell gets an 8dp bottom gap, whatever its column.
                outRect.bottom = SizeUtils.dip2px(getContext(), 8);
            }
        });

        //点击监听
        classAdapter.setOnItemClickListener(position -> {
            // Any failure while building or starting the detail Intent, such as a position past
            // the end of the list, is printed and the tap is ignored.
            try {
                VideoInfoBean videoInfoBean = videoInfoList.get(position);
                Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
                intent.putExtra("sourceUrl", videoInfoBean.getLink());//视频的链接
                intent.putExtra("coverImage", videoInfoBean.getCoverImage());//视频的封面
                intent.putExtra("sourceTitle", videoInfoBean.getTitle());//视频的标题
                intent.putExtra("sourceViews", videoInfoBean.getUpVote());//视频的点赞数
                intent.putExtra("sourceshares", videoInfoBean.getShareNum());//视频的分享数
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    private void setDataList(String categoryId) {
        try {
            ReqVideoBean request = new ReqVideoBean();
            request.setCategoryId(categoryId);
            RequestGetVideo.getData(request, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure is only logged, so the grid keeps whatever rows it already
                    // shows.
                    LogUtil.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String result = ResponseBaseUtils.getRealResponse(response);
                    LogUtil.d(TAG, "返回:" + result);
                    // Stays null when the unwrapped body is not valid JSON. The raw text is then
                    // sent to UMCrash as a custom log and nothing updates.
                    RespVideoBean respVideoBean = null;
                    try {
                        respVideoBean = new Gson().fromJson(result, RespVideoBean.class);
                    } catch (JsonSyntaxException e) {
                        UMCrash.generateCustomLog("RespVideoBean JsonException", result);
                    }
                    if (respVideoBean != null) {
                        // Only code "0" with a non-null rows list updates the field and the
                        // adapter. Any other code or missing rows leaves the grid unchanged.
                        if ("0".equals(respVideoBean.getCode()) && respVideoBean.getRows() != null) {
                            videoInfoList = respVideoBean.getRows();
                            classAdapter.updateData(respVideoBean.getRows());
                        }
                    }
                }
            });
        }catch (Exception ex){

        }


    }

    private void initView(View view) {
        promptDialog = new PromptDialog(getActivity());
    }


}
