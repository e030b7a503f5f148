/*
 * Supplies DownloadGlobalConfigTaskFactoryImpl to a Dagger 1 object graph through its
 * three-argument constructor taking Log, ApiConfigUpdater and ApiConfigManager. attach resolves a
 * binding for each of these by fully qualified type name, and getDependencies exposes them for
 * graph validation. get builds the factory from their current values, so attach has to run before
 * get.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.ApiConfigUpdater;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that builds a DownloadGlobalConfigTaskFactoryImpl through its @Inject-annotated constructor.
 */
public final class DownloadGlobalConfigTaskFactoryImpl$$InjectAdapter extends
      Binding<DownloadGlobalConfigTaskFactoryImpl> {
   private Binding<Log> log;
   private Binding<ApiConfigUpdater> apiConfigUpdater;
   private Binding<ApiConfigManager> apiConfigManager;

   public DownloadGlobalConfigTaskFactoryImpl$$InjectAdapter() {
      // The true flag marks the binding as a singleton, so the graph builds one factory and reuses
      // it for every injection point.
      super("com.bridato.syncdrive.android.ui.nab.util.DownloadGlobalConfigTaskFactoryImpl",
            "members/com.bridato.syncdrive.android.ui.nab.util.DownloadGlobalConfigTaskFactoryImpl",
            true, DownloadGlobalConfigTaskFactoryImpl.class);
   }

   @SuppressWarnings("unchecked")
   @Override
   public void attach(Linker linker) {
      log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log",
            DownloadGlobalConfigTaskFactoryImpl.class, getClass().getClassLoader());
      apiConfigUpdater = (Binding<ApiConfigUpdater>) linker.requestBinding(
            "com.bridato.syncdrive.android.model.configuration.ApiConfigUpdater",
            DownloadGlobalConfigTaskFactoryImpl.class, getClass().getClassLoader());
      apiConfigManager = (Binding<ApiConfigManager>) linker.requestBinding(
            "com.bridato.syncdrive.android.model.configuration.ApiConfigManager",
            DownloadGlobalConfigTaskFactoryImpl.class, getClass().getClassLoader());
   }

   @Override
   public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> memberBindings) {
      // Only constructor dependencies go into bindings; memberBindings stays empty because this
      // adapter injects no fields.
      bindings.add(log);
      bindings.add(apiConfigUpdater);
      bindings.add(apiConfigManager);
   }

   @Override
   public DownloadGlobalConfigTaskFactoryImpl get() {
      // No Handler is requested here, unlike the task's adapter, so the factory's constructor
      // receives only these three values.
      return new DownloadGlobalConfigTaskFactoryImpl(log.get(), apiConfigUpdater.get(),
            apiConfigManager.get());
   }
}
