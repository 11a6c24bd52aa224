// Stand-in for ViewModelProvider of android.arch.lifecycle 1.1 (lifecycle-viewmodel), not served: gives the ViewModel of a class
// from a store, made by the factory the first time.
package android.arch.lifecycle;

public class ViewModelProvider {

    private static final String KEY_PREFIX = "android.arch.lifecycle.ViewModelProvider:";

    private final ViewModelStore store;
    private final Factory factory;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        this.store = store;
        this.factory = factory;
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(Class<T> modelClass) {
        String key = KEY_PREFIX + modelClass.getName();
        ViewModel viewModel = store.get(key);
        if (modelClass.isInstance(viewModel)) return (T) viewModel;
        T created = factory.create(modelClass);
        store.put(key, created);
        return created;
    }

    public interface Factory {

        <T extends ViewModel> T create(Class<T> modelClass);
    }
}
