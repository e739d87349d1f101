/*
 * Shows recharge packages as selectable cards with the name, a struck-through original price, the
 * sale price and the saving. A single selected index, starting at 0, decides which card gets the
 * selected background and text colour. Tapping a card moves the selection, notifies the registered
 * listener and redraws every row. The list passed to the constructor is used directly, so
 * updateData changes that same list.
 */
package com.galrera.wordprocess.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galrera.framework.bean.RechageBean;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.util.LogUtil;

import java.util.List;

/**
 * 充值套餐列表适配器
 */

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.RecyclerViewHolder> {

    private static final String TAG = RechargeAdapter.class.getName();
    /**
     * 配置项数据
     */
    private List<RechageBean> mList;
    /**
     * 当前选中
     */
    private int currentPosition = 0;
    private Activity mActivity;

    private String type;
    /**
     * 监听事件
     */
    private OnItemClickListener onItemClickListener;


    public RechargeAdapter(Activity mActivity, List<RechageBean> list) {
        this.mActivity = mActivity;
        this.mList = list;


    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_recharge, null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        holder.itemContainer.setOnClickListener(v -> {
            //获取实时数据
            int pos = holder.getAdapterPosition();
            // The selection is stored before the listener is called. notifyDataSetChanged then
            // rebinds every card, so the previously selected card loses its highlight.
            currentPosition = pos;
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(pos);
            }

            notifyDataSetChanged();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Holders are not recycled, so the colours and background set here stay with this holder.
        holder.setIsRecyclable(false);
        try {
            //设置数据
            String title = mList.get(position).getName();
            double price = mList.get(position).getPrice();
            double salePrice = mList.get(position).getSalePrice();
            holder.titleView.setText(title);
            holder.priceView.setText("原价： ¥" + price);
            holder.salePriceView.setText("¥" + salePrice);
            // The saving is the plain difference of the two doubles. For example, a price of 99.0
            // and a sale price of 68.0 show "立省31.0元".
            holder.savingPriceView.setText("立省"+(price - salePrice)+"元");
            //原价加删除线
            holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // Both branches set the background and all four text colours, so a card never keeps
            // styling from its other state.
            if (currentPosition == position) {
                holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.vip_bg_price_selected));
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text_select));
                holder.priceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text_select));
                holder.salePriceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text_select));
                holder.savingPriceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text_select));

            } else {
                holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.vip_bg_price_unselected));
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text));
                holder.priceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text));
                holder.salePriceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text));
                holder.savingPriceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text));
            }

        } catch (Exception e) {
            // Any failure while binding, such as a position past the end of the list, is logged by
            // its message and the row is left as it was.
            LogUtil.e(TAG, e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Clears and refills mList, which is the list given to the constructor, then redraws.
     * currentPosition is not reset, so the same index stays selected.
     */
    public void updateData(List<RechageBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Receives the adapter position of the tapped card after currentPosition has been updated.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        /**
         * 标题
         */
        private TextView titleView;
        /**
         * 原始价格
         */
        private TextView priceView;
        /**
         * 优惠价格
         */
        private TextView salePriceView;

        private TextView savingPriceView;

        private CardView itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_item_title);
            priceView = view.findViewById(R.id.tv_item_price);
            salePriceView = view.findViewById(R.id.tv_item_sale_price);
            savingPriceView = view.findViewById(R.id.tv_saving_price);
            itemContainer = view.findViewById(R.id.card_view_rechage);

        }
    }
}
