/*
 * Lets the user redeem a typed coupon code against the server and reports the outcome. onCreate
 * styles the bars, builds the prompt dialog and calls initView, which wires the back arrow and
 * submit button to onClick and may show a description supplied by the caller. Pressing submit goes
 * through submitCoupon, which rejects an empty field before sendMsg posts the trimmed code through
 * RequestCoupon. The callback parses the unwrapped reply as a CommonResp. Code "0" shows a confirm
 * popup that leads to WelfareActivity; anything else shows the server message or a generic
 * failure.
 */
package com.galrera.wordprocess.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.http.response.CommonResp;
import com.galrera.wordprocess.http2.request.RequestCoupon;
import com.galrera.wordprocess.system.StatusBarUtil;
import com.galrera.wordprocess.ui.widget.JustifyTextView;
import com.galrera.wordprocess.util.LogUtil;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class CouponActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "CouponActivity";
    /**
     * Set to this activity in onCreate; the network and popup callbacks use it to build XPopup
     * dialogs and WelfareActivity intents.
     */
    private Context mContext;
    private ImageView ivBack;
    private PromptDialog promptDialog;
    private EditText coupon_txt;
    private JustifyTextView tv_desc;
    private TextView coupon_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        // Created here and reused by submitCoupon and every sendMsg branch for error prompts and
        // for the dismiss after a reply.
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000L);
        mContext = this;
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        coupon_txt = findViewById(R.id.coupon_txt);

        coupon_btn = findViewById(R.id.coupon_btn);
        coupon_btn.setOnClickListener(this);

        tv_desc = findViewById(R.id.tv_desc);
        try {
            // The description comes from the launching intent's sourceDesc extra. It replaces the
            // layout text only when it has non-whitespace content, so null, "" or "   " keep the
            // default text.
            String sourceDesc = getIntent().getStringExtra("sourceDesc");
            if (!StringUtils.isTrimEmpty(sourceDesc)) {
                tv_desc.setText(sourceDesc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // The back arrow and the submit button share this listener, and the views are told apart
        // by id.
        switch (v.getId()) {
            case R.id.coupon_btn:
                submitCoupon();
                break;
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back takes the same supportFinishAfterTransition path as the arrow, so both exits
        // behave alike.
        supportFinishAfterTransition();
    }

    private void submitCoupon() {
        // Only an empty field is rejected here; a field of spaces passes and is trimmed to "" by
        // sendMsg before sending.
        if (TextUtils.isEmpty(coupon_txt.getText())) {
            promptDialog.showError("请输入兑换码");
            return;
        }
        sendMsg();
    }

    private void sendMsg() {
        try {
            // The code is trimmed before sending, e.g. " AB12 " goes out as "AB12". The
            // surrounding catch handles exceptions raised while reading the field or starting the
            // request, and shows the same failure prompt as onError.
            RequestCoupon.checkData(coupon_txt.getText().toString().trim(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    promptDialog.showError("兑换失败");
                }

                @Override
                public void onResponse(String s, int i) {
                    // The raw body is first unwrapped by ResponseBaseUtils and then parsed; if
                    // Gson yields null, the reply goes to the failure branch.
                    String resp = ResponseBaseUtils.getRealResponse(s);
                    promptDialog.dismiss();
                    LogUtil.e(TAG, "resp : " + resp);
                    CommonResp response = new Gson().fromJson(resp, CommonResp.class);
                    // Success requires a parsed response whose code is exactly the string "0"; any
                    // other code, or a missing code, is treated as failure.
                    if (null != response && "0".equals(response.getCode())) {
                        // The confirm and cancel listeners both open WelfareActivity with the same
                        // sourceTitle extra, so closing the success popup either way leads there.
                        new XPopup.Builder(mContext)
                                .asConfirm("提示", "兑换成功,马上去使用", "", "确定"
                                        , new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                Intent intent = new Intent(mContext, WelfareActivity.class);
                                                intent.putExtra("sourceTitle", "活动");
                                                startActivity(intent);
                                            }
                                        }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        Intent intent = new Intent(mContext, WelfareActivity.class);
                                        intent.putExtra("sourceTitle", "活动");
                                        startActivity(intent);
                                    }
                                }, false)
                                .show();
                    } else {
                        // The failure text prefers the server's msg when it is non-empty and falls
                        // back to the generic message otherwise. The popup's confirm listener does
                        // nothing and no cancel listener is passed, so the popup only closes.
                        String msg = "兑换失败";
                        if (null != response && !TextUtils.isEmpty(response.getMsg())) {
                            msg = response.getMsg();
                        }
                        new XPopup.Builder(mContext)
                                .asConfirm("提示", msg, "", "确定"
                                        , new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                            }
                                        }, null, false)
                                .show();
                    }

                }
            });
        } catch (Exception e) {
            promptDialog.showError("兑换失败");
        }

    }
}
