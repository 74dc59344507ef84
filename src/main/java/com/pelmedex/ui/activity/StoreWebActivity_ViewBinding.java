/*
 * Finds the WebView with id webview in StoreWebActivity's view tree and stores it in webView, then
 * nulls that field on unbind. The one-argument constructor uses the window's decor view, so the
 * content view must be set first. A second unbind throws IllegalStateException.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class StoreWebActivity_ViewBinding implements Unbinder {
  private StoreWebActivity target;

  public StoreWebActivity_ViewBinding(StoreWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoreWebActivity_ViewBinding(StoreWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    StoreWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
