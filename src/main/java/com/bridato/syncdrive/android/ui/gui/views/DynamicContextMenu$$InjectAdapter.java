/*
 * A Dagger binding that builds DynamicContextMenu objects through constructor injection. attach
 * must run first, because it requests the TypeRecognized binding from the linker. getDependencies
 * then reports that binding, and get uses it to supply the constructor argument.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import com.bridato.syncdrive.android.model.gui.description.TypeRecognized;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DynamicContextMenu$$InjectAdapter extends Binding<DynamicContextMenu> {
  private Binding<TypeRecognized> typeRecognized;

  public DynamicContextMenu$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, the singleton flag and the
    // requiring class. Passing false means the instances are not shared as a singleton.
    super("com.bridato.syncdrive.android.ui.gui.views.DynamicContextMenu", "members/com.bridato.syncdrive.android.ui.gui.views.DynamicContextMenu", false, DynamicContextMenu.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public final void attach(Linker linker) {
    typeRecognized = (Binding<TypeRecognized>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.description.TypeRecognized", DynamicContextMenu.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // TypeRecognized is listed as a get dependency because the constructor needs it. Nothing is
    // added to the members set.
    getBindings.add(typeRecognized);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override
  public final DynamicContextMenu get() {
    // Each call builds a new menu. typeRecognized is still null until attach has run.
    return new DynamicContextMenu(typeRecognized.get());
  }

}
