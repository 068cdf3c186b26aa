// Stand-in for the interface the data-binding annotation processor generates into the app (in no artifact); the app declares no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
