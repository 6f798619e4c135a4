// Stand-in for AndroidX Data Binding's DataBindingUtil: only the members this app calls.
package androidx.databinding;

/**
 * Holds the process-wide mapper that turns inflated layout roots into bindings.
 */
public class b_2 {
    public static DataBinderMapperImpl a = new DataBinderMapperImpl();
}
