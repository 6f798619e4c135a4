// Stand-in for AndroidX Activity's activity-result callback (ActivityResultCallback): only the member this app implements.
package androidx.activity.result;

/**
 * Receives the result of an activity or permission request.
 */
public interface c_2 {
    void onChecked(Object result);
}
