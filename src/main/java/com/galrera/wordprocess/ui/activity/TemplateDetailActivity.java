package com.galrera.wordprocess.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.azhon.appupdate.utils.LogUtil;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.AdCommonUtils;
import com.galrera.framework.ad.ReqAdParamBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqPlatAdBean;
import com.galrera.framework.bean.req.ReqVideoExtBean;
import com.galrera.framework.bean.resp.RespPlatAdBean;
import com.galrera.framework.request.RequestGetVideo;
import com.galrera.framework.request.RequestPlatAd;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.wordprocess.MyApplication;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.wordprocess.bean.DownloadRecord;
import com.galrera.wordprocess.bean.DownloadRecordDao;
import com.galrera.wordprocess.bean.VideoResponse;
import com.galrera.wordprocess.system.StatusBarUtil;
import com.galrera.wordprocess.ui.adapter.TempletDetailDataAdapter;
import com.galrera.wordprocess.util.DecimalFormatUtils;
import com.galrera.wordprocess.util.InitSwitchConfig;
import com.galrera.wordprocess.util.file.FileUtil;
import com.galrera.wordprocess.util.newutil.ResponseUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class TemplateDetailActivity extends AppCompatActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks{

    private  static  final String TAG = "TemplateDetailActivity";

    private ImageView ivBack;
    /**
     * Single-column list of detail rows. initData builds it once, and rows arrive later from
     * getVideoExtList.
     */
    private RecyclerView templDetailRecView;
    private TextView templ_download_btn;
    /**
     * Built over imageList, but the network callback hands it videoInfoList through updateData.
     */
    private TempletDetailDataAdapter detailAdapter;
    private List<VideoResponse.Row> videoInfoList = new ArrayList<>();//ppt视频
    private List<Object> imageList = new ArrayList<>();//长内容 图片列表
    /**
     * The "0" default is always overwritten in initParams, and the new value may be null when the
     * Intent lacks "sourceId".
     */
    private String videoId = "0";
    private String sourceUrl = "";
    private String sourceTitle = "";
    private String coverImage = "";
    private String sourceKeywords = "";
    private String sourceDuration = "";
    /**
     * Stays empty until onDownloadComplete sets it. saveData must run after that so the record
     * holds the real path.
     */
    private String localPath = "";//下载到本地路径
    private PromptDialog promptDialog;
    private Activity mContext;
    /**
     * True for customized recommendations or VIP users, letting them download without the pay
     * check.
     */
    private Boolean showFlag = false;
    /**
     * Set either by an existing local record (isDownload) or by a finished download. It takes
     * priority over showFlag in onClick.
     */
    private boolean downFlag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_detail1);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        mContext = this;

        initParams();
        initView();
        initData();
    }

    //初始化参数
    private void initParams() {
        // getStringExtra returns null for any missing extra, so each of these fields can be null
        // rather than empty.
        videoId = getIntent().getStringExtra("sourceId");
        sourceUrl = getIntent().getStringExtra("sourceUrl");
        coverImage = getIntent().getStringExtra("coverImage");
        sourceTitle = getIntent().getStringExtra("sourceTitle");
        sourceKeywords = getIntent().getStringExtra("sourceKeywords");
        sourceDuration = getIntent().getStringExtra("sourceDuration");
        String fromType = getIntent().getStringExtra("fromType");
        // 定制推荐的直接可以编辑
        if("1".equals(fromType) || LoginUtils.isVipUser()) {
            showFlag = true;
        }else {
            showFlag = false;
        }

    }

    //初始化视图
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), TemplateDetailActivity.this);
        templ_download_btn = findViewById(R.id.templ_download_btn);
        templDetailRecView = findViewById(R.id.templ_detail_rec_view);
    }

    private void  initData() {
        templ_download_btn.setOnClickListener(this);
        // With no id, no detail request is sent and the list stays empty.
        if(EmptyUtils.isNotEmpty(videoId)) {
            getVideoExtList(videoId);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);//vertical 垂直   ，GridLayoutManager 几排
        detailAdapter = new TempletDetailDataAdapter(imageList);
        templDetailRecView.setLayoutManager(layoutManager);
        templDetailRecView.setFocusable(false);
        templDetailRecView.setNestedScrollingEnabled(false);
        templDetailRecView.setAdapter(detailAdapter);
        // String.valueOf turns a null videoId into the text "null", so the lookup still runs.
        // saveData builds sourceId the same way, so the two stay consistent.
        isDownload(String.valueOf(videoId));

    }

    /**
     * 本地记录是否有下载过来，有下载过的按钮展示为 查看记录
     * @param videoId
     */
    private void isDownload(String videoId) {
        try {
            if(EmptyUtils.isNotEmpty(videoId)) {
                // 请求记录
                LogUtil.d(TAG, "videoId = " + videoId);
                // Matches records by sourceId, newest createDate first. Only whether any match
                // exists is used, so duplicate records behave like one.
                QueryBuilder<DownloadRecord> qb = MyApplication.getDaoSession().queryBuilder(DownloadRecord.class)
                        .where(DownloadRecordDao.Properties.SourceId.eq(videoId)).orderDesc(DownloadRecordDao.Properties.CreateDate);
                Query<DownloadRecord> byOrder = qb.build();
                if (byOrder == null) {
                    return;
                }
                final List<DownloadRecord> list = byOrder.list();
                // Any earlier download flips the button to history mode for the rest of this
                // screen.
                if (list != null && list.size() > 0) {
                    downFlag = true;
                    templ_download_btn.setText("查看记录");
                }
            }
        } catch (Exception e) {
            // A failed query leaves downFlag false and the default button text, so the user can
            // still download.
            e.printStackTrace();
        }
    }

    /**
     * 通过内容ID获取明细
     */
    public void getVideoExtList(String videoId) {
        try {
            ReqVideoExtBean reqBean = new ReqVideoExtBean();
            reqBean.setVideoId(videoId);
            reqBean.setAppId("word_process");
            // The request is asynchronous, so the list fills after onCreate has returned.
            RequestGetVideo.geVideoExt(reqBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Network failures are only logged, and the list stays empty.
                    Log.d("xxxxxxx", "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    //JSON解析数据
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TemplateDetailActivity.TAG, "h返回:" + response);
                    if (ResponseUtils.isSuccess(response)) {
                        Gson gson = new Gson();
                        VideoResponse videoResponse = gson.fromJson(response, VideoResponse.class);
                        if (videoResponse.getRows() != null) {
                            // Rows are appended, not replaced, so a second successful call would
                            // list them twice.
                            videoInfoList.addAll(videoResponse.getRows());
                            detailAdapter.updateData(videoInfoList);
                            Log.d("xxxxxxx", "长度==============: " + videoInfoList.size());
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e("xxxxxxx", "h返回:" + e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "requestCode = " + requestCode);
        // Every result is also handed to UMShareAPI, so its own flows started from this screen get
        // their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                TemplateDetailActivity.this.supportFinishAfterTransition();
                break;
            case R.id.templ_download_btn:
                // The order of checks matters: an existing download always wins, even for VIP
                // users.
                if(downFlag) {
                    // 查看记录
                    toHistoryActivity();
                }else {
                    if (showFlag) {// 查看原文件
                        requestPermission();
                    } else {
                        // 查看原文件提示
                        selectTips(2);
                    }
                }

                break;
            default:
                break;
        }
    }

    //开通VIP提示
    /**
     * @param type 2：查看原文件提示开通VIP
     */
    private void selectTips(int type) {
        // With the pay switch off, everyone may download. With it on, only VIP users proceed and
        // the others are sent to the recharge page.
        boolean openPayFlag = InitSwitchConfig.isOpenPayFlag();//支付开关
        if (openPayFlag) {// 支付开关开启
            boolean vipUser = LoginUtils.isVipUser();
            if (vipUser) {
                requestPermission();
            } else {// 开通会员页面
                goToRechage(type);
            }
        } else {
            requestPermission();
        }
    }


    /**
     * 下载ppt
     */
    public void toDownload(String url) {
        try {
            String suffix = ".ppt";
            // The extension is taken from the last dot of the last path segment, without the query.
            // For example, "…/a/b.pptx?v=2" gives ".pptx". No dot, or a dot only at index 0, keeps
            // ".ppt".
            String name = EmptyUtils.isNotEmpty(url) ? Uri.parse(url).getLastPathSegment() : null;
            if(EmptyUtils.isNotEmpty(name) && name.indexOf(".") > 0) {
                suffix = name.substring(name.lastIndexOf("."));
            }
            // A millisecond timestamp names the file, so repeated downloads of the same template
            // land in separate files instead of overwriting.
            String fileName = System.currentTimeMillis()+"";
            // 下载路径
            String dirPath = FileUtil.getCachePath();
            fileName += suffix;
            promptDialog.showLoading("文件下载中....");
            // fileName is reassigned above, so the anonymous listeners capture this effectively
            // final copy instead.
            String finalFileName = fileName;
            // Tagged "downloadPtt" so the request can be found by that tag in the networking
            // library.
            AndroidNetworking.download(url, dirPath, fileName)
                    .setTag("downloadPtt")
                    .setPriority(Priority.MEDIUM)
                    .setPercentageThresholdForCancelling(50)
                    .build()
                    .setDownloadProgressListener(new DownloadProgressListener() {
                        @Override
                        public void onProgress(long bytesDownloaded, long totalBytes) {
                            LogUtil.d(TAG, " bytesDownloaded " + bytesDownloaded);
                            LogUtil.d(TAG, " totalBytes " + totalBytes);
                            // The ratio is computed in float, e.g. 512/2048 = 0.25 → "25%". An unknown
                            // (negative) or zero totalBytes leaves "文件下载中...." showing.
                            if (totalBytes > 0) {
                                String progress = DecimalFormatUtils.UseApplyPatternMethodFormat("#.##%", bytesDownloaded*1.0f/totalBytes);
                                promptDialog.showLoading("下载进度..."+progress);
                            }
                        }
                    }).startDownload(new DownloadListener() {
                @Override
                public void onDownloadComplete() {
                    LogUtil.d(TAG, " onDownloadComplete ");
                    LogUtil.d(TAG, dirPath +"/" +finalFileName);
                    // downFlag and localPath are set before saveData because the record reads
                    // localPath. Setting downFlag also stops a second tap from starting another
                    // download.
                    downFlag = true;
                    localPath = dirPath +"/" +finalFileName;
                    promptDialog.showSuccess("下载成功");
                    saveData();
                    templ_download_btn.setText("查看记录");
                }
                @Override
                public void onError(ANError error) {
                    LogUtil.d(TAG, " ANError ");
                    // downFlag stays false, so tapping the button again retries the whole
                    // permission and download path.
                    promptDialog.showError("下载失败");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Persists one DownloadRecord for the finished download. isDownload later finds it by sourceId
     * on the next visit.
     */
    private void saveData() {
        // 保存记录数据
        try {
            LogUtil.d(TAG, "保存生成记录...");
            DownloadRecord record = new DownloadRecord();
            record.setSourceId(String.valueOf(videoId));
            record.setCoverImage(coverImage);
            record.setSourceUrl(sourceUrl);
            record.setSourceTitle(sourceTitle);
            // The duration extra is stored in the description column.
            record.setSourceDesc(sourceDuration);
            record.setSourceKeyWords(sourceKeywords);
            // createDate is the key isDownload sorts by.
            record.setCreateDate(new Date());
            record.setUpdateDate(new Date());
            record.setLocalPath(localPath);
            MyApplication.getDaoSession().getDownloadRecordDao().insert(record);
        } catch (Exception e) {
            // A failed insert is only logged. The button still reads "查看记录" now, but the next
            // visit will not find a record.
            LogUtil.e(TAG, "保存生成记录出错..." + e.getMessage());
        }
    }

    private void toHistoryActivity() {
        Intent intent = new Intent(TemplateDetailActivity.this, HistoryListActivity.class);
        startActivity(intent);
    }

    private void goToRechage(int type) {
        Intent intent = new Intent(TemplateDetailActivity.this, RechargeActivity.class);
        startActivity(intent);
    }


    /**
     * Both storage permissions are requested together, and allGranted runs only when every one of
     * them is held.
     */
    private static final String[] EXTERNAL_STORAGE =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int RC_EXTERNAL_STORAGE_PERM = 123;
    //动态适配权限
    private void requestPermission() {
        boolean havePermission = true;
        //如果当前系统版本>6.0，则申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            havePermission = EasyPermissions.hasPermissions(this, EXTERNAL_STORAGE);
            if(!havePermission) {
                // 弹出对话框说明需要权限的理由
                XPopup.Builder builder = new XPopup.Builder(this);
                builder.asConfirm("提示", "需要您授权访问存储权限,用于存储下载的文件",
                        () -> {
                            EasyPermissions.requestPermissions(this,
                                    getString(R.string.rationale_external_storage),
                                    RC_EXTERNAL_STORAGE_PERM, EXTERNAL_STORAGE);
                        }).show();
            }else {
                toDownload(sourceUrl);
            }
        } else {
            toDownload(sourceUrl);
        }
    }


    /**
     * Fetches a video ad configuration and plays it through AdCommonUtils. Only a valid reward
     * continues into the permission and download path.
     */
    private void getPlatformAdVideo() {
        try {
            ReqPlatAdBean reqBean = new ReqPlatAdBean();
            reqBean.setAdType("video");
            reqBean.setAppId("word_process");
            reqBean.setAdsenseCode("YOUR_ADSENSE_CODE");
            reqBean.setAppCode("2.1.4");
            RequestPlatAd.getAdsenseData(reqBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("xxxxxx", "ERROR:" + e.getMessage());
                }
                @Override
                public void onResponse(String response, int id) {
                    //JSON解析数据
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.d("xxxxxxx", "返回" + response);
                    if (ResponseUtils.isSuccess(response)) {
                        Gson gson = new Gson();
                        final RespPlatAdBean respBean = gson.fromJson(response, RespPlatAdBean.class);
                        if (respBean != null) {
                            if (respBean.getData() != null) {
                                ReqAdParamBean retparams = respBean.getData();
                                retparams.setReqPermission(false);
                                AdCommonUtils.sendAdRequest(retparams, TemplateDetailActivity.this, TemplateDetailActivity.this,
                                        null, new AdCallBackListener() {
                                            @Override
                                            public void success(String message) {// 成功返回
                                                Log.d("xxxxxxx", "success: =======");
                                                // Unless the ad reports a valid reward, closing it
                                                // does not start a download.
                                                if (retparams.isRewardValid()) {
                                                    requestPermission();
                                                    // Bar styling is set again here to match the styling
                                                    // applied in onCreate.
                                                    StatusBarUtil.setNavbarColor(TemplateDetailActivity.this);
                                                    StatusBarUtil.setStatusBar(TemplateDetailActivity.this, R.color.color_00000000);
                                                }
                                            }
                                            @Override
                                            public void fail(String message) {
                                                Log.d("xxxxxxx", "fail: " + message);
                                                // Load failures, errors and timeouts only show a
                                                // toast. The user must tap again to retry.
                                                Toast.makeText(TemplateDetailActivity.this, "广告加载失败", Toast.LENGTH_SHORT).show();
                                            }
                                            @Override
                                            public void error(String message) {
                                                Log.d("xxxxxxx", "error: ===============" + message);
                                                Toast.makeText(TemplateDetailActivity.this, "广告加载错误", Toast.LENGTH_SHORT).show();
                                            }
                                            @Override
                                            public void onTimeout(String message) {
                                                Log.d("xxxxxxx", "onTimeout: =========");
                                                Toast.makeText(TemplateDetailActivity.this, "广告加载超时", Toast.LENGTH_SHORT).show();
                                            }
                                            @Override
                                            public void close(String message) {
                                                Log.d("xxxxxxx", "close: ");
                                            }
                                        }, false);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        //用户选择了拒绝授权并且点击不再询问选项，弹出设置页面供用户手动改变权限
        // 1.引导用户至设置页手动授予权限
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("需要读写权限")
                    .setRationale("没有读写权限，无法下载模板。请打开“应用程序设置”界面修改应用程序权限。")
                    .build()
                    .show();
        }

    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        LogUtil.d(TAG, "用户看到我们的提示选择了继续申请权限:" + requestCode);
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        LogUtil.d(TAG, "用户看到我们的提示依然选择了残忍拒绝:" + requestCode);
    }

    @AfterPermissionGranted(RC_EXTERNAL_STORAGE_PERM)
    public void allGranted() {
        LogUtil.d(TAG, "请求的权限全部被允许时调用调用此方法");
        toDownload(sourceUrl);
    }



}
