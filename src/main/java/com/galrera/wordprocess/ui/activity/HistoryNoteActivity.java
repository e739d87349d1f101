/*
 * Shows the saved history versions of one note as a list, opens a chosen version in
 * HistoryPreviewActivity, deletes versions, and passes on the preview's restore result. initDatas
 * reads noteId, contentsId and type from the launching intent and prepares the RecyclerView.
 * setDatas relies on those values: it loads rows from DaoManager and posts HISTORY_ADAPTER after
 * 500 ms so that the handler builds the adapter. Deleting takes two calls: onClickMore records
 * selectPos, then the menu's onNoteDelete removes that row from the database and from
 * listHistoryNotes before posting HISTORY_DEL. A preview result carrying codes 2002 is either
 * returned to this screen's caller (type 2) or posted as a NoteEventMsg, and then the screen
 * closes.
 */
package com.galrera.wordprocess.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.longtu.base.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.ui.adapter.HistoryNoteAdapter;
import com.galrera.wordprocess.ui.adapter.menu.HistoryItemPopupMenu;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.wordpress.android.editor.lib.dao.DaoManager;
import org.wordpress.android.editor.lib.dao.HistoryNote;
import org.wordpress.android.editor.lib.event.NoteEventMsg;
import org.wordpress.android.editor.lib.flyn.Eyes;
import org.wordpress.android.editor.lib.listener.OnRecyclerViewItemClickListener;
import org.wordpress.android.editor.listener.OnHistoryListener;
import org.wordpress.android.editor.view.EmptyView;
import org.wordpress.android.editor.view.HeaderActionBarView;

/**
 * 历史备忘录列表
 */
public class HistoryNoteActivity extends WebBaseActivity implements
        OnHistoryListener, OnRecyclerViewItemClickListener {

    private HeaderActionBarView headerActionBarView; // 顶部栏
    private RecyclerView recyclerNotes;
    private EmptyView emptyView;
    private HistoryNoteAdapter historyNoteAdapter;
    private LinearLayoutManager linearLayoutManager;
    private DaoManager daoManager;
    /**
     * noteId chooses whose history is loaded, and only a positive value loads anything. contentsId
     * defaults to 1 and is forwarded unchanged to the preview.
     */
    private long noteId,contentsId;
    /**
     * Stays null when noteId is not positive; the HISTORY_ADAPTER branch treats null like an empty
     * list.
     */
    private List<HistoryNote> listHistoryNotes;
    private final static int HISTORY_ADAPTER = 3001; // 加载数据Handler
    private final static int HISTORY_DEL = 3002; // 删除数据Handler
    /**
     * Read from the intent with a default of 0. A value of 2 makes onActivityResult hand the
     * preview's data back to the caller instead of posting an event.
     */
    private int type;

    /**
     * Created while the activity is constructed, so its messages run on the main thread. That is
     * why adapter creation and the notify calls are routed through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Builds a fresh adapter from listHistoryNotes each time, then hides the loading
            // indicator. The empty view appears only when the list is null or has no rows.
            if (msg.what == HISTORY_ADAPTER) {
                historyNoteAdapter = new HistoryNoteAdapter(listHistoryNotes, HistoryNoteActivity.this, HistoryNoteActivity.this);
                recyclerNotes.setAdapter(historyNoteAdapter);
                disMissLoading();
                if (listHistoryNotes == null || listHistoryNotes.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == HISTORY_DEL) {
                // arg1 holds the removed position. The list has already been shortened, so the
                // range update rebinds every remaining row and keeps adapter positions equal to
                // list indices. For example, deleting row 1 of 3 leaves size 2, so rows 0 and 1
                // are rebound.
                historyNoteAdapter.notifyItemRemoved(msg.arg1);
                historyNoteAdapter.notifyItemRangeChanged(0, listHistoryNotes.size());
                if (listHistoryNotes.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void setListener() {
        headerActionBarView.setBarListener(new HeaderActionBarView.HeaderActionBarCallback() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRight() {
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_history_note);
    }

    @Override
    public void initViews() {
        recyclerNotes = findViewById(R.id.recyclerNotes);
        emptyView = findViewById(R.id.emptyView);
        // The header is built in code with a null right label. onRight below does nothing.
        headerActionBarView = new HeaderActionBarView(this, getString(R.string.note_history_name), null);
    }

    @Override
    public void initDatas() {
        setBar(headerActionBarView);
        Eyes.setStatusBarColor(this, ContextCompat.getColor(this, R.color.blue));
        type = getIntent().getIntExtra("type", 0);
        noteId = getIntent().getLongExtra("noteId", 0);
        // The contentsId default of 1 differs from the 0 default used for noteId.
        contentsId = getIntent().getLongExtra("contentsId", 1);
        daoManager = DaoManager.getInstance(this);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerNotes.setLayoutManager(linearLayoutManager);
        recyclerNotes.setItemAnimator(new DefaultItemAnimator());
        // Hidden here and shown only by the handler once it finds no rows.
        emptyView.setEmptyContent("此文档暂无历史存档");
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void setDatas() {
        if (noteId > 0) {
            listHistoryNotes = daoManager.getHistoryNoteList(noteId);
        }
        // The 500 ms delay means the list appears half a second after setDatas, even when loading
        // finishes sooner.
        handler.sendEmptyMessageDelayed(HISTORY_ADAPTER, 500);
    }

    @Override
    public void OnItemClick(View view, int position) {
        // Jump is given request code 2002, the same code onActivityResult matches. The preview
        // needs type and contentsId to decide how a restore is applied.
        intent = new Intent(this, HistoryPreviewActivity.class);
        intent.putExtra("historyNoteId", listHistoryNotes.get(position).getId());
        intent.putExtra("type", type);
        intent.putExtra("contentsId", contentsId);
        Jump(intent, 2002);
    }

    @Override
    public void OnItemLongClick(View view, int position) {

    }

    /**
     * 记录选中的具体项
     */
    private int selectPos = 0;

    @Override
    public void onClickMore(View view, int position) {
        // Ignores positions outside the current list so that selectPos always indexes a live row.
        if (position < 0 || position >= listHistoryNotes.size()) {
            return;
        }
        // Stored because onNoteDelete receives no position, and the delete confirmation reads
        // selectPos later.
        selectPos = position;
        HistoryItemPopupMenu menu = new HistoryItemPopupMenu(this, view);
        menu.inflate(R.menu.item_history);
        menu.setOnHistoryListener(this);
        menu.show();
    }

    @Override
    public void onNoteDelete() {
        // Only confirming deletes anything; the cancel listener is empty.
        new XPopup.Builder(this).asConfirm("删除提醒", "确定要删除此历史版本",
                null, "删除",
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // delHistoryNotes takes a list of ids, so the single id is wrapped in one.
                        List<Long> ids = new ArrayList<>();
                        ids.add(listHistoryNotes.get(selectPos).getId());
                        daoManager.delHistoryNotes(ids);
                        // Order matters: the database row is deleted first, then the in-memory
                        // row, and the message is sent last so the handler sees the reduced size.
                        listHistoryNotes.remove(selectPos);
                        Message msg = new Message();
                        msg.arg1 = selectPos;
                        msg.what = HISTORY_DEL;
                        handler.sendMessage(msg);
                        ToastUtils.show(HistoryNoteActivity.this,"删除成功");
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                }, false)
                .show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 2002; the preview's back() sets result code 2002.
        if (requestCode == 2002 && resultCode == 2002) {
            if (type == 2) {
                if (data != null) {
                    // For type 2 the preview's intent, which carries historyNoteId, goes unchanged
                    // to this screen's caller.
                    setResult(2002, data);
                    finish();
                }
            } else {
                if (data != null) {
                    // Otherwise the version is looked up again by id. An event with type code
                    // 80005 is then posted, carrying the version id, its note's local id and its
                    // HTML; a zero id or a missing row posts nothing.
                    long historyNoteId = data.getLongExtra("historyNoteId", 0);
                    if (historyNoteId > 0) {
                        HistoryNote historyNote = daoManager.findHistoryNote(historyNoteId);
                        if (historyNote != null) {
                            NoteEventMsg noteEventMsg = new NoteEventMsg();
                            noteEventMsg.setType(80005);
                            noteEventMsg.setHistoryNoteId(historyNoteId);
                            noteEventMsg.setNoteId(historyNote.getLocalId());
                            noteEventMsg.setHtml(historyNote.getHtml());
                            EventBus.getDefault().post(noteEventMsg);
                        }
                    }
                }
            }
            // Runs for every 2002/2002 result, including one whose data is null.
            finish();
        }
    }
}
