/*
 * Accessibility delegate for a TextInputLayout. When node info is initialised, it first lets the
 * default delegate fill the node. It then overwrites text, hint, placeholder, max length and error
 * from the layout's current state, links the prefix or start icon and an indicator view, and
 * finally lets the delegate returned by c.b() add its part. Accessibility events are forwarded to
 * that same delegate. Each platform call is gated on the API level that introduced it.
 */
package textinput;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import androidx.appcompat.widget.l1_2;

import com.google.android.material.textfield.TextInputLayout;

import i0.g_2;
import i0.k_2;

public final class AccessibilityHelper extends h0.c_2 {
    public final TextInputLayout textInputLayout;

    public AccessibilityHelper(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    @Override
    public final void d(View view, k_2 nodeInfo) {
        EditText editText;
        TextInputLayout textInputLayout;
        StartIconLayout startIconLayout;
        View anchorView;
        CharSequence text;
        // nodeInfo.a is the wrapped platform node; default initialisation runs first so the values
        // set below replace it.
        AccessibilityNodeInfo info = nodeInfo.a;
        this.a.onInitializeAccessibilityNodeInfo(view, info);
        textInputLayout = this.textInputLayout;
        editText = textInputLayout.getEditText();
        if (editText != null) {
            text = editText.getText();
        } else {
            text = null;
        }
        CharSequence hint = textInputLayout.getHint();
        CharSequence error = textInputLayout.getError();
        CharSequence placeholderText = textInputLayout.getPlaceholderText();
        int counterMaxLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDescription = textInputLayout.getCounterOverflowDescription();
        boolean hasText = !TextUtils.isEmpty(text);
        boolean hasHint = !TextUtils.isEmpty(hint);
        // The placeholder is combined with the hint only when flag r0 is false.
        boolean showPlaceholder = !textInputLayout.r0;
        boolean hasError = !TextUtils.isEmpty(error);
        // An error is reported when either the error text or the counter overflow description is
        // non-empty.
        boolean showError = hasError || !TextUtils.isEmpty(counterOverflowDescription);
        String hintText = hasHint ? hint.toString() : "";
        startIconLayout = textInputLayout.b;
        l1_2 prefixTextView = startIconLayout.prefixTextView;
        anchorView = prefixTextView;
        // A visible prefix text view becomes the anchor and is also passed to d.y_2.o; otherwise
        // the start icon is the anchor handed to g_2.a.
        if (anchorView.getVisibility() == View.VISIBLE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                d.y_2.o(prefixTextView, info);
            }
        } else {
            anchorView = startIconLayout.startIcon;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            g_2.a(anchorView, info);
        }
        // Precedence is typed text, then hint, then placeholder. With empty text, hint "Name" and
        // placeholder "Jane", the last value passed to l is "Name, Jane".
        if (hasText) {
            nodeInfo.l(text);
        } else if (!TextUtils.isEmpty(hintText)) {
            nodeInfo.l(hintText);
            if (showPlaceholder && placeholderText != null) {
                placeholderText = hintText + ", " + placeholderText;
                nodeInfo.l(placeholderText);
            }
        } else if (placeholderText != null) {
            nodeInfo.l(placeholderText);
        }
        // From API 26 the hint goes through k and setShowingHintText. Below that it is appended to
        // the value passed to l: text "abc" with hint "Name" gives "abc, Name". The showing-hint
        // flag is true only while the text is empty.
        if (!TextUtils.isEmpty(hintText)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nodeInfo.k(hintText);
            } else {
                nodeInfo.l(hasText ? text + ", " + hintText : hintText);
            }
            boolean showingHintText = !hasText;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                info.setShowingHintText(showingHintText);
            } else {
                nodeInfo.h(4, showingHintText);
            }
        }
        // The max length is kept only when the text length equals it exactly: with a counter of
        // 10, ten characters report 10 and nine report -1. Null text also reports -1.
        if (text != null) {
            if (text.length() != counterMaxLength) {
                counterMaxLength = -1;
            }
        } else {
            counterMaxLength = -1;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            info.setMaxTextLength(counterMaxLength);
        }
        if (showError) {
            if (!hasError) {
                // Without its own error text, the counter overflow description is reported as the
                // error.
                error = counterOverflowDescription;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                info.setError(error);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            l1_2 indicatorView = textInputLayout.j.y;
            if (indicatorView != null) {
                d.y_2.o(indicatorView, info);
            }
        }
        textInputLayout.c.b().n(nodeInfo);
    }

    /**
     * Runs the default event handling, then passes the event to the same delegate used at the end
     * of d.
     */
    @Override
    public final void e(View view, AccessibilityEvent accessibilityEvent) {
        super.e(view, accessibilityEvent);
        this.textInputLayout.c.b().o(accessibilityEvent);
    }
}
