/*
 * Shows a two-column grid of template rows fetched for one of four tabs, and asks for a login
 * before a row's detail screen can open. onCreateView builds the views and an adapter over the
 * shared list, loads the first tab, then wires the tab and item clicks. Each tab click recolors
 * the titles, shows one underline, records the tab in type and calls getData, which refills list
 * in place and notifies the adapter. Login runs through an activity started with request code
 * 2457, and onActivityResult stores the token it returns. The third-party auth listener passes a
 * result that carries an openid to sendLogin, which stores the token when the server reports
 * success.
 */
package com.galrera.wordprocess.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.RespCommon;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqLoginBean;
import com.galrera.framework.bean.resp.RespLoginBean;
import com.galrera.framework.request.RequestLogin;
import com.galrera.framework.ui.LoginBaseActivity;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.api.AppService;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.wordprocess.auth.LoginWidget;
import com.galrera.wordprocess.bean.VideoResponse;
import com.galrera.wordprocess.ui.activity.TemplateDetailActivity;
import com.galrera.wordprocess.ui.adapter.ModelAdapter;
import com.galrera.wordprocess.util.LogUtil;
import com.galrera.wordprocess.util.SizeUtils;
import com.galrera.wordprocess.util.newutil.ResponseOfTokenUtil;
import com.galrera.wordprocess.util.newutil.ResponseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ModelFragment extends Fragment {
    private PromptDialog promptDialog;
    private LoginWidget mSharePlatform;
    private LinearLayout layout1;
    private LinearLayout layout2;
    private LinearLayout layout3;
    private LinearLayout layout4;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private RecyclerView rvModel;
    /**
     * Shared with the adapter and refilled in place by getData, so it must stay this same object;
     * item clicks read rows from it by position.
     */
    private List<VideoResponse.Row> list = new ArrayList<>();
    private ModelAdapter adapter;
    /**
     * Selected tab, 1 to 4. It starts at 1 to match the first load in initData, and a click on the
     * tab already selected does nothing.
     */
    private int type=1;
    /**
     * Holds the most recent list request; the response callback compares against it to drop
     * answers from earlier requests.
     */
    private retrofit2.Call<VideoResponse> modeCall;
    private static final String TAG="ItemPopupMenu";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root is not attached here; the fragment manager
        // attaches the returned view.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_model, null);
        // initView must run first, because initData's callback and initListen both use the adapter
        // it creates and would hit a null adapter otherwise.
        initView(inflate);
        initData();
        initListen();

        return inflate;
    }

    private void initListen() {
        // All four tab handlers follow the same steps: ignore a click on the current tab, color
        // its own title as selected and the other three as plain, show only its underline, set
        // type, then fetch. Tabs 1 to 4 pass 3503, 3502, 3501 and 3500 to getData.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type!=1){
                    tv1.setTextColor(getResources().getColor(R.color.color_tabTitle_selected));
                    tv2.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                    tv3.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                    tv4.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                    view4.setVisibility(View.GONE);
                    // type changes before the request goes out, so a second click on the same tab
                    // during loading is ignored.
                    type=1;
                    getData(3503);
                }

            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type!=2){
                    tv2.setTextColor(getResources().getColor(R.color.color_tabTitle_selected));
                    tv1.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                    tv3.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                    tv4.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                    view2.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                    view4.setVisibility(View.GONE);
                    type=2;
                    getData(3502);
                }
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type!=3){
                    tv3.setTextColor(getResources().getColor(R.color.color_tabTitle_selected));
                    tv2.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                    tv1.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                    tv4.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                    view3.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view4.setVisibility(View.GONE);
                    type=3;
                    getData(3501);
                }
            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type!=4){
                    tv4.setTextColor(getResources().getColor(R.color.color_tabTitle_selected));
                    tv2.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                    tv3.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                    tv1.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                    view4.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    type=4;
                    getData(3500);
                }
            }
        });
        // The position indexes list directly because the adapter was constructed on that list.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, final int position) {
                // A logged-out click only opens the login screen; it is not replayed after login,
                // so the user has to tap the row again.
                boolean isLogin= LoginUtils.isLogin();
                if (!isLogin){
                    loginDialog();
                }else {

                    Intent intent =new Intent(getActivity(), TemplateDetailActivity.class);
                    final VideoResponse.Row rowsDTO=list.get(position);
                    // The id goes in as a String, so the receiver must read "sourceId" as a string
                    // extra; the other extras pass the row fields unchanged.
                    intent.putExtra("sourceId", String.valueOf(rowsDTO.getVideoId()));
                    intent.putExtra("sourceUrl", rowsDTO.getLink());
                    intent.putExtra("coverImage", rowsDTO.getCoverImage());
                    intent.putExtra("sourceTitle", rowsDTO.getTitle());
                    intent.putExtra("sourceKeywords", rowsDTO.getKeywords());
                    intent.putExtra("sourceDuration", rowsDTO.getDuration());
                    startActivity(intent);
                }


            }
        });
    }

    private void loginDialog() {
        authLogin();
    }
    /**
     * Opens the login activity with request code 2457, the same code onActivityResult checks. The
     * "resultKey" extra names the key under which the returned token is read back. The channel
     * number comes from SPUtils and falls back to "Umeng" when unset.
     */
    public void authLogin() {
        Intent intent = new Intent(requireActivity(), LoginBaseActivity.class);
        intent.putExtra("myAppId", "YOUR_APP_ID");
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        SPUtils spUtils = SPUtils.getInstance();
        String channelNo = spUtils.getString("app_channel_no", "Umeng");
        intent.putExtra("channelNo", channelNo);
        intent.putExtra("appVersion", "2.1.4");
        intent.putExtra("platform", "android");
        // Started from the fragment rather than the activity, so the result is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(intent, 2457);
    }
    /**
     * Receives the outcome of a third-party authorization: a result with an openid goes on to
     * sendLogin, while errors, cancels and results without an openid show a prompt.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtil.d(TAG, "onStart" + platform);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtil.d(TAG, "onComplete map" + (data != null ? data.keySet() : null));
            LogUtil.d(TAG, "onComplete" + platform);
            // A null map or an empty openid counts as a failed authorization, the same as onError.
            if (data != null && !TextUtils.isEmpty(data.get("openid"))) {
                // The LoginWidget created in initView turns the platform's result map into the
                // request body.
                ReqLoginBean loginBean = mSharePlatform.convertReqLoginBean(platform, data);
                sendLogin(loginBean);
            } else {
                showOauthFaild(platform);
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param throwable 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            LogUtil.d(TAG, "onError"+platform);
            showOauthFaild(platform);
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @SuppressLint("LongLogTag")
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtil.d(TAG, "onCancel" + platform);
            promptDialog.showError("取消");
        }
    };

    private void showOauthFaild(SHARE_MEDIA platform) {
        // Only QQ and WEIXIN get a message; any other platform shows nothing.
        if ("QQ".equals(platform.toString())) {
            promptDialog.showError("QQ授权失败,请重新授权");
        } else if ("WEIXIN".equals(platform.toString())) {
            promptDialog.showError("微信授权失败,请重新授权");
        }
    }
    /**
     * Sends the login request and handles its answer asynchronously. The outer catch only covers
     * exceptions thrown while the request is being built and sent, not ones raised later inside
     * the callbacks.
     */
    private void sendLogin(ReqLoginBean loginBean) {
        try {
            loginBean.setAppId("YOUR_APP_ID");
            RequestLogin.login(loginBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "sendLogin onError = " + e.getMessage());
                    promptDialog.showError("登录失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped first; both the success check and the Gson parsing
                    // below work on the unwrapped text.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.e(TAG, "sendLogin onResponse");
                    if (ResponseUtils.isSuccess(realResponse)) {
                        promptDialog.showSuccess("登录成功");
                        RespLoginBean loginBean = new Gson().fromJson(realResponse, RespLoginBean.class);
                        // On success the token is stored and "isLogin" is set in the "loginDb"
                        // preferences, the same flag onActivityResult writes.
                        ResponseOfTokenUtil.setUserToken(loginBean.getData());
                        SharedPreferences preferences = requireActivity().getSharedPreferences("loginDb", Context.MODE_PRIVATE);
                        preferences.edit().putBoolean("isLogin",true).apply();
                    } else {
                        // A body that fails to parse is treated like one with no message: both
                        // show the generic failure prompt.
                        RespCommon respCommon;
                        try {
                            respCommon = new Gson().fromJson(realResponse, RespCommon.class);
                        } catch (JsonSyntaxException e) {
                            respCommon = null;
                        }
                        if (respCommon == null || StringUtils.isEmpty(respCommon.getMsg())) {
                            promptDialog.showError("登录失败");
                        } else {
                            // The prompt is dismissed before the confirm dialog shows the server's
                            // message; both dialog callbacks are empty, so either button just
                            // closes it.
                            promptDialog.dismiss();
                            new XPopup.Builder(requireActivity())
                                    .asConfirm("提示", respCommon.getMsg(), "", "确定", ()-> {

                                    },()-> {

                                    }, false)
                                    .show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Loads the argument of tab 1, matching the initial value of type.
        getData(3503);
    }

    private void initView(View view) {
        // requireActivity throws when the fragment is detached; this runs from onCreateView, while
        // it is attached.
        promptDialog = new PromptDialog(requireActivity());
        //设置自定义属性
        promptDialog.setViewAnimDuration(800);
        // Used only by the auth listener to convert authorization data into a login request.
        mSharePlatform = new LoginWidget(requireActivity(), null);
         layout1 = view.findViewById(R.id.templet_business);
         layout2 = view.findViewById(R.id.templet_simple);
         layout3 = view.findViewById(R.id.templet_education);
         layout4 = view.findViewById(R.id.templet_cartoon);
        tv1 = view.findViewById(R.id.business_title);
        tv2 = view.findViewById(R.id.simple_title);
        tv3 = view.findViewById(R.id.education_title);
        tv4 = view.findViewById(R.id.cartoon_title);
         view1 = view.findViewById(R.id.business_line);
         view2 = view.findViewById(R.id.simple_line);
         view3 = view.findViewById(R.id.education_line);
        view4 = view.findViewById(R.id.cartoon_line);
         rvModel = view.findViewById(R.id.template_rec_view);
        initAdapter();

    }

    private void initAdapter() {
        // Two vertical columns; the item decoration below assumes this count of 2.
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvModel.setLayoutManager(layoutManager);
        // The adapter is given the list field itself, so getData's in-place refill plus a notify
        // is enough to update the grid.
        adapter = new ModelAdapter(R.layout.item_model, list);


        rvModel.setAdapter(adapter);

        // The column is the adapter position modulo 2. Position 5 gives column 1: 5dp on the left
        // and 7dp on the right. The outer edges therefore get 7dp and the gap between two cells is
        // 5 + 5 = 10dp. A view with no position (-1) gives -1 % 2 = -1 in Java, so neither branch
        // runs and its offsets stay zero.
        rvModel.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                //获取RecyclerView的view对应的position
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                //根据2列，获取余数
                int column = childAdapterPosition % 2;
                //设置间距
                if (column == 0) {
                    //表示在第一列
                    outRect.left = SizeUtils.dip2px(requireActivity(),7);
                    outRect.right = SizeUtils.dip2px(requireActivity(),5);
                } else if (column == 1) {
                    //表示在第二列，
                    outRect.left = SizeUtils.dip2px(requireActivity(),5);
                    outRect.right = SizeUtils.dip2px(requireActivity(),7);
                }
            }
        });

    }

    private void getData(int type) {
        Log.d("xxxxx", "changdu=============: "+ list.size());

//        拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
//        client
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(loggingInterceptor);

        // A new client and Retrofit instance are built on every call; requests share no connection
        // pool or configuration state.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://app.service.example/")
                //解析json
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();
        AppService appService = retrofit.create(AppService.class);

        // modeCall is replaced before enqueue, so by the time any callback runs, the comparison in
        // onResponse sees the newest request.
        modeCall = appService.getModeData(type);
        modeCall.enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(retrofit2.Call<VideoResponse> call, Response<VideoResponse> response) {
                VideoResponse vodListJson = response.body();
                // A null body, or the answer of a tab left meanwhile, leaves the grid unchanged.
                if (vodListJson != null && call == modeCall) {
                    list.clear();
                    list.addAll(vodListJson.getRows());
                    Log.d("xxxxx", "changdu=============: "+ list.size());
                    if (!list.isEmpty()) {
                        Log.d("xxxxx", "图片地址=== "+list.get(0).getCoverImage());
                    }
                    // The whole list is replaced, so the adapter is told that everything changed
                    // rather than given item ranges.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<VideoResponse> call, Throwable t) {

                Log.d("xxxxx", "异常=============: "+ t.toString());
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI so that its authorization flow can finish,
        // whatever the request code.
        UMShareAPI.get(requireActivity()).onActivityResult(requestCode, resultCode, data);

        // The login flag is written for any result under 2457 that carries data, whatever the
        // result code; the token and the toast depend only on a non-empty "resultKey" extra.
        if (requestCode == 2457 && data != null) {
            SharedPreferences preferences = requireActivity().getSharedPreferences("loginDb", Context.MODE_PRIVATE);
            preferences.edit().putBoolean("isLogin",true).apply();
            try {
                String resultKey = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(resultKey)) {
                    ResponseOfTokenUtil.setUserToken(resultKey);
                    Toast.makeText(requireActivity(), "登录成功",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void toLogin() {
    }
}
