/*
 * Dagger 1 binding that constructs the singleton PlayableUrlHelper from the API configuration
 * manager and the authentication manager. attach must run before get, because get reads the two
 * binding fields that only attach fills.
 */
package com.bridato.syncdrive.android.ui.util;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.auth.AuthenticationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PlayableUrlHelper$$InjectAdapter extends Binding {
    private Binding<ApiConfigManager> apiConfigManagerBinding;
    private Binding<AuthenticationManager> authenticationManagerBinding;

    public PlayableUrlHelper$$InjectAdapter() {
        // true marks the binding as a singleton, so the graph keeps one instance rather than
        // building a new one per request.
        super("com.bridato.syncdrive.android.ui.util.PlayableUrlHelper", "members/com.bridato.syncdrive.android.ui.util.PlayableUrlHelper", true, PlayableUrlHelper.class);
    }

    @Override
    public final void attach(Linker linker) {
        this.apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", PlayableUrlHelper.class, getClass().getClassLoader());
        this.authenticationManagerBinding = (Binding<AuthenticationManager>) linker.requestBinding("com.minonia.auth.AuthenticationManager", PlayableUrlHelper.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set set) {
        getBindings.add(this.apiConfigManagerBinding);
        getBindings.add(this.authenticationManagerBinding);
    }

    @Override
    public final Object get() {
        // Arguments follow the constructor's order: configuration manager first, then
        // authentication manager.
        return new PlayableUrlHelper(this.apiConfigManagerBinding.get(), this.authenticationManagerBinding.get());
    }
}
