/*
 * Binds DocFragment's title row and list from an inflated view and sends debounced clicks on the
 * title row to clickWord. unbind clears those fields and the listener, and it throws if called a
 * second time.
 */
package com.galrera.wordprocess.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrera.wordprocess.R;

public class DocFragment_ViewBinding implements Unbinder {
  private DocFragment target;

  private View wordTitleClickView;

  @UiThread
  public DocFragment_ViewBinding(final DocFragment target, View source) {
    this.target = target;

    View wordTitleView;
    // findRequiredView throws if the id is absent, and the quoted text names the field in that
    // error.
    target.lly_word_title = Utils.castView(wordTitleView = Utils.findRequiredView(source, R.id.lly_word_title, "field 'lly_word_title' and method 'clickWord'"), R.id.lly_word_title, "field 'lly_word_title'", LinearLayout.class);
    // Kept separately so unbind can detach the listener after the target field has been cleared.
    wordTitleClickView = wordTitleView;
    wordTitleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWord();
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the exception above.
    this.target = null;

    target.lly_word_title = null;
    target.recycler = null;

    wordTitleClickView.setOnClickListener(null);
    wordTitleClickView = null;
  }
}
