/*
 * Keeps one process-wide launcher that starts a device service, follows its lifecycle and loads
 * the API objects the service names. createInstance builds the singleton on first use, counts
 * callers and asks the service to start, passing a ResultReceiver whose result codes lead to
 * startPingConnection binding to the service. On binding, class names returned by the service are
 * instantiated by reflection into the static launcherInstances map, a broadcast receiver is
 * registered and observers and loaded APIs are told the service started. A stop result or a
 * disconnect reverses these steps and clears the singleton, so the next createInstance builds a
 * new launcher.
 */
package com.vallevel.api.impl;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.vallevel.api.ApiException;
import com.vallevel.api.ApiInstance;
import com.vallevel.api.ApiInstanceKey;
import com.vallevel.api.sync.launcher.ServiceObserver;
import com.vallevel.app.CoreConfig;
import com.vallevel.service.DeviceServiceApi;
import com.vallevel.service.IDeviceService;
import com.vallevel.service.impl.BAbstractDatabaseComponent;
import com.vallevel.sync.client.android.syncadapter.SyncAdapterApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Default API Launcher
 */
public class DefaultApiLauncher implements ApiInstance
{
    //
    // ---- Protected Fields ----
    protected static final boolean debugLogs= CoreConfig.DEBUG && false;

    //
    // ---- Package Fields ----
    //
    static DefaultApiLauncher instance;
    /**
     * Static map of loaded API objects shared with the nested classes; null until the first
     * launcher is built, and replaced by an empty map in each constructor call.
     */
    static Map<ApiInstanceKey, IApiInstance> launcherInstances = null;
    /**
     * Number of createInstance calls not yet matched by closeInstance; reset to zero when the
     * service stops.
     */
    static int instanceCount = 0;
    
    //
    // ---- Instance Fields ----
    //
    private MyResultReceiver resultReceiver = null;

    ServicePingConnection pingConnection = null;
    Context context;
    /**
     * serviceStarted is set by startPingConnection and cleared on stop; serviceStopped starts true
     * and is set false by startPingConnection, and both stop handlers act only when it is false
     * and serviceStarted is true.
     */
    boolean serviceStarted = false;
    /**
     * Set once observers and loaded APIs have been told of the start, so repeated start signals do
     * not notify twice; cleared on each new start and on stop.
     */
    boolean observersNotified = false;
    boolean serviceStopped = false;
    protected ServiceObserverList serviceObservers = new ServiceObserverList();
    APIReceiver apiReceiver = null;
    /**
     * Lets apiReceiver be registered and unregistered at most once per start.
     */
    boolean apiReceiverRegistered = false;
    /**
     * Mode from the first createInstance call, passed to init of every loaded API object.
     */
    int mode;
    //
    // ---- Constructor ----
    //
    /**
     * Default Constructor
     * @param context the context
     */
    private DefaultApiLauncher(Context context, int mode)
    {
    	if (debugLogs)
    		Log.d(CoreConfig.TAG, "DefaultApiLauncher");
        // The stored context is the application context unless that was null.
        this.context = context;
        this.serviceStopped = true;
        this.mode = mode;

        // Each construction starts with an empty API map, discarding anything left from an earlier
        // launcher.
        launcherInstances = new HashMap<ApiInstanceKey, IApiInstance>();
        // serviceStarted is still false here, so both helpers are always created.
        if (!serviceStarted) {
        	pingConnection = new ServicePingConnection(this);
        	// The handler uses the main looper, so onReceiveResult runs on the main thread.
        	resultReceiver = new MyResultReceiver(this, new Handler(this.context.getMainLooper()));
        }
    }
    
    //
    // ---- Public static Methods ----
    //
    public static ApiInstance createInstance(Context context, int serviceType, int mode) throws ApiException{
    	if (debugLogs)
    		Log.d(CoreConfig.TAG, "DefaultApiLauncher - createInstance");
        Context localContext;
    	// A null context is rejected with code 3, the code used here for every null argument.
    	if (context == null){
    		throw new ApiException(3);
    	}else{
    		localContext = context.getApplicationContext();
    	}
    	// Only the first call, or the first after a stop cleared instance, builds the launcher;
    	// later calls reuse it and their mode reaches only the service start below.
    	if (instance == null)
        {
    		// Falls back to the given context when it has no application context.
    		if (localContext == null) {
    			localContext = context;
    		}
    		if (CoreConfig.DEBUG) 
    		{
    			Log.d(CoreConfig.TAG, "DefaultApiLauncher - createInstance API launcher"); 
    		}
    		
            instance = new DefaultApiLauncher(localContext, mode);

            BAbstractDatabaseComponent.initProviderAuthorities(context);
        }
        // Counted on every call, including ones that reuse the instance; closeInstance decrements
        // it.
        instanceCount++;
        if (debugLogs)
        	Log.d(CoreConfig.TAG, "DefaultApiLauncher - startService _iCountInstance "+instanceCount );

        // The service is asked to start on every call, with the shared receiver so its result
        // codes reach this launcher.
        DeviceServiceApi.startService(localContext, serviceType, mode, instance.resultReceiver);
        SyncAdapterApi.startService(localContext);
        
        return instance;
    }

    public static void closeInstance(Context context, boolean bKeepServiceRunning) throws ApiException
    {
    	//test if it has drop the reference first 
    	if (debugLogs)
    		Log.d(CoreConfig.TAG, "DefaultApiLauncher - closeInstance a_bKeepServiceRunning "+bKeepServiceRunning);
    	// Fails with code 1 when no launcher exists, checked before the context.
    	if (instance == null){
    		throw  new ApiException(1);
    	}
    	
    	if (context == null){
    		throw new ApiException(3);
    	}
    	// The count drops even when the service is kept running.
    	instanceCount--;
    	if (debugLogs)
    		Log.d(CoreConfig.TAG, "DefaultApiLauncher - closeInstance _iCountInstance "+instanceCount);

        // Need to exit UI
        // if bKeepServiceRunning set to true or the current instance is not the last opened one,
        // then nothing to do

        if (bKeepServiceRunning || instanceCount > 0){
        	return;
        }else{
            // Example: two createInstance calls then one closeInstance leave the count at 1, so
            // nothing is sent; the second close reaches 0 and calls onExitUI.
            DeviceServiceApi.onExitUI(context.getApplicationContext(), instance.resultReceiver);
        }
    }
    
    public static Object getInstanceByKey(ApiInstanceKey a_ApiInstanceKey) throws ApiException 
    {
    	if (debugLogs)
    		Log.d(CoreConfig.TAG, "DefaultApiLauncher -  getInstance: a_ApiInstanceKey"+a_ApiInstanceKey);
    	
    	// The API key maps to the launcher itself, not to an entry in the map.
    	if (a_ApiInstanceKey == ApiInstanceKey.API) return getInstance();
    	
    	if (launcherInstances == null)
    	{
    		Log.e(CoreConfig.TAG, "DefaultApiLauncher -  getInstance: _listApiLauncherInstance NULL");
    	    throw  new ApiException(1);
        }
        
        // verify if this API is present
        if (!launcherInstances.containsKey(a_ApiInstanceKey))
        {
        	Log.e(CoreConfig.TAG, "DefaultApiLauncher -  getInstance: _listApiLauncherInstance a_ApiInstanceKey not present"+" a_ApiInstanceKey "+a_ApiInstanceKey );
        	throw  new ApiException(1);
        }

        // Only keys loaded in onServiceConnected are found; an unknown key fails with code 1 above
        // rather than returning null.
        Object obFound = launcherInstances.get(a_ApiInstanceKey);
    	
    	return obFound;
    }
    
    public static ApiInstance getInstance() throws ApiException
    {
    	if (debugLogs)
    		Log.d(CoreConfig.TAG, "DefaultApiLauncher -  getInstance:");
    	// Throws code 1 both before the first createInstance and after a stop has cleared
    	// instance.
    	if (instance == null){
    		Log.e(CoreConfig.TAG, "DefaultApiLauncher -  getInstance: _instance NULL");
    		throw  new ApiException(1);
    	}else{
    		return instance;
    	}
    }
    
    //
    // ---- Public Methods ----
    //
    final void notifyServiceStarted() {
    	if (debugLogs)
    		Log.d(CoreConfig.TAG, "DefaultApiLauncher - onServiceStarted");
    	// Each map value is cast to ServiceObserver; a value that is not one throws
    	// ClassCastException, which the inner catch logs so the other entries are still notified.
    	Iterator<ApiInstanceKey> keys = launcherInstances.keySet().iterator();
    	try {
    		while (keys.hasNext()) {
    			ApiInstanceKey liApiKey = keys.next();
    			try {
    				ServiceObserver listServiceObserver = (ServiceObserver)launcherInstances.get(liApiKey);
    				if (listServiceObserver != null){
    					listServiceObserver.onServiceStarted();
    				}
    			} catch (Exception im) {
    				Log.e(CoreConfig.TAG, "DefaultApiLauncher - onReceiveResult - onReceive "+
    						"ACTION_SEND_API_EVENT ApiException", im);
    			}
    		}
    	} catch (Exception im) {
    		Log.e(CoreConfig.TAG, "DefaultApiLauncher - onReceiveResult - onReceive "+
    				"ACTION_SEND_API_EVENT ApiException", im);
    	}
    	// Registered observers hear after the loaded APIs, and the flag is set even if some APIs
    	// failed.
    	serviceObservers.notifyServiceStarted();
    	observersNotified = true;
    }

    @Override
    public void registerServiceObserver(ServiceObserver a_ServiceObserver) throws ApiException {
    	if (debugLogs)
    		Log.d(CoreConfig.TAG, "DefaultApiLauncher - registerServiceObserver");
    	if (a_ServiceObserver == null)
        {
        	throw new ApiException(3);
        }
        
        serviceObservers.add(a_ServiceObserver);

        // A registration while the service runs with APIs loaded triggers a full notification,
        // reaching every registered observer and every loaded API again, not just the new
        // observer.
        if (serviceStarted && launcherInstances != null && launcherInstances.size() > 0)
        {
            notifyServiceStarted();
        }
    }

    @Override
    public void unregisterServiceObserver(ServiceObserver a_ServiceObserver) throws ApiException {
    	if (debugLogs)
    		Log.d(CoreConfig.TAG, "DefaultApiLauncher - unregisterServiceObserver");
    	if (a_ServiceObserver == null)
        {
        	throw new ApiException(3);
        }
        
        serviceObservers.remove(a_ServiceObserver);
    }
    
    public static void enableLogs(Context a_context, boolean a_DebugActivated){
        if (debugLogs){
            Log.d(CoreConfig.TAG, "DefaultApiLauncher - enableLogs a_DebugActivated "+a_DebugActivated);
        }
        // Changes the local flag first, then forwards the same value to the service.
        CoreConfig.setDebug(a_DebugActivated);
        DeviceServiceApi.enableServiceLogs(a_context, a_DebugActivated);
    }

    public static void enableHttpPacketsLogs(Context a_context, boolean a_LogsHttpPacketsActivated){
        if (debugLogs){
            Log.d(CoreConfig.TAG, "DefaultApiLauncher - enableHttpPacketsLogs a_LogsHttpPacketsActivated "+a_LogsHttpPacketsActivated);
        }
    	CoreConfig.setLogHttpPackets(a_LogsHttpPacketsActivated);
    	DeviceServiceApi.enableHttpPacketsLogs(a_context, a_LogsHttpPacketsActivated);
    }

    /**
     * manageServiceStartedPingConnection
     */
    final void startPingConnection() {
        if (debugLogs) {
            Log.d(CoreConfig.TAG, "DefaultApiLauncher - manageServiceStartedPingConnection");
        }
        // Acts only on the first start signal; later calls while started do nothing, so the
        // service is bound once.
        if (!serviceStarted) {
            serviceStopped = false;
            serviceStarted = true;
            // Cleared so the next check in the result receiver or onServiceConnected notifies for
            // this start.
            observersNotified = false;
            if (pingConnection != null) {
            	// The boolean result of binding is ignored.
            	pingConnection.start();
            }
        }
    }

    //
    // ---- Static Classes ----
    //
    /**
     * ResultReceiver to analyze result from the device service
     */
    @SuppressLint("ParcelCreator")
    public static class MyResultReceiver extends ResultReceiver
    {
		/**
		 * Launcher whose fields each result code reads and updates.
		 */
		final DefaultApiLauncher launcher;
    	public MyResultReceiver(DefaultApiLauncher aLauncher, Handler handler) {
            super(handler);
            launcher = aLauncher;
        }

        /**
         * @see android.os.ResultReceiver#onReceiveResult(int, android.os.Bundle)
         */
        @Override
        protected void onReceiveResult(int a_ResultCode, Bundle a_ResultData)
        {
        	if (debugLogs){
        		Log.d(CoreConfig.TAG, "DefaultApiLauncher - onReceiveResult - a_ResultCode = "+a_ResultCode);
        	}
            // Codes 1 and 2 both start and bind; only 2 also registers the API receiver and
            // notifies at once, steps onServiceConnected otherwise performs once bound.
            switch (a_ResultCode)
            {
	            case 1:
	            {
	                launcher.startPingConnection();
	                break;
	            }
	            case 2:
	            {
	            	if (debugLogs) {
	                    Log.d(CoreConfig.TAG, "DefaultApiLauncher - manageServiceStarted");
	                }
	                launcher.startPingConnection();
	
	                if (debugLogs) {
	                    Log.d(CoreConfig.TAG, "DefaultApiLauncher - registerAPIReceiver");
	                }
	                // The action is built by DeviceServiceApi from the context and the name
	                // send_api_event; the null check and flag stop a second start result from
	                // registering twice.
	                if (launcher.apiReceiver == null && !launcher.apiReceiverRegistered) {
	                	launcher.apiReceiver = new APIReceiver(launcher);
	                    IntentFilter filter = new IntentFilter(DeviceServiceApi
	                            .getAction(launcher.context, "send_api_event"));
	                    launcher.context.registerReceiver(launcher.apiReceiver, filter);
	                    launcher.apiReceiverRegistered = true;
	                }
	                // Notifies only if nothing was sent since the last start and the map is
	                // non-empty, which needs onServiceConnected to have loaded classes.
	                if (!launcher.observersNotified && DefaultApiLauncher.launcherInstances!=null && DefaultApiLauncher.launcherInstances.size() > 0)
	                {
	                    launcher.notifyServiceStarted();
	                }
	            	break;
	            }
            // ---- Service stoped -----
	            case DeviceServiceApi.RECEIVER_RESULT_CODE_SERVICE_STOPPED:
	            {
	                if (debugLogs) {
	                    Log.d(CoreConfig.TAG, "DefaultApiLauncher - manageServiceStopped");
	                }
	                // Handled only while started; a second stop, or a stop before any start, does
	                // nothing.
	                if (!launcher.serviceStopped && launcher.serviceStarted) {
	                	launcher.serviceStarted = false;
	
	                    if (debugLogs) {
	                        Log.d(CoreConfig.TAG, "DefaultApiLauncher - unregisterAPIReceiver");
	                    }
	
	                    if (launcher.apiReceiver != null && launcher.apiReceiverRegistered) {
	                    	launcher.context.unregisterReceiver(launcher.apiReceiver);
	                    	launcher.apiReceiver = null;
	                    	launcher.apiReceiverRegistered = false;
	                    }
	
	                    if (debugLogs) {
	                        Log.d(CoreConfig.TAG, "DefaultApiLauncher - onServiceStopped");
	                    }
	
	                    // Observers are told before the APIs, the reverse of the start order; a
	                    // failing API is logged and skipped.
	                    launcher.serviceObservers.notifyServiceStopped();
	                    launcher.observersNotified = false;
	                    for (ApiInstanceKey liSubscriberKey: launcherInstances.keySet()) {
	               		 try{
	                    	ServiceObserver listServiceObserver = (ServiceObserver)launcherInstances.get(liSubscriberKey);
	
	                    	if (listServiceObserver != null){
	                    		listServiceObserver.onServiceStopped();
	                    	}
	               		 }catch(Exception im){
	               			 Log.e(CoreConfig.TAG, "DefaultApiLauncher - onReceiveResult - onReceive "+
	       							"ACTION_SEND_API_EVENT ApiException", im);
	               		 }
	               	    }

	                    if (launcher.pingConnection != null) {
	                    	launcher.pingConnection.stop();
	                    }
	                    // Clearing the map, count and singleton makes getInstance throw code 1
	                    // until the next createInstance constructs a fresh launcher.
	                    launcherInstances.clear();
	                    instanceCount = 0;
	                    instance = null;
	                }

	                break;
	            }
            }
        }
    }

    /**
     *  Handling connection with Service to manage lifecycle
     */
    static class ServicePingConnection implements ServiceConnection
    {
		final DefaultApiLauncher launcher;

		private ServicePingConnection(DefaultApiLauncher aLauncher) {
			launcher = aLauncher;
		}

		@Override
        public void onServiceConnected(ComponentName a_Name, IBinder a_Binder)
        {
            // Converts the binder to the AIDL interface used to ask the service which API classes
            // to load.
            IDeviceService demote = IDeviceService.Stub.asInterface(a_Binder);
            List<String> listTemp = null;

            if (CoreConfig.DEBUG)
                {Log.d(CoreConfig.TAG, "DefaultApiLauncher - onServiceConnected - "+
                        a_Name.getClassName());}

            final DefaultApiLauncher launcherConnected = this.launcher;
			try
            {
                if (a_Binder != null)
                {
                    if (demote != null)
                    {
                        listTemp = demote.getApiLauncherClasses();

                        // A null or empty list leaves previously loaded APIs in the map; a
                        // non-empty one replaces them all.
                        if (listTemp != null && listTemp.size()> 0)
                        {
                            // remove all the listener Instance
                        	launcherInstances.clear();

                            for (int i = 0; i < listTemp.size(); i++)
                            {
                            	if (debugLogs)
                            		Log.d(CoreConfig.TAG, "DefaultApiLauncher - onServiceConnected - Api launcher class "+listTemp.get(i));
                                if (!TextUtils.isEmpty(listTemp.get(i)))
                                {
                                    try
                                    {
                                    	// Each name must be a class with an accessible no-argument
                                    	// constructor; names that fail to load or instantiate are
                                    	// logged and skipped, and an object whose key equals an
                                    	// earlier one replaces it.
                                    	Class<?> llApiLauncherInstance = Class.forName(listTemp.get(i));
                                    	// A class not implementing IApiInstance throws
                                    	// ClassCastException, which these catches miss, so the
                                    	// outer catch logs it and the remaining steps of this
                                    	// method are skipped.
                                    	IApiInstance oLauncher = (IApiInstance)llApiLauncherInstance.newInstance();
										if (oLauncher != null){
											oLauncher.init(launcherConnected.context, launcherConnected.mode);
											launcherInstances.put(oLauncher.getKey(), oLauncher);
										}
                                    }
                                    catch (InstantiationException e)
                                    {
                                		Log.e(CoreConfig.TAG, "DefaultApiLauncher - " +
                                			"onServiceConnected - InstantiationException: "+e);
                                    }
                                    catch (IllegalAccessException e)
                                    {
                                		Log.e(CoreConfig.TAG, "DefaultApiLauncher - " +
                                			"onServiceConnected - IllegalAccessException: "+e);

                                    }
                                    catch (ClassNotFoundException e)
                                    {
                                		Log.e(CoreConfig.TAG, "DefaultApiLauncher - " +
                                			"onServiceConnected - The class '"+listTemp.get(i)+"' is not found: "+e);

                                    }
                                }
                            }
                            
                        }else{
                    		Log.e(CoreConfig.TAG, "DefaultApiLauncher - " +
                    			"onServiceConnected - NO API Launcher defined from service_factory!!!!!!! ");
                        }
                    }else{
                		Log.e(CoreConfig.TAG, "DefaultApiLauncher - " +
                			"onServiceConnected - _demoteServiceInterface null ");
                   }
                }else{
            		Log.e(CoreConfig.TAG, "DefaultApiLauncher - " +
                			"onServiceConnected - service null ");
                }
                
                if (debugLogs) {
                    Log.d(CoreConfig.TAG, "DefaultApiLauncher - manageServiceStarted");
                }
                // Runs even when the binder or list was missing; it does nothing if a start result
                // code already marked the service started.
                launcherConnected.startPingConnection();

                if (debugLogs) {
                    Log.d(CoreConfig.TAG, "DefaultApiLauncher - registerAPIReceiver");
                }
                // Same registration as for result code 2; whichever path runs first registers and
                // the other finds the flag set.
                if (launcherConnected.apiReceiver == null && !launcherConnected.apiReceiverRegistered) {
                	launcherConnected.apiReceiver = new APIReceiver(launcherConnected);
                    IntentFilter filter = new IntentFilter(DeviceServiceApi
                            .getAction(launcherConnected.context, "send_api_event"));
                    launcherConnected.context.registerReceiver(launcherConnected.apiReceiver, filter);
                    launcherConnected.apiReceiverRegistered = true;
                }
                if (!launcherConnected.observersNotified && DefaultApiLauncher.launcherInstances!=null && DefaultApiLauncher.launcherInstances.size() > 0)
                {
                	launcherConnected.notifyServiceStarted();
                }
            }catch (Exception im)
            {            	Log.e(CoreConfig.TAG, "DefaultApiLauncher - onServiceConnected - createInstance ", im);
            }
        }

            public final boolean start() {
            	if (debugLogs) {
            		Log.d(CoreConfig.TAG, "DefaultApiLauncher - start");
            	}
            	// Binds with this object as the connection, so onServiceConnected and
            	// onServiceDisconnected are called back here.
            	return DeviceServiceApi.bindService(launcher.context, this);

            }

            public final void stop() {
            	if (debugLogs) {
            		Log.d(CoreConfig.TAG, "DefaultApiLauncher - stop");
            	}
                // Unbinds with the same connection object start used.
                DeviceServiceApi.unbindService(launcher.context, this);
            }
            @Override
            public void onServiceDisconnected(ComponentName a_Name)
            {

                if (CoreConfig.DEBUG) {
                    Log.d(CoreConfig.TAG, "DefaultApiLauncher - onServiceDisconnected - "+
                            a_Name.getClassName());
                }
                if (debugLogs) {
                    Log.d(CoreConfig.TAG, "DefaultApiLauncher - manageServiceStopped");
                }
                // Same teardown as the stopped result code; because serviceStarted is cleared,
                // whichever of the two arrives second does nothing.
                if (!launcher.serviceStopped && launcher.serviceStarted) {
                    launcher.serviceStarted = false;

                    if (debugLogs) {
                        Log.d(CoreConfig.TAG, "DefaultApiLauncher - unregisterAPIReceiver");
                    }

                    if (launcher.apiReceiver != null && launcher.apiReceiverRegistered) {
                        launcher.context.unregisterReceiver(launcher.apiReceiver);
                        launcher.apiReceiver = null;
                        launcher.apiReceiverRegistered = false;
                    }

                    if (debugLogs) {
                        Log.d(CoreConfig.TAG, "DefaultApiLauncher - onServiceStopped");
                    }

                    launcher.serviceObservers.notifyServiceStopped();
                    launcher.observersNotified = false;
                    for (ApiInstanceKey liSubscriberKey: launcherInstances.keySet()) {
                 		 try{
                      	ServiceObserver listServiceObserver = (ServiceObserver)launcherInstances.get(liSubscriberKey);

                      	if (listServiceObserver != null){
                      		listServiceObserver.onServiceStopped();
                      	}
                 		 }catch(Exception im){
                 			 Log.e(CoreConfig.TAG, "DefaultApiLauncher - onReceiveResult - onReceive "+
         							"ACTION_SEND_API_EVENT ApiException", im);
                 		 }
                 	}

                    if (launcher.pingConnection != null) {
                        launcher.pingConnection.stop();
                    }
                    launcherInstances.clear();
                    instanceCount = 0;
                    instance = null;

                }

            }
    }


}
