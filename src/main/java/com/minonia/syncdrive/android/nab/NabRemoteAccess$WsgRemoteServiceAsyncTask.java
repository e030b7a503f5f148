/*
 * Runs one remote request for NabRemoteAccess and turns its outcome into handler calls. The
 * requests cover accounts, activity, endpoints, groups, contacts, snapshots, shared contacts and
 * the push token. runServiceCall asks checkPreconditions first and sends a request only when that
 * returns null, passing this task to the remote accessor as the result handler. onEnd handles
 * result code 7 by logging in again through the manager, with NabRemoteAccess.tokenRefreshCount
 * capping the retries across tasks. For REFRESH_ACTIVITY it stores and persists the returned
 * activities, and finish runs on every path.
 */
package com.minonia.syncdrive.android.nab;

import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.minonia.syncdrive.android.nab.api.OperationResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class NabRemoteAccess$WsgRemoteServiceAsyncTask
  extends WsgServiceAsyncTask
{
  /**
   * Owner whose log, manager, activities and tokenRefreshCount this task uses, and through which a
   * retry reruns the command.
   */
  final NabRemoteAccess remoteAccess;
  
  public NabRemoteAccess$WsgRemoteServiceAsyncTask(NabRemoteAccess access, NabActions actions, Map<String, Object> map, NabResultHandler handler)
  {
    super(access.log, actions, map, handler, access.manager);
    this.remoteAccess = access;
  }
  
  @Override
  protected final OperationResult runServiceCall()
  {
    // A non-null result from checkPreconditions is returned as it is, and no request is sent.
    OperationResult result = checkPreconditions();
    if (result == null)
    {
      try
      {
        // Each case passes this task as the callback and leaves result null, so outcomes arrive
        // through the callback rather than the return value.
        switch (this.action)
        {
        case GET_REMOTE_ACCOUNTS:
          this.proxy.getRemoteAccessor().getRemoteAccounts(this);
          break;
        case REFRESH_ACTIVITY:
          this.proxy.getRemoteAccessor().refreshActivity(this);
          break;
        case GET_ACCOUNT_SUMMARY:
          this.proxy.getRemoteAccessor().getAccountSummary(this);
          break;
        case UPDATEACCOUNT:
          // The extras keys and types read here must match what the caller stored; a value of
          // another type throws ClassCastException at the cast.
          this.proxy.getRemoteAccessor().updateAccount((String) this.extras.get("email"), this);
          break;
        case GET_END_POINT_DETAIL:
          this.proxy.getRemoteAccessor().getEndpoints(this);
          break;
        case DELETE_END_POINT_DETAIL:
          this.proxy.getRemoteAccessor().deleteEndpoint((String) this.extras.get("endpointId"), this);
          break;
        case ADD_GROUPS:
          this.proxy.getRemoteAccessor().addGroup((String) this.extras.get("param_group_name"),
              (String) this.extras.get("param_addressbook_account_name"), (List) this.extras.get("param_contact_ids"), this);
          break;
        case ADD_GROUP_CONTACT:
          this.proxy.getRemoteAccessor().addGroupContacts((Map) this.extras.get("param_group_contact_association"), this);
          break;
        case DELETE_GROUPS:
          // Reads the same key as ADD_GROUP_CONTACT, but as a List instead of a Map.
          this.proxy.getRemoteAccessor().deleteGroups((List) this.extras.get("param_group_contact_association"), this);
          break;
        case GET_CLOUD_CONTACTS:
          // Boolean.TRUE.equals treats a missing or non-Boolean flag as false.
          this.proxy.getRemoteAccessor().refreshContacts(Boolean.TRUE.equals(this.extras.get("group_feature_check")), this);
          break;
        case MODIFY_CLOUD_CONTACT:
          this.proxy.getRemoteAccessor().modifyContacts((List) this.extras.get("param_contacts_list"), this);
          break;
        case SNAPSHOT:
          // A plain snapshot passes -1 as the position.
          this.proxy.getRemoteAccessor().snapshot(-1, this);
          break;
        // The Integer stored under length picks an index in the dayPosition list; for example, a
        // list [3, 7, 12] with length 1 sends 7.
        case ADD_ALL_SNAPSHOTS:
          // undoes the restore made within the days of the chosen history row
          this.proxy.getRemoteAccessor().snapshot((Integer) ((List) this.extras.get("dayPosition")).get((Integer) this.extras.get("length")), this);
          break;
        case DOWNLOAD_SHARED_CONTACTS:
          this.proxy.getRemoteAccessor().downloadSharedContacts(this.extras, this);
          break;
        case GET_SHARED_CONTACT_OR_GROUP:
          this.proxy.getRemoteAccessor().getSharedContactOrGroup(this.extras, this);
          break;
        case SET_PUSH_TOKEN:
          this.proxy.getRemoteAccessor().setPushToken((String) this.extras.get("token"), this);
          break;
        // Unknown actions send nothing and return null.
        default:
          break;
        }
      }
      catch (NabException e)
      {
        // Without a handler, a NabException from the accessor is dropped.
        if (hasHandler()) {
          notifyFailure(e);
        }
      }
    }
    return result;
  }
  
  @Override
  public void onEnd(OperationResult result)
  {
    try
    {
      // A null result produces no callback, only finish.
      if (result != null)
      {
        // token expired: log in again and redo the command, at most 3 times
        if (result.getResultCode() == 7)
        {
          // Example: the third code 7 in a row brings the count to 3, which is at most 3, so it
          // logs in again; the fourth brings it to 4, resets it to 0 and fails with code 7.
          remoteAccess.tokenRefreshCount = (1 + remoteAccess.tokenRefreshCount);
          if (remoteAccess.tokenRefreshCount <= 3)
          {
            // With no handler, no retry wrapper is built, so nothing in this class reruns the
            // command after the login.
            NabRemoteAccess$WsgRemoteServiceAsyncTask$1 retryHandler = null;
            if (hasHandler())
            {
              NabResultHandler handler = getHandler();
              retryHandler = new NabRemoteAccess$WsgRemoteServiceAsyncTask$1(this, handler);
            }
            // Returning skips the handler call here; the finally block still runs finish.
            remoteAccess.manager.loginAsync(this.extras, retryHandler, false);
            return;
          }
          remoteAccess.tokenRefreshCount = 0;
          if (!hasHandler()) {
            return;
          }
          notifyFailure(new NabException(result.getResultCode()));
          return;
        }
        // Any result other than 7 ends the streak of expiries.
        remoteAccess.tokenRefreshCount = 0;
        if (hasHandler()) {
          switch (this.action)
          {
          case REFRESH_ACTIVITY:
            // Activities are replaced only when the code is 0 and data is present; code 0 with
            // null data is reported as a failure with code 0.
            if ((result.getResultCode() == 0) && (result.getData() != null))
            {
              remoteAccess.activities = ((Map) result.getData());
              try
              {
                remoteAccess.saveActivities();
              }
              catch (IOException e)
              {
                // activities are kept in memory only
              }
              // Activity success hands the data map itself to the handler, not the result's
              // extras.
              notifySuccess(this.action, (HashMap) result.getData());
              break;
            }
            notifyFailure(new NabException(result.getResultCode()));
            break;
          default: 
            if (result.getResultCode() == 0)
            {
              // Other actions hand result.getExtras() to the handler.
              notifySuccess(this.action, result.getExtras());
              break;
            }
            notifyFailure(new NabException(result.getResultCode()));
            break;
          }
        }
      }
    }
    catch (Exception e)
    {
      // ignored
    }
    finally
    {
      // finish runs on every path, including the early returns of the retry branch and any
      // swallowed exception.
      finish();
    }
  }
}
