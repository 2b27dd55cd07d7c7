// BaseActivity: BaseAppCompatActivity plus the layout_head bar.
package com.cg.baseproject.base;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbeno.equation.R;
import com.galbeno.equation.deprecated.BaseAppCompatActivity;

/**
 * Every layout passed to setContentView(int) must contain iv_head_left, because the default back
 * handler is attached to it at once; the other head setters also expect their views in that
 * layout.
 */
public abstract class BaseActivity extends BaseAppCompatActivity {
    /**
     * Makes setScreenManager run on the first setContentView call only.
     */
    private boolean screenManagerSet;
    private RelativeLayout rlHead;
    private ImageView ivHeadLeft;
    private TextView tvHeadTitle;
    private TextView tvHeadRight;

    protected abstract void setScreenManager();

    /**
     * onCreate sets the layout through here, so setScreenManager runs before the layout exists and
     * the back button gets its default before initViews can replace it.
     */
    @Override
    public void setContentView(int layoutResID) {
        // A later setContentView call skips setScreenManager, but it still looks up the head views
        // in the new layout and resets the left button to finish().
        if (!screenManagerSet) {
            screenManagerSet = true;
            setScreenManager();
        }
        super.setContentView(layoutResID);
        rlHead = findViewById(R.id.rl_head);
        ivHeadLeft = findViewById(R.id.iv_head_left);
        tvHeadTitle = findViewById(R.id.tv_head_title);
        tvHeadRight = findViewById(R.id.tv_head_right);
        // This default closes the activity; a subclass that calls setLeft after setting its layout
        // replaces it.
        setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * This overloads Activity.setTitle(CharSequence): a call with a String writes into the head
     * bar, while a call with any other CharSequence goes to the Activity version.
     */
    public void setTitle(String title) {
        tvHeadTitle.setText(title);
    }

    /**
     * White bar with dark title, arrow and right text.
     */
    public void setTopColorWhite() {
        int dark = getResources().getColor(R.color.textdark);
        rlHead.setBackgroundColor(Color.WHITE);
        tvHeadTitle.setTextColor(dark);
        tvHeadRight.setTextColor(dark);
        // The tint also recolours the left arrow image, so the whole bar reads dark on white.
        ivHeadLeft.setColorFilter(dark);
    }

    public void setLeft(View.OnClickListener listener) {
        ivHeadLeft.setOnClickListener(listener);
    }

    /**
     * The right text stays hidden until this call and does nothing on tap until setRight is
     * called.
     */
    public void setBarRight(String text) {
        tvHeadRight.setText(text);
        tvHeadRight.setVisibility(View.VISIBLE);
    }

    /**
     * Each tap passes the same clazz to readyGo.
     */
    public void setRight(final Class<?> clazz) {
        tvHeadRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(clazz);
            }
        });
    }

    /**
     * GONE also frees the bar's space, so the content moves up into it.
     */
    public void hideHeadView() {
        rlHead.setVisibility(View.GONE);
    }

    /**
     * Both key and value must be non-empty for the extra to be added. For example, key "id" with
     * value "" starts clazz with no extra. requestCode comes back in onActivityResult.
     */
    protected void readyGoForResult(Class<?> clazz, String key, String value, int requestCode) {
        Intent intent = new Intent(this, clazz);
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
        startActivityForResult(intent, requestCode);
    }
}
