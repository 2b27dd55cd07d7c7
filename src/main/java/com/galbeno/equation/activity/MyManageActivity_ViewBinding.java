/*
 * Binds the XListView lv of MyManageActivity by resource id, searching under the decor view when
 * only the activity is given, and nulls it in unbind, which throws on a second call.
 */
package com.galbeno.equation.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cg.baseproject.view.xlistview.XListView;
import com.galbeno.equation.R;

public class MyManageActivity_ViewBinding implements Unbinder {
  private MyManageActivity target;

  public MyManageActivity_ViewBinding(MyManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyManageActivity_ViewBinding(MyManageActivity target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", XListView.class);
  }

  @Override
  public void unbind() {
    MyManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
