/*
 * Shows the contacts layout and, when the "show_history_view" argument is true, gives it the
 * history background; without a container it returns no view.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridato.syncdrive.android.ui.R;

public class ContactsFragment extends AbstractBaseFragment {

    protected boolean showHistoryView = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key keeps the current value, which starts as false.
            showHistoryView = getArguments().getBoolean("show_history_view", showHistoryView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        // Without a container no view is inflated and null is returned.
        if (container != null) {
            view = inflater.inflate(R.layout.contacts, null);

            if (showHistoryView) {
                view.setBackgroundResource(R.drawable.history_background);
            }
        }

        return view;
    }
}
