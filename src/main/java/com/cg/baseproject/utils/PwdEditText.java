// PwdEditText: a 6-digit pay-password field.
package com.cg.baseproject.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Accepts up to six digits, shows them masked on a numeric keypad, and passes the text to the
 * listener whenever the sixth digit is in.
 */
public class PwdEditText extends EditText {
    private static final int LENGTH = 6;
    private OnInputFinishListener mListener;

    public interface OnInputFinishListener {
        void onInputFinish(String password);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Typing or pasting past six characters is cut off, so the length never goes above 6 and
        // the equality test below is enough.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires each time the field becomes full.
                if (s.length() == LENGTH && mListener != null) {
                    // Deleting one digit and typing another fires again with the new six digits.
                    mListener.onInputFinish(s.toString());
                }
            }
        });
    }

    /**
     * A null listener stops the callbacks; the filter and the input type stay in force.
     */
    public void setOnInputFinishListener(OnInputFinishListener listener) {
        mListener = listener;
    }
}
