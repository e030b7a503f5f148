/*
 * Supplies DownloadGlobalConfigTask instances to a Dagger 1 object graph by calling the task's
 * four-argument constructor. The linker first calls attach, which looks up a binding for each
 * constructor dependency by its fully qualified type name. getDependencies then reports those
 * bindings so the graph can validate and link them. Only after that may get resolve each one and
 * build the task.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.os.Handler;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.ApiConfigUpdater;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that builds a DownloadGlobalConfigTask through its @Inject-annotated constructor.
 */
public final class DownloadGlobalConfigTask$$InjectAdapter extends Binding<DownloadGlobalConfigTask>
{
   private Binding<Handler> handler;
   private Binding<Log> log;
   private Binding<ApiConfigUpdater> apiConfigUpdater;
   private Binding<ApiConfigManager> apiConfigManager;

   public DownloadGlobalConfigTask$$InjectAdapter()
   {
      // The false flag leaves the binding unscoped, so every get call creates a fresh task; that
      // matters because an AsyncTask instance can be executed only once.
      super("com.bridato.syncdrive.android.ui.nab.util.DownloadGlobalConfigTask",
            "members/com.bridato.syncdrive.android.ui.nab.util.DownloadGlobalConfigTask", false,
            DownloadGlobalConfigTask.class);
   }

   @SuppressWarnings("unchecked")
   @Override
   public void attach(Linker linker)
   {
      // Bindings returned here may not be linked yet, so attach only stores them and defers
      // calling their get until the task is constructed.
      handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", DownloadGlobalConfigTask.class,
            getClass().getClassLoader());
      log = (Binding<Log>) linker
            .requestBinding("com.minonia.util.Log", DownloadGlobalConfigTask.class, getClass().getClassLoader());
      apiConfigUpdater = (Binding<ApiConfigUpdater>) linker.requestBinding(
            "com.bridato.syncdrive.android.model.configuration.ApiConfigUpdater", DownloadGlobalConfigTask.class,
            getClass().getClassLoader());
      apiConfigManager = (Binding<ApiConfigManager>) linker.requestBinding(
            "com.bridato.syncdrive.android.model.configuration.ApiConfigManager", DownloadGlobalConfigTask.class,
            getClass().getClassLoader());
   }

   @Override
   public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> memberBindings)
   {
      bindings.add(handler);
      bindings.add(log);
      bindings.add(apiConfigUpdater);
      bindings.add(apiConfigManager);
   }

   @Override
   public DownloadGlobalConfigTask get()
   {
      return new DownloadGlobalConfigTask(handler.get(), log.get(), apiConfigUpdater.get(), apiConfigManager.get());
   }
}
