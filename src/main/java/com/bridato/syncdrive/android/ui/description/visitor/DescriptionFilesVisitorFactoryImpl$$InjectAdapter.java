/*
 * Dagger binding that builds the visitor factory through its injected constructor. attach looks up
 * one binding for each of the 17 constructor parameters by its key string. getDependencies reports
 * all of them as needed at construction time. get then resolves each one and passes the values to
 * the constructor in parameter order. The linker must call attach before either of the other two
 * methods, because every binding field is null until then.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageManager;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.timeline.DateHelper;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.bridato.syncdrive.android.ui.util.PlayableUrlHelper;
import com.minonia.auth.AuthenticationManager;
import com.minonia.containers.DetailFormatter;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DescriptionFilesVisitorFactoryImpl$$InjectAdapter extends Binding<DescriptionFilesVisitorFactoryImpl> {
    /**
     * Each field holds the linked binding for one constructor parameter and is written only in
     * attach. Calling get or getDependencies before attach would pass nulls: get would throw a
     * NullPointerException and getDependencies would add nulls to the set.
     */
    private Binding<ApiConfigManager> apiConfigManager;
    private Binding<AuthenticationManager> authenticationManager;
    private Binding<BaseActivityUtils> baseActivityUtils;
    /**
     * This one is boxed because bindings carry objects. get unboxes it with booleanValue, so a
     * provider that yields null would throw a NullPointerException at construction time.
     */
    private Binding<Boolean> chromeCastSupport;
    private Binding<Converter> converter;
    private Binding<DateHelper> dateHelper;
    private Binding<DetailFormatter> detailFormatter;
    private Binding<GroupDescriptionItemManager> groupDescriptionItemManager;
    private Binding<InstrumentationManager> instrumentationManager;
    private Binding<LocalCacheValidatorFactory> localCacheValidatorFactory;
    private Binding<Log> log;
    private Binding<OfflineAccessManager> offlineAccessManager;
    private Binding<PlayableUrlHelper> playableUrlHelper;
    private Binding<Resources> resources;
    private Binding<ThumbnailCacheManagerProvider> thumbnailCacheManagerProvider;
    private Binding<ToastFactory> toastFactory;
    private Binding<UsageManager> usageManager;

    public DescriptionFilesVisitorFactoryImpl$$InjectAdapter() {
        super("com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactoryImpl", "members/com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactoryImpl", true, DescriptionFilesVisitorFactoryImpl.class);
    }

    /**
     * Resolves every dependency once during graph linking. The casts are unchecked because
     * requestBinding returns a wildcard binding. A key that matches no provider is reported by the
     * linker under the requiredBy class passed here.
     */
    @Override
    public final void attach(Linker linker) {
        // The key is the fully qualified type name, and the class loader lets the linker find
        // generated adapters for that type. Each line repeats this pattern for one constructor
        // parameter.
        this.log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", DescriptionFilesVisitorFactoryImpl.class, getClass().getClassLoader());
        this.groupDescriptionItemManager = (Binding<GroupDescriptionItemManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager", DescriptionFilesVisitorFactoryImpl.class, getClass().getClassLoader());
        this.thumbnailCacheManagerProvider = (Binding<ThumbnailCacheManagerProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider", DescriptionFilesVisitorFactoryImpl.class, getClass().getClassLoader());
        this.localCacheValidatorFactory = (Binding<LocalCacheValidatorFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory", DescriptionFilesVisitorFactoryImpl.class, getClass().getClassLoader());
        this.apiConfigManager = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", DescriptionFilesVisitorFactoryImpl.class, getClass().getClassLoader());
        this.converter = (Binding<Converter>) linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", DescriptionFilesVisitorFactoryImpl.class, getClass().getClassLoader());
        this.resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", DescriptionFilesVisitorFactoryImpl.class, getClass().getClassLoader());
        this.toastFactory = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", DescriptionFilesVisitorFactoryImpl.class, getClass().getClassLoader());
        this.baseActivityUtils = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", DescriptionFilesVisitorFactoryImpl.class, getClass().getClassLoader());
        this.dateHelper = (Binding<DateHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.timeline.DateHelper", DescriptionFilesVisitorFactoryImpl.class, getClass().getClassLoader());
        this.playableUrlHelper = (Binding<PlayableUrlHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.PlayableUrlHelper", DescriptionFilesVisitorFactoryImpl.class, getClass().getClassLoader());
        this.instrumentationManager = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", DescriptionFilesVisitorFactoryImpl.class, getClass().getClassLoader());
        this.detailFormatter = (Binding<DetailFormatter>) linker.requestBinding("com.minonia.containers.DetailFormatter", DescriptionFilesVisitorFactoryImpl.class, getClass().getClassLoader());
        this.offlineAccessManager = (Binding<OfflineAccessManager>) linker.requestBinding("com.bridato.syncdrive.android.ui.offline.OfflineAccessManager", DescriptionFilesVisitorFactoryImpl.class, getClass().getClassLoader());
        // A qualified key takes the form "@javax.inject.Named(value=...)/type". It matches only a
        // provider annotated with the same @Named value. A plain java.lang.Boolean key would not
        // bind here.
        this.chromeCastSupport = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=chrome_cast_support_feature)/java.lang.Boolean", DescriptionFilesVisitorFactoryImpl.class, getClass().getClassLoader());
        this.authenticationManager = (Binding<AuthenticationManager>) linker.requestBinding("com.minonia.auth.AuthenticationManager", DescriptionFilesVisitorFactoryImpl.class, getClass().getClassLoader());
        this.usageManager = (Binding<UsageManager>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageManager", DescriptionFilesVisitorFactoryImpl.class, getClass().getClassLoader());
    }

    /**
     * All 17 bindings go into getBindings because each is a constructor argument needed to build
     * the instance. injectMembersBindings stays empty since the class has no injected fields or
     * methods. Leaving a binding out here would hide it from Dagger's graph checks.
     */
    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(this.log);
        getBindings.add(this.groupDescriptionItemManager);
        getBindings.add(this.thumbnailCacheManagerProvider);
        getBindings.add(this.localCacheValidatorFactory);
        getBindings.add(this.apiConfigManager);
        getBindings.add(this.converter);
        getBindings.add(this.resources);
        getBindings.add(this.toastFactory);
        getBindings.add(this.baseActivityUtils);
        getBindings.add(this.dateHelper);
        getBindings.add(this.playableUrlHelper);
        getBindings.add(this.instrumentationManager);
        getBindings.add(this.detailFormatter);
        getBindings.add(this.offlineAccessManager);
        getBindings.add(this.chromeCastSupport);
        getBindings.add(this.authenticationManager);
        getBindings.add(this.usageManager);
    }

    /**
     * Builds a new instance on each call. Because the binding was declared singleton in the
     * constructor above, Dagger calls this only once per graph and caches the result.
     */
    @Override
    public final DescriptionFilesVisitorFactoryImpl get() {
        // The argument order must track the constructor's parameter order exactly. Several
        // parameters share no type, but a reorder between the two same-typed positions would
        // compile and silently swap values. chromeCastSupport is unboxed to the primitive the
        // constructor expects.
        return new DescriptionFilesVisitorFactoryImpl((Log) this.log.get(), (GroupDescriptionItemManager) this.groupDescriptionItemManager.get(), (ThumbnailCacheManagerProvider) this.thumbnailCacheManagerProvider.get(), (LocalCacheValidatorFactory) this.localCacheValidatorFactory.get(), (ApiConfigManager) this.apiConfigManager.get(), (Converter) this.converter.get(), (Resources) this.resources.get(), (ToastFactory) this.toastFactory.get(), (BaseActivityUtils) this.baseActivityUtils.get(), (DateHelper) this.dateHelper.get(), (PlayableUrlHelper) this.playableUrlHelper.get(), (InstrumentationManager) this.instrumentationManager.get(), (DetailFormatter) this.detailFormatter.get(), (OfflineAccessManager) this.offlineAccessManager.get(), ((Boolean) this.chromeCastSupport.get()).booleanValue(), (AuthenticationManager) this.authenticationManager.get(), (UsageManager) this.usageManager.get());
    }
}
