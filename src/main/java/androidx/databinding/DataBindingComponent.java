package androidx.databinding;

/**
 * The data-binding runtime is compiled against this interface. The app declares no binding
 * adapters that need a component, so it is empty.
 */
public interface DataBindingComponent {
}
