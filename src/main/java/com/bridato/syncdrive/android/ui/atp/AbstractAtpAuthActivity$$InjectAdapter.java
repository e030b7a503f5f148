/*
 * Dagger 1 members-injection adapter for AbstractAtpAuthActivity: attach() asks the Linker for one
 * binding per injected field, getDependencies() reports them all as members dependencies, and
 * injectMembers() copies each binding's value into the activity's fields before handing the same
 * instance to the MainActivity members binding. attach() must run before the other two methods, or
 * every binding field is still null.
 */
package com.bridato.syncdrive.android.ui.atp;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.util.SpanTokensHelper;
import com.bridato.syncdrive.android.ui.gui.activities.MainActivity;
import com.minonia.android.gcm.GcmRegistrationManager;
import com.minonia.auth.AuthenticationListener;
import com.minonia.cloudsdk.api.CloudSDK;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} for fields injection
 *
 */
public final class AbstractAtpAuthActivity$$InjectAdapter extends Binding<AbstractAtpAuthActivity> {

    /**
     * Each field holds the binding resolved in attach(); the key it was requested under must match
     * the field's qualifier and type in AbstractAtpAuthActivity.
     */
    private Binding<Boolean> webviewAuthFeatureBinding;
    private Binding<AuthenticationListener> authenticationListenerBinding;
    private Binding<SpanTokensHelper> spanTokensHelperBinding;
    private Binding<InstrumentationManager> instrumentationManagerBinding;
    private Binding<GcmRegistrationManager> gcmRegistrationManagerBinding;
    private Binding<CloudSDK> cloudSDKBinding;


    /**
     * Members binding of the superclass, so that MainActivity's own injected fields are filled in
     * as well.
     */
    private Binding<MainActivity> mainActivityBinding;


    public AbstractAtpAuthActivity$$InjectAdapter() {
        // A null provide key makes this a members-only binding: it fills fields of an existing
        // activity rather than creating one, and it is not a singleton.
        super(null, "members/com.bridato.syncdrive.android.ui.atp.AbstractAtpAuthActivity", false,
                AbstractAtpAuthActivity.class);
    }


    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // The key carries the @Named qualifier in the form Dagger 1 uses, so only a Boolean bound
        // under that exact name satisfies it.
        webviewAuthFeatureBinding = (Binding<Boolean>) linker
            .requestBinding("@javax.inject.Named(value=webview_auth_feature)/java.lang.Boolean",
                AbstractAtpAuthActivity.class, getClass().getClassLoader());
        authenticationListenerBinding = (Binding<AuthenticationListener>) linker
                .requestBinding("com.minonia.auth.AuthenticationListener", AbstractAtpAuthActivity.class,
                        getClass().getClassLoader());
        spanTokensHelperBinding = (Binding<SpanTokensHelper >) linker
                .requestBinding("com.bridato.syncdrive.android.model.util.SpanTokensHelper", AbstractAtpAuthActivity.class,
                        getClass().getClassLoader());
        instrumentationManagerBinding = (Binding<InstrumentationManager>) linker
                .requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", AbstractAtpAuthActivity.class,
                        getClass().getClassLoader());
        gcmRegistrationManagerBinding = (Binding<GcmRegistrationManager>) linker.requestBinding("com.minonia.android.gcm.GcmRegistrationManager",
                AbstractAtpAuthActivity.class, getClass().getClassLoader());
        cloudSDKBinding = (Binding<CloudSDK>) linker.requestBinding(
                "com.minonia.cloudsdk.api.CloudSDK", AbstractAtpAuthActivity.class,
                getClass().getClassLoader());

        // The extra arguments ask for a members binding that may have no injections of its own and
        // may come from a library module.
        mainActivityBinding =
            (Binding<MainActivity>) linker.requestBinding(
                "members/com.bridato.syncdrive.android.ui.gui.activities.MainActivity", AbstractAtpAuthActivity.class,
                getClass().getClassLoader(), false, true);
    }


    /**
     * Nothing is added to getBindings because the activity is never constructed through this
     * adapter; every dependency is a field or supertype injection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(webviewAuthFeatureBinding);
        injectMembersBindings.add(authenticationListenerBinding);
        injectMembersBindings.add(spanTokensHelperBinding);
        injectMembersBindings.add(instrumentationManagerBinding);
        injectMembersBindings.add(gcmRegistrationManagerBinding);
        injectMembersBindings.add(cloudSDKBinding);
        injectMembersBindings.add(mainActivityBinding);
    }


    @Override
    public void injectMembers(AbstractAtpAuthActivity object) {
        // The Boolean from the binding is unboxed into a primitive field, so a null value would
        // throw a NullPointerException here.
        object.mWebviewAuthFeature = webviewAuthFeatureBinding.get();
        object.mAuthenticationListener = authenticationListenerBinding.get();
        object.mSpanTokensHelper = spanTokensHelperBinding.get();
        object.mInstrumentationManager = instrumentationManagerBinding.get();
        object.mGcmRegistrationManager = gcmRegistrationManagerBinding.get();
        object.mCloudSDK = cloudSDKBinding.get();
        
        // The superclass is injected last, after this class's own fields have been assigned.
        mainActivityBinding.injectMembers(object);
    }

}
