/*
 * Checks MaterialButtonHelper on a MaterialButton inside a Robolectric activity. It covers the
 * background layers built from the stroke, tint, surface and inset fields, and how setInsets
 * shifts the button's padding. It also checks that setShapeAppearance reaches every shape and that
 * updateStroke restyles both layers after the fields change. Separately, ToggleState's checked
 * flag must survive a Parcel round trip.
 */
package app.button;

import static org.junit.Assert.*;

import a2.MaterialShapeDrawable;
import a2.ShapeAppearanceModel;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Parcel;
import android.view.View;
import com.google.android.material.button.MaterialButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MaterialButtonHelper builds and updates a MaterialButton's background; ToggleState parcels. */
@RunWith(RobolectricTestRunner.class)
public class MaterialButtonHelperTest {
    @Test
    public void buildsInsetTintedStrokedLayersUnderRipple() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialButton button = new MaterialButton(activity);
        MaterialButtonHelper helper = new MaterialButtonHelper(button, new ShapeAppearanceModel(null));
        helper.strokeWidth = 3;
        helper.strokeColor = ColorStateList.valueOf(Color.RED);
        helper.backgroundTint = ColorStateList.valueOf(Color.BLUE);
        helper.useSurfaceColor = true;
        helper.insetLeft = 2;
        helper.insetTop = 6;
        // No shape exists yet; updateInternalBackground is what builds the layers.
        assertNull(helper.getMaterialShape(false));
        helper.updateInternalBackground();
        RippleDrawable ripple = (RippleDrawable) button.getBackground();
        // The ripple's first layer is an InsetDrawable wrapping a two-layer LayerDrawable.
        LayerDrawable pair = (LayerDrawable) ((InsetDrawable) ripple.getDrawable(0)).getDrawable();
        MaterialShapeDrawable fill = helper.getMaterialShape(false);
        MaterialShapeDrawable outline = helper.getMaterialShape(true);
        assertSame(pair.getDrawable(1), fill);
        // The outline shape lies under the fill at index 0, and the fill is on top at index 1.
        assertSame(pair.getDrawable(0), outline);
        assertEquals(helper.backgroundTint, fill.a.tintList);
        assertEquals(3f, fill.a.strokeWidth, 0f);
        assertEquals(Color.RED, fill.a.strokeColor.getDefaultColor());
        assertEquals(3f, outline.a.strokeWidth, 0f);
        // With useSurfaceColor set, the under-layer gets the same width but a white stroke instead
        // of the fill's red.
        assertEquals(Color.WHITE, outline.a.strokeColor.getDefaultColor());
        Rect insets = new Rect();
        ripple.getDrawable(0).getPadding(insets);
        // The inset layer's padding carries the helper's insets: left 2, top 6, right and bottom
        // 0.
        assertEquals(new Rect(2, 6, 0, 0), insets);

        button.setPaddingRelative(10, 12, 11, 14);
        helper.setInsets(10, 4);
        // Worked trace: top 12 minus the old inset 6 plus the new 10 gives 16; bottom 14 minus 0
        // plus 4 gives 18; start padding is untouched.
        assertEquals(16, button.getPaddingTop());
        assertEquals(18, button.getPaddingBottom());
        assertEquals(10, button.getPaddingStart());

        ShapeAppearanceModel shape = new ShapeAppearanceModel(null);
        helper.setShapeAppearance(shape);
        assertSame(shape, helper.getMaterialShape(false).a.shapeAppearanceModel);
        assertSame(shape, helper.getMaterialShape(true).a.shapeAppearanceModel);
        // The inner shape shares the new model too, not only the two background layers.
        assertSame(shape, ((MaterialShapeDrawable) helper.getInnerShape()).a.shapeAppearanceModel);

        helper.strokeWidth = 5;
        helper.strokeColor = ColorStateList.valueOf(Color.GREEN);
        helper.useSurfaceColor = false;
        helper.updateStroke();
        assertEquals(5f, helper.getMaterialShape(false).a.strokeWidth, 0f);
        assertEquals(Color.GREEN, helper.getMaterialShape(false).a.strokeColor.getDefaultColor());
        // With useSurfaceColor off, updateStroke gives the fill the new width and colour and
        // leaves the under-layer's stroke transparent.
        assertEquals(Color.TRANSPARENT, helper.getMaterialShape(true).a.strokeColor.getDefaultColor());
    }

    @Test
    public void toggleStateKeepsCheckedThroughParcel() {
        // Both values are tried so a flag stuck at its default would fail one pass.
        for (boolean checked : new boolean[]{true, false}) {
            ToggleState state = new ToggleState(View.BaseSavedState.EMPTY_STATE);
            state.checked = checked;
            Parcel parcel = Parcel.obtain();
            state.writeToParcel(parcel, 0);
            // Rewinds the parcel so CREATOR reads from the start of what was written.
            parcel.setDataPosition(0);
            assertEquals(checked, ToggleState.CREATOR.createFromParcel(parcel).checked);
        }
    }
}
