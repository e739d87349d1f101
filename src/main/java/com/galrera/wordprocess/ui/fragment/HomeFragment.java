/*
 * Home screen of a document-writing app: it binds its views, wires their click handlers and starts
 * network requests whose answers fill the screen. One request loads eight videos into a two-column
 * grid, and another reads a config switch that shows or hides a promotion strip. An ad request,
 * started only when a caller invokes setBannerList, picks which entry the single banner image
 * shows and opens. The callbacks replace the bannerList and videoInfoList fields, and the click
 * handlers read those fields. A new document is made through DaoManager, directly or after a
 * storage permission check, and opens in the editor with its note id.
 */
package com.galrera.wordprocess.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.umeng.socialize.utils.ContextUtil;
import com.umeng.umcrash.UMCrash;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.AdBean;
import com.galrera.framework.bean.AdMaterialBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqGetAdListBean;
import com.galrera.framework.bean.resp.RespAdBean;
import com.galrera.framework.request.RequestGetAdList;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.config.FunSwithConfig;
import com.galrera.wordprocess.http.request.ConfigListReq;
import com.galrera.wordprocess.http.response.ConfigListResp;
import com.galrera.wordprocess.http2.bean.ReqVideoBean;
import com.galrera.wordprocess.http2.bean.VideoInfoBean;
import com.galrera.wordprocess.http2.request.RequestGetVideo;
import com.galrera.wordprocess.http2.response.RespVideoBean;
import com.galrera.wordprocess.ui.activity.ClassDetailActivity;
import com.galrera.wordprocess.ui.activity.HotkeyActivity;
import com.galrera.wordprocess.ui.activity.IntegralActivity;
import com.galrera.wordprocess.ui.activity.ShowDocActivity;
import com.galrera.wordprocess.ui.activity.WelfareActivity;
import com.galrera.wordprocess.ui.activity.WordWebEditActivity;
import com.galrera.wordprocess.ui.adapter.ClassListDataAdapter;
import com.galrera.wordprocess.util.LogUtil;
import com.galrera.wordprocess.util.SizeUtils;
import com.galrera.wordprocess.util.newutil.PraiseActivity;
import com.galrera.wordprocess.util.newutil.UmUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.wordpress.android.editor.lib.dao.DaoManager;
import org.wordpress.android.editor.lib.dao.Note;

public class HomeFragment extends Fragment {

    /**
     * Argument key that onCreate reads into mContentText; newInstance puts no value under it.
     */
    private static final String ARG_SHOW_TEXT = "text";
    private static final String TAG = "HomeFragment";
    private String mContentText;
    @BindView(R.id.rly_new_document)
    LinearLayout rly_new_document;
    /**
     * Strip shown or hidden by the "app.activity.switch" config answer and hidden again by its
     * close image.
     */
    @BindView(R.id.promotion_item)
    RelativeLayout promotion_item;
    @BindView(R.id.promotion_logo_img)
    ImageView promotion_logo_img;
    @BindView(R.id.promotion_close_img)
    ImageView promotion_close_img;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_jifen)
    ImageView ivJiFen;
    @BindView(R.id.iv_home_heard)
    CircleImageView ivHeard;
    /**
     * Video section, hidden when FunSwithConfig reports the feature as open and shown otherwise.
     */
    @BindView(R.id.lly_video)
    LinearLayout lly_video;
    @BindView(R.id.lly_fun)
    LinearLayout lly_fun;

    @BindView(R.id.lly_basic_operation)
    LinearLayout lly_basic_operation;

    @BindView(R.id.lly_instructions)
    TextView lly_instructions;


    @BindView(R.id.lly_shortcut_keys)
    LinearLayout lly_shortcut_keys;

    /**
     * The one image that stands for the banner; a tap on it acts on an entry of bannerList.
     */
    @BindView(R.id.iv_banner)
    ImageView ivBanner;


    // 申请权限必备参数
    private static final int RC_EXTERNAL_STORAGE_PERM = 123;
    /**
     * Requested with RC_EXTERNAL_STORAGE_PERM, the code that onRequestPermissionsResult matches.
     */
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Built in initView around videoInfoList and refreshed by the video callback through
     * updateData.
     */
    private ClassListDataAdapter classAdapter;
    /**
     * Assigned in initData, which runs at the end of onCreateView; createNote dereferences it, so
     * it needs a created view first.
     */
    private DaoManager daoManager;
    /**
     * Starts empty and is handed to the adapter, then replaced by the server rows; the grid click
     * handler indexes this field by adapter position.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();
    /**
     * Empty until an ad answer arrives, so banner taps do nothing before that; an answer with no
     * entries leaves the previous list in place.
     */
    private List<AdMaterialBean> bannerList = new ArrayList<>();
    private List<Object> imageUrlData = new ArrayList<>();
    @BindView(R.id.rv_index_video)
    RecyclerView rv_index_video;
    /**
     * Index of the banner entry that a tap opens; it is kept between taps and is not reset when
     * bannerList is replaced.
     */
    private int position = 0;

    public HomeFragment() {
        // Required empty public constructor
    }


    /**
     * Attaches an empty argument Bundle, so getArguments() is non-null and mContentText reads as
     * null.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mContentText = getArguments().getString(ARG_SHOW_TEXT);
        }
    }

    /**
     * Order matters: views are bound first, then listeners and visibility are set, then initView
     * builds the grid before initData creates daoManager and requests the config.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Every @BindView field is null until this call, so no bound view may be used before it.
        ButterKnife.bind(this, view);

        initBanner();
        if (FunSwithConfig.getInstance().isFunOpen()) {
            lly_video.setVisibility(View.GONE);
        } else {
            lly_video.setVisibility(View.VISIBLE);
        }

        ivJiFen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳到积分页面
                startActivity(new Intent(requireActivity(), IntegralActivity.class));
            }
        });
        ivHeard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the plain string "doc" on the default EventBus; what happens next depends
                // on whichever subscriber takes String events.
                EventBus.getDefault().post("doc");
            }
        });
        //数据处理
        initView(view);
        initData();
        return view;
    }

    /**
     * Installs only the tap handler; the banner image itself is loaded later by setBannerList's
     * callback.
     */
    private void initBanner() {
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if(bannerList!=null&&bannerList.size()>0) {
                        // If no link starts with "comment", position keeps its previous value (0
                        // at first). An entry without a link is passed over.
                        for (int i = 0; i < bannerList.size(); i++) {
                            if (bannerList.get(i).getLink() != null && bannerList.get(i).getLink().startsWith("comment")) {
                                position = i;
                            }
                        }

                        // Example: links [null, "comment-x", "web"] set position to 1, so entry 1
                        // opens; the null link at index 0 is skipped by the null check.
                        AdMaterialBean item = bannerList.get(position);
                        // An entry with a null or empty link makes the tap do nothing.
                        if (TextUtils.isEmpty(item.getLink())) {
                            return;
                        }
                        if (item.getLink().startsWith("market://")) {
                            Toast.makeText(requireActivity(), "market", Toast.LENGTH_SHORT).show();
                            UmUtils.launchAppDetail(getContext(), item.getLink());
                        } else if (item.getLink().startsWith("comment")) {
                            Intent intent = new Intent(getActivity(), PraiseActivity.class);
                            String url = "";
                            if (!StringUtils.isEmpty(item.getMaterialDesc())) {
                                url = item.getMaterialDesc().trim();
                            }
                            Log.d(TAG, "url====: " + url);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        } else {
                            // Any other link goes to UmUtils.openUrl together with the entry's
                            // duration.
                            UmUtils.openUrl(getContext(), item.getLink(), item.getDuration(), "");
                        }
                    }
                } catch (Exception e) {
                    // An exception anywhere in the tap is printed and the tap is dropped.
                    e.printStackTrace();
                }
            }
        });

    }

    //设置广告
    public void setBannerList(String appId) {
        // appId is sent as the request's code, while the request's own app id field is always
        // "word_process".
        try {

            ReqGetAdListBean reqGetAdListBean = new ReqGetAdListBean();
            reqGetAdListBean.setCode(appId);
            reqGetAdListBean.setAppId("word_process");
            RequestGetAdList.getData(reqGetAdListBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG,"error:" + e.getMessage());
                }
                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.e(TAG,"返回:" + realResponse);
                    // An answer that comes after the fragment left its host has no banner to set.
                    if (!isAdded()) {
                        return;
                    }
                    // The body is parsed only after ResponseBaseUtils reports success, and it is
                    // applied only when its code is "0" and it carries data.
                    boolean success = ResponseBaseUtils.isSuccess(realResponse);
                    if (success) {
                        RespAdBean respBannerListBean = new Gson().fromJson(realResponse, RespAdBean.class);
                        if (respBannerListBean != null && "0".equals(respBannerListBean.getCode()) && respBannerListBean.getData() != null) {
                            AdBean homeBannerBean = respBannerListBean.getData();
                            if ((homeBannerBean.getDataList() != null && homeBannerBean.getDataList().size() > 0)) {
                                bannerList = homeBannerBean.getDataList();
                                List<String> imageUrlData = new ArrayList<>();
                                for (AdMaterialBean a : bannerList) {
                                    imageUrlData.add(a.getCoverImage());
                                }

                                // Each pass loads a new image into the same view, so the last
                                // loaded entry decides the result: the last entry with a "comment"
                                // link, the one a tap opens, shows its cover; with none, the first
                                // entry shows banner_pl.
                                for (int i = 0; i < bannerList.size(); i++) {
                                    // Example: links [web, comment, market] give pass 0 the
                                    // banner_pl image, pass 1 entry 1's cover and pass 2 no load,
                                    // so entry 1's cover stays shown.
                                    if (bannerList.get(i).getLink() != null && bannerList.get(i).getLink().startsWith("comment")) {
                                        Glide.with(requireActivity()).load(bannerList.get(i).getCoverImage()).into(ivBanner);
                                    }else if (i == 0) {
                                        Glide.with(requireActivity()).load(R.drawable.banner_pl).into(ivBanner);
                                    }
                                }

                            }

                        }

                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the video request before the adapter exists; setDataList's callback calls
     * classAdapter, so it relies on the answer arriving after this method has assigned it.
     */
    private void initView(View view) {
        setDataList();

        // Two spans, matching the two columns that the item decoration below assumes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        rv_index_video = view.findViewById(R.id.rv_index_video);

        classAdapter = new ClassListDataAdapter(getActivity(), videoInfoList);

        rv_index_video.setLayoutManager(gridLayoutManager);
        //设置适配器
        rv_index_video.setAdapter(classAdapter);
        rv_index_video.setFocusable(false);
        // With nested scrolling off the grid does not take part in nested scrolling with an
        // enclosing scrolling parent.
        rv_index_video.setNestedScrollingEnabled(false);

        // The adapter position's parity chooses the column. Example: position 3 gives 3 % 2 = 1,
        // the second column, so left 4dp and right 7dp. A view without an adapter position (-1)
        // gives -1 in Java, matches neither case and gets only the bottom margin.
        rv_index_video.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // 两列网格：按列设置左右边距
                final boolean isFirstColumn = ((parent.getChildAdapterPosition(view) % 2) == 0);
                final boolean isSecondColumn = ((parent.getChildAdapterPosition(view) % 2) == 1);

                if (isFirstColumn) {
                    outRect.left = SizeUtils.dip2px(getContext(), 7); //第一列左侧边距
                    outRect.right = SizeUtils.dip2px(getContext(), 4); //第一列右侧边距
                } else if (isSecondColumn) {
                    outRect.left = SizeUtils.dip2px(getContext(), 4); //第二列左侧边距
                    outRect.right = SizeUtils.dip2px(getContext(), 7); //第二列右侧边距
                }
                outRect.bottom = SizeUtils.dip2px(getContext(), 8); //     底部边距 统一为8dp

            }

        });
        //视频点击
        classAdapter.setOnItemClickListener(position -> {
            // A failed lookup or launch is only logged, and nothing opens.
            try {
                // Reads the field that the video callback replaced with the same rows given to the
                // adapter, so a clicked position maps to the row that is shown.
                VideoInfoBean infoBean = videoInfoList.get(position);

                Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
                intent.putExtra("sourceUrl", infoBean.getLink());
                intent.putExtra("coverImage", infoBean.getCoverImage());
                intent.putExtra("sourceTitle", infoBean.getTitle());
                // The up-vote count travels under the key "sourceViews" and the share count under
                // "sourceshares".
                intent.putExtra("sourceViews", infoBean.getUpVote());
                intent.putExtra("sourceshares", infoBean.getShareNum());
                startActivity(intent);
            } catch (Exception e) {
                LogUtil.e(TAG, "error=====" + e.getMessage());
            }


        });
    }

    private void initData() {

        daoManager = DaoManager.getInstance(getActivity());
        // A single key is asked for; its first value decides the promotion strip in the callback.
        getConfigData("app.activity.switch");
    }

    private void setDataList() {
        try {
            // Asks for page 1 with a page size of 8; paging values are sent as strings.
            ReqVideoBean requesBody = new ReqVideoBean();
            requesBody.setPageSize("8");
            requesBody.setPageIndex("1");
            RequestGetVideo.getData(requesBody, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.d("TAG", "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    LogUtil.d("TAG", "返回:" + realResponse);
                    RespVideoBean respVideoBean = null;
                    try {
                        // Malformed JSON is sent to UMCrash as a custom log with the raw body;
                        // respVideoBean then stays null and the grid keeps its current rows.
                        respVideoBean = new Gson().fromJson(realResponse, RespVideoBean.class);
                    } catch (JsonSyntaxException e) {
                        UMCrash.generateCustomLog(
                                "RespVideoBean JsonException",
                                realResponse
                        );
                    }
                    if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {
                        if (respVideoBean.getRows() != null) {

                            // The field is replaced as well as the adapter data so that the click
                            // handler and the grid index the same list.
                            videoInfoList = respVideoBean.getRows();
                            classAdapter.updateData(respVideoBean.getRows());

                        }

                    }
                }
            });


        } catch (Exception e) {
            LogUtil.e(TAG, "error=====" + e.getMessage());
        }


    }

    // 申请权限
    private void requestPermission() {
        // The runtime check runs only on API level M and above; on lower levels this method
        // returns without creating a note.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {
                // The answer comes back through onRequestPermissionsResult with code 123.
                this.requestPermissions(STORAGE_PERMISSIONS, RC_EXTERNAL_STORAGE_PERM);
            } else {
                // When storage access is already granted, a note is created at once with no
                // prompt.
                createNote();
            }
        }
    }

    /**
     * Only code 123 is handled; a grant creates the note, and a denial offers a dialog that leads
     * to the app's settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RC_EXTERNAL_STORAGE_PERM:
                // An empty grantResults means the request was interrupted, and it is treated like
                // a denial. Only the first result is checked because STORAGE_PERMISSIONS holds a
                // single permission.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 已获取权限，你可以在这里编写需要的代码
                    createNote();
                } else {
                    // 用户拒绝了授权，引导去设置页开启
                    new XPopup.Builder(requireActivity())
                            .asConfirm("温馨提示", "您拒绝了授权存储权限,将不能正常使用文档编写功能,是否打开存储权限?", "取消", "去设置",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            // The package name from ContextUtil builds a
                                            // "package:" Uri, which opens this app's details page
                                            // in system settings.
                                            Uri uri = Uri.fromParts("package", ContextUtil.getPackageName(), null);
                                            intent.setData(uri);
                                            startActivityForResult(intent, 2);
                                        }
                                    },
                                    () -> {
                                    }, false)
                            .show();
                }
                break;
        }

    }

    /**
     * One handler serves six bound views and chooses the action by view id.
     */
    @OnClick({R.id.lly_basic_operation, R.id.lly_instructions,
            R.id.lly_shortcut_keys, R.id.promotion_close_img, R.id.rly_new_document, R.id.promotion_logo_img})
    protected void clickClass(View view) {
        switch (view.getId()) {
            case R.id.lly_basic_operation:
                // 基础教程

                Intent intent2 = new Intent(getContext(), ShowDocActivity.class);
                intent2.putExtra("title", "使用说明文档");
                // Fixed HTML help text, shown by ShowDocActivity under the "content" extra with
                // its "title" extra.
                String content2 = "<p><b><span style=\"font-size:21px\";><span style=\"font-size:20px\";>使用说明文档</span></span></b></p>\n" +
                        "    <p><hr /><span style=\"font-size:20px\";>Word: 作为 Office 套件的核心程序， Word 提供了许多易于使用的文档创建工具，同时也提供了丰富的功能集供创建复杂的文档使用。哪怕只使用 Word 应用一点文本格式化操作或图片处理，也可以使简单的文档变得比只使用纯文本更具吸引力。\n" +
                        "    </span></p>\n" +
                        "    <p><span style=\"font-size:20px\";>word文档在线编辑也就应运而生，虽然我还是一颗小小的种子，还很弱小，我相信它会慢慢长大。</span></p>\n" +
                        "    <p><b><span style=\"font-size:20px\";>一、新建文档</span></b><span style=\"font-size:20px\";>\n" +
                        "    </span></p>\n" +
                        "    <p><span style=\"font-size:16px\";>点击进入应用主界面，点击</span><span style=\"font-size:16px\";><span style=\"color:#3F51B5;\">【新建文档】</span></span><span style=\"font-size:16px\";>功能键，就可以开始记录啦！文档还支持用户更改文档的名字来管理编辑的文件；</span></p>\n" +
                        "    <p><b><span style=\"font-size:20px\";>二、文档的编辑</span></b><span style=\"font-size:20px\";>\n" +
                        "    </span></p>\n" +
                        "    <p><span style=\"font-size:16px\";>文档在线编辑，自动实时保存，支持多种字号、间距、颜色等选择调整，给你带来word文档软件的专业体验，也可以插入图片来丰富您的文档风格，满足您的各类文档创作场景。</span></p>\n" +
                        "    <p><b><span style=\"font-size:20px\";>三、文档的自动保存功能</span></b><span style=\"font-size:20px\";>\n" +
                        "    </span></p>\n" +
                        "    <p><span style=\"font-size:16px\";>在您编辑文档的过程中，应用程序会自动帮您自动保存文档，不用担心文档丢失；</span></p>\n" +
                        "    <p><b><span style=\"font-size:20px\";>四、文档的删除</span></b><span style=\"font-size:20px\";>\n" +
                        "    </span></p>\n" +
                        "    <p><span style=\"font-size:16px\";>在文档页面中，文档有被删除的功能键，用户一旦选择删除文档就无法找回已删除的文档；</span></p>\n" +
                        "    <p><b><span style=\"font-size:20px\";>五、文档的重命名</span></b><span style=\"font-size:20px\";>\n" +
                        "    </span></p>\n" +
                        "    <p><span style=\"font-size:16px\";>在文档的页面中，文档可以重命名，方便您的管理；</span></p>\n" +
                        "    <p><b><span style=\"font-size:20px\";>六、文档的属性</span></b><span style=\"font-size:20px\";>\n" +
                        "    </span></p>\n" +
                        "    <p><span style=\"font-size:16px\";>在文档的页面中，可以点击文档查看文档的详细信息，如文档编辑的具体时间和文档的大小；</span></p>\n" +
                        "    <p><b><span style=\"font-size:20px\";>七、文档分享</span></b><span style=\"font-size:20px\";>\n" +
                        "    </span></p>\n" +
                        "    <p><span style=\"font-size:16px\";>在文档的页面中，可以将编辑完成的文档利用社交软件分享给其他人；</span></p>\n" +
                        "    <p><b><span style=\"font-size:20px\";>八、文档的导出</span></b><span style=\"font-size:20px\";>\n" +
                        "    </span></p>\n" +
                        "    <p><span style=\"font-size:16px\";>在文档的页面中，如需要本地使用查看，可以在文档的右上角</span><span style=\"font-size:16px\";><span style=\"color:#3F51B5;\">[...]</span></span><span style=\"font-size:16px\";>中一键导出为DOCX格式和PDF格式，系统将为您自动保存所有的编辑历史，并记录修改细节。全方面的满足您的需求。</span></p>";

                intent2.putExtra("content", content2);
                startActivity(intent2);
                break;
            case R.id.lly_instructions:
                //应用名称

                PackageManager packageManager = requireActivity().getPackageManager();
                ApplicationInfo applicationInfo = requireActivity().getApplicationInfo();
                // The installed app's label is read at tap time and spliced into the HTML below,
                // so the page names the app as the system shows it.
                String appName = packageManager.getApplicationLabel(applicationInfo).toString();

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
                //直接跳转
                Intent intent = new Intent(getContext(), ShowDocActivity.class);
                intent.putExtra("title", "一分钟了解我");
                intent.putExtra("content", content);
                startActivity(intent);


                break;
            case R.id.lly_shortcut_keys:
                // 快捷键!
                Intent intent3 = new Intent(getContext(), HotkeyActivity.class);
                startActivity(intent3);
                break;
            case R.id.rly_new_document:
                //创建新笔记
                createNote();
                break;
            case R.id.promotion_close_img:
                //推广「关闭」
                promotion_item.setVisibility(View.GONE);
                break;

            case R.id.promotion_logo_img:
                //推广「使用」
                // 福利

                Intent intent1 = new Intent(getContext(), WelfareActivity.class);
                // The welfare page is opened with the fixed title "活动" in the "sourceTitle" extra.
                intent1.putExtra("sourceTitle", "活动");
                startActivity(intent1);
                break;

        }
    }

    //创建新笔记
    public void createNote() {
        // Needs daoManager, which is set in initData; the editor opens only when a note comes back
        // with a positive id, and otherwise nothing happens.
        Note note = daoManager.createNote("", 1);

        if (note != null) {
            if (note.getId() > 0) {
                Intent intent = new Intent(getActivity(), WordWebEditActivity.class);
                // The editor finds the note by this id under the "noteId" extra.
                intent.putExtra("noteId", note.getId());
                startActivity(intent);
            }
        }

    }

    //获取开关配置
    private void getConfigData(String key) {

        // Example: a first data entry with configValue "0" shows the promotion strip, while "1",
        // any other value or null hides it.
        try {
            ConfigListReq.getData(key, new StringCallback() {

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    ConfigListResp configListResp = null;
                    try {
                        configListResp = new Gson().fromJson(realResponse, ConfigListResp.class);
                    } catch (JsonSyntaxException e) {
                        UMCrash.generateCustomLog(
                                "ConfigListResp JsonException",
                                realResponse
                        );
                    }
                    // A failed parse, a missing list or an empty list leaves the strip as the
                    // layout set it.
                    if (configListResp != null && CollectionUtils.isNotEmpty(configListResp.getData())) {
                        // Only the first entry is read, and any later entries are ignored.
                        ConfigListResp.DataBean dataBean = configListResp.getData().get(0);
                        if (dataBean != null) {
                            String configValue = dataBean.getConfigValue();

                            if ("0".equals(configValue)) {
                                promotion_item.setVisibility(View.VISIBLE);
                            } else {
                                promotion_item.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "error=====" + e.getMessage());
        }


    }


}
