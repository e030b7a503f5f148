/*
 * Maps the XmlSummaryParserFactory interface to SyncDriveModule.provideXmlSummaryParserFactory,
 * fed with an XmlSummaryParserFactoryImpl. attach resolves the implementation through the linker,
 * getDependencies hands it to the graph for checking, and get obtains an instance and returns the
 * module's result under the interface key.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlSummaryParserFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/** Dagger binding for {@link SyncDriveModule#provideXmlSummaryParserFactory}. */
public final class SyncDriveModule$$ModuleAdapter$ProvideXmlSummaryParserFactoryProvidesAdapter extends ProvidesBinding {
  private Binding<XmlSummaryParserFactoryImpl> xmlSummaryParserFactoryImplBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideXmlSummaryParserFactoryProvidesAdapter(SyncDriveModule module) {
    // Interface key with singleton scope, matching the other XML parser factory bindings.
    super("com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlSummaryParserFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideXmlSummaryParserFactory");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    xmlSummaryParserFactoryImplBinding = (Binding<XmlSummaryParserFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlSummaryParserFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override
  public final void getDependencies(Set dependencies, Set memberDependencies) {
    dependencies.add(xmlSummaryParserFactoryImplBinding);
  }

  @Override
  public final Object get() {
    // attach must already have assigned the Impl binding.
    return module.provideXmlSummaryParserFactory(xmlSummaryParserFactoryImplBinding.get());
  }
}
