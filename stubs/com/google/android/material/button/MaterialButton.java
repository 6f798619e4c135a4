// Stand-in for Material Components' MaterialButton: only the members this app calls.
package com.google.android.material.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button whose background is built by MaterialButtonHelper.
 */
public class MaterialButton extends Button {
    public MaterialButton(Context context) {
        super(context);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the background that the helper built. */
    public void setInternalBackground(Drawable background) {
        super.setBackground(background);
    }
}
