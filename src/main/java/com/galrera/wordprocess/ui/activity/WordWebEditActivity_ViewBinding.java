/*
 * Binds four views from a source view into fields of a WordWebEditActivity, and clears those
 * fields again on unbind. The one-argument constructor uses the activity window's decor view as
 * the source. Each lookup fails if its view is absent or of another type, and names the field in
 * the error. unbind sets every bound field to null and throws IllegalStateException if it is
 * called a second time.
 */
package com.galrera.wordprocess.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrera.wordprocess.R;

import org.wordpress.android.editor.web.EditorFooterView;
import org.wordpress.android.editor.web.EditorWebView;

public class WordWebEditActivity_ViewBinding implements Unbinder {
  private WordWebEditActivity target;

  public WordWebEditActivity_ViewBinding(WordWebEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WordWebEditActivity_ViewBinding(WordWebEditActivity target, View source) {
    this.target = target;

    target.layoutWeb = Utils.findRequiredViewAsType(source, R.id.layoutWeb, "field 'layoutWeb'", LinearLayout.class);
    target.etRequ = Utils.findRequiredViewAsType(source, R.id.etRequ, "field 'etRequ'", EditText.class);
    target.webEditor = Utils.findRequiredViewAsType(source, R.id.webEditor, "field 'webEditor'", EditorWebView.class);
    target.editorFooter = Utils.findRequiredViewAsType(source, R.id.editorFooter, "field 'editorFooter'", EditorFooterView.class);
  }

  @Override
  public void unbind() {
    WordWebEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutWeb = null;
    target.etRequ = null;
    target.webEditor = null;
    target.editorFooter = null;
  }
}
