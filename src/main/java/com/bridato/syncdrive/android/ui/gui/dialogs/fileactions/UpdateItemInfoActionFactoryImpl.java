/*
 * Builds UpdateItemInfoAction instances from one set of injected collaborators. As a singleton it
 * holds that set, and each create call hands it, together with the caller's context, item and
 * index, to a new action. The endpoints are passed on as providers, so each action gets its
 * endpoint when it asks for one, not when this factory was built.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.content.Context;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint;
import com.bridato.syncdrive.android.model.gui.description.TypeRecognized;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Builds a fresh update action for each item.
 */
@Singleton
public class UpdateItemInfoActionFactoryImpl implements UpdateItemInfoActionFactory {

    private final Log log;
    private final TypeRecognized typeRecognized;
    private final ApiConfigManager apiConfigManager;
    /**
     * These are kept as providers, not endpoints, so each action can obtain an endpoint itself
     * instead of sharing one captured when the singleton was injected.
     */
    private final Provider<LocalDataEndPoint> localEndPointProvider;
    private final Provider<RemoteDataEndPoint> remoteEndPointProvider;
    private final DialogFactory dialogFactory;

    @Inject
    public UpdateItemInfoActionFactoryImpl(Log log, TypeRecognized typeRecognized, ApiConfigManager apiConfigManager, Provider<LocalDataEndPoint> localEndPointProvider, Provider<RemoteDataEndPoint> remoteEndPointProvider, DialogFactory dialogFactory) {
        this.log = log;
        this.typeRecognized = typeRecognized;
        this.apiConfigManager = apiConfigManager;
        this.localEndPointProvider = localEndPointProvider;
        this.remoteEndPointProvider = remoteEndPointProvider;
        this.dialogFactory = dialogFactory;
    }

    @Override
    public final UpdateItemInfoAction create(Context context, DescriptionItem item, int index) {
        // The item and index are not checked here; they reach the action unchanged.
        return new UpdateItemInfoAction(log, typeRecognized, apiConfigManager, localEndPointProvider, remoteEndPointProvider,
                dialogFactory, context, item, index);
    }
}
