// ScreenUtils: orientation and density scaling to a design size.
package com.cg.baseproject.utils.android;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.galbeno.equation.App;

public class ScreenUtils {

    public static boolean isPortrait() {
        return App.getInstance().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * After this call the activity's screen width is designWidthPx dp.
     */
    public static void adaptScreen4VerticalSlide(Activity activity, int designWidthPx) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        adapt(dm, (float) dm.widthPixels / designWidthPx);
    }

    /**
     * After this call the activity's screen height is designHeightPx dp.
     */
    public static void adaptScreen4HorizontalSlide(Activity activity, int designHeightPx) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        adapt(dm, (float) dm.heightPixels / designHeightPx);
    }

    private static void adapt(DisplayMetrics dm, float density) {
        // The user's font scale is kept: scaledDensity keeps its ratio to density.
        DisplayMetrics sys = Resources.getSystem().getDisplayMetrics();
        dm.scaledDensity = density * (sys.scaledDensity / sys.density);
        dm.density = density;
        dm.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
