/*
 * Displays past feedback entries, each with a masked phone number, a creation time, the opinion
 * text and, when one exists, the reply. Rows are bound from a caller-owned list that updateData
 * replaces and addData extends, and both redraw every row. getPhoneString masks the number before
 * it reaches the view.
 */
package com.galrera.wordprocess.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrera.wordprocess.R;
import com.galrera.wordprocess.http.bean.FeedbackBean;
import com.galrera.wordprocess.ui.widget.JustifyTextView;
import com.galrera.wordprocess.util.LogUtil;

import java.util.List;

public class FeedbackHistoryAdapter extends RecyclerView.Adapter<FeedbackHistoryAdapter.RecyclerViewHolder> {
    private String TAG = "FeedbackHistoryAdapter";
    private Activity mActivity;
    private List<FeedbackBean> mList;
    private int currentPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The list must be non-null since its size is logged at once. It is kept by reference, so the
     * caller and the adapter share one list.
     */
    public FeedbackHistoryAdapter(Activity activity, List<FeedbackBean> list) {
        LogUtil.d("TAG--", list.size() + "");
        mActivity = activity;
        mList = list;
    }

    private FeedbackHistoryAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(FeedbackHistoryAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public FeedbackHistoryAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_feedback_history, null);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeedbackHistoryAdapter.RecyclerViewHolder holder, int position) {
        try {
            FeedbackBean feedbackBean = mList.get(position);
            holder.phone_txt.setText(getPhoneString(feedbackBean.getPhone()));
            holder.create_time_txt.setText(feedbackBean.getCreateTime());
            holder.opinion_txt.setText(feedbackBean.getOpinion());
            // Visibility is set in both branches because holders are recycled. Without the GONE
            // branch, a row with no reply could still show an earlier row's reply.
            if (!TextUtils.isEmpty(feedbackBean.getReply())) {
                holder.reply_container.setVisibility(View.VISIBLE);
                holder.reply_txt.setText(feedbackBean.getReply());
            } else {
                holder.reply_container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(List<FeedbackBean> list) {
        // The list is cleared before copying, so the argument has to be a different list object
        // from the adapter's own.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<FeedbackBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout opinion_container;
        private LinearLayout reply_container;
        private TextView phone_txt;
        private TextView create_time_txt;
        private JustifyTextView opinion_txt;
        private JustifyTextView reply_txt;

        public RecyclerViewHolder(View view) {
            super(view);
            opinion_container = view.findViewById(R.id.opinion_container);
            reply_container = view.findViewById(R.id.reply_container);
            phone_txt = view.findViewById(R.id.phone_txt);
            create_time_txt = view.findViewById(R.id.create_time_txt);
            opinion_txt = view.findViewById(R.id.opinion_txt);
            reply_txt = view.findViewById(R.id.reply_txt);
        }
    }

    /**
     * Keeps the first three and the last two characters and puts six asterisks between them, e.g.
     * "1234567890" becomes "123******90". Null, empty or shorter-than-six strings come back
     * unchanged.
     */
    private String getPhoneString(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() >= 6) {
            return phone.substring(0, 3) + "******" + phone.substring(phone.length() - 2);
        }
        return phone;
    }
}
