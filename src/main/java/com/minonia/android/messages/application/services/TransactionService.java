/*
 * Runs MMS transactions on a background HandlerThread that onCreate starts and binds the handler
 * to. onStartCommand posts each non-null intent to the handler with its start id. The handler
 * calls startTransaction, which wraps the intent extras in a TransactionBundle and posts a second
 * message, and the handler then builds and processes the transaction. When a transaction reports
 * to update, it is dropped from m_activeTransactions, a completion broadcast is sent, and its
 * start id is stopped. m_activeTransactions is shared with the handler and changed only while
 * holding its own lock.
 */
package com.minonia.android.messages.application.services;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.minonia.android.dagger.tools.InjectedService;
import com.minonia.android.messages.application.MessagingNotification;
import com.minonia.android.messages.application.android.transaction.Observable;
import com.minonia.android.messages.application.android.transaction.Observer;
import com.minonia.android.messages.application.android.transaction.Transaction;
import com.minonia.android.messages.application.android.transaction.TransactionBundle;
import com.minonia.android.messages.application.android.transaction.TransactionState;

import java.util.ArrayList;

/**
 * Transaction service - implementation class responsible for performing MMS transactions.
 */
public class TransactionService extends InjectedService implements Observer {

  /** The m notification. */
  private MessagingNotification m_notification;

  /** The m looper. */
  private Looper m_looper;

  /** The m service handler. */
  private TransactionService$ServiceHandler m_serviceHandler;

  /** Currently running transactions. */
  final ArrayList<Transaction> m_activeTransactions = new ArrayList<Transaction>();

  /** Queue of parallel transactions. */
  final ArrayList<Transaction> m_queuedTransactions = new ArrayList<Transaction>();

  /*
   * (non-Javadoc)
   * @see android.app.Service#onBind(android.content.Intent)
   */
  @Override
  public IBinder onBind(Intent intent) {
    // Returning null means the service cannot be bound; it is driven only through start intents.
    return null;
  }

  /*
   * (non-Javadoc)
   * @see android.app.Service#onCreate()
   */
  @Override
  public void onCreate() {
    super.onCreate();

    this.m_notification = new MessagingNotification(getApplicationContext());

    // Work runs on a separate looper so onStartCommand, which runs on the main thread, returns at
    // once.
    final HandlerThread thread = new HandlerThread("TransactionService");
    thread.start();

    // getLooper blocks until the thread has prepared its looper, so the handler below always gets
    // a live one.
    this.m_looper = thread.getLooper();

    this.m_serviceHandler = new TransactionService$ServiceHandler(this, this.m_looper);
  }

  /*
   * (non-Javadoc)
   * @see android.app.Service#onDestroy()
   */
  @Override
  public void onDestroy() {
    // EVENT_QUIT is queued behind any pending messages, so those are handled before the looper
    // quits.
    this.m_serviceHandler.sendEmptyMessage(TransactionService$ServiceHandler.EVENT_QUIT);
  }

  /* (non-Javadoc)
   * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent is ignored and no message is posted for it.
    if (intent != null) {
      final Message message = this.m_serviceHandler.obtainMessage(TransactionService$ServiceHandler.EVENT_TRANSACTION_REQUEST);
      // The start id rides in arg1 so the handler, and later update, can pass it to stopSelf(int).
      message.arg1 = startId;
      message.obj = intent;
      this.m_serviceHandler.sendMessage(message);
    }

    // START_NOT_STICKY: if the process is killed, the system does not restart the service for
    // these starts.
    return Service.START_NOT_STICKY;

  }

  /**
   * Handle incoming transaction requests.
   *
   * @param intent
   *          the intent
   * @param startId
   *          the start id
   */
  public final void startTransaction(Intent intent, int startId) {
    // Runs on the handler thread and re-posts the request as EVENT_NEW_TRANSACTION rather than
    // building the transaction inline.
    final TransactionBundle args = new TransactionBundle(intent.getExtras());

    final Message message = this.m_serviceHandler.obtainMessage(TransactionService$ServiceHandler.EVENT_NEW_TRANSACTION);
    message.arg1 = startId;
    message.obj = args;
    this.m_serviceHandler.sendMessage(message);
  }

  /**
   * Called when a transaction is complete.
   *
   * @param observable
   *          the observable
   */
  @Override
  public final void update(Observable observable) {

    // The observable must be a Transaction; any other type fails this cast.
    final Transaction completedTxn = (Transaction) observable;
    final int serviceStartId = completedTxn.getServiceId();

    try {
      synchronized (this.m_activeTransactions) {
        // Uses the same lock the handler holds while checking for equivalents and adding.
        this.m_activeTransactions.remove(completedTxn);
      }

      final Intent intent = new Intent("android.intent.action.TRANSACTION_COMPLETED_ACTION");
      final TransactionState state = completedTxn.getState();
      final int result = state.getState();
      intent.putExtra("state", result);
      // State 1 adds the content uri and shows a new-MMS notification; any other state only
      // broadcasts the state value.
      switch (result) {
      case 1:
        intent.putExtra("uri", state.getContentUri());

        this.m_notification.showNewMmsNotification(state.getContentUri());
        break;

      default:
        break;
      }

      this.sendBroadcast(intent);

    } finally {
      // The finally block makes detach and stopSelf run even if the notification or broadcast
      // throws.
      completedTxn.detach(this);
      this.stopSelf(serviceStartId);
    }
  }

}
