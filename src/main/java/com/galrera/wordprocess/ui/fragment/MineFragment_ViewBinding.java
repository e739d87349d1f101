/*
 * Binds the profile fragment's user, VIP and contact views into its fields and sends clicks on six
 * views to clickVip with the clicked view. Only the VIP recharge row is both a field and a click
 * target. The email, idea, setting, login and contact rows are looked up only for their clicks and
 * are never stored on the fragment. unbind clears the seven fields and the six listeners, and it
 * throws if the bindings were already cleared.
 */
package com.galrera.wordprocess.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrera.wordprocess.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View vipRechargeClickView;
  private View emailClickView;
  private View ideaClickView;
  private View settingClickView;
  private View loginClickView;
  private View contactQqClickView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Plain view fields are found by id and cast to the given class, and the lookup throws if
    // either step fails.
    target.img_user_head = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'img_user_head'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.iv_user_vip = Utils.findRequiredViewAsType(source, R.id.iv_user_vip, "field 'iv_user_vip'", ImageView.class);
    target.tv_user_desc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'tv_user_desc'", TextView.class);
    View vipRechargeView;
    target.lly_vip_recharge = Utils.castView(vipRechargeView = Utils.findRequiredView(source, R.id.lly_vip_recharge, "field 'lly_vip_recharge' and method 'clickVip'"), R.id.lly_vip_recharge, "field 'lly_vip_recharge'", RelativeLayout.class);
    vipRechargeClickView = vipRechargeView;
    // All six listeners are debounced and call the same clickVip, so the view passed in is the
    // only thing that distinguishes them.
    vipRechargeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    // The field name and the layout id differ here (tv_contact_email against tv_contact__email),
    // and this line is what ties them together.
    target.tv_contact_email = Utils.findRequiredViewAsType(source, R.id.tv_contact__email, "field 'tv_contact_email'", TextView.class);
    target.tv_contact_qq = Utils.findRequiredViewAsType(source, R.id.tv_contact_qq, "field 'tv_contact_qq'", TextView.class);
    View emailView;
    // The only reference to this row is the binder's own field, which unbind uses to remove the
    // listener.
    emailClickView = emailView = Utils.findRequiredView(source, R.id.lly_email, "method 'clickVip'");
    emailView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    View ideaView;
    ideaClickView = ideaView = Utils.findRequiredView(source, R.id.tv_idea, "method 'clickVip'");
    ideaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    View settingView;
    settingClickView = settingView = Utils.findRequiredView(source, R.id.lly_setting, "method 'clickVip'");
    settingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    View loginView;
    loginClickView = loginView = Utils.findRequiredView(source, R.id.login_btn, "method 'clickVip'");
    loginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    View contactQqView;
    contactQqClickView = contactQqView = Utils.findRequiredView(source, R.id.lly_contact_qq, "method 'clickVip'");
    contactQqView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so calling unbind again throws instead of detaching listeners
    // twice.
    this.target = null;

    target.img_user_head = null;
    target.tv_user_name = null;
    target.iv_user_vip = null;
    target.tv_user_desc = null;
    target.lly_vip_recharge = null;
    target.tv_contact_email = null;
    target.tv_contact_qq = null;

    // Listeners are removed through the binder's own references, which are the only ones kept for
    // the five click-only rows.
    vipRechargeClickView.setOnClickListener(null);
    vipRechargeClickView = null;
    emailClickView.setOnClickListener(null);
    emailClickView = null;
    ideaClickView.setOnClickListener(null);
    ideaClickView = null;
    settingClickView.setOnClickListener(null);
    settingClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    contactQqClickView.setOnClickListener(null);
    contactQqClickView = null;
  }
}
