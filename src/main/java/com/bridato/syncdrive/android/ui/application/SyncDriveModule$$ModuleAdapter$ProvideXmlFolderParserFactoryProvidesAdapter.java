/*
 * Maps the XmlFolderParserFactory interface to SyncDriveModule.provideXmlFolderParserFactory,
 * supplying an XmlFolderParserFactoryImpl. The linker resolves that binding in attach, and
 * getDependencies records it as this binding's only dependency. get resolves it and passes it to
 * the module method.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFolderParserFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/** Dagger binding for {@link SyncDriveModule#provideXmlFolderParserFactory}. */
public final class SyncDriveModule$$ModuleAdapter$ProvideXmlFolderParserFactoryProvidesAdapter extends ProvidesBinding {
  private Binding<XmlFolderParserFactoryImpl> xmlFolderParserFactoryImplBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideXmlFolderParserFactoryProvidesAdapter(SyncDriveModule module) {
    // This key is distinct from the XmlFolderListParserFactory key, so the two factories are bound
    // separately; both are singletons.
    super("com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFolderParserFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideXmlFolderParserFactory");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    xmlFolderParserFactoryImplBinding = (Binding<XmlFolderParserFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFolderParserFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override
  public final void getDependencies(Set dependencies, Set memberDependencies) {
    dependencies.add(xmlFolderParserFactoryImplBinding);
  }

  @Override
  public final Object get() {
    // Null until attach runs, so calling get earlier fails.
    return module.provideXmlFolderParserFactory(xmlFolderParserFactoryImplBinding.get());
  }
}
