/*
 * Dagger members binding for AbstractHomeScreen: it fills mNabManager and then passes the object
 * to the AbstractBaseFragment members binding for the inherited fields. The null provide key in
 * the constructor means it never creates instances itself, and subclass bindings reach it through
 * the members/ key. attach must be called before injectMembers.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.minonia.syncdrive.android.nab.NabManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AbstractHomeScreen$$InjectAdapter extends Binding<com.bridato.syncdrive.android.ui.gui.fragments.AbstractHomeScreen> {

    private Binding<com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment> supertype;
    private Binding<NabManager> nabManagerBinding;

    public AbstractHomeScreen$$InjectAdapter() {
        super(null,
              "members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractHomeScreen",
              false,
              com.bridato.syncdrive.android.ui.gui.fragments.AbstractHomeScreen.class);
    }

    @Override
    public void attach(Linker linker) {
        nabManagerBinding = (Binding<NabManager>) linker.requestBinding(
                "com.minonia.syncdrive.android.nab.NabManager", AbstractHomeScreen.class,
                getClass().getClassLoader());
        supertype = (Binding<com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment>)
                linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment", com.bridato.syncdrive.android.ui.gui.fragments.AbstractHomeScreen.class,
                         getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> injectedBindingsMap) {
        // Both bindings are field dependencies, so both go in the second set and the first stays
        // empty.
        injectedBindingsMap.add(nabManagerBinding);
        injectedBindingsMap.add(supertype);
    }

    @Override
    public void injectMembers(com.bridato.syncdrive.android.ui.gui.fragments.AbstractHomeScreen object) {
        // mNabManager is package-private in AbstractHomeScreen, which lets this binding in the
        // same package assign it directly.
        object.mNabManager = nabManagerBinding.get();
        supertype.injectMembers(object);
    }
}
