/*
 * The component interface the data-binding compiler normally generates into the app; the
 * runtime refers to it but does not ship it. The app's layouts use no binding adapters that
 * need a component, so it stays empty.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
