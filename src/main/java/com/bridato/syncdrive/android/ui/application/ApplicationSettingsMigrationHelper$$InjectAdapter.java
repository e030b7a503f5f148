/*
 * Dagger binding that creates ApplicationSettingsMigrationHelper. attach asks the Linker for one
 * binding per constructor dependency, keyed by fully qualified type name. getDependencies reports
 * all of them so the graph can resolve them. get builds a new instance from their current values.
 * attach must run before get, or the binding fields are still null.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.LabConfigHelper;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.TimerManager;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ApplicationSettingsMigrationHelper$$InjectAdapter extends Binding<ApplicationSettingsMigrationHelper> {
    private Binding<Context> contextBinding;
    private Binding<LabConfigHelper> labConfigHelper;
    private Binding<Log> logBinding;
    private Binding<ApiConfigManager> mApiConfigManager;
    private Binding<AuthenticationStorage> mAuthenticationStorage;
    private Binding<PreferenceManager> mPreferenceManager;
    private Binding<PreferencesEndPoint> mPreferencesEndPoint;
    private Binding<SyncConfigurationPrefHelper> mSyncConfigPrefHelper;
    private Binding<TimerManager> mTimerManager;

    public ApplicationSettingsMigrationHelper$$InjectAdapter() {
        // Passes the provide key, the members key, true as the singleton flag to match the class's
        // @Singleton, and the class as the requiring object.
        super("com.bridato.syncdrive.android.ui.application.ApplicationSettingsMigrationHelper", "members/com.bridato.syncdrive.android.ui.application.ApplicationSettingsMigrationHelper", true, ApplicationSettingsMigrationHelper.class);
    }

    public void attach(Linker linker) {
        // Each key must match a type the graph can provide, or linking fails for this helper.
        this.contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationSettingsMigrationHelper.class, getClass().getClassLoader());
        this.logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", ApplicationSettingsMigrationHelper.class, getClass().getClassLoader());
        this.mPreferencesEndPoint = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", ApplicationSettingsMigrationHelper.class, getClass().getClassLoader());
        this.mAuthenticationStorage = (Binding<AuthenticationStorage>) linker.requestBinding("com.minonia.auth.AuthenticationStorage", ApplicationSettingsMigrationHelper.class, getClass().getClassLoader());
        this.mApiConfigManager = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", ApplicationSettingsMigrationHelper.class, getClass().getClassLoader());
        this.mPreferenceManager = (Binding<PreferenceManager>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PreferenceManager", ApplicationSettingsMigrationHelper.class, getClass().getClassLoader());
        this.mSyncConfigPrefHelper = (Binding<SyncConfigurationPrefHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper", ApplicationSettingsMigrationHelper.class, getClass().getClassLoader());
        this.mTimerManager = (Binding<TimerManager>) linker.requestBinding("com.bridato.syncdrive.android.model.util.TimerManager", ApplicationSettingsMigrationHelper.class, getClass().getClassLoader());
        this.labConfigHelper = (Binding<LabConfigHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.LabConfigHelper", ApplicationSettingsMigrationHelper.class, getClass().getClassLoader());
    }

    /**
     * All nine go to getBindings; nothing is added to injectMembersBindings because the helper is
     * built only through its constructor.
     */
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(this.contextBinding);
        getBindings.add(this.logBinding);
        getBindings.add(this.mPreferencesEndPoint);
        getBindings.add(this.mAuthenticationStorage);
        getBindings.add(this.mApiConfigManager);
        getBindings.add(this.mPreferenceManager);
        getBindings.add(this.mSyncConfigPrefHelper);
        getBindings.add(this.mTimerManager);
        getBindings.add(this.labConfigHelper);
    }

    /**
     * Argument order must match the constructor: context, log, endpoint, authentication storage,
     * API config, preference manager, sync helper, timer manager, lab helper. This differs from
     * the order of the fields.
     */
    public ApplicationSettingsMigrationHelper get() {
        return new ApplicationSettingsMigrationHelper((Context) this.contextBinding.get(), (Log) this.logBinding.get(), (PreferencesEndPoint) this.mPreferencesEndPoint.get(), (AuthenticationStorage) this.mAuthenticationStorage.get(), (ApiConfigManager) this.mApiConfigManager.get(), (PreferenceManager) this.mPreferenceManager.get(), (SyncConfigurationPrefHelper) this.mSyncConfigPrefHelper.get(), (TimerManager) this.mTimerManager.get(), (LabConfigHelper) this.labConfigHelper.get());
    }
}
