/*
 * Maps the XmlFolderListParserFactory interface to
 * SyncDriveModule.provideXmlFolderListParserFactory, with an XmlFolderListParserFactoryImpl as its
 * argument. attach obtains the implementation binding from the linker, getDependencies exposes it
 * to graph validation, and get resolves it and lets the module return the instance bound to the
 * interface.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFolderListParserFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/** Dagger binding for {@link SyncDriveModule#provideXmlFolderListParserFactory}. */
public final class SyncDriveModule$$ModuleAdapter$ProvideXmlFolderListParserFactoryProvidesAdapter extends ProvidesBinding {
  private Binding<XmlFolderListParserFactoryImpl> xmlFolderListParserFactoryImplBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideXmlFolderListParserFactoryProvidesAdapter(SyncDriveModule module) {
    // The true flag makes the graph keep one factory instance, and the key is the interface, not
    // the Impl requested in attach.
    super("com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFolderListParserFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideXmlFolderListParserFactory");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    xmlFolderListParserFactoryImplBinding = (Binding<XmlFolderListParserFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFolderListParserFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override
  public final void getDependencies(Set dependencies, Set memberDependencies) {
    dependencies.add(xmlFolderListParserFactoryImplBinding);
  }

  @Override
  public final Object get() {
    // Relies on attach having resolved the Impl binding first.
    return module.provideXmlFolderListParserFactory(xmlFolderListParserFactoryImplBinding.get());
  }
}
