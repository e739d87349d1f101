/*
 * Shows download records as a list of rows with cover, title, local path and creation time, and
 * gives each row share, view and delete actions. The adapter keeps its own copy of the records in
 * mList. updateData replaces that copy and addData appends to it, and both then refresh the whole
 * list. Tapping a row, or picking an entry from the attached popup, passes the row's adapter
 * position to goViewTemplete, goShare or goDelTemplete, which read mList at that position.
 * Deleting first asks for confirmation, then rewrites the shown list and removes the row from the
 * DAO by key.
 */
package com.galrera.wordprocess.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.azhon.appupdate.utils.LogUtil;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.galrera.wordprocess.MyApplication;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.bean.DownloadRecord;
import com.galrera.wordprocess.fileop.util.ShareUtils;
import com.galrera.wordprocess.ui.activity.TemplateDetailActivity;
import com.galrera.wordprocess.util.newutil.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录----下载记录列表适配器
 */

public class HistoryDataHistory extends RecyclerView.Adapter<HistoryDataHistory.RecyclerViewHolder> {

    String TAG = HistoryDataHistory.class.getSimpleName();
    /**
     * The constructor fills this list by copying the caller's list, so later changes to either
     * list do not reach the other.
     */
    private List<DownloadRecord> mList = new ArrayList<>();
    private Activity mActivity;
    private int currentPosition = -1;
    private OnItemClickListener onItemClickListener;;


    public HistoryDataHistory(Activity mActivity, List<DownloadRecord> list) {
        this.mActivity = mActivity;
        mList.addAll(list);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.history_make_item, null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.moreView.setOnClickListener(v -> {
                // The position is read when the popup opens and is captured by the selection
                // callback, so the chosen action applies to the row that was tapped.
                int pos = holder.getLayoutPosition();
                new XPopup.Builder(mActivity)
                        .hasShadowBg(false) // 去掉半透明背景
                        .atView(v)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                        .asAttachList(new String[]{"分享", "查看", "删除"},
                                null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        LogUtil.d(TAG,"text"+text + " position = " + position);
                                       // Popup entries are indexed in array order: 0 is share, 1
                                       // is view and 2 is delete.
                                       if(position == 0){
                                            //分享
                                            goShare(pos);
                                        }else if(position == 1){
                                            goViewTemplete(pos);
                                        }else if(position == 2){
                                            goDelTemplete(pos);
                                        }
                                    }
                                }, 0, 0)
                        .show();
            });

            // The row tap resolves the position at click time. A holder that is no longer bound
            // gives -1, which the bounds check in goViewTemplete ignores.
            holder.itemContainer.setOnClickListener(v -> {
                //获取实时数据
               goViewTemplete(holder.getAdapterPosition());
                notifyDataSetChanged();
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Holders are marked not recyclable, so a bound holder is not handed to another position.
        holder.setIsRecyclable(false);
        try {
            //设置图片
            if(TextUtils.isEmpty(mList.get(position).getCoverImage())){
                Glide.with(MyApplication.getAppContext()).load(R.mipmap.default_avatar).into(holder.imageView);
            }else {
                Glide.with(MyApplication.getAppContext()).load(mList.get(position).getCoverImage()).into(holder.imageView);
            }
            holder.titleView.setText(mList.get(position).getSourceTitle());
            holder.pathView.setText(mList.get(position).getLocalPath());
            holder.timeView.setText(DateUtils.dataToString(mList.get(position).getCreateDate(),"yyyy-MM-dd HH:mm"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces all rows with the given list and refreshes everything. goDelTemplete relies on this
     * to show its filtered list.
     */
    public void updateData(List<DownloadRecord> list) {
        LogUtil.d(TAG, "替换数据" + list);
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends to the existing rows without removing any, then refreshes the whole list.
     */
    public void addData(List<DownloadRecord> list) {
        LogUtil.d(TAG, "更新数据" + list);
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /***
     * 删除
     *
     * @param position
     */
    final void goDelTemplete(int position) {
        // The confirm callback captures the position and uses it only after the user confirms. If
        // the dialog is cancelled, neither the list nor the stored records change.
        new XPopup.Builder(mActivity)
                .asConfirm("提示", "你确定要删除此记录吗?",
                        "取消", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                               // 删除数据
                               Long id =  mList.get(position).getId();
                               LogUtil.d(TAG,"--id-"+mList.get(position).getId());
                               // Builds a fresh list by keeping each record whose id compares
                               // unequal to the captured id with !=. It then hands that list to
                               // updateData, which clears mList and copies the list in.
                               List<DownloadRecord> newList = new ArrayList<>();
                               for(DownloadRecord bean : mList){
                                   if(bean.getId() != id){
                                       newList.add(bean);
                                   }
                               }
                                updateData(newList);
                               // The stored record is removed only after the screen has been
                               // updated. A failure in the DAO call is caught and printed, so the
                               // row can be gone from the list while the stored record stays.
                               delMakeRecord(id);

                            }
                        }, null, false)
                .show();
    }

    private void delMakeRecord(Long id){
        try {
            MyApplication.getDaoSession().getDownloadRecordDao().deleteByKey(id);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /***
     * 查看
     *
     * @param position
     */
    final void goViewTemplete(int position) {
        try {
            // Skips stale or negative positions, for example -1 from a detached holder, so no
            // intent is started for them.
            if (position >= 0 && position < mList.size()) {
                Intent intent = new Intent(mActivity, TemplateDetailActivity.class);
                DownloadRecord bean = mList.get(position);
                //模板id
                intent.putExtra("sourceId", bean.getSourceId());
                //模板链接地址
                intent.putExtra("sourceUrl", bean.getSourceUrl());
                //模板封面图片
                intent.putExtra("coverImage", bean.getCoverImage());
                //模板标题
                intent.putExtra("sourceTitle", bean.getSourceTitle());

                intent.putExtra("sourceKeywords", bean.getSourceKeyWords());
                // The description goes under the sourceDuration key, and fromType is fixed to "0"
                // for launches from this list.
                intent.putExtra("sourceDuration", bean.getSourceDesc());
                intent.putExtra("fromType", "0");
                mActivity.startActivity(intent);

            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    final void goShare(int position) {
        try {
            if (position >= 0 && position < mList.size()) {
                DownloadRecord clickBean = mList.get(position);
                LogUtil.d(TAG,"clickBean.getSourceUrl(): " + clickBean.getSourceUrl());

                // Shares the file at the record's local path; the source URL is only logged.
                File file = new File(clickBean.getLocalPath());
                ShareUtils.shareFiles(file,mActivity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Looks up the views of history_make_item once per holder. onCreateViewHolder then attaches
     * click handlers to moreView and itemContainer.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        //图片
        private ImageView imageView;
        //标题
        private TextView  titleView;
        //时间
        private TextView  timeView;
        //路径
        private TextView  pathView;
        //更多
        private ImageView moreView;
        //容器
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.make_record_iv);
            titleView = itemView.findViewById(R.id.make_record_text);
            timeView = itemView.findViewById(R.id.make_record_time);
            pathView = itemView.findViewById(R.id.make_record_path);
            moreView = itemView.findViewById(R.id.make_record_more);
            itemContainer = itemView.findViewById(R.id.make_record_content);
        }
    }


    /**
     * Callback that takes a row position; an instance is registered through
     * setOnItemClickListener.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
