/*
 * Runs the actions of a per-document popup menu: properties, rename, delete, edit history, and
 * export to DOCX, PDF or DOC through a remote conversion service. The caller passes the chosen
 * menu item id as `which`, and `onClick` dispatches on it. Export first checks login and, when the
 * pay switch is on, VIP status, then posts `EXPORT_DATE` to `mHandler` to show a wait dialog.
 * `export` reads the document HTML, uploads it and downloads the converted file, and its callbacks
 * post `EXPORT_SUCCESS` or `EXPORT_FAILD` back to the handler, which shows the result dialog. The
 * login path starts a login activity or turns an authorization result into a server login that
 * stores the user token.
 */
package com.galrera.wordprocess.fileop.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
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
import com.galrera.wordprocess.bean.NumberBean;
import com.galrera.wordprocess.bean.TaDocument;
import com.galrera.wordprocess.fileop.ui.dialogs.GeneralDialogCreation;
import com.galrera.wordprocess.fileop.util.ShareUtils;
import com.galrera.wordprocess.ui.activity.HistoryNoteActivity;
import com.galrera.wordprocess.ui.activity.RechargeActivity;
import com.galrera.wordprocess.util.InitSwitchConfig;
import com.galrera.wordprocess.util.LogUtil;
import com.galrera.wordprocess.util.ToastUtils;
import com.galrera.wordprocess.util.file.FileUtil;
import com.galrera.wordprocess.util.newutil.ResponseOfTokenUtil;
import com.galrera.wordprocess.util.newutil.ResponseUtils;
import com.galrera.wordprocess.word.HtmlFileUtil;
import com.galrera.wordprocess.word.HtmlImgUtil;
import com.galrera.wordprocess.word.WordFileUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wordpress.android.editor.lib.dao.DaoManager;
import org.wordpress.android.editor.lib.dao.Note;
import org.wordpress.android.editor.lib.utils.HtmlUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ItemPopupMenu implements DialogInterface.OnClickListener {
    private static final String TAG = "ItemPopupMenu";
    /**
     * Document the menu acts on; its file path is the key for note lookups and the base of the
     * exported file name.
     */
    private TaDocument rowItem;
    private Activity baseActivity;
    private PromptDialog promptDialog;
    private LoginWidget mSharePlatform;
    /**
     * `what` codes for `mHandler`: `EXPORT_DATE` opens the wait dialog, and the success and
     * failure codes close it and show a result dialog.
     */
    private static final int EXPORT_DATE = 2001;
    private static final int EXPORT_FAILD = 2003;
    private static final int EXPORT_SUCCESS = 2002;
    /**
     * Request code for `HistoryNoteActivity`, so the result is delivered to `baseActivity`'s
     * `onActivityResult`, not to this object.
     */
    private static final int HISTORY_REQUEST = 2004;
    private int useNum;
    /**
     * Quota record id stored by `getNumberRequest` and sent back by `postNumberRequest`.
     */
    private int id;
    /**
     * 笔记数据访问
     */
    private DaoManager daoManager;

    /**
     * The no-argument `Handler` binds to the Looper of the thread that creates this object, so the
     * instance must be built on the UI thread for these dialogs to run there. Export callbacks
     * post to it from the network library.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EXPORT_DATE:
                    // `tip_theme` and `use_blur` are global settings of the dialog library, so the
                    // theme is set for the wait dialog and put back to 0 when it closes.
                    DialogSettings.tip_theme = 1;
                    WaitDialog.show(baseActivity, "导出数据中...");
                    break;
                case EXPORT_SUCCESS:
                    WaitDialog.dismiss();
                    DialogSettings.tip_theme = 0;
                    // Keys filled by `export`'s `onResponse`: "message" is the share label passed
                    // to `export`, and "file_name" is the absolute path of the downloaded file.
                    String content = msg.getData().getString("message");
                    String fileName = msg.getData().getString("file_name");
                    File shareFile = new File(fileName);
                    DialogSettings.use_blur = false;
                    SelectDialog.build(baseActivity, "导出成功", content, "分享", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ShareUtils.shareFiles(shareFile, baseActivity);
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // `deleteOnExit` only registers the file for deletion when the VM ends
                            // normally. It stays in the cache folder for now.
                            shareFile.deleteOnExit();
                        }
                    }).showDialog();
                    break;
                case EXPORT_FAILD:
                    WaitDialog.dismiss();
                    DialogSettings.tip_theme = 0;
                    // The failure text is the same share label passed to `export`, not an error
                    // from the server. The "html_name" entry in the bundle is not read here.
                    String errMsg = msg.getData().getString("message");
                    DialogSettings.use_blur = false;
                    SelectDialog.build(baseActivity, "导出失败", errMsg, "确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).showDialog();
                    break;
                default:
                    break;
            }
        }
    };

    private Uri fileToUri(File file) {
        if (file != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return FileProvider.getUriForFile(baseActivity, baseActivity.getPackageName() + ".fileprovider", file);
            } else {
                return Uri.fromFile(file);
            }
        } else {
            return null;
        }
    }

    public ItemPopupMenu(Activity activity, TaDocument rowItem) {
        this.baseActivity = activity;
        // Registering here needs at least one `@Subscribe` method in the class, or EventBus
        // throws. `Event` below provides it.
        EventBus.getDefault().register(this);
        this.rowItem = rowItem;
        promptDialog = new PromptDialog(activity);
        promptDialog.setViewAnimDuration(800);
        // The login widget is used only to turn an authorization result into a `ReqLoginBean`, in
        // `umAuthListener`.
        mSharePlatform = new LoginWidget(activity, null);
        daoManager = DaoManager.getInstance(activity);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void Event(Integer msg) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // `which` is compared with menu item ids (`R.id`), not with dialog button indexes, so
        // callers must pass the selected item's id.
        switch (which) {
            case R.id.about:
                // The HTML is read off the UI thread because it may hit the note database or a
                // file. The counts and the dialog are then built back on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String html = readHtml();
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The character count is the length of the text left after tags
                                // are stripped. The image count is the number of image entries
                                // found in the HTML.
                                int charNum = HtmlUtils.HtmlToStr(html).length();
                                int imgSize = HtmlUtils.getImgStr(html).size();
                                GeneralDialogCreation.showPropertiesDialogWithPermissions(rowItem.generateBaseFile(), charNum, imgSize, baseActivity);
                            }
                        });
                    }
                }).start();

                break;
            case R.id.rename: {
                // Attaches the stored note's id so the rename can also update the matching
                // database record. Files with no note are renamed without one.
                Note note = daoManager.findNoteByFilePath(rowItem.getFilePath());
                if (note != null) {
                    rowItem.setNoteId(note.getId());
                }

                ShareUtils.rename(baseActivity, daoManager, rowItem.generateBaseFile());
            }
            break;
            case R.id.delete:
                // Same note-id lookup as rename, so deleting can reach the note record as well as
                // the file.
                Note note = daoManager.findNoteByFilePath(rowItem.getFilePath());
                if (note != null) {
                    rowItem.setNoteId(note.getId());
                }

                // 跳出删除文档的提示框
                ArrayList<TaDocument> list = new ArrayList<>();
                list.add(rowItem);
                GeneralDialogCreation.deleteFilesDialog(baseActivity, list);
                break;
            case R.id.history: {
                // History exists only for documents backed by a note. Without one, the tap does
                // nothing.
                Note findNote = daoManager.findNoteByFilePath(rowItem.getFilePath());
                if (findNote != null) {
                    Intent intent = new Intent(baseActivity, HistoryNoteActivity.class);
                    intent.putExtra("noteId", findNote.getId());
                    intent.putExtra("type", 1);
                    baseActivity.startActivityForResult(intent, HISTORY_REQUEST);
                }
                break;
            }
            case R.id.export_docx:
                // Export gate: an unlogged user is sent to login, and a non-VIP user goes to
                // recharge only when the pay switch is on. `break` ends the case before any export
                // starts.
                if (!LoginUtils.isLogin()) {
                    loginDialog();
                    break;
                }

                if (InitSwitchConfig.isOpenPayFlag() && !LoginUtils.isVipUser()) {
                    vipDialog();
                    break;
                }

                // When `onClick` runs on the handler's thread, this message waits until `onClick`
                // returns. The wait dialog therefore appears after `export` has read the HTML and
                // written the cache file.
                mHandler.sendEmptyMessage(EXPORT_DATE);
                String docxService = "html-to-docx";
                String docxSuffix = ".docx";
                // Must equal the response's Content-Type header exactly, or `validateReponse`
                // rejects the download. For example, "application/pdf; charset=utf-8" would not
                // match "application/pdf".
                String docxMimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                String docxContent = "分享DOCX文件";
                export(docxService, docxSuffix, docxMimeType, docxContent);

                break;
            case R.id.export_pdf:
                if (!LoginUtils.isLogin()) {
                    loginDialog();
                    break;
                }

                if (InitSwitchConfig.isOpenPayFlag() && !LoginUtils.isVipUser()) {
                    vipDialog();
                    break;
                }

                mHandler.sendEmptyMessage(EXPORT_DATE);
                String pdfService = "html-to-pdf";
                String pdfSuffix = ".pdf";
                String pdfMimeType = "application/pdf";
                String pdfContent = "分享PDF文件";
                export(pdfService, pdfSuffix, pdfMimeType, pdfContent);
                break;
            // Share converts to legacy `.doc` through the "html-to-doc" task, behind the same
            // login and VIP gate as the other exports.
            case R.id.share:
                if (!LoginUtils.isLogin()) {
                    loginDialog();
                    break;
                }

                if (InitSwitchConfig.isOpenPayFlag() && !LoginUtils.isVipUser()) {
                    vipDialog();
                    break;
                }

                mHandler.sendEmptyMessage(EXPORT_DATE);
                String docService = "html-to-doc";
                String docSuffix = ".doc";
                String docMimeType = "application/msword";
                String docContent = "分享DOC文件";
                export(docService, docSuffix, docMimeType,docContent);

                break;
            default:
                break;
        }
    }

    /**
     * Quota check before a DOC export: the remaining count is max minus used. For max 5 and used
     * 3, the remainder of 2 stores the record id and starts the export. For max 5 and used 5, the
     * remainder is 0 and the recharge screen opens. A non-zero code or a network failure also
     * opens recharge.
     */
    private void getNumberRequest() {
        Log.d("token", "getNumberRequest");
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(interceptor);
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();
        AppService service = retrofit.create(AppService.class);
        Call<NumberBean> call = service.getNumberRequest(LoginUtils.getUserToken());
        call.enqueue(new Callback<NumberBean>() {
            @Override
            public void onResponse(Call<NumberBean> call, Response<NumberBean> response) {
                NumberBean numberBean = response.body();
                if (numberBean.getCode() == 0) {
                    if (numberBean.getData().getMaxNum() - numberBean.getData().getUseNum() > 0) {
                        //当还可导出文档数量超过 0 时，可通过导出数量的判断。
                        id = numberBean.getData().getId();
                        mHandler.sendEmptyMessage(EXPORT_DATE);
                        String docService = "html-to-doc";
                        String docSuffix = ".doc";
                        String docMimeType = "application/msword";
                        String docContent = "分享DOC文件";
                        export(docService, docSuffix, docMimeType,docContent);
                    } else {
                        vipDialog();
                    }
                } else {
                    vipDialog();
                }
            }

            @Override
            public void onFailure(Call<NumberBean> call, Throwable t) {
                vipDialog();
            }
        });
    }

    /**
     * Reports one use against the quota record `id` from `getNumberRequest`, so that call must
     * come first. A reply is ignored, and a network failure only shows a toast.
     */
    private void postNumberRequest() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(interceptor);
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();
        AppService service = retrofit.create(AppService.class);
        Call<ResponseBody> call = service.postNumberRequest(LoginUtils.getUserToken(), id, 1);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtils.showShort(t.toString());
            }
        });
    }

    private void loginDialog() {
        authLogin();
    }

    /**
     * Starts the shared login screen. The request code is both sent as an extra and used for
     * `startActivityForResult`, so the result returns to `baseActivity`. The channel number falls
     * back to a default when none is stored in preferences.
     */
    public void authLogin() {
        Intent intent = new Intent(baseActivity, LoginBaseActivity.class);
        intent.putExtra("myAppId", "word_process");
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
        intent.putExtra("appVersion", "2.1.4");
        intent.putExtra("platform", "android");
        baseActivity.startActivityForResult(intent, 2457);
    }

    /**
     * Third-party authorization callbacks. A login is sent only when the result map carries a
     * non-empty "openid". A null map or a missing id is reported as an authorization failure.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA media) {
            LogUtil.d(TAG, "onStart" + media);
        }

        @Override
        public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
            LogUtil.d(TAG, "onComplete map" + data);
            LogUtil.d(TAG, "onComplete" + media);
            if (data == null || TextUtils.isEmpty(data.get("openid"))) {
                showOauthFaild(media);
                return;
            }
            ReqLoginBean reqLoginBean = mSharePlatform.convertReqLoginBean(media, data);
            sendLogin(reqLoginBean);
        }

        @Override
        public void onError(SHARE_MEDIA media, int action, Throwable error) {
            LogUtil.d(TAG, "onError" + media);
            showOauthFaild(media);
        }

        @Override
        public void onCancel(SHARE_MEDIA media, int action) {
            LogUtil.d(TAG, "onCancel" + media);
            promptDialog.showError("取消");
        }
    };

    /**
     * The app id is set before sending. The outer catch covers exceptions thrown while building or
     * sending the request; network errors arrive through `onError` instead.
     */
    private void sendLogin(ReqLoginBean reqLoginBean) {
        try {
            reqLoginBean.setAppId("word_process");
            RequestLogin.login(reqLoginBean, new StringCallback() {
                @Override
                public void onError(okhttp3.Call call, Exception e, int i) {
                    Log.e(TAG, "sendLogin onError = " + e.getMessage());
                    promptDialog.showError("登录失败");
                }

                @Override
                public void onResponse(String s, int i) {

                    // The raw string is unwrapped before the success check. On success, the data
                    // part is saved as the user token. On failure, the server message is shown in
                    // a popup, or a generic error if the message is empty or the body is not
                    // JSON.
                    String response = ResponseBaseUtils.getRealResponse(s);
                    Log.e(TAG, "sendLogin onResponse");
                    if (ResponseUtils.isSuccess(response)) {
                        promptDialog.showSuccess("登录成功");

                        //保存token
                        RespLoginBean loginBean = new Gson().fromJson(response, RespLoginBean.class);
                        // The login response's data field is stored as the token that later export
                        // and quota calls read through `LoginUtils.getUserToken()`.
                        ResponseOfTokenUtil.setUserToken(loginBean.getData());
                    } else {
                        RespCommon respCommon;
                        try {
                            respCommon = new Gson().fromJson(response, RespCommon.class);
                        } catch (JsonSyntaxException e) {
                            respCommon = null;
                        }
                        if (respCommon == null || StringUtils.isEmpty(respCommon.getMsg())) {
                            promptDialog.showError("登录失败");
                        } else {
                            // The prompt is dismissed first so the server message popup is not
                            // hidden behind it.
                            promptDialog.dismiss();
                            new XPopup.Builder(baseActivity)
                                    .asConfirm("提示", respCommon.getMsg(), "", "确定",
                                            () -> {
                                            }, () -> {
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

    /**
     * Only the two platform names checked here get an error prompt. Any other platform shows
     * nothing.
     */
    private void showOauthFaild(SHARE_MEDIA media) {
        if ("QQ".equals(media.toString())) {
            promptDialog.showError("QQ授权失败,请重新授权");
        } else if ("WEIXIN".equals(media.toString())) {
            promptDialog.showError("微信授权失败,请重新授权");
        }
    }

    /**
     * Despite the dialog name, this opens the recharge screen as a new activity.
     */
    private void vipDialog() {
        Intent intent = new Intent(baseActivity, RechargeActivity.class);
        baseActivity.startActivity(intent);
    }

    /**
     * A document backed by a note uses the stored HTML with the app's style added. Otherwise the
     * file at the document's path is read directly. The result is the input for both the
     * properties counts and `export`.
     */
    private String readHtml() {
        Note note = daoManager.findNoteByFilePath(rowItem.getFilePath());
        String html = "";
        if (note != null) {
            html = note.getHtml();
            html = HtmlFileUtil.appendStyle(baseActivity, html);
        } else {
            html = WordFileUtil.readFile(baseActivity, rowItem.getFilePath());
        }
        LogUtil.d("word_edit", html);
        return html;
    }

    /**
     * 上传HTML到转换服务，下载转换后的文件并通知结果
     */
    private void export(String service, String suffix, String mimeType, String content) {
        //读取HTML文件
        String html = readHtml();
        //替换图片地址
        html = HtmlImgUtil.replaceImg(html);
        //文件名
        String name = FileUtil.getMainName(rowItem.getFilePath());
        //创建缓存文件
        String htmlFileName = FileUtil.createCacheFile("share",  name + ".html", html);
        // The converter receives this temporary HTML file, named after the document. For
        // "report.docx" that would be "report.html" in the "share" cache folder.
        File htmlFile = new File(htmlFileName);
        // The converted file lands in the same "share" cache folder, under the document name plus
        // the target suffix.
        String savePath = FileUtil.createCachePath("share");
        String saveName = name  + suffix;

        // Multipart upload. "taskname" selects the conversion, and each timeout is 180000 ms,
        // three minutes, for slow conversions of large documents. The part's file name is
        // URL-encoded so non-ASCII names stay valid in the multipart header.
        try {
            OkHttpUtils
                    .post()
                    .url("https://convert.example:8889/release/v1/convert")
                    .addParams("token", LoginUtils.getUserToken())
                    .addParams("taskname", service)
                    .addFile("file", URLEncoder.encode(htmlFile.getName(), "utf-8"), htmlFile).build()
                    .connTimeOut(180000)
                    .readTimeOut(180000)
                    .writeTimeOut(180000)
                    .execute(new FileCallBack(savePath, saveName) {
                        // Accepts the body only for a 2xx status with the expected MIME type.
                        // Returning false sends the call to `onError`, so an error page is never
                        // saved as the exported file.
                        @Override
                        public boolean validateReponse(okhttp3.Response response, int id) {
                            String contentType = "";
                            if (response.isSuccessful()) {
                                contentType = response.header("Content-Type");
                                if(mimeType.equals(contentType)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        }

                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            // Failure path: the temporary HTML is only marked for deletion at
                            // exit. The failure message is delayed 500 ms before the handler
                            // closes the wait dialog.
                            htmlFile.deleteOnExit();
                            Message message = new Message();
                            message.what = EXPORT_FAILD;
                            Bundle bundle = new Bundle();
                            bundle.putString("message", content);
                            bundle.putString("html_name", htmlFileName);
                            message.setData(bundle);
                            Log.d(TAG, "=============================取消分享: ");
                            mHandler.sendMessageDelayed(message, 500);
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            htmlFile.deleteOnExit();
                            Message message = new Message();
                            message.what = EXPORT_SUCCESS;
                            Bundle bundle = new Bundle();
                            bundle.putString("message", content);
                            bundle.putString("file_name", response.getAbsolutePath());
                            message.setData(bundle);
                            mHandler.sendMessageDelayed(message, 500);
                            Log.d(TAG, "=============================分享成功: ");
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            LogUtil.e("share_export", e);
            Log.d(TAG, "=============================分享失败: ");
        }
    }
}
