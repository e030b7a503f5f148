/*
 * Describes AndroidSystemModule to Dagger. The constructor passes the module class and its flags,
 * newModule builds a module instance, and getBindings contributes one binding adapter per provider
 * method. Each adapter is keyed by the type it provides, or by a qualifier plus that type. All
 * adapters receive the same module instance, so every provider runs on one shared module. When
 * QualifiedKeysLoader wraps this adapter, the qualified keys are also registered under their
 * second spelling.
 */
package com.minonia.android.dagger.tools;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * Adapter for AndroidSystemModule: no inject types, static injections or included modules; overrides
 * false, complete false, library true.
 */
public final class AndroidSystemModule$$ModuleAdapter extends ModuleAdapter<AndroidSystemModule> {
    private static final String[] injectTypeNames = new String[0];
    private static final Class<?>[] staticInjectionTypes = new Class[0];
    private static final Class<?>[] includedModules = new Class[0];

    public AndroidSystemModule$$ModuleAdapter() {
        // The arguments follow ModuleAdapter's constructor order: module class, inject types,
        // static injections, overrides, includes, complete, library.
        super(AndroidSystemModule.class, injectTypeNames, staticInjectionTypes, false, includedModules, false, true);
    }

    @Override
    public final AndroidSystemModule newModule() {
        // Used when Dagger needs an instance it was not handed, as for a module given by its
        // class.
        return new AndroidSystemModule();
    }

    @Override
    public final void getBindings(BindingsGroup map, AndroidSystemModule module) {
        // Each map key here repeats the key passed in that adapter's own super call, so the two
        // must be changed together.
        map.contributeProvidesBinding("android.content.res.Resources", new AndroidSystemModule$$ModuleAdapter$ProvideResourcesProvidesAdapter(module));
        map.contributeProvidesBinding("android.content.res.Configuration", new AndroidSystemModule$$ModuleAdapter$ProvideConfigurationProvidesAdapter(module));
        map.contributeProvidesBinding("android.content.ContentResolver", new AndroidSystemModule$$ModuleAdapter$ProvideContentResolverProvidesAdapter(module));
        map.contributeProvidesBinding("android.content.UriMatcher", new AndroidSystemModule$$ModuleAdapter$ProvideUriMatcherProvidesAdapter(module));
        map.contributeProvidesBinding("android.content.pm.PackageManager", new AndroidSystemModule$$ModuleAdapter$ProvidePackageManagerProvidesAdapter(module));
        map.contributeProvidesBinding("android.app.AlarmManager", new AndroidSystemModule$$ModuleAdapter$ProvideAlarmManagerProvidesAdapter(module));
        map.contributeProvidesBinding("android.app.NotificationManager", new AndroidSystemModule$$ModuleAdapter$ProvideNotificationManagerProvidesAdapter(module));
        map.contributeProvidesBinding("android.os.PowerManager", new AndroidSystemModule$$ModuleAdapter$ProvidePowerManagerProvidesAdapter(module));
        map.contributeProvidesBinding("android.telephony.TelephonyManager", new AndroidSystemModule$$ModuleAdapter$ProvideTelephonyManagerProvidesAdapter(module));
        map.contributeProvidesBinding("android.net.wifi.WifiManager", new AndroidSystemModule$$ModuleAdapter$ProvideWifiManagerProvidesAdapter(module));
        map.contributeProvidesBinding("android.media.AudioManager", new AndroidSystemModule$$ModuleAdapter$ProvideAudioManagerProvidesAdapter(module));
        // Qualified keys are written as @annotation(value=name)/type. When QualifiedKeysLoader
        // wraps this adapter, it also registers this binding as
        // @javax.inject.Named("api-level")/java.lang.Integer.
        map.contributeProvidesBinding("@javax.inject.Named(value=api-level)/java.lang.Integer", new AndroidSystemModule$$ModuleAdapter$ProvideApiLevelProvidesAdapter(module));
        map.contributeProvidesBinding("android.app.ActivityManager", new AndroidSystemModule$$ModuleAdapter$ProvideActivityManagerProvidesAdapter(module));
        map.contributeProvidesBinding("android.net.ConnectivityManager", new AndroidSystemModule$$ModuleAdapter$ProvideConnectivityManagerProvidesAdapter(module));
        map.contributeProvidesBinding("@javax.inject.Named(value=targetSdkVersion)/java.lang.Integer", new AndroidSystemModule$$ModuleAdapter$ProvideTargetSdkVersionProvidesAdapter(module));
        // Calendar is registered without a qualifier, so any unqualified Calendar injection in the
        // graph resolves here.
        map.contributeProvidesBinding("java.util.Calendar", new AndroidSystemModule$$ModuleAdapter$ProvideCalendarProvidesAdapter(module));
    }
}
