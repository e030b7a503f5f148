/*
 * Builds SettingsDataclassesActivity instances for Dagger and fills their injected fields.
 * attach() looks up the needed bindings through the Linker, and getDependencies() reports them.
 * get() constructs the activity and then calls injectMembers(), which sets mPreferenceManager and
 * hands the object to MainActivity's members binding. The binding fields stay null until attach()
 * has run, so get() and injectMembers() depend on it having run first.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.gui.activities.MainActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SettingsDataclassesActivity$$InjectAdapter extends Binding<SettingsDataclassesActivity> {
    private Binding<MainActivity> supertype;
    private Binding<PreferenceManager> mPreferenceManager;

    public SettingsDataclassesActivity$$InjectAdapter() {
        // The first key provides the activity itself and the "members/" key covers field injection
        // only; the false flag marks the binding as not a singleton.
        super("com.bridato.syncdrive.android.ui.nab.SettingsDataclassesActivity", "members/com.bridato.syncdrive.android.ui.nab.SettingsDataclassesActivity", false, SettingsDataclassesActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        mPreferenceManager = (Binding<PreferenceManager>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PreferenceManager", SettingsDataclassesActivity.class, getClass().getClassLoader());
        // The "members/" key asks for MainActivity's field-injection binding rather than a
        // provider, so the superclass's injected fields can be filled on the same object.
        supertype = (Binding<MainActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.MainActivity", SettingsDataclassesActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings are added only as members-injection dependencies, because get() uses the
        // no-argument constructor and needs no provided values.
        injectMembersBindings.add(mPreferenceManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SettingsDataclassesActivity get() {
        SettingsDataclassesActivity result = new SettingsDataclassesActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SettingsDataclassesActivity object) {
        object.mPreferenceManager = mPreferenceManager.get();
        // The subclass field is set first, then MainActivity's own injected fields are filled on
        // the same instance.
        supertype.injectMembers(object);
    }

}
