/*
 * Shows each sign-in row's product value as text on a gray background, and every row gets the same
 * background whatever its data.
 */
package com.galrera.wordprocess.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.bean.SignBean;

import java.util.List;

public class SignAdapter extends BaseQuickAdapter<SignBean.RowsDTO, BaseViewHolder> {


    public SignAdapter( int resId, List<SignBean.RowsDTO> list) {
        super(resId, list);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SignBean.RowsDTO rowsDTO) {
        // Appending an empty string turns the value into text for setText.
        baseViewHolder.setText(R.id.tv_item_jifen_nums,rowsDTO.getProductValue()+"");
        //设置背景样式
        baseViewHolder.setBackgroundResource(R.id.ll_sign,R.drawable.shape_sign_gray);

    }
}
