// Stand-in for AndroidX Core's WindowInsetsControllerCompat: only the members this app calls.
package bars;

/**
 * Sets the look of the system bar icons. This base serves platforms that cannot change it (below
 * API 20), so its setters leave the bars as they are; the insets.ControllerApiNN subclasses act
 * on the window.
 */
public class BarController {
    public final int kind;
    public final int flags;

    protected BarController() {
        this(0, 0);
    }

    public BarController(int kind, int flags) {
        this.kind = kind;
        this.flags = flags;
    }

    /**
     * Dark status bar icons for a light background when true, light icons when false.
     */
    public void setLightStatusBars(boolean light) {
    }

    /**
     * Dark navigation bar icons for a light background when true, light icons when false.
     */
    public void setLightNavigationBars(boolean light) {
    }
}
