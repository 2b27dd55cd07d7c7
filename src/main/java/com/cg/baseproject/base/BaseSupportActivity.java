// BaseSupportActivity: the host of the BaseSupportFragment2 tabs.
package com.cg.baseproject.base;

import android.support.v4.app.FragmentManager;

import com.galbeno.equation.deprecated.BaseAppCompatActivity;

public abstract class BaseSupportActivity extends BaseAppCompatActivity {

    /**
     * Pops the top fragment transaction, or closes the activity when the back stack is empty.
     */
    public void removeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }
}
