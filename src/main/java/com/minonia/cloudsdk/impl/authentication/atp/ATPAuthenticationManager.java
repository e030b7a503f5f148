/*
 * Authenticates through an AtpHelper and keeps the signed-in session for the SDK. initialize
 * builds the configuration objects, two platforms, the token storage and the helper, and restores
 * a session from a stored access token. Each public asynchronous method starts one of the
 * ATPAuthenticationManager$N background tasks, which call back into checkParameters,
 * loadRepositories and refreshToken. The session is authenticationInfo, holding one access info
 * per repository id with "1" for the default repository, while tokens live in storage.
 * refreshToken lets only one refresh per id run at a time through pendingRequests, and clears
 * credentials on unauthorized, configuration or storage errors.
 */
package com.minonia.cloudsdk.impl.authentication.atp;

import android.content.Context;
import android.text.TextUtils;

import com.bridato.lcc.platform.Platform;
import com.bridato.lcc.platform.android.AndroidPlatformFactory;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.CloudSDKException.ErrorCode;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.EAuthenticationChallengeType;
import com.minonia.cloudsdk.api.authentication.EAuthenticationCodeKey;
import com.minonia.cloudsdk.api.authentication.EAuthenticationKey;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.authentication.IAuthenticationInfo;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager.IAuthenticationCallback;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager.IForgotPasswordCallback;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager.IRefreshTokenCallback;
import com.minonia.cloudsdk.api.authentication.IProvisioningInfo;
import com.minonia.cloudsdk.api.configuration.ConfigurationException;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.impl.PDStorageControllerFactory;
import com.minonia.cloudsdk.impl.authentication.AccessInfoImpl;
import com.minonia.cloudsdk.impl.authentication.AuthenticationInfoImpl;
import com.minonia.cloudsdk.impl.authentication.BAuthenticationManagerImpl;
import com.minonia.cloudsdk.impl.authentication.ProvisioningInfoImpl;
import com.minonia.cloudsdk.impl.authentication.atp.core.ATPOperationFactory;
import com.minonia.cloudsdk.impl.browsable.local.BPDGroupspaceItemListCursorShares;
import com.minonia.cloudsdk.impl.configuration.CloudSDKConfigurationManager;
import com.minonia.cloudsdk.impl.pdstorage.IPDStorageController;
import com.minonia.cloudsdk.impl.pdstorage.cloudshare.CloudShareControllerFactory;
import com.minonia.cloudsdk.impl.pdstorage.cloudshare.ICloudShareController;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFolderItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFolderKey;
import com.minonia.cloudsdk.impl.pdstorage.media.PDGroupspaceItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDGroupspaceKey;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.model.Repository;
import com.minonia.cloudsdk.utils.DeviceDetails;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ATPAuthenticationManager extends BAuthenticationManagerImpl implements IAuthenticationManager, IAuthenticationManagerEx {
    /**
     * Built in initialize as ATPAuthenticationManager$1 around this manager and handed to the
     * helper; nothing else here uses it.
     */
    private LcidChangeListener lcidChangeListener;
    /**
     * Makes the login calls and writes the resulting tokens into storage; checkParameters refuses
     * to run while it is null, and initialize sets it last.
     */
    protected AtpHelper helper;
    /**
     * Holds the access, context and refresh tokens, user uid, username and expiry; the background
     * tasks judge a login by whether a non-empty access token is found here afterwards.
     */
    protected AuthenticationStorage storage;

    /**
     * Non-null while signed in; checkAuthentication and getAccessInfo2 depend on it, and the
     * background tasks replace or clear it.
     */
    AuthenticationInfoImpl authenticationInfo;

    /**
     * Set only after a successful provision.
     */
    ProvisioningInfoImpl provisioningInfo = null;

    /**
     * Validates the parameters, the helper, the configuration and the environment before
     * an authentication operation. Errors are reported to the callback, or thrown if there is none.
     */
    static boolean checkParameters(ATPAuthenticationManager manager, Object parameter,
            IAuthenticationManager.IAuthenticationCallback callback) throws AuthenticationException {
        // Stays false on every failure path, including an environment error; it becomes true only
        // after all four checks pass.
        boolean bConfiguration = false;
        // clear obsolete authenticationInfo if needed
        manager.authenticationInfo = null;
        // The checks run in order parameter, helper, configuration, environment; the first failure
        // decides the error code.
        if (parameter == null) {
            if (callback == null) {
                throw new AuthenticationException(CloudSDKException.ErrorCode.INVALID_PARAMETER);
            }
            callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.INVALID_PARAMETER));
        } else if (manager.helper == null) {
            if (callback == null) {
                throw new AuthenticationException(CloudSDKException.ErrorCode.INVALID_PARAMETER);
            }
            callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.INVALID_PARAMETER));
        } else if (manager.configManager.getConfiguration() == null) {
            if (callback == null) {
                // Fills the status code and error code value positions with zero.
                throw new AuthenticationException(
                        CloudSDKException.ErrorCode.ERR_CLIENT_CONFIGURATION_MISSING,
                        0,
                        0,
                        "The Configuration is missing, please call retrieveConfig before any call of other API");
            }
            callback.onError(new AuthenticationException(
                    CloudSDKException.ErrorCode.ERR_CLIENT_CONFIGURATION_MISSING,
                    0,
                    0,
                    "The Configuration is missing, please call retrieveConfig before any call of other API"));
        } else {
            // With no shareObject, the environment is not checked.
            if (manager.shareObject != null) {
                CloudSDKException cse = manager.shareObject.checkEnvironment();
                if (cse != null) {
                    if (callback == null) {
                        throw new AuthenticationException(cse);
                    }
                    callback.onError(new AuthenticationException(cse));
                    return bConfiguration;
                }
            }
            bConfiguration = true;
        }
        return bConfiguration;
    }

    public ATPAuthenticationManager(Context context) {
        initialize(context);
    }
    
    @Override
    protected final void initialize(Context context) {
        // Runs first; the lines below read shareObject and log.
        super.initialize(context);
        authenticationInfo = null;

        // Created before the helper, which receives it.
        this.lcidChangeListener = new ATPAuthenticationManager$1(this);

        // The configuration manager must be a CloudSDKConfigurationManager, or the cast fails.
        this.configManager = (CloudSDKConfigurationManager) CloudSDK.getInstance().getConfigurationManager();

        // The global and local ATP configurations are built from the same configuration; each gets
        // its own platform and operation factory, and the helper receives both.
        GlobalAtpConfiguration globalATPConfiguration = new GlobalAtpConfiguration(configManager.getConfiguration(), this.log, this.shareObject.getClient());
        LocalAtpConfiguration localATPConfiguration = new LocalAtpConfiguration(configManager.getConfiguration(), this.log, this.shareObject.getClient());
        
        Platform globalPlatform = AndroidPlatformFactory.createPlatform(context, globalATPConfiguration);
        Platform localPlatform = AndroidPlatformFactory.createPlatform(context, localATPConfiguration);

        // Created before the stored-token check below, which reads it.
        this.storage = new AuthenticationStorage(context.getResources(), this.shareObject.getPreferenceManager(), this.log);

        // A stored access token restores the session: authenticationInfo from the stored uid,
        // context token and username, default access info under "1", and groupspaces loaded on a
        // background task. That task starts before helper is set, but addGroupspaceRepositories
        // does not use the helper.
        if (!TextUtils.isEmpty(this.storage.getAccessToken())) {
            this.authenticationInfo = new AuthenticationInfoImpl(this.storage.getDvUserUid(), this.storage.getContextToken(), this.storage.getUsername());
            createDefaultAccessInfo();
            new ATPAuthenticationManager$9(this).execute(new String[0]);
        }

        // Gets the storage and listener built above, so those must exist first.
        this.helper = new DefaultAtpHelper(this.configManager.getConfiguration(), this.configManager.getClientConfiguration(), this.log, 
                new ATPOperationFactory(globalPlatform, globalATPConfiguration),
                new ATPOperationFactory(localPlatform, localATPConfiguration),
                this.lcidChangeListener,
                this.storage,
                shareObject.getMaintenanceMode());
    }
    
    @Override
    public void provision(final IProvisioningInfo info, final IAuthenticationManager.IAuthenticationCallback callback) {
        // Returns at once; the outcome arrives through the callback from the background task, and
        // the empty argument array is ignored.
        new ATPAuthenticationManager$2(this, info, callback).execute(new String[0]);
    }

    @Override
    public void authenticate(final EAuthenticationKey key, final String keyValue, final String password, final IAuthenticationManager.IAuthenticationCallback callback) {
        // Passes password before keyValue, matching the task's constructor.
        new ATPAuthenticationManager$3(this, key, password, keyValue, callback).execute(new String[0]);
    }

    @Override
    public void refreshAccessToken(final IAuthenticationManager.IRefreshTokenCallback callback) {
        new ATPAuthenticationManager$4(this, callback).execute(new String[0]);
    }
    
    /**
     * Shared by every refreshToken caller; the field initializer runs before the constructor calls
     * initialize.
     */
    private final ATPAuthenticationManager$AtomicBooleanMap pendingRequests = new ATPAuthenticationManager$AtomicBooleanMap(this);
    
    /**
     * Runs refreshToken on the caller's thread, unlike refreshAccessToken; the result is both
     * reported to the callback and returned as true or false.
     */
    @Override
    public final boolean refreshAccessTokenEx(final String accessInfoId, boolean bBlocking,
            final IAuthenticationManager.IRefreshTokenCallback callback) {
        
        try {
              String  token = refreshToken(accessInfoId);
              if (callback != null) {
                  callback.onSuccess(token);
              }
              return true;
          } catch (AuthenticationException e) {
              if (callback != null) {
                  callback.onError(e);
              }
              return false;
          }
    }
    
    @Override
    public final void checkAuthentication() throws AuthenticationException {
        
        // Problems are reported only by throwing; a normal return means every check passed or was
        // skipped.
        if (authenticationInfo == null) {
            throw new AuthenticationException(CloudSDKException.ErrorCode.OPERATION_UNAUTHORIZED);
        }
        
      CloudSDKException cse = shareObject.checkEnvironment();
      if (cse != null) {
          throw new AuthenticationException(cse);
      }

        // if the refresh token operation is currently in progress in another
        // thread, no need to call it twice
        boolean bInProgress = storage.isRefreshInProgress();

        boolean bDvUserUid;
        boolean bContextToken;
        boolean bToken;
        boolean bTokenExpired;
        boolean bConfiguration;

        String theToken = storage.getAccessToken();

        bDvUserUid = !TextUtils.isEmpty(storage.getDvUserUid());
        bContextToken = !TextUtils.isEmpty(storage.getContextToken());
        bToken = (!TextUtils.isEmpty(theToken));
        // An empty token is never tested for expiry, since bToken being false already rules it
        // out.
        bTokenExpired = bToken ? storage.isAccessTokenExpired(theToken) : false;

        // Needs a non-null configuration; an empty storage URL counts as unconfigured.
        bConfiguration = !(TextUtils.isEmpty(configManager.getConfiguration().getStorageUrl()));

        if (!bConfiguration) {
            throw new AuthenticationException(CloudSDKException.ErrorCode.INVALID_PARAMETER);
        }

          // While a refresh runs elsewhere, the method returns without refreshing or throwing.
          if (!bInProgress) {
              // Example: with a uid and an unexpired token, nothing is refreshed; with an expired
              // token but a context token, the configuration is reloaded and the token refreshed;
              // with an expired token and no context token, OPERATION_UNAUTHORIZED is thrown.
              if (bConfiguration && bDvUserUid && bToken && !bTokenExpired) {
                  // only clears the interrupted flag of the thread
                  Thread.interrupted();
              } else if (bContextToken) {
                  configManager.getConfiguration().reload();
                  // Reading the flag also clears it; an interrupted thread skips the refresh and
                  // returns normally with the flag cleared.
                  boolean interrupted = Thread.interrupted();

                  if (!interrupted) {
                      try {
                          this.refreshToken("1");
                      } catch (AuthenticationException ee) {
                          // OPERATION_INTERRUPTED, which comes from a wait on another thread's
                          // refresh, is swallowed; other errors propagate.
                          if (ee.getCode() != CloudSDKException.ErrorCode.OPERATION_INTERRUPTED) {
                              throw ee;
                          }
                      }
                }

            } else {
                // There is no valid token and no context token to renew it with.
                throw new AuthenticationException(CloudSDKException.ErrorCode.OPERATION_UNAUTHORIZED);
            }
        }
    }

    @Override
    public void logout(final IAuthenticationManager.IAuthenticationCallback callback) {
        new ATPAuthenticationManager$5(this, callback).execute(new String[0]);
    }


    @Override
    public void forgotPassword(final EAuthenticationKey lcidOrEmailOrMdn, final String value, final IAuthenticationManager.IForgotPasswordCallback callback) {
        // Only value is passed on; the key type is not used.
        new ATPAuthenticationManager$6(this, value, callback).execute(new String[0]);
    }

    @Override
    public void resetPassword(final EAuthenticationChallengeType challengeType, final String value, final IAuthenticationManager.IAuthenticationCallback callback) {
        // Only value is passed on; the challenge type is not used.
        new ATPAuthenticationManager$7(this, value, callback).execute(new String[0]);
    }

    @Override
    public void updatePassword(final EAuthenticationCodeKey authenticationCodeKey, 
            final String username, final String lastPassword, final String pinOrPassword,
            final String accountID, final IAuthenticationManager.IAuthenticationCallback callback) {
        // authenticationCodeKey is not used; pinOrPassword becomes the task's newPassword.
        new ATPAuthenticationManager$8(this, username, callback, lastPassword, accountID, pinOrPassword).execute(new String[0]);
    }

    @Override
    public IAuthenticationInfo getAuthenticationInfo() {
        // Null when signed out.
        return this.authenticationInfo;
    }
    
    @Override
    public IProvisioningInfo createProvisionInfo(String connectorTrackingId, String username, String accountName, 
            String accountCode, String accountPassword, Map<String,String> lineInfo) {
    	
        // Returns the implementation type that provision's task casts to.
        return new ProvisioningInfoImpl(connectorTrackingId, username,  accountName, 
        		 accountCode,  accountPassword, lineInfo);
    }


    /**
     * Builds the access info for id "1", named after the default repository and carrying the
     * stored user uid, access token and expiry, and adds it to authenticationInfo, which must not
     * be null.
     */
    private AccessInfoImpl createDefaultAccessInfo() {
        AccessInfoImpl accessInfo = new AccessInfoImpl(this.configManager.getConfiguration().getDefaultRepositoryName(), "1",
                new Date(), false, this.storage.getDvUserUid());

        accessInfo.setAccessToken(storage.getAccessToken());

        // Date reads the stored expiry time as epoch milliseconds.
        accessInfo.setAccessTokenExpirationDate(new Date(storage.getExpirationTime()));

        authenticationInfo.addAccessInfo(accessInfo);
        return accessInfo;
    }
    
    @Override
    public final void setAccessInfo(IAccessInfo accessInfo){
    	// Requires a session; with authenticationInfo null this fails with NullPointerException.
    	this.authenticationInfo.addAccessInfo(accessInfo);
    }

    /**
     * Lists groupspace shares and adds an access info, both to the vault cache and to
     * authenticationInfo, for each one the server gives a token for. NullPointerException and
     * PDStorageManagerException are wrapped in CloudSDKException, and the share cursor is always
     * closed.
     */
    final void addGroupspaceRepositories() throws CloudSDKException {
        BPDGroupspaceItemListCursorShares shares = null;
        try {

            ICloudShareController cloudShareController = CloudShareControllerFactory.create(
                    context, log, shareObject);
            try {
                shares = new BPDGroupspaceItemListCursorShares();
                // Asks for items of type "groupspace" with null for the other two arguments; the
                // cursor then yields PDGroupspaceItem objects until next returns null.
                shares.setItems(cloudShareController.getItems(null, "groupspace", null));

                ICloudShareController myCloudShareController = CloudShareControllerFactory.create(
                        context, log, shareObject);

                for (PDGroupspaceItem groupspace = (PDGroupspaceItem) shares.next(); groupspace != null; groupspace = (PDGroupspaceItem) shares.next()) {

                    String token = myCloudShareController.getGroupspaceToken(groupspace);
                    // Groupspaces with no token get no access info.
                    if (!TextUtils.isEmpty(token)) {
                        
                            String groupspaceOwner = getAuthenticationInfo().getUserid();
                            // Example: owner uid "a" on a groupspace the user does not own gives
                            // owner "a"; an owned groupspace, or an empty owner uid, keeps the
                            // current user's id.
                            if(!TextUtils.isEmpty(groupspace.getGroupspaceOwner().getUid()) && !groupspace.isOwner()){
                                groupspaceOwner = groupspace.getGroupspaceOwner().getUid();
                            }
                            // Keyed by the groupspace's repository id, with the shared expiry and
                            // refresh token from storage.
                            AccessInfoImpl accessInfo = new AccessInfoImpl(groupspace.getName(),
                                    ((PDGroupspaceKey) groupspace.getKey()).getRepositoryId(), token,
                                    new Date(storage.getExpirationTime()), storage.getRefreshToken(), 
                                    groupspaceOwner,
                                    true);
                            
                            accessInfo.setMine(groupspace.isOwner());

                            shareObject.getVaultCache().addAccessInfo(accessInfo);

                            authenticationInfo.addAccessInfo(accessInfo);
                    }
                }
                
            } catch (NullPointerException ne) {
                // Wrapping lets callers catch it as a CloudSDKException.
                throw new CloudSDKException(ne);
            } catch (PDStorageManagerException ke) {
                throw new CloudSDKException(ke);
            }

        } finally {
            if (shares != null) {
                shares.close();
            }
        }

    }

    /**
     * Rebuilds the repository access infos. The default access info is added first and used for
     * the requests. Each server repository is added under its name, except the default one, which
     * takes id "1" and replaces the initial entry. A device folder and the groupspaces are added
     * when the flags ask for them.
     */
    final void loadRepositories(boolean bLoadShares, boolean bCreateFolder) throws CloudSDKException {

        AccessInfoImpl myAccessInfo = createDefaultAccessInfo();

        IPDStorageController pdStorageController = PDStorageControllerFactory.create(context);

        List<Repository> repositories;
        try {
            repositories = pdStorageController.getRepositories(myAccessInfo, false);
            if (repositories != null && !repositories.isEmpty()) {
                for (Repository repository : repositories) {

                    String id = repository.name;

                    // Example: default name "Main" and repositories "main" and "Photos" give ids
                    // "1" and "Photos", since the match ignores case.
                    if (configManager.getConfiguration().getDefaultRepositoryName().equalsIgnoreCase(repository.name)) {
                        id = "1";
                        // Removes the provisional entry so that the server's default repository
                        // takes its place.
                        this.authenticationInfo.removeAccessInfo(myAccessInfo);
                    }

                    authenticationInfo.addAccessInfo(new AccessInfoImpl(repository.name, 
                            id, this.storage.getAccessToken(), new Date(storage.getExpirationTime()),
                                    this.storage.getRefreshToken(), authenticationInfo.getUserid(), false));
                }

                // Only synced when the server returned at least one repository.
                pdStorageController.syncRepositories(myAccessInfo, false);
            }

            if (bCreateFolder) {
                // A folder named after the device, tagged DeviceType Mobile and the device id, is
                // created under the root only when the automatic folder preference is on and
                // findFolder returns non-null.
                if (CloudSDK.getInstance().getPreference().getRepoFolderAuto() && 
                        pdStorageController.findFolder(null, null, myAccessInfo, false) != null) {
                    HashMap<String, String> clientAttributes = new HashMap<String, String>();
                    DeviceDetails deviceDetails = new DeviceDetails(context, log);
                    clientAttributes.put("DeviceType", "Mobile");
                    clientAttributes.put("deviceIdentifier", deviceDetails.getDeviceId());

                    PDFolderItem folderItem = new PDFolderItem(new PDFolderKey(deviceDetails
                            .getDeviceName()));
                    folderItem.setClientAttributes(clientAttributes);
                    pdStorageController.createFolder(folderItem, PDFolderKey.getRoot(), null, myAccessInfo,
                            false);
                }
            }

        } catch (NullPointerException ne) {
            throw new CloudSDKException(ne);
        } catch (PDStorageManagerException ke) {
            throw new CloudSDKException(ke);
        }

        // Groupspaces load outside the try, so their CloudSDKException reaches the caller
        // unwrapped.
        if (bLoadShares) {
            addGroupspaceRepositories();
        }
    }

    @Override
    public final IAccessInfo getAccessInfo2(String vaultId) throws PDStorageManagerException {
        final String id;
        // Example: null or the default repository's id map to "1"; "Photos" stays "Photos".
        if (vaultId == null || shareObject.isDefaultRepository(vaultId)) {
            id = "1";
        } else {
            id = vaultId;
        }
        
        if (this.getAuthenticationInfo() != null) {
            IAccessInfo accessInfo = this.getAuthenticationInfo().getAccessInfo(id);
            if (accessInfo != null) {
                return accessInfo;
            }
        }

        // Also thrown when nobody is signed in.
        throw new PDStorageManagerException(CloudSDKException.ErrorCode.INVALID_ACCESS_INFO,
                String.format("no access information found for the repository '%s'", vaultId));
    }

    @Override
    public final String getAccessToken(String vaultId) throws PDStorageManagerException {
        IAccessInfo accessInfo = this.getAccessInfo2(vaultId);
        return accessInfo.getAccessToken();
    }

    @Override
    public final String getOwner(String vaultId) throws PDStorageManagerException {
        final String owner;
        IAccessInfo accessInfo = this.getAccessInfo2(vaultId);
        owner = accessInfo.getOwner();
        // An empty owner falls back to the current user's id; getAccessInfo2 only returns when a
        // session is present.
        if (TextUtils.isEmpty(owner)) {
            return getAuthenticationInfo().getUserid();
        }
        return owner;

    }

    @Override
    public final void setAccessToken(String accessToken) {
        // Ignored when storage has not been created.
        if (this.storage != null) {
            this.storage.saveAccessToken(accessToken);
        }
    }
    
    /**
     * Renews the access token for a repository id, with one run per id. The caller that wins
     * tryLock performs the refresh and completes the entry; the others wait, then return the
     * stored token or throw the recorded error.
     */
    final String refreshToken(String vaultId) throws AuthenticationException {

             // Null means the default repository, id "1".
             final String id = vaultId == null ? "1" : vaultId;
             CloudSDKException.ErrorCode errorCode = null;
              
            if (pendingRequests.tryLock(id)){
              try {
                  final boolean isGroupspace;
                  // Id "1" is never a groupspace; any other id must have an access info, whose
                  // isGroupspace flag picks the branch below.
                  if (id  == null || "1".equalsIgnoreCase(id)){
                      isGroupspace = false;
                  } else {
                      AccessInfoImpl accessInfo = (AccessInfoImpl) this.getAccessInfo2(id);
                      if (accessInfo == null) {
                        throw new PDStorageManagerException(CloudSDKException.ErrorCode.INVALID_ACCESS_INFO,
                                String.format("accessinfo not found '%s'", id));
                      }
                      
                      isGroupspace = accessInfo.isGroupspace();
                  }
                  
                  
                  // Up to two attempts; only AtpLoginFailedException, or a login that leaves no
                  // token, leads to the second. Example: the first login fails and the second
                  // succeeds, so the token is returned; if both fail, OPERATION_FAILED is thrown.
                  for (int i = 0 ; i < 2 ; i++){
                      try {
                      if (!isGroupspace){
                        if (this.storage != null){
                            storage.getContextToken();
                        }
                        // A missing context token ends the refresh at once; errorCode is set
                        // before throwing so waiting callers see it too.
                        if ((this.storage == null) || (TextUtils.isEmpty(storage.getContextToken()))) {
                            errorCode = CloudSDKException.ErrorCode.INVALID_PARAMETER;
                            throw new AuthenticationException(CloudSDKException.ErrorCode.INVALID_PARAMETER);
                        }
                        
                        // Writes the new tokens into storage; the check below reads them back.
                        this.helper.loginWithToken(storage.getDvUserUid(),
                                storage.getContextToken());
                        
                        if (!(TextUtils.isEmpty(storage.getAccessToken()))){
                            
                            // An existing session object is updated in place, so holders of it see
                            // the new values.
                            if (this.authenticationInfo != null) {
                                this.authenticationInfo.update(storage.getDvUserUid(), storage.getContextToken(),
                                        storage.getUsername());
                            } else {
                                this.authenticationInfo = new AuthenticationInfoImpl(
                                        storage.getDvUserUid(), storage.getContextToken(),
                                        storage.getUsername());
                            }
                            try {
                                // Reloads repositories without shares or the device folder.
                                this.loadRepositories(false, false);
                                this.configManager.getConfiguration().onRepositoriesLoaded();
                            } catch (CloudSDKException ke) {
                                // the token is refreshed even if the repositories could not be reloaded
                            }
                            
                            return storage.getAccessToken();
                            
                        }
                      } else {
                          AccessInfoImpl myAccessInfo = (AccessInfoImpl)this.getAccessInfo2(id);
                          if (myAccessInfo != null){
                              // A groupspace token is renewed through its own access info.
                              myAccessInfo.refreshAccessToken(null);
                              
                              return myAccessInfo.getAccessToken();
                          }
                      }
                      } catch (AtpExceptions.AtpLoginFailedException lfe) {
                          // retried on the next iteration
                      }
                  }
                  // Set before throwing so the finally block hands the code to waiting callers.
                  errorCode = CloudSDKException.ErrorCode.OPERATION_FAILED;
                  throw new AuthenticationException(CloudSDKException.ErrorCode.OPERATION_FAILED);
              } catch  (AtpExceptions.AtpLoginUnauthorizedException upe) {
                  // Unauthorized, configuration and storage failures all clear the stored
                  // credentials and map to OPERATION_UNAUTHORIZED.
                  clearCredentials();
                  errorCode = CloudSDKException.ErrorCode.OPERATION_UNAUTHORIZED;
                  throw new AuthenticationException(CloudSDKException.ErrorCode.OPERATION_UNAUTHORIZED);
            } catch (ConfigurationException ce) {
                    clearCredentials();
             
                   errorCode = CloudSDKException.ErrorCode.OPERATION_UNAUTHORIZED;
                    throw new AuthenticationException(CloudSDKException.ErrorCode.OPERATION_UNAUTHORIZED); 
            } catch (PDStorageManagerException ke) {
                    clearCredentials();
             
                   errorCode = CloudSDKException.ErrorCode.OPERATION_UNAUTHORIZED;
                    throw new AuthenticationException(CloudSDKException.ErrorCode.OPERATION_UNAUTHORIZED); 
            } finally {
                // Always runs for the winning caller, releasing the id and waking waiters;
                // errorCode stays null on success.
                pendingRequests.complete(id, errorCode);
            }
           } 
            
            // Only callers that lost tryLock get here, because the winner returns or throws inside
            // the try.
            try {
                ATPAuthenticationManager$AtomicResult result = pendingRequests.awaitResult(id);
                // A null result means the refresh finished before the lookup, and it is treated as
                // success.
                if (result != null) {
                    if (result.errorCode != null) {
                        throw new AuthenticationException(result.errorCode);
                    }
                }
            } catch (InterruptedException e) {
                // An interrupted wait becomes OPERATION_INTERRUPTED, which checkAuthentication
                // ignores.
                throw new AuthenticationException(CloudSDKException.ErrorCode.OPERATION_INTERRUPTED); 
            }
            
            // Waiters return the token that the winning caller stored.
            return storage.getAccessToken();
    }
    
    /**
     * Empties the access and context tokens in storage and in the session, keeping the user uid
     * and username, and drops every access info, so getAccessInfo2 throws for each id until
     * repositories are loaded again.
     */
    private void clearCredentials() {
        storage.setAccessToken("");
        storage.setContextToken("");
        if (this.authenticationInfo != null) {
            this.authenticationInfo.update(storage.getDvUserUid(), "", storage.getUsername());
            this.authenticationInfo.clearAccessInfos();
        }
    }

}
