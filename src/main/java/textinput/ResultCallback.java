/*
 * Stateless callback implementing four interfaces. onChecked and onResult only unbox or null-check
 * their argument. transformText prefixes a newline, so "abc" becomes "\nabc".
 */
package textinput;

import notice.WidgetUtils;

public final class ResultCallback implements a0_2, i1.b_2, androidx.activity.result.c_2, w2.l_2 {
    @Override
    public final void onChecked(Object obj) {
        ((Boolean) obj).booleanValue();
    }

    @Override
    public void onResult(i1.i_2 unused) {
        WidgetUtils.checkNotNullParameter(unused, "<unused var>");
    }

    @Override
    public Object transformText(Object obj) {
        String str = (String) obj;
        WidgetUtils.checkNotNullParameter(str, "it");
        return "\n" + str;
    }
}
