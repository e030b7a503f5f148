/*
 * Tells the Dagger object graph how to build a DescriptionGridVisitor. attach looks up one binding
 * for each constructor parameter, plus a members binding for the CachableDescriptionVisitor
 * superclass. getDependencies reports those bindings to the graph. get pulls a value from each
 * binding, calls the constructor and then injects the superclass fields. attach must run before
 * get or injectMembers, because both read the binding fields it fills, and those fields stay null
 * until then.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.util.RepositoryHelperUtils;
import com.bridato.syncdrive.android.ui.util.ResourcesHelper;
import com.bridato.syncdrive.android.ui.util.ThumbnailShadowsUtils;
import com.minonia.containers.DetailFormatter;
import com.minonia.thumbnails.ThumbnailCachingConfig;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DescriptionGridVisitor$$InjectAdapter extends Binding<DescriptionGridVisitor> {
    /**
     * Members-only binding for the superclass: it injects fields declared in
     * CachableDescriptionVisitor and never constructs an object itself.
     */
    private Binding<CachableDescriptionVisitor> supertype;

    /**
     * One binding for each constructor argument of DescriptionGridVisitor, declared in the same
     * order as the parameters.
     */
    private Binding<Context> context;
    private Binding<Log> log;
    private Binding<ApiConfigManager> apiConfigManager;
    private Binding<ThumbnailCacheManagerProvider> thumbnailCacheManagerProvider;
    private Binding<ThumbnailCachingConfig> thumbnailCachingConfig;
    private Binding<ResourcesHelper> resourcesHelper;
    private Binding<BaseActivityUtils> baseActivityUtils;
    private Binding<DetailFormatter> detailFormatter;
    private Binding<Resources> resources;
    private Binding<ThumbnailShadowsUtils> thumbnailShadowsUtils;
    private Binding<RepositoryHelperUtils> repositoryHelperUtils;
    private Binding<ErrorListener> errorListener;

    public DescriptionGridVisitor$$InjectAdapter() {
        // The first key is what other classes ask for to get an instance and the second names
        // member injection. The false flag marks the binding as not a singleton, so each get()
        // call builds a new visitor.
        super("com.bridato.syncdrive.android.ui.description.visitor.DescriptionGridVisitor", "members/com.bridato.syncdrive.android.ui.description.visitor.DescriptionGridVisitor", false, DescriptionGridVisitor.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each lookup is keyed by the fully qualified type name and names DescriptionGridVisitor
        // as the requester, so an unresolved type is reported against this class. The cast is
        // unchecked because requestBinding returns an untyped Binding.
        context = (Binding<Context>) linker.requestBinding("android.content.Context", DescriptionGridVisitor.class, getClass().getClassLoader());
        log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", DescriptionGridVisitor.class, getClass().getClassLoader());
        apiConfigManager = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", DescriptionGridVisitor.class, getClass().getClassLoader());
        thumbnailCacheManagerProvider = (Binding<ThumbnailCacheManagerProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider", DescriptionGridVisitor.class, getClass().getClassLoader());
        thumbnailCachingConfig = (Binding<ThumbnailCachingConfig>) linker.requestBinding("com.minonia.thumbnails.ThumbnailCachingConfig", DescriptionGridVisitor.class, getClass().getClassLoader());
        resourcesHelper = (Binding<ResourcesHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ResourcesHelper", DescriptionGridVisitor.class, getClass().getClassLoader());
        baseActivityUtils = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", DescriptionGridVisitor.class, getClass().getClassLoader());
        detailFormatter = (Binding<DetailFormatter>) linker.requestBinding("com.minonia.containers.DetailFormatter", DescriptionGridVisitor.class, getClass().getClassLoader());
        resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", DescriptionGridVisitor.class, getClass().getClassLoader());
        thumbnailShadowsUtils = (Binding<ThumbnailShadowsUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ThumbnailShadowsUtils", DescriptionGridVisitor.class, getClass().getClassLoader());
        repositoryHelperUtils = (Binding<RepositoryHelperUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.RepositoryHelperUtils", DescriptionGridVisitor.class, getClass().getClassLoader());
        errorListener = (Binding<ErrorListener>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ErrorListener", DescriptionGridVisitor.class, getClass().getClassLoader());


        // The members/ prefix asks only for field injection of the superclass, not for a way to
        // construct it.
        supertype = (Binding<CachableDescriptionVisitor>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.description.visitor.CachableDescriptionVisitor", DescriptionGridVisitor.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally get dependencies of a class.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Constructor dependencies go into getBindings and the superclass binding into
        // injectMembersBindings. This matches how get uses them: the first group supplies
        // constructor arguments, the second is used only for field injection after construction.
        getBindings.add(context);
        getBindings.add(log);
        getBindings.add(apiConfigManager);
        getBindings.add(thumbnailCacheManagerProvider);
        getBindings.add(thumbnailCachingConfig);
        getBindings.add(resourcesHelper);
        getBindings.add(baseActivityUtils);
        getBindings.add(detailFormatter);
        getBindings.add(resources);
        getBindings.add(thumbnailShadowsUtils);
        getBindings.add(repositoryHelperUtils);
        getBindings.add(errorListener);


        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully injected instance.
     */
    @Override
    public DescriptionGridVisitor get() {
        // Arguments are passed by position and must follow the constructor's parameter order. Any
        // change to that constructor's signature needs the same change here and in attach.
        DescriptionGridVisitor result = new DescriptionGridVisitor(context.get(), log.get(), apiConfigManager.get(), thumbnailCacheManagerProvider.get(), thumbnailCachingConfig.get(), resourcesHelper.get(), baseActivityUtils.get(), detailFormatter.get(), resources.get(), thumbnailShadowsUtils.get(), repositoryHelperUtils.get(), errorListener.get());
        // Field injection runs only after construction, so superclass @Inject fields are still
        // unset while the constructor body runs.
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * recursively injecting all of its superclasses.
     */
    @Override
    public void injectMembers(DescriptionGridVisitor member) {
        // All field injection is delegated to the superclass binding, because
        // DescriptionGridVisitor declares no injected fields of its own.
        supertype.injectMembers(member);
    }
}
