/*
 * Dagger 1 binding that builds RestoreScannerFragment and fills its injected fields. attach looks
 * up one binding per dependency by key and must run before get or injectMembers, since those read
 * the binding fields, which stay null until then. getDependencies reports all four as
 * members-injection dependencies. get constructs the fragment with its no-argument constructor and
 * injects it; injectMembers sets the three fields declared on the fragment and then hands the
 * object to the AbstractBaseFragment members binding, which fills the inherited fields.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.AllMediaScanTaskFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.MessageCountTaskFactory;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RestoreScannerFragment$$InjectAdapter extends Binding<RestoreScannerFragment> {
    private Binding<DownloadQueue> downloadQueueBinding;
    private Binding<AllMediaScanTaskFactory> scanTaskFactoryBinding;
    private Binding<MessageCountTaskFactory> messageCountFactoryBinding;
    private Binding<AbstractBaseFragment> fragmentBinding;

    public RestoreScannerFragment$$InjectAdapter() {
        // The provide key is the class name and the members key adds the "members/" prefix; false
        // marks the binding as not a singleton.
        super("com.bridato.syncdrive.android.ui.gui.fragments.RestoreScannerFragment", "members/com.bridato.syncdrive.android.ui.gui.fragments.RestoreScannerFragment", false, RestoreScannerFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        downloadQueueBinding = (Binding<DownloadQueue>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadQueue", RestoreScannerFragment.class, getClass().getClassLoader());
        scanTaskFactoryBinding = (Binding<AllMediaScanTaskFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.AllMediaScanTaskFactory", RestoreScannerFragment.class, getClass().getClassLoader());
        messageCountFactoryBinding = (Binding<MessageCountTaskFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.MessageCountTaskFactory", RestoreScannerFragment.class, getClass().getClassLoader());
        // The superclass binding uses the "members/" key because only its fields are injected, not
        // a new instance; the two flags are Dagger's mustHaveInjections and library arguments.
        fragmentBinding = (Binding<AbstractBaseFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment", RestoreScannerFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Nothing goes into getBindings because construction takes no arguments; all four bindings
        // are needed only to inject fields.
        injectMembersBindings.add(downloadQueueBinding);
        injectMembersBindings.add(scanTaskFactoryBinding);
        injectMembersBindings.add(messageCountFactoryBinding);
        injectMembersBindings.add(fragmentBinding);
    }

    @Override
    public RestoreScannerFragment get() {
        RestoreScannerFragment result = new RestoreScannerFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(RestoreScannerFragment object) {
        object.mDownloadQueue = downloadQueueBinding.get();
        object.mAllMediaScanTaskFactory = scanTaskFactoryBinding.get();
        object.mMessagesCountTaskFactory = messageCountFactoryBinding.get();
        // Inherited fields are injected after the fragment's own three.
        fragmentBinding.injectMembers(object);
    }
}
