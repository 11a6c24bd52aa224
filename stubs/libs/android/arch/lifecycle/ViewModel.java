// Stand-in for ViewModel of android.arch.lifecycle 1.1 (lifecycle-viewmodel), not served (only runtime/common 1.0.0 are):
// data of a screen kept in its ViewModelStore; onCleared is called when the store is cleared.
package android.arch.lifecycle;

public abstract class ViewModel {

    protected void onCleared() {
    }
}
