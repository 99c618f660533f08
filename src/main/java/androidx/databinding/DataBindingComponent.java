package androidx.databinding;

/**
 * Stands in for the interface the Android build generates. The app declares no instance binding
 * adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
