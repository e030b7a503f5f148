/*
 * Keeps the dependencies of MmNotificationHandler and hands out new handlers from create. Dagger
 * supplies them through the @Inject constructor, with the TransferStatusActivityUtils qualified as
 * "download".
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers;

import android.content.Context;

import com.bridato.syncdrive.android.model.util.NotificationUtils;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class MmNotificationHandlerFactoryImpl implements MmNotificationHandlerFactory {

	private final NotificationUtils notificationUtils;
	private final Log log;
	private final TransferStatusActivityUtils transferStatusUtils;
	private final Context context;
	private final PackageSignatureHelper packageSignatureHelper;
	private final PackageNameHelper packageNameHelper;
	private final NotificationFactory notificationFactory;
	
	@Inject
	public MmNotificationHandlerFactoryImpl(NotificationUtils notificationUtils,
			Log log, @Named("download") TransferStatusActivityUtils transferStatusUtils,
			Context androidContext, PackageSignatureHelper packageSignatureHelper, 
			PackageNameHelper packageNameHelper, NotificationFactory notificationFactory) {
		this.notificationUtils = notificationUtils;
		this.transferStatusUtils = transferStatusUtils;
		this.log = log;
		this.context = androidContext;
		this.packageSignatureHelper = packageSignatureHelper;
		this.packageNameHelper = packageNameHelper;
		this.notificationFactory = notificationFactory;
	}

	/**
	 * Returns a new handler on each call, so each one fetches the notification manager and
	 * signature again. All of them still share the handler's static notification and texts. The
	 * handler's constructor takes transferStatusUtils second, unlike this one.
	 */
	@Override
	public final MmNotificationHandler create() {
		return new MmNotificationHandler(notificationUtils, transferStatusUtils, log, context, 
				packageSignatureHelper, packageNameHelper, notificationFactory);
	}
}
