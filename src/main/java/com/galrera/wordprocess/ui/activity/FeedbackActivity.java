/*
 * Collects a feedback message and a contact phone number, sends them to the server and closes on
 * success. onCreate calls initView to look up the views and then setData to attach listeners,
 * which depends on those lookups. A text watcher keeps a character counter in step with the
 * comment field. The submit handler checks both fields and fills a ReqFeedBack with the inputs, a
 * device id, the login token and a stored channel number, then posts it via RequsetFeedBack. The
 * reply is unwrapped and parsed as FeedbackAddResp to choose which toast to show.
 */
package com.galrera.wordprocess.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqFeedBack;
import com.galrera.framework.request.RequsetFeedBack;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.wordprocess.http.response.FeedbackAddResp;
import com.galrera.wordprocess.util.DeviceUuidFactory;
import com.galrera.wordprocess.util.ToastUtils;

import okhttp3.Call;

public class FeedbackActivity extends TitleBaseActivity {

    private TextView tv_history;

    private EditText et_comment;

    private TextView tv_number;

    private EditText et_contact;

    private TextView tv_submit;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setData must run after initView, because it attaches listeners to the fields that
        // initView assigns and would hit null references otherwise.
        initView();
        setData();
    }

    private void initView() {
        tv_history = findViewById(R.id.tv_history);

        et_comment = findViewById(R.id.et_comment);

        tv_number = findViewById(R.id.tv_number);

        et_contact = findViewById(R.id.et_contact);

        tv_submit = findViewById(R.id.tv_submit);
    }

    private void setData() {
        // The history link opens FeedbackHistoryActivity on top of this screen without closing it.
        tv_history.setOnClickListener(view -> {
            startActivity(new Intent(FeedbackActivity.this, FeedbackHistoryActivity.class));
        });

        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length over 200 after every edit; e.g. 37 characters gives
                // "37/200".
                tv_number.setText(editable.length() + "/200");
            }
        });

        tv_submit.setOnClickListener(view -> {//提交
            // The checks run in order, empty comment first and then empty contact, so only the
            // first problem is reported. Text made only of spaces counts as filled.
            if (TextUtils.isEmpty(et_comment.getText())) {
                ToastUtils.showShort("内容不能为空！");
                return;
            }
            if (TextUtils.isEmpty(et_contact.getText())) {
                ToastUtils.showShort("联系手机不能为空！");
                return;
            }
            try {
                ReqFeedBack reqFeedBack = new ReqFeedBack();
                reqFeedBack.setApp_id("word_process");
                reqFeedBack.setPhone_num(et_contact.getText().toString());
                reqFeedBack.setFeed_back(et_comment.getText().toString());
                // The device id comes from the DeviceUuidFactory singleton for this activity and
                // is turned into a string with String.valueOf.
                reqFeedBack.setImei(String.valueOf(DeviceUuidFactory.getInstance(FeedbackActivity.this).getDeviceUuid()));
                reqFeedBack.setToken(LoginUtils.getUserToken());
                reqFeedBack.setAppId("word_process");
                // The channel number is read from the default SPUtils store under app_channel_no,
                // with a fixed fallback when that key is unset.
                reqFeedBack.setChannelNumber(SPUtils.getInstance().getString("app_channel_no","Umeng"));
                reqFeedBack.setAppCode("2.1.4");
                RequsetFeedBack.addData(reqFeedBack, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d("xxxxx", "error======= " + e.toString());
                        ToastUtils.showShort("提交失败，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // An empty unwrapped reply gives the generic failure toast. Malformed JSON
                        // is swallowed and leaves addResp null, which also gives the generic
                        // toast. Code "0" shows success and finishes; any other code appends the
                        // server's msg to the failure toast.
                        String response = ResponseBaseUtils.getRealResponse(s);
                        if (!EmptyUtils.isEmpty(response)) {
                            FeedbackAddResp addResp = null;
                            try {
                                addResp = new Gson().fromJson(response, FeedbackAddResp.class);
                            } catch (JsonSyntaxException e) {
                            }
                            if (addResp != null) {
                                if ("0".equals(addResp.getCode())) {
                                    ToastUtils.showShort("提交成功！");
                                    FeedbackActivity.this.finish();
                                } else {
                                    ToastUtils.showShort("提交失败，" + addResp.getMsg());
                                }
                            } else {
                                Log.d("xxxxx", "否则1======= ");
                                ToastUtils.showShort("提交失败，请稍后重试！");
                            }
                        } else {
                            ToastUtils.showShort("提交失败，请稍后重试！");
                            Log.d("xxxxx", "否则2======= ");
                        }
                    }
                });
            } catch (Exception e) {
                // Catches exceptions thrown while building or starting the request and shows the
                // same generic failure toast as a network error.
                ToastUtils.showShort("提交失败，请稍后重试！");
                Log.d("xxxxx", "catch======= " + e.toString());
            }
        });
    }
}
