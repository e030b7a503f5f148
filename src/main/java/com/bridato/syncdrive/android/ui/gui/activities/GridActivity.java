/*
 * Hosts one data-browsing fragment in the grid layout and keeps it in step with the launching or
 * search intent. onCreate picks the sliding menu from the adapter type, then handleIntent reads
 * mode, title and adapter type from either the search "app_data" bundle or the plain extras, sets
 * the action bar and swaps in a fragment from createDataFragment. The inherited adapterType and
 * viewMode fields are shared state: handleIntent must set them before createDataFragment copies
 * them into the fragment arguments. onSearchRequested packs the current state into the bundle the
 * search intent returns with, and onActivityResult routes chosen results to the fragment.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.minonia.android.vault.sync.dv.Constants;
import com.minonia.containers.DescriptionItem;

public class GridActivity extends AbstractDataActivity implements Constants {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup runs only when the base class has not marked the activity as exited.
		if (!getExited()) {
			setContentView(R.layout.grid_activity);
			adapterType = getIntent().getStringExtra("adapter_type");
			// Each picture, gallery and movie variant shares the media menu; a null or
			// unrecognised type passes -1 to enableSlidingMenu.
			if ("PICTURE".equals(adapterType)
					|| "PICTURES_WITH_SPECIFIC_ALBUM"
							.equals(adapterType)
					|| "PICTURES_WITH_SPECIFIC_TIMELINE"
							.equals(adapterType)
					|| "GALLERY".equals(adapterType)
					|| "GALLERY_WITH_SPECIFIC_ALBUM"
							.equals(adapterType)
					|| "GALLERY_WITH_SPECIFIC_TIMELINE"
							.equals(adapterType)
					|| "MOVIE".equals(adapterType)
					|| "MOVIES_WITH_SPECIFIC_COLLECTION"
							.equals(adapterType)
					|| "MOVIES_WITH_SPECIFIC_TIMELINE"
							.equals(adapterType)) {
				enableSlidingMenu(R.string.sliding_menu_media);
			} else if ("DOCUMENT".equals(adapterType)) {
				enableSlidingMenu(R.string.sliding_menu_documents);
			} else if ("ALL".equals(adapterType)
					|| "REPOSITORY".equals(adapterType)) {
				enableSlidingMenu(R.string.sliding_menu_all_files);
			} else {
				enableSlidingMenu(-1);
			}
			setActionBarDisplayHomeAsUpEnabled(true);
			setActionBarHomeAsUpIndicator(null);
			// handleIntent may replace the up indicator set just above, depending on the title.
			handleIntent(getIntent());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// For ALL and REPOSITORY, the top-level title goes to the base class, a search result
			// screen closes, and any deeper folder gets a simulated back key release to step up
			// one level.
			if ("ALL".equals(adapterType)
					|| "REPOSITORY".equals(adapterType)) {
				if (getSupportActionBar().getTitle()
						.equals(getString(R.string.top_level_title))) {
					handled = super.onOptionsItemSelected(item);
				} else if (getIntent() != null
						&& Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
					finish();
				} else {
					dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
							KeyEvent.KEYCODE_BACK));
				}
			} else {
				// Starts the main menu first when this is the last activity, so finishing leaves
				// the user somewhere.
				if (isLastActivityInStack()) {
					startMainMenuActivity();
				}
				finish();
				break;
			}
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	protected void onNewIntent(Intent requestedIntent) {
		// Stored first because handleIntent and createDataFragment read getIntent() rather than
		// only their argument.
		setIntent(requestedIntent);
		handleIntent(requestedIntent);
	}

	private void handleIntent(Intent intent) {
		String title = "";
		// Read from getIntent(), which matches the argument at both call sites.
		String action = getIntent().getAction();
		if (Intent.ACTION_SEARCH.equals(action)) {
			// Search intents carry the state under "app_data", the bundle passed to startSearch in
			// onSearchRequested.
			viewMode = intent.getBundleExtra("app_data").getInt("MODE");
			title = intent.getBundleExtra("app_data").getString("name");
			adapterType = intent.getBundleExtra("app_data").getString(
					"adapter_type");
		} else {
			Bundle mExtras = intent.getExtras();
			// Without extras, viewMode and adapterType keep their earlier values and the title
			// stays empty.
			if (mExtras != null) {
				viewMode = mExtras.getInt("MODE");
				title = mExtras.getString("name");
				adapterType = mExtras.getString("adapter_type");
			}
		}
		setActionBarTitle(title);
		setActionBarDisplayHomeAsUpEnabled(true);
		// Only the top-level title opens the navigation menu with a menu icon; any other title
		// locks it.
		if (title != null && title.equals(getString(R.string.top_level_title))) {
			openNavigationMenu();
			setActionBarHomeAsUpIndicator(R.drawable.ic_navigation_menu);
		} else {
			lockNavigationMenu();
			setActionBarHomeAsUpIndicator(null);
		}
		View content = findViewById(R.id.fragment_container);
		// The fragment is replaced only when the layout has a container, and mUIInitialised is set
		// only then.
		if (content != null) {
			dataFragment = createDataFragment(intent.getExtras());

			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_container, dataFragment).commit();
			mUIInitialised = true;
		}
	}

	@Override
	protected final AbstractDataFragment<DescriptionItem> createDataFragment(
			Bundle extras) {
		// adapterType and viewMode come from the fields set in handleIntent, not from extras.
		Bundle args = new Bundle();
		args.putString("adapter_type", adapterType);
		AbstractDataFragment<DescriptionItem> fragment;
		args.putString("item_type", extras.getString("item_type"));
		args.putByte("fragment_item_type",
				extras.getByte("fragment_item_type", (byte) 0));
		args.putByte("adapter_view_mode", (byte) 1);
		args.putInt("MODE", viewMode);
		args.putString("collection_name",
				extras.getString("collection_name"));
		args.putString("group_description_item_key",
				extras.getString("group_description_item_key"));
		args.putBoolean("show_header_view", false);
		args.putString("query", extras.getString("query"));
		String dateRange = extras.getString("DATE_RANGE");
		String field = extras.getString("field");
		// In a search, the date range and field from "app_data" override those in the plain
		// extras.
		if (getIntent().getBundleExtra("app_data") != null
				&& Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
			dateRange = getIntent().getBundleExtra("app_data").getString(
					"DATE_RANGE");
			field = getIntent().getBundleExtra("app_data").getString(
					"field");
		}
		// Empty or null values are left out so the fragment sees the key as absent, not as an
		// empty string.
		if (!TextUtils.isEmpty(dateRange)) {
			args.putString("DATE_RANGE", dateRange);
		}
		if (!TextUtils.isEmpty(field)) {
			args.putString("field", field);
		}
		String direction = extras.getString("direction");
		if (!TextUtils.isEmpty(direction)) {
			args.putString("direction", direction);
		}
		String myFilesPath = extras.getString("myfiles_path");
		if (!TextUtils.isEmpty(myFilesPath)) {
			args.putString("myfiles_path", myFilesPath);
		}
		String repository = extras.getString("repository");
		if (!TextUtils.isEmpty(repository)) {
			args.putString("repository", repository);
		}
		String repositoryDisplayedTitle = extras
				.getString("repository_displayed_title");
		if (!TextUtils.isEmpty(repositoryDisplayedTitle)) {
			args.putString("repository_displayed_title",
					repositoryDisplayedTitle);
		}
		int optionsMenuResId = extras.getInt("options_menu_res_id", 0);
		// 0 is the default read above, meaning no options menu resource was supplied.
		if (optionsMenuResId != 0) {
			args.putInt("options_menu_res_id", optionsMenuResId);
		}
		args.putBoolean("is_picker", extras.getBoolean("is_picker", false));
		args.putBoolean("is_picker_for_sharing",
				extras.getBoolean("is_picker_for_sharing", false));
		args.putBoolean("is_picker_for_get_content",
				extras.getBoolean("is_picker_for_get_content", false));
		args.putStringArray("data_change_type_key", new String[] {
				"data_change_type_delete_timestamp",
				"data_change_type_favorite_timestamp",
				"data_change_type_upload_timestamp" });
		// Only mode 2 asks for the upload view; other modes leave the key unset.
		if (viewMode == 2) {
			args.putBoolean("show_upload_view", true);
		}
		args.putString("upload_path", extras.getString("upload_path"));
		fragment = new DataViewFragment();
		fragment.setPagingActivity(this);
		fragment.setArguments(args);
		fragment.setMenuVisibility(true);
		return fragment;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// The screen visit is recorded on each resume, but only for ALL and REPOSITORY.
		if ("ALL".equals(adapterType)
				|| "REPOSITORY".equals(adapterType)) {
			visitScreen("AllFiles");
		}

		// Rebuilds the options menu on resume.
		invalidateOptionsMenu();
	}

	@Override
	public void onPause() {
		super.onPause();
		dismissProgressDialog();
	}

	@Override
	public boolean onSearchRequested() {
		// Returns false, so no search starts, when there is no fragment or the search item is
		// hidden.
		if (dataFragment != null && isShowSearchMenuItem()) {
			mBaseActivityUtils.setSearchInProgress(true);
			Bundle bndSearch;
			Intent intent = getIntent();
			// A repeat search copies "app_data" (or the extras if it is absent) and is marked not
			// first; a first search copies the extras and is marked first.
			if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
				bndSearch = new Bundle(
						intent.getBundleExtra("app_data") != null ? intent
								.getBundleExtra("app_data") : intent
								.getExtras());
				bndSearch.putBoolean("first_search", false);
			} else {
				if (getIntent().getExtras() != null) {
					bndSearch = new Bundle(getIntent().getExtras());
				} else {
					bndSearch = new Bundle();
				}
				bndSearch.putBoolean("first_search", true);
			}
			bndSearch.putString("search_query_type", dataFragment.getTypeOfItem());
			bndSearch.putInt("MODE", viewMode);
			bndSearch.putString("return_search_query_to_activity", this
					.getClass().getName());
			// On a first search the date range and field come from the extras; a repeat search
			// keeps those already in the copied "app_data".
			if (!Intent.ACTION_SEARCH.equals(intent.getAction())) {
				bndSearch.putString("DATE_RANGE",
						getIntent().getStringExtra("DATE_RANGE"));
				bndSearch.putString("field", getIntent().getStringExtra("field"));
			}
			bndSearch.putBoolean("is_picker_for_sharing", getIntent().getExtras()
					.getBoolean("is_picker_for_sharing", false));
			// Restart the activity when the search is cancelled.
			((SearchManager) getSystemService(SEARCH_SERVICE))
					.setOnCancelListener(new SearchManager.OnCancelListener() {
						@Override
						public void onCancel() {
							finish();
							startActivity(getIntent());
						}
					});
			// The system search delivers bndSearch back under "app_data", which handleIntent and
			// createDataFragment read.
			startSearch(null, false, bndSearch, false);
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 2 only result codes 10 and 11 reach the fragment and become this activity's
		// result; others are dropped.
		if (requestCode == 2) {
			switch (resultCode) {
			case 10:
			case 11:
				if (dataFragment != null) {
					dataFragment.onActivityResult(requestCode, resultCode,
							data);
				}
				setResult(resultCode);
				break;
			default:
				break;
			}
		} else if (requestCode == 4
				|| requestCode == 5) {
			if (dataFragment != null) {
				dataFragment
						.onActivityResult(requestCode, resultCode, data);
			}
		} else if (resultCode == RESULT_OK
				&& (requestCode == PickerSongsActivity.REQUEST_PICK_SONGS
						|| requestCode == PickerGridActivity.REQUEST_PICK_GALLERY || requestCode == PickerDocumentsActivity.REQUEST_PICK_DOCUMENTS)) {
			Intent returnIntent = new Intent();
			returnIntent.putExtra("playlist_name", getIntent().getExtras()
					.getString("name"));
			returnIntent.putExtra("repos_path",
					data.getStringArrayExtra("repos_path"));
			returnIntent.putExtra("cover_token",
					data.getStringExtra("cover_token"));
			setResult(RESULT_OK, returnIntent);
			if (dataFragment != null) {
				// The fragment receives this built intent under request code 8, not the picker's
				// own code.
				dataFragment.onActivityResult(8,
						resultCode, returnIntent);
			}
		} else if (requestCode == 12) {
			dataFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public String getActionTag() {
		// A get-content picker gets an empty tag; outside search, ALL or REPOSITORY map to the
		// files action and DOCUMENT to the documents action, and everything else falls back to the
		// base class.
		if (getIntent().getBooleanExtra("is_picker_for_get_content", false)) {
			return "";
		} else if (!Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
			if ("REPOSITORY".equals(adapterType)
					|| "ALL".equals(adapterType)) {
				return mIntentActivityManager.getFilesAction();
			} else if ("DOCUMENT".equals(adapterType)) {
				return mIntentActivityManager.getDocumentsAction();
			}
		}
		return super.getActionTag();
	}
}
