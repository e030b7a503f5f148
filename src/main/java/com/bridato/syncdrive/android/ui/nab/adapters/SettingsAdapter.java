/*
 * Fills the contacts settings list from an array of SettingsRow items. getView shows each row's
 * title and a second line, which it hides when that line is empty. For row id 0 the second line
 * comes from selectedDataClasses, built from the data classes last given by the constructor or
 * swapDataClass. For other rows it is the row's own second title. Only row id 10 shows the
 * clear-offline-content button, and its clicks go to the settings fragment.
 */
package com.bridato.syncdrive.android.ui.nab.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsFragment;
import com.bridato.syncdrive.android.ui.nab.model.DataClass;
import com.bridato.syncdrive.android.ui.nab.model.SettingsRow;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

/**
 * Rows of the contacts settings list. The data-classes row (id 0) shows the chosen data classes
 * as its second line; other rows show their own second line, if any.
 */
public class SettingsAdapter extends ArrayAdapter<SettingsRow> {
    private final Log mLog;
    private final int mLayoutResourceId;
    private final LayoutInflater mInflater;
    private final AuthenticationStorage mAuthenticationStorage;
    private final PreferencesEndPoint mPreferencesEndPoint;
    private final NabManager mNabManager;
    private final SettingsFragment mSettingsFragment;
    private DataClass[] mDataClasses;
    private String mBuddyMobNo;

    public SettingsAdapter(Context context, Log log, int layoutResourceId, SettingsRow[] rows,
                           DataClass[] dataClasses, AuthenticationStorage authenticationStorage,
                           PreferencesEndPoint preferencesEndPoint, NabManager nabManager,
                           SettingsFragment settingsFragment) {
        super(context, layoutResourceId, rows);
        mLog = log;
        mLayoutResourceId = layoutResourceId;
        mInflater = LayoutInflater.from(context);
        mDataClasses = dataClasses;
        mAuthenticationStorage = authenticationStorage;
        mPreferencesEndPoint = preferencesEndPoint;
        mNabManager = nabManager;
        mSettingsFragment = settingsFragment;
    }

    public void swapDataClass(DataClass[] dataClasses) {
        // Only replaces the array; rows already drawn keep their old text until the list draws
        // them again.
        mDataClasses = dataClasses;
    }

    public void setBuddyMobNo(String buddyMobNo) {
        mBuddyMobNo = buddyMobNo;
    }

    /** The titles of the selected data classes, comma separated. */
    String selectedDataClasses() {
        StringBuilder titles = new StringBuilder();
        // A null array gives an empty string, which hides row 0's second line.
        if (mDataClasses != null) {
            for (DataClass dataClass : mDataClasses) {
                if (dataClass.selected) {
                    // The separator goes before every title but the first, so selected classes A,
                    // B and C give "A, B, C"; unselected classes are skipped.
                    if (titles.length() > 0) {
                        titles.append(", ");
                    }
                    titles.append(getContext().getString(dataClass.title));
                }
            }
        }
        return titles.toString();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list gives one, so every property below is set again for
        // each row, whatever that view showed before.
        View view = convertView != null ? convertView : mInflater.inflate(mLayoutResourceId, parent, false);
        SettingsRow row = getItem(position);
        ((TextView) view.findViewById(R.id.settings_row_title)).setText(row.mTitle);
        String secondary = row.mId == 0 ? selectedDataClasses() : row.mSecondaryTitle;
        TextView secondaryView = (TextView) view.findViewById(R.id.settings_row_secondary);
        secondaryView.setText(secondary);
        // GONE takes the empty second line out of the layout instead of leaving a blank gap.
        secondaryView.setVisibility(TextUtils.isEmpty(secondary) ? View.GONE : View.VISIBLE);
        // The offline content row clears it from its button, which the settings screen handles.
        View clear = view.findViewById(R.id.clear_offline_content);
        clear.setVisibility(row.mId == 10 ? View.VISIBLE : View.GONE);
        // Set on every row because views are recycled; the visibility above decides whether the
        // button can be seen and pressed.
        clear.setOnClickListener(mSettingsFragment);
        view.setSelected(row.mSelected);
        return view;
    }
}
