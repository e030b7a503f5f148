/*
 * Dagger members binding that fills the injected fields of AbstractBaseFragment and then delegates
 * to the InjectedFragment members binding. Subclass bindings, such as those for AboutFragment and
 * AbstractHomeScreen, request it under its members/ key and call its injectMembers after setting
 * their own fields, so one call chain covers the whole class hierarchy. attach must run before
 * injectMembers, because every binding field is null until the linker assigns it.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.appfeedback.AppFeedback;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.dagger.tools.InjectedFragment;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects the members of {@link AbstractBaseFragment}.
 */
public final class AbstractBaseFragment$$InjectAdapter extends Binding<com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment> {

    private Binding<ActivityLauncher> activityLauncherBinding;
    private Binding<InjectedFragment> supertype;
    private Binding<ApiConfigManager> apiConfigManager;
    private Binding<BaseActivityUtils> baseActivityUtils;
    private Binding<Log> mLog;
    private Binding<AppFeedback> appFeedback;

    public AbstractBaseFragment$$InjectAdapter() {
        // A null provide key means this binding cannot construct the abstract type; it only
        // injects members into an instance that a subclass binding already holds.
        super(null, "members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment", false, com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each field type is looked up by its fully qualified class name, with
        // AbstractBaseFragment recorded as the requiring class.
        mLog = (Binding<Log>) linker.requestBinding("com.minonia.util.Log",
                                                                   com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment.class,
                                                                   getClass().getClassLoader());

        apiConfigManager = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager",
                                                                                 com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment.class,
                                                                          getClass().getClassLoader());

        baseActivityUtils = (Binding<BaseActivityUtils>)
                linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils",
                         com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment.class,
                         getClass().getClassLoader());
        activityLauncherBinding = (Binding<ActivityLauncher>) linker.requestBinding(
                "com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher",
                AbstractBaseFragment.class, getClass().getClassLoader());
        appFeedback = (Binding<AppFeedback>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.appfeedback.AppFeedback",
                AbstractBaseFragment.class, getClass().getClassLoader());
        // Members binding of the supertype
        supertype = (Binding<InjectedFragment>) linker.requestBinding("members/com.minonia.android.dagger.tools.InjectedFragment", com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> injectedBindingsMap) {
        // Only the second set is filled, since these are all field dependencies; the supertype
        // goes last, matching the order injectMembers uses.
        injectedBindingsMap.add(mLog);
        injectedBindingsMap.add(apiConfigManager);
        injectedBindingsMap.add(baseActivityUtils);

        injectedBindingsMap.add(activityLauncherBinding);
        injectedBindingsMap.add(appFeedback);
        injectedBindingsMap.add(supertype);
    }

    @Override
    public void injectMembers(com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment object) {
        // Fields are assigned directly, so they must stay non-private in AbstractBaseFragment; get
        // is called on every injection, and whether it returns a shared or fresh instance depends
        // on each bound type's own binding.
        object.mLog = mLog.get();
        object.mApiConfigManager = apiConfigManager.get();
        object.mBaseActivityUtils = baseActivityUtils.get();
        object.mActivityLauncher = activityLauncherBinding.get();
        object.appFeedback = this.appFeedback.get();
        supertype.injectMembers(object);
    }
}
