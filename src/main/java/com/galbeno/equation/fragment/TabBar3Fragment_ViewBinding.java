/*
 * Connects TabBar3Fragment to its layout. It looks up each view by id and stores it in the
 * fragment's field, and for ten clickable views it attaches a listener that passes the click on to
 * onViewClicked. Those clickable views are also kept in this object's own fields, so unbind can
 * remove their listeners after clearing the fragment's fields. target also records whether unbind
 * has already run.
 */
package com.galbeno.equation.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeno.equation.R;

public class TabBar3Fragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; null means the bindings are gone.
   */
  private TabBar3Fragment target;

  /**
   * Views that were given a click listener, kept only so that unbind can remove those listeners.
   */
  private View clickTvToLogin;
  private View clickLlInspire;
  private View clickLlManage;
  private View clickLlQr;
  private View clickLlCollect;
  private View clickLlAccount;
  private View clickLlLog;
  private View clickLlAppMoney;
  private View clickLlSetting;
  private View clickRlUserInfo;

  /**
   * A missing id or a view of the wrong type throws at once with a message naming the field, so a
   * layout change fails here and not later on a null view.
   */
  public TabBar3Fragment_ViewBinding(final TabBar3Fragment target, View source) {
    this.target = target;

    // Temporary holder for views that need both a field and a listener.
    View view;
    target.profileHeadPhoto = Utils.findRequiredViewAsType(source, R.id.profile_head_photo, "field 'profileHeadPhoto'", ImageView.class);
    // Found first as a plain View and then cast, because the same object also gets the listener
    // and is kept in clickTvToLogin.
    view = Utils.findRequiredView(source, R.id.tv_toLogin, "field 'tvToLogin' and method 'onViewClicked'");
    target.tvToLogin = Utils.castView(view, R.id.tv_toLogin, "field 'tvToLogin'", TextView.class);
    clickTvToLogin = view;
    // The listener captures target, so it keeps the fragment reachable until unbind removes the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and typed in a single call.
    target.profileHeadName = Utils.findRequiredViewAsType(source, R.id.profile_head_name, "field 'profileHeadName'", TextView.class);
    target.tvMineId = Utils.findRequiredViewAsType(source, R.id.tv_mineId, "field 'tvMineId'", TextView.class);
    // rl_userInfo passes its clicks on as well, though the switch in onViewClicked has no case for
    // its id.
    view = Utils.findRequiredView(source, R.id.rl_userInfo, "field 'rlUserInfo' and method 'onViewClicked'");
    target.rlUserInfo = Utils.castView(view, R.id.rl_userInfo, "field 'rlUserInfo'", RelativeLayout.class);
    clickRlUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvAlget = Utils.findRequiredViewAsType(source, R.id.tv_alget, "field 'tvAlget'", TextView.class);
    target.tvInspire = Utils.findRequiredViewAsType(source, R.id.tv_inspire, "field 'tvInspire'", TextView.class);
    target.tvCanget = Utils.findRequiredViewAsType(source, R.id.tv_canget, "field 'tvCanget'", TextView.class);
    // ll_inspire is wired the same way; its case in onViewClicked only breaks.
    view = Utils.findRequiredView(source, R.id.ll_inspire, "field 'llInspire' and method 'onViewClicked'");
    target.llInspire = Utils.castView(view, R.id.ll_inspire, "field 'llInspire'", LinearLayout.class);
    clickLlInspire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each remaining row repeats the same steps: find it, cast it into the fragment's field, keep
    // it in a click field, and attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.ll_manage, "field 'llManage' and method 'onViewClicked'");
    target.llManage = Utils.castView(view, R.id.ll_manage, "field 'llManage'", LinearLayout.class);
    clickLlManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Clicks here reach the invite branch of onViewClicked, which checks login before making any
    // request.
    view = Utils.findRequiredView(source, R.id.ll_qr, "field 'llQr' and method 'onViewClicked'");
    target.llQr = Utils.castView(view, R.id.ll_qr, "field 'llQr'", LinearLayout.class);
    clickLlQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onViewClicked'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    clickLlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_log, "field 'llLog' and method 'onViewClicked'");
    target.llLog = Utils.castView(view, R.id.ll_log, "field 'llLog'", LinearLayout.class);
    clickLlLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'llAccount' and method 'onViewClicked'");
    target.llAccount = Utils.castView(view, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    clickLlAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_appMoney, "field 'llAppMoney' and method 'onViewClicked'");
    target.llAppMoney = Utils.castView(view, R.id.ll_appMoney, "field 'llAppMoney'", LinearLayout.class);
    clickLlAppMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_setting is the last clickable view, and unbind removes the listener from each of the ten.
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    clickLlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * May run only once; a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    TabBar3Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later call takes the throwing branch above.
    this.target = null;

    // The fragment's fields go back to null, so code that uses them after onDestroyView gets null
    // views.
    target.profileHeadPhoto = null;
    target.tvToLogin = null;
    target.profileHeadName = null;
    target.tvMineId = null;
    target.rlUserInfo = null;
    target.rlInfo = null;
    target.tvCollect = null;
    target.tvAlget = null;
    target.tvInspire = null;
    target.tvCanget = null;
    target.llInspire = null;
    target.llManage = null;
    target.llQr = null;
    target.llCollect = null;
    target.llLog = null;
    target.llAccount = null;
    target.llAppMoney = null;
    target.llSetting = null;

    // Removing each listener drops the reference it holds to the fragment; after that, the click
    // field is cleared too.
    clickTvToLogin.setOnClickListener(null);
    clickTvToLogin = null;
    clickRlUserInfo.setOnClickListener(null);
    clickRlUserInfo = null;
    clickLlInspire.setOnClickListener(null);
    clickLlInspire = null;
    clickLlManage.setOnClickListener(null);
    clickLlManage = null;
    clickLlQr.setOnClickListener(null);
    clickLlQr = null;
    clickLlCollect.setOnClickListener(null);
    clickLlCollect = null;
    clickLlLog.setOnClickListener(null);
    clickLlLog = null;
    clickLlAccount.setOnClickListener(null);
    clickLlAccount = null;
    clickLlAppMoney.setOnClickListener(null);
    clickLlAppMoney = null;
    clickLlSetting.setOnClickListener(null);
    clickLlSetting = null;
  }
}
