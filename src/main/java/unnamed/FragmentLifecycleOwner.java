/*
 * Supplies a fragment's lifecycle, saved-state registry, view-model store and view-model creation
 * extras through one owner object. ensureInitialized lazily builds the lifecycle registry and
 * saved-state controller on the first call to any getter, then runs the controller's a() and
 * StreamHelper.enableSavedStateHandles2 in that order. The view-model store is handed in by the
 * constructor.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import java.util.Map;

public final class FragmentLifecycleOwner implements fw0, SavedStateRegistryOwner, ViewModelStoreOwner {

    public final Fragment fragment;

    public final ViewModelStore viewModelStore;

    /**
     * Both fields stay null until ensureInitialized runs, and they are set together.
     */
    public androidx.lifecycle.a lifecycleRegistry = null;
    public SavedStateRegistryController savedStateController = null;

    public FragmentLifecycleOwner(Fragment fragment, ViewModelStore viewModelStore) {
        this.fragment = fragment;
        this.viewModelStore = viewModelStore;
    }

    /**
     * Does not call ensureInitialized, so one of the getters or ensureInitialized must run first
     * or lifecycleRegistry is null here.
     */
    public final void handleLifecycleEvent(LifecycleEvent event) {
        lifecycleRegistry.e(event);
    }

    public final void ensureInitialized() {
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new androidx.lifecycle.a(this);

            savedStateController = new SavedStateRegistryController(this);

            // Runs after the registry exists, because the controller was built from this owner and
            // may query its lifecycle.
            savedStateController.a();

            StreamHelper.enableSavedStateHandles2(this);
        }
    }

    @Override
    public final CreationExtras getDefaultViewModelCreationExtras() {

        Application application = null;
        Context appContext = fragment.requireContext().getApplicationContext();
        // Unwraps base contexts until an Application turns up or the chain leaves ContextWrapper;
        // if none is found the application key is left out.
        while (appContext instanceof ContextWrapper) {
            if (appContext instanceof Application) {
                application = (Application) appContext;
                break;
            }
            appContext = ((ContextWrapper) appContext).getBaseContext();
        }

        CreationExtras extras = new io1(0);
        Map values = extras.a;
        if (application != null) {
            values.put(AppConfigProvider.applicationKey, application);
        }
        values.put(StreamHelper.savedStateOwnerKey, this);
        values.put(StreamHelper.viewModelStoreOwnerKey, this);
        // Arguments are added only when the fragment has a non-null Bundle.
        if (fragment.getArguments() != null) {
            values.put(StreamHelper.viewModelArgsKey, fragment.getArguments());
        }

        return extras;
    }

    @Override
    public final ConnectionHost getLifecycle() {
        ensureInitialized();
        return lifecycleRegistry;
    }

    @Override
    public final SavedStateRegistry getSavedStateRegistry() {
        ensureInitialized();
        return savedStateController.b;
    }

    @Override
    public final ViewModelStore getViewModelStore() {
        ensureInitialized();
        return viewModelStore;
    }
}
