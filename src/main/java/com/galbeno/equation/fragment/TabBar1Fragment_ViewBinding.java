/*
 * Finds TabBar1Fragment's list, add button and root layout in the given view and stores them in
 * its fields; unbind clears them again. A missing view or one of the wrong type makes the lookup
 * fail at once.
 */
package com.galbeno.equation.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cg.baseproject.view.xlistview.XListView;
import com.galbeno.equation.R;

public class TabBar1Fragment_ViewBinding implements Unbinder {
  private TabBar1Fragment target;

  /**
   * source is the fragment's inflated view, so binding has to wait until it exists.
   */
  public TabBar1Fragment_ViewBinding(TabBar1Fragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", XListView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TabBar1Fragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.ivAdd = null;
    target.rlRoot = null;
  }
}
