/*
 * Lets the injection graph construct ShareSlidesViewAdapterFactoryImpl. attach looks up bindings
 * for a context, a log and the API configuration manager. getDependencies reports all three for
 * linking. get passes their values, in constructor order, to a new factory. get reads the fields
 * filled by attach, so it must follow attach.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ShareSlidesViewAdapterFactoryImpl$$InjectAdapter extends Binding<ShareSlidesViewAdapterFactoryImpl> {
  private Binding<Context> context;
  private Binding<Log> log;
  private Binding<ApiConfigManager> apiConfigManager;

  public ShareSlidesViewAdapterFactoryImpl$$InjectAdapter() {
    // The true flag registers this as a singleton binding, matching the class's own singleton
    // annotation.
    super("com.bridato.syncdrive.android.ui.adapters.ShareSlidesViewAdapterFactoryImpl", "members/com.bridato.syncdrive.android.ui.adapters.ShareSlidesViewAdapterFactoryImpl", true, ShareSlidesViewAdapterFactoryImpl.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", ShareSlidesViewAdapterFactoryImpl.class, getClass().getClassLoader());
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", ShareSlidesViewAdapterFactoryImpl.class, getClass().getClassLoader());
    apiConfigManager = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", ShareSlidesViewAdapterFactoryImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(log);
    getBindings.add(apiConfigManager);
  }

  @Override
  public ShareSlidesViewAdapterFactoryImpl get() {
    ShareSlidesViewAdapterFactoryImpl result = new ShareSlidesViewAdapterFactoryImpl(context.get(), log.get(), apiConfigManager.get());
    return result;
  }

}
