/*
 * Switches between two MyTasksFragment instances, one given type "auditing" and one "complete",
 * with a two-button radio group. initData builds both fragments once, then checks rbV so the
 * selection listener shows the first; each selection change recolors the two tabs and puts the
 * matching fragment into rl.
 */
package com.galbeno.equation.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cg.baseproject.base.BaseActivity;
import com.galbeno.equation.R;
import com.galbeno.equation.fragment.MyTasksFragment;

public class MyTasksActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    RadioButton rbV;
    RadioButton rbVv;
    RadioGroup rg;
    RelativeLayout rl;

    private MyTasksFragment auditingFragment;
    private MyTasksFragment completeFragment;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_my_tasks;
    }

    @Override
    protected void setScreenManager() {

    }


    @Override
    protected void initViews() {
        setTitle("我的收集");
    }

    @Override
    protected void initData() {
        auditingFragment = new MyTasksFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "auditing");
        auditingFragment.setArguments(bundle);

        completeFragment = new MyTasksFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "complete");
        completeFragment.setArguments(bundle2);
        // The listener is registered before rbV is checked so that the check runs onCheckedChanged
        // and fills rl; if rbV were already checked, setChecked would change nothing and rl would
        // stay empty.
        rg.setOnCheckedChangeListener(this);
        rbV.setChecked(true);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The group's current id is read rather than checkedId; any other id leaves the
        // transaction empty before commit.
        switch (rg.getCheckedRadioButtonId()) {
            case R.id.rb_v:
                rbV.setTextColor(ContextCompat.getColor(this, R.color.tabtext_sel));
                rbVv.setTextColor(ContextCompat.getColor(this, R.color.tabtext_unsel));
                // The same two fragment instances are reused on every switch, keeping their
                // arguments; replace removes the other one from rl.
                transaction.replace(R.id.rl, auditingFragment);
                break;
            case R.id.rb_vv:
                rbV.setTextColor(ContextCompat.getColor(this, R.color.tabtext_unsel));
                rbVv.setTextColor(ContextCompat.getColor(this, R.color.tabtext_sel));
                transaction.replace(R.id.rl, completeFragment);
                break;
        }

        transaction.commit();
    }

}
