/*
 * Builds SimStateReceiver instances and fills their injected fields for a Dagger 1 style object
 * graph. attach() asks the Linker for one binding per injected field plus a members-only binding
 * for the superclass. getDependencies() reports all of these as injection-time dependencies. get()
 * constructs the receiver and then calls injectMembers(), which assigns every field and then lets
 * the superclass binding inject its own members. attach() must run before get() or
 * injectMembers(), since the binding fields stay null until then.
 */
package com.bridato.syncdrive.android.ui.util;

import android.telephony.TelephonyManager;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.storage.HandsetStorageHandler;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SimStateReceiver$$InjectAdapter extends Binding {
    private Binding<PermissionManager> permissionManager;
    private Binding<InjectedBroadcastReceiver> supertype;
    private Binding<Log> log;
    private Binding<ApiConfigManager> apiConfigManager;
    private Binding<PreferencesEndPoint> preferencesEndPoint;
    private Binding<HandsetStorageHandler> handsetStorageHandler;
    private Binding<TelephonyManager> telephonyManager;
    private Binding<LogOutTaskFactory> logOutTaskFactory;

    public SimStateReceiver$$InjectAdapter() {
        // The first key lets the graph provide whole instances, and the "members/" key lets it
        // inject an existing receiver; false means the binding is not a singleton, so each get()
        // builds a new receiver.
        super("com.bridato.syncdrive.android.ui.util.SimStateReceiver", "members/com.bridato.syncdrive.android.ui.util.SimStateReceiver", false, SimStateReceiver.class);
    }

    @Override
    public final void attach(Linker linker) {
        // Each key is the fully qualified type name; the Linker resolves it later, so a missing
        // binding shows up at link time, not here.
        this.telephonyManager = (Binding) linker.requestBinding("android.telephony.TelephonyManager", SimStateReceiver.class, getClass().getClassLoader());
        this.log = (Binding) linker.requestBinding("com.minonia.util.Log", SimStateReceiver.class, getClass().getClassLoader());
        this.handsetStorageHandler = (Binding) linker.requestBinding("com.minonia.storage.HandsetStorageHandler", SimStateReceiver.class, getClass().getClassLoader());
        this.preferencesEndPoint = (Binding) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", SimStateReceiver.class, getClass().getClassLoader());
        this.apiConfigManager = (Binding) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", SimStateReceiver.class, getClass().getClassLoader());
        this.logOutTaskFactory = (Binding) linker.requestBinding("com.bridato.syncdrive.android.ui.util.LogOutTaskFactory", SimStateReceiver.class, getClass().getClassLoader());
        this.permissionManager = (Binding) linker.requestBinding("com.bridato.syncdrive.android.model.permission.PermissionManager", SimStateReceiver.class, getClass().getClassLoader());
        // The "members/" key asks only for field injection of InjectedBroadcastReceiver;
        // mustHaveInjections is false, so a superclass with nothing to inject is still accepted.
        this.supertype = (Binding) linker.requestBinding("members/com.minonia.android.dagger.tools.InjectedBroadcastReceiver", SimStateReceiver.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set set, Set set2) {
        // Every binding goes into the second set because the receiver has a no-argument
        // constructor, so nothing is needed to create it, only to inject it.
        set2.add(this.telephonyManager);
        set2.add(this.log);
        set2.add(this.handsetStorageHandler);
        set2.add(this.preferencesEndPoint);
        set2.add(this.apiConfigManager);
        set2.add(this.logOutTaskFactory);
        set2.add(this.permissionManager);
        set2.add(this.supertype);
    }

    @Override
    public final Object get() {
        // A fresh receiver is created per call; its fields are null until injectMembers() below
        // runs.
        SimStateReceiver simStateReceiver = new SimStateReceiver();
        injectMembers(simStateReceiver);
        return simStateReceiver;
    }

    @Override
    public final void injectMembers(Object obj) {
        SimStateReceiver simStateReceiver = (SimStateReceiver) obj;
        simStateReceiver.mTelephonyManager = this.telephonyManager.get();
        simStateReceiver.mLog = this.log.get();
        simStateReceiver.mHandsetStorageHandler = this.handsetStorageHandler.get();
        simStateReceiver.mPreferencesEndPoint = this.preferencesEndPoint.get();
        simStateReceiver.mApiConfigManager = this.apiConfigManager.get();
        simStateReceiver.mLogOutTaskFactory = this.logOutTaskFactory.get();
        simStateReceiver.mPermissionManager = this.permissionManager.get();
        // The superclass members are injected after this class's own fields, so they are the last
        // values set.
        this.supertype.injectMembers(simStateReceiver);
    }
}
