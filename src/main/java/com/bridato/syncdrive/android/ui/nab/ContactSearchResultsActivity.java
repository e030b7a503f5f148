/*
 * Activity that runs a contact or group search from a search intent and lists the matches.
 * handleContactSearchIntent turns the query into a filter URI and starts or restarts one cursor
 * loader; onCreateLoader queries that URI, onLoadFinished copies the rows into detail objects
 * behind a fresh adapter, and a tap opens a contact card or a group's contact list. The mode is
 * re-checked at each step by whether mNabUtil's search adapter type reads "groups", so URI,
 * projection, parsing, row drawing and click target all follow it. The adapter reads picasso,
 * baseContactPictureUrl and currentAccount from here.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torsavio.android.sync.provider.ContactsCloud;
import com.torsavio.android.sync.provider.Settings;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.activities.GroupsContactsListActivity;
import com.bridato.syncdrive.android.ui.nab.provider.ContactsSearchSuggestionsProvider;
import com.bridato.syncdrive.android.ui.nab.util.WSGHttpImageDownloader;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.inject.Inject;

public class ContactSearchResultsActivity
  extends BaseActivity
  implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, Constants
{
  /**
   * One id serves both initLoader and restartLoader, so a new search replaces the previous query's
   * loader.
   */
  private static final int CONTACTS_RESULT_LOADER_ID = 52324;
  /**
   * Set at the end of onCreate from the wsg.url setting and the stored phone number; the adapter
   * appends a contact's wsgid and picture path to it.
   */
  String baseContactPictureUrl;
  /**
   * Account stored in the ch_prefs preferences, falling back to a string resource; it decides the
   * picture URL's type query and is passed on to ContactCardActivity.
   */
  String currentAccount;
  /**
   * Only one of these two URIs is set per search, depending on the mode; onCreateLoader reads the
   * matching one.
   */
  private Uri groupSearchUri;
  private Uri contactSearchUri;
  @Inject
  NabUtil mNabUtil;
  private ViewGroup main_layout;
  Picasso picasso;
  /**
   * Written by the adapter for each row it draws, so it holds the last photo URL built.
   */
  String picUrl;
  private ListView search_list;
  private ContactSearchResultsActivity$ContactSearchResultAdapter searchResultsAdapter;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ck);
    Picasso.Builder builder = new Picasso.Builder(this);
    // A separate Picasso instance with the app's own downloader, used for contact photos in the
    // result rows.
    builder.downloader(new WSGHttpImageDownloader(this));
    this.picasso = builder.build();
    this.search_list = ((ListView)findViewById(R.id.gW));
    this.main_layout = ((ViewGroup)findViewById(android.R.id.content));
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    // true selects initLoader for the first search; onNewIntent passes false so the loader is
    // restarted with the new query.
    handleContactSearchIntent(getIntent(), true);
    this.currentAccount = getSharedPreferences("ch_prefs", Context.MODE_PRIVATE).getString("change_account_value", getString(R.string.eL));
    SharedPreferences sharedPreferences = getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
    String phoneNumber = sharedPreferences.getString("phoneNumber", null);
    this.baseContactPictureUrl = (Settings.SettingsTable.getStringSetting(getContentResolver(), "wsg.url") + "/wsg/public/nab/v1/" + phoneNumber + "/ab/contacts/");
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.aq, menu);
    return true;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == R.id.hk)
    {
      onSearchRequested();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  public void onNewIntent(Intent intent)
  {
    // setIntent comes first so getIntent returns the new search rather than the intent that
    // started the activity.
    setIntent(intent);
    handleContactSearchIntent(getIntent(), false);
  }
  
  /**
   * Does nothing unless the intent's action is ACTION_SEARCH. The query is URL-encoded as UTF-8
   * and appended as one path segment, for example "red team" becomes ".../red+team" on the groups
   * or contacts filter URI.
   */
  private void handleContactSearchIntent(Intent intent, boolean isSearchLoaderInitialized)
  {
    if (Intent.ACTION_SEARCH.equals(intent.getAction()))
    {
      String queryString = intent.getStringExtra(SearchManager.QUERY);
      if (getSupportActionBar() != null) {
        getSupportActionBar().setTitle(queryString);
      }
      ContactsSearchSuggestionsProvider.save(this, queryString);
      try
      {
        if ((this.mNabUtil.getAdapterTypeForSearch().toString() != null) && (this.mNabUtil.getAdapterTypeForSearch().toString().equalsIgnoreCase("groups")))
        {
          String searchString = URLEncoder.encode(queryString, "UTF-8");
          this.groupSearchUri = Uri.withAppendedPath(ContactsCloud.Groups.CONTENT_FILTER_URI, searchString);
        }
        else
        {
          String searchString = URLEncoder.encode(queryString, "UTF-8");
          this.contactSearchUri = Uri.withAppendedPath(ContactsCloud.Contacts.CONTENT_FILTER_URI, searchString);
        }
      }
      catch (UnsupportedEncodingException e) {}
      // initLoader keeps an existing loader with this id, so restartLoader is needed for a changed
      // URI to be queried.
      if (isSearchLoaderInitialized) {
        getSupportLoaderManager().initLoader(CONTACTS_RESULT_LOADER_ID, null, this);
      } else {
        getSupportLoaderManager().restartLoader(CONTACTS_RESULT_LOADER_ID, null, this);
      }
    }
  }
  
  /**
   * Builds a fresh detail list from every row and replaces the adapter, so each load fully redraws
   * the list. A null or empty cursor leaves the list null and shows the no-results view, and the
   * adapter treats the null list as zero rows.
   */
  private void processCursorAndPopulateSearchList(Cursor cursor)
  {
    ArrayList<ContactSearchResultsActivity$ContactSearchDetail> contactSearchDetailList = null;
    if ((cursor != null) && (cursor.getCount() > 0))
    {
      contactSearchDetailList = new ArrayList<ContactSearchResultsActivity$ContactSearchDetail>();
      try
      {
        while (cursor.moveToNext())
        {
          ContactSearchResultsActivity$ContactSearchDetail contactSearchDetail = new ContactSearchResultsActivity$ContactSearchDetail(this, (byte) 0);
          // The same mode test as onCreateLoader picks which columns to read; they must match the
          // projection requested there.
          if ((this.mNabUtil.getAdapterTypeForSearch().toString() != null) && (this.mNabUtil.getAdapterTypeForSearch().toString().equalsIgnoreCase("groups")))
          {
            String group_title = cursor.getString(cursor.getColumnIndex("title"));
            int group_id = cursor.getInt(cursor.getColumnIndex("_id"));
            String group_wsg_id = cursor.getString(cursor.getColumnIndex("wsgid"));
            contactSearchDetail.groupTitle = group_title;
            contactSearchDetail.groupId = group_id;
            contactSearchDetail.groupWsgId = group_wsg_id;
          }
          else
          {
            int Id = cursor.getInt(cursor.getColumnIndex("_id"));
            String contact_wsg_id = cursor.getString(cursor.getColumnIndex("wsgid"));
            String contact_display_name = cursor.getString(cursor.getColumnIndex("display_name"));
            int favourite_Value = cursor.getInt(cursor.getColumnIndex("favoriate"));
            String picture_Uri = cursor.getString(cursor.getColumnIndex("photo_uri"));
            Uri contactpicture_Uri = null;
            // An absent or empty photo_uri leaves pictureUri null.
            if ((picture_Uri != null) && (picture_Uri.length() > 0))
            {
              contactpicture_Uri = Uri.parse(picture_Uri);
            }
            contactSearchDetail.contactId = Id;
            contactSearchDetail.contactWsgId = contact_wsg_id;
            contactSearchDetail.favourite = favourite_Value;
            contactSearchDetail.displayName = contact_display_name;
            contactSearchDetail.pictureUri = contactpicture_Uri;
          }
          contactSearchDetailList.add(contactSearchDetail);
        }
      }
      finally
      {
        // Rewinds the cursor to before the first row so a later pass over the same cursor starts
        // from the beginning.
        cursor.moveToPosition(-1);
      }
    }
    else
    {
      showEmptyView(getString(R.string.lE));
    }
    this.searchResultsAdapter = new ContactSearchResultsActivity$ContactSearchResultAdapter(this, this, R.layout.am, contactSearchDetailList);
    this.search_list.setAdapter(this.searchResultsAdapter);
    this.search_list.setOnItemClickListener(this);
    this.search_list.setItemsCanFocus(true);
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The position indexes the adapter's list directly, since the list has no header rows; the
    // numeric id is passed on as a string under contact_key.
    if ((this.mNabUtil.getAdapterTypeForSearch().toString() != null) && (this.mNabUtil.getAdapterTypeForSearch().toString().equalsIgnoreCase("groups")))
    {
      Intent myIntent = new Intent(this, GroupsContactsListActivity.class);
      myIntent.putExtra("contact_key", Integer.toString(this.searchResultsAdapter.getGroup_id(position)));
      myIntent.putExtra("group_guid", this.searchResultsAdapter.getGroup_wsg_id(position));
      myIntent.putExtra("monitor_group_screen", "groups");
      myIntent.putExtra("title", this.searchResultsAdapter.getGroup_title(position));
      startActivity(myIntent);
    }
    else
    {
      Intent myIntent = new Intent(this, ContactCardActivity.class);
      myIntent.putExtra("contact_key", Integer.toString(this.searchResultsAdapter.getContactId(position)));
      myIntent.putExtra("currentAccountName", this.currentAccount);
      startActivity(myIntent);
    }
  }
  
  @Override
  public Loader onCreateLoader(int id, Bundle state)
  {
    // Reached only from the ACTION_SEARCH branch, after the URI for the current mode was set; the
    // id and bundle arguments are not used.
    if ((this.mNabUtil.getAdapterTypeForSearch().toString() != null) && (this.mNabUtil.getAdapterTypeForSearch().toString().equalsIgnoreCase("groups"))) {
      return new CursorLoader(getApplicationContext(), this.groupSearchUri, new String[] { "_id", "wsgid", "title" }, null, null, null);
    }
    return new CursorLoader(getApplicationContext(), this.contactSearchUri, new String[] { "_id", "wsgid", "display_name", "favoriate", "photo_uri" }, null, null, null);
  }
  
  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data)
  {
    processCursorAndPopulateSearchList(data);
  }
  
  @Override
  public void onLoaderReset(Loader<Cursor> loader) {}
  
  /**
   * Removes any view with id ei already in the content layout, then adds the text as a new view
   * centred with match-parent parameters and makes it the list's empty view, which ListView shows
   * while the adapter has no rows.
   */
  @Override
  public void showEmptyView(String text)
  {
    ViewGroup.LayoutParams layoutParams = this.main_layout.getLayoutParams();
    layoutParams = BaseActivityUtils.applyGravity(layoutParams, Gravity.CENTER, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    LayoutInflater inflater = (LayoutInflater)getSystemService("layout_inflater");
    TextView emptyView = (TextView)inflater.inflate(R.layout.aH, null);
    View prevView = this.main_layout.findViewById(R.id.ei);
    if (prevView != null) {
      this.main_layout.removeView(prevView);
    }
    emptyView.setText(text);
    this.main_layout.addView(emptyView, layoutParams);
    this.search_list.setEmptyView(emptyView);
  }
}
