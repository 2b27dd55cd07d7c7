/*
 * Binds the withdrawal layout's views into AliAppCashActivity's fields and sends clicks on
 * tv_warn, btn_ok and view_ali to its onViewClicked. unbind undoes all of this once, clearing both
 * the fields and the listeners.
 */
package com.galbeno.equation.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeno.equation.R;

public class AliAppCashActivity_ViewBinding implements Unbinder {
  private AliAppCashActivity target;

  private View tvWarnView;
  private View btnOkView;
  private View viewAliView;

  /**
   * Looks views up under the window's decor view, so the activity's layout must already be set
   * when this runs.
   */
  public AliAppCashActivity_ViewBinding(AliAppCashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AliAppCashActivity_ViewBinding(final AliAppCashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_warn, "field 'tvWarn' and method 'onViewClicked'");
    target.tvWarn = Utils.castView(view, R.id.tv_warn, "field 'tvWarn'", TextView.class);
    tvWarnView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so onViewClicked
    // does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These fields get no click listener, so ivDel is found but has no action here.
    target.tvCardid = Utils.findRequiredViewAsType(source, R.id.tv_cardid, "field 'tvCardid'", TextView.class);
    target.tvRealname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tvRealname'", TextView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_ali, "field 'viewAli' and method 'onViewClicked'");
    target.viewAli = view;
    viewAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the first call does anything. Later calls throw because target has been cleared, and the
   * cleared fields and listeners stop the views and activity from holding each other.
   */
  @Override
  public void unbind() {
    AliAppCashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWarn = null;
    target.tvCardid = null;
    target.tvRealname = null;
    target.ivDel = null;
    target.etMoney = null;
    target.btnOk = null;
    target.viewAli = null;

    tvWarnView.setOnClickListener(null);
    tvWarnView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    viewAliView.setOnClickListener(null);
    viewAliView = null;
  }
}
