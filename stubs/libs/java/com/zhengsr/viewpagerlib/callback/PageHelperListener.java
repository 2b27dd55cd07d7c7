// Stand-in for viewpagerlib's page callback: fills one inflated page with its item.
package com.zhengsr.viewpagerlib.callback;

import android.view.View;

public interface PageHelperListener<T> {
    void getItemView(View view, T data);
}
