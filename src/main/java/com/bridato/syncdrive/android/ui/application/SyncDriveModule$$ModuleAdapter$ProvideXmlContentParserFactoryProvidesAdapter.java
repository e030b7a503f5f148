/*
 * Maps the XmlContentParserFactory interface to SyncDriveModule.provideXmlContentParserFactory,
 * which receives an XmlContentParserFactoryImpl. attach looks up the implementation binding
 * through the linker, getDependencies adds it to the dependency set, and get asks that binding for
 * an instance and returns whatever the module makes of it.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlContentParserFactoryImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/** Dagger binding for {@link SyncDriveModule#provideXmlContentParserFactory}. */
public final class SyncDriveModule$$ModuleAdapter$ProvideXmlContentParserFactoryProvidesAdapter extends ProvidesBinding {
  private Binding<XmlContentParserFactoryImpl> xmlContentParserFactoryImplBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideXmlContentParserFactoryProvidesAdapter(SyncDriveModule module) {
    // The key is the interface while the requested dependency is the Impl class, and the true flag
    // scopes the factory as a singleton.
    super("com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlContentParserFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideXmlContentParserFactory");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker) {
    xmlContentParserFactoryImplBinding = (Binding<XmlContentParserFactoryImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlContentParserFactoryImpl", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override
  public final void getDependencies(Set dependencies, Set memberDependencies) {
    dependencies.add(xmlContentParserFactoryImplBinding);
  }

  @Override
  public final Object get() {
    // Fails if attach has not run, since the Impl binding field stays null until then.
    return module.provideXmlContentParserFactory(xmlContentParserFactoryImplBinding.get());
  }
}
