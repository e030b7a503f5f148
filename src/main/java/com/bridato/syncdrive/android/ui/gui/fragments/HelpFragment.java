/*
 * Shows a single help entry that launches HelpActivity when tapped, as long as the host activity
 * implements Callback and its launchHelp returns true. The callback is picked up in onAttach and
 * dropped in onDetach.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.HelpActivity;

public class HelpFragment extends Fragment implements View.OnClickListener {

    /**
     * The host activity: tells whether help can be opened from it.
     */
    public interface Callback {
        /**
         * Consulted both when the view is built and again on each click.
         */
        boolean launchHelp();
    }

    private Callback callback;

    public HelpFragment() {
        super();
        callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // If no callback is attached yet the entry stays visible, though clicks then do nothing.
        View helpItem = inflater.inflate(R.layout.aM, parent, false);
        helpItem.setOnClickListener(this);
        if (callback != null) {
            if (!callback.launchHelp()) {
                helpItem.setVisibility(View.GONE);
            }
        }
        return helpItem;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof Callback) {
            callback = (Callback) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onClick(View v) {
        // launchHelp is asked again at click time, so a host can stop help after the view was
        // built; a detached fragment with no activity also does nothing.
        if (callback != null && callback.launchHelp()) {
            Activity activity = getActivity();
            if (activity != null) {
                Intent next = new Intent(activity, HelpActivity.class);
                next.putExtra(HelpActivity.enableSlidingMenuExtra, false);
                activity.startActivity(next);
            }
        }
    }
}
