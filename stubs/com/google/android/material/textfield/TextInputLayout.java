// Stand-in for Material Components' TextInputLayout: only the members this app calls.
package com.google.android.material.textfield;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.l1_2;

import com.google.android.material.internal.CheckableImageButton;

import i0.k_2;

import textinput.DeferredAction;
import textinput.StartIconLayout;

/**
 * A frame holding an edit text, with the start strip (icon and prefix), an end icon, the
 * helper text and the hint, error, placeholder and counter values of a text field.
 */
public class TextInputLayout extends FrameLayout {
    /** Whether the hint is expanded into the empty field (the placeholder is not shown then). */
    public boolean r0;
    /** The start icon and prefix strip; set by whoever builds it. */
    public StartIconLayout b;
    /** The end icon. */
    public final EndIconHolder c;
    /** The edit text: the first EditText added; null until then. */
    public EditText d_3;
    /** The indicator texts below the field. */
    public final IndicatorHolder j;

    private CharSequence hint;
    private CharSequence error;
    private CharSequence placeholderText;
    private int counterMaxLength = -1;
    private Drawable startDummyDrawable;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        c = new EndIconHolder(context);
        j = new IndicatorHolder();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (d_3 == null && child instanceof EditText) {
            d_3 = (EditText) child;
        }
        super.addView(child, index, params);
    }

    public EditText getEditText() {
        return d_3;
    }

    public CharSequence getHint() {
        return hint;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
    }

    public CharSequence getError() {
        return error;
    }

    public void setError(CharSequence error) {
        this.error = error;
    }

    public CharSequence getPlaceholderText() {
        return placeholderText;
    }

    public void setPlaceholderText(CharSequence placeholderText) {
        this.placeholderText = placeholderText;
    }

    /** The counter's maximum, -1 for none. */
    public int getCounterMaxLength() {
        return counterMaxLength;
    }

    public void setCounterMaxLength(int counterMaxLength) {
        this.counterMaxLength = counterMaxLength;
    }

    /** The counter's description while the text is longer than the maximum, else null. */
    public CharSequence getCounterOverflowDescription() {
        int length = d_3 != null ? d_3.length() : 0;
        if (counterMaxLength == -1 || length <= counterMaxLength) {
            return null;
        }
        return "Character limit exceeded " + length + " of " + counterMaxLength;
    }

    /**
     * Keeps the edit text's start clear of a showing start strip: a blank start compound
     * drawable as wide as the strip (less the edit text's own left padding), removed again when
     * the strip is gone. Returns whether the edit text's drawables changed.
     */
    public boolean o() {
        EditText editText = d_3;
        if (editText == null || b == null) {
            return false;
        }
        Drawable[] compounds = editText.getCompoundDrawablesRelative();
        if (b.getVisibility() != GONE && b.getMeasuredWidth() > 0) {
            int width = b.getMeasuredWidth() - editText.getPaddingLeft();
            if (startDummyDrawable == null || startDummyDrawable.getBounds().width() != width) {
                startDummyDrawable = new ColorDrawable();
                startDummyDrawable.setBounds(0, 0, width, 1);
            }
            if (compounds[0] != startDummyDrawable) {
                editText.setCompoundDrawablesRelative(startDummyDrawable, compounds[1], compounds[2], compounds[3]);
                return true;
            }
        } else if (startDummyDrawable != null) {
            editText.setCompoundDrawablesRelative(null, compounds[1], compounds[2], compounds[3]);
            startDummyDrawable = null;
            return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The strip's width is known now; a changed start drawable needs one more layout pass.
        if (o()) {
            d_3.post(new DeferredAction(this, 1));
        }
    }

    /** The end icon button and the behaviour of its mode. */
    public static class EndIconHolder {
        public final CheckableImageButton g;
        /** Behaviour of the current end icon mode. */
        public EndIconDelegate delegate = new EndIconDelegate();

        EndIconHolder(Context context) {
            g = new CheckableImageButton(context);
        }

        public EndIconDelegate b() {
            return delegate;
        }
    }

    /** Behaviour of an end icon mode; with no end icon it adds nothing to accessibility. */
    public static class EndIconDelegate {
        /** Adds the mode's details to the edit text's node. */
        public void n(k_2 info) {
        }

        /** Adds the mode's details to an event of the edit text. */
        public void o(AccessibilityEvent event) {
        }
    }

    /** The texts shown below the field. */
    public static class IndicatorHolder {
        /** The helper text view; null while there is no helper text. */
        public l1_2 y;
    }
}
