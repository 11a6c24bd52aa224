// Stand-in for ViewModelProviders of android.arch.lifecycle 1.1 (lifecycle-extensions), not served: the ViewModelProvider of a
// Fragment, which makes ViewModels through their no-argument constructor.
package android.arch.lifecycle;

import android.support.v4.app.Fragment;

public class ViewModelProviders {

    private static final ViewModelProvider.Factory NEW_INSTANCE_FACTORY = new ViewModelProvider.Factory() {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            try {
                return modelClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    };

    public static ViewModelProvider of(Fragment fragment) {
        return new ViewModelProvider(fragment.getViewModelStore(), NEW_INSTANCE_FACTORY);
    }
}
