package android.databinding;

/**
 * The binding component that the data-binding compiler would write; the app's bindings use none.
 */
public interface DataBindingComponent {
}
