/*
 * Shows a web page whose address comes from a server config request. onCreate creates the loading
 * dialog, finds the WebView and then calls getData. getData reads the title and keyword from the
 * launching intent, shows the title and posts the request. On a usable response, setData
 * configures the WebView and loads the first entry's config value. The same promptDialog is shown
 * in getData and again in setData, and closes when the page finishes, the request fails or the
 * response holds no entry.
 */
package com.galrera.wordprocess.ui.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.ConfigBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqConfig;
import com.galrera.framework.request.RequestConfig;
import com.galrera.wordprocess.R;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class WebViewActivity extends TitleBaseActivity {
    /**
     * Found in initView; setData needs it, so initView must run before any response can arrive.
     */
    private WebView web_common_view;
    /**
     * Replaced in getData by the intent extra; an absent extra leaves it null rather than empty.
     */
    private String title="";
    private String keyword="";
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before getData, which shows it straight away.
        promptDialog=new PromptDialog(this);
        initView();
        getData();
    }


    @Override
    public int getContentViewId() {
        // Layout resource that must contain web_common_view.
        return R.layout.activity_web_view;
    }

    private void initView() {
        web_common_view = findViewById(R.id.web_common_view);

    }


    @Override
    public void onBackPressed() {
        // Finishes the screen, with any shared-element return transition, rather than stepping
        // back through the WebView's page history.
        supportFinishAfterTransition();
    }

    private void setData(String weburl){
        // Shows the dialog again, now with text; getData already showed it with empty text, and
        // onPageFinished below closes it.
        promptDialog.showLoading("加载中...");
        web_common_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView instead of handing it to another app.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the loading dialog when the page is done, whether it was opened here or
                // in getData.
                promptDialog.dismiss();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时拒绝加载
            }
        });
        // All settings are applied before loadUrl, so the first load already uses them.
        WebSettings webSettings = web_common_view.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webSettings.setAllowFileAccess(true);  //设置可以访问文件
        webSettings.setDomStorageEnabled(true);//启用或禁用DOM缓存
        webSettings.setDatabaseEnabled(true);//启用或禁用H5缓存
        webSettings.setAppCacheEnabled(true);//开启或关闭缓存
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());//缓存数据的存储地址
        webSettings.setBlockNetworkLoads(false);//不阻止从网络加载资源
        webSettings.setJavaScriptEnabled(true);//支持js

        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置缓存模式：优先使用缓存，没有缓存时从网络获取
        webSettings.setDomStorageEnabled(true);//设置适应Html5
        //加载需要显示的网页
        web_common_view.loadUrl(weburl);


    }

    private void getData() {
        promptDialog.showLoading("");
        // The title extra is shown through tv_title; the keyword extra is sent as the lookup key
        // of the config request.
        title=getIntent().getStringExtra("title");
        tv_title.setText(title);
        keyword=getIntent().getStringExtra("keyword");
        Log.d("xxxxx","qudao===="+SPUtils.getInstance().getString("app_channel_no","oppo"));
        try{
            ReqConfig reqConfig=new ReqConfig();
            reqConfig.setAppId("word_process");
            // Channel number is read from the stored app_channel_no preference and falls back to
            // "oppo" when none is stored, the same lookup that is logged above.
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no","oppo"));
            reqConfig.setAppCode("2.1.4");
            reqConfig.setKeyword(keyword);

            // The request runs asynchronously; its result arrives in exactly one of the two
            // callbacks below.
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // The failure is logged, the loading prompt closes and no page is loaded.
                    Log.d("weburl","weburl======: "+e.toString());
                    promptDialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped with ResponseBaseUtils before it is parsed.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    ConfigBean configBean = null;
                    try {
                        // A JsonSyntaxException is only logged and leaves configBean null, which
                        // the check below turns into a closed prompt.
                        configBean = new Gson().fromJson(realResponse, ConfigBean.class);
                    } catch (JsonSyntaxException e) {
                        Log.d("weburl","weburl======: "+e.toString());
                    }
                    // Only the first entry's config value is used as the URL. With an unreadable
                    // body, a null bean, null data or an empty list, nothing is loaded and the
                    // loading prompt closes.
                    if(configBean!=null && configBean.getData()!=null && configBean.getData().size()>0){
                        Log.d("weburl","weburl======: "+configBean.getData().get(0).getConfigValue());
                        setData(configBean.getData().get(0).getConfigValue());
                    }else {
                        promptDialog.dismiss();
                    }

                }
            });


        }catch (Exception e){
            // Logs exceptions thrown while building or sending the request; exceptions in the
            // callbacks are not caught here.
            Log.d("weburl","weburl======: "+e.toString());
        }
    }

}
