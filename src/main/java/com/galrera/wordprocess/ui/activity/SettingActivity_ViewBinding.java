/*
 * Connects SettingActivity's annotated fields and clickVip to the views of a layout. The
 * constructor looks up each id in the source view, casts it to the field's type and stores it on
 * the target. For the seven clickable ids it also installs a DebouncingOnClickListener that
 * forwards the click to clickVip. unbind() reverses this work by nulling the fields and detaching
 * the listeners, and it may run only once per binding.
 */
package com.galrera.wordprocess.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrera.wordprocess.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View cleanUpCacheView;
  private View logoutView;
  private View cancelAccountView;
  private View versionUpdateView;
  private View yszcView;
  private View yhxyView;
  private View bakNumView;

  /**
   * Searches from the window's decor view, so every id below must already be in the inflated
   * content; a missing id makes findRequiredView throw.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;
    View view;
    // If the id is absent, this description appears in the error, naming both the field and the
    // method bound to that id.
    view = Utils.findRequiredView(source, R.id.lly_clean_up_cache, "field 'lly_clean_up_cache' and method 'clickVip'");
    target.lly_clean_up_cache = Utils.castView(view, R.id.lly_clean_up_cache, "field 'lly_clean_up_cache'", LinearLayout.class);
    // The raw view is kept separately so that unbind() can still remove its listener after the
    // field has been nulled.
    cleanUpCacheView = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread has
    // run, so a double tap reaches clickVip only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    // Display-only views are found and cast in one call and get no listener.
    target.text_cache_number = Utils.findRequiredViewAsType(source, R.id.text_cache_number, "field 'text_cache_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_log_out, "field 'lly_logout' and method 'clickVip'");
    target.lly_logout = Utils.castView(view, R.id.rl_log_out, "field 'lly_logout'", RelativeLayout.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_cancel_account, "field 'lly_cancel_account' and method 'clickVip'");
    target.lly_cancel_account = Utils.castView(view, R.id.lly_cancel_account, "field 'lly_cancel_account'", LinearLayout.class);
    cancelAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_version_update, "field 'lly_version_update' and method 'clickVip'");
    target.lly_version_update = Utils.castView(view, R.id.lly_version_update, "field 'lly_version_update'", LinearLayout.class);
    versionUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switchCompat'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.ll_yszc, "field 'llYszc' and method 'clickVip'");
    target.llYszc = Utils.castView(view, R.id.ll_yszc, "field 'llYszc'", LinearLayout.class);
    yszcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yhxy, "field 'llYhxy' and method 'clickVip'");
    target.llYhxy = Utils.castView(view, R.id.ll_yhxy, "field 'llYhxy'", LinearLayout.class);
    yhxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    target.tv_app_version = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tv_app_version'", TextView.class);
    target.tv_bak_num = Utils.findRequiredViewAsType(source, R.id.tv_bak_num, "field 'tv_bak_num'", TextView.class);
    // lly_bak_num has a click handler but no field, so only its view is kept, in bakNumView, for
    // later listener removal.
    view = Utils.findRequiredView(source, R.id.lly_bak_num, "method 'clickVip'");
    bakNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lly_clean_up_cache = null;
    target.text_cache_number = null;
    target.lly_logout = null;
    target.lly_cancel_account = null;
    target.lly_version_update = null;
    target.switchCompat = null;
    target.llYszc = null;
    target.llYhxy = null;
    target.tv_app_version = null;
    target.tv_bak_num = null;

    // Listeners are removed from the kept views because each listener holds a reference to the
    // activity through the captured target.
    cleanUpCacheView.setOnClickListener(null);
    cleanUpCacheView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    cancelAccountView.setOnClickListener(null);
    cancelAccountView = null;
    versionUpdateView.setOnClickListener(null);
    versionUpdateView = null;
    yszcView.setOnClickListener(null);
    yszcView = null;
    yhxyView.setOnClickListener(null);
    yhxyView = null;
    bakNumView.setOnClickListener(null);
    bakNumView = null;
  }
}
