/*
 * Provides ServerMessageStoreImpl instances to a Dagger object graph. attach asks the linker for
 * bindings of the seven constructor dependencies and for a members-injection binding of
 * AbstractServerMessageStore, and getDependencies reports the first group as provision
 * dependencies and the last as a members dependency. get builds the store from the resolved values
 * and then injects the superclass members. attach has to run before get or injectMembers, since
 * every binding field stays null until then.
 */
package com.minonia.android.messages.stores;

import com.bridato.lcc.mm.MMOperationFactory;
import com.bridato.lcc.osg.OSGOperationFactory;
import com.minonia.android.messages.Configuration;
import com.minonia.android.transport.http.HttpRequestHelper;
import com.minonia.auth.AuthenticationManager;
import com.minonia.storage.DataStorage;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection adapter for com.minonia.android.messages.stores.ServerMessageStoreImpl
 */
public final class ServerMessageStoreImpl$$InjectAdapter extends Binding<ServerMessageStoreImpl> {
    private Binding<AuthenticationManager> authenticationManagerBinding;
    private Binding<Configuration> configurationBinding;
    private Binding<Log> logBinding;
    private Binding<MMOperationFactory> mmFactoryBinding;
    private Binding<OSGOperationFactory> osgFactoryBinding;
    private Binding<DataStorage> dataStorageBinding;
    private Binding<HttpRequestHelper> httpHelperBinding;
    /**
     * Keyed with the members/ prefix, so it fills fields of an existing object instead of
     * constructing one.
     */
    private Binding<AbstractServerMessageStore> superBinding;

    public ServerMessageStoreImpl$$InjectAdapter() {
        // Passes the provision key, the members-injection key, a singleton flag set to true to
        // match the @Singleton class, and the class that requires the binding.
        super("com.minonia.android.messages.stores.ServerMessageStoreImpl", "members/com.minonia.android.messages.stores.ServerMessageStoreImpl", true, ServerMessageStoreImpl.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        authenticationManagerBinding = (Binding<AuthenticationManager>) linker.requestBinding("com.minonia.auth.AuthenticationManager", ServerMessageStoreImpl.class, getClass().getClassLoader());
        configurationBinding = (Binding<Configuration>) linker.requestBinding("com.minonia.android.messages.Configuration", ServerMessageStoreImpl.class, getClass().getClassLoader());
        logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", ServerMessageStoreImpl.class, getClass().getClassLoader());
        mmFactoryBinding = (Binding<MMOperationFactory>) linker.requestBinding("com.bridato.lcc.mm.MMOperationFactory", ServerMessageStoreImpl.class, getClass().getClassLoader());
        osgFactoryBinding = (Binding<OSGOperationFactory>) linker.requestBinding("com.bridato.lcc.osg.OSGOperationFactory", ServerMessageStoreImpl.class, getClass().getClassLoader());
        dataStorageBinding = (Binding<DataStorage>) linker.requestBinding("com.minonia.storage.DataStorage", ServerMessageStoreImpl.class, getClass().getClassLoader());
        httpHelperBinding = (Binding<HttpRequestHelper>) linker.requestBinding("com.minonia.android.transport.http.HttpRequestHelper", ServerMessageStoreImpl.class, getClass().getClassLoader());
        // The false argument lets the superclass have no injectable members without the linker
        // reporting an error.
        superBinding = (Binding<AbstractServerMessageStore>) linker.requestBinding("members/com.minonia.android.messages.stores.AbstractServerMessageStore", ServerMessageStoreImpl.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to collect dependencies of the injected types
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Constructor dependencies go to getBindings and the superclass to injectMembersBindings,
        // so the graph can check both before any instance is built.
        getBindings.add(authenticationManagerBinding);
        getBindings.add(configurationBinding);
        getBindings.add(logBinding);
        getBindings.add(mmFactoryBinding);
        getBindings.add(osgFactoryBinding);
        getBindings.add(dataStorageBinding);
        getBindings.add(httpHelperBinding);
        injectMembersBindings.add(superBinding);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for
     * {@code Provider<ServerMessageStoreImpl>}.
     */
    @Override
    public ServerMessageStoreImpl get() {
        // Arguments follow the constructor's parameter order: authentication manager,
        // configuration, log, MM factory, OSG factory, data storage, HTTP helper.
        ServerMessageStoreImpl result = new ServerMessageStoreImpl(authenticationManagerBinding.get(), configurationBinding.get(), logBinding.get(), mmFactoryBinding.get(), osgFactoryBinding.get(), dataStorageBinding.get(), httpHelperBinding.get());
        // Member injection runs after construction so superclass fields are set before the
        // instance is returned.
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying the contract for {@code MembersInjector<ServerMessageStoreImpl>}.
     */
    @Override
    public void injectMembers(ServerMessageStoreImpl object) {
        // Only the superclass binding is applied, as ServerMessageStoreImpl declares no @Inject
        // fields of its own.
        superBinding.injectMembers(object);
    }
}
