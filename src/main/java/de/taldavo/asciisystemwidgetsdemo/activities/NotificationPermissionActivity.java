/*
 * Screen that shows a layout with an OK button, creates an a0_2 from this activity, and gives the
 * button a PermissionClickListener built with code 5 and this activity.
 */
package de.taldavo.asciisystemwidgetsdemo.activities;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.widget.a0_2;

import de.taldavo.asciisystemwidgetsdemo.R;

import app.ui.ThemedActivity;
import textinput.PermissionClickListener;

public final class NotificationPermissionActivity extends ThemedActivity {

    public static final int DEFAULT_INDEX = 0;

    public a0_2 permissionHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_permission);

        // Created on each onCreate, after the layout is set.
        permissionHelper = new a0_2(this);

        Button okButton = findViewById(R.id.okBtn);

        okButton.setOnClickListener(new PermissionClickListener(5, this));
    }
}
