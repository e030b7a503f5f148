/*
 * A Dagger binding that builds NotificationFactory with its no-argument constructor; true marks it
 * as a singleton, and get() itself builds a fresh instance on every call.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import dagger.internal.Binding;

public final class NotificationFactory$$InjectAdapter extends Binding<NotificationFactory>
{

 public NotificationFactory$$InjectAdapter()
 {
  super("com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory", "members/com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory", true, NotificationFactory.class);

 }

 @Override
 public final NotificationFactory get()
 {
  NotificationFactory result = new NotificationFactory();

  return result;
 }

}
