package base;

import android.app.Activity;

/**
 * Root of the app's screens: a framework Activity, so every screen is a Context with the usual
 * lifecycle, views and window.
 */
public class BaseAppActivity extends Activity {
}
