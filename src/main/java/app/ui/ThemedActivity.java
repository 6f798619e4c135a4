/*
 * Base activity that sets up window styling for its subclasses. onCreate binds the fragment
 * controller and captures the content view. onPostCreate then, on API 30 and up, enables
 * edge-to-edge drawing with inset padding. On every level it picks a bar controller for the
 * running SDK, chooses light or dark bar appearance from the app background's luminance, and
 * paints the root view with that background. All of this styling is skipped when rootView is null.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.f0_2;

import de.taldavo.asciisystemwidgetsdemo.R;

import bars.BarController;
import base.BaseAppActivity;
import colors.ColorTools;
import compat.ContextCompat;
import edge.WindowEdges;
import insets.ControllerApi20;
import insets.ControllerApi23;
import insets.ControllerApi26;
import insets.ControllerApi30;

public abstract class ThemedActivity extends BaseAppActivity {

    /**
     * Created with this activity at construction and passed to ActivityBinder in onCreate.
     */
    public final f0_2 fragmentController = new f0_2(this);
    /**
     * Read in onPostCreate, so a view set through setRootView only gets the padding listener and
     * the background if it is set before that call.
     */
    public View rootView;

    public static final int DEFAULT_STATE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBinder.bind(this, fragmentController);
        // Looked up by the framework content id after super.onCreate has run.
        this.rootView = findViewById(android.R.id.content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        isFinishing();
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (this.rootView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                // Edge-to-Edge
                WindowEdges.enable(getWindow());

                // Inset-Padding
                if (this.rootView != null) {
                    this.rootView.setOnApplyWindowInsetsListener(new InsetsPaddingListener());
                }
            }

            if (this.rootView != null) {
                int appBgColor = ContextCompat.getColor(this, R.color.appBg);
                double lum = ColorTools.luminance(appBgColor);

                // Example: a luminance of 0.8 gives true and light bars; exactly 0.5 counts as not
                // light.
                boolean isLightBackground = lum > 0.5d;

                // Icons anpassen
                Window window = getWindow();
                int sdk = Build.VERSION.SDK_INT;
                BarController barController;
                // Checks the newest API level first, so each device gets the controller for the
                // highest level it meets; below KITKAT_WATCH a plain BarController is built
                // instead.
                if (sdk >= Build.VERSION_CODES.R) {
                    barController = new ControllerApi30(window);
                } else if (sdk >= Build.VERSION_CODES.O) {
                    barController = new ControllerApi26(window);
                } else if (sdk >= Build.VERSION_CODES.M) {
                    barController = new ControllerApi23(window);
                } else if (sdk >= Build.VERSION_CODES.KITKAT_WATCH) {
                    barController = new ControllerApi20(window);
                } else {
                    barController = new BarController(5, 0);
                }
                barController.setLightStatusBars(isLightBackground);
                barController.setLightNavigationBars(isLightBackground);

                // A color value of 0 leaves the background transparent
                Integer appBg = appBgColor;
                if (appBg == 0) {
                    appBg = null;
                }
                this.rootView.setBackgroundColor(appBg != null ? appBg : 0);
            }
        }

        getWindow().getDecorView();
    }

    @Override
    public void onResume() {
        super.onResume();

        getWindow().getDecorView();
    }

    /**
     * Accepts null, which makes onPostCreate skip all window styling.
     */
    public final void setRootView(@Nullable View rootView) {
        this.rootView = rootView;
    }
}
