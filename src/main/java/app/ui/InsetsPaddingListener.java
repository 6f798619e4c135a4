/*
 * Pads a view so its content clears both the system bars and any display cutout, taking the larger
 * inset on each side.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.graphics.Insets;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.NonNull;

/**
 * The window inset types used here need API 30; ThemedActivity installs this listener only on that
 * level or higher.
 */
@SuppressLint("NewApi")
public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {

    public InsetsPaddingListener() {
    }

    @NonNull
    @Override
    public WindowInsets onApplyWindowInsets(View v, @NonNull WindowInsets insets) {
        Insets statusNav = insets.getInsets(WindowInsets.Type.systemBars());

        Insets cutout = Insets.NONE;
        DisplayCutout displayCutout = insets.getDisplayCutout();
        if (displayCutout != null) {
            cutout = android.graphics.Insets.of(displayCutout.getSafeInsetLeft(),
                    displayCutout.getSafeInsetTop(),
                    displayCutout.getSafeInsetRight(),
                    displayCutout.getSafeInsetBottom());
        }

        // Example: a left bar inset of 0 and a cutout safe inset of 80 give a left padding of 80.
        v.setPadding(
                Math.max(statusNav.left, cutout.left),
                Math.max(statusNav.top, cutout.top),
                Math.max(statusNav.right, cutout.right),
                Math.max(statusNav.bottom, cutout.bottom)
        );

        // Returned unconsumed, so child views still receive the same insets.
        return insets;
    }
}
