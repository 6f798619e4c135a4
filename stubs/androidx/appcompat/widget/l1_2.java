// Stand-in for AppCompat's AppCompatTextView: only the members this app calls.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A plain text view (the prefix and helper texts of a text field).
 */
public class l1_2 extends TextView {
    public l1_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
