// Stand-in for an AndroidX view reference holder: only the type this app names.
package layout;

/**
 * Owner of a view reference; the app only checks that it is set.
 */
public class ViewRef {
}
