/*
 * Main menu screen that also seeds default widget settings and controls the MultiCalcReceiver
 * alarm and the keep-alive foreground service. onCreate must run first, because it assigns the
 * lateinit prefs and prefsEditor that onResume uses to write every missing default in one commit.
 * Each resume cancels the multi-calc alarm and clears MultiCalcReceiver.bootPending. Each pause
 * goes through refreshKeepAlive, which sets bootPending again and starts or stops the service by
 * the KEEP_ALIVE preference. onResume also binds the menu entries and, while
 * UPDATE_DIALOG_HAS_BEEN_SHOWN is false, shows localized release notes from assets.
 */
package de.taldavo.asciisystemwidgetsdemo.activities

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.dialog.FeedbackDialog
import app.ui.MainMenuClickListener
import app.ui.ThemedActivity
import pending.PendingMode
import compat.PermissionCompat
import de.taldavo.asciisystemwidgetsdemo.R
import de.taldavo.asciisystemwidgetsdemo.receivers.MultiCalcReceiver
import de.taldavo.asciisystemwidgetsdemo.services.KeepAliveForegroundService
import compat.ForegroundServiceStarter
import notice.WidgetUtils
import textinput.ResultCallback
import update.UpdateHolder
import java.io.IOException
import java.util.Locale

class MainActivityTwo : ThemedActivity() {

    companion object {
        /**
         * Replaced on every cancelMultiCalcAlarm and applyKeepAlive call; only
         * cancelMultiCalcAlarm also builds multiCalcPendingIntent from it.
         */
        @JvmField var multiCalcIntent: Intent? = null

        var multiCalcPendingIntent: PendingIntent? = null

        /**
         * Builds the broadcast PendingIntent for MultiCalcReceiver with request code 99 and
         * FLAG_CANCEL_CURRENT. It cancels the AlarmManager alarm matching it, cancels the
         * PendingIntent itself and clears bootPending. It runs from onCreate and from every
         * onResume.
         */
        @JvmStatic fun cancelMultiCalcAlarm(context: Context) {
            multiCalcIntent = Intent(context, MultiCalcReceiver::class.java)
            multiCalcPendingIntent = WidgetUtils.createPendingIntent(context, 99, multiCalcIntent!!, PendingIntent.FLAG_CANCEL_CURRENT, PendingMode.BROADCAST)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(multiCalcPendingIntent!!)
            multiCalcPendingIntent!!.cancel()
            MultiCalcReceiver.bootPending = false
        }

        @JvmStatic fun refreshKeepAlive(context: Context) {
            applyKeepAlive(context, false, false)
        }

        /**
         * Posts a delayed task to the main looper after 2000 ms and sets
         * MultiCalcReceiver.bootPending. On API 26 and later it starts the service if forceStart
         * is true or KEEP_ALIVE is set, and stops it otherwise. On API 31 and later a true
         * forceRestart skips both steps, so restartKeepAlive leaves the service as it is there,
         * while on API 29 it still starts or stops it by the preference. Below API 26 the service
         * is not touched.
         */
        @JvmStatic fun applyKeepAlive(context: Context, forceStart: Boolean, forceRestart: Boolean) {
            multiCalcIntent = Intent(context, MultiCalcReceiver::class.java)
            val handler = android.os.Handler(android.os.Looper.getMainLooper())
            handler.postDelayed(androidx.activity.f_2(12, context), 2000L)
            MultiCalcReceiver.bootPending = true
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S || !forceRestart)) {
                val prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                // KEEP_ALIVE is read with a default of false, so a missing key stops the service
                // unless forceStart is true.
                if (forceStart || prefs.getBoolean("KEEP_ALIVE", false)) {
                    ForegroundServiceStarter.start(context, android.content.Intent(context, KeepAliveForegroundService::class.java))
                } else {
                    context.stopService(android.content.Intent(context, KeepAliveForegroundService::class.java))
                }
            }
        }

        @JvmStatic fun restartKeepAlive(context: Context) {
            applyKeepAlive(context, false, true)
        }
    }

    /**
     * Recomputed on every resume and used only to pick the default textSize.
     */
    var isLargeScreen = false
    lateinit var prefs: android.content.SharedPreferences
    /**
     * One editor from onCreate is reused on every resume; its puts take effect at the commit in
     * onResume.
     */
    lateinit var prefsEditor: android.content.SharedPreferences.Editor

    /**
     * Leaving the menu passes through applyKeepAlive with both flags false.
     */
    override fun onPause() {
        super.onPause()
        refreshKeepAlive(this)
    }

    @Suppress("DEPRECATION", "UNUSED_VARIABLE")
    override fun onResume() {
        super.onResume()
        isLargeScreen = WidgetUtils.isLargeScreen(this)
        // Runs on each resume, so bootPending, set true by refreshKeepAlive during onPause, is
        // false again while the menu is shown.
        cancelMultiCalcAlarm(this)

        // Each default is written only when the key is absent from the stored preferences, so
        // values the user already chose are kept; contains reads the stored values, not the
        // pending editor.
        if (!prefs.contains("flashDuration")) prefsEditor.putInt("flashDuration", 2)
        if (!prefs.contains("opaVal")) {
            prefsEditor.putInt("opaVal", 3)
        }
        if (!prefs.contains("opacityToUse")) {
            prefsEditor.putString("opacityToUse", GeneralActivity.overlayAlpha30)
        }
        if (!prefs.contains("updateInterval")) {
            prefsEditor.putInt("updateInterval", 60)
        }
        if (!prefs.contains("textSize")) {
            // Example: a first start on a large screen stores 16, otherwise 14; a later change in
            // screen size does not alter a stored value.
            prefsEditor.putInt("textSize", if (isLargeScreen) 16 else 14)
        }
        if (!prefs.contains("conversion1000")) {
            prefsEditor.putBoolean("conversion1000", true)
        }
        if (!prefs.contains("gravityX")) {
            prefsEditor.putInt("gravityX", 17)
        }
        if (!prefs.contains("gravityY")) {
            prefsEditor.putInt("gravityY", 17)
        }
        if (!prefs.contains("gravityNumber")) {
            prefsEditor.putInt("gravityNumber", 4)
        }
        if (!prefs.contains("percentBarLength")) {
            prefsEditor.putInt("percentBarLength", 20)
        }
        if (!prefs.contains("multiShowTime")) {
            prefsEditor.putBoolean("multiShowTime", true)
        }
        if (!prefs.contains("multiShowDate")) {
            prefsEditor.putBoolean("multiShowDate", true)
        }
        if (!prefs.contains("multiShowSpacer1")) {
            prefsEditor.putBoolean("multiShowSpacer1", true)
        }
        if (!prefs.contains("multiShowMem")) {
            prefsEditor.putBoolean("multiShowMem", true)
        }
        if (!prefs.contains("multiShowIntSd")) {
            prefsEditor.putBoolean("multiShowIntSd", true)
        }
        if (!prefs.contains("multiShowExtSd")) {
            prefsEditor.putBoolean("multiShowExtSd", false)
        }
        if (!prefs.contains("multiShowBat")) {
            prefsEditor.putBoolean("multiShowBat", true)
        }
        if (!prefs.contains("multiShowSpacer2")) {
            prefsEditor.putBoolean("multiShowSpacer2", false)
        }
        if (!prefs.contains("multiShowNet")) {
            prefsEditor.putBoolean("multiShowNet", false)
        }
        if (!prefs.contains("multiShowUptime")) {
            prefsEditor.putBoolean("multiShowUptime", false)
        }
        if (!prefs.contains("showSeconds")) {
            prefsEditor.putBoolean("showSeconds", false)
        }
        if (!prefs.contains("flashPic")) {
            prefsEditor.putInt("flashPic", 1)
        }
        if (!prefs.contains("opaValFlash")) {
            prefsEditor.putInt("opaValFlash", 0)
        }
        if (!prefs.contains("opacityFlash")) {
            prefsEditor.putString("opacityFlash", "#00FFFFFF")
        }
        if (!prefs.contains("flashBgBlack")) {
            prefsEditor.putBoolean("flashBgBlack", false)
        }
        if (!prefs.contains("flashDuration")) {
            prefsEditor.putInt("flashDuration", 2)
        }
        if (!prefs.contains("showSecondsTime")) {
            prefsEditor.putBoolean("showSecondsTime", false)
        }
        if (!prefs.contains("showUptimeTime")) {
            prefsEditor.putBoolean("showUptimeTime", true)
        }
        if (!prefs.contains("showDateTime")) {
            prefsEditor.putBoolean("showDateTime", true)
        }
        if (!prefs.contains("bgColorIsBlack")) {
            prefsEditor.putBoolean("bgColorIsBlack", true)
        }
        if (!prefs.contains("fontColor")) {
            prefsEditor.putInt("fontColor", -1)
        }
        if (!prefs.contains("asciiUsed")) {
            prefsEditor.putString("asciiUsed", "#")
        }
        if (!prefs.contains("asciiFree")) {
            prefsEditor.putString("asciiFree", ".")
        }
        // commit writes all queued defaults synchronously in a single write.
        prefsEditor.commit()

        val generalConfiguration = findViewById<Button>(R.id.generalConfig)
        // Each clickable entry passes this activity and a distinct integer code to
        // MainMenuClickListener; the full-version image and text get separate codes, 9 and 10.
        generalConfiguration.setOnClickListener(MainMenuClickListener(this, 0))

        val multiCalc = findViewById<Button>(R.id.multiConfig)
        multiCalc.setOnClickListener(MainMenuClickListener(this, 2))

        val clockConfig = findViewById<Button>(R.id.clockConfig)
        clockConfig.setOnClickListener(MainMenuClickListener(this, 3))

        val memConfig = findViewById<Button>(R.id.memConfig)
        memConfig.setOnClickListener(MainMenuClickListener(this, 4))

        val sdConfig = findViewById<Button>(R.id.sdConfig)
        sdConfig.setOnClickListener(MainMenuClickListener(this, 5))

        val batteryConfig = findViewById<Button>(R.id.batteryConfig)
        batteryConfig.setOnClickListener(MainMenuClickListener(this, 6))

        val networkConfig = findViewById<Button>(R.id.networkConfig)
        networkConfig.setOnClickListener(MainMenuClickListener(this, 7))

        val flashlightConfig = findViewById<Button>(R.id.flashlightConfig)
        flashlightConfig.setOnClickListener(MainMenuClickListener(this, 8))

        val fullVersionImage = findViewById<ImageView>(R.id.fullVersionImage)
        val fullVersionText = findViewById<TextView>(R.id.fullVersionText)
        fullVersionImage.setOnClickListener(MainMenuClickListener(this, 9))
        fullVersionText.setOnClickListener(MainMenuClickListener(this, 10))

        val moreApps = findViewById<Button>(R.id.otherApps)
        moreApps.setOnClickListener(MainMenuClickListener(this, 1))

        val versionText = findViewById<TextView>(R.id.versionPlate)
        // The dialog title below passes the same number as a separate literal, so both must change
        // together.
        val versionNumber = "Ver. 25.12.2"
        versionText.text = versionNumber

        val updateHolder = UpdateHolder(this, 2)
        val context = updateHolder.context
        // The release-notes dialog is considered only while this flag is false; nothing in this
        // method sets it.
        val dialogShown = WidgetUtils.getPref(context, "UPDATE_DIALOG_HAS_BEEN_SHOWN", false) as Boolean
        if (!dialogShown) {
            // Pick the release notes from assets/latest, preferring the device locale and falling back to en-US
            var files: Set<String> = emptySet()
            val locale = Locale.getDefault()
            val language = locale.language
            val fullTag = language + "-" + locale.country
            try {
                // Asset names are stripped of their extension into a set of tags; if listing
                // throws, the set stays empty and only the fixed candidates are tried.
                val assetFiles = context.assets.list("latest")
                if (assetFiles != null) {
                    files = assetFiles.map { it.substringBeforeLast(".") }.toSet()
                }
            } catch (e: Exception) {
            }
            val sameLanguage = files.firstOrNull { it.startsWith("$language-") }
            // Example: locale de_AT with assets de-DE.txt and en-US.txt gives the candidates
            // de-AT, de-DE, de and en-US; de-AT.txt fails with IOException and de-DE.txt is used.
            // With an empty country the first tag ends in a hyphen, such as de-.
            val candidates = listOfNotNull(fullTag, sameLanguage, language, "en-US").distinct()

            var notes = ""
            for (tag in candidates) {
                try {
                    // The first candidate that opens is used; an IOException moves on to the next
                    // one, and if all of them fail, notes stays empty.
                    notes = context.assets.open("latest/$tag.txt").bufferedReader(Charsets.UTF_8).use { it.readText() }
                    break
                } catch (e: IOException) {
                }
            }
            // Blank notes end onResume without a dialog; as this is the last step, nothing else is
            // skipped.
            if (notes.isBlank()) {
                return
            }

            val title = context.getString(R.string.newFeaturesDialogTitle, "25.12.2")
            // Each line passes through ResultCallback, "<li>" becomes a bullet, and surrounding
            // whitespace is trimmed.
            val message = notes.lines().joinToString("\n", transform = ResultCallback()).replace("<li>", "\u2022").trim()
            // An existing dialog is dismissed first. The new FeedbackDialog is not stored here;
            // the dialog shown is whatever WidgetUtils.activeDialog refers to afterwards, and
            // nothing is shown when it is null.
            WidgetUtils.activeDialog?.dismiss()
            FeedbackDialog(context, title, message, context.getString(R.string.general_ok_upper_case), androidx.activity.c_2(1, updateHolder))
            WidgetUtils.activeDialog?.show()
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_two)
        // prefs and prefsEditor must be assigned here, before onResume reads and writes them.
        prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(this)
        prefsEditor = prefs.edit()
        cancelMultiCalcAlarm(this)
        // On API 33 and later the permission screen opens only while
        // NOTIFICATION_PERMISSION_HAS_BEEN_ASKED_FOR_ONCE is false and POST_NOTIFICATIONS is not
        // granted; this method does not set that flag.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (!(WidgetUtils.getPref(this, "NOTIFICATION_PERMISSION_HAS_BEEN_ASKED_FOR_ONCE", false) as Boolean)) {
                if (PermissionCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    val intent = android.content.Intent(this, NotificationPermissionActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
