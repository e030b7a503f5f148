package com.minonia.android.messages.application.services;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.minonia.android.messages.application.android.transaction.NotificationTransaction;
import com.minonia.android.messages.application.android.transaction.Transaction;
import com.minonia.android.messages.application.android.transaction.TransactionBundle;

/**
 * Handler supporting this service. Runs on the background thread.
 */
@SuppressLint("HandlerLeak")
final class TransactionService$ServiceHandler extends Handler {

  /** Service that owns this handler. */
  final TransactionService service;

  /** New transaction to process. */
  static final int EVENT_NEW_TRANSACTION = 1;

  /** Delayed message posted when a transaction is started. */
  static final int EVENT_TRANSACTION_TIMER = 3;

  /** Stop the handler thread. */
  static final int EVENT_QUIT = 100;

  /** The Constant EVENT_TRANSACTION_REQUEST. */
  static final int EVENT_TRANSACTION_REQUEST = 5;

  /** Delay of the transaction timer message in milliseconds. */
  private static final long TRANSACTION_TIMEOUT = 30000L;

  /**
   * Instantiates a new service handler.
   *
   * @param service
   *          the service
   * @param looper
   *          the looper
   */
  public TransactionService$ServiceHandler(TransactionService service, Looper looper) {
    // Messages are handled on the given looper's thread, not on the caller's.
    super(looper);
    this.service = service;
  }

  /* (non-Javadoc)
   * @see android.os.Handler#handleMessage(android.os.Message)
   */
  @Override
  public final void handleMessage(final Message message) {
    // arg1 carries the service start id set in onStartCommand.
    final int serviceId = message.arg1;
    boolean processed = false;

    switch (message.what) {
      
    // This is the first hop: the raw intent becomes a bundle and is reposted as
    // EVENT_NEW_TRANSACTION.
    case TransactionService$ServiceHandler.EVENT_TRANSACTION_REQUEST: {
      this.service.startTransaction((Intent)message.obj, message.arg1);
      break;
    }

    case TransactionService$ServiceHandler.EVENT_NEW_TRANSACTION: {
      
      Transaction txn = null;

      try {
        final TransactionBundle bundle = (TransactionBundle) message.obj;
        switch (bundle.getTransactionType()) {
          
        // Type 0 with a non-null URI becomes a NotificationTransaction. Any other type, or no URI,
        // leaves txn null, and the start is released below.
        case 0: {
          final String uri = bundle.getUri();
          txn = (uri != null) ? new NotificationTransaction(this.service, serviceId, uri) : null;

          if (txn != null) {
            processed = this.processTransaction(txn);
          }
        }
        }
      } catch (Exception e) {
        // the transaction is cleaned up below
      } finally {
        // A transaction created but not processed, because an exception came first or an
        // equivalent one exists, is detached and taken off the active list.
        if (txn != null && !processed) {
          try {
            txn.detach(this.service);
            if (this.service.m_activeTransactions.contains(txn)) {
              synchronized (this.service.m_activeTransactions) {
                this.service.m_activeTransactions.remove(txn);
              }
            }
          } catch (Exception ex) {
            // ignored, the service is stopped below
          }
          txn = null;
        }

        // Only a request that ended with no transaction stops the service here.
        if (txn == null) {
          this.service.stopSelf(serviceId);
        }
      }

      break;
    }
    case TransactionService$ServiceHandler.EVENT_QUIT: {
      // This ends the background thread; messages posted afterwards are not handled.
      this.getLooper().quit();
      break;
    }
    }

  }

  /**
   * Starts the transaction unless an equivalent one is already queued or active.
   *
   * @param txn
   *          the txn
   * @return true if the transaction was started
   */
  private boolean processTransaction(Transaction txn) {
  
    // The lock is shared with update(), so the equivalence checks and the add happen as one step.
    synchronized (this.service.m_activeTransactions) {
        
      // Check to see if we can queue this transaction
      for (Transaction tempTxn : this.service.m_queuedTransactions) {
        // If an equivalent transaction is queued or active, this one is dropped without attaching,
        // and reported as not processed.
        if (tempTxn.isEquivalent(txn)) {
          return false; //since we already have a similar transaction in the queue
        }
      }

      // Check to see if we can defer this transaction
      for (Transaction tempTxn : this.service.m_activeTransactions) {
       
        if (tempTxn.isEquivalent(txn)) {
          return false; // drop the current transaction
        }
      }

      this.service.m_activeTransactions.add(txn);
    }

    // The timer is posted before processing starts and is delivered 30000 ms later.
    final Message timeoutMsg = this.obtainMessage(EVENT_TRANSACTION_TIMER);
    this.sendMessageDelayed(timeoutMsg, TRANSACTION_TIMEOUT);
    // Attach comes before process, so the service is already observing if the transaction
    // completes at once.
    txn.attach(this.service);
    txn.process();
    return true;
  }

}
