/*
 * Binds NewHomeFragment's three view fields by id when constructed and clears them in unbind.
 * Utils.findRequiredView throws when source lacks an id, and the message names the field.
 */
package com.galrera.wordprocess.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrera.wordprocess.R;

public class NewHomeFragment_ViewBinding implements Unbinder {
  private NewHomeFragment target;

  public NewHomeFragment_ViewBinding(NewHomeFragment target, View source) {
    this.target = target;

    target.newdoc_btn = Utils.findRequiredView(source, R.id.newdoc_btn, "field 'newdoc_btn'");
    target.tv_use_desc = Utils.findRequiredView(source, R.id.tv_use_desc, "field 'tv_use_desc'");
    target.templateList = Utils.findRequiredViewAsType(source, R.id.template_list, "field 'templateList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewHomeFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newdoc_btn = null;
    target.tv_use_desc = null;
    target.templateList = null;
  }
}
