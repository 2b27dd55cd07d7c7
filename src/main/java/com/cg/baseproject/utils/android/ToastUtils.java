// ToastUtils: short toasts on the application context.
package com.cg.baseproject.utils.android;

import android.widget.Toast;

import com.galbeno.equation.App;

public class ToastUtils {
    public static void showToast(String text) {
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
