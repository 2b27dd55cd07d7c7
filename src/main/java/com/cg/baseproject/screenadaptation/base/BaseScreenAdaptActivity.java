// BaseScreenAdaptActivity: BaseTypeActivity plus a density hook.
package com.cg.baseproject.screenadaptation.base;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.galbeno.equation.deprecated.BaseTypeActivity;

public abstract class BaseScreenAdaptActivity extends BaseTypeActivity {
    private boolean adapted;

    protected abstract void initScreenAdaption();

    /**
     * onCreate sets the layout through here; the adaptation runs once, before the first inflation.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (!adapted) {
            adapted = true;
            initScreenAdaption();
        }
        super.setContentView(layoutResID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views inflated later (dialogs) use the adapted density too.
        initScreenAdaption();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The activity's DisplayMetrics are shared with the application's resources, so the next
        // screen would inherit the adapted density; the system values go back while this one is
        // not in front.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        DisplayMetrics sys = Resources.getSystem().getDisplayMetrics();
        dm.density = sys.density;
        dm.scaledDensity = sys.scaledDensity;
        dm.densityDpi = sys.densityDpi;
    }
}
