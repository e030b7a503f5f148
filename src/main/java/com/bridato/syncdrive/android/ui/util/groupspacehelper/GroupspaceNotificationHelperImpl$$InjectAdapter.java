/*
 * Lets Dagger's object graph create GroupspaceNotificationHelperImpl. attach asks the linker for
 * bindings of the five constructor dependencies by their type keys. getDependencies reports those
 * bindings so the linker resolves them before use, and get calls the constructor with their
 * current values. attach must run before get, because the binding fields stay null until then.
 */
package com.bridato.syncdrive.android.ui.util.groupspacehelper;

import android.content.Context;

import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.NotificationUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<GroupspaceNotificationHelperImpl>} implementation
 * which satisfies dependencies and passes them to a new instance.
 */
public final class GroupspaceNotificationHelperImpl$$InjectAdapter extends Binding<GroupspaceNotificationHelperImpl>
{

    private Binding<Context> contextBinding;
    private Binding<Log> logBinding;
    private Binding<NotificationUtils> notificationUtilsBinding;
    private Binding<Converter> converterBinding;
    private Binding<NotificationFactory> notificationFactoryBinding;

    public GroupspaceNotificationHelperImpl$$InjectAdapter()
    {
        // Passes the provide key, the members key, true to mark the binding as a singleton to
        // match @Singleton on the class, and the class as the requester.
        super("com.bridato.syncdrive.android.ui.util.groupspacehelper.GroupspaceNotificationHelperImpl", "members/com.bridato.syncdrive.android.ui.util.groupspacehelper.GroupspaceNotificationHelperImpl", true, GroupspaceNotificationHelperImpl.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker)
    {
        // Each key is a fully qualified type name and must match the key under which the graph's
        // modules provide that type.
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", GroupspaceNotificationHelperImpl.class, getClass().getClassLoader());
        logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", GroupspaceNotificationHelperImpl.class, getClass().getClassLoader());
        notificationUtilsBinding = (Binding<NotificationUtils>) linker.requestBinding("com.bridato.syncdrive.android.model.util.NotificationUtils", GroupspaceNotificationHelperImpl.class, getClass().getClassLoader());
        converterBinding = (Binding<Converter>) linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", GroupspaceNotificationHelperImpl.class, getClass().getClassLoader());
        notificationFactoryBinding = (Binding<NotificationFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory", GroupspaceNotificationHelperImpl.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // Only getBindings is filled, because the class takes its dependencies through the
        // constructor alone and has no injected fields to add to the members bindings.
        getBindings.add(contextBinding);
        getBindings.add(logBinding);
        getBindings.add(notificationUtilsBinding);
        getBindings.add(converterBinding);
        getBindings.add(notificationFactoryBinding);
    }

    @Override
    public GroupspaceNotificationHelperImpl get()
    {
        // Argument order follows the constructor's parameter order.
        return new GroupspaceNotificationHelperImpl(contextBinding.get(), logBinding.get(), notificationUtilsBinding.get(), converterBinding.get(), notificationFactoryBinding.get());
    }

}
