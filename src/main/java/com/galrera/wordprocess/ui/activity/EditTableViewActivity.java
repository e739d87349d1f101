/*
 * Edits an HTML table in a web-based editor and returns the edited HTML to the caller as an
 * activity result. initView wires the toolbar and registers two JavaScript bridges on the
 * EditorWebView. One is a JsCallbackReceiver named "EQ" that forwards editor events to this
 * activity's EditCallback methods; the other is a TableJSUtils named "TableJS" whose listener
 * records table HTML and id. initEditor loads the table passed in the "currentTable" extra and
 * remembers the "currentType" extra. The row and column buttons run page script functions, and
 * publishing asks the editor for its HTML; executeHtml then puts that HTML and the type into the
 * result and finishes.
 */
package com.galrera.wordprocess.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galrera.wordprocess.R;
import com.galrera.wordprocess.util.LogUtil;

import me.leefeng.promptlibrary.PromptDialog;

import org.wordpress.android.editor.utils.TableJSUtils;
import org.wordpress.android.editor.web.EditorWebView;
import org.wordpress.android.editor.web.bean.ImgEditBean;
import org.wordpress.android.editor.web.listener.EditCallback;
import org.wordpress.android.editor.web.listener.JsCallbackReceiver;

public class EditTableViewActivity extends AppCompatActivity implements View.OnClickListener, EditCallback {

    private String TAG = "EditTableViewActivity";
    private Context context;
    private ImageView ivBack;
    private TextView tvPublish;
    private PromptDialog promptDialog;
    /**
     * Holds the initial table HTML from the intent; a missing or empty value leaves the editor
     * blank. The table listener's error callback clears it.
     */
    private String currentTable = "";
    private String currentTableId = "";
    /**
     * Holds the last HTML reported by the table listener's success callback; in this class it is
     * only written to the log.
     */
    private String resultTable = "";
    private EditorWebView webEditor;
    private JsCallbackReceiver jsCallbackReceiver;
    private boolean isLinkage;
    /**
     * The table type is passed unchanged from the launching intent to the result and defaults to
     * "0".
     */
    private String currentType = "0";

    private boolean editFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_tab_view);
        promptDialog = new PromptDialog(this);
        context = this;
        initView();
    }

    private void initView() {

        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        tvPublish = findViewById(R.id.tv_publish);
        webEditor = findViewById(R.id.rich_Editor);

        // The receiver gets this activity as its EditCallback before it is exposed to the page, so
        // its calls land in executeHtml and the other execute methods below.
        jsCallbackReceiver = new JsCallbackReceiver();
        jsCallbackReceiver.setEditCallback(this);

        // addJavascriptInterface exposes the object to page script under the given name, so the
        // page must use exactly "EQ" (and "TableJS" below) to reach these objects.
        webEditor.addJavascriptInterface(jsCallbackReceiver, "EQ");
        initEditor();

        // The listener's success callback stores the reported HTML and table id, error resets
        // currentTable, and html does nothing.
        TableJSUtils tableJSUtils = new TableJSUtils(context, new TableJSUtils.TableListener() {
            @Override
            public void success(String html, String tableId) {
                LogUtil.d("aaaaaaaa", "html = " + html);
                LogUtil.d("aaaaaaaa", "tableId = " + tableId);
                try {
                    resultTable = html;
                    currentTableId = tableId;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String msg, String code) {
                currentTable = "";
            }

            @Override
            public void html(String html) {

            }
        });


        webEditor.addJavascriptInterface(tableJSUtils, "TableJS");

        // Publishing logs the current resultTable and then asks the editor for its HTML through
        // publishContent.
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("bbbbbb", resultTable);
                publishContent();
            }
        });


        // 添加行
        TextView add_row = this.findViewById(R.id.add_row);
        // Each structural button runs a named function in the loaded page through a javascript:
        // URL and sets editFlag. The four buttons differ only in which function they call.
        add_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webEditor.loadUrl("javascript:addRow()");
                editFlag = true;
            }
        });
        // 删除行
        TextView del_row = this.findViewById(R.id.del_row);
        del_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webEditor.loadUrl("javascript:delRow()");
                editFlag = true;
            }
        });
        // 添加列
        TextView add_column = this.findViewById(R.id.add_column);
        add_column.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webEditor.loadUrl("javascript:addColumn()");
                editFlag = true;
            }
        });
        // 删除列
        TextView del_column = this.findViewById(R.id.del_column);
        del_column.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webEditor.loadUrl("javascript:delColumn()");
                editFlag = true;
            }
        });
    }

    private void initEditor() {
        webEditor.setFontSize(18);
        webEditor.setTextColor("#1b1b1b");
        webEditor.setBackgroundColor(Color.WHITE);
        webEditor.setPadding(10, 10, 10, 10);
        Intent intent = getIntent();
        currentTable = intent.getStringExtra("currentTable");

        // A missing or empty currentType extra becomes "0"; e.g. no extra gives "0", while "2"
        // stays "2".
        if (TextUtils.isEmpty(intent.getStringExtra("currentType"))) {
            currentType = "0";
        } else {
            currentType = intent.getStringExtra("currentType");
        }
        // setHTML is called only for non-empty input; otherwise the editor keeps whatever content
        // it starts with.
        if (!TextUtils.isEmpty(currentTable)) {
            webEditor.setHTML(currentTable);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow routes here; the publish and table buttons have their own anonymous
        // listeners.
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
        }
    }

    public void publishContent() {
        // The "saveHtml" argument is passed straight to EditorWebView.getHtml. Nothing is returned
        // here; this activity's result is produced only when executeHtml is called.
        webEditor.getHtml("saveHtml");
    }

    @Override
    public void onBackPressed() {
        // Back finishes without calling setResult, so the caller receives RESULT_CANCELED and no
        // HTML.
        supportFinishAfterTransition();
    }


    /**
     * These EditCallback methods only log, and executeDelImg is empty, so image events from the
     * page change nothing in this activity.
     */
    @Override
    public void executeCallback(String key) {
        Log.d("bbbbbb", "executeCallback: ");
    }

    @Override
    public void executeEditImg(ImgEditBean imgEditBean) {
        Log.d("bbbbbb", "executeEditImg=======");
    }

    @Override
    public void executeUploadImg(String s) {
        Log.d("bbbbbb", "executeUploadImg=======" + s);
    }

    @Override
    public void executeDelImg(String s) {

    }

    @Override
    public void executeHtml(String childHtml) {
        Log.d("bbbbbb", resultTable);
        Log.d("bbbbbb", "str===========: " + childHtml);
        Intent intent = new Intent();
        // The result carries the HTML handed to this method, not resultTable, together with the
        // original currentType, and the activity then finishes with RESULT_OK.
        intent.putExtra("resultHtml", childHtml);
        intent.putExtra("currentType", currentType);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void inputHtml(String html) {
        Log.d("ccc", "inputHtml=======" + html);
    }

    @Override
    public void setHtmlSuccess(String html) {
        Log.d("bbbbbb", "setHtmlSuccess=======" + html);
    }
}
