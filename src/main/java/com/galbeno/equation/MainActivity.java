/*
 * Switches among the four bottom tabs through a single listener, registered on the RadioGroup in
 * initViews. Checking the first button there goes through that listener, so tab 0 opens at start.
 * onCheckedChanged turns a button id into an index. showTab keeps the fragments array and current
 * in step and does each switch in one committed transaction.
 */
package com.galbeno.equation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.cg.baseproject.base.BaseSupportActivity;
import com.galbeno.equation.fragment.TabBar1Fragment;
import com.galbeno.equation.fragment.TabBar2Fragment;
import com.galbeno.equation.fragment.TabBar3Fragment;
import com.galbeno.equation.fragment.TabBar4Fragment;

/**
 * Main screen: four tabs behind a bottom bar. A tab's fragment is added the first time it is
 * chosen and only shown or hidden after that.
 */
public class MainActivity extends BaseSupportActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Indexed by tab, 0 to 3; a null slot means that tab's fragment has not been made yet.
     */
    private final Fragment[] fragments = new Fragment[4];
    /**
     * Stays -1 until a tab is first shown, which is why showTab hides nothing on its first call.
     */
    private int current = -1;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        RadioGroup rg = findViewById(R.id.rg_tab);
        rg.setOnCheckedChangeListener(this);
        // Must come after setOnCheckedChangeListener, or the first tab would be checked with no
        // listener and no fragment would be shown.
        rg.check(R.id.rb_tab1);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_tab1) {
            showTab(0);
        } else if (checkedId == R.id.rb_tab2) {
            showTab(1);
        } else if (checkedId == R.id.rb_tab3) {
            showTab(2);
        } else if (checkedId == R.id.rb_tab4) {
            showTab(3);
        }
    }

    private void showTab(int index) {
        // Choosing the tab already in view does nothing, so no empty transaction is committed.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            // The nested ternary maps 0, 1 and 2 to their fragment classes; any other index gets
            // TabBar4Fragment.
            fragments[index] = index == 0 ? new TabBar1Fragment() : index == 1 ? new TabBar2Fragment()
                    : index == 2 ? new TabBar3Fragment() : new TabBar4Fragment();
            transaction.add(R.id.fl_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        // Set only after commit; e.g. going from tab 0 to tab 2 hides fragments[0], adds
        // fragments[2], and then current becomes 2.
        current = index;
    }
}
