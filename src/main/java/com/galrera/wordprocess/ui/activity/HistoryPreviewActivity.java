/*
 * Shows one stored history version in a WebView and, after confirmation, restores it. initDatas
 * reads historyNoteId, type and contentsId, configures the WebView and loads the bundled preview
 * page. It then looks up the history entry and its note and queues a script that writes the
 * version's HTML into the page. execScript holds scripts back until isReady, which onPageFinished
 * sets, retrying every 100 ms. A restore runs from the header's right action through
 * recoveryDialog to recoveryNote, which changes the database unless type is 2; back() then returns
 * result code 2002 with historyNoteId.
 */
package com.galrera.wordprocess.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.longtu.base.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.galrera.wordprocess.R;

import org.wordpress.android.editor.lib.dao.DaoManager;
import org.wordpress.android.editor.lib.dao.HistoryNote;
import org.wordpress.android.editor.lib.dao.Note;
import org.wordpress.android.editor.lib.flyn.Eyes;
import org.wordpress.android.editor.lib.utils.HtmlUtils;
import org.wordpress.android.editor.lib.utils.SharedUtils;
import org.wordpress.android.editor.view.HeaderActionBarView;

/**
 * 历史备忘录预览
 */
public class HistoryPreviewActivity extends WebBaseActivity {

    private HeaderActionBarView headerActionBarView; // 顶部栏
    private WebView webPreview;
    private ProgressBar pbCash;
    private DaoManager daoManager;
    private long historyNoteId;
    private HistoryNote historyNote;
    private Note note;
    /**
     * Page loaded into the WebView. onPageFinished compares the finished URL with this value,
     * ignoring case, to decide readiness.
     */
    private static final String SETUP_HTML = "file:///android_asset/preview.html";
    /**
     * Name under which this activity is exposed to scripts in the page.
     */
    private static final String JS_CALLBACK = "EQ";
    private Message msg;
    private long contentsId;//目录id
    private int type;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };
    /**
     * Stays false until the setup page finishes loading, and goes false again if any other URL
     * finishes.
     */
    private boolean isReady = false;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_history_preview);
    }

    @Override
    public void initViews() {
        webPreview = findViewById(R.id.webPreview);
        pbCash = findViewById(R.id.pbCash);
        // The right-hand header action is labelled with the restore string and leads to
        // recoveryDialog.
        headerActionBarView = new HeaderActionBarView(this, getString(R.string.preview_name), getString(R.string.action_recovery));
    }

    @Override
    public void initDatas() {
        setBar(headerActionBarView);
        Eyes.setStatusBarColor(this, ContextCompat.getColor(this, R.color.blue));
        historyNoteId = getIntent().getLongExtra("historyNoteId", 0);
        type = getIntent().getIntExtra("type", 0);
        contentsId = getIntent().getLongExtra("contentsId", 1);
        daoManager = DaoManager.getInstance(this);
        setWebViewParams();
        // Hidden at first; onPageStarted shows it and onPageFinished hides it again.
        pbCash.setVisibility(View.GONE);
        setProgressStyle();
        // The page load starts before the script below is queued. The script therefore normally
        // waits in execScript's retry loop until the page has finished loading.
        webPreview.loadUrl(SETUP_HTML);
        if (historyNoteId > 0) {
            historyNote = daoManager.findHistoryNote(historyNoteId);
            if (historyNote != null) {
                // note is null when the history's note no longer exists. recoveryNote handles that
                // case by creating a new note.
                note = daoManager.findNote(historyNote.getLocalId());
                // The version's HTML passes through HtmlUtils.changeHtml and is then placed inside
                // a single-quoted script string.
                execScript("RICHEditor.setHtml('" + HtmlUtils.changeHtml(historyNote.getHtml()) + "')");
            }
        }
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        headerActionBarView.setBarListener(new HeaderActionBarView.HeaderActionBarCallback() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRight() {
                // Blocks restore when no history entry was found, for example when historyNoteId
                // was 0 or the row was missing.
                if (historyNote==null){
                    ToastUtils.show(HistoryPreviewActivity.this,"历史文档不存在！");
                    return;
                }
                recoveryDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Result code 2002 matches what HistoryNoteActivity checks, and historyNoteId lets it look the
     * version up again.
     */
    private void back() {
        intent = new Intent();
        intent.putExtra("historyNoteId", historyNoteId);
        setResult(2002, intent);
        finish();
    }

    /**
     * 在WebView中执行脚本，页面未就绪时延迟重试。
     */
    private void execScript(final String script) {
        // When ready, the script runs on the UI thread because WebView calls must be made there.
        if (isReady) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Android 4.4 及以上使用 evaluateJavascript，其他情况使用 loadUrl
                    String url = "javascript:" + script;
                    // evaluateJavascript exists only from API 19 (KITKAT). Older devices run the
                    // same javascript: URL through loadUrl.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webPreview.evaluateJavascript(url, null);
                    } else {
                        webPreview.loadUrl(url);
                    }
                }
            });
        } else {
            // Until the page is ready, the same script is re-queued every 100 ms with no upper
            // limit on retries.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    execScript(script);
                }
            }, 100);
        }
    }


    /**
     * 设置进度条样式
     */
    private void setProgressStyle() {
        // Both the background and the fill take the colour from SharedUtils.getThemeColor.
        GradientDrawable bgDrawable = new GradientDrawable();//背景
        bgDrawable.setCornerRadius(2f);
        bgDrawable.setColor(ContextCompat.getColor(this, SharedUtils.getThemeColor(this)));
        GradientDrawable progressDrawable = new GradientDrawable();
        progressDrawable.setCornerRadius(2f);//设置圆角
        progressDrawable.setColor(ContextCompat.getColor(this, SharedUtils.getThemeColor(this)));//设置颜色
        // The clip reveals the fill from the left, in proportion to the level the ProgressBar sets
        // from its progress.
        ClipDrawable clipDrawable = new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable[] arrayDrawable = new Drawable[2];
        arrayDrawable[0] = bgDrawable;
        arrayDrawable[1] = clipDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(arrayDrawable);
        // These ids let the ProgressBar find its background and progress layers inside the
        // LayerDrawable.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        pbCash.setProgressDrawable(layerDrawable);
    }

    /**
     * 设置web页面
     */
    private void setWebViewParams() {
        webPreview.getSettings().setJavaScriptEnabled(true);
        // Only methods annotated @JavascriptInterface, here just executeCallback, can be called
        // from the page through this bridge.
        webPreview.addJavascriptInterface(this, JS_CALLBACK);
        webPreview.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webPreview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webPreview.getSettings().setDatabaseEnabled(true);
        webPreview.getSettings().setDomStorageEnabled(true);
        webPreview.getSettings().setUseWideViewPort(true);
        webPreview.getSettings().setLoadWithOverviewMode(true);
        webPreview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webPreview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Readiness depends only on the URL that finished. Any other page clears the flag,
                // which pauses pending scripts.
                isReady = url.equalsIgnoreCase(SETUP_HTML);
                pbCash.setVisibility(View.GONE);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pbCash.setVisibility(View.VISIBLE);
            }

        });
        webPreview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // The WebView reports loading progress from 0 to 100, matching the bar's default
                // maximum.
                pbCash.setProgress(newProgress);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * 恢复历史版本
     */
    private void recoveryDialog() {
        // recoveryNote runs only if the user confirms.
        new XPopup.Builder(this).asConfirm("恢复文档提醒", "确定要恢复该版本历史文档？", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                recoveryNote();
            }
        })
                .show();
    }

    /**
     * 恢复历史备忘录
     */
    private void recoveryNote() {
        // For type 2 the database is not touched; the caller receives historyNoteId and decides
        // what to do.
        if (type == 2) {
            back();
        } else {
            // The note was deleted, so an empty note is created in contentsId. History rows with
            // the old local id are repointed to it and given contentsId, then the result is
            // returned without calling saveHistoryNote.
            if (note == null) {//如果用户已经删除了该文档则把它作为新的文档恢复并保存到数据库
                Note newNote = daoManager.createNote("", contentsId);
                daoManager.setHistoryNoteLocalId(historyNote.getLocalId(), newNote.getId());
                daoManager.setHistoryNoteContentIdbyLocalId(newNote.getId(), contentsId);
                back();
                return;
            }
            // The existing note is moved to contentsId while keeping its update time. Its history
            // rows get contentsId, and saveHistoryNote is called with the note id and sync id
            // before returning.
            daoManager.setNoteContents(note, contentsId, note.getUpdateTime());
            daoManager.setHistoryNoteContentIdbyLocalId(note.getId(), contentsId);
            daoManager.saveHistoryNote(note.getId(), note.getSyncId());
            back();
        }
    }

    @JavascriptInterface
    public void executeCallback(String statement, String value) {
    }
}
