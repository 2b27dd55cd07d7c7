/*
 * Connects GuideActivity's pager and indicator fields to its layout and forwards clicks on the
 * start image to the no-argument onViewClicked. unbind clears both fields and the listener, and
 * throws if called a second time.
 */
package com.galbeno.equation.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeno.equation.R;
import com.zhengsr.viewpagerlib.indicator.ZoomIndicator;
import com.zhengsr.viewpagerlib.view.GlideViewPager;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View splaseStartView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.splaseViewpager = Utils.findRequiredViewAsType(source, R.id.splase_viewpager, "field 'splaseViewpager'", GlideViewPager.class);
    target.splaseBottomLayout = Utils.findRequiredViewAsType(source, R.id.splase_bottom_layout, "field 'splaseBottomLayout'", ZoomIndicator.class);
    // The start image has no field in the activity, only a click method, so just the view is kept
    // here for unbind to remove its listener.
    view = Utils.findRequiredView(source, R.id.splase_start, "method 'onViewClicked'");
    splaseStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.splaseViewpager = null;
    target.splaseBottomLayout = null;

    splaseStartView.setOnClickListener(null);
    splaseStartView = null;
  }
}
