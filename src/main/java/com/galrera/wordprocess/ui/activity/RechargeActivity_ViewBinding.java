/*
 * Binds RechargeActivity's views by id and sends clicks on seven of them to its clickBack method.
 * The constructor looks up each view under source and assigns it to the activity's field, failing
 * if any id is absent or has the wrong type. Each clickable view gets a debouncing listener and is
 * also kept in a field here. unbind reverses this work and may be called only once.
 */
package com.galrera.wordprocess.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrera.wordprocess.R;

public class RechargeActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind call is detected.
     */
    private RechargeActivity target;

    /**
     * These seven references are kept only so unbind can detach their click listeners.
     */
    private View ivBackView;
    private View lyUserVipView;
    private View layoutWechatView;
    private View layoutAlipayView;
    private View btnPayView;
    private View paybtnWechatView;
    private View paybtnAlipayView;

    public RechargeActivity_ViewBinding(RechargeActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, naming the field and method in the
        // message, when the id is missing under source. castView throws when the view is not an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickBack'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores further clicks until its reset runs on the main thread,
        // so a quick double tap calls clickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack(v);
            }
        });
        // All seven clickable views share clickBack, so that method must tell them apart by the
        // clicked view's id.
        view = Utils.findRequiredView(source, R.id.lly_user_vip, "field 'lly_user_vip' and method 'clickBack'");
        target.lly_user_vip = Utils.castView(view, R.id.lly_user_vip, "field 'lly_user_vip'", RelativeLayout.class);
        lyUserVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack(v);
            }
        });
        // Views without a click handler are looked up and cast in one step, and no reference to
        // them is kept here.
        target.img_user_head = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'img_user_head'", ImageView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.iv_user_vip = Utils.findRequiredViewAsType(source, R.id.iv_user_vip, "field 'iv_user_vip'", ImageView.class);
        target.tv_user_desc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'tv_user_desc'", TextView.class);
        target.rechageRecView = Utils.findRequiredViewAsType(source, R.id.rechage_rec_view, "field 'rechageRecView'", RecyclerView.class);
        // layout_wechat and layout_alipay are assigned as plain View with no cast, so any view
        // type with these ids is accepted.
        view = Utils.findRequiredView(source, R.id.layout_wechat, "field 'layout_wechat' and method 'clickBack'");
        target.layout_wechat = view;
        layoutWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_alipay, "field 'layout_alipay' and method 'clickBack'");
        target.layout_alipay = view;
        layoutAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'clickBack'");
        target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
        btnPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack(v);
            }
        });
        target.readTip = Utils.findRequiredViewAsType(source, R.id.read_tip, "field 'readTip'", RadioButton.class);
        target.tvYhxy = Utils.findRequiredViewAsType(source, R.id.tv_yhxy, "field 'tvYhxy'", TextView.class);
        target.tvDyxy = Utils.findRequiredViewAsType(source, R.id.tv_dyxy, "field 'tvDyxy'", TextView.class);
        target.tvYszc = Utils.findRequiredViewAsType(source, R.id.tv_ys, "field 'tvYszc'", TextView.class);
        target.huiyuan = Utils.findRequiredViewAsType(source, R.id.huiyuan, "field 'huiyuan'", TextView.class);
        view = Utils.findRequiredView(source, R.id.paybtn_wechat, "field 'paybtn_wechat' and method 'clickBack'");
        target.paybtn_wechat = Utils.castView(view, R.id.paybtn_wechat, "field 'paybtn_wechat'", RadioButton.class);
        paybtnWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.paybtn_alipay, "field 'paybtn_alipay' and method 'clickBack'");
        target.paybtn_alipay = Utils.castView(view, R.id.paybtn_alipay, "field 'paybtn_alipay'", RadioButton.class);
        paybtnAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack(v);
            }
        });
    }

    @Override
    public void unbind() {
        RechargeActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so the binding is marked as used even if a later step
        // throws.
        this.target = null;

        target.iv_back = null;
        target.lly_user_vip = null;
        target.img_user_head = null;
        target.tv_user_name = null;
        target.iv_user_vip = null;
        target.tv_user_desc = null;
        target.rechageRecView = null;
        target.layout_wechat = null;
        target.layout_alipay = null;
        target.btn_pay = null;
        target.readTip = null;
        target.tvYhxy = null;
        target.tvDyxy = null;
        target.tvYszc = null;
        target.huiyuan = null;
        target.paybtn_wechat = null;
        target.paybtn_alipay = null;

        // Removing the listeners stops these views from calling clickBack on the activity after
        // unbind.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        lyUserVipView.setOnClickListener(null);
        lyUserVipView = null;
        layoutWechatView.setOnClickListener(null);
        layoutWechatView = null;
        layoutAlipayView.setOnClickListener(null);
        layoutAlipayView = null;
        btnPayView.setOnClickListener(null);
        btnPayView = null;
        paybtnWechatView.setOnClickListener(null);
        paybtnWechatView = null;
        paybtnAlipayView.setOnClickListener(null);
        paybtnAlipayView = null;
    }
}
