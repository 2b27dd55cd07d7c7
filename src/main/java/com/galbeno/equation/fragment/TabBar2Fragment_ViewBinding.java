/*
 * Finds the list, the root layout and the empty-result view in the fragment's inflated view by id
 * and puts them in its fields; unbind clears them again.
 */
package com.galbeno.equation.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cg.baseproject.view.xlistview.XListView;
import com.galbeno.equation.R;

public class TabBar2Fragment_ViewBinding implements Unbinder {
  private TabBar2Fragment target;

  public TabBar2Fragment_ViewBinding(TabBar2Fragment target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is absent or the view is of the
    // wrong type.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", XListView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.no_result = Utils.findRequiredView(source, R.id.no_result, "field 'no_result'");
  }

  @Override
  public void unbind() {
    TabBar2Fragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.rlRoot = null;
    target.no_result = null;
  }
}
