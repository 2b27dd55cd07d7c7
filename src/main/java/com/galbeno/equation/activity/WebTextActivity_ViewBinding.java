/*
 * Looks up WebTextActivity's title TextView and WebView and stores them in its fields; unbind
 * clears them again. findRequiredViewAsType fails at once if a view is missing or has another
 * type.
 */
package com.galbeno.equation.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbeno.equation.R;

public class WebTextActivity_ViewBinding implements Unbinder {
  private WebTextActivity target;

  /**
   * Searches the window's decor view, so the layout must already be set when this runs.
   */
  public WebTextActivity_ViewBinding(WebTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebTextActivity_ViewBinding(WebTextActivity target, View source) {
    this.target = target;

    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    WebTextActivity target = this.target;
    // Calling unbind twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle1 = null;
    target.webview = null;
  }
}
