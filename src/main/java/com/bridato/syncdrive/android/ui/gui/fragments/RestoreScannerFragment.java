/*
 * Runs a media scan, optionally limited to one folder, and, when enabled, a message count task,
 * showing their progress in a scanner view. The package-private fields are shared with the scan
 * callback, the count callback and the redraw runnable: the callbacks write the results and flags,
 * and the runnable reads them on the UI thread. onCreateView starts both tasks, updateUi posts a
 * redraw, and the finish step runs once scanDone and messagesDone are both true. The close button
 * stops a running download queue and finishes the activity, and onDestroy cancels the scan.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bridato.lcc.mm.model.MessagesCounts;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.AllMediaScanTask;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.AllMediaScanTaskFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.MediaRestoreScanState;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.MessageCountTaskFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreUtils;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.widget.RestoreScannerView;

import javax.inject.Inject;

public class RestoreScannerFragment extends AbstractBaseFragment
        implements View.OnClickListener {
    /**
     * Set by the callbacks; the finish step runs only when both flags are true.
     */
    boolean scanDone;
    boolean messagesDone;
    MessagesCounts messagesCounts;
    MediaRestoreScanState scanState;
    RestoreScannerView scannerView;

    @Inject
    AllMediaScanTaskFactory mAllMediaScanTaskFactory;

    @Inject
    MessageCountTaskFactory mMessagesCountTaskFactory;

    @Inject
    DownloadQueue mDownloadQueue;

    private AllMediaScanTask scanTask;
    private int visibility = View.VISIBLE;
    private Button closeButton;
    /**
     * Stays null when the "folder" argument is absent and is passed as-is to the scan task
     * factory.
     */
    private RestoreUtils.MobileFolder folder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            visibility = args.getInt(
                    "fragment_visibility", View.VISIBLE);
            if (args.containsKey("folder")) {
                folder = (RestoreUtils.MobileFolder) args.getParcelable("folder");
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View rootView = null;
        // Both tasks start only when a view is inflated; without a container none of them run.
        if (container != null) {
            rootView = inflater.inflate(R.layout.restore_scanner, null);
            scannerView = (RestoreScannerView) rootView.findViewById(R.id.restore_scanner_view);
            rootView.setVisibility(visibility);
            closeButton = (Button) rootView.findViewById(R.id.close_button);
            closeButton.setOnClickListener(this);
            // The first redraw runs before any result exists, so every count shows 0.
            updateUi();
            // Each fragment view starts its own scan task, which is kept so onDestroy can cancel
            // it.
            scanTask = mAllMediaScanTaskFactory.create(new RestoreScannerFragment$3(this), this.folder);
            scanTask.execute();
            // When neither count is shown, messagesDone is set at once so a finished scan alone
            // triggers the finish step.
            if (mApiConfigManager.isMessageCountEnabled() || mApiConfigManager.isSentCountEnabled()) {
                mMessagesCountTaskFactory.create(new RestoreScannerFragment$4(this)).execute();
            } else {
                // no message counts are shown, so there is nothing to wait for
                messagesDone = true;
            }
        }
        return rootView;
    }

    /**
     * Can be called from the task callbacks on any thread; the work is posted to the UI thread and
     * skipped when the fragment is detached.
     */
    final void updateUi() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new RestoreScannerFragment$2(this));
        }
    }

    public final void hideScanPanel(int id) {
        // Storing GONE also hides the root view if onCreateView runs again, while the lines below
        // hide the progress frame of the current view.
        visibility = View.GONE;
        View view = getView();
        if (view != null) {
            View scanProgressFrame = view.findViewById(R.id.scan_progress_frame);
            if (scanProgressFrame != null) {
                scanProgressFrame.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_button){
            // A running download queue is reset before the activity closes.
            if (mDownloadQueue.isRunning()) {
                mDownloadQueue.resetQueue();
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The scan is cancelled before the base teardown, and clearing the reference makes a
        // second call do nothing.
        if (scanTask != null) {
            scanTask.cancel(true);
            scanTask = null;
        }
        super.onDestroy();
    }
}
