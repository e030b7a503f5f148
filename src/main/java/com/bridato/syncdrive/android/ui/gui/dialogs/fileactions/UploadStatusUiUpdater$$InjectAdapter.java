/*
 * Dagger binding that builds UploadStatusUiUpdater from three injected dependencies. attach looks
 * up the log, upload queue and converter bindings by type name. getDependencies declares them, and
 * get passes their values to the constructor in order, so attach must run first.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.Converter;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding creating UploadStatusUiUpdater.
 */
public final class UploadStatusUiUpdater$$InjectAdapter extends Binding<UploadStatusUiUpdater> {
  private Binding<Log> log;
  private Binding<UploadQueue> mUploadQueue;
  private Binding<Converter> converter;

  public UploadStatusUiUpdater$$InjectAdapter() {
    // True marks the binding as singleton, matching the @Singleton class.
    super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater", "members/com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater", true, UploadStatusUiUpdater.class);
  }

  @Override
  public final void attach(Linker linker) {
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", UploadStatusUiUpdater.class, getClass().getClassLoader());
    mUploadQueue = (Binding<UploadQueue>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.UploadQueue", UploadStatusUiUpdater.class, getClass().getClassLoader());
    converter = (Binding<Converter>) linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", UploadStatusUiUpdater.class, getClass().getClassLoader());
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // No member injection happens, so only the three constructor bindings are reported.
    getBindings.add(log);
    getBindings.add(mUploadQueue);
    getBindings.add(converter);
  }

  @Override
  public final UploadStatusUiUpdater get() {
    UploadStatusUiUpdater result = new UploadStatusUiUpdater(log.get(), mUploadQueue.get(), converter.get());
    return result;
  }

}
