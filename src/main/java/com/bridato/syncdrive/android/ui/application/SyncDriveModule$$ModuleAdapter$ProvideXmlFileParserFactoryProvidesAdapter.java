/*
 * Maps the XmlFileParserFactory interface to SyncDriveModule.provideXmlFileParserFactory, which
 * takes an XmlFileParserFactoryImpl. The linker resolves that class in attach, and getDependencies
 * lists it so that a missing binding shows up during validation. get forwards the resolved
 * instance to the module.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFileParserFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/** Dagger binding for {@link SyncDriveModule#provideXmlFileParserFactory}. */
public final class SyncDriveModule$$ModuleAdapter$ProvideXmlFileParserFactoryProvidesAdapter extends ProvidesBinding {
  private Binding<XmlFileParserFactoryImpl> xmlFileParserFactoryImplBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideXmlFileParserFactoryProvidesAdapter(SyncDriveModule module) {
    // Singleton binding keyed by the interface, so callers never name the Impl class directly.
    super("com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFileParserFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideXmlFileParserFactory");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    xmlFileParserFactoryImplBinding = (Binding<XmlFileParserFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFileParserFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override
  public final void getDependencies(Set dependencies, Set memberDependencies) {
    dependencies.add(xmlFileParserFactoryImplBinding);
  }

  @Override
  public final Object get() {
    // The field read here is assigned only in attach, which therefore must precede get.
    return module.provideXmlFileParserFactory(xmlFileParserFactoryImplBinding.get());
  }
}
