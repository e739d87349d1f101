/*
 * Lists document files found on the device, newest first, under a pull-to-refresh layout, and
 * opens a new note in the web editor when the title row is tapped. Each refresh runs getDocument,
 * which scans the root path on a worker thread, sorts the result and posts it to refreshData on
 * the main thread. onResume triggers a refresh and registers a receiver for the "update_list"
 * action, so a broadcast of that action forces a rescan. onPause unregisters the receiver.
 */
package com.galrera.wordprocess.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrera.wordprocess.R;
import com.galrera.wordprocess.bean.TaDocument;
import com.galrera.wordprocess.ui.activity.WordWebEditActivity;
import com.galrera.wordprocess.ui.adapter.FileItemAdapter;
import com.galrera.wordprocess.util.ToastUtils;
import com.galrera.wordprocess.util.file.FileUtil;
import com.galrera.wordprocess.util.file.ScanFileCountUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import org.wordpress.android.editor.lib.dao.DaoManager;
import org.wordpress.android.editor.lib.dao.Note;

/**
 * word
 */
public class DocFragment extends Fragment {

    private static final String ARG_SHOW_TEXT = "text";
    @BindView(R.id.lly_word_title)
    LinearLayout lly_word_title;
    private String mContentText;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    private FileItemAdapter mAdapter;
    /**
     * This list object is handed to FileItemAdapter, so refreshData changes it in place instead of
     * reassigning it.
     */
    private List<TaDocument> documentList = new ArrayList<>();

    TextView tv_empty;
    private MaterialSmoothRefreshLayout mRefreshLayout;

    private DaoManager daoManager;


    public static DocFragment newInstance() {
        DocFragment fragment = new DocFragment();
        // The Bundle is empty, so onCreate finds no ARG_SHOW_TEXT entry and mContentText stays
        // null.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mContentText = getArguments().getString(ARG_SHOW_TEXT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doc, container, false);
        ButterKnife.bind(this, view);

        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new FileItemAdapter(getActivity(), documentList);
        recycler.setAdapter(mAdapter);
        // Inflated against the recycler's parent for its layout params but not attached, then
        // given to the adapter as its empty view.
        View emptyView = getLayoutInflater().inflate(R.layout.item_file_empty, (ViewGroup) recycler.getParent(), false);
        mAdapter.setEmptyView(emptyView);
        tv_empty = emptyView.findViewById(R.id.tv_empty);


        mRefreshLayout = view.findViewById(R.id.smoothRefreshLayout);
        // Load-more stays enabled only so a pull-up can show the no-more-data toast.
        // setDisableLoadMoreWhenContentNotFull below turns it off when the list does not fill the
        // screen.
        mRefreshLayout.setDisableLoadMore(false);
        mRefreshLayout.materialStyle();
        mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {

            @Override
            public void onRefreshing() {
                // The indicator is closed before the scan. getDocument returns at once: the scan
                // runs on a worker thread, which posts the list back to refresh it.
                mRefreshLayout.refreshComplete();
                getDocument();
            }

            @Override
            public void onLoadingMore() {
                mRefreshLayout.refreshComplete();
                ToastUtils.showShort("没有更多数据了");
            }
        });
        mRefreshLayout.setEnableSmoothRollbackWhenCompleted(true);
        mRefreshLayout.setDisableLoadMoreWhenContentNotFull(true);
        // Starts the first refresh, which runs onRefreshing and so the first scan.
        mRefreshLayout.autoRefresh(false);

        daoManager = DaoManager.getInstance(getActivity());

        return view;
    }

    public void getDocument() {
        new Thread(() -> {
            List<TaDocument> documentList;
            String rootPath = FileUtil.getRootPath();
            // Shadows the field on purpose. The scanned list is sorted here and then copied into
            // the field by refreshData, on the main thread.
            documentList = ScanFileCountUtil.GetDocFileName(rootPath);
            sortData(documentList);
            // The adapter may only be touched on the main thread, so the sorted list is handed
            // over through the recycler's message queue.
            recycler.post(() -> refreshData(documentList));
        }).start();
    }

    private void sortData(List<TaDocument> documentList) {
        Collections.sort(documentList, new Comparator<TaDocument>() {
            @Override
            public int compare(TaDocument a1, TaDocument a2) {
                // Sorts by file date, descending, by returning the sign of a2 minus a1. With a1 at
                // 100 and a2 at 200 the result is 1, so the newer a2 sorts first.
                return Long.compare(a2.getFileDate() - a1.getFileDate(), 0);
            }
        });
    }


    public void refreshData(List<TaDocument> documentList) {
        // Clears and refills the list given to the adapter in onCreateView, then notifies the
        // adapter of a full change.
        if (!this.documentList.isEmpty()) {
            this.documentList.clear();
        }
        this.documentList.addAll(documentList);
        mAdapter.notifyDataSetChanged();
    }


    @OnClick(R.id.lly_word_title)
    protected void clickWord() {
        Note note = daoManager.createNote("", 1L);
        // The editor opens only for a created note with a positive id. Otherwise the tap does
        // nothing.
        if (note != null && note.getId() > 0) {
            Intent intent = new Intent(getActivity(), WordWebEditActivity.class);
            intent.putExtra("noteId", note.getId());
            startActivity(intent);
        }
    }

    private BroadcastReceiver updateListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateList();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Registration in onResume and removal here stay paired, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(updateListReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes every time the fragment resumes, in addition to the refresh started in
        // onCreateView.
        updateList();
        getActivity().registerReceiver(updateListReceiver, new IntentFilter("update_list"));
    }

    public void updateList() {
        // Goes through the refresh layout rather than calling getDocument directly, so the
        // indicator and onRefreshing follow the same path as a pull.
        mRefreshLayout.autoRefresh();
    }

}
