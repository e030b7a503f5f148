/*
 * Background loader that builds the array of data classes. When contacts permission is held, it
 * replaces the count of each contacts.sync entry with the number of non-deleted raw contacts whose
 * account type the DB mapping marks as readable. deliverResult caches each result in mData and
 * forwards it only while the loader is started. onStartLoading returns the cache at once and
 * reloads when there is no cache or a content change was flagged, and onReset clears the cache.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.nab.util.DBMappingXmlParser;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.nab.model.DataClass;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.syncdrive.android.nab.NabManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DataClassesLoader extends AsyncTaskLoader<DataClass[]> {
	Context context;
    private final ApiConfigManager mApiConfigManager;
    private final BaseActivityUtils mBaseActivityUtils;
    private final DBMappingXmlParser dbMappingXmlParser;
    private final AuthenticationStorage mAuthenticationStorage;
    private final SyncDrive mSyncDrive;
    private final NabManager mNabManager;

    private ContentObserver mObserver;
    private DataClass[] mData;  // Used to cache the data

    /**
     * Only the row id is fetched, because just the cursor's row count is used.
     */
    private static final String[] projection = {
        Phone._ID
    };

    /**
     * One such clause is added per readable account type, joined with OR. For types A and B the
     * selection is "account_type=? AND deleted=0 OR account_type=? AND deleted=0" with arguments
     * [A, B]; SQL binds AND tighter than OR, so each type keeps its own deleted check.
     */
    private static final String selectionStr = RawContacts.ACCOUNT_TYPE + "=? AND " + RawContacts.DELETED + "=0";

    PermissionManager mPermissionManager;
    @Inject
    public DataClassesLoader(Context context, ApiConfigManager apiConfigManager,
            BaseActivityUtils baseActivityUtils, NabUtil nabUtil,
            DBMappingXmlParser dbMappingXmlParser,
            AuthenticationStorage authenticationStorage,
            SyncDrive syncDrive,
            NabManager nabManager, PermissionManager permissionManager) {
        super(context);
        this.context = context;
        this.mApiConfigManager = apiConfigManager;
        this.mBaseActivityUtils = baseActivityUtils;
        this.dbMappingXmlParser = dbMappingXmlParser;
        this.mAuthenticationStorage = authenticationStorage;
        this.mSyncDrive = syncDrive;
        this.mNabManager = nabManager;
        this.mPermissionManager = permissionManager;
    }

	@Override
	public DataClass[] loadInBackground() {

		DataClass[] tempData = DataClass.getDataClasses(context, mApiConfigManager, mBaseActivityUtils,
                mAuthenticationStorage, mSyncDrive, mNabManager);

        // Without contacts permission, the counts stay as getDataClasses set them.
        if (mPermissionManager.hasContactsPermission()) {
    		for (DataClass data : tempData) {
    			if (data.type.equals("contacts.sync")) {
    			     StringBuilder sbSelection = new StringBuilder();
    			     List<String> accountTypeList = new ArrayList<String>();
    			     // The count is zeroed first, so it stays 0 when the mapping is null, lists no
    			     // readable account, or the query returns no cursor.
    			     data.count = 0;

    			     // The mapping is parsed again for each contacts.sync entry.
    			     Map<String, Object> dbMapping = dbMappingXmlParser.parseDBMapping();

    			     if (dbMapping != null) {
    			         for (Map.Entry<String, Object> entry : dbMapping.entrySet()) {
    			             int accountNumber = 0;
    			             if (entry.getKey().equals("accounts")) {
    			                 List<DBMappingXmlParser.Account> accountsList = (List<DBMappingXmlParser.Account>)entry
                                .getValue();
    			                 for (DBMappingXmlParser.Account account : accountsList) {
    			                     // Ignore account types that cannot be read or without any value in account_type
    			                     if (account instanceof DBMappingXmlParser.ReadAccount
                                    && !TextUtils.isEmpty(account.type)) {
    			                         // Only readable accounts with a non-empty type add both a
    			                         // clause and an argument, which keeps the placeholders
    			                         // and the argument array the same length.
    			                         accountTypeList.add(account.type);
    			                         if (accountNumber > 0) {
    			                             sbSelection.append(" OR ");
    			                         }
    			                         sbSelection.append(selectionStr);
    			                         accountNumber++;
    			                     }
    			                 }
    			             }
                        }

    			         // Count the raw contacts of the readable account types
    			         Cursor cursor = accountTypeList.isEmpty() ? null : context.getContentResolver().query(
                                RawContacts.CONTENT_URI,
                                projection, sbSelection.toString(),
                                accountTypeList.toArray(
                                        new String[accountTypeList.size()]),
                                null);

    			         // cursor is null either when no readable type was found and no query ran,
    			         // since an empty selection would match every raw contact, or when the
    			         // resolver returned null.
    			         if (cursor != null) {
    			             data.count = cursor.getCount();
    			             cursor.close();
    			         }
    			     }
    			}
    	     }
		}

		return tempData;

	}

	 @Override
	 public void deliverResult(DataClass[] data) {
		 // A result that arrives after reset is dropped and not cached.
		 if (isReset()) {
			 return;
		 }
		 mData = data;

		 // While stopped, the result is only cached; onStartLoading delivers it on the next start.
		 if (isStarted()) {
			 super.deliverResult(data);
		 }
	 }

	 @Override
	 protected void onStartLoading() {
	     if (mData != null) {
	         deliverResult(mData);
	     }

	     // A cached result is shown at once but still refreshed when a content change was flagged.
	     if (takeContentChanged() || mData == null) {
	         forceLoad();
	     }
	 }

	 @Override
	 protected void onStopLoading() {
	     cancelLoad();
	 }


	 @Override
	 protected void onReset() {
	     // Cancels any running load before clearing the cache and observer, so the next start
	     // loads from scratch.
	     onStopLoading();
	     if (mData != null) {
	         mData = null;
	     }

         if (mObserver != null){
             mObserver = null;
         }
	 }


}
