/*
 * Builds the restore options screen from a media scan result and message counts, and starts the
 * restore the user checks. Both setScanResult and onCreateView call updateOptions, which fills the
 * six option titles only once the view exists and the fragment is attached, so the results may
 * arrive before or after the view. onClick runs startRestore. When messages are checked and this
 * app is not the default messaging app, startRestore opens a question activity instead, and the
 * restore resumes in onActivityResult. restore gathers the checked media lists into a set, starts
 * a task from the injected factory and tells the listener.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bridato.lcc.mm.model.MessagesCounts;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.MediaRestoreScanState;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTaskFactory;
import com.bridato.syncdrive.android.ui.gui.activities.SetDefaultMessagingAppQuestionActivity;
import com.bridato.syncdrive.android.ui.gui.widget.RestoreActionView;
import com.minonia.containers.DescriptionItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Restore choices shown once the scan is done: the photos, videos and music the scan found missing
 * on the device, all of them, the messages and the call logs. The restore button starts a
 * RestoreTask with what is checked, once the user has been asked for the default messaging app
 * role when messages are checked.
 */
public class RestoreActionFragment extends AbstractBaseFragment implements View.OnClickListener {

    /**
     * Request code for the default messaging app question; onActivityResult acts only on this
     * code.
     */
    static final int REQUEST_DEFAULT_SMS_APP = 50;

    @Inject
    RestoreTaskFactory mRestoreTaskFactory;

    /**
     * Holds a visibility set before the view exists, from the arguments or the setter, so
     * onCreateView can apply it on inflation.
     */
    private int visibility = View.VISIBLE;
    private View rootView;
    private RestoreActionView actionView;
    /**
     * Set in onAttach when the host activity implements the interface, or through
     * setRestoreActionListener. It may stay null, and restore checks for that.
     */
    private RestoreActionFragment$RestoreActionListener listener;
    MediaRestoreScanState scanState;
    MessagesCounts messagesCounts;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof RestoreActionFragment$RestoreActionListener) {
            listener = (RestoreActionFragment$RestoreActionListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The "fragment_visibility" argument holds a View visibility constant. Without it the
            // screen is visible.
            visibility = getArguments().getInt("fragment_visibility", View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container no view is built. actionView then stays null and updateOptions does
        // nothing.
        if (container == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.restore_action, null);
        rootView.setVisibility(visibility);
        actionView = (RestoreActionView) rootView.findViewById(R.id.restore_action_view);
        ((Button) rootView.findViewById(R.id.restore_button)).setOnClickListener(this);
        ((Button) rootView.findViewById(R.id.close_button)).setOnClickListener(this);
        // Applies a scan result that arrived before the view was created.
        updateOptions();
        return rootView;
    }

    public final void setRestoreActionListener(RestoreActionFragment$RestoreActionListener listener) {
        this.listener = listener;
    }

    public final void setFragmentVisibility(int visibility) {
        this.visibility = visibility;
        if (rootView != null) {
            rootView.setVisibility(visibility);
        }
    }

    public final void setScanResult(MediaRestoreScanState scanState, MessagesCounts messagesCounts) {
        this.scanState = scanState;
        this.messagesCounts = messagesCounts;
        // Does nothing until the view exists; onCreateView applies these values later.
        updateOptions();
    }

    private void updateOptions() {
        if (actionView == null || getActivity() == null) {
            return;
        }
        actionView.setOption1Title(getString(R.string.restore_scan_line1, String.valueOf(size(line(1)))));
        actionView.setOption2Title(getString(R.string.restore_scan_line2, String.valueOf(size(line(2)))));
        actionView.setOption3Title(getString(R.string.restore_scan_line3, String.valueOf(size(line(3)))));
        actionView.setOption4Title(getString(R.string.restore_scan_title, String.valueOf(size(line(0)))));
        int messages = messagesCount();
        // The messages option is hidden when the SMS plus MMS total is 0, though its title is
        // still set.
        actionView.setOption5Visible(messages > 0);
        actionView.setOption5Title(getString(R.string.restore_scan_messages, String.valueOf(messages)));
        actionView.setOption6Title(getString(R.string.restore_status_call_logs));
    }

    /**
     * Maps an option's list number to a scan list: 1 to 3 give the line lists, and any other
     * number (0 here) gives the title items. Returns null when there is no scan result.
     */
    private List<DescriptionItem> line(int line) {
        if (scanState == null) {
            return null;
        }
        switch (line) {
            case 1:
                return scanState.getLine1Items();
            case 2:
                return scanState.getLine2Items();
            case 3:
                return scanState.getLine3Items();
            default:
                return scanState.getTitleItems();
        }
    }

    private static int size(List<DescriptionItem> items) {
        return items == null ? 0 : items.size();
    }

    /** Messages that the cloud holds for this account: the SMS and MMS that a restore brings back. */
    private int messagesCount() {
        int count = 0;
        if (messagesCounts != null) {
            // A null count counts as 0. For example, 12 SMS and a null MMS count give 12.
            count += messagesCounts.getSmsCount() == null ? 0 : messagesCounts.getSmsCount();
            count += messagesCounts.getMmsCount() == null ? 0 : messagesCounts.getMmsCount();
        }
        return count;
    }

    @Override
    public void onClick(View v) {
        // The screen stays open only while the user is asked for the default messaging app role.
        if (v.getId() == R.id.restore_button && !startRestore() && actionView.isOption5Checked()) {
            return;
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the answer to the default messaging app question is handled here; other request
        // codes go only to the base class.
        if (requestCode == REQUEST_DEFAULT_SMS_APP) {
            // Without the default messaging app role messages cannot be written back, so they are
            // left out of the restore.
            restore(resultCode == Activity.RESULT_OK);
            // Finishes even when nothing started, for example when the role is declined and no
            // media or call logs are checked.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Restores the checked media, messages and call logs; with nothing checked nothing starts.
     * Messages first need this app to be the default messaging app, which the user is asked for.
     * Returns whether the restore started.
     */
    final boolean startRestore() {
        // The check runs only while attached. The default SMS package is compared with this app's
        // package, and a match skips the question.
        if (actionView.isOption5Checked() && getActivity() != null
                && !getActivity().getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(getActivity()))) {
            Intent intent = new Intent(getActivity(), SetDefaultMessagingAppQuestionActivity.class);
            // Passes the SMS plus MMS total to the question screen as "messages_count".
            intent.putExtra("messages_count", messagesCount());
            startActivityForResult(intent, REQUEST_DEFAULT_SMS_APP);
            return false;
        }
        return restore(actionView.isOption5Checked());
    }

    private boolean restore(boolean includeMessages) {
        // The set adds an item found in several checked lists only once, in the order it was first
        // added, as decided by DescriptionItem's equality.
        Set<DescriptionItem> items = new LinkedHashSet<DescriptionItem>();
        addAll(items, actionView.isOption1Checked(), line(1));
        addAll(items, actionView.isOption2Checked(), line(2));
        addAll(items, actionView.isOption3Checked(), line(3));
        addAll(items, actionView.isOption4Checked(), line(0));
        boolean includeCallLogs = actionView.isOption6Checked();
        // With nothing checked, no task starts and the listener is not told.
        if (items.isEmpty() && !includeMessages && !includeCallLogs) {
            return false;
        }
        // Without counts from the scan, a new empty MessagesCounts is passed instead of null.
        MessagesCounts counts = messagesCounts != null ? messagesCounts : new MessagesCounts();
        mRestoreTaskFactory.createRestoreTask(new ArrayList<DescriptionItem>(items), counts, includeMessages,
                includeCallLogs, false).execute();
        if (listener != null) {
            listener.onRestoreSelected();
        }
        return true;
    }

    /**
     * Adds a list only when its option is checked. A null list, meaning no scan result, adds
     * nothing.
     */
    private static void addAll(Set<DescriptionItem> items, boolean checked, List<DescriptionItem> line) {
        if (checked && line != null) {
            items.addAll(line);
        }
    }
}
