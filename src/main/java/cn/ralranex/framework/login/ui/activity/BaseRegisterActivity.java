/*
 * Provides the phone registration screen as an abstract activity; subclasses supply login
 * navigation, status bar styling and the RegisterListener callbacks. onCreate inflates the layout,
 * binds the views (calling setStatusBar last) and then wires the clicks. The register button runs
 * toRegister, which calls onStart, fills a ReqRegisterBean, validates the three fields and sends
 * it through RequestRegister. The response becomes either onComplete with a RespLoginBean followed
 * by closing the screen, or onError with a message.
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

import cn.ralranex.framework.login.listener.RegisterListener;
import cn.ralranex.login.R;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.RespCommon;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqRegisterBean;
import com.galrera.framework.bean.resp.RespLoginBean;
import com.galrera.framework.request.RequestRegister;
import com.galrera.framework.util.ValidUtils;

import okhttp3.Call;

public abstract class BaseRegisterActivity extends AppCompatActivity implements RegisterListener {

    protected static final String TAG = "Register";

    /**
     * Phone, password and repeated password inputs, bound in initView and null until onCreate has
     * run.
     */
    EditText reg_phone, reg_password, reg_r_password;
    ImageView iv_close;
    Button bt_register;
    TextView tv_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        initListener();
    }

    private void initView(){
        reg_phone= findViewById(R.id.et_reg_phone);
        reg_password = findViewById(R.id.et_reg_password);
        reg_r_password = findViewById(R.id.et_reg_r_password);
        iv_close = findViewById(R.id.iv_close);
        bt_register = findViewById(R.id.bt_register);
        tv_login = findViewById(R.id.tv_login);
        setStatusBar();
    }

    private void initListener(){
        iv_close.setOnClickListener(view -> supportFinishAfterTransition());

        bt_register.setOnClickListener(view -> toRegister());
        // Opens the subclass's login screen and closes this one, so the two screens swap instead
        // of stacking.
        tv_login.setOnClickListener(view -> {
            startLoginActivity();
            supportFinishAfterTransition();
        });
    }

    private void toRegister() {
        try {
            // onStart comes before any check, so a rejected form still reaches the subclass as
            // onStart followed by onError.
            onStart("注册中...");
            ReqRegisterBean reqRegisterBean = new ReqRegisterBean();
            reqRegisterBean.setAppId(CommonUtils.getMyAppId());
            String password = reg_password.getText().toString();
            String r_password = reg_r_password.getText().toString();
            String phone = reg_phone.getText().toString();
            // The bean is filled before validation, with the phone also used as the nickname; it
            // is only sent once every check below passes.
            reqRegisterBean.setPhoneNumber(phone);
            reqRegisterBean.setPassWord(password);
            reqRegisterBean.setNickName(phone);
            // Checks in order: any empty field, phone format via ValidUtils, then equal passwords.
            // For example "abc123" and "abc124" pass the first two and stop at the mismatch; an
            // empty phone gets the empty-field message, never the format one.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || TextUtils.isEmpty(r_password)) {
                onError("用户名或密码不能为空");
                return;
            }
            if (!ValidUtils.isPhone(phone)) {
                onError("请检查手机号是否正确");
                return;
            }
            if (!password.equals(r_password)) {
                onError("密码输入不一致，请重新输入");
                return;
            }
            // Outer callbacks are qualified with BaseRegisterActivity.this because the callback's
            // own onError(Call, Exception, int) hides onError(String).
            RequestRegister.getData(reqRegisterBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    BaseRegisterActivity.this.onError("注册失败，请重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    boolean isSuccess = ResponseBaseUtils.isSuccess(response);
                    RespLoginBean loginBean = null;
                    String msgStr = null;
                    if (isSuccess) {
                        // A null result from Gson, as for an empty body, leads to the generic
                        // failure message.
                        loginBean = new Gson().fromJson(response, RespLoginBean.class);
                        msgStr = loginBean == null ? "注册失败，请重试" : null;
                    } else {
                        // On failure the server's msg is shown, and an empty msg, an empty body or
                        // a body that is not JSON falls back to a generic text.
                        RespCommon respCommon;
                        try {
                            respCommon = new Gson().fromJson(response, RespCommon.class);
                        } catch (JsonSyntaxException e) {
                            respCommon = null;
                        }
                        msgStr = respCommon == null || TextUtils.isEmpty(respCommon.getMsg()) ? "注册失败，请求异常，稍后重试" : respCommon.getMsg();
                    }
                    // On success onComplete runs first and the screen closes 2000 ms later; new
                    // Handler() uses the calling thread's Looper.
                    if (loginBean != null) {
                        BaseRegisterActivity.this.onComplete(loginBean);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                supportFinishAfterTransition();
                            }
                        }, 2000);
                    } else {
                        BaseRegisterActivity.this.onError(msgStr);
                    }
                }
            });
        }catch (Exception e){
            onError("注册失败，请重试");
        }
    }

    protected abstract void startLoginActivity();

    protected abstract void setStatusBar();
}
