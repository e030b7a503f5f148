/*
 * Declares the Dagger 1 bindings of the messages library. Interface keys such as MessageManager
 * and ServerMessageStore are bound to their implementations. The lcc platform is built in two
 * layers, an Android platform and then an AtpPlatform wrapper, which feeds the MMOperationFactory.
 * For each of SMS, MMS and call there is a client store, a named database helper, a named state
 * store over it and a named MessageTypeParameters bundle, all gathered into one map by
 * MessageType. Named qualifiers keep the three per-type chains apart, and most bindings are
 * singletons.
 */
package com.minonia.android.messages;

import android.content.ContentResolver;
import android.content.Context;

import com.bridato.lcc.mm.MMOperationFactory;
import com.bridato.lcc.platform.Platform;
import com.bridato.lcc.platform.android.AndroidPlatformFactory;
import com.minonia.android.messages.application.DefaultMessagingAppUtils;
import com.minonia.android.messages.application.DefaultMessagingAppUtilsImpl;
import com.minonia.android.messages.stores.CallClientMessageStore;
import com.minonia.android.messages.stores.MessageStateStore;
import com.minonia.android.messages.stores.MessageStateStoreImpl;
import com.minonia.android.messages.stores.MmsClientMessageStore;
import com.minonia.android.messages.stores.ServerMessageStore;
import com.minonia.android.messages.stores.ServerMessageStoreImpl;
import com.minonia.android.messages.stores.SmsClientMessageStore;
import com.minonia.android.messages.stores.db.MessageStateDatabaseHelper;
import com.minonia.auth.AuthenticationConfigurationProvider;
import com.minonia.auth.atp.AtpPlatform;
import com.minonia.storage.factory.FileOutputStreamFactory;
import com.minonia.util.Log;

import dagger.Provides;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

@dagger.Module
public class MessagesLibraryModule {

    @Provides
    @Singleton
    MessageManager provideMessageManager(final MessageManagerImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    ServerMessageStore provideServerMessageStore(final ServerMessageStoreImpl impl) {
        return impl;
    }

    /**
     * The platform here is the mm-platform wrapper produced by provideMmPlatform, not the raw
     * Android one.
     */
    @Provides
    @Singleton
    MMOperationFactory provideMMOperationFactory(@Named("mm-platform") final Platform platform,
                                                 @Named("mm-configuration") com.bridato.lcc.platform.Configuration configuration) {
        // Only platform and configuration are supplied; the last two constructor arguments are
        // passed as null.
        return new MMOperationFactory(platform, configuration, null, null);
    }

    @Provides
    @Named("mm-android-platform")
    @Singleton
    Platform provideMmAndroidPlatform(final Context context, @Named("mm-configuration") com.bridato.lcc.platform.Configuration
            configuration) {
        // Bottom layer of the platform chain, built from the Android Context and the lcc
        // configuration; provideMmPlatform wraps it.
        return AndroidPlatformFactory.createPlatform(context, configuration);
    }

    @Provides
    @Named("mm-platform")
    @Singleton
    Platform provideMmPlatform(@Named("mm-android-platform") final Platform platform, final Log log,
                               final AuthenticationConfigurationProvider authProvider) {
        // Wraps the Android platform together with the log and the authentication configuration;
        // the constructor takes log first, then the inner platform.
        return new AtpPlatform(log, platform, authProvider);
    }

    @Provides
    @Singleton
    Map<MessageType, MessageTypeParameters> provideMessageTypeParametersMap(
            @Named("call") final MessageTypeParameters callParameters,
            @Named("sms") final MessageTypeParameters smsParameters,
            @Named("mms") final MessageTypeParameters mmsParameters) {
        // Double-brace initialisation creates an anonymous HashMap subclass and fills it in its
        // instance initialiser. For example, get(MessageType.MMS) on the result returns
        // mmsParameters, and a type with no entry returns null.
        return new HashMap<MessageType, MessageTypeParameters>() {
            {
                put(MessageType.CALL, callParameters);
                put(MessageType.SMS, smsParameters);
                put(MessageType.MMS, mmsParameters);
            }
        };
    }

    /**
     * Named sms so it stays distinct from the mms and call bundles of the same type. The
     * sms-qualified state store and the smsDelete and smsImport providers keep it on the SMS
     * chain.
     */
    @Provides
    @Named("sms")
    @Singleton
    MessageTypeParameters provideSmsMessageTypeParameters(final SmsClientMessageStore clientStore,
                                                          @Named("sms") final MessageStateStore stateStore,
                                                          @Named("smsDelete") final Provider<Integer> delete,
                                                          @Named("smsImport") final Provider<Integer> import_) {
        // The providers are passed on unopened, so the Integer values are read whenever
        // MessageTypeParameters calls them, not here.
        return new MessageTypeParameters(clientStore, stateStore, delete, import_);
    }

    @Provides
    @Named("mms")
    @Singleton
    MessageTypeParameters provideMmsMessageTypeParameters(final MmsClientMessageStore clientStore,
                                                          @Named("mms") final MessageStateStore stateStore,
                                                          @Named("mmsDelete") final Provider<Integer> delete,
                                                          @Named("mmsImport") final Provider<Integer> import_) {
        return new MessageTypeParameters(clientStore, stateStore, delete, import_);
    }

    /**
     * The call bundle; its client store is the CallClientMessageStore and its providers are named
     * callDelete and callImport.
     */
    @Provides
    @Named("call")
    @Singleton
    MessageTypeParameters provideCallMessageTypeParameters(final CallClientMessageStore clientStore,
                                                           @Named("call") final MessageStateStore stateStore,
                                                           @Named("callDelete") final Provider<Integer> delete,
                                                           @Named("callImport") final Provider<Integer> import_) {
        return new MessageTypeParameters(clientStore, stateStore, delete, import_);
    }

    @Provides
    @Singleton
    SmsClientMessageStore provideSmsClientMessageStore(final Log log, final ContentResolver resolver,
                                                       final Configuration configuration) {
        // The configuration getters run once, when this singleton is first built, and their
        // results are passed as constructor arguments.
        return new SmsClientMessageStore(log,
                                         resolver, configuration.getPort(), configuration.getMaxAttempts(),
                                         configuration.getPriority());
    }

    @Provides
    @Singleton
    MmsClientMessageStore provideMmsClientMessageStore(final Context context, final Log log,
                                                       final ContentResolver resolver,
                                                       final FileOutputStreamFactory fileFactory,
                                                       final Configuration configuration) {
        // The MMS store is the one client store given a file output factory and the thread count,
        // user agent and locale settings.
        return new MmsClientMessageStore(log,
                                         resolver,
                                         fileFactory,
                                         configuration.getPort(),
                                         configuration.getMaxAttempts(),
                                         configuration.getThreadCount(),
                                         configuration.getUserAgent(),
                                         configuration.getLocale());
    }

    @Provides
    @Singleton
    CallClientMessageStore provideCallClientMessageStore(final Log log, final ContentResolver resolver,
                                                         final Configuration configuration) {
        // Receives the same port and max attempts as the other client stores, but no priority or
        // MMS-specific settings.
        return new CallClientMessageStore(log, resolver, configuration.getPort(), configuration.getMaxAttempts());
    }

    /**
     * Each of the three state stores is a MessageStateStoreImpl over its own named helper, all
     * with the same max attempts from Configuration. For example, an SMS request resolves the
     * helper built with the string sms.
     */
    @Provides
    @Named("sms")
    @Singleton
    MessageStateStore provideSmsMessageStateStore(final Log log,
                                           @Named("sms") final MessageStateDatabaseHelper databaseHelper,
                                           final Configuration configuration) {
        return new MessageStateStoreImpl(log, databaseHelper, configuration.getMaxAttempts());
    }

    @Provides
    @Named("mms")
    @Singleton
    MessageStateStore provideMmsMessageStateStore(final Log log,
                                           @Named("mms") final MessageStateDatabaseHelper databaseHelper,
                                           final Configuration configuration) {
        return new MessageStateStoreImpl(log, databaseHelper, configuration.getMaxAttempts());
    }

    @Provides
    @Named("call")
    @Singleton
    MessageStateStore provideCallMessageStateStore(final Log log,
                                            @Named("call") final MessageStateDatabaseHelper databaseHelper,
                                            final Configuration configuration) {
        return new MessageStateStoreImpl(log, databaseHelper, configuration.getMaxAttempts());
    }

    @Provides
    @Named("sms")
    MessageStateDatabaseHelper provideSmsMessageStateDatabaseHelper(final Log log, final Context context) {
        // The string sms distinguishes this helper from the mms and call ones; the constructor
        // takes context before log.
        return new MessageStateDatabaseHelper(context, log, "sms");
    }

    @Provides
    @Named("mms")
    MessageStateDatabaseHelper provideMmsMessageStateDatabaseHelper(final Log log, final Context context) {
        return new MessageStateDatabaseHelper(context, log, "mms");
    }

    @Provides
    @Named("call")
    MessageStateDatabaseHelper provideCallMessageStateDatabaseHelper(final Log log, final Context context) {
        return new MessageStateDatabaseHelper(context, log, "call");
    }

    /**
     * Left unscoped, so any sharing of the utils object depends on how
     * DefaultMessagingAppUtilsImpl is bound.
     */
    @Provides
    DefaultMessagingAppUtils provideDefaultMessagingAppUtils(final DefaultMessagingAppUtilsImpl impl) {
        return impl;
    }
}
