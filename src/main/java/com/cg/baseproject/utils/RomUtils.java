// RomUtils: status-bar transparency and icon colour.
package com.cg.baseproject.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Both helpers work on the window decor view's system UI flags, so call transparencyBar first and
 * setActionBar after it.
 */
public class RomUtils {

    /**
     * Lets the content draw under a transparent status bar (translucent bar before API 21).
     */
    public static void transparencyBar(Activity activity) {
        // A null activity makes this call do nothing.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, the translucent flag is cleared and the window draws the bar
            // background itself; setStatusBarColor needs both of these.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            // The existing flags are kept. LAYOUT_FULLSCREEN lays the content out under the bar,
            // and LAYOUT_STABLE keeps the insets fixed.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * @param dark true for dark status-bar icons (API 23+), false for light ones.
     */
    public static void setActionBar(Activity activity, boolean dark) {
        // The light status bar flag exists only from API 23, so older devices keep their icons as
        // they are.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            // Only this one bit is set or cleared, so the layout flags from transparencyBar stay
            // in place.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
