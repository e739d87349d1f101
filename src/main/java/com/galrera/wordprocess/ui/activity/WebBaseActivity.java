/*
 * Base activity for editor-style screens. onCreate fixes the order of the hook methods: layout
 * first, then views, action bar, the optional full-page LoadingView, data, and listeners. onResume
 * calls ResumeDatas on every resume. The class keeps the action bar and input-method manager
 * captured during onCreate, and offers helpers for navigation, the soft keyboard and two loading
 * indicators. One indicator is the in-layout LoadingView; the other is a modal XPopup loading
 * dialog.
 */
package com.galrera.wordprocess.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.longtu.base.notice.InitListener;
import com.longtu.base.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.galrera.wordprocess.R;

import org.wordpress.android.editor.lib.flyn.Eyes;
import org.wordpress.android.editor.lib.listener.WifiListener;
import org.wordpress.android.editor.lib.utils.SharedUtils;
import org.wordpress.android.editor.lib.view.LoadingView;

public abstract class WebBaseActivity<T> extends AppCompatActivity implements
        InitListener, View.OnClickListener,WifiListener {

    protected boolean backbool = false;
    private ActionBar actionBar ;
    private InputMethodManager inputMethodManager;
    /**
     * Reused and overwritten by each Jump(Class) call.
     */
    protected Intent intent;
    // 自定义标题加载 view
    private LoadingPopupView loadingPopupView;
    // 主页面加载view
    private LoadingView loadingView;

    /**
     * 定义一些返回Int
     */
    protected static final  int TOAST_INT = 10007,
                                BACK_INT = 10006,
                                TITLE_DISS = 10008,
                                RECOVERY_NOTE=2002;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, fragments restored from the saved state are cleared before the layout is
        // built again.
        if (savedInstanceState != null) {
            // With a null name, POP_BACK_STACK_INCLUSIVE clears the whole restored back stack.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Must precede initViews and initLoading, because both look up views in this layout.
        setContentView();
        Eyes.setStatusBarColor(this, ContextCompat.getColor(this,SharedUtils.getThemeColor(this)));
        initViews();
        // setBar must run before setBar(View) or setTitle, because both need the actionBar field
        // it fills.
        setBar();
        initLoading();
        initDatas();
        setDatas();
        setListener();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen when the action bar's up arrow is pressed.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ResumeDatas();
    }

    private void initLoading() {
        // The loading view is optional. In layouts without R.id.loadingView every loading helper
        // does nothing.
        loadingView=findViewById(R.id.loadingView);
        if(loadingView != null)
            loadingView.setWifiListener(this);
    }



    /**
     * 设置状态栏颜色
     */
    protected void setStatusBackgroundColor(){
        // Reapplies the stored theme color to the status bar and action bar, for use after the
        // theme color changes.
        Eyes.setStatusBarColor(this, ContextCompat.getColor(this,SharedUtils.getThemeColor(this)));
        if (actionBar != null)
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this,SharedUtils.getThemeColor(this))));

    }

    protected void setBar(){
        actionBar=getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this,SharedUtils.getThemeColor(this))));
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Elevation 0 removes the bar shadow. The call exists only from Lollipop on, hence the
            // version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                actionBar.setElevation(0);
            actionBar.setTitle("");
        }
    }

    protected void setBar(View customView){
        if (actionBar != null) {
            actionBar.setCustomView(customView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            // Passing DISPLAY_SHOW_CUSTOM alone replaces all display options, so home, up and
            // title are hidden and the custom view fills the bar.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    protected void setTitle(String title){
        // An empty or null title is ignored, keeping the current one.
        if(! StringUtils.isEmpty(title))
            if(actionBar != null){
                actionBar.setTitle(title);
        }
    }


    @Override
    public void ResumeDatas(){
    }

    @Override
    public void Refresh(){

    }

    public void Jump(Intent intent){
        startActivity(intent);
    }

    public void Jump(Class cls){
        intent = new Intent(this,cls);
        startActivity(intent);
    }

    public void Jump(Intent intent, int status){
        startActivityForResult(intent ,status);
    }

    private void hideLoading(){
        if(loadingView != null && loadingView.getVisibility() == View.VISIBLE){
                loadingView.setVisibility(View.GONE);
        }
    }

    private void  showLoading(){
        if(loadingView != null)
            loadingView.setLoadingVisible();
    }

    protected  void disMissLoading(){
        if(loadingView != null && loadingView.getVisibility() == View.VISIBLE){
            loadingView.setVisibility(View.GONE);
        }
    }

    protected void showTitleLoading(){
        // Only re-shows a popup that was already built and is dismissed. Before
        // showTitleLoading(String) has run, this does nothing.
        if(loadingPopupView != null && loadingPopupView.isDismiss())
            loadingPopupView.show();
    }

    protected void showTitleLoading(String loadtitle ){
        // A new popup is built on every call, with default text for an empty title. Back and
        // outside taps cannot dismiss it, so titleDisMiss must be called.
        if(!StringUtils.isEmpty(loadtitle))
            loadingPopupView= new XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asLoading(loadtitle);
        else
            loadingPopupView= new XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asLoading();
        showTitleLoading();
    }

    protected void titleDisMiss(){
        // Dismisses the popup only while it is showing.
        if(loadingPopupView != null && loadingPopupView.isShow()){
            loadingPopupView.dismiss();
        }
    }

    protected void showInput(View v){
        if(inputMethodManager != null){
            inputMethodManager.showSoftInput(v, 0);
        }
    }

    public void hideInput(){
        if(inputMethodManager != null &&inputMethodManager.isActive()){
            // With no focused view, getCurrentFocus returns null and the resulting exception is
            // swallowed, so nothing happens.
            try {
                inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), 0);
            } catch (Exception e){

            }
        }
    }

    protected void toggleInput() {
        if(inputMethodManager != null){
            inputMethodManager.toggleSoftInput(0, 0);
        }
    }

}
