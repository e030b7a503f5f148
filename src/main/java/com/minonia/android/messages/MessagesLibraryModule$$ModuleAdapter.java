/*
 * Describes MessagesLibraryModule to Dagger 1 without reflection. The constructor registers the
 * module class, the members-injection keys of the activities, services and receivers it can
 * inject, and the module's flags. newModule creates the module instance, and getBindings wraps
 * that instance in one provides adapter per provider method, contributing each under its key.
 * Every adapter shares the same module object, so all provider calls run against it.
 */
package com.minonia.android.messages;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class MessagesLibraryModule$$ModuleAdapter extends ModuleAdapter<MessagesLibraryModule>
{
  private static final String[] injectableTypes = { "members/com.minonia.android.messages.application.activities.ClassZeroActivity", "members/com.minonia.android.messages.application.activities.ComposeSmsActivity", "members/com.minonia.android.messages.application.activities.DisplayMessageActivity", "members/com.minonia.android.messages.application.services.NoConfirmationSendService", "members/com.minonia.android.messages.application.services.SmsReceiverService", "members/com.minonia.android.messages.application.services.TransactionService", "members/com.minonia.android.messages.application.receivers.PushReceiver", "members/com.minonia.android.messages.application.receivers.SmsReceiver",};

  /**
   * Empty: no classes get static field injection from this module.
   */
  private static final Class<?>[] staticInjections = { };

  /**
   * Empty: the module includes no other modules, so every dependency not contributed below has to
   * come from elsewhere in the graph.
   */
  private static final Class<?>[] includes = { };

  public MessagesLibraryModule$$ModuleAdapter()
  {
    // overrides false means these bindings do not replace others with the same key. complete false
    // lets keys such as Log, Context and Configuration stay unprovided here. library true stops
    // unused bindings from being reported as errors.
    super(MessagesLibraryModule.class, injectableTypes, staticInjections, false /*overrides*/, includes, false /*complete*/, true /*library*/);
  }

  @Override
  public MessagesLibraryModule newModule()
  {
    // A plain constructor is enough because the module has no fields; getBindings then receives
    // this instance.
    return new MessagesLibraryModule();
  }

  @Override
  public void getBindings(BindingsGroup map, MessagesLibraryModule module)
  {
    // Each key string must match both the one the adapter passes to its own super constructor and
    // the strings other adapters request, because the linker looks bindings up by this text alone.
    // For example, the mms type parameters adapter finds the mms state store only through the
    // identical @javax.inject.Named(value=mms) key.
    map.contributeProvidesBinding("com.minonia.android.messages.MessageManager", new MessagesLibraryModule$$ModuleAdapter$ProvideMessageManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.android.messages.stores.ServerMessageStore", new MessagesLibraryModule$$ModuleAdapter$ProvideServerMessageStoreProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.lcc.mm.MMOperationFactory", new MessagesLibraryModule$$ModuleAdapter$ProvideMMOperationFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=mm-android-platform)/com.bridato.lcc.platform.Platform", new MessagesLibraryModule$$ModuleAdapter$ProvideMmAndroidPlatformProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=mm-platform)/com.bridato.lcc.platform.Platform", new MessagesLibraryModule$$ModuleAdapter$ProvideMmPlatformProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.Map<com.minonia.android.messages.MessageType, com.minonia.android.messages.MessageTypeParameters>", new MessagesLibraryModule$$ModuleAdapter$ProvideMessageTypeParametersMapProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=sms)/com.minonia.android.messages.MessageTypeParameters", new MessagesLibraryModule$$ModuleAdapter$ProvideSmsMessageTypeParametersProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=mms)/com.minonia.android.messages.MessageTypeParameters", new MessagesLibraryModule$$ModuleAdapter$ProvideMmsMessageTypeParametersProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=call)/com.minonia.android.messages.MessageTypeParameters", new MessagesLibraryModule$$ModuleAdapter$ProvideCallMessageTypeParametersProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.android.messages.stores.SmsClientMessageStore", new MessagesLibraryModule$$ModuleAdapter$ProvideSmsClientMessageStoreProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.android.messages.stores.MmsClientMessageStore", new MessagesLibraryModule$$ModuleAdapter$ProvideMmsClientMessageStoreProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.android.messages.stores.CallClientMessageStore", new MessagesLibraryModule$$ModuleAdapter$ProvideCallClientMessageStoreProvidesAdapter(module));
    // The three MessageStateStore keys differ only by their Named value, which is how one
    // interface type gets three separate bindings.
    map.contributeProvidesBinding("@javax.inject.Named(value=sms)/com.minonia.android.messages.stores.MessageStateStore", new MessagesLibraryModule$$ModuleAdapter$ProvideSmsMessageStateStoreProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=mms)/com.minonia.android.messages.stores.MessageStateStore", new MessagesLibraryModule$$ModuleAdapter$ProvideMmsMessageStateStoreProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=call)/com.minonia.android.messages.stores.MessageStateStore", new MessagesLibraryModule$$ModuleAdapter$ProvideCallMessageStateStoreProvidesAdapter(module));
    // Like the DefaultMessagingAppUtils binding below, these helper adapters are non-singleton.
    // The state stores above request them by the same Named keys.
    map.contributeProvidesBinding("@javax.inject.Named(value=sms)/com.minonia.android.messages.stores.db.MessageStateDatabaseHelper", new MessagesLibraryModule$$ModuleAdapter$ProvideSmsMessageStateDatabaseHelperProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=mms)/com.minonia.android.messages.stores.db.MessageStateDatabaseHelper", new MessagesLibraryModule$$ModuleAdapter$ProvideMmsMessageStateDatabaseHelperProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=call)/com.minonia.android.messages.stores.db.MessageStateDatabaseHelper", new MessagesLibraryModule$$ModuleAdapter$ProvideCallMessageStateDatabaseHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.android.messages.application.DefaultMessagingAppUtils", new MessagesLibraryModule$$ModuleAdapter$ProvideDefaultMessagingAppUtilsProvidesAdapter(module));
  }
}
