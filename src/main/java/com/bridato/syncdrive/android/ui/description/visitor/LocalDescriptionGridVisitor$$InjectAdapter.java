/*
 * Dagger binding that builds LocalDescriptionGridVisitor instances for the object graph. attach
 * looks up one binding for each of the eleven constructor arguments, plus a members binding for
 * the superclass CachableDescriptionVisitor. getDependencies reports the constructor bindings as
 * provision needs and the superclass binding as a member-injection need. get constructs a visitor
 * and then injects its superclass members; injectMembers does only that second step. attach must
 * run before get or injectMembers, because until then every binding field is null.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import android.content.Context;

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

public final class LocalDescriptionGridVisitor$$InjectAdapter extends Binding {

    /**
     * Each field holds the binding that supplies one constructor argument once attach has run.
     */
    private Binding<Context> contextBinding;
    private Binding<Log> logBinding;
    private Binding<ApiConfigManager> configManagerBinding;
    private Binding<DetailFormatter> detailFormatterBinding;
    private Binding<ThumbnailCacheManagerProvider> thumbnailCacheManagerProviderBinding;
    private Binding<ThumbnailCachingConfig> thumbnailCachingConfigBinding;
    private Binding<ResourcesHelper> resourcesHelperBinding;
    private Binding<BaseActivityUtils> baseActivityUtilsBinding;
    private Binding<ThumbnailShadowsUtils> thumbnailShadowsUtilsBinding;
    private Binding<RepositoryHelperUtils> repositoryHelperUtilsBinding;
    private Binding<ErrorListener> errorListenerBinding;

    /**
     * Injects CachableDescriptionVisitor's members into an already built
     * LocalDescriptionGridVisitor.
     */
    private Binding<CachableDescriptionVisitor> parentBinding;

    public LocalDescriptionGridVisitor$$InjectAdapter() {
        // The arguments are the provide key, the "members/" key used for member injection, false
        // for not a singleton (so each get call builds a new visitor), and the class that requires
        // the binding.
        super("com.bridato.syncdrive.android.ui.description.visitor.LocalDescriptionGridVisitor", "members/com.bridato.syncdrive.android.ui.description.visitor.LocalDescriptionGridVisitor", false, LocalDescriptionGridVisitor.class);
    }

    @Override
    public final void attach(Linker linker) {
        // Keys are fully qualified type names. LocalDescriptionGridVisitor is passed as the
        // requiring class, and this adapter's class loader is the one used to load further
        // adapters.
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", LocalDescriptionGridVisitor.class, getClass().getClassLoader());
        logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", LocalDescriptionGridVisitor.class, getClass().getClassLoader());
        configManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", LocalDescriptionGridVisitor.class,
                getClass().getClassLoader());
        detailFormatterBinding = (Binding<DetailFormatter>) linker.requestBinding("com.minonia.containers.DetailFormatter", LocalDescriptionGridVisitor.class, getClass().getClassLoader());
        thumbnailCacheManagerProviderBinding = (Binding<ThumbnailCacheManagerProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider",
                LocalDescriptionGridVisitor.class, getClass().getClassLoader());
        thumbnailCachingConfigBinding = (Binding<ThumbnailCachingConfig>) linker.requestBinding("com.minonia.thumbnails.ThumbnailCachingConfig", LocalDescriptionGridVisitor.class,
                getClass().getClassLoader());
        resourcesHelperBinding = (Binding<ResourcesHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ResourcesHelper", LocalDescriptionGridVisitor.class, getClass().getClassLoader());
        baseActivityUtilsBinding = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", LocalDescriptionGridVisitor.class,
                getClass().getClassLoader());
        thumbnailShadowsUtilsBinding = (Binding<ThumbnailShadowsUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ThumbnailShadowsUtils", LocalDescriptionGridVisitor.class,
                getClass().getClassLoader());
        repositoryHelperUtilsBinding = (Binding<RepositoryHelperUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.RepositoryHelperUtils", LocalDescriptionGridVisitor.class,
                getClass().getClassLoader());
        errorListenerBinding = (Binding<ErrorListener>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ErrorListener", LocalDescriptionGridVisitor.class, getClass().getClassLoader());
        // The "members/" key asks for the superclass's member injector rather than a provider.
        // false means the superclass need not declare injections, and true marks the request as a
        // library binding.
        parentBinding = (Binding<CachableDescriptionVisitor>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.description.visitor.CachableDescriptionVisitor",
                LocalDescriptionGridVisitor.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        // The constructor arguments go into the provision set, and the superclass injector goes
        // into the member-injection set.
        getBindings.add(contextBinding);
        getBindings.add(logBinding);
        getBindings.add(configManagerBinding);
        getBindings.add(detailFormatterBinding);
        getBindings.add(thumbnailCacheManagerProviderBinding);
        getBindings.add(thumbnailCachingConfigBinding);
        getBindings.add(resourcesHelperBinding);
        getBindings.add(baseActivityUtilsBinding);
        getBindings.add(thumbnailShadowsUtilsBinding);
        getBindings.add(repositoryHelperUtilsBinding);
        getBindings.add(errorListenerBinding);
        injectMembersBindings.add(parentBinding);
    }

    @Override
    public final Object get() {
        // Arguments are fetched in the constructor's parameter order; each get resolves that
        // dependency from the graph.
        LocalDescriptionGridVisitor result = new LocalDescriptionGridVisitor(contextBinding.get(), logBinding.get(), configManagerBinding.get(), detailFormatterBinding.get(),
                thumbnailCacheManagerProviderBinding.get(), thumbnailCachingConfigBinding.get(), resourcesHelperBinding.get(), baseActivityUtilsBinding.get(),
                thumbnailShadowsUtilsBinding.get(), repositoryHelperUtilsBinding.get(), errorListenerBinding.get());
        // Superclass members are injected only after the constructor returns, so the constructor
        // cannot use them.
        injectParentMembers(result);
        return result;
    }

    @Override
    public final void injectMembers(Object object) {
        // Used when the visitor already exists; only superclass members are injected, because
        // LocalDescriptionGridVisitor itself declares no injected fields.
        injectParentMembers((LocalDescriptionGridVisitor) object);
    }

    private void injectParentMembers(LocalDescriptionGridVisitor object) {
        parentBinding.injectMembers(object);
    }
}
