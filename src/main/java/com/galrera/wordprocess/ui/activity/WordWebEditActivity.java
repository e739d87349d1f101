/*
 * Runs a rich-text editor for one document. It finds the note by the intent's noteId, or by file
 * path, creating a note from the file when none matches, and loads that note's HTML into a WebView
 * editor. Toolbar, table and picture actions are forwarded to the web editor, which calls back
 * through the "EQ" and "TableJS" JavaScript bridges. Each changed content report is written to the
 * DAO and posted on EventBus. Saving sets saveType, checks the title and export file, then asks
 * the page for its HTML; an 8003 event or a 12 s timeout ends it. A global layout listener
 * measures the keyboard gap and stores the keyboard height for the footer panel.
 */
package com.galrera.wordprocess.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.longtu.base.util.FileUtils;
import com.longtu.base.util.StringUtils;
import com.longtu.base.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.umeng.socialize.UMShareAPI;
import com.galrera.wordprocess.MyApplication;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.fileop.filesystem.FileUtil;
import com.galrera.wordprocess.util.LogUtil;
import com.galrera.wordprocess.word.WordFileUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wordpress.android.editor.lib.dao.DaoManager;
import org.wordpress.android.editor.lib.dao.Note;
import org.wordpress.android.editor.lib.event.NoteEventMsg;
import org.wordpress.android.editor.lib.event.NoteSaveEventMsg;
import org.wordpress.android.editor.lib.flyn.Eyes;
import org.wordpress.android.editor.lib.utils.KeyBoardUtils;
import org.wordpress.android.editor.lib.utils.KeyUtils;
import org.wordpress.android.editor.lib.utils.SharedUtils;
import org.wordpress.android.editor.lib.utils.WlUtils;
import org.wordpress.android.editor.utils.GlideEngine;
import org.wordpress.android.editor.utils.TableJSUtils;
import org.wordpress.android.editor.view.HeaderActionBarSaveView;
import org.wordpress.android.editor.web.EditorFooterView;
import org.wordpress.android.editor.web.EditorWebView;
import org.wordpress.android.editor.web.bean.ImgEditBean;
import org.wordpress.android.editor.web.listener.EditCallback;
import org.wordpress.android.editor.web.listener.EditFooterListener;
import org.wordpress.android.editor.web.listener.JsCallbackReceiver;

/**
 * 文档编辑
 */
public class WordWebEditActivity extends WebBaseActivity implements
        EditFooterListener, EditCallback {
    /**
     * Editable page that every formatting, image and table action is sent to; the two JavaScript
     * bridges are attached to it in setListener.
     */
    @BindView(R.id.webEditor)
    EditorWebView webEditor;
    @BindView(R.id.editorFooter)
    EditorFooterView editorFooter;
    @BindView(R.id.layoutWeb)
    LinearLayout layoutWeb;
    /**
     * Hidden input that is shown and focused before pictures or tables are inserted so the soft
     * keyboard opens; EDIT_REQUEST_FOCUS hides it again and moves focus to the web view.
     */
    @BindView(R.id.etRequ)
    EditText etRequ;
    private HeaderActionBarSaveView headerActionBarSaveView;
    /**
     * Created in initDatas and given to the picker as the output folder for compressed images;
     * cameraFilePath below is the camera's output folder.
     */
    private static String editorFilePath = MyApplication.APP_PATH + "/editor/";
    private static String cameraFilePath = MyApplication.APP_PATH + "/camera/";
    /**
     * The file this editor was opened with, null for a note opened by id.
     */
    private String path;
    /**
     * Stays 0 when the intent has no noteId; setDatas fills it from the found or created note, and
     * save() reloads the note by this id each time.
     */
    private long noteId;
    private DaoManager daoManager;
    private Note note;
    /**
     * Set by the TableJS success callback, cleared by its error callback and after a delete or
     * replace; initTableEdit and the 189 result read them.
     */
    private String currentTable = "";
    private String currentTableId = "";
    //键盘遮挡的布局
    private int usableHeight = 250;
    /**
     * Gap measured while the keyboard is closed, e.g. a navigation bar; it is subtracted from the
     * open gap so only the keyboard height is stored. With an open gap of 840 and bottomHeight
     * 126, 714 is stored.
     */
    private int bottomHeight = 0;
    /**
     * Gap from the previous layout pass; the listener uses it to store the keyboard height only
     * once per opening, and lockHeight uses it to know whether the keyboard is open.
     */
    private int lastHeightDiff = 0;
    private static final String TAG = "WordWebEditActivity";
    /**
     * 网页获取内容回调
     **/
    private static final int UPDATE_DOC = 3001;
    /**
     * What values for mHandler; EDIT_REQUEST_FOCUS, SET_HTML_SUCCESS, DOC_HANDLE and UPDATE_DOC
     * set state, SAVE_FAIL ends a save that got no success event.
     */
    private static final int EDIT_REQUEST_FOCUS = 2006;
    private static final int SET_HTML_SUCCESS = 2007;
    private static final int DOC_HANDLE = 20006;
    private static final int SAVE_TYPE_MSG = 20005;
    private static final int SAVE_DAO_MSG = 20010;
    private static final int SAVE_FAIL = 20007;
    /**
     * Save kinds kept in saveType: CLOSE finishes the activity after saving, SAVE shows a toast
     * and stays, HOME saves with no loading dialog or failure toast. -1 means no save is pending.
     */
    private static final int SAVE_TYPE_CLOSE = 0;
    public static final int SAVE_TYPE_SAVE = 1;
    private static final int SAVE_TYPE_HOME = 2;
    private NoteEventMsg noteEventMsg;
    /**
     * True from the moment an export save asks for the HTML until an 8003 event or the SAVE_FAIL
     * timeout; SAVE_FAIL reports failure only while it is still true.
     */
    private boolean isSaveDoc = false;
    /**
     * Image edit list; the back key dismisses it first instead of starting a close save.
     */
    private BasePopupView editPopupView;
    /**
     * Picked media. The selectPhoto callback fills it for requests 188 and 910, and
     * onActivityResult fills it from the intent for the camera request 909.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Set 300 ms after the first inputHtml report; until then save() only clears saveType, so
     * nothing is saved before the page has reported content.
     */
    private boolean isDocHandle = false;
    /**
     * Cleared each time inputHtml stores new content and set again by UPDATE_DOC 50 ms later.
     */
    private boolean isUpdateDoc = true;
    /**
     * Set by SET_HTML_SUCCESS once the loaded HTML is in place; executeHtml ignores results before
     * it and setNoteUpload keeps retrying until it is true.
     */
    private boolean isSetHtml = false;
    /**
     * Read by save(), executeHtml and the handler to decide how a save ends; onSave, onClose,
     * back, home and getHtml set it.
     */
    private int saveType = -1;
    /**
     * Last stored content; inputHtml compares each report with it and skips identical ones, so
     * repeated reports of the same HTML write and post nothing.
     */
    private String lastContent = "";
    private String currentContent = "";

    /**
     * js调用
     */
    private JsCallbackReceiver jsCallbackReceiver = new JsCallbackReceiver();

    @Override
    public void setContentView() {
        // The lifecycle callback is registered before the layout is inflated, so a stop during
        // loading still triggers a home save.
        initBackgroundCallBack();
        setContentView(R.layout.activity_word_web_edit);
    }

    @Override
    public void initViews() {
        // Views must be bound before the header view is built and before initDatas and setListener
        // use them.
        ButterKnife.bind(this);
        headerActionBarSaveView = new HeaderActionBarSaveView(this);
    }

    /**
     * Reads the intent extras and registers for EventBus; the matching unregister is in onDestroy,
     * so events reach handleNoteSave only while the activity lives.
     */
    @Override
    public void initDatas() {
        setBar(headerActionBarSaveView);
        headerActionBarSaveView.setTitle("编辑Word文档");

        noteId = getIntent().getLongExtra("noteId", 0L);
        Log.d(TAG, "note getHtml initDatas noteId " + noteId);
        path = getIntent().getStringExtra("path");
        Log.d(TAG, "note getHtml initDatas path " + path);
        EventBus.getDefault().register(this);
        Eyes.setStatusBarColor(this, ContextCompat.getColor(this, SharedUtils.getThemeColor(this)));
        FileUtils.makeDirs(editorFilePath);
        FileUtils.makeDirs(cameraFilePath);
        daoManager = DaoManager.getInstance(this);
    }

    /**
     * Finds the note in this order: by noteId when above 0, else by file path. A path match
     * records the note in history. With no match, a note is created titled from the file name, and
     * its HTML is read from the file with WordFileUtil. With neither id nor path, note stays null
     * and an empty editor opens.
     */
    @Override
    public void setDatas() {

        Log.d(TAG, "note getHtml setDatas");
        if (noteId > 0) {
            note = daoManager.findNote(noteId);
        } else {
            if (path != null) {
                note = daoManager.findNoteByFilePath(path);
                if (note != null) {
                    noteId = note.getId();
                    daoManager.saveHistoryNote(note.getId(), note.getSyncId());
                } else {
                    String title = FileUtils.getFileNameWithoutExtension(path);
                    note = daoManager.createNote(title, 1L);
                    if (note != null) {
                        noteId = note.getId();
                        Log.d("cyj", "setDatas: " + WordFileUtil.readFile(this, path));
                        // The file's HTML is set on the in-memory note object so the branch below
                        // loads it into the editor.
                        note.setHtml(WordFileUtil.readFile(this, path));
                    }
                }
            }
        }
        if (note != null) {
            Log.d(TAG, "note getHtml setDatas  " + note.getHtml());
        }
        if (note != null) {
            if (!StringUtils.isEmpty(note.getHtml())) {
                String html = note.getHtml();
                Log.d(TAG, "html=========: " + note.getHtml());
                LogUtil.d("word_edit", "html=" + html);
                setHTML(note.getHtml());
            } else {
                // With no HTML to load, isSetHtml is set by a 100 ms timer instead of waiting for
                // setHtmlSuccess from the page.
                mHandler.sendEmptyMessageDelayed(SET_HTML_SUCCESS, 100);
            }
            etRequ.setVisibility(View.GONE);
            etRequ.setEnabled(false);
            if (editorFooter != null) {
                editorFooter.setMenuHeight(SharedUtils.getSoftHeight(this));
                // This return skips the focus steps below, so the etRequ focus trick runs only
                // when no note was found, or when the footer is null.
                return;
            }
        } else {
            mHandler.sendEmptyMessageDelayed(SET_HTML_SUCCESS, 100);
        }
        // Focuses the hidden input to raise the keyboard, then after 800 ms EDIT_REQUEST_FOCUS
        // gives focus to the web view.
        etRequ.requestFocus();
        mHandler.sendEmptyMessageDelayed(EDIT_REQUEST_FOCUS, 800);
    }

    @Override
    public void setListener() {
        jsCallbackReceiver.setEditCallback(this);
        // The page's script reaches jsCallbackReceiver under the name "EQ"; the name must match
        // what the page calls, and onPause/onResume remove and re-add it.
        webEditor.addJavascriptInterface(jsCallbackReceiver, "EQ");
        editorFooter.setFooterListener(this);
        layoutWeb.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        headerActionBarSaveView.setBarListener(new HeaderActionBarSaveView.HeaderActionBarSaveCallback() {
            @Override
            public void onSave() {
                // saveType must be set before save() runs, because save() and the later
                // executeHtml read it to decide how the save ends.
                saveType = SAVE_TYPE_SAVE;
                WordWebEditActivity.this.save();
            }

            @Override
            public void onClose() {
                saveType = SAVE_TYPE_CLOSE;
                save();
            }
        });
        // The table bridge reports a tapped table's HTML and id (success), a whole new document
        // (html), or a failure that clears the current table.
        TableJSUtils tableJSUtils = new TableJSUtils(this, new TableJSUtils.TableListener() {
            @Override
            public void success(String html, String tableId) {
                LogUtil.d("xxxxx", "html = " + html);
                LogUtil.d("xxxxx", "tableId = " + tableId);
                try {
                    currentTable = html;
                    currentTableId = tableId;
                    initTableEdit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void html(String html) {
                LogUtil.d("xxxxx", "html = " + html);
                // Replaces the editor's whole document with the HTML the table script returned.
                webEditor.setHTML(html);
            }

            @Override
            public void error(String html, String tableId) {
                currentTable = "";
                currentTableId = "";
            }
        });
        webEditor.addJavascriptInterface(tableJSUtils, "TableJS");
    }

    /**
     * 编辑表格
     */
    public void initTableEdit() {
        // Offers edit or delete for the table stored by the TableJS success callback. Edit opens
        // EditTableViewActivity with type "1" under request 189, and onActivityResult puts the
        // result back in place by id. Delete runs deleteTable with the id quoted by toJsString,
        // then clears the id so a second delete does nothing.
        new XPopup.Builder(this).autoDismiss(true) .asBottomList("表格", new String[]{"编辑表格", "删除表格"},
                new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (position == 0) {
                            Intent intent = new Intent(WordWebEditActivity.this, EditTableViewActivity.class);
                            intent.putExtra("currentTable", currentTable);
                            intent.putExtra("currentType", "1");
                            startActivityForResult(intent, 189);
                        } else if (position == 1) {
                            if (!TextUtils.isEmpty(currentTableId)) {
                                webEditor.loadUrl("javascript:deleteTable(" + toJsString(currentTableId) + ")");
                                webEditor.insertHTML("");
                                currentTableId = "";
                                Log.d("xxxxx", "删除成功!!!!!: ");
                            }
                        }
                        isClick = true;
                    }
                })
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return true;
    }

    /**
     * Only the home arrow acts, starting a close save; every item returns true, so no selection
     * falls through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            saveType = SAVE_TYPE_CLOSE;
            save();
        }

        return true;
    }

    /**
     * 保存文档
     */
    private void save() {
        note = daoManager.findNote(noteId);
        if (note != null) {
            Log.d(TAG, " note getHtml " + note.getHtml());
        }
        if (note != null && isDocHandle) {
            if (note.getTitleStatus() == 1) {
                //判断文件是否已存在
                if (!FileUtils.isFileExist(WlUtils.getDocxPath(note.getTitle()))) {
                    isSaveDoc = true;
                    if (saveType != SAVE_TYPE_HOME) {
                        showTitleLoading("保存中...");
                    }
                    getHtml(saveType, "saveHtml");
                    // 12 × 1000 = 12000 ms timeout; handleNoteSave removes it when the 8003
                    // success event arrives first.
                    mHandler.sendEmptyMessageDelayed(SAVE_FAIL, 12 * 1000);
                } else {
                    if (saveType == SAVE_TYPE_CLOSE) {
                        finish();
                    } else if (saveType == SAVE_TYPE_SAVE) {
                        Toast.makeText(this, "已保存", Toast.LENGTH_SHORT).show();
                    } else {
                        mHandler.sendEmptyMessage(SAVE_TYPE_MSG);
                    }
                }
            } else {
                if (saveType != SAVE_TYPE_HOME) {
                    addEditDialog(note.getTitle());
                } else {
                    mHandler.sendEmptyMessage(SAVE_TYPE_MSG);
                }
            }
        } else {
            mHandler.sendEmptyMessage(SAVE_TYPE_MSG);
        }
    }

    /**
     * Kept in a field because autoDismiss is off: the confirm handler must dismiss it itself, and
     * only after the name passes every check.
     */
    public BasePopupView inputPopupView;

    /**
     * 显示输入框
     *
     * @param editName
     */
    public void addEditDialog(String editName) {

        inputPopupView = new XPopup.Builder(this).hasStatusBarShadow(false)
                .dismissOnBackPressed(false)
                .autoDismiss(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .asInputConfirm("文档名称", null, editName, "文档名称",
                        new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                if (!StringUtils.isEmpty(text)) {
                                    if (!FileUtil.isValidFilename(text)) {
                                        ToastUtils.show(WordWebEditActivity.this, "文档" + getString(R.string.invalid_name));
                                        return;
                                    }
                                    Note temp = daoManager.findNoteByTitle(text);
                                    if (temp != null && temp.getId() != noteId) {
                                        ToastUtils.show(WordWebEditActivity.this, "文档名称已存在");
                                        return;
                                    }
                                    if (inputPopupView != null) {
                                        inputPopupView.dismiss();
                                    }
                                    daoManager.saveDocTitle(noteId, text, true);
                                    save();
                                } else {
                                    ToastUtils.show(WordWebEditActivity.this, "请输入文档名称");
                                }
                            }
                        },
                        new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                if (saveType == SAVE_TYPE_CLOSE) {
                                    if (WordWebEditActivity.this.path == null) {
                                        giveUp();
                                    } else {
                                        finish();
                                    }
                                }
                            }
                        }, 0).setConfirmText("保存").setCancelText(saveType == SAVE_TYPE_CLOSE ? "放弃" : "取消").show();
    }

    /**
     * 放弃文档
     */
    public void giveUp() {

        // Clears saveType, posts an 8005 event carrying this note's id, then finishes.
        mHandler.sendEmptyMessage(SAVE_TYPE_MSG);
        noteEventMsg = new NoteEventMsg();
        noteEventMsg.setType(8005);
        noteEventMsg.setNoteId(noteId);
        EventBus.getDefault().post(noteEventMsg);
        this.finish();
    }

    /**
     * Resets the footer and returns the web view to height 0, weight 1 so it fills the layout
     * again. It then removes the "EQ" bridge so page callbacks stop while paused; onResume adds it
     * back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        editorFooter.initSet();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webEditor.getLayoutParams();
        layoutParams.height = 0;
        layoutParams.weight = 1.0f;
        webEditor.removeJavascriptInterface("EQ");
        LogUtil.d(TAG, "call back onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Eyes.setStatusBarColor(this, ContextCompat.getColor(this, SharedUtils.getThemeColor(this)));
        webEditor.addJavascriptInterface(jsCallbackReceiver, "EQ");
    }

    @Override
    protected void onDestroy() {
        // Resets saveType and drops every pending handler message and runnable, including the
        // SAVE_FAIL timeout and any setNoteUpload retry, so none of them runs against a destroyed
        // activity.
        super.onDestroy();
        saveType = -1;
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
        LogUtil.d(TAG, "onDestroy");
    }

    /**
     * On Android 10 and later this registers per-activity lifecycle callbacks and calls
     * onUserLeaveHint on stop, so any stop starts a home save, not just a user-initiated leave. A
     * home save can therefore run twice, once from the hint and once from the stop.
     */
    private void initBackgroundCallBack() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    WordWebEditActivity.this.onUserLeaveHint();
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });

        }
    }

    /**
     * 退到后台，保存文档
     */
    @Override
    protected void onUserLeaveHint() {
        // Saves as SAVE_TYPE_HOME, which shows no loading dialog and no failure toast.
        super.onUserLeaveHint();
        saveType = SAVE_TYPE_HOME;
        save();
        LogUtil.d(TAG, "onUserLeaveHint");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here; repeated events from a held key go to the
        // default handling. An open image popup is closed first, otherwise a close save starts,
        // and the event is consumed so the activity is not finished directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (editPopupView != null && editPopupView.isShow()) {
                editPopupView.dismiss();
                return true;
            }
            saveType = SAVE_TYPE_CLOSE;
            save();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the share SDK first; the codes handled below are 189 for tables,
        // 910 for image replacement (done in the picker callback) and 188/909 for added pictures.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 189) {
            //编辑表格
            if (resultCode == RESULT_OK && data != null) {
                String html = data.getStringExtra("resultHtml");
                String type = data.getStringExtra("currentType");

                LogUtil.d(TAG, " resultHtml " + html);
                LogUtil.d(TAG, " currentType " + type);

                if ("1".equals(type)) {
                    if (!TextUtils.isEmpty(currentTableId)) {
                        // Type "1" replaces the table with the stored id by its new HTML; both
                        // arguments go through toJsString so quotes or markup in the table cannot
                        // break the javascript: call.
                        webEditor.loadUrl("javascript:setHtmlContent(" + toJsString(currentTableId) + "," + toJsString(html) + ")");
                        webEditor.insertHTML("");
                        currentTableId = "";
                    }
                } else if ("0".equals(type)) {
                    //添加表格
                    etRequ.setVisibility(View.VISIBLE);
                    etRequ.setFocusable(true);
                    etRequ.requestFocus();
                    KeyBoardUtils.openKeybord(etRequ, this);
                    webEditor.insertTable(html);
                    KeyBoardUtils.openKeybord(etRequ, this);
                }

            }
        } else if (requestCode == 910) {
            //编辑图片

        } else if ((requestCode == 188 || requestCode == 909) && resultCode == RESULT_OK) {
            // A cancelled picking inserts nothing. The camera result is read from the intent; for
            // 188 selectList was already filled by the selectPhoto callback.
            if (requestCode == 909) {
                //照相
                selectList = PictureSelector.obtainMultipleResult(data);
                LogUtil.d("word_edit", "拍照");
            }
            etRequ.setVisibility(View.VISIBLE);
            etRequ.setFocusable(true);
            etRequ.requestFocus();
            KeyBoardUtils.openKeybord(etRequ, this);
            addPicture();
            KeyBoardUtils.openKeybord(etRequ, this);
            // Scrolls after 200 ms so the inserted images are in the page first; the null check
            // covers a view gone by then.
            webEditor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (webEditor != null) {
                        webEditor.scrollToBottom();
                    }
                }
            }, 200);
        }
        LogUtil.d("word_edit", "call back onActivityResult");
    }

    private static String toJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        sb.append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x20 || c == 0x7f || c == '\\' || c == '\'' || c == '"' || c == '%'
                    || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    /**
     * Uses only the first picked item, since the loop breaks after one pass. Its path is the
     * compressed path, else the Android Q copy path on Q and later, else the original path. The
     * image with imgKey gets the new file under a fresh key; an item with no path replaces
     * nothing.
     */
    private void replacePicture(String imgKey) {
        String newKey = KeyUtils.getKey();
        if (selectList != null && selectList.size() > 0) {
            for (LocalMedia item : selectList) {
                String fullPath = item.getCompressPath();
                Log.d(TAG, "note getHtml compressPath  " + fullPath);
                if (StringUtils.isEmpty(fullPath)) {
                    if (SdkVersionUtils.checkedAndroid_Q()) {
                        if (!StringUtils.isEmpty(item.getAndroidQToPath())) {
                            fullPath = item.getAndroidQToPath();
                        }
                    } else {
                        if (!StringUtils.isEmpty(item.getPath())) {
                            fullPath = item.getPath();
                        }
                    }

                }
                Log.d(TAG, "note getHtml compressPath2 " + fullPath);
                if (!StringUtils.isEmpty(fullPath)) {
                    setImage(fullPath, imgKey, newKey);
                    executeDelImg(imgKey);
                }
                break;
            }
        }
    }

    /**
     * 插入图片
     */
    private void addPicture() {
        if (selectList != null && selectList.size() > 0) {
            for (LocalMedia item : selectList) {
                String key = KeyUtils.getKey();
                String fullPath = item.getCompressPath();
                Log.d(TAG, "note getHtml addPicture compressPath1 " + fullPath);
                if (StringUtils.isEmpty(fullPath)) {
                    if (SdkVersionUtils.checkedAndroid_Q()) {
                        if (!StringUtils.isEmpty(item.getAndroidQToPath())) {
                            fullPath = item.getAndroidQToPath();
                        }
                    } else {
                        if (!StringUtils.isEmpty(item.getPath())) {
                            fullPath = item.getPath();
                        }
                    }

                }
                Log.d(TAG, "note getHtml addPicture compressPath2  " + fullPath);
                if (!StringUtils.isEmpty(fullPath)) {
                    insertImage(fullPath, key, 0);
                }
                if (note == null) {
                    Log.d(TAG, "note getHtml addPicture findNote " + noteId);
                    note = daoManager.findNote(noteId);
                }
                if (note != null) {

                    Log.d(TAG, "note getHtml addPicture  --" + note.getHtml() + "-----");
                }
            }
        }
    }

    //键盘遮挡的布局
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // 计算真正可以用的一个区域的高度和底部的位置
            int usableHeightNow = computeUsableHeight();
            // 当前页面的总体高度 - 计算出来的真正可以用的区域高度 = 键盘的高度
            int heightDiff = layoutWeb.getRootView().getHeight() - usableHeightNow;
            if (heightDiff > usableHeight) {
                removeEdit();
                // lastHeightDiff still holds the previous pass's gap, so a value above 250 means the
                // keyboard was already open and only the first pass after opening stores a height.
                // The return leaves lastHeightDiff at that earlier open value.
                if (lastHeightDiff > 250) {
                    return;
                }
                SharedUtils.setSoftHeight(WordWebEditActivity.this, heightDiff - bottomHeight);
                setSoftHeight();
            } else {
                bottomHeight = heightDiff;
            }
            lastHeightDiff = heightDiff;
        }

        /**
         * 计算真正可以用的一个区域
         * @return
         */
        private int computeUsableHeight() {
            Rect r = new Rect();
            //获取窗口当前的可见区域
            layoutWeb.getWindowVisibleDisplayFrame(r);
            return r.bottom;
        }
    };
    /**
     * Bound to the main looper because it is created with the activity. SAVE_FAIL ends a save with
     * no success event in time, SAVE_TYPE_MSG and TITLE_DISS clear saveType, the others set their
     * flags.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SAVE_FAIL) {
                //保存超时
                if (isSaveDoc) {
                    titleDisMiss();
                    if (saveType != SAVE_TYPE_HOME) {
                        ToastUtils.show(WordWebEditActivity.this, "保存失败");
                    }
                    // Only a save still marked isSaveDoc reports failure, and home saves fail
                    // silently; isSaveDoc is cleared in every case so a late timeout from an older
                    // save does nothing.
                    saveType = -1;
                }
                isSaveDoc = false;
            } else if (msg.what == SAVE_TYPE_MSG) {
                saveType = -1;
            } else if (msg.what == EDIT_REQUEST_FOCUS) {
                //编辑文档
                webEditor.requestFocus();
                etRequ.setVisibility(View.GONE);
                etRequ.setFocusable(false);
            } else if (msg.what == DOC_HANDLE) {
                isDocHandle = true;
            } else if (msg.what == UPDATE_DOC) {
                isUpdateDoc = true;
            } else if (msg.what == SET_HTML_SUCCESS) {
                isSetHtml = true;
            } else if (msg.what == TITLE_DISS) {
                //保存成功，关闭加载框
                titleDisMiss();
                saveType = -1;
            }
        }
    };

    /**
     * 键盘高度变化后调用
     */
    private void setSoftHeight() {
        editorFooter.initSet();
        editorFooter.setMenuHeight(SharedUtils.getSoftHeight(this));
        unLockHeight();
    }

    /**
     * 点击工具栏 延迟恢复布局高度
     */
    public void unLockHeight() {
        // Runs after 600 ms so the footer panel or keyboard can finish its change before the web
        // view goes back to height 0, weight 1.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webEditor.getLayoutParams();
                layoutParams.height = 0;
                layoutParams.weight = 1.0f;
            }
        }, 600);
    }

    /**
     * 修改布局高度
     */
    public void lockHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webEditor.getLayoutParams();
        if (lastHeightDiff < usableHeight) {
            int tempHeight = webEditor.getHeight() - SharedUtils.getSoftHeight(this);
            if (MyApplication.height - SharedUtils.getSoftHeight(this) * 2 >= tempHeight) {
                layoutParams.height = webEditor.getHeight();
            } else {
                layoutParams.height = tempHeight;
            }

        } else {
            layoutParams.height = webEditor.getHeight();
        }
        layoutParams.weight = 0.0f;
    }

    private boolean isClick = false;

    @Override
    public void onClick(View v) {

    }

    /**
     * Opens the camera for one image, compressed into editorFilePath. No result listener is given,
     * so the photo comes back through onActivityResult with request 909.
     */
    @Override
    public void onCamera() {
        //拍照
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)// maxSelectNum 和 selectionMode 可自由搭配
                .isUseCustomCamera(false)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .closeAndroidQChangeWH(true)//as 关闭宽高压缩效果
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度可以使用 注意此特性只针对Android illQ以内,Q版本以上废弃掉
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isEnablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)
                .isEnableCrop(false)// 是否裁剪
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .setOutputCameraPath(cameraFilePath)// 自定义拍照保存路径,可不填
                .compressSavePath(editorFilePath)
                .isCompress(true)// 是否压缩
                .compressQuality(70)
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .cropImageWideHigh(200, 200)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                .hideBottomControls(true)
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isOpenClickSound(false)// 是否开启点击声音
                .cutOutQuality(60)// 裁剪输出质量
                .minimumCompressSize(60)// 小于60kb的图片不压缩
                .forResult(909);
    }

    @Override
    public void onTable() {
        Intent intent = new Intent(this, EditTableViewActivity.class);
        // A blank table of 4 rows and 3 cells (33%, 33%, 34% wide), each table carrying the
        // getTableInfo click handler; type "0" makes onActivityResult insert the edited result as
        // a new table.
        intent.putExtra("currentTable", "<table onclick=\"getTableInfo(this)\" class=\"table\" ><tbody><tr class=\"table_row_body\"><td class=\"table_cell_body\" style=\"width:33%\"></td><td class=\"table_cell_body\" style=\"width:33%\"></td><td class=\"table_cell_body\" style=\"width:34%\"></td></tr><tr class=\"table_row_body\"><td class=\"table_cell_body\" style=\"width:33%\"></td><td class=\"table_cell_body\" style=\"width:33%\"></td><td class=\"table_cell_body\" style=\"width:34%\"></td></tr><tr class=\"table_row_body\"><td class=\"table_cell_body\" style=\"width:33%\"></td><td class=\"table_cell_body\" style=\"width:33%\"></td><td class=\"table_cell_body\" style=\"width:34%\"></td></tr><tr class=\"table_row_body\"><td class=\"table_cell_body\" style=\"width:33%\"></td><td class=\"table_cell_body\" style=\"width:33%\"></td><td class=\"table_cell_body\" style=\"width:34%\"></td></tr></tbody></table>");
        intent.putExtra("currentType", "0");
        startActivityForResult(intent, 189);
    }

    //==== 底部按钮

    @Override
    public void setBold() {
        // The formatting calls from here to setTodo pass straight to the web editor and keep no
        // state in this activity.
        webEditor.setBold();
    }

    @Override
    public void setItalic() {
        webEditor.setItalic();
    }

    @Override
    public void setUnderline() {
        webEditor.setUnderline();
    }

    @Override
    public void setStrikeThrough() {
        webEditor.setStrikeThrough();
    }

    @Override
    public void setFontSize(int fontsize) {
        webEditor.setFontSize(fontsize);
    }

    @Override
    public void setBackgroundColor() {
        webEditor.setBackgroundColor();
    }

    @Override
    public void setTextColor(String color) {
        webEditor.setTextColor(color);
    }

    @Override
    public void setJustifyLeft() {
        webEditor.setJustifyLeft();
    }

    @Override
    public void setJustifyCenter() {
        webEditor.setJustifyCenter();
    }

    @Override
    public void setJustifyRight() {
        webEditor.setJustifyRight();
    }

    @Override
    public void setOrderedList() {
        webEditor.setOrderedList();
    }

    @Override
    public void setUnorderedList() {
        webEditor.setUnorderedList();
    }

    @Override
    public void setIndent() {
        webEditor.setIndent();
    }

    @Override
    public void setOutdent() {
        webEditor.setOutdent();
    }

    /**
     * 复选框
     */
    @Override
    public void setTodo() {
        webEditor.setTodo();
    }

    /**
     * Subscribing to Object delivers every posted event, including this activity's own
     * NoteEventMsg posts, on the main thread; only NoteSaveEventMsg is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (event instanceof NoteSaveEventMsg) {
            handleNoteSave((NoteSaveEventMsg) event);
        }
    }

    /**
     * 8003 ends a save: the wait flag is cleared, the SAVE_FAIL timeout removed, TITLE_DISS closes
     * the loading dialog and clears saveType, and a success toast is shown. 8006 does nothing, and
     * 8007 toasts and finishes the activity.
     */
    private void handleNoteSave(NoteSaveEventMsg noteSaveEventMsg) {
        if (noteSaveEventMsg != null) {
            int type = noteSaveEventMsg.getType();
            if (type == 8003) {
                isSaveDoc = false;
                mHandler.removeMessages(SAVE_FAIL);
                mHandler.sendEmptyMessage(TITLE_DISS);
                ToastUtils.show(this, "保存成功");
            } else if (type == 8006) {
            } else if (type == 8007) {
                ToastUtils.show(this, "文件已被删除");
                finish();
            }
        }
    }

    @Override
    public void executeCallback(final String callback) {
        // JavaScript bridge methods are called on a WebView background thread, so the footer
        // update is posted to the UI thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(callback)) {
                    if (editorFooter != null) {
                        editorFooter.setEditStatus(callback);
                    }
                }
            }
        });
    }

    @Override
    public void executeDelImg(String key) {

    }

    @Override
    public void executeEditImg(ImgEditBean imgEditBean) {
        // The single option opens the gallery under request 910 in single mode with the camera
        // allowed, passing the tapped image's id so replacePicture knows which image to swap.
        editPopupView = new XPopup.Builder(this).asCenterList("编辑图片", new String[]{ "替换图片"},
                new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (position == 0) {
                            //替换图片
                            selectPhoto(910, PictureConfig.SINGLE, imgEditBean.getId(), true);
                        }


                    }
                }).show();
    }

    @Override
    public void executeUploadImg(String callback) {

    }

    /**
     * Results before isSetHtml are dropped, so HTML from a half-loaded page is not saved.
     * Non-empty HTML is posted as an 8001 event from a new thread. A close save finishes the
     * activity even when the returned HTML is empty.
     */
    @Override
    public void executeHtml(String html) {
        Log.d(TAG, "note getHtml executeHtml---" + html + "---end");
        if (!isSetHtml) {
            return;
        }
        if (!StringUtils.isEmpty(html)) {
            //网页获取的html返回结果
            // The save type is read here, and the message is the thread's own, so a later save
            // request or inputHtml cannot change what this event carries.
            final int type = saveType;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NoteEventMsg noteEventMsg = new NoteEventMsg();
                    noteEventMsg.setType(8001);
                    noteEventMsg.setNoteId(noteId);
                    noteEventMsg.setHtml(html);
                    noteEventMsg.setSaveType(type);
                    EventBus.getDefault().post(noteEventMsg);
                }
            }).start();
        }
        if (saveType == SAVE_TYPE_CLOSE) {

            finish();
        }
    }

    //==================================================START==========================================================
    //web html添加
    @Override
    public synchronized void inputHtml(String html) {
        currentContent = html;
        // The formatter and date are used only for the log lines.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String date = formatter.format(new Date());
        Log.d(TAG, "note getHtml   inputHtml a-" + date + " " + html + "---end");
        if (!isDocHandle) {
            mHandler.sendEmptyMessageDelayed(DOC_HANDLE, 300);
        }
        if (StringUtils.isEmpty(html) || com.blankj.utilcode.util.StringUtils.equals(lastContent, currentContent)) {
            return;
        }
        lastContent = currentContent;
        isUpdateDoc = false;
        Log.d(TAG, "note getHtml   inputHtml -" + date + " " + html + "---end");
        noteEventMsg = new NoteEventMsg();
        noteEventMsg.setType(8001);
        noteEventMsg.setNoteId(noteId);
        noteEventMsg.setHtml(html);
        if (note != null) {
            daoManager.updateNote(noteEventMsg);
        }
        EventBus.getDefault().post(noteEventMsg);
        mHandler.sendEmptyMessageDelayed(UPDATE_DOC, 50);
    }

    @Override
    public void setHtmlSuccess(String html) {
        // isSetHtml is set 300 ms after the page reports the HTML is loaded, not at once.
        mHandler.sendEmptyMessageDelayed(SET_HTML_SUCCESS, 300);
    }

    //====
    @Override
    public void insertHTML(String html) {
        webEditor.insertHTML(html);
    }

    @Override
    public void insertImage(String url, String key, int action) {
        // The same key is passed as both image ids.
        webEditor.insertImage(url, key, key, action);
    }

    @Override
    public void insertText(String text, int action) {
        webEditor.insertText(text, action);
    }

    @Override
    public void removeEdit() {
        webEditor.removeEdit();
    }

    @Override
    public void setImage(String url, String imgId, String domainId) {
        webEditor.setImage(url, imgId, domainId);
        Log.d(TAG, "setImage: ");
    }


    @Override
    public void setHTML(final String html) {
        WordWebEditActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "note getHtml  webEditor.setHTML -- " + html + "---end");
                webEditor.setHTML(html);
            }
        });
    }

    @Override
    public void removeProgress() {
        webEditor.removeProgress();
    }

    @Override
    public void setUploadProgress(String key, double progress, String fileType) {
        // Progress comes in as a fraction and goes to the page as a percent: 0.42 becomes 42.0.
        webEditor.setUploadProgress(key, progress * 100, fileType);
    }

    @Override
    public void setUploadFail(String key) {
        webEditor.setUploadFail(key);
    }

    @Override
    public void setNoteUpload(final String fileName) {
        // Before the page has its HTML the call retries every 150 ms with no limit; onDestroy
        // removes a pending retry.
        if (isSetHtml) {
            webEditor.setNoteUpload(fileName);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setNoteUpload(fileName);
                }
            }, 150);
        }
    }

    @Override
    public void undo() {
        webEditor.undo();
    }

    @Override
    public void redo() {
        webEditor.redo();
    }

    @Override
    public void setKeyBoard(int state) {
        // State 1 fixes the web view height first and then hides the keyboard so the view does not
        // jump; any other state toggles the keyboard and releases the height 600 ms later.
        if (state == 1) {
            lockHeight();
            hideInput();
        } else {
            toggleInput();
            unLockHeight();
        }
    }

    @Override
    public void getHtml(int saveType, String action) {
        // The field, not the parameter, is what executeHtml and the handler read, so it must be
        // set before the page is asked for its HTML.
        this.saveType = saveType;
        webEditor.getHtml(action);
    }

    /**
     * Opens the gallery with type as the request code and imgSize as the selection mode, with up
     * to 5 images allowed. The callback keeps the result for 910 and replaces the image at once.
     * For 188 it only stores the list, and onActivityResult inserts it. Other request codes keep
     * nothing.
     */
    @Override
    public void selectPhoto(final int type, final int imgSize, final String imgKey, boolean catlog) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(5)// maxSelectNum 和 selectionMode 可自由搭配
                .isUseCustomCamera(false)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .closeAndroidQChangeWH(true)//as 关闭宽高压缩效果
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度可以使用 注意此特性只针对Android illQ以内,Q版本以上废弃掉
                .selectionMode(imgSize)
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isEnablePreviewAudio(true) // 是否可播放音频
                .isCamera(catlog)
                .isEnableCrop(false)// 是否裁剪
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .setOutputCameraPath(cameraFilePath)// 自定义拍照保存路径,可不填
                .compressSavePath(editorFilePath)
                .isCompress(true)// 是否压缩
                .compressQuality(70)
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .cropImageWideHigh(200, 200)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                .hideBottomControls(true)
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isOpenClickSound(false)// 是否开启点击声音
                .cutOutQuality(60)// 裁剪输出质量
                .minimumCompressSize(60)// 小于60kb的图片不压缩
                .forResult(type, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        LogUtil.d("word_edit", "call back selectPhoto");
                        // 结果回调
                        if (type == 910) {
                            //编辑图片
                            selectList = result;
                            replacePicture(imgKey);
                        } else if (type == 188) {
                            //添加图片
                            selectList = result;
                            Log.d("xxxxxx", "图片长度===========: " + selectList.size());
                        }
                    }

                    @Override
                    public void onCancel() {
                        //取消
                    }
                });
    }

    @Override
    public void onDraw() {

    }

    @Override
    public void onScan() {

    }
    //==================================================END==========================================================
}
