/*
 * Builds the About screen from rows that depend on the API configuration and on resources, and
 * opens the page behind a tapped row. onCreateView collects rows with ids 101 (terms), 102
 * (privacy) and 103 (licenses). When there is more than one row it shows them in a ListView backed
 * by a SettingsAdapter, and onItemClick turns the tapped row's id into a Bundle that
 * replaceFragment passes to the host activity. mApiConfigManager and mLog are inherited from
 * AbstractBaseFragment and must already be injected when the view is created.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.nab.adapters.SettingsAdapter;
import com.bridato.syncdrive.android.ui.nab.model.SettingsRow;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AboutFragment extends AbstractBaseFragment implements AdapterView.OnItemClickListener {

    protected SettingsAdapter settingsAdapter;

    @Inject
    protected AuthenticationStorage mAuthenticationStorage;

    @Inject PreferencesEndPoint mPreferenceEndPoint;

    @Inject NabManager mNabManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null container yields no view at all, and settingsAdapter then stays unset.
        if (container != null) {
            View content;

            List<SettingsRow> settingRowList = new ArrayList<SettingsRow>();

            String termsUrl = mApiConfigManager.getTermsUrl();
            if(!TextUtils.isEmpty(termsUrl)) {
                settingRowList.add(new SettingsRow(101,
                        getString(R.string.about_terms)));
            }

            String privacy = mApiConfigManager.getPrivacyUrl();
            // Privacy gets a row only when its URL is non-empty and the
            // privacy_policy_display_mode resource equals the about-mode value; otherwise it is
            // left off this screen.
            if(!TextUtils.isEmpty(privacy) && getResources().getInteger(R.integer.privacy_policy_display_mode) == getResources().getInteger(R.integer.privacy_policy_display_mode_about)) {
                settingRowList.add(new SettingsRow(102,
                        getString(R.string.about_privacy)));
            }

            // Licenses is added unconditionally, so the list holds one to three rows; for example,
            // a terms URL with no privacy URL gives ids 101 and 103, two rows, and therefore the
            // list branch.
            settingRowList.add(new SettingsRow(103,
                    getString(R.string.about_licenses))
            );

            // With a single entry the page is shown directly instead of a list
            if( settingRowList.size() == 1 ) {
                ( (BaseActivity) getActivity() ).setActionBarTitle( settingRowList.get( 0 ).mTitle );
                // In the single-row case the host activity must be a BaseActivity or the cast
                // throws; settingsAdapter is not created and no click listener is set.
                content = inflater.inflate( R.layout.about_single_page, null );
            }
            else {
            SettingsRow settingsRow[] = new SettingsRow[settingRowList.size()];
            settingRowList.toArray(settingsRow);

            settingsAdapter = new SettingsAdapter( getActivity(),
                mLog, R.layout.settings_row, settingsRow, null , mAuthenticationStorage, mPreferenceEndPoint, mNabManager, null);

            content = inflater.inflate(R.layout.about_list, null);

                ListView lvSettings = (ListView) content.findViewById(android.R.id.list);
                lvSettings.setOnItemClickListener( this );
            lvSettings.setAdapter( settingsAdapter );

            }

            return content;
        } else {
            return null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same array the adapter was built from, so the row's id selects the
        // action.
        SettingsRow item = settingsAdapter.getItem( position );
        switch ( item.mId ) {

            case 101 :
                openWebPage( item.mTitle, mApiConfigManager.getTermsUrl() );
                break;

            case 102 :
                openWebPage( item.mTitle, mApiConfigManager.getPrivacyUrl() );
                break;

            // Licenses passes only the title under name, with no URL key, unlike the two web rows.
            case 103 :
                String title = item.mTitle;

                Bundle args = new Bundle();
                args.putString( "name", title );

                replaceFragment( args );

                break;

            default:
                break;
        }

        settingsAdapter.notifyDataSetChanged();
    }

    private void openWebPage( String title, String url ) {

        Bundle bundle = new Bundle();
        bundle.putString( WebViewFragment.webViewUrlKey, url );
        bundle.putString("name", title);

        replaceFragment( bundle );
    }

    private void replaceFragment( Bundle extras ) {
        FragmentActivity activity = getActivity();
        // If the activity is null or does not implement FragmentsReplaceableInterface, the request
        // is silently dropped.
        if ( activity instanceof FragmentsReplaceableInterface ) {
            ( (FragmentsReplaceableInterface) activity ).replaceFragment( extras );
        }
    }
}
