/*
 * Wires a DoTaskActivity to its layout: the constructor looks up the photo image and the OK text
 * view and stores them in the activity's fields. Clicks on both go to the activity's single
 * onViewClicked, which tells them apart by the clicked view. unbind undoes all of this and can run
 * only once.
 */
package com.galbeno.equation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeno.equation.R;

public class DoTaskActivity_ViewBinding implements Unbinder {
  private DoTaskActivity target;

  private View ivPhotoView;

  private View tvOkView;

  @UiThread
  public DoTaskActivity_ViewBinding(DoTaskActivity target) {
    // With no root given, the window's decor view is searched, so the layout must already be set
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoTaskActivity_ViewBinding(final DoTaskActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onViewClicked'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    // The raw view is kept so unbind can still remove its listener after the activity's field has
    // been cleared.
    ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DoTaskActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivPhoto = null;
    target.tvOk = null;

    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
