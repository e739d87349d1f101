/*
 * Home screen that wires two buttons and fills a two-column template grid from a network request.
 * onCreateView inflates the layout, makes the status bar transparent, binds the view fields and
 * then calls initView and initTuijian, both of which use those fields. One button creates a note
 * record and opens the web editor on its id. The other opens a document viewer showing an HTML
 * introduction built around the app's label. The grid gets its adapter from the request's
 * callback.
 */
package com.galrera.wordprocess.ui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.bean.VideoResponse;
import com.galrera.wordprocess.http.request.VideoListReq;
import com.galrera.wordprocess.system.StatusBarUtil;
import com.galrera.wordprocess.ui.activity.ShowDocActivity;
import com.galrera.wordprocess.ui.activity.WordWebEditActivity;
import com.galrera.wordprocess.ui.adapter.IndexTemplateAdpter;
import com.galrera.wordprocess.util.LogUtil;
import com.galrera.wordprocess.util.newutil.ResponseUtils;

import okhttp3.Call;

import org.wordpress.android.editor.lib.dao.DaoManager;
import org.wordpress.android.editor.lib.dao.Note;

public class NewHomeFragment extends Fragment {
    private static final String TAG = "NewHomeFragment";

    @BindView(R.id.newdoc_btn)
    protected View newdoc_btn;
    @BindView(R.id.tv_use_desc)
    protected View tv_use_desc;
    @BindView(R.id.template_list)
    protected RecyclerView templateList;

    /**
     * Created only inside the request callback, so it stays null until an answer passes the
     * success check.
     */
    private IndexTemplateAdpter adpter;

    private static final String[] EXTERNAL_STORAGE = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };//定义权限

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_home, container, false);
        // 使顶部状态栏为透明色
        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBar(getActivity(), R.color.color_00000000);
        // Binding has to come before initView and initTuijian, because they use newdoc_btn,
        // tv_use_desc and templateList.
        ButterKnife.bind(this, view);
        initView();
        initTuijian();
        return view;
    }

    protected void initTuijian()
    {
        // The two-column layout manager is attached before the request goes out, so the grid is
        // ready to lay out once the callback sets an adapter.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        templateList.setLayoutManager(layoutManager);
        // The three string arguments are passed as given, and the callback receives the raw body
        // as a string.
        VideoListReq.getIndexData("3504", "3", "1", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(TAG, "onError: "+e.getMessage() );
            }

            @Override
            public void onResponse(String response, int id) {
                // getRealResponse is applied only for this log. ResponseUtils.isSuccess and Gson
                // below read the raw response.
                LogUtil.d(TAG, "onResponse: " + ResponseBaseUtils.getRealResponse(response));
                // The adapter is only set on a successful response. On failure or onError the grid
                // keeps no adapter and shows nothing, and the error is only logged.
                // An answer that comes after the fragment was detached has no grid to fill.
                if (ResponseUtils.isSuccess(response) && isAdded()) {
                    // Gson maps the body onto VideoResponse. getRows supplies the items, and each
                    // row is drawn with R.layout.index_template.
                    VideoResponse mDataResult = new Gson().fromJson(response, VideoResponse.class);
                    // requireActivity throws when the fragment is detached, and the isAdded check
                    // above limits this branch to an attached fragment.
                    adpter = new IndexTemplateAdpter(mDataResult.getRows(), R.layout.index_template, requireActivity());
                    templateList.setAdapter(adpter);
                }
            }
        });
    }

    private String getFileNameFromUri(Uri mCurrentPhotoUri) {
        String fileName = null;
        if (mCurrentPhotoUri.getScheme().equals("content")) {
            Cursor cursor = getActivity().getContentResolver().query(mCurrentPhotoUri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (columnIndex != -1) {
                    fileName = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        } else if (mCurrentPhotoUri.getScheme().equals("file")) {
            fileName = mCurrentPhotoUri.getLastPathSegment();
        }
        return fileName;
    }

    protected void initView()
    {
        tv_use_desc.setOnClickListener(v -> {
            // The introduction text is built and sent on each tap, so it always carries the
            // current app label.
            disc_use();
        });

        newdoc_btn.setOnClickListener(v -> {
            // The note is stored through DaoManager before the editor opens. The arguments are
            // passed exactly as written.
            DaoManager daoManager = DaoManager.getInstance(getActivity());
            Note note = daoManager.createNote("", 1L);
            // The editor starts only when createNote returns a note with a positive id. A null
            // note or an id of zero or less makes the tap do nothing.
            if (note != null && note.getId()>0) {
                Intent newView = new Intent(getActivity(), WordWebEditActivity.class);
                // WordWebEditActivity receives the new note by its id under the key noteId.
                newView.putExtra("noteId", note.getId());
                startActivity(newView);
            }
        });
    }

    private void disc_use() {
        // The label PackageManager reports for this application is inserted wherever the HTML
        // below names the app.
        String appName = requireActivity().getPackageManager().getApplicationLabel(requireActivity().getApplicationInfo()).toString();
        //值得传递的html数据
        String content = "<p><span style=\"font-size:20px\";><b><span style=\"color:#000000;\">一分钟了解" + appName + "APP</span></b></span></p>\n" +
                "    <p><span style=\"font-size:14px\";><b><span style=\"color:#000000;\"><hr /></span></b></span></p>\n" +
                "    <p><span style=\"font-size:18px\";><b><span style=\"color:#FF9800;\"><b><b><b><b>在</b></b></b></b></span></b><b><span style=\"color:#FF9800;\"><span style=\"color:#03A9F4;\"><b><b><b><b>" + appName + "</b></b></b></b></span></span></b><b><b><b><b><b>APP中，你可以...</b></b></b></b></b></span></p>\n" +
                "    <p><span style=\"font-size:14px\";>随时随地记录您的笔记并分享您的文档，让沟通更加高效。</span></p>\n" +
                "    <p><b><span style=\"font-size:18px\";>你可以使用</span></b><span style=\"color:#03A9F4;\"><b><span style=\"font-size:18px\";>" + appName + "</span></b></span><b><span style=\"font-size:18px\";>APP，来...</span></b></p>\n" +
                "    <ul>\n" +
                "    <li><span style=\"font-size:18px\";><span style=\"color:#000000;\">\u200b</span></span><span style=\"font-size:14px\";><span style=\"color:#000000;\">做项目策划</span></span></li>\n" +
                "    <li><span style=\"font-size:14px\";><span style=\"color:#000000;\">\u200b编写入职简历</span></span></li>\n" +
                "    <li><span style=\"font-size:14px\";><span style=\"color:#000000;\">\u200b记录生活的点点滴滴</span></span></li>\n" +
                "    <li><span style=\"font-size:14px\";><span style=\"color:#000000;\">\u200b分享美好事物</span></span></li>\n" +
                "    </ul>\n" +
                "    <p><span style=\"color:#000000;\"><span style=\"font-size:18px\";><b>如果你想更深入地了解</b></span></span><span style=\"color:#03A9F4;\"><span style=\"font-size:18px\";><b>" + appName + "</b></span></span><span style=\"color:#000000;\"><span style=\"font-size:18px\";><b>APP...</b></span></span></p>\n" +
                "    <p><span style=\"color:#000000;\"><span style=\"font-size:14px\";>就请开始你的第一个文档吧。。。</span></span></p>\n" +
                "    <p><span style=\"color:#000000;\"><span style=\"font-size:18px\";><b>如果你在使用" + appName + "APP的时候遇到问题...</b></span></span></p>\n" +
                "    <p><span style=\"color:#000000;\"><span style=\"font-size:14px\";>你可以点击APP右下角个人中心的意见反馈按钮联系我们，我们一定会看，并将很快回复。</span></span></p>\n" +
                "    <p><span style=\"color:#000000;\"><span style=\"font-size:14px\";>祝你使用愉快:)</span></span></p>";
        // ShowDocActivity receives a fixed title and the assembled HTML under the keys title and
        // content. The markup is passed as plain text.
        Intent docIntent = new Intent(getContext(), ShowDocActivity.class);
        docIntent.putExtra("title","一分钟了解我");
        docIntent.putExtra("content",content);
        startActivity(docIntent);
    }
}
