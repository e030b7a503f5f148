/*
 * Shows one pager page per contacts account, with a page indicator titled by account. onCreate
 * reads the mode flags from the arguments, onCreateView inflates the pager and starts loader 1,
 * and onLoadFinished fills the accounts map from the returned rows. It then builds the adapter
 * from that map and binds the indicator to the pager. Page selections from the indicator go to
 * both the pager and its adapter, so those two stay on the same page.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsavio.android.sync.provider.ContactsCloud;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment;
import com.minonia.android.ui.widgets.CustomViewPager;
import com.minonia.android.ui.widgets.PageIndicator;

import java.util.HashMap;
import java.util.Map;

public class AbsContactsViewPager extends AbstractBaseFragment implements
		LoaderManager.LoaderCallbacks<Cursor>, Constants {
	private CustomViewPager mViewPager;
	private MyFragmentAdapter mFragmentAdapter;
	private PageIndicator mIndicator;
	String adapterType;
	boolean toSelectRecipient = false;
	boolean toAddAdditionalContacts=false;
	/**
	 * Maps each account name to its page title, one entry per distinct name, since a repeated name
	 * overwrites its earlier entry. A HashMap has no set order, so the indicator titles follow the
	 * map's iteration order.
	 */
	private final Map<String, String> accounts = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be supplied when the fragment is created, because a null bundle throws
		// here. Both boolean flags default to false when absent.
		adapterType = getArguments().getString("adapter_type");	
		toSelectRecipient=getArguments().getBoolean("select_recipients",false);
		toAddAdditionalContacts=getArguments().getBoolean("add_contacts_share",false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.contacts_view_pager, null);
		mViewPager = (CustomViewPager) mView.findViewById(R.id.view_pager);
		mIndicator = (PageIndicator) mView.findViewById(R.id.page_indicator);
		// Id 1 is the only id handled in onCreateLoader and onLoadFinished.
		getLoaderManager().initLoader(1, null, this);
		return mView;
	}

	@Override
	public Loader onCreateLoader(int loaderID, Bundle args) {
		Loader loader = null;
		switch (loaderID) {
		case 1:
			// Only the URI is set, so the query asks for all columns and rows with no selection or
			// sort order.
			loader = new CursorLoader(getActivity());;
			((CursorLoader) loader).setUri(ContactsCloud.Accounts.CONTENT_URI);
			break;
		}
		// Any id other than 1 yields null.
		return loader;
	}

	@Override
	public void onLoadFinished(Loader loader, Cursor cursor) {
		switch (loader.getId()) {
		case 1:
			while (cursor.moveToNext()) {
				String accname = cursor.getString(cursor
						.getColumnIndex("name"));
				// the account keeps its own name as key, an unnamed one is shown as the device
				String displayName = TextUtils.isEmpty(accname) ? "Device" : accname;
				// A null name and an empty name are separate keys, so each can add its own
				// "Device" page.
				accounts.put(accname, displayName);
			}
			// The adapter and the indicator titles are rebuilt from the whole map each time a load
			// finishes.
			mFragmentAdapter = new MyFragmentAdapter(this,getChildFragmentManager(), accounts);
			mViewPager.setAdapter(mFragmentAdapter);
			mIndicator.setViewPager(mViewPager, accounts.values().toArray(new String[accounts.size()]));
			mIndicator.setOnPageChangeListener(new CustomOnPageChangeListener(){
			    public void onPageSelected(int position) {
							mViewPager.onPageSelected(position);
							((MyFragmentAdapter)mViewPager.getAdapter()).onPageSelected(position);
			    }
			});
			break;
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}
}
