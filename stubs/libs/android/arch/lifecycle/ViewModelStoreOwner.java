// Stand-in for ViewModelStoreOwner of android.arch.lifecycle 1.1 (lifecycle-viewmodel), not served: implemented by the support
// library's FragmentActivity and Fragment.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {

    ViewModelStore getViewModelStore();
}
