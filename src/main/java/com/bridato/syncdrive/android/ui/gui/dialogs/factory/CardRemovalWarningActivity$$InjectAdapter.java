package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import com.minonia.storage.Storage;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A graph adapter for {@link CardRemovalWarningActivity}.
 */
public final class CardRemovalWarningActivity$$InjectAdapter
          extends Binding<CardRemovalWarningActivity> {
          /**
           * Filled in by attach: the field binding plus the WarningActivity members binding.
           */
          private Binding<Storage> mStorage;
          private Binding<WarningActivity> supertype;

  public CardRemovalWarningActivity$$InjectAdapter() {
    // The non-null provider key means get() can construct the activity through its no-argument
    // constructor.
    super(
          "com.bridato.syncdrive.android.ui.gui.dialogs.factory.CardRemovalWarningActivity",
          "members/com.bridato.syncdrive.android.ui.gui.dialogs.factory.CardRemovalWarningActivity",
          false,
          CardRemovalWarningActivity.class);
  }
  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
              mStorage = (Binding<Storage>) linker.requestBinding(
          "com.minonia.storage.Storage",
          CardRemovalWarningActivity.class,
          getClass().getClassLoader());
              // Library request without required injections. WarningActivity's own binding carries
              // the chain further up.
              supertype = (Binding<WarningActivity>) linker.requestBinding(
          "members/com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity",
          CardRemovalWarningActivity.class,
          getClass().getClassLoader(),
          false, true);
  }
  /**
   * Used internally obtain dependencies for staticly linked injections.
   */
  @Override
  public void getDependencies(
          Set<Binding<?>> getBindings,
          Set<Binding<?>> injectMembersBindings) {
    // No constructor dependencies exist, so only members bindings are reported.
    injectMembersBindings.add(mStorage);
    injectMembersBindings.add(supertype);
  }
  /**
   * Used internally to obtain the object that is to be injected. The
   * object's dependent objects are identified by the bindings that
   * have already been linked.
   */
  @Override
  public CardRemovalWarningActivity get() {
      CardRemovalWarningActivity result = new CardRemovalWarningActivity();
      injectMembers(result);
      return result;
  }
  /**
   * Used internally to inject the dependencies of an existing instance.
   */
  @Override
  public void injectMembers(CardRemovalWarningActivity object) {
              // mStorage must be in place before the first broadcast, because onReceive reads it
              // directly.
              object.mStorage = mStorage.get();
              supertype.injectMembers(object);
  }
}
