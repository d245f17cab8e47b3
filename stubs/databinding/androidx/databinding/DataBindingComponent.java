// Stand-in for the data-binding runtime (androidx.databinding), which no registry serves.
package androidx.databinding;

/**
 * Supplies binding adapters that are instance methods; this app's adapters are static, so it
 * carries nothing.
 */
public interface DataBindingComponent {
}
