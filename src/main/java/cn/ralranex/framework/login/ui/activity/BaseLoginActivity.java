/*
 * Provides the phone-and-password login screen as an abstract activity; subclasses supply register
 * navigation, status bar styling and the LoginListener callbacks. onCreate inflates the layout,
 * then initView binds the views and calls setStatusBar, then initListener wires the clicks, so
 * listeners attach only after every view exists. The login button runs toLogin, which calls
 * onStart, validates the input, sends a ReqLoginBean through RequestLogin and ends in either
 * onComplete followed by closing the screen, or onError with a message.
 */
package cn.ralranex.framework.login.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.ralranex.framework.login.listener.LoginListener;
import cn.ralranex.login.R;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.RespCommon;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqLoginBean;
import com.galrera.framework.bean.resp.RespLoginBean;
import com.galrera.framework.request.RequestLogin;
import com.galrera.framework.util.ValidUtils;

import okhttp3.Call;

/**
 * 登陆界面
 * */
public abstract class BaseLoginActivity extends AppCompatActivity implements LoginListener {

    protected static final String TAG = "Login";

    /**
     * Bound in initView and null before onCreate runs; package-private, so subclasses in this
     * package can reach them.
     */
    EditText et_phone, et_password;
    ImageView iv_close;
    Button bt_login;
    TextView tv_register;
    ImageView iv_login_qq, iv_login_weuxin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initListener();
    }

    private void initView(){
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        iv_close = findViewById(R.id.iv_close);
        bt_login = findViewById(R.id.bt_login);
        tv_register = findViewById(R.id.tv_register);
        iv_login_qq = findViewById(R.id.iv_login_qq);
        iv_login_weuxin = findViewById(R.id.iv_login_weuxin);
        setStatusBar();
    }

    private void initListener(){
        iv_close.setOnClickListener(view -> supportFinishAfterTransition());
        bt_login.setOnClickListener(view -> toLogin());
        // Opens the subclass's register screen and closes this one, so the two screens replace
        // each other rather than stacking.
        tv_register.setOnClickListener(view -> {
            startRegisterActivity();
            supportFinishAfterTransition();
        });
        iv_login_qq.setOnClickListener(view -> loginFromQQ());
        iv_login_weuxin.setOnClickListener(view -> loginFromWX());
    }

    /**
     * 执行登陆操作
     */
    private void toLogin(){
        try {
            // onStart fires before validation, so each rejection below reaches the subclass as
            // onError after onStart; progress shown in onStart must be cleared in onError.
            onStart("登录中...");
            String phone = et_phone.getText().toString(),password = et_password.getText().toString();
            // Checks run in order: empty phone, then phone format via ValidUtils, then empty
            // password. An empty phone therefore gets its own message rather than the format one,
            // and the first failure returns before any request is built.
            if(TextUtils.isEmpty(phone)){
                onError("手机号不能为空");
                return;
            }
            if(!ValidUtils.isPhone(phone)){
                onError("请检查手机号是否正确");
                return;
            }
            if(TextUtils.isEmpty(password)){
                onError("密码不能为空");
                return;
            }
            ReqLoginBean reqLoginBean = new ReqLoginBean();
            reqLoginBean.setPassword(password);
            reqLoginBean.setAppId(CommonUtils.getMyAppId());
            reqLoginBean.setAccountType("0");
            reqLoginBean.setLoginAccount(phone);
            // Outer callbacks are qualified with BaseLoginActivity.this because the callback's own
            // onError(Call, Exception, int) hides the outer onError(String) name.
            RequestLogin.login(reqLoginBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    BaseLoginActivity.this.onError("登陆失败，请重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    boolean isSuccess = ResponseBaseUtils.isSuccess(response);
                    RespLoginBean loginBean = null;
                    String msgStr = null;
                    if (isSuccess) {
                        // Gson returns null for an empty body, which leads to the generic failure
                        // message instead of onComplete.
                        loginBean = new Gson().fromJson(response, RespLoginBean.class);
                        msgStr = loginBean == null ? "登陆失败，请重试" : null;
                    } else {
                        // On failure the server's msg is shown, and an empty msg, an empty body or
                        // a body that is not JSON falls back to a generic text.
                        RespCommon respCommon;
                        try {
                            respCommon = new Gson().fromJson(response, RespCommon.class);
                        } catch (JsonSyntaxException e) {
                            respCommon = null;
                        }
                        msgStr = respCommon == null || TextUtils.isEmpty(respCommon.getMsg()) ? "登陆失败，请求异常，稍后重试" : respCommon.getMsg();
                    }
                    // A non-null bean means success: onComplete runs at once and the screen closes
                    // 2000 ms later. new Handler() binds to the calling thread's Looper, so this
                    // path needs one on the thread delivering the response.
                    if (loginBean != null) {
                        BaseLoginActivity.this.onComplete(loginBean);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                supportFinishAfterTransition();
                            }
                        }, 2000);
                    } else {
                        BaseLoginActivity.this.onError(msgStr);
                    }
                }
            });
        }catch (Exception e){
            onError("登陆失败，请重试");
        }
    }

    protected abstract void startRegisterActivity();
    protected abstract void setStatusBar();
}
