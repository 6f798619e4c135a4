/*
 * Tests three helpers around a TextInputLayout: StartIconLayout, which shows a start icon and
 * prefix strip; AccessibilityHelper, which fills the EditText's accessibility node; and
 * DeferredAction, a runnable whose behaviour is chosen by an integer. setUp places an EditText
 * with distinct paddings inside a new layout, so copied paddings can be told apart. strip builds a
 * StartIconLayout from attribute values given as key and value pairs through Attrs.
 */
package textinput;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import androidx.appcompat.widget.l1_2;
import androidx.appcompat.widget.s3;
import com.google.android.material.textfield.TextInputLayout;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start strip, accessibility node and deferred actions of a TextInputLayout. */
@RunWith(RobolectricTestRunner.class)
public class TextInputPartsTest {
    private Activity act;
    private TextInputLayout layout;
    private EditText edit;

    /**
     * Answers attribute reads from the pairs given. d, e and k return the stored value, l tells
     * whether a key was given, and a, h and i always return their default. kv alternates Integer
     * keys and values, so an odd length fails with ArrayIndexOutOfBoundsException. For example,
     * (57, "$") makes k(57) return "$" and l(57) true.
     */
    static class Attrs extends s3 {
        final Map<Integer, Object> v = new HashMap<>();
        Attrs(Context c, Object... kv) {
            super(c, null);
            for (int i = 0; i < kv.length; i += 2) v.put((Integer) kv[i], kv[i + 1]);
        }
        @Override public boolean a(int i, boolean d) { return d; }
        /**
         * The stored value is cast to Integer, which strip(65, -1) relies on to hand -1 through,
         * so the IllegalArgumentException there comes from StartIconLayout.
         */
        @Override public int d(int i, int d) { return (Integer) v.getOrDefault(i, d); }
        @Override public android.graphics.drawable.Drawable e(int i) { return (android.graphics.drawable.Drawable) v.get(i); }
        @Override public int h(int i, int d) { return d; }
        @Override public int i(int i, int d) { return d; }
        @Override public CharSequence k(int i) { return (CharSequence) v.get(i); }
        @Override public boolean l(int i) { return v.containsKey(i); }
    }

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new TextInputLayout(act);
        edit = new EditText(act);
        // Start padding 17 is what the prefix copies when it shows; the other sides differ, so
        // copying the wrong side would be caught.
        edit.setPadding(17, 5, 3, 9);
        layout.addView(edit);
    }

    private StartIconLayout strip(Object... kv) {
        StartIconLayout s = new StartIconLayout(layout, new Attrs(act, kv));
        // The strip is assigned to the layout's field b before use; the accessibility test calls
        // strip() only for this assignment.
        layout.b = s;
        return s;
    }

    @Test
    public void startStripShowsWithIconOrPrefix() {
        assertEquals(View.GONE, strip().getVisibility());
        // A non-empty value under key 57 shows both the strip and its prefix.
        StartIconLayout s = strip(57, "$");
        assertEquals(View.VISIBLE, s.getVisibility());
        assertEquals(View.VISIBLE, s.prefixTextView.getVisibility());
        s.updatePrefixPadding();
        assertEquals(17, s.prefixTextView.getPaddingStart());
        assertEquals(edit.getCompoundPaddingTop(), s.prefixTextView.getPaddingTop());
        // Suppressing the prefix with no icon leaves nothing to show, so updateVisibility hides
        // the whole strip.
        s.prefixSuppressed = true;
        s.updateVisibility();
        assertEquals(View.GONE, s.getVisibility());

        // An empty prefix with a drawable keeps the strip for the icon alone, with the prefix
        // hidden and its start padding 0.
        s = strip(57, "", 64, new ColorDrawable(), 63, "icon");
        assertEquals(View.VISIBLE, s.getVisibility());
        assertEquals(View.GONE, s.prefixTextView.getVisibility());
        assertEquals("icon", s.startIcon.getContentDescription());
        assertEquals(0, s.prefixTextView.getPaddingStart());
        // Removing the drawable hides the strip and clears the icon's description.
        s.setStartIconDrawable(null);
        assertEquals(View.GONE, s.getVisibility());
        assertNull(s.startIcon.getContentDescription());
        assertThrows(IllegalArgumentException.class, () -> strip(65, -1));
    }

    @Test
    public void accessibilityNodeCarriesTextHintLimitAndError() {
        strip();
        layout.setHint("Name");
        layout.setPlaceholderText("Ann");
        layout.setCounterMaxLength(3);
        edit.setAccessibilityDelegate(new AccessibilityHelper(layout));
        AccessibilityNodeInfo info = edit.createAccessibilityNodeInfo();
        // With the field empty, the node text joins hint and placeholder with a comma, and the
        // limit reads -1 until text is present.
        assertEquals("Name, Ann", info.getText().toString());
        assertEquals("Name", info.getHintText().toString());
        assertTrue(info.isShowingHintText());
        assertEquals(-1, info.getMaxTextLength());
        edit.setText("abc");
        info = edit.createAccessibilityNodeInfo();
        assertEquals("abc", info.getText().toString());
        assertEquals(3, info.getMaxTextLength());
        assertFalse(info.isShowingHintText());
        edit.setText("abcd");
        // One character over the limit of 3 puts the counter message in the node error.
        assertEquals("Character limit exceeded 4 of 3", String.valueOf(edit.createAccessibilityNodeInfo().getError()));
        // An explicit error then replaces the counter message in the node.
        layout.setError("bad");
        layout.j.y = new l1_2(act, null);
        assertEquals("bad", String.valueOf(edit.createAccessibilityNodeInfo().getError()));
        layout.r0 = true;
        // With r0 set, empty text gives the hint alone as node text, unlike the first node, and
        // the placeholder once the hint is null.
        edit.setText("");
        assertEquals("Name", edit.createAccessibilityNodeInfo().getText().toString());
        layout.setHint(null);
        assertEquals("Ann", edit.createAccessibilityNodeInfo().getText().toString());
    }

    @Test
    public void deferredActionClicksEndIconOrRelaysEditText() {
        // A one-element array, so the lambda can count clicks.
        int[] clicks = {0};
        layout.c.g.setOnClickListener(v -> clicks[0]++);
        // Action 0 clicks the view whose listener was set above.
        new DeferredAction(layout, 0).run();
        assertEquals(1, clicks[0]);
        // Measuring and laying out first clears pending layout requests, so the check after action
        // 1 shows that it requested a new layout of the EditText.
        layout.measure(0, 0);
        layout.layout(0, 0, 100, 50);
        assertFalse(edit.isLayoutRequested());
        new DeferredAction(layout, 1).run();
        assertTrue(edit.isLayoutRequested());
    }
}
