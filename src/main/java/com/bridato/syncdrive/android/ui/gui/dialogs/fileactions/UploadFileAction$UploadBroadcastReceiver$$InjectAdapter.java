/*
 * Dagger binding that creates UploadBroadcastReceiver instances and fills their injected members.
 * attach must run first to obtain the Log binding and the superclass's members binding; after
 * that, get and injectMembers both go through injectFields.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UploadFileAction$UploadBroadcastReceiver$$InjectAdapter extends Binding {
	private Binding<Log> logBinding;
	private Binding<InjectedBroadcastReceiver> injectedReceiverBinding;

	@Override
	public final Object get() {
		UploadFileAction$UploadBroadcastReceiver receiver = new UploadFileAction$UploadBroadcastReceiver();
		injectFields(receiver);
		return receiver;
	}

	@Override
	public final void injectMembers(Object object) {
		injectFields((UploadFileAction$UploadBroadcastReceiver) object);
	}

	public UploadFileAction$UploadBroadcastReceiver$$InjectAdapter() {
		// The provide key is the class name and the members key adds the "members/" prefix; false
		// marks the binding as not a singleton.
		super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileAction$UploadBroadcastReceiver",
				"members/com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileAction$UploadBroadcastReceiver",
				false, UploadFileAction$UploadBroadcastReceiver.class);
	}

	@Override
	public final void attach(Linker linker) {
		logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", UploadFileAction$UploadBroadcastReceiver.class, getClass().getClassLoader());
		// Requests the members binding of InjectedBroadcastReceiver, so the fields declared there
		// are injected as well.
		injectedReceiverBinding = (Binding<InjectedBroadcastReceiver>) linker.requestBinding("members/com.minonia.android.dagger.tools.InjectedBroadcastReceiver",
				UploadFileAction$UploadBroadcastReceiver.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public final void getDependencies(Set getBindings, Set injectMembersBindings) {
		// Both bindings are member-injection dependencies; the receiver is built with a
		// no-argument constructor, so nothing goes into getBindings.
		injectMembersBindings.add(logBinding);
		injectMembersBindings.add(injectedReceiverBinding);
	}

	private void injectFields(UploadFileAction$UploadBroadcastReceiver receiver) {
		receiver.mLog = logBinding.get();
		// Fills the subclass field first, then hands the object to the superclass members binding.
		injectedReceiverBinding.injectMembers(receiver);
	}
}
