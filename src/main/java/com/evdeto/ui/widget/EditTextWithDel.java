/*
 * Adds a clear button as the right compound drawable. updateDeleteButton shows it only while the
 * field is focused and non-empty, and runs after every text change, on every focus change and once
 * at construction. onTouchEvent treats an ACTION_UP inside the drawable's horizontal band as a tap
 * on the button and clears the text, and the TextWatcher then hides the button again. All three
 * constructors call init, so the view works whether it is created in code or inflated.
 */
package com.evdeto.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.buluolive.live.R;

/**
 * EditText with a clear button at its right end: shown while it has focus and text, a tap on it
 * empties the field.
 */
public class EditTextWithDel extends EditText {
    private Drawable deleteDrawable;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Bounds must be set here because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws the drawable with the drawable's own bounds.
        deleteDrawable = getResources().getDrawable(R.drawable.edit_delete);
        deleteDrawable.setBounds(0, 0, deleteDrawable.getIntrinsicWidth(), deleteDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteButton();
            }
        });
        updateDeleteButton();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDeleteButton();
    }

    private void updateDeleteButton() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        // The left, top and bottom drawables are taken from the current set, so only the right one
        // changes.
        setCompoundDrawables(drawables[0], drawables[1], show ? deleteDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable; checking it means taps are taken only while the button is
        // showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The band is the drawable's width, ending at the right padding. For example, width
            // 400, padding 20 and icon 48 give x from 332 to 380. The vertical position is not
            // checked.
            int left = getWidth() - getPaddingRight() - deleteDrawable.getIntrinsicWidth();
            if (event.getX() >= left && event.getX() <= getWidth() - getPaddingRight()) {
                setText("");
                // Returning true consumes the event, so the superclass does not also handle the
                // tap.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
