package androidx.databinding;

/**
 * The component interface that the data-binding compiler generates in the app module. No layout of
 * this app declares binding adapters that need an instance, so it has no methods.
 */
public interface DataBindingComponent {
}
