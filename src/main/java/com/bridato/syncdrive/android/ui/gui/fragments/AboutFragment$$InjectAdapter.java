/*
 * Dagger binding that can both build an AboutFragment and fill its injected fields. The linker
 * first calls attach to look up bindings for the three field types and for the superclass's
 * members. Only after that may get or injectMembers run, since until then every binding field is
 * null. get calls the no-argument constructor and then injectMembers, which sets this class's
 * fields and hands the same object on to the AbstractBaseFragment members binding for the
 * inherited ones.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.minonia.auth.AuthenticationStorage;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates and injects {@link AboutFragment}.
 */
public final class AboutFragment$$InjectAdapter extends Binding<com.bridato.syncdrive.android.ui.gui.fragments.AboutFragment> {

    private Binding<com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment> supertype;
    private Binding<AuthenticationStorage> authenticationStorageBinding;
    private Binding<PreferencesEndPoint> preferenceEndPointBinding;
    private Binding<NabManager> nabManagerBinding;

    public AboutFragment$$InjectAdapter() {
        // The first key lets the graph provide new instances through get, and the second key,
        // prefixed with members/, serves injection into an existing object; false marks the
        // binding as not a singleton.
        super("com.bridato.syncdrive.android.ui.gui.fragments.AboutFragment",
              "members/com.bridato.syncdrive.android.ui.gui.fragments.AboutFragment",
              false,
              com.bridato.syncdrive.android.ui.gui.fragments.AboutFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        authenticationStorageBinding = (Binding<AuthenticationStorage>) linker.requestBinding("com.minonia.auth.AuthenticationStorage",
                                                                                                              com.bridato.syncdrive.android.ui.gui.fragments.AboutFragment.class,
                                                                                                              getClass().getClassLoader());
        preferenceEndPointBinding = (Binding<PreferencesEndPoint>) linker.requestBinding(
                "com.minonia.storage.preferences.PreferencesEndPoint",
                AboutFragment.class, getClass().getClassLoader());
        nabManagerBinding = (Binding<NabManager>) linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager",
                AboutFragment.class, getClass().getClassLoader());
        // The superclass is requested by its members key only, with the two extra flags passed to
        // requestBinding, so the inherited fields are set by the AbstractBaseFragment binding
        // rather than here.
        supertype = (Binding<com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment>)
                linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment", com.bridato.syncdrive.android.ui.gui.fragments.AboutFragment.class,
                         getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> injectedBindingsMap) {
        // All four bindings go in the second set as field-injection dependencies; the first set
        // stays empty because the constructor takes no arguments.
        injectedBindingsMap.add(authenticationStorageBinding);
        injectedBindingsMap.add(preferenceEndPointBinding);
        injectedBindingsMap.add(nabManagerBinding);
        injectedBindingsMap.add(supertype);
    }

    @Override
    public com.bridato.syncdrive.android.ui.gui.fragments.AboutFragment get() {
        com.bridato.syncdrive.android.ui.gui.fragments.AboutFragment result = new com.bridato.syncdrive.android.ui.gui.fragments.AboutFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(com.bridato.syncdrive.android.ui.gui.fragments.AboutFragment object) {
        object.mAuthenticationStorage  = authenticationStorageBinding.get();
        object.mPreferenceEndPoint = preferenceEndPointBinding.get();
        object.mNabManager = nabManagerBinding.get();
        supertype.injectMembers(object);
    }
}
