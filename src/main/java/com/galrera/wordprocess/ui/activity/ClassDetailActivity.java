/*
 * Plays one course video with its title, view count and share count, and lists further courses
 * below it. onCreate wires the views, then calls showClass with the intent extras before the list
 * exists, so showClass may only touch the header views. The course list starts empty and is filled
 * by an asynchronous RequestGetVideo call. Tapping a row sends that row's fields through the same
 * showClass. The cover image lies over the video, and playback begins only when the cover is
 * tapped, which hides it.
 */
package com.galrera.wordprocess.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.http2.bean.ReqVideoBean;
import com.galrera.wordprocess.http2.bean.VideoInfoBean;
import com.galrera.wordprocess.http2.request.RequestGetVideo;
import com.galrera.wordprocess.http2.response.RespVideoBean;
import com.galrera.wordprocess.system.StatusBarUtil;
import com.galrera.wordprocess.ui.adapter.ClassDetailDataAdapter;
import com.galrera.wordprocess.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 课程详情: plays the course given by the extras (sourceUrl, coverImage, sourceTitle, sourceViews,
 * sourceshares) and lists the other courses, a tap on one shows it here.
 */
public class ClassDetailActivity extends AppCompatActivity {
    private static final String TAG = "ClassDetailActivity";

    private VideoView videoView;
    private ImageView coverView;
    private TextView titleView;
    private TextView viewsView;
    private TextView sharesView;
    private ClassDetailDataAdapter classAdapter;
    /**
     * Shared with the adapter by reference; the row-click handler reads the tapped course from it
     * by adapter position.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        videoView = findViewById(R.id.class_detail_video);
        // Adds the platform play, pause and seek bar that appears when the video is touched.
        videoView.setMediaController(new MediaController(this));
        coverView = findViewById(R.id.class_detail_cover);
        // The video source is set in showClass; this tap is the only place in this class where
        // playback starts.
        coverView.setOnClickListener(v -> {
            coverView.setVisibility(View.GONE);
            videoView.start();
        });
        titleView = findViewById(R.id.class_detail_title);
        viewsView = findViewById(R.id.class_detail_views);
        sharesView = findViewById(R.id.class_detail_shares);
        // Extras arrive as strings; a missing sourceViews extra shows as "null人观看", because
        // showClass concatenates it as it is.
        showClass(getIntent().getStringExtra("sourceUrl"), getIntent().getStringExtra("coverImage"),
                getIntent().getStringExtra("sourceTitle"), getIntent().getStringExtra("sourceViews"),
                getIntent().getStringExtra("sourceshares"));

        RecyclerView classRecView = findViewById(R.id.class_detail_rec_view);
        classAdapter = new ClassDetailDataAdapter(this, videoInfoList);
        // With one column the grid lays its rows out as a plain vertical list.
        classRecView.setLayoutManager(new GridLayoutManager(this, 1));
        classRecView.setAdapter(classAdapter);
        classAdapter.setOnItemClickListener(position -> {
            VideoInfoBean bean = videoInfoList.get(position);
            showClass(bean.getLink(), bean.getCoverImage(), bean.getTitle(), bean.getUpVote(), bean.getShareNum());
        });
        RequestGetVideo.getData(new ReqVideoBean(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "网络错误:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                RespVideoBean respVideoBean = new Gson().fromJson(ResponseBaseUtils.getRealResponse(response), RespVideoBean.class);
                // Only code "0" with non-null rows hands new data to the adapter. Any other reply
                // leaves the list as it was and logs nothing; only onError logs.
                if ("0".equals(respVideoBean.getCode()) && respVideoBean.getRows() != null) {
                    classAdapter.updateData(respVideoBean.getRows());
                }
            }
        });
    }

    private void showClass(String sourceUrl, String coverImage, String title, String views, String shares) {
        titleView.setText(title);
        viewsView.setText(views + "人观看");
        sharesView.setText(shares);
        // Shown again for every course, so switching courses stops at the new cover until it is
        // tapped.
        coverView.setVisibility(View.VISIBLE);
        Glide.with(this).load(coverImage).into(coverView);
        videoView.setVideoURI(Uri.parse(sourceUrl));
    }
}
