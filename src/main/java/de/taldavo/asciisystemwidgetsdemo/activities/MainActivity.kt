/*
 * Counts app launches in preferences and, once a threshold is reached, starts an in-app review
 * request before wiring the goMain button. onCreate reads and updates the stored counters, builds
 * a threshold from two other stored values, and only then creates a ReviewClient request. The
 * request ends either in an already failed task or in the task of a CompletionSource posted to the
 * service handler. Both outcomes reach a ReviewResultListener. reviewCheckPending gates the check
 * and is set again in onDestroy only when the activity finishes.
 */
package de.taldavo.asciisystemwidgetsdemo.activities

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.Button
import androidx.appcompat.widget.a0_2
import app.ui.ThemedActivity
import binding.ReviewLogger
import binding.ReviewRunnable
import binding.ReviewService
import common.ReviewResultListener
import de.taldavo.asciisystemwidgetsdemo.R
import notice.WidgetUtils
import review.ReviewClient
import review.ReviewUnavailableException
import tasks.CompletionSource
import tasks.ReviewTask
import textinput.PermissionClickListener

class MainActivity : ThemedActivity() {
    /**
     * Gates the review check in onCreate; it is cleared after the first pass and set again in
     * onDestroy only when isFinishing is true.
     */
    var reviewCheckPending = true

    companion object {
        const val DEFAULT_ZERO = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val context: Context = this
        if (reviewCheckPending) {
            val launchCount = WidgetUtils.getPref(context, "NUMBER_OF_APP_LAUNCHES", 0L) as Long
            // The counter is read, incremented and written back, then read again, so
            // numberOfLaunches holds the stored count including this launch.
            WidgetUtils.savePref(context, "NUMBER_OF_APP_LAUNCHES", launchCount + 1L)
            val numberOfLaunches = WidgetUtils.getPref(context, "NUMBER_OF_APP_LAUNCHES", 0L) as Long
            val launchesAtFirstPrompt: Long = WidgetUtils.getPref(context, "APP_LAUNCHES_AT_FIRST_REVIEW_PROMPT", 0L) as Long
            val firstPromptDone: Boolean = WidgetUtils.getPref(context, "REVIEW_PROMPT_DONE_ONCE", false) == true
            // Ask again only after a number of further launches; the gap grows once a prompt was shown
            val promptInterval: Int = if (firstPromptDone) 10 else 5
            // Example: with no prompt done and APP_LAUNCHES_AT_FIRST_REVIEW_PROMPT unset, the
            // threshold is 0 + 5 = 5, so the request starts on the fifth launch; with
            // REVIEW_PROMPT_DONE_ONCE true and a stored value of 5, it moves to 15.
            val threshold = launchesAtFirstPrompt + promptInterval.toLong()
            if (numberOfLaunches >= threshold) {
                val appContext = context.applicationContext ?: context
                val reviewManager = a0_2(ReviewClient(appContext))
                val client = reviewManager.b as ReviewClient
                val logger = ReviewClient.logger
                logger.log("requestInAppReview (%s)", client.packageName)
                val request: ReviewTask
                val service: ReviewService? = client.service
                // Without a service no request is sent: an error is logged when the PlayCore tag
                // allows it, and request becomes a task already failed with
                // ReviewUnavailableException.
                if (service == null) {
                    if (Log.isLoggable("PlayCore", Log.ERROR)) {
                        Log.e(
                            "PlayCore",
                            ReviewLogger.format(logger.prefix, "Play Store app is either not installed or not the official version", arrayOf<Any>())
                        )
                    }
                    request = WidgetUtils.taskForException(ReviewUnavailableException())
                } else {
                    val completion = CompletionSource()
                    val runnable = ReviewRunnable(client, completion, completion, 2)
                    // The completion is added to pendingCompletions under the service lock before
                    // the runnable is posted, so it is registered before any handler work can
                    // complete it.
                    synchronized(service.lock) {
                        service.pendingCompletions.add(completion)
                        completion.task.addOnCompleteListener(a0_2(service, 8, completion))
                    }
                    synchronized(service.lock) {
                        // bindCount is incremented on every request; a previous value above zero
                        // only adds a debug log.
                        if (service.bindCount.getAndIncrement() > 0) {
                            val serviceLogger = service.logger
                            if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                                Log.d("PlayCore", ReviewLogger.format(serviceLogger.prefix, "Already connected to the service.", arrayOf<Any>()))
                            }
                        }
                    }
                    service.handler().post(ReviewRunnable(service, completion, runnable, 0))
                    request = completion.task
                }
                // Both branches end here, so the listener gets the same launch count whether the
                // request failed at once or through the service.
                request.addOnCompleteListener(ReviewResultListener(reviewManager, context, numberOfLaunches))
            }
        }

        reviewCheckPending = false

        val button = findViewById<Button>(R.id.goMain)
        button.setOnClickListener(PermissionClickListener(4, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a finishing activity resets the flag and refreshes keep-alive; a destroy that is
        // not finishing does neither.
        if (isFinishing) {
            reviewCheckPending = true
            MainActivityTwo.refreshKeepAlive(applicationContext)
        }
    }
}
