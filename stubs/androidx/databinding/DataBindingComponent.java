// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler
// generates per app; with no binding adapters in the app it is an empty interface.
package androidx.databinding;

public interface DataBindingComponent {
}
