/*
 * Builds ShareOptionsHelper instances for a Dagger 1 object graph. The linker first calls attach,
 * which looks up one binding for each of the nine constructor arguments by its key string. get
 * then asks each binding for its value and passes the values to the constructor. getDependencies
 * reports the same nine bindings so the graph can check and link them. attach must run before get
 * or getDependencies, because the binding fields stay null until it does.
 */
package com.bridato.syncdrive.android.ui.util;

import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.model.util.SelectionHandler;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactory;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToSelectionState;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.cloudshare.ShareManager;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Its provide key and members key both name ShareOptionsHelper. Its only state is the dependency
 * bindings found in attach.
 */
public final class ShareOptionsHelper$$InjectAdapter extends Binding<ShareOptionsHelper>{

    private Binding<Log> logBinding;
    private Binding<SelectionHandler> selectionHandlerBinding;
    private Binding<ShareManager> shareManagerBinding;
    private Binding<DialogFactory> dialogFactoryBinding;
    private Binding<ToastFactory> toastFactoryBinding;
    private Binding<DynamicListsPagingMechanismFactory> pagingMechanismFactoryBinding;
    private Binding<AddCollectionToSelectionState> collectionStateBinding;
    private Binding<QueryLogicHelper> queryLogicHelperBinding;
    private Binding<Boolean> disablePrivateSharingBinding;


    public ShareOptionsHelper$$InjectAdapter() {
        // The true flag marks the binding as a singleton, which matches the @Singleton on
        // ShareOptionsHelper, so the graph reuses one instance. The last argument records the
        // class these bindings serve.
        super("com.bridato.syncdrive.android.ui.util.ShareOptionsHelper",
                "members/com.bridato.syncdrive.android.ui.util.ShareOptionsHelper", true,
                ShareOptionsHelper.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each key is the fully qualified type name. ShareOptionsHelper is passed as the
        // requesting class, and this adapter's class loader is used for the lookup.
        logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", ShareOptionsHelper.class,
                getClass().getClassLoader());
        selectionHandlerBinding = (Binding<SelectionHandler>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.util.SelectionHandler", ShareOptionsHelper.class,
                getClass().getClassLoader());
        shareManagerBinding = (Binding<ShareManager>) linker.requestBinding("com.minonia.cloudshare.ShareManager", ShareOptionsHelper.class,
                getClass().getClassLoader());
        dialogFactoryBinding = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory",
                ShareOptionsHelper.class, getClass().getClassLoader());
        toastFactoryBinding = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory",
                ShareOptionsHelper.class, getClass().getClassLoader());
        pagingMechanismFactoryBinding = (Binding<DynamicListsPagingMechanismFactory>) linker.requestBinding(
                "com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactory",
                ShareOptionsHelper.class, getClass().getClassLoader());
        collectionStateBinding = (Binding<AddCollectionToSelectionState>) linker.requestBinding(
                "com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToSelectionState",
                ShareOptionsHelper.class, getClass().getClassLoader());
        queryLogicHelperBinding = (Binding<QueryLogicHelper>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper",
                ShareOptionsHelper.class, getClass().getClassLoader());
        // This key joins the @Named annotation text and the boxed type. It must match the
        // providing binding's key character for character, or the lookup finds no binding.
        disablePrivateSharingBinding = (Binding<Boolean>) linker.requestBinding(
                "@javax.inject.Named(value=isDisabledCloudSharePrivateSharing)/java.lang.Boolean", ShareOptionsHelper.class, getClass().getClassLoader());
    }

    @Override
    public ShareOptionsHelper get() {
        // Values are read in the constructor's parameter order. Each call builds a new object, and
        // the singleton flag set in the constructor is what lets the graph reuse the first one.
        return new ShareOptionsHelper(logBinding.get(), selectionHandlerBinding.get(), shareManagerBinding.get(),
                dialogFactoryBinding.get(), toastFactoryBinding.get(), pagingMechanismFactoryBinding.get(),
                collectionStateBinding.get(), queryLogicHelperBinding.get(), disablePrivateSharingBinding.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {
        // Only getBindings is filled. The helper is built through its constructor alone, so it has
        // no member-injection dependencies to report in injectMembersBindings.
        getBindings.add(logBinding);
        getBindings.add(selectionHandlerBinding);
        getBindings.add(shareManagerBinding);
        getBindings.add(dialogFactoryBinding);
        getBindings.add(toastFactoryBinding);
        getBindings.add(pagingMechanismFactoryBinding);
        getBindings.add(collectionStateBinding);
        getBindings.add(queryLogicHelperBinding);
        getBindings.add(disablePrivateSharingBinding);
    }

}
