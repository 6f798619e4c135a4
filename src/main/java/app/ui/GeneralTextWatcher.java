/*
 * Keeps one of the two ASCII character fields in step with preferences: each edit stores the
 * field's text, and after the edit the activity redraws its preview. Option 0 watches the used
 * character field; any other value watches the free one.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import de.taldavo.asciisystemwidgetsdemo.activities.GeneralActivity;

public final class GeneralTextWatcher implements TextWatcher {

    public final int option;
    public final GeneralActivity activity;

    public GeneralTextWatcher(GeneralActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.option) {
            case 0:
                activity.updateAsciiPreview();

                break;
            default:
                activity.updateAsciiPreview();

                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // An emptied field is stored as its fallback, # for used or . for free, so the preference
        // never holds an empty string. The text is read from the activity's field, not from the s
        // argument.
        switch (this.option) {
            case 0:
                activity.prefsEditor.putString("asciiUsed", activity.usedLetterEdit.getText().toString().isEmpty() ? "#" : activity.usedLetterEdit.getText().toString()).commit();

                break;
            default:
                activity.prefsEditor.putString("asciiFree", activity.freeLetterEdit.getText().toString().isEmpty() ? "." : activity.freeLetterEdit.getText().toString()).commit();

                break;
        }
    }

}
