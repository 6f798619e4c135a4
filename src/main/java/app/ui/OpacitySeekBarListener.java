/*
 * Drives the opacity seek bar shared by several widget setting screens. The type number picks
 * which activity the ThemedActivity reference is cast to. While the bar moves, the label shows the
 * progress as a percentage, and on release the progress is committed under that screen's own key.
 * The flash screen also writes its value, recomputes its colour preference and repaints the
 * selected layout on every progress change, not only on release.
 */
package app.ui;

import android.graphics.Color;
import android.widget.SeekBar;
import android.widget.TextView;

import de.taldavo.asciisystemwidgetsdemo.R;
import de.taldavo.asciisystemwidgetsdemo.activities.BatteryActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.FlashActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.MemoryActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.MultiActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.NetStatActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.SdActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.TimeActivity;

public final class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * 0 is battery, 1 flash, 2 memory, 3 multi, 4 net, 5 sd, and any other value is time. The
     * value must match the activity's real class, or the cast throws ClassCastException.
     */
    public final int type;
    public final ThemedActivity activity;
    /**
     * Receives the opacity text; it is only written during progress changes.
     */
    public final TextView label;

    public OpacitySeekBarListener(ThemedActivity activity, TextView label, int type) {
        this.type = type;
        this.activity = activity;
        this.label = label;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.type) {
            case 0:
                BatteryActivity batteryActivity = (BatteryActivity) this.activity;
                // Each step is ten percent, so progress 3 shows the opacity label followed by 30%.
                this.label.setText(batteryActivity.getText(R.string.opacity).toString() + " " + (progress * 10) + "%");

                break;
            case 1:
                FlashActivity flashActivity = (FlashActivity) this.activity;
                this.label.setText(flashActivity.getText(R.string.opacity).toString() + " " + (progress * 10) + "%");

                // Preference für Auswahl in Liste
                flashActivity.editor.putInt("opaValFlash", seekBar.getProgress()).commit();

                // Preference mit Farbe
                flashActivity.updateOpacityPreference();
                // The colour is read back after updateOpacityPreference and parsed with
                // Color.parseColor, which throws IllegalArgumentException for a malformed string;
                // if the key is absent, the default constant is used.
                flashActivity.selectedLayout.setBackgroundColor(Color.parseColor(flashActivity.prefs.getString("opacityFlash", FlashActivity.colorOpacity30)));

                break;
            case 2:
                MemoryActivity memoryActivity = (MemoryActivity) this.activity;
                this.label.setText(memoryActivity.getText(R.string.opacity).toString() + " " + (progress * 10) + "%");

                break;
            case 3:
                MultiActivity multiActivity = (MultiActivity) this.activity;
                this.label.setText(multiActivity.getText(R.string.opacity).toString() + " " + (progress * 10) + "%");

                break;
            case 4:
                NetStatActivity netActivity = (NetStatActivity) this.activity;
                this.label.setText(netActivity.getText(R.string.opacity).toString() + " " + (progress * 10) + "%");

                break;
            case 5:
                SdActivity sdActivity = (SdActivity) this.activity;
                this.label.setText(sdActivity.getText(R.string.opacity).toString() + " " + (progress * 10) + "%");

                break;
            // Any type above 5 or below 0 lands here, so a wrong type surfaces as a failed cast to
            // TimeActivity.
            default:
                TimeActivity timeActivity = (TimeActivity) this.activity;
                this.label.setText(timeActivity.getText(R.string.opacity).toString() + " " + (progress * 10) + "%");

                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // For every screen except flash, only the release commits, so the preference keeps the
        // position where the finger lifted.
        switch (this.type) {
            case 0:
                BatteryActivity batteryActivity = (BatteryActivity) this.activity;
                batteryActivity.editor.putInt("opaValBattery", seekBar.getProgress()).commit();

                break;
            case 1:
                FlashActivity flashActivity = (FlashActivity) this.activity;

                // Preference für Auswahl in Liste
                flashActivity.editor.putInt("opaValFlash", seekBar.getProgress()).commit();

                // Preference mit Farbe
                flashActivity.updateOpacityPreference();
                // Same steps as during dragging, so the final position is committed and painted
                // once more on release.
                flashActivity.selectedLayout.setBackgroundColor(Color.parseColor(flashActivity.prefs.getString("opacityFlash", FlashActivity.colorOpacity30)));

                break;
            case 2:
                MemoryActivity memoryActivity = (MemoryActivity) this.activity;
                // This screen exposes its editor as prefsEditor, while the others here use editor.
                memoryActivity.prefsEditor.putInt("opaValMemory", seekBar.getProgress()).commit();

                break;
            case 3:
                MultiActivity multiActivity = (MultiActivity) this.activity;
                multiActivity.editor.putInt("opaValMulti", seekBar.getProgress()).commit();

                break;
            case 4:
                NetStatActivity netActivity = (NetStatActivity) this.activity;
                netActivity.editor.putInt("opaValNet", seekBar.getProgress()).commit();

                break;
            case 5:
                SdActivity sdActivity = (SdActivity) this.activity;
                sdActivity.editor.putInt("opaValSd", seekBar.getProgress()).commit();

                break;
            default:
                TimeActivity timeActivity = (TimeActivity) this.activity;
                timeActivity.editor.putInt("opaValTime", seekBar.getProgress()).commit();

                break;
        }
    }
}
