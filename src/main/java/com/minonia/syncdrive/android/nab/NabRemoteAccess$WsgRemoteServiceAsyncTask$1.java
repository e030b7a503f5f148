/*
 * Wraps a caller's handler while a token is refreshed. A failed login goes to that handler. A
 * successful login reruns the task's own action and extras through makeServiceCall with the same
 * handler.
 */
package com.minonia.syncdrive.android.nab;

import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;

import java.util.Map;

class NabRemoteAccess$WsgRemoteServiceAsyncTask$1
  implements NabResultHandler
{
  final NabRemoteAccess$WsgRemoteServiceAsyncTask task;
  final NabResultHandler handler;

  NabRemoteAccess$WsgRemoteServiceAsyncTask$1(NabRemoteAccess$WsgRemoteServiceAsyncTask task, NabResultHandler handler)
  {
    this.task = task;
    this.handler = handler;
  }
  
  @Override
  public void onNabCallFail(NabException exception)
  {
    // The exception passed on is the login's, not one from the original command.
    this.task.notifyHandlerFailure(this.handler, exception);
  }
  
  @Override
  public void onNabCallSuccess(NabActions actions, Map<String, Object> map)
  {
    // token refreshed, redo the command
    this.task.remoteAccess.makeServiceCall(this.task.action, this.task.extras, this.handler);
  }
}
