/*
 * Gives the base fragment only its layout, fragment_tabbar4. The view, data and listener hooks are
 * empty, so the tab shows that layout unchanged.
 */
package com.galbeno.equation.fragment;

import com.cg.baseproject.base.BaseSupportFragment2;
import com.galbeno.equation.R;

public class TabBar4Fragment extends BaseSupportFragment2 {

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_tabbar4;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void registerListener() {

    }
}
