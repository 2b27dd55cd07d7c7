// Stand-in for viewpagerlib's ZoomIndicator: a row with one round dot per page; the current page's
// dot is larger and darker.
package com.zhengsr.viewpagerlib.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ZoomIndicator extends LinearLayout {

    public ZoomIndicator(Context context, AttributeSet attrs) {
        // The attributes go only to LinearLayout, so zoom, alpha or selector attributes set in the
        // layout have no effect; the sizes and colours below are fixed.
        super(context, attrs);
    }

    public void setCount(int count) {
        removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0xFF666666);
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(view, lp);
        }
    }

    public void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            boolean current = i == position;
            dot.setScaleX(current ? 1.5f : 1f);
            dot.setScaleY(current ? 1.5f : 1f);
            dot.setAlpha(current ? 1f : 0.4f);
        }
    }
}
