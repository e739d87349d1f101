/*
 * Shows either a web page whose address is stored in shared preferences under "frequently" or a
 * plain text view, chosen by the boolean extra "frequentlyBoole". onCreate sets up the immersive
 * status bar, binds views through ButterKnife, pads the top bar and configures the pull-to-refresh
 * container in initView before deciding which view to show. setData installs a WebViewClient that
 * keeps link loads inside the WebView and cancels loads with certificate errors, then configures
 * WebSettings and loads the stored address. Tapping the back image closes the activity.
 */
package com.galrera.wordprocess.ui.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.util.newutil.StatusBarUtil;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class FrequentlyActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.web_common_view)
    WebView webPrivacy;
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.topBar)
    View topBar;
    @BindView(R.id.smoothRefreshLayout_test_scale_effect)
     SmoothRefreshLayout refreshLayout;
    @BindView(R.id.txtFrequently)
    TextView txtFrequently;

    private boolean  frequentlyBoole=false;
    private String frequently = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.transparent)
                .autoDarkModeEnable(true)
                .init();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_frequently);
        // Must follow setContentView so the annotated fields find their views, and must come
        // before initView, which uses refreshLayout.
        ButterKnife.bind(this);
        StatusBarUtil.setMyBarHeight(topBar,this);
        initView();

        // Defaults to false, so without the extra only the text view is shown.
        frequentlyBoole=getIntent().getBooleanExtra("frequentlyBoole", false);
        Log.d("TAG", "frequently2: "+frequentlyBoole);
        if (frequentlyBoole){
            refreshLayout.setVisibility(View.VISIBLE);
            txtFrequently.setVisibility(View.GONE);
            // The WebView is configured and loaded only on this path.
            setData(SPUtils.getInstance().getString("frequently", ""));
        }else {
            refreshLayout.setVisibility(View.GONE);
            txtFrequently.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        refreshLayout.setDisableLoadMore(false);
        // 设置刷新模式
        refreshLayout.setMode(1);
        // 设置关闭头部/底部时间为550ms
        refreshLayout.setDurationToClose(550);
        // 设置回弹拉及过界自定义动画插值器
        Interpolator interpolator = t -> {
            float x = t - 1.0f;
            return (float) (x * x * (x * 2.7 + 1.7) + 1);
        };
        refreshLayout.setSpringBackInterpolator(interpolator);

    }

    private void setData(String pageUrl) {
        webPrivacy.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps navigation inside this
                // WebView rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops loading any page whose certificate fails verification.
                handler.cancel();
            }
        });
        // 配置客户端设置
        WebSettings settings = webPrivacy.getSettings();
        settings.setJavaScriptEnabled(true);
        // 告诉js，去打开一个新的窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);//设定webview的大小
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);        //设置支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        // The app cache lives in the app's own cache directory.
        settings.setAppCachePath(getCacheDir().getAbsolutePath());  //缓存路径设置
        settings.setBlockNetworkLoads(false);    //设置在加载页面资源时，阻塞那些网络资源       不阻塞 false  阻塞 true
        //开启js支持
        settings.setJavaScriptEnabled(true);
        //设置该属性，可以拿到 localstorage
        settings.setDomStorageEnabled(true);

        // The stored string is the page address.
        webPrivacy.loadUrl(pageUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @OnClick({R.id.imageBack})
    public void onClick(View v) {
        // ButterKnife's binding routes taps on imageBack here through @OnClick.
        switch (v.getId()) {
            case R.id.imageBack:
                this.supportFinishAfterTransition();
                break;
        }
    }
}
