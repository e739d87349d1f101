/*
 * Hosts the four-page main screen: a ViewPager whose fragments are chosen once in initView, and a
 * bottom TabLayout whose selection drives the pager. onCreate styles the status bar and builds the
 * pages. It then registers on the default EventBus, runs device registration and a login refresh,
 * shows an optional ad and starts an update check. String events switch pages on the main thread.
 * NoteEventMsg events are applied to the note database through DaoManager on a background thread
 * and may answer with a NoteSaveEventMsg.
 */
package com.galrera.wordprocess.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.ad.AdCommonUtils;
import com.galrera.framework.ad.AdVideoCallBackListener;
import com.galrera.framework.ad.ReqAdParamBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqPlatAdBean;
import com.galrera.framework.bean.req.ReqVersion;
import com.galrera.framework.bean.resp.RespPlatAdBean;
import com.galrera.framework.request.RequestPlatAd;
import com.galrera.framework.util.UpdateChecker;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.wordprocess.config.FunSwithConfig;
import com.galrera.wordprocess.ui.fragment.ClassFragment;
import com.galrera.wordprocess.ui.fragment.DocFragment;
import com.galrera.wordprocess.ui.fragment.MineFragment;
import com.galrera.wordprocess.ui.fragment.ModelFragment;
import com.galrera.wordprocess.ui.fragment.NewHomeFragment;
import com.galrera.wordprocess.util.AdToponUtils;
import com.galrera.wordprocess.util.DeviceUtils;
import com.galrera.wordprocess.util.DeviceUuidFactory;
import com.galrera.wordprocess.util.InitSwitchConfig;
import com.galrera.wordprocess.util.LogUtil;
import com.galrera.wordprocess.util.newutil.ResponseOfTokenUtil;
import com.galrera.wordprocess.util.newutil.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wordpress.android.editor.lib.dao.DaoManager;
import org.wordpress.android.editor.lib.dao.Note;
import org.wordpress.android.editor.lib.event.NoteEventMsg;
import org.wordpress.android.editor.lib.event.NoteSaveEventMsg;
import org.wordpress.android.editor.lib.utils.HtmlUtils;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements both EasyPermissions callback interfaces so that the grant, deny and rationale
 * outcomes of the storage request are reported back to this activity.
 */
public class MainActivity extends AppCompatActivity implements
        EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    private static final String TAG = "MainActivity";
    /**
     * Passed when asking for permissions and echoed back in every callback, so the callbacks can
     * tell which request they belong to.
     */
    private final static int RC_EXTERNAL_STORAGE_PERM = 123;
    /**
     * Both storage permissions are checked and requested together, and hasPermissions is true only
     * when every entry is already held.
     */
    private static final String[] EXTERNAL_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    private TabLayout bottomTabView;
    private ViewPager vp_fragment;
    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Insertion order fixes the tab indexes: 0 home, 1 doc or class, 2 model, 3 mine. selectPage
     * and onMessageEvent depend on these positions.
     */
    private List<Fragment> fragmentList;
    private View statusBar;
    /**
     * Assigned in initView and used by the background note handler for every database change.
     */
    private DaoManager daoManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the bar is transparent with dark icons from the first
        // frame; statusBar below is then sized to the bar height.
        ImmersionBar.with(this).statusBarAlpha(0.0f).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_main);
        initView();
        // Called on the main thread, so runOnUiThread runs the block at once. Any exception is
        // caught and dropped, so a failure in addDevice also skips updateLogin, but showAd and
        // setUpdateDialog still run.
        runOnUiThread(() -> {
           try {
               DeviceUtils.addDevice(this);
               ResponseOfTokenUtil.updateLogin();
            } catch (Exception e){

            }
        });
        showAd();
        setUpdateDialog();
    }

    private void initView() {
        ZXingLibrary.initDisplayOpinion(this);
        vp_fragment = findViewById(R.id.vp_fragment);
        // With four pages, a limit of 4 keeps every fragment alive once created instead of
        // rebuilding it when the user swipes away.
        vp_fragment.setOffscreenPageLimit(4);
        bottomTabView = findViewById(R.id.bottomTabView);
        statusBar = findViewById(R.id.status_bar);
        StatusBarUtil.setMyBarHeight(statusBar,  this);
        fragmentList = new ArrayList<>();
        fragmentList.add(new NewHomeFragment());
        // The switch is read only once, here, so page 1 is fixed for the life of this activity
        // even if the setting changes later.
        if (FunSwithConfig.getInstance().isFunOpen()){
            fragmentList.add(DocFragment.newInstance());
        }else{
            fragmentList.add(ClassFragment.newInstance());
        }
        fragmentList.add(new ModelFragment());
        fragmentList.add(MineFragment.newInstance());
        // getItem returns the same instances held in fragmentList.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state, even though all pages are kept alive.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        };
        vp_fragment.setAdapter(fragmentPagerAdapter);

        // Needed by both @Subscribe methods below. It is balanced by unregister in onDestroy,
        // which also stops events from reaching a destroyed activity.
        EventBus.getDefault().register(this);
        daoManager = DaoManager.getInstance(this);

        // Only the tab-to-pager direction is wired here: selecting a tab moves the pager to the
        // same index.
        bottomTabView.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp_fragment.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Aligns the tab bar with the pager's first page when the screen opens.
        bottomTabView.getTabAt(0).select();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
    }


    /**
     * Indexes above 3, the last of the four pages, are ignored; for example selectPage(4) returns
     * with no change. A valid index selects the tab, and the tab listener then moves the pager.
     */
    public void selectPage(Integer index) {
        if (index > 3){
            return;
        }
        TabLayout.Tab tab = bottomTabView.getTabAt(index);
        tab.select();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share API first, whatever its request code, so sharing
        // flows receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only request code 2457 with a non-null Intent is handled. isLogin is written to the
        // "loginDb" preferences before the token is read, so the flag is set even when resultKey
        // is missing.
        if(requestCode==2457 && data!=null){
            SharedPreferences settings = getSharedPreferences("loginDb",
                    MODE_PRIVATE);
            SharedPreferences.Editor ed = settings.edit();
            ed.putBoolean("isLogin", true);
            ed.apply();
            try {
                // A null or empty resultKey leaves the stored token unchanged; an exception from
                // reading or storing it is only printed.
                String resultKey = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(resultKey)) {
                    ResponseOfTokenUtil.setUserToken(resultKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    public void requestPermission() {
        // Below API 23 (M), permissions are granted at install time, so nothing is requested
        // there. From API 23 on, the system dialog appears only while a permission is still
        // missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!EasyPermissions.hasPermissions(this, EXTERNAL_STORAGE)) {
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_external_storage), RC_EXTERNAL_STORAGE_PERM, EXTERNAL_STORAGE);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted( int requestCode,  List<String> perms) {
         LogUtil.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied( int requestCode,  List<String> perms) {
         LogUtil.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("您已拒绝授权")
                    .setRationale("程序无法正常运行,请您跳转手动授权")
                    .build()
                    .show();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
         LogUtil.d(TAG, "onRationaleAccepted:" + requestCode);
    }

    @Override
    public void onRationaleDenied(int requestCode) {
         LogUtil.d(TAG, "onRationaleDenied:" + requestCode);
    }

    /**
     * The ad runs only when the ad switch is on and the user is not a VIP; otherwise nothing is
     * requested.
     */
    private void showAd(){
        if (InitSwitchConfig.isOpenAdFlag() && !LoginUtils.isVipUser()){
            new AdToponUtils(this, this, "ddddd").getPlatformAd();
        }
    }

    /**
     * The channel comes from the "app_channel_no" preference and falls back to "oppo" when it is
     * unset. The version code "2.1.4" is sent as the running version.
     */
    private void setUpdateDialog(){
        ReqVersion reqVersionBean = new ReqVersion();
        reqVersionBean.setAppId("YOUR_APP_ID");
        reqVersionBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "oppo"));
        reqVersionBean.setAppCode("2.1.4");
        reqVersionBean.setPackageName("com.galrera.wordprocess");
        UpdateChecker.getInstance(this, reqVersionBean).checkForUpdates();
    }

    /**
     * Builds an ad request and hands the returned ad parameters to AdCommonUtils. The channel
     * falls back to "huawei" here, unlike the update check.
     */
    private void getPlatformAd(){
        try {
            ReqPlatAdBean reqPlatAdBean = new ReqPlatAdBean();
            reqPlatAdBean.setAppCode("2.1.4");
            reqPlatAdBean.setAppId("YOUR_APP_ID");
            reqPlatAdBean.setAdType("inscreen");
            reqPlatAdBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            reqPlatAdBean.setAdsenseCode("YOUR_ADSENSE_CODE");
            String deviceUuid = String.valueOf(
                    DeviceUuidFactory.getInstance(this).getDeviceUuid());
            String aoid = SPUtils.getInstance().getString("app_aoid");
            // Prefers the stored "app_aoid" as the device number; when it is null or empty, the
            // device UUID string is sent instead.
            reqPlatAdBean.setDeviceNo(StringUtils.isEmpty(aoid) ? deviceUuid : aoid);
            RequestPlatAd.getAdsenseData(reqPlatAdBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    LogUtil.e("aaa","ERROR:"+e.getMessage());
                }

                @Override
                public void onResponse(String response, int i) {
                    // The raw body is unwrapped first, and success is checked on the unwrapped
                    // text. Only a parsed response with non-null data reaches the ad call.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    LogUtil.d("aaa","返回"+realResponse);
                    if (ResponseBaseUtils.isSuccess(realResponse)) {
                        RespPlatAdBean respPlatAdBean = new Gson().fromJson(realResponse,
                                RespPlatAdBean.class);
                        if (respPlatAdBean != null && respPlatAdBean.getData() != null) {
                            ReqAdParamBean reqAdParamBean = respPlatAdBean.getData();
                            // Forces a download popup and turns off the ad's own permission
                            // request, whatever the server sent for these fields.
                            reqAdParamBean.setDownloadPopup(true);
                            reqAdParamBean.setReqPermission(false);
                            AdCommonUtils.sendAdRequest(reqAdParamBean, MainActivity.this,
                                    MainActivity.this, null, new AdVideoCallBackListener() {
                                        // Every callback of this listener only writes a debug log;
                                        // none of them changes any state in this activity.
                                        @Override
                                        public void playComplete() {
                                            Log.d("aaa", "playComplete: ");
                                        }

                                        @Override
                                        public void skipped() {
                                            Log.d("aaa", "skipped: ");
                                        }

                                        @Override
                                        public void rewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                            Log.d("aaa", "rewardVerify: ");
                                        }

                                        @Override
                                        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                                            Log.d("aaa", "rewardVerify: ");
                                        }

                                        @Override
                                        public void success(String code) {
                                            Log.d("aaa", "rewardVerify: ");
                                        }

                                        @Override
                                        public void fail(String code) {
                                            Log.d("aaa", "rewardVerify: ");
                                        }

                                        @Override
                                        public void error(String code) {
                                            Log.d("aaa", "rewardVerify: ");
                                        }

                                        @Override
                                        public void onTimeout(String msg) {
                                            Log.d("aaa", "rewardVerify: ");
                                        }

                                        @Override
                                        public void close(String s) {
                                            Log.d("aaa", "rewardVerify: ");
                                        }
                                    }, true);
                        }

                    }
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or sending the request. Network failures
            // arrive in onError instead.
            LogUtil.d("aaa", "getPlatformAd" + e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {

        // Delivered on the main thread because it drives the tabs. "sign" selects page 2
        // (ModelFragment), "doc" page 1, through their tabs so the bar and the pager agree; any
        // other string is ignored.
        switch (msg) {
            case "sign":
                selectPage(2);
                break;
            case "doc":
                selectPage(1);
                break;

            default:
                break;
        }

    }

    /**
     * Subscribes to Object, so under EventBus's default event inheritance it receives every posted
     * event and keeps only NoteEventMsg. BACKGROUND mode keeps the database work off the main
     * thread when an event is posted from it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(Object object) {
        if (object == null) {
            return;
        }
        if (object instanceof NoteEventMsg) {
                NoteEventMsg msg = (NoteEventMsg) object;
                if (msg != null) {
                    // The message type picks the database operation, and any unlisted type is
                    // ignored. For 8001 the note is updated, and when the save type is 1 the
                    // stored note is read back and compared by HTML; only a match posts a save
                    // event with status 8003.
                    switch (msg.getType()) {
                        case 8001:
                            daoManager.updateNote(msg);
                            if (msg.getSaveType() == 1) {
                                Note note = daoManager.findNote(msg.getNoteId());
                                if (HtmlUtils.equalHtml(msg.getHtml(), note.getHtml())) {
                                    sendEditSave(msg, 8003);
                                }
                            }
                            break;
                        case 8005:
                            daoManager.giveUp(msg);
                            break;
                        case 8004:
                            daoManager.setMiddenContents(msg);
                            break;
                        case 80005:
                            // Recovery runs only for a positive history id; 0 or a negative value
                            // leaves the note untouched.
                            if (msg.getHistoryNoteId() > 0) {
                                daoManager.recoveryNote(msg.getHistoryNoteId(), msg.getNoteId());
                            }
                            break;
                        default:
                            break;
                    }
                }
        }
    }

    /**
     * Posts a NoteSaveEventMsg carrying the note id and the given status, or posts nothing when
     * msg is null. The event is posted from the calling thread, which is the background thread
     * when called from the handler above.
     */
    public void sendEditSave(NoteEventMsg msg, int status) {
        if (msg != null) {
            NoteSaveEventMsg noteSaveEventMsg = new NoteSaveEventMsg();
            noteSaveEventMsg.setNoteId(msg.getNoteId());
            noteSaveEventMsg.setType(status);
            EventBus.getDefault().post(noteSaveEventMsg);
        }
    }
}
