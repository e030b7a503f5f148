/*
 * Shows one contact's details as a card and lets the user dial, text, mail, map, share, add the
 * contact to a group, edit it, download a shared contact or toggle its favourite flag. onCreate
 * reads the launch extras, builds the base URL for pictures and starts a FavoriteAsyncTask.
 * buildData walks a cursor of data rows, collects each kind as "label:value" strings or single
 * fields, and turns them into item views under per-section headers. The favourite flag read by
 * initContactFavoriteversion decides which favourite menu item shows. A favourite change goes to
 * the server through NabManager, and its result comes back to onNabCallSuccess or onNabCallFail,
 * which refresh the menu or show an error.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsavio.android.sync.provider.ContactsCloud;
import com.torsavio.android.sync.provider.Settings;
import com.torsavio.android.wsgmodel.contactscommonobjects.Contact;
import com.torsavio.android.wsgmodel.contactscommonobjects.EmailTypeEnum;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.AsyncTaskHandler;
import com.bridato.syncdrive.android.model.nab.util.ContactsInterface;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.HelpActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ContactUtil;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.WSGHttpImageDownloader;
import com.bridato.syncdrive.android.ui.util.FragmentMenuHelper;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.bridato.syncdrive.android.ui.util.SyncAllNowMenuHelper;
import com.squareup.picasso.Picasso;
import com.minonia.cloudshare.containers.ContactsDescriptionItem;
import com.minonia.syncdrive.android.nab.NabManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class ContactCardActivity extends BaseActivity implements Constants, NabResultHandler, ContactsInterface {

    private static final String LOG_TAG = ContactCardActivity.class.getSimpleName();
    private LinearLayout notesLayout;
    private TextView nickNameHeader;
    private LinearLayout nickNameListLayout;
    private TextView emailHeader;
    private LinearLayout phoneListLayout;
    private LinearLayout emailListLayout;
    private LinearLayout addressListLayout;
    private LinearLayout photoLayout;
    private Picasso picasso;
    /**
     * Cursor for the photo query; it is assigned and closed inside getViewForPhotoData only.
     */
    private Cursor cur;
    private LinearLayout imListLayout;
    private LinearLayout websiteListLayout;
    private LinearLayout eventsListLayout;
    private TextView notesHeader;
    private TextView websiteHeader;
    private TextView eventsHeader;
    private TextView imHeader;
    private TextView addressHeader;
    private TextView phoneHeader;
    private String notesData = null;
    /**
     * Each entry is a "label:value" string. The view builders split it back at a colon, so the
     * label is the text before the first colon.
     */
    List<String> addressList = new ArrayList<String>();
    List<String> emailList = new ArrayList<String>();
    List<String> phoneList = new ArrayList<String>();
    List<String> orgList = new ArrayList<String>();
    List<String> imList = new ArrayList<String>();
    List<String> websiteList = new ArrayList<String>();
    List<String> eventsList = new ArrayList<String>();
    String nicknameData = null;
    String fullNameData = null;
    /**
     * Row _id of the contact in ContactsCloud.Contacts; every contact query here filters on it. It
     * starts as the "contact_key" extra and can be replaced by initSharedContact.
     */
    String contactKey = null;
    /**
     * Set when the card shows a shared contact. Together with isFromShare it selects the shared
     * menu and the shared title.
     */
    String sharedContactGUID = null;
    String contactItemGUID = null;

    Cursor contactData;

    private Dialog mProgressBar;

    /**
     * Raw favourite value from the contact row; any non-zero value counts as favourite.
     */
    private int contactFavorite;

    /**
     * The contact's photo_uri, set by getViewForPhotoData and sent as the picture when sharing.
     */
    private String contactImage;

    private String contactGuid;

    /**
     * Version of the contact as stored locally; it is sent back with a favourite change.
     */
    private int version;

    private FavoriteAsyncTask favAsyncTask;

    /**
     * favIconStatus is what the menu shows. favoriteStatus is the state last requested by
     * makeModifyFavoriteCall, and it is copied into favIconStatus only when the server reports
     * success.
     */
    private boolean favIconStatus;

    private boolean favoriteStatus;

    private boolean isFromShare;

    private boolean isGroupRecipient;
    private String currentAccount;

    /**
     * Built once in onCreate; getViewForPhotoData appends the contact's wsgid and picture path to
     * it.
     */
    private String baseContactPictureUrl;

    @Inject
    ToastFactory mToastFactory;

    @Inject
    protected ActivityLauncher mActivityLauncher;

    @Inject
    NabManager mNabManager;

    @Inject
    protected DialogFactory mDialogFactory;

    @Inject
    Converter mConverter;

    @Inject
    ShareOptionsHelper mShareOptionsHelper;

    @Inject
    FragmentMenuHelper mFragmentMenuHelper;

    @Inject
    SyncAllNowMenuHelper mSyncAllNowMenuHelper;

    @Inject
    ErrorDisplayFactory mErrorDisplayerFactory;

    /**
     * Created anew for each failed call in onNabCallFail.
     */
    ErrorDisplayer errorDisplayer;

    @Inject
    AsyncTaskHandler mAsyncTaskHandler;

    /**
     * Holds ContactUtil.isGroupReadOnly(currentAccount) and stays false when no account name was
     * passed. When it is true, this activity's menu code does not show the share, favourite, edit
     * and add-to-group items.
     */
    private boolean isGoogleAccount;

    private String picUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When getExited() is true, no setup happens at all: no layout, no views and no task. Code
        // that runs later cannot assume these fields are set.
        if (!getExited()) {
            setContentView(R.layout.contact_card);
            setActionBarDisplayHomeAsUpEnabled(true);
            setActionBarLogo(R.drawable.action_bar_logo);
            setActionBarTitle(R.string.contact_card_title);
            // The stored phone number becomes a path segment of the picture base URL.
            SharedPreferences channelSharePreferences = getSharedPreferences("ch_prefs",
                    Context.MODE_PRIVATE);
            String phoneNumber = channelSharePreferences.getString("phoneNumber", null);

            // A dedicated Picasso instance uses WSGHttpImageDownloader, so contact pictures are
            // fetched through that downloader rather than Picasso's default one.
            Picasso.Builder builder = new Picasso.Builder(this);
            builder.downloader(new WSGHttpImageDownloader(this));
            picasso = builder.build();
            // Example: with setting value S and phone number N, the base is hostWithPort(S + "/")
            // followed by "/wsg/public/nab/v1/N/ab/contacts/".
            baseContactPictureUrl = Converter.hostWithPort(Settings.SettingsTable.getStringSetting(getContentResolver(), "wsg.url") +
                    "/") +
                    "/wsg/public/nab/v1/" +
                    phoneNumber + "/ab/contacts/";

            phoneListLayout = (LinearLayout) findViewById(R.id.phone_list_layout);
            emailListLayout = (LinearLayout) findViewById(R.id.email_list_layout);
            addressListLayout = (LinearLayout) findViewById(R.id.address_list_layout);
            nickNameListLayout = (LinearLayout) findViewById(R.id.nickname_list_layout);
            imListLayout = (LinearLayout) findViewById(R.id.im_list_layout);
            websiteListLayout = (LinearLayout) findViewById(R.id.website_list_layout);
            eventsListLayout = (LinearLayout) findViewById(R.id.events_list_layout);

            photoLayout = (LinearLayout) findViewById(R.id.photo_layout);
            notesLayout = (LinearLayout) findViewById(R.id.notes_layout);

            phoneHeader = (TextView) findViewById(R.id.phone_header);
            emailHeader = (TextView) findViewById(R.id.email_header);
            addressHeader = (TextView) findViewById(R.id.address_header);
            nickNameHeader = (TextView) findViewById(R.id.nickname_header);
            imHeader = (TextView) findViewById(R.id.im_header);
            websiteHeader = (TextView) findViewById(R.id.website_header);
            eventsHeader = (TextView) findViewById(R.id.events_header);
            notesHeader = (TextView) findViewById(R.id.notes_header);

            // Every extra is optional. A missing string extra leaves its field null, and a missing
            // boolean leaves it false.
            Intent intent = getIntent();
            contactKey = intent.getStringExtra("contact_key");
            sharedContactGUID = intent.getStringExtra("shared_contact_guid");
            currentAccount = intent.getStringExtra("currentAccountName");
            isFromShare = intent.getBooleanExtra("FROM_SHARE", false);

            // Group recipients get no options menu items at all; see onCreateOptionsMenu.
            isGroupRecipient = intent.getBooleanExtra("group_recipient", false);
            if (currentAccount != null) {
                isGoogleAccount = ContactUtil.isGroupReadOnly(currentAccount);
            }
            // No contact rows are loaded here; the sections are filled only when buildData is
            // called with a cursor.
            favAsyncTask = new FavoriteAsyncTask(this, false, true);
            mAsyncTaskHandler.executeAsyncTask(favAsyncTask);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        visitScreen("ContactDetail");
    }

    /**
     * Reads the contact's wsgid, version, favourite flag and guid by row id. The loop keeps the
     * values of the last row. With no row the fields keep their earlier values, so on a fresh
     * activity favIconStatus ends false because contactFavorite starts at 0. It must run before
     * makeModifyFavoriteCall and before the share item, both of which send contactGuid and
     * version.
     */
    final void initContactFavoriteversion() {
        Cursor dataWithContact = getContentResolver().query(ContactsCloud.Contacts.CONTENT_URI,
                CONTACTS_SELECTION_GUID_VERSION_PROJECTION, "_id=?",
                new String[] {contactKey}, null);
        if (dataWithContact != null) {
            try {
                while (dataWithContact.moveToNext()) {
                    this.contactGuid = dataWithContact.getString(dataWithContact.getColumnIndex("wsgid"));
                    this.version = dataWithContact.getInt(dataWithContact.getColumnIndex
                            ("version"));
                    this.contactFavorite = dataWithContact
                            .getInt(dataWithContact.getColumnIndex("favoriate"));
                    this.contactItemGUID = dataWithContact.getString(dataWithContact.getColumnIndex
                            ("guid"));
                }
            } finally {
                // Closing in finally releases the cursor even when a column read throws.
                dataWithContact.close();
            }
        }
        // Example: a stored value of 1, or any other non-zero value, gives true; 0 gives false.
        favIconStatus = (contactFavorite != 0);
    }

    /**
     * Resolves the shared contact's GUID to a local contact_id through the Data table and stores
     * it in contactKey. The last matching row wins, and with no match contactKey is left
     * unchanged. It has to run before any query that filters on contactKey.
     */
    final void initSharedContact() {
        final Cursor dataCursor = getContentResolver().query(ContactsCloud.Data.CONTENT_URI,
                new String[] {
                        "contact_id"
                }, "guid=?", new String[] {
                        sharedContactGUID
                }, null);
        if (dataCursor != null) {
            try {
                while (dataCursor.moveToNext()) {
                    this.contactKey = dataCursor.getString(dataCursor
                            .getColumnIndex("contact_id"));
                }
            } finally {
                dataCursor.close();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Group recipients get an empty menu: nothing is inflated, but true is still returned.
        if (!isGroupRecipient) {
            MenuInflater inflater = getMenuInflater();
            // Shared cards get their own menu, and none of the visibility rules below apply to it.
            if (sharedContactGUID != null || isFromShare) {
                inflater.inflate(R.menu.shared_contact_card_menu, menu);
            } else {
                inflater.inflate(R.menu.contact_card_menu, menu);
                // Each feature item is gated by the config in mApiConfigManager. Share and
                // favourites also require isGoogleAccount to be false.
                if (mApiConfigManager.isShareEnabled() && !isGoogleAccount) {
                    allowMenuItem(menu, R.id.menu_share);
                }
                if (mApiConfigManager.isAddToGroupEnabled()) {
                    mFragmentMenuHelper.showMenuItem(menu, R.id.menu_add_to_group);
                }
                if (mApiConfigManager.isFavoritesEnabled() && !isGoogleAccount) {
                    // Exactly one of add and remove favourite is shown, chosen by favIconStatus.
                    // After a favourite change, supportInvalidateOptionsMenu re-runs this method
                    // to swap them.
                    if (favIconStatus) {
                        mFragmentMenuHelper.showMenuItem(menu, R.id.menu_remove_favorite);
                        mFragmentMenuHelper.hideMenuItem(menu, R.id.menu_add_favorite);
                    } else {
                        mFragmentMenuHelper.showMenuItem(menu, R.id.menu_add_favorite);
                        mFragmentMenuHelper.hideMenuItem(menu, R.id.menu_remove_favorite);
                    }
                }
                // Editing is offered only when the is_tablet resource is true, and it is
                // explicitly hidden in every other case.
                boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                if (isTablet && !isGoogleAccount) {
                    mFragmentMenuHelper.showMenuItem(menu, R.id.menu_edit_contact);
                } else {
                    mFragmentMenuHelper.hideMenuItem(menu, R.id.menu_edit_contact);
                }
                mSyncAllNowMenuHelper.updateMenuVisibility(menu);
            }
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs on every menu display, so add-to-group stays hidden for such accounts even when
        // onCreateOptionsMenu showed it from the config check.
        if (isGoogleAccount) {
            mFragmentMenuHelper.hideMenuItem(menu, R.id.menu_add_to_group);
        }
        return true;
    }

    private void allowMenuItem(Menu menu, int id) {
        mFragmentMenuHelper.showMenuItem(menu, id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The sync-all helper sees the item first. If it consumes the item, true is returned and
        // none of the branches below run.
        if (!mSyncAllNowMenuHelper.handleMenuItem(this, item)) {
            if (itemId == R.id.menu_add_favorite) {

                // Adding and removing differ only in the second FavoriteAsyncTask flag. Each new
                // task replaces the one held in favAsyncTask.
                favAsyncTask = new FavoriteAsyncTask(this, true, false);
                mAsyncTaskHandler.executeAsyncTask(favAsyncTask);
            } else if (itemId == R.id.menu_remove_favorite) {
                favAsyncTask = new FavoriteAsyncTask(this, false, false);
                mAsyncTaskHandler.executeAsyncTask(favAsyncTask);
            } else if (itemId == R.id.menu_share) {
                //打开分享界面
                ContactsDescriptionItem item_share = new ContactsDescriptionItem();
                // Shares the values read by initContactFavoriteversion and getViewForPhotoData;
                // any of these not yet read is still null.
                item_share.setAdapterType("CONTACTS");
                item_share.setName(fullNameData);
                item_share.setPictureUri(contactImage);
                item_share.setUri(contactItemGUID);
                item_share.setWsgId(contactGuid);
                item_share.setIsFavorite(contactFavorite);
                mShareOptionsHelper.shareItem(this, item_share);
            } else if (itemId == R.id.menu_add_to_group) {
                //打开添加至联系人组界面
                ArrayList<String> preCheckList = new ArrayList<String>();
                // The contact's wsgid is the only entry in the list handed to the add-to-group
                // screen.
                preCheckList.add(contactGuid);
                mActivityLauncher.launchAddToGroupActivity(this, preCheckList);
            } else if (itemId == R.id.menu_help) {
                //打开帮助界面
                Intent intent = new Intent(this, HelpActivity.class);
                startActivity(intent);
                return true;
            } else if (itemId == R.id.menu_edit_contact) {
                Intent intent = new Intent(this, EditContactCardActivity.class);
                // finish() closes this card, so the edit screen replaces it rather than stacking
                // on top of it; this branch returns without calling super.
                intent.putExtra("_id", contactKey);
                startActivity(intent);
                finish();
                return true;
            } else if (itemId == R.id.menu_download_contact) {
                // The shared GUID is sent in a one-element list under "CONTACTS_DIRECT_DOWNLOAD".
                // No progress dialog is shown for this call, and onNabCallSuccess has no case for
                // this action.
                ArrayList<String> array = new ArrayList<String>();
                array.add(sharedContactGUID);
                HashMap<String, Object> map = new HashMap<>();
                map.put("CONTACTS_DIRECT_DOWNLOAD", array);
                mNabManager.getRemoteAccess().makeServiceCall(NabActions.DOWNLOAD_SHARED_CONTACTS, map, this);
            }
            // The favourite, share, add-to-group, download and unmatched items all reach the
            // superclass after their own action.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Reads the cursor from its current position to the end and sends each row to a builder chosen
     * by its mimetype; rows with any other mimetype are skipped. The photo and name header is
     * inflated next, then the sections. Lists and layouts are only ever appended to, so each
     * further call adds to the entries and views left by earlier calls.
     */
    final void buildData(Cursor data) {

        // Shared cards hide the home icon and use the shared-contact title; the contact's own card
        // only changes the title.
        if (sharedContactGUID != null || isFromShare) {
            setActionBarDisplayHomeAsUpEnabled(true);
            setActionBarLogo(R.drawable.action_bar_logo);
            setActionBarDisplayShowHomeEnabled(false);
            setActionBarTitle(R.string.shared_contact_title);
        } else {
            setActionBarTitle(R.string.contact_details_title);
        }

        while (data.moveToNext()) {
            String mimeType = data.getString(data.getColumnIndex("mimetype"));
            if (mimeType.equals("vnd.vcast.cursor.item/phone_v2")) {
                buildPhoneData(data);
            } else if (mimeType.equals("vnd.vcast.cursor.item/email_v2")) {
                buildEmailData(data);
            } else if (mimeType.equals("vnd.vcast.cursor.item/nickname")) {
                buildNicknameData(data);
            } else if (mimeType.equals("vnd.vcast.cursor.item/im")) {
                buildImData(data);
            } else if (mimeType.equals("vnd.vcast.cursor.item/website")) {
                buildWebsiteData(data);
            } else if (mimeType.equals("vnd.vcast.cursor.item/contact_event")) {
                buildEventsData(data);
            } else if (mimeType.equals("vnd.vcast.cursor.item/postal-address_v2")) {
                buildAddressData(data);
            } else if (mimeType.equals("vnd.vcast.cursor.item/organization")) {
                buildOrgData(data);
            } else if (mimeType.equals("vnd.vcast.cursor.item/name")) {
                buildStructuredNameData(data);
            }

            else if (mimeType.equals("vnd.vcast.cursor.item/note")) {
                buildNotesData(data);
            }

        }
        // The header is built after the loop because it reads fullNameData and orgList, which are
        // complete only then.
        inflatePhotoAndNameData();
        inflateData();
    }

    /**
     * The type code in data2 picks a label from ContactUtil.addressMapping, and a code without an
     * entry falls back to the custom label in data3. Street, PO box, city, region, postcode and
     * country (data4, 5, 7, 8, 9, 10) are joined in that order, each followed by one space,
     * skipping empty parts. Example: street X and city Y alone give "label:X Y ".
     */
    private void buildAddressData(Cursor data) {

        String label = ContactUtil.addressMapping.get(data
                .getInt(data.getColumnIndex("data2")));
        if (TextUtils.isEmpty(label)) {
            label = data.getString(data.getColumnIndex("data3"));
        }
        StringBuilder addressBuilder = new StringBuilder();
        String street = data.getString(data
                .getColumnIndex("data4"));
        if (!TextUtils.isEmpty(street)) {
            addressBuilder.append(street).append(" ");
        }
        String pobox = data
                .getString(data.getColumnIndex("data5"));
        if (!TextUtils.isEmpty(pobox)) {
            addressBuilder.append(pobox).append(" ");
        }
        String city = data.getString(data
                .getColumnIndex("data7"));
        if (!TextUtils.isEmpty(city)) {
            addressBuilder.append(city).append(" ");
        }
        String region = data.getString(data
                .getColumnIndex("data8"));
        if (!TextUtils.isEmpty(region)) {
            addressBuilder.append(region).append(" ");
        }
        String postcode = data.getString(data
                .getColumnIndex("data9"));

        if (!TextUtils.isEmpty(postcode)) {
            addressBuilder.append(postcode).append(" ");
        }
        String country = data.getString(data
                .getColumnIndex("data10"));

        if (!TextUtils.isEmpty(country)) {
            addressBuilder.append(country).append(" ");
        }

        addressList.add(label + ":" + addressBuilder.toString());
    }

    /**
     * The label comes from ContactUtil.emailMapping by data2, falling back to data3. A custom
     * label equal to PERSONAL in any letter case is shown with the mapping for type 1 instead. The
     * address itself comes from data1.
     */
    private void buildEmailData(Cursor data) {
        String label = ContactUtil.emailMapping.get(data.getInt(data
                .getColumnIndex("data2")));
        if (TextUtils.isEmpty(label)) {
            label = data.getString(data.getColumnIndex("data3"));
            if (label != null && label.equalsIgnoreCase(EmailTypeEnum.PERSONAL.toString())) {
                label = ContactUtil.emailMapping.get(1);
            }
        }
        emailList.add(label + ":"
                + data.getString(data.getColumnIndex("data1")));
    }

    private void buildPhoneData(Cursor data) {

        // The label comes from ContactUtil.phoneMapping by data2, falling back to the custom label
        // in data3; the number comes from data1.
        String label = ContactUtil.phoneMapping.get(data.getInt(data
                .getColumnIndex("data2")));
        if (TextUtils.isEmpty(label)) {
            label = data.getString(data.getColumnIndex("data3"));
        }
        phoneList.add(label + ":"
                + data.getString(data.getColumnIndex("data1")));
    }

    /**
     * Joins company (data1), title (data4), data6 and department (data5) in that order with ", ",
     * skipping empty values. Example: only company C and department D give "C, D". An all-empty
     * row still adds "" to orgList.
     */
    private void buildOrgData(Cursor data) {

        StringBuilder orgBuilder = new StringBuilder();
        String company = data.getString(data
                .getColumnIndex("data1"));
        if (!TextUtils.isEmpty(company)) {
            orgBuilder.append(company);
        }
        String title = data.getString(data.getColumnIndex("data4"));
        if (!TextUtils.isEmpty(title)) {
            if (orgBuilder.length() != 0) {
                orgBuilder.append(", ");
            }
            orgBuilder.append(title);
        }

        String jobdesc = data.getString(data
                .getColumnIndex("data6"));
        if (!TextUtils.isEmpty(jobdesc)) {
            if (orgBuilder.length() != 0) {
                orgBuilder.append(", ");
            }
            orgBuilder.append(jobdesc);
        }

        String dept = data
                .getString(data.getColumnIndex("data5"));
        if (!TextUtils.isEmpty(dept)) {
            if (orgBuilder.length() != 0) {
                orgBuilder.append(", ");
            }
            orgBuilder.append(dept);
        }
        orgList.add(orgBuilder.toString());
    }

    private void buildImData(Cursor data) {

        // Unlike the other kinds, the IM label code is read from data5 rather than data2.
        String label = ContactUtil.imMapping.get(data.getInt(data
                .getColumnIndex("data5")));
        if (TextUtils.isEmpty(label)) {
            label = data.getString(data.getColumnIndex("data3"));
        }
        imList.add(label
                + ":"
                + data.getString(data
                        .getColumnIndex("data1")));
    }

    private void buildWebsiteData(Cursor data) {
        String label = ContactUtil.websiteMapping.get(data.getInt(data
                .getColumnIndex("data2")));
        if (TextUtils.isEmpty(label)) {
            label = data.getString(data.getColumnIndex("data3"));
        }
        websiteList.add(label + ":"
                + data.getString(data.getColumnIndex("data1")));
    }

    /**
     * Events take their label only from the event type mapping, with no data3 fallback. The stored
     * value is parsed with the fixed pattern yyyy-MM-dd hh:mm:ss.S and reformatted with the
     * pattern in R.string.event_date_format, both in the default locale. An entry is added only
     * when the parse succeeds.
     */
    private void buildEventsData(Cursor data) {
        String label = ContactUtil.eventsMapping.get(data.getInt(data
                .getColumnIndex("data2")));
        label += ":";

        SimpleDateFormat dateformat = null;
        String eventsData = data.getString(data
                .getColumnIndex("data1"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.S", Locale.getDefault());

        try {
            dateformat = new SimpleDateFormat(
                    getString(R.string.event_date_format), Locale.getDefault());
            eventsData = dateformat.format(format.parse(eventsData));
            eventsList.add(label + eventsData);
        } catch (ParseException e) {
            // An event date that cannot be parsed is not shown.
        }
    }

    private void buildStructuredNameData(Cursor data) {
        // With several name rows the last one wins; the same holds for nickname and notes.
        fullNameData = data.getString(data
                .getColumnIndex("data1"));
    }

    private void buildNicknameData(Cursor data) {
        nicknameData = data.getString(data
                .getColumnIndex("data1"));
    }

    private void buildNotesData(Cursor data) {
        notesData = data.getString(data
                .getColumnIndex("data1"));
    }

    /**
     * Address, email and phone entries are sorted as whole strings, so they group alphabetically
     * by label text; IM, website and events keep cursor order. A header becomes visible only
     * through its inflate method, so a kind with no entries keeps its header as the layout defines
     * it.
     */
    private void inflateData() {
        if (!addressList.isEmpty()) {
            Collections.sort(addressList);
            inflateAddressData(addressList);
        }
        if (!emailList.isEmpty()) {
            Collections.sort(emailList);
            inflateEmailData(emailList);
        }
        if (!phoneList.isEmpty()) {
            Collections.sort(phoneList);
            inflatePhoneData(phoneList);
        }
        if (!imList.isEmpty()) {
            inflateImData(imList);
        }
        if (!websiteList.isEmpty()) {
            inflateWebsiteData(websiteList);
        }
        if (!eventsList.isEmpty()) {
            inflateEventsData(eventsList);
        }
        if (nicknameData != null) {
            inflateNickNameData(nicknameData);
        }
        if (notesData != null) {
            inflateNotesData(notesData);
        }
    }

    /**
     * Each section inflater makes its header visible and adds one item view per entry.
     */
    private void inflatePhoneData(List<String> phoneList) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        phoneHeader.setVisibility(View.VISIBLE);
        for (String phoneData : phoneList) {
            View layout = getViewForPhoneData(phoneData, this, inflater);
            phoneListLayout.addView(layout);
        }
    }

    private void inflateEmailData(List<String> emailList) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        emailHeader.setVisibility(View.VISIBLE);
        for (String emailData : emailList) {
            View layout = getViewForEmailData(emailData, this, inflater);
            emailListLayout.addView(layout);
        }
    }

    private void inflateAddressData(List<String> adrList) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        addressHeader.setVisibility(View.VISIBLE);
        for (String adrData : adrList) {
            View layout = getViewForAddressData(adrData, this, inflater);
            addressListLayout.addView(layout);
        }
    }

    private void inflateImData(List<String> imList) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        imHeader.setVisibility(View.VISIBLE);
        for (String imData : imList) {
            View layout = getViewForImData(imData, inflater);
            imListLayout.addView(layout);
        }
    }

    private void inflateWebsiteData(List<String> websiteList) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        websiteHeader.setVisibility(View.VISIBLE);
        for (String websiteData : websiteList) {
            View layout = getViewForWebsiteData(websiteData, inflater);
            websiteListLayout.addView(layout);
        }
    }

    private void inflateEventsData(List<String> eventList) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        eventsHeader.setVisibility(View.VISIBLE);
        for (String eventsData : eventList) {
            View layout = getViewForEventsData(eventsData, inflater);
            eventsListLayout.addView(layout);
        }
    }

    private void inflateNickNameData(String nickNameList) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        nickNameHeader.setVisibility(View.VISIBLE);
        View layout = getViewForNickNameData(nickNameList, inflater);
        nickNameListLayout.addView(layout);
    }

    private void inflateNotesData(String notesData) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        notesHeader.setVisibility(View.VISIBLE);
        View layout = getViewForNotesData(notesData, inflater);
        notesLayout.addView(layout);
    }

    private void inflatePhotoAndNameData() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = getViewForPhotoData(inflater);
        photoLayout.addView(layout);
    }

    private View getViewForPhoneData(final String string, final Context context, LayoutInflater inflater) {

        View v = inflater.inflate(R.layout.contact_card_phone_item, null);
        View divider = v.findViewById(R.id.divider);
        TextView labelTextview = (TextView) v.findViewById(R.id.phone_label);
        TextView dataTextview = (TextView) v.findViewById(R.id.phone_number);
        ImageView phonebutton = (ImageView) v.findViewById(R.id.phone_call_button);
        ImageView smsbutton = (ImageView) v.findViewById(R.id.sms_button);
        // Split at every colon: split[0] is the label and split[1] the number, and both click
        // handlers below capture this array.
        final String[] split = string.split(":");

        labelTextview.setText(split[0] + ":");
        dataTextview.setText(split[1]);
        phonebutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call itself.
                String uri = "tel:" + split[1].trim();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                context.startActivity(intent);
            }
        });
        smsbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // On KitKat and later the intent is pinned to the default SMS app. Below that, or
                // when no default exists, the system resolves it.
                String defaultSMSApp = getDefaultSmsPackage();
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                // The number is URI-encoded so characters such as spaces or '+' survive in the
                // smsto URI.
                sendIntent.setData(Uri.parse("smsto:" + Uri.encode(split[1])));
                if (defaultSMSApp != null) {
                    sendIntent.setPackage(defaultSMSApp);
                }
                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(
                            ContactCardActivity.this,
                            R.string.sms_app_not_found,
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Posted so it runs after layout, because before layout the button's height is still 0.
        // The cast requires the divider's parent to be a RelativeLayout.
        divider.post(new Runnable() {
            @Override
            public void run() {
                // Match the divider height to the button height
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) divider
                        .getLayoutParams();
                layoutParams.height = phonebutton.getHeight();
                divider.setLayoutParams(layoutParams);
            }
        });

        return v;
    }

    @SuppressLint("NewApi")
    final String getDefaultSmsPackage() {
        String defaultSmsPackage = null;
        int sdkVer = Build.VERSION.SDK_INT;
        if (sdkVer >= Build.VERSION_CODES.KITKAT) {
            defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(this);
        }
        return defaultSmsPackage;
    }

    private View getViewForEmailData(final String string, final Context context,
            LayoutInflater inflater) {

        View v = inflater.inflate(R.layout.contact_card_email_item, null);
        TextView labelTextview = (TextView) v.findViewById(R.id.email_label);
        TextView dataTextview = (TextView) v.findViewById(R.id.email_address);
        ImageView emailButton = (ImageView) v.findViewById(R.id.email_button);
        View divider = v.findViewById(R.id.divider);
        String[] split = string.split(":");
        final String[] parts = split;
        labelTextview.setText(split[0] + ":");
        dataTextview.setText(split[1]);
        emailButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent emailClicked = new Intent(Intent.ACTION_SENDTO);
                emailClicked.setType("message/rfc822");
                // this will only pick up apps that handle mailto links
                emailClicked.setData(Uri.parse("mailto:" +
                        parts[1] + "?subject=&body="));

                try {
                    context.startActivity(emailClicked);

                } catch (ActivityNotFoundException e) {
                    mToastFactory.makeToast((ContactCardActivity.this).getText(R.string.email_app_not_found), Toast.LENGTH_SHORT).show();
                }
            }
        });

        divider.post(new Runnable() {
            @Override
            public void run() {
                // Match the divider height to the button height
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) divider
                        .getLayoutParams();
                layoutParams.height = emailButton.getHeight();
                divider.setLayoutParams(layoutParams);
            }
        });

        return v;
    }

    private View getViewForAddressData(final String string, final Context context,
            LayoutInflater inflater) {

        View v = inflater.inflate(R.layout.contact_card_address_item, null);
        TextView labelTextview = (TextView) v.findViewById(R.id.address_label);
        TextView dataTextview = (TextView) v.findViewById(R.id.address_text);
        ImageView mapButton = (ImageView) v.findViewById(R.id.map_button);
        View divider = v.findViewById(R.id.divider);
        // Only the first colon separates label from text, so colons inside the address stay in the
        // shown text.
        int location = string.indexOf(":");
        labelTextview.setText(string.substring(0, location) + ":");
        dataTextview.setText(string.substring(location + 1, string.length()));
        // The address text is kept in the button's tag and read back from the clicked view in the
        // handler.
        mapButton.setTag(string.substring(location + 1, string.length()));
        mapButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String add = (String) v.getTag();
                // A geo URI with 0,0 coordinates and a q parameter asks a map app to search for
                // the encoded address. If no app can handle it, nothing happens.
                Uri geoLocation = Uri.parse("geo:0,0?q=" + Uri.encode(add));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(geoLocation);

                try {
                    context.startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    // No application can show the address.
                }

            }
        });

        divider.post(new Runnable() {
            @Override
            public void run() {
                // Match the divider height to the button height
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) divider
                        .getLayoutParams();
                layoutParams.height = mapButton.getHeight();
                divider.setLayoutParams(layoutParams);
            }
        });

        return v;
    }

    private View getViewForImData(final String string, LayoutInflater inflater) {

        View v = inflater.inflate(R.layout.contact_card_im_item, null);
        TextView labelTextview = (TextView) v.findViewById(R.id.im_label);
        TextView dataTextview = (TextView) v.findViewById(R.id.im_data);
        String[] split = string.split(":");
        labelTextview.setText(split[0] + ":");
        dataTextview.setText(split[1]);
        return v;
    }

    private View getViewForWebsiteData(final String string, LayoutInflater inflater) {

        View v = inflater.inflate(R.layout.contact_card_website_item, null);
        TextView labelTextview = (TextView) v.findViewById(R.id.website_label);
        TextView dataTextview = (TextView) v.findViewById(R.id.website_url);
        // Example: "Home:scheme:rest" gives label "Home:" and text "scheme:rest", because only the
        // first colon splits. The label keeps its colon through location + 1.
        int location = string.indexOf(":");
        labelTextview.setText(string.substring(0, location + 1));
        dataTextview.setText(string.substring(location + 1, string.length()));
        return v;
    }

    private View getViewForEventsData(final String string, LayoutInflater inflater) {

        View v = inflater.inflate(R.layout.contact_card_events_item, null);
        TextView labelTextview = (TextView) v.findViewById(R.id.event_label);
        TextView dataTextview = (TextView) v.findViewById(R.id.event_date);
        String[] split = string.split(":");
        labelTextview.setText(split[0] + ":");
        dataTextview.setText(split[1]);
        return v;
    }

    private View getViewForNickNameData(final String string, LayoutInflater inflater) {

        View v = inflater.inflate(R.layout.contact_card_nickname_item, null);
        TextView NickNameData = (TextView) v.findViewById(R.id.nickname_text);
        NickNameData.setText(string);
        return v;
    }

    private View getViewForNotesData(final String string, LayoutInflater inflater) {

        View v = inflater.inflate(R.layout.contact_card_notes_item, null);
        TextView notesData = (TextView) v.findViewById(R.id.notes_text);
        notesData.setText(string);
        return v;
    }

    /**
     * Builds the header from the name, the joined organisation entries and the photo. The photo
     * comes from a local file when photo_uri starts with /storage or /mnt, and from the server
     * through Picasso for any other non-empty value. Otherwise the default drawable is shown.
     */
    private View getViewForPhotoData(LayoutInflater inflater) {

        View v = inflater.inflate(R.layout.contact_card_photo_item, null);
        TextView nameData = (TextView) v.findViewById(R.id.contact_name);
        TextView organisation = (TextView) v.findViewById(R.id.contact_organization);
        ImageView profilePhoto = (ImageView) v.findViewById(R.id.contact_photo);
        nameData.setText(fullNameData);
        String orgdata = "";
        int i = 0;
        // Joins the organisation entries. A ", " is inserted before every entry after the first.
        for (String org : orgList) {
            if (i >= 1)
                orgdata += ", ";
            orgdata += org;
            i++;
        }
        organisation.setText(orgdata);

        // Any exception in this block, including one from a failed query, returns the view with
        // whatever was set before it. finally still closes the cursor.
        try {
            cur = getContentResolver().query(ContactsCloud.Contacts.CONTENT_URI, new String[] {
                    "wsgid", "photo_uri"
            }, "_id=?", new String[] {
                    contactKey
            }, null);
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                contactImage = cur.getString(cur
                        .getColumnIndex("photo_uri"));
                if (contactImage != null && (contactImage.startsWith("/storage")
                        || contactImage.startsWith("/mnt"))) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 8 decodes at one eighth of each dimension, for example 640x640
                    // to 80x80, before the bitmap is scaled to exactly 80x80 pixels.
                    options.inSampleSize = 8;
                    Bitmap originalImage = BitmapFactory.decodeFile(contactImage, options);
                    Bitmap resizedImage = Bitmap.createScaledBitmap(originalImage, 80, 80, false);
                    profilePhoto.setImageBitmap(resizedImage);
                } else {
                    if (contactImage != null && contactImage.length() > 0) {
                        // Example: the base URL, then wsgid W, then "/picture/", then photo_uri P,
                        // gives a URL ending in "ab/contacts/W/picture/P".
                        picUrl = baseContactPictureUrl +
                                cur.getString(cur.getColumnIndex("wsgid")) +
                                "/" +
                                "picture" +
                                "/" +
                                contactImage;
                        // No query is added for a null or empty account name, or for "Device
                        // contacts" in any letter case. Any other account A adds "?type=A".
                        String contacType = (currentAccount == null || currentAccount.equals("")
                                || currentAccount.equalsIgnoreCase("Device contacts") ? "" : "?type=" +
                                        currentAccount);
                        picUrl = picUrl + contacType;
                        picasso.load(picUrl)
                                .placeholder(R.drawable.default_contact_photo)
                                .fit()
                                .into(profilePhoto);
                    } else
                        profilePhoto.setImageResource(R.drawable.default_contact_photo);
                }
            } else {
                profilePhoto.setImageResource(R.drawable.default_contact_photo);
            }

        } catch (Exception e) {
            return v;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return v;
    }

    /**
     * Records the requested state in favoriteStatus so onNabCallSuccess knows which toast to show.
     * It then sends one Contact carrying that flag, the wsgid and the version. With contactGuid
     * null the list sent is empty. The progress dialog shown here is closed by whichever callback
     * answers.
     */
    final void makeModifyFavoriteCall(boolean value) {
        this.favoriteStatus = value;
        final List<Contact> contactsList = new ArrayList<Contact>();

        if (contactGuid != null) {
            Contact contact = Contact.create();
            contact.setFavorite(value);
            contact.setWsgId(contactGuid);
            contact.setVersion(version);
            contactsList.add(contact);
        }
        showProgressDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("param_contacts_list", contactsList);
        mNabManager.getRemoteAccess().makeServiceCall(NabActions.MODIFY_CLOUD_CONTACT, map, this);
    }

    /**
     * Method to process the response to a successful NAB operation
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onNabCallSuccess(NabActions action, Map<String, Object> data) {
        // Only MODIFY_CLOUD_CONTACT is handled; every other action, including
        // DOWNLOAD_SHARED_CONTACTS, leaves the screen unchanged.
        switch (action) {
            case MODIFY_CLOUD_CONTACT:
                dismissDialog();
                // Without an "alloperationresult" entry nothing changes and the menu is not
                // refreshed.
                if (data != null && data.get("alloperationresult") != null) {
                    boolean isSuccess = (Boolean) data.get("alloperationresult");
                    // On a false result favIconStatus keeps its value, so the refresh below
                    // redraws the same favourite item.
                    if (isSuccess) {
                        if (favoriteStatus) {
                            favIconStatus = true;
                            mToastFactory.makeToast(R.string.favorite_added, Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            favIconStatus = false;
                            mToastFactory.makeToast(R.string.favorite_removed, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                    // Re-runs onCreateOptionsMenu so the favourite items match favIconStatus.
                    supportInvalidateOptionsMenu();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Method to process the response to an unsuccessful NAB operation
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onNabCallFail(final NabException cause) {
        dismissDialog();
        errorDisplayer = mErrorDisplayerFactory.newErrorDisplayer(this);
        // runOnUiThread runs the dialog at once when already on the UI thread and posts it
        // otherwise, so this callback may arrive on any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorDisplayer.showErrorDialog(cause);
            }
        });
    }

    /**
     * Method to show the Progress Dialog
     */
    private void showProgressDialog() {
        // The dialog is kept in mProgressBar for dismissDialog to close; a second call replaces
        // the reference.
        mProgressBar = mDialogFactory.createProgressDialog(this, true, null, null);
        mProgressBar.show();
    }

    /**
     * Method to dismiss the Progress Dialog
     */
    private void dismissDialog() {
        // Called from both NAB callbacks to close the dialog that makeModifyFavoriteCall showed.
        mDialogFactory.dismissOnUiThread(this, mProgressBar);
    }

}
