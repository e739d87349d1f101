/*
 * Connects PraiseActivity's annotated fields to views in its window, and routes clicks on three of
 * them to its onClick. The constructor looks up each id in the source view and casts the view to
 * the field's type. For the clickable views it also attaches a debouncing listener that forwards
 * the clicked view. unbind reverses all of this once; a second call throws IllegalStateException.
 */
package com.galrera.wordprocess.util.newutil;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrera.wordprocess.R;

public class PraiseActivity_ViewBinding implements Unbinder {
  private PraiseActivity target;

  /**
   * Kept so that unbind can detach the click listener set on this view; the same applies to the
   * two fields below.
   */
  private View view7f0902df;

  private View view7f0905a8;

  private View view7f090246;

  @UiThread
  public PraiseActivity_ViewBinding(PraiseActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PraiseActivity_ViewBinding(final PraiseActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredView(source, R.id.topBar, "field 'topBar'");
    // The description names the field and method in the error raised when no view with this id
    // exists.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onClick'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    view7f0902df = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linPraise, "field 'linPraise' and method 'onClick'");
    target.linPraise = Utils.castView(view, R.id.linPraise, "field 'linPraise'", LinearLayout.class);
    view7f0905a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.qq_qrcode = Utils.findRequiredViewAsType(source, R.id.qq_qrcode, "field 'qq_qrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dialogDownload, "field 'dialogDownload' and method 'onClick'");
    target.dialogDownload = Utils.castView(view, R.id.dialogDownload, "field 'dialogDownload'", LinearLayout.class);
    view7f090246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_result = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'layout_result'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail the check above.
    this.target = null;

    target.topBar = null;
    target.imageBack = null;
    target.linPraise = null;
    target.qq_qrcode = null;
    target.dialogDownload = null;
    target.layout_result = null;

    // Listeners are removed so the views no longer reference the activity after unbinding.
    view7f0902df.setOnClickListener(null);
    view7f0902df = null;
    view7f0905a8.setOnClickListener(null);
    view7f0905a8 = null;
    view7f090246.setOnClickListener(null);
    view7f090246 = null;
  }
}
