/*
 * Shows a retry screen for authentication. A button click shows a progress dialog and starts a
 * worker thread that runs performAuth. On success it lifts pause reason 4 from the running upload
 * and download queues and finishes. On AuthModelException it posts a warning to the UI thread.
 * Cancelling the progress dialog interrupts the worker and finishes all activities. The UI thread
 * and the worker share workerThread, guarded by lock, and each dialog call goes through
 * mDialogFactory's UI-thread methods, so it is valid from either thread.
 */
package com.bridato.syncdrive.android.ui.atp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.MainActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails.MessageType;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.android.ui.widgets.DialogButtons;
import com.minonia.android.ui.widgets.DialogTitle;
import com.minonia.auth.AuthModelException;
import com.minonia.auth.AuthenticationManager;
import com.minonia.auth.AuthenticationStorage;

import javax.inject.Inject;

public class AtpAuthRetryActivity extends MainActivity implements DialogInterface.OnCancelListener, View.OnClickListener
{
    @Inject
    AuthenticationManager mAuthenticationManager;
    @Inject
    AuthenticationStorage mAuthenticationStorage;
    /**
     * Set by startAuthThread, cleared by AuthRunnable when performAuth returns, and read by
     * cancelAuthThread, always while holding lock.
     */
    Thread workerThread = null;
    final Object lock = new Object();
    private ProgressDialog progressDialog = null;
    private AtpAuthRetryActivity$AuthDialogEventReceiver authDialogEventReceiver = null;
    @Inject
    UploadQueue mUploadQueue;
    @Inject
    DownloadQueue mDownloadQueue;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // When the superclass reports an exit, setup is skipped, and onDestroy skips its cleanup
        // the same way, so the receiver is never unregistered without having been registered.
        if (getExited())
        {
            return;
        }
        
        setContentView(R.layout.aw);
        
        DialogTitle titleView = (DialogTitle) findViewById(R.id.mH);
        DialogButtons dialogButtons = (DialogButtons) findViewById(R.id.bM);
        // The second button exists only when the R.bool.ad resource is false; its clicks also go
        // to onClick.
        if (!getResources().getBoolean(R.bool.ad))
        {
            dialogButtons.setSecondButton(getString(R.string.aL), this);
        }
        TextView text = (TextView) findViewById(R.id.dH);
        
        // getInt returns 0 for a missing key, so only an explicit errorCode of 4546 or 4547
        // selects this variant, whose first button uses a separate listener instead of onClick.
        if (getIntent().getExtras() != null
                && ((getIntent().getExtras().getInt("errorCode") == 4546) || (getIntent()
                        .getExtras().getInt("errorCode") == 4547)))
        {
            titleView.setTitle(R.string.ad);
            text.setText(getString(R.string.ae));
            dialogButtons.setFirstButton(getString(R.string.mc), new AtpAuthRetryActivity$1(this));
        }
        else
        {
            titleView.setTitle(R.string.aP);
            text.setText(R.string.aO);
            dialogButtons.setFirstButton(getString(R.string.aM), this);
        }
        
        text.setVisibility(View.VISIBLE);
        registerReceiver();
    }
    
    protected final void showWarningDialog(String message)
    {
        
        final AlertDialog warningDialog = DialogFactory.createDialog(new DialogDetails(this,
                DialogDetails.MessageType.WARNING, getString(R.string.kI), message, getString(R.string.mc), null,
                null, null));
        warningDialog.setOwnerActivity(this);
        mDialogFactory.showOnUiThread(this, warningDialog);
    }
    
    @Override
    protected void setUpViews(Constants.AuthResponseStage stage, boolean isFirstTime)
    {
    }
    
    @Override
    protected void refreshViews(boolean showKeyboard)
    {
    }
    
    final void showProgressDialog(boolean show)
    {
        // Any earlier progress dialog is dismissed first, so at most one is tracked, and
        // showProgressDialog(false) only hides it.
        dismissProgressDialog();
        
        if (show)
        {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            CharSequence message = getText(R.string.aH);
            progressDialog.setMessage(message);
            // Cancelling the dialog calls onCancel, which stops the worker and finishes all
            // activities.
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(this);
            progressDialog.setOwnerActivity(this);
            mDialogFactory.showOnUiThread(this, progressDialog);
        }
    }
    
    @Override
    public void dismissProgressDialog()
    {
        mDialogFactory.dismissOnUiThread(this, progressDialog);
    }
    
    private void startAuthThread(boolean clearStorage)
    {
        synchronized (lock)
        {
            workerThread = new Thread(new AtpAuthRetryActivity$AuthRunnable(this, clearStorage));
            workerThread.start();
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (getExited())
        {
            return;
        }
        cancelAuthThread();
        unregisterReceiver();
    }
    
    private void cancelAuthThread()
    {
        synchronized (lock)
        {
            if (workerThread != null)
            {
                Thread.State s = workerThread.getState();
                // Only a thread that has started and not yet finished is interrupted. performAuth
                // checks the interrupt flag after authenticate() returns.
                if (s != Thread.State.TERMINATED && s != Thread.State.NEW)
                {
                    workerThread.interrupt();
                }
            }
            // The progress dialog is dismissed even when no worker thread exists.
            dismissProgressDialog();
        }
    }
    
    /**
     * Runs on the worker thread started by startAuthThread.
     */
    public final void performAuth(final boolean clearStorage)
    {
        if (clearStorage)
        {
            // Stored credentials are replaced with an empty string before authenticating.
            mAuthenticationStorage.setStoredCredentials("");
        }
        try
        {
            // A null result only hides the progress dialog and leaves the screen open for another
            // attempt.
            if (mAuthenticationManager.authenticate() == null)
            {
                showProgressDialog(false);
            }
            else
            {
                // Thread.interrupted() also clears the flag. After a cancel, the queues are left
                // paused and finish() is skipped.
                if (!Thread.interrupted())
                {
                    if (mUploadQueue.isRunning())
                    {
                        // Pause reason 4 is removed only from queues that report they are running.
                        mUploadQueue.removePauseReason(4);
                    }
                    if (mDownloadQueue.isRunning())
                    {
                        mDownloadQueue.removePauseReason(4);
                    }                    
                    finish();
                }
            }
        }
        catch (AuthModelException e)
        {
            // No warning is shown when the failure follows a cancel.
            if (!Thread.interrupted())
            {
                String errorMessage = getString(R.string.aF);
                runOnUiThread(new AtpAuthRetryActivity$2(this, errorMessage));
            }
        }
    }
    
    @Override
    public void onClick(View v)
    {
        // Only a click on the R.id.nd button asks for stored credentials to be cleared.
        boolean resetCache = R.id.nd == v.getId();
        // The dialog is shown before the thread starts, so a fast failure's
        // showProgressDialog(false) has something to hide.
        showProgressDialog(true);
        startAuthThread(resetCache);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onCancel(DialogInterface dialog)
    {
        cancelAuthThread();
        finishAllActivities();
    }
    
    @Override
    protected void registerReceiver()
    {
        super.registerReceiver();
        // Guarded by this activity's monitor, not by lock, which only guards workerThread.
        synchronized (this)
        {
            authDialogEventReceiver = new AtpAuthRetryActivity$AuthDialogEventReceiver(this);
        }
    }
    
    @Override
    protected void unregisterReceiver()
    {
        super.unregisterReceiver();
        synchronized (this)
        {
            if (authDialogEventReceiver != null)
            {
                final AtpAuthRetryActivity$AuthDialogEventReceiver receiver = authDialogEventReceiver;
                // The field is nulled after unregistering, so a repeated call does nothing.
                receiver.activity.unregisterReceiverSafely(receiver);
                authDialogEventReceiver = null;
            }
        }
    }
    
    
}
