/*
 * Binds MyTasksActivity's two radio buttons, their radio group and the container rl by resource
 * id, failing at once if any is missing or of another type. The one-argument constructor uses the
 * window's decor view as the root, and unbind nulls all four fields and throws if the bindings
 * were already cleared.
 */
package com.galbeno.equation.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbeno.equation.R;

public class MyTasksActivity_ViewBinding implements Unbinder {
  private MyTasksActivity target;

  public MyTasksActivity_ViewBinding(MyTasksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyTasksActivity_ViewBinding(MyTasksActivity target, View source) {
    this.target = target;

    // rb_v and rb_vv have to be children of rg for its checked id to report them.
    target.rbV = Utils.findRequiredViewAsType(source, R.id.rb_v, "field 'rbV'", RadioButton.class);
    target.rbVv = Utils.findRequiredViewAsType(source, R.id.rb_vv, "field 'rbVv'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyTasksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbV = null;
    target.rbVv = null;
    target.rg = null;
    target.rl = null;
  }
}
