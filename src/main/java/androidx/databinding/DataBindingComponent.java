package androidx.databinding;

/**
 * The app's binding component. The data-binding compiler generates this interface per app, with a
 * getter for each class that holds instance binding adapters; this app declares none, so it is empty.
 */
public interface DataBindingComponent {
}
