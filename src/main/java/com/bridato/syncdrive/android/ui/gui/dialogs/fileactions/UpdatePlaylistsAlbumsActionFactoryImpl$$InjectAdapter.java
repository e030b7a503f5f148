/*
 * Dagger binding that builds UpdatePlaylistsAlbumsActionFactoryImpl by constructor injection.
 * attach resolves the log, toast, dialog and task-factory bindings through the linker.
 * getDependencies reports those four so the graph can check them. get then calls the constructor
 * with each binding's current value, so attach must run before get.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.UpdatePlaylistsAlbumsTaskFactory;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding creating UpdatePlaylistsAlbumsActionFactoryImpl.
 */
public final class UpdatePlaylistsAlbumsActionFactoryImpl$$InjectAdapter extends Binding<UpdatePlaylistsAlbumsActionFactoryImpl> {
  private Binding<Log> log;
  private Binding<ToastFactory> toastFactory;
  private Binding<DialogFactory> dialogFactory;
  private Binding<UpdatePlaylistsAlbumsTaskFactory> taskFactory;

  public UpdatePlaylistsAlbumsActionFactoryImpl$$InjectAdapter() {
    // The provide key and members key are derived from the class name, and true marks the binding
    // as singleton.
    super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactoryImpl", "members/com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactoryImpl", true, UpdatePlaylistsAlbumsActionFactoryImpl.class);
  }

  @Override
  public final void attach(Linker linker) {
    // Each key is a fully qualified type name. The factory class is passed as the requirer, so
    // resolution errors can name it.
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", UpdatePlaylistsAlbumsActionFactoryImpl.class, getClass().getClassLoader());
    toastFactory = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", UpdatePlaylistsAlbumsActionFactoryImpl.class, getClass().getClassLoader());
    dialogFactory = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", UpdatePlaylistsAlbumsActionFactoryImpl.class, getClass().getClassLoader());
    taskFactory = (Binding<UpdatePlaylistsAlbumsTaskFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.UpdatePlaylistsAlbumsTaskFactory", UpdatePlaylistsAlbumsActionFactoryImpl.class, getClass().getClassLoader());
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only constructor dependencies are listed; nothing is member-injected, so
    // injectMembersBindings stays untouched.
    getBindings.add(log);
    getBindings.add(toastFactory);
    getBindings.add(dialogFactory);
    getBindings.add(taskFactory);
  }

  @Override
  public final UpdatePlaylistsAlbumsActionFactoryImpl get() {
    // Arguments follow the constructor's parameter order.
    return new UpdatePlaylistsAlbumsActionFactoryImpl(log.get(), toastFactory.get(), dialogFactory.get(), taskFactory.get());
  }

}
