/*
 * Deferred action that, when launch runs, registers an activity-result launcher for a fragment and
 * publishes it through an AtomicReference. It generates the fragment's result key and obtains a
 * ResultDispatcher from the registry lookup. It then registers the key, fragment, contract and
 * callback there and stores the returned launcher in resultRef for other code to read.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultLauncherTask extends FragmentPendingAction {
    public final Fragment fragment;
    public final RegistryLookup registry;
    public final AtomicReference resultRef;
    public final ResultContract contract;
    public final ResultCallback options;
    
    public ResultLauncherTask(Fragment fragment, RegistryLookup registry, AtomicReference resultRef,
    ResultContract contract, ResultCallback options) {
        this.fragment = fragment;
        this.registry = registry;
        this.resultRef = resultRef;
        this.contract = contract;
        this.options = options;
    }

    @Override
    public final void launch() {
        Fragment fragment = this.fragment;
        String key = fragment.generateActivityResultKey();
        // The lookup is called with null and its result is cast to ResultDispatcher; any other
        // type throws ClassCastException here, before resultRef is set.
        ResultLauncher launcher = ((ResultDispatcher)this.registry.lookup(null)).register(key,
        fragment, this.contract, this.options);
        this.resultRef.set(launcher);
    }
}
