/*
 * Keeps the injected dependencies once, pairs them with the given screen in each new action, and
 * hands the endpoint providers on unresolved instead of endpoint instances.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint;
import com.bridato.syncdrive.android.model.gui.description.TypeRecognized;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.containers.DetailFormatter;
import com.minonia.util.Log;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Builds a fresh details action for each screen.
 */
@Singleton
public class RetrieveDetailsActionFactoryImpl implements RetrieveDetailsActionFactory {

    private final Log log;
    private final TypeRecognized typeRecognized;
    private final ApiConfigManager apiConfigManager;
    /**
     * Provider rather than the endpoint itself: this factory never calls get, so building the
     * factory or an action builds no endpoint; the action obtains one when it calls get.
     */
    private final Provider<LocalDataEndPoint> localEndPointProvider;
    private final Provider<RemoteDataEndPoint> remoteEndPointProvider;
    private final DialogFactory dialogFactory;
    private final DetailFormatter detailFormatter;

    @Inject
    public RetrieveDetailsActionFactoryImpl(Log log, TypeRecognized typeRecognized, ApiConfigManager apiConfigManager, Provider<LocalDataEndPoint> localEndPointProvider, Provider<RemoteDataEndPoint> remoteEndPointProvider, DialogFactory dialogFactory, DetailFormatter detailFormatter) {
        this.log = log;
        this.typeRecognized = typeRecognized;
        this.apiConfigManager = apiConfigManager;
        this.localEndPointProvider = localEndPointProvider;
        this.remoteEndPointProvider = remoteEndPointProvider;
        this.dialogFactory = dialogFactory;
        this.detailFormatter = detailFormatter;
    }

    @Override
    public final RetrieveDetailsAction create(Activity activity) {
        // A new action per call; the activity goes to the action only, so the singleton holds no
        // screen. The formatter is passed last, after the activity, unlike the constructor order
        // here.
        return new RetrieveDetailsAction(log, typeRecognized, apiConfigManager, localEndPointProvider, remoteEndPointProvider,
                dialogFactory, activity, detailFormatter);
    }
}
