package com.vallevel.tools.account;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.vallevel.app.CoreConfig;
import com.vallevel.tools.SharedPreferencesManager;
import com.vallevel.tools.account.ContactAccount.AccountInPrefs;
import com.vallevel.tools.account.ContactAccountParserConfig.AccountMode;
import com.vallevel.tools.calendar.CalendarTools;
import com.vallevel.tools.device.DeviceTools;
import com.vallevel.tools.systrace.SqlTools;
import com.vallevel.tools.systrace.StackTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AccountTools {

	private static final String TAG = "AccountTools - ";

	private static final boolean LOCAL_DEBUG = false;

	/**
	 * Per-account keys are the kind's string form, "_", the index and one of these suffixes, for
	 * example the kind followed by "_2_type" for index 2. The single-value keys below are fixed.
	 */
	protected static final String PREFS_SUFIX_NAME 					= "_name";
	protected static final String PREFS_SUFIX_TYPE 					= "_type";
	protected static final String PREFS_SUFIX_SELECTED 				= "_selected";
	protected static final String PREFS_SUFIX_ISDEFAULT 			= "_isDefault";
	protected static final String PREFS_SUFIX_READONLY 				= "_readOnly";
	protected static final String PREFS_LOCAL_ACCOUNT_NAME 			= "defaccountname";
	protected static final String PREFS_LOCAL_ACCOUNT_TYPE 			= "defaccounttype";
	protected static final String PREFS_LOCAL_ACCOUNT_PROCESSED 	= "defaccountprocessed";
	protected static final String PREFS_SINGLE_ACCOUNT_NAME 		= "singleaccountname";
	protected static final String PREFS_SINGLE_ACCOUNT_TYPE 		= "singleaccounttype";
	protected static final String PREFS_SINGLE_ACCOUNT_PROCESSED 	= "singleaccountprocessed";
	protected static final String PREFS_NATIVE_ACCOUNT_NAME 		= "nativeaccountname";
	protected static final String PREFS_NATIVE_ACCOUNT_TYPE 		= "nativeaccounttype";
	protected static final String PREFS_NATIVE_ACCOUNT_PROCESSED 	= "nativeaccountprocessed";
	protected static final String PREFS_SUFIX_FORCE_TO_TARGET 		= "_forceToTarget";
	protected static final String PREFS_SUFIX_SLAVE 				= "_slave";
	public static final String MCT_PREFS_FILE_NAME 					= "accountstoolsmctprefsfile";
	public static final String SYNC_PREFS_FILE_NAME					= "accountstoolsprefsfile";

	// ///////////////////
	// / GET ACCOUNT
	/**
	 * Get the list of accounts selected by the user or the list of all
	 * accounts.
	 * 
	 * @param context
	 * @param prefsFileName
	 * 
	 * @param onlyExisting
	 *            passed to getContactsAccounts as addEmptyAccount.
	 * 
	 * @return
	 */
	public static List<ContactAccount> getSyncContactsAccounts(Context context, String prefsFileName, boolean onlyExisting, List<ContactAccount> accountsFromXML, AccountMode accountMode) {
		boolean multiAccount = false;
		AccountInPrefs sharedPrefsKindName = getAccountInPrefs(accountMode);
		List<ContactAccount> selectedAccountsArray = new ArrayList<ContactAccount>();
		List<ContactAccount> contactAccountListInPrefs = loadListContactAccountFromPrefs(context, prefsFileName, sharedPrefsKindName);
		List<ContactAccount> contactAccountsList = getContactsAccounts(context, prefsFileName, onlyExisting, accountsFromXML, accountMode);
		// With nothing stored yet, the whole device list is saved. In multi-account mode only
		// default accounts are saved as selected; the other non-slave accounts get their excluded
		// flag set but stay in the returned list.
		if (contactAccountListInPrefs == null || contactAccountListInPrefs.size() == 0) {
			if (accountMode == AccountMode.MULTI_ACCOUNT) {
				multiAccount = true;
			}
			saveListContactAccountToPrefsEx(context, prefsFileName, contactAccountsList, sharedPrefsKindName, multiAccount);
		} else {
			/*
			 * FUTURE OPTIMIZATION : we should only check differences and
			 * remove or add elements only when needed.
			 */
			
			// Remove uninstalled account in SharedPreferences:
			SharedPreferencesManager prefs = new SharedPreferencesManager(context, prefsFileName);
			int i = 0;
			int kept = 0;
			// The position in the loaded list is the stored index, because loading reads indexes
			// from 0 without gaps.
			for (ContactAccount contactAccount : contactAccountListInPrefs) {
				if (!contactAccountsList.contains(contactAccount)) {
					// Marked so the final loop leaves this account out of the returned list.
					contactAccount.excluded = true;
					//remove account if it doesn't exist on device
					prefs.remove(sharedPrefsKindName + "_" + i + PREFS_SUFIX_NAME);
					prefs.remove(sharedPrefsKindName + "_" + i + PREFS_SUFIX_TYPE);
					prefs.remove(sharedPrefsKindName + "_" + i + PREFS_SUFIX_SELECTED);
					prefs.remove(sharedPrefsKindName + "_" + i + PREFS_SUFIX_ISDEFAULT);
					prefs.remove(sharedPrefsKindName + "_" + i + PREFS_SUFIX_READONLY);
					prefs.remove(sharedPrefsKindName + "_" + i + AccountTools.PREFS_SUFIX_SLAVE);
					prefs.remove(sharedPrefsKindName + "_" + i + AccountTools.PREFS_SUFIX_FORCE_TO_TARGET);
					prefs.commit();
				} else {
					if (kept != i) {
						moveAccountInPrefs(prefs, sharedPrefsKindName, i, kept);
					}
					kept++;
				}
				i++;
			}
			
			//Add accounts to SharedPreferences that were not in the saved list
			int index=kept - 1;
			for (ContactAccount contactAccount : contactAccountsList) {
				if (!contactAccountListInPrefs.contains(contactAccount)) {
					boolean added = contactAccountListInPrefs.add(contactAccount);
					if(added){
						index++;
						prefs.putString(sharedPrefsKindName + "_" + index + PREFS_SUFIX_NAME, contactAccount.name);
						prefs.putString(sharedPrefsKindName + "_" + index + PREFS_SUFIX_TYPE, contactAccount.type);
						prefs.putBoolean(sharedPrefsKindName + "_" + index + PREFS_SUFIX_ISDEFAULT,	contactAccount.isDefault);
						prefs.putBoolean(sharedPrefsKindName + "_" + index + PREFS_SUFIX_READONLY,	contactAccount.readOnly);
						prefs.putBoolean(sharedPrefsKindName + "_" + index + PREFS_SUFIX_SLAVE,	contactAccount.isSlave());
						prefs.putInt(sharedPrefsKindName + "_" + index + PREFS_SUFIX_FORCE_TO_TARGET,	contactAccount.forcetotarget);
						// Accounts newly found on the device are always stored as selected.
						prefs.putBoolean(sharedPrefsKindName + "_" + index + PREFS_SUFIX_SELECTED, true);
						prefs.commit();
					} else {
						Log.e(CoreConfig.TAG, TAG + "getSyncContactsAccounts, failed to add contactAccount.name "	+ contactAccount.name  + " contactAccount.type " + contactAccount.type);
					}
				}
			}
			
			for (ContactAccount contactAccount : contactAccountListInPrefs) {
				if (!contactAccount.excluded) {
					/*
					 * NEED TO CREATE A CLONE TO FORCE TO USE NEW DATA DESCRIPTOR
					 */
					selectedAccountsArray.add(new ContactAccount(contactAccount));
				} else {
					Log.d(CoreConfig.TAG, TAG + "getSyncContactsAccounts, add to remove contactAccount.name " + contactAccount.toStringEx());
				}
			}
			contactAccountsList = selectedAccountsArray;
		}

		// Runs on both paths: entries with an empty type are dropped and the rest get their full
		// data descriptor, in place.
		retrieveAccountsDataDescriptor(contactAccountsList);
		return contactAccountsList;
	}

	/**
	 * Returns an array of all the contact accounts, including the empty
	 * account, sorted with the account comparator.
	 * 
	 * @return
	 */
	public static ContactAccount[] getOrderedAccounts(Context context, String prefsFileName) {
		List<ContactAccount> contactAccounts = new ArrayList<ContactAccount>(5);
		// No XML accounts are passed, so the order comes from the comparator alone, with the empty
		// account included.
		contactAccounts = getContactsAccounts(context, prefsFileName, true, null, AccountMode.RW_ACCOUNT);
		ContactAccount[] orderedAccounts = new ContactAccount[contactAccounts.size()];
		contactAccounts.toArray(orderedAccounts);
		return orderedAccounts;
	}

	/**
	 * Get all the accounts available on the device.
	 * 
	 * @param context
	 * @param prefsFileName
	 * 
	 * @param addEmptyAccount
	 *            add an account allowing the user to select the native
	 *            AddressBook
	 * 
	 * @return
	 */
	public static List<ContactAccount> getContactsAccounts(Context context, String prefsFileName, boolean addEmptyAccount, List<ContactAccount> accountsFromXML, AccountMode accountMode) {
		List<ContactAccount> result = getContactAccountsFromSystem(context);

		// Add the local account since it is not in the AccountManager
		addLocalAccount(context, prefsFileName, result);

		if (addEmptyAccount) {
			result.add(0, new ContactAccount(context, "emptyaccountname", "emptyaccounttype", false));
		}

		// Sort all the accounts
		Collections.sort(result, ContactAccount.sAccountComparator);

		if (accountsFromXML != null && accountsFromXML.size() > 0) {
			addAccountFromXml(context, result, accountsFromXML, true, accountMode, prefsFileName);
		}

		if (CoreConfig.DEBUG) {
			Log.d(CoreConfig.TAG, TAG + "getContactAccounts: result = " + Arrays.toString(result.toArray()));
		}

		return result;
	}

	private static void addLocalAccount(Context context, String prefsFileName, List<ContactAccount> contactsAccounts) {
		ContactAccount account = loadContactAccountFromPrefs(context, prefsFileName, AccountInPrefs.LOCAL_ACCOUNT);
		if (account != null && !account.isEmpty()) {
			for (Iterator<ContactAccount> iterator = contactsAccounts.iterator(); iterator.hasNext();) {
				ContactAccount contactAccount = iterator.next();
				if (contactAccount.equals(account)) {
					iterator.remove();
					break;
				}
			}
			// The stored local account replaces the first equal system entry, so it appears once,
			// at the front, and is marked default; the later sort may move it.
			contactsAccounts.add(0, account);
			account.isDefault = true;
		}
	}

	////////////////////////////////////
	// SYSTEM
	/**
	 * Get all the accounts available on the device.
	 * 
	 * @param context
	 * 
	 * @return a List of accounts
	 */
	public static List<ContactAccount> getContactAccountsFromSystem(Context context) {
		return AccountToolsEx.getAuthorityAccountsFromSystem(context, ContactsContract.AUTHORITY);
	}

	public static List<ContactAccount> getCalendarAccountsFromSystem(Context context) {
		return AccountToolsEx.getAuthorityAccountsFromSystem(context, CalendarTools.AUTHORITY);
	}

	/**
	 * An account matches when its type equals accountType, its manufacturer equals the given one,
	 * and its model is empty or equals the given model, all ignoring case. An account with no
	 * manufacturer never matches.
	 */
	public static boolean isManufacturerModelExistForType(List<ContactAccount> accountList, String accountType, String manufacturer, String model) {
		for (ContactAccount cAcc : accountList) {
			if (cAcc.getType() != null && cAcc.getType().equalsIgnoreCase(accountType)) {
				if (cAcc._manufacturer != null && cAcc._manufacturer.equalsIgnoreCase(manufacturer)) {
					if (TextUtils.isEmpty(cAcc._model) || cAcc._model.equalsIgnoreCase(model)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * The removed flag comes back through a one-element array. The first entry of accountList
	 * whose type matches the XML account, ignoring case, is returned. It is taken out of the list
	 * only when the XML account suits this manufacturer and model; otherwise it stays and removed
	 * remains false. Returns null when the list is null or holds no entry of that type.
	 */
	private static final ContactAccount getAndRemoveAccount(List<ContactAccount> xmlAccounts, List<ContactAccount> accountList, ContactAccount account, String manufacturer, String model, boolean[] removed) {
		removed[0] = false;
		if (accountList == null) {
			return null;
		}
		for (int i = 0; i < accountList.size(); i++) {
			ContactAccount accountFromXML = accountList.get(i);

			// Account does not match
			if (!accountFromXML.type.equalsIgnoreCase(account.getType())) {
				continue;
			}

			// Account type matches
			if ((TextUtils.isEmpty(account._manufacturer) && isManufacturerModelExistForType(xmlAccounts, account.type, manufacturer, model)) // exclude generic account if specific account exists for this type
				|| (!TextUtils.isEmpty(account._manufacturer) && !account._manufacturer.equalsIgnoreCase(manufacturer)) // exclude account if it is for a different manufacturer
				|| (!TextUtils.isEmpty(account._manufacturer) && account._manufacturer.equalsIgnoreCase(manufacturer)
					&& !TextUtils.isEmpty(account._model) && !account._model.equalsIgnoreCase(model))) {
				// These checks look only at the XML account, never at the matched entry. An XML
				// account unfit for this device therefore returns its first type match with
				// removed false, and the caller adds nothing for it.
				return accountFromXML;
			}

			accountList.remove(i);
			removed[0] = true;
			return accountFromXML;
		}
		return null;
	}

	public static boolean isAccountForThisDevice(ContactAccount account, String manufacturer, String model) {
		// An account without a manufacturer fits every device. Otherwise the manufacturer must
		// match, and the model too unless it is empty, ignoring case.
		return TextUtils.isEmpty(account._manufacturer) || (account._manufacturer.equalsIgnoreCase(manufacturer) && (TextUtils.isEmpty(account._model) || account._model.equalsIgnoreCase(model)));
	}

	private static void addSettingsAccount(Context context, List<ContactAccount> result) {
		if (CoreConfig.LOG_HTTP_PACKETS) {
			SqlTools.traceQuery(TAG, "exist query uri=" + ContactsContract.Settings.CONTENT_URI, StackTools.getCaller());
		}

		Cursor c = null;
		// Query failures are logged and ignored, so result keeps what it had; the cursor is closed
		// on every path.
		try {
			c = context.getContentResolver().query(ContactsContract.Settings.CONTENT_URI, new String[] { ContactsContract.Settings.ACCOUNT_NAME, ContactsContract.Settings.ACCOUNT_TYPE }, null, null, null);
			if (c != null && c.getCount() > 0) {
				if (c.moveToFirst()) {
					do {
						String contactAccountName = c.getString(0);
						String contactAccountType = c.getString(1);

						// Check if this account is already in the list
						ContactAccount contactAccount = new ContactAccount(context, contactAccountName, contactAccountType);
						addAccountWithNameAndType(result, contactAccount);
					} while (c.moveToNext());
				}
			}
		} catch (Exception ex) {
			Log.i(CoreConfig.TAG, TAG + "checkAccountIsValid: " + "Exception while querying Contacts settings", ex);
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Retrieve all the accounts from the XML file and check if they have to be
	 * added.
	 * 
	 * @param context
	 * @param result
	 *            updated in place
	 * @param accountsFromXML
	 * @param keepExcluded
	 *            if true, remove the excluded accounts from the result
	 */
	public static void addAccountFromXml(Context context, List<ContactAccount> result, List<ContactAccount> accountsFromXML, boolean keepExcluded, AccountMode accountMode, String prefsFileName) {
		List<ContactAccount> orderResult = new ArrayList<ContactAccount>();
		if (result != null && accountsFromXML != null) {
			String manufacturer = DeviceTools.normalize(DeviceTools.getManufacturer(context));
			String model = DeviceTools.normalize(DeviceTools.getModel());

			// Read from the multi-account slot whatever accountMode is. Slave XML accounts are let
			// in only when a default account is stored there.
			boolean hasDefaultAccount = AccountToolsEx.hasDefaultAccountInPrefs(context, prefsFileName,
					ContactAccount.AccountInPrefs.MULTI_ACCOUNT);

			if (accountsFromXML.size() > 0) {

				// First, add the accounts found on the settings
				addSettingsAccount(context, result);

				// Then , add all the valid accounts from the XML file.
				for (ContactAccount fromXMLcontactAccount : accountsFromXML) {
					if (fromXMLcontactAccount == null) {
						continue;
					}
					boolean bShouldAdd = false;
					boolean bExcluded = fromXMLcontactAccount.excluded;

					// getContactsAccounts passes keepExcluded as true, so an excluded XML account
					// also takes any device account with the same name and type out of the result.
					if (keepExcluded && bExcluded) {
						removeAccountWithNameAndType(result, fromXMLcontactAccount);
						continue;
					}

					if (TextUtils.isEmpty(fromXMLcontactAccount.name)) {
						// this type of account give the choice to the user
						boolean[] removed = new boolean[1];
						ContactAccount contactAccount = getAndRemoveAccount(accountsFromXML, result,
								fromXMLcontactAccount, manufacturer, model, removed);
						if (contactAccount != null) {
							// Each pass moves one more device account of the XML type out of
							// result and adds a copy of the XML entry carrying that account's
							// name. Two device accounts of that type therefore yield two entries
							// in orderResult. The loop ends because every pass with removed set
							// shrinks result by one.
							while (removed[0]) {
								ContactAccount newContactAccount = new ContactAccount(fromXMLcontactAccount);
								newContactAccount.name = contactAccount.name;
								addAccountWithNameAndType(orderResult, newContactAccount);
								contactAccount = getAndRemoveAccount(accountsFromXML, result, fromXMLcontactAccount,
										manufacturer, model, removed);
								if (contactAccount == null) {
									break;
								}
							}
						} else {
							// Check if we can add it, the account have to be for this device and should be forced or is a slave account and we already have an account in multimode
							if (isAccountForThisDevice(fromXMLcontactAccount, manufacturer, model)
									&& (fromXMLcontactAccount.isForceToTarget()
									|| (fromXMLcontactAccount.isSlave() && hasDefaultAccount))) {
								bShouldAdd = true;
							}

						}
					} else if (isAccountForThisDevice(fromXMLcontactAccount, manufacturer, model)) {
						// A named XML account for this device is kept if forced to target, if it
						// is a slave while a default account is stored, or if it equals an account
						// already in result.
						if (fromXMLcontactAccount.isForceToTarget()
								|| (fromXMLcontactAccount.isSlave() && hasDefaultAccount)) {
							bShouldAdd = true;
						} else {
							for (ContactAccount contactAccount : result) {
								if (fromXMLcontactAccount.equals(contactAccount)) {
									bShouldAdd = true;
									break;
								}
							}
						}
					}

					if (bShouldAdd) {
						removeAccountWithNameAndType(result, fromXMLcontactAccount);
						addAccountWithNameAndType(orderResult, fromXMLcontactAccount);
					}
				}
			} else {
				Log.i(CoreConfig.TAG, TAG + "addAccountFromXml: no accounts found in XML.");
			}

			/*
			 * In multi account mode, we should only have the accounts from
			 * the XML file.
			 */
			if (accountMode == AccountMode.MULTI_ACCOUNT) {
				// Only orderResult survives, and every non-default account in it is made
				// read-only.
				result.clear();
				setMultiAccountReadOnly(orderResult);
			}

			// add accounts into the targeted list if any
			if (orderResult.size() > 0) {
				List<ContactAccount> leftAccountList = new ArrayList<ContactAccount>();

				for (ContactAccount contactAccount : result) {
					if (contactAccount != null && !isAccountExist(orderResult, contactAccount)) {
						leftAccountList.add(contactAccount);
					}
				}

				if (!leftAccountList.isEmpty()) {
					result.clear();
					result.addAll(0, leftAccountList);
				}
				result.addAll(0, orderResult);
			}
		}
	}

	private static boolean isAccountExist(List<ContactAccount> result, ContactAccount account) {
		if (account != null) {
			for (ContactAccount eAccount : result) {
				if (account.equals(eAccount)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Duplicates are judged by name and type ignoring case. A copy is stored, never the given
	 * instance; returns false when a match already exists.
	 */
	private static boolean addAccountWithNameAndType(List<ContactAccount> accountList, ContactAccount contactAccount) {
		for (ContactAccount cAcc : accountList) {
			if (cAcc.name.equalsIgnoreCase(contactAccount.name) && cAcc.type.equalsIgnoreCase(contactAccount.type)) {
				return false;
			}
		}
		accountList.add(new ContactAccount(contactAccount));
		return true;
	}

	private static void removeAccountWithNameAndType(List<ContactAccount> accountList, ContactAccount contactAccount) {
		for (ContactAccount cAcc : accountList) {
			if (cAcc.name.equalsIgnoreCase(contactAccount.name) && cAcc.type.equalsIgnoreCase(contactAccount.type)) {
				// Returning right after the removal avoids a ConcurrentModificationException from
				// the for-each iterator. Only the first match, by name and type ignoring case, is
				// removed.
				accountList.remove(cAcc);
				return;
			}
		}
	}

	private static void moveAccountInPrefs(SharedPreferencesManager prefs, AccountInPrefs kind, int from, int to) {
		String src = kind + "_" + from;
		String dst = kind + "_" + to;
		prefs.putString(dst + PREFS_SUFIX_NAME, prefs.getString(src + PREFS_SUFIX_NAME, null));
		prefs.putString(dst + PREFS_SUFIX_TYPE, prefs.getString(src + PREFS_SUFIX_TYPE, null));
		prefs.putBoolean(dst + PREFS_SUFIX_SELECTED, prefs.getBoolean(src + PREFS_SUFIX_SELECTED, false));
		prefs.putBoolean(dst + PREFS_SUFIX_ISDEFAULT, prefs.getBoolean(src + PREFS_SUFIX_ISDEFAULT, false));
		prefs.putBoolean(dst + PREFS_SUFIX_READONLY, prefs.getBoolean(src + PREFS_SUFIX_READONLY, false));
		prefs.putBoolean(dst + PREFS_SUFIX_SLAVE, prefs.getBoolean(src + PREFS_SUFIX_SLAVE, false));
		prefs.putInt(dst + PREFS_SUFIX_FORCE_TO_TARGET, prefs.getInt(src + PREFS_SUFIX_FORCE_TO_TARGET, -1));
		prefs.remove(src + PREFS_SUFIX_NAME);
		prefs.remove(src + PREFS_SUFIX_TYPE);
		prefs.remove(src + PREFS_SUFIX_SELECTED);
		prefs.remove(src + PREFS_SUFIX_ISDEFAULT);
		prefs.remove(src + PREFS_SUFIX_READONLY);
		prefs.remove(src + PREFS_SUFIX_SLAVE);
		prefs.remove(src + PREFS_SUFIX_FORCE_TO_TARGET);
		prefs.commit();
	}

	public static int getAccountLocalId(ContactAccount contactAccount) {
		return contactAccount.hashCode();
	}

	/**
	 * Get the local Account from a localId
	 * 
	 * @param contactAccountList
	 * @param clientId
	 * @return
	 */
	public static ContactAccount getClientIdAccount(List<ContactAccount> contactAccountList, Long clientId) {
		if (contactAccountList != null && contactAccountList.size() > 0) {
			for (ContactAccount localContactAccount : contactAccountList) {
				// clientId is unboxed for this comparison, so it must not be null. The id is the
				// account's hashCode, so accounts with equal hash codes are not told apart.
				if (getAccountLocalId(localContactAccount) == clientId) {
					return localContactAccount;
				}
			}
		}

		Log.d(CoreConfig.TAG, TAG + "getClientIdAccount - client Id not found, " + clientId);
		return null;
	}

	/**
	 * Retrieve the array of full accounts and remove all account with no type
	 * 
	 * @param contactAccountsList
	 */
	public static void retrieveAccountsDataDescriptor(List<ContactAccount> contactAccountsList) {
		int i = 0;
		// i only advances when nothing is removed, so the element shifted into position i is
		// checked too.
		while (i < contactAccountsList.size()) {
			if (TextUtils.isEmpty(contactAccountsList.get(i).type)) {
				contactAccountsList.remove(i);
			} else {
				contactAccountsList.get(i).setFullDataDescriptor();
				i++;
			}
		}
	}

	// ///////////////////////////
	// /SharedPreferences getters & setters
	/**
	 * Permits to get a contactAccount from the shared preferences using 
	 * SharedPreferencesManager methods.
	 * @param context which owns the sharedPreferences we use
	 * @param prefsFileName from which we read data
	 * @param sharedPrefsKindName depending on which we will load the right account
	 * @return a ContactAccount 
	 */
	public static ContactAccount loadContactAccountFromPrefs(Context context, String prefsFileName, AccountInPrefs sharedPrefsKindName) {
		String accountNameKey = null;
		String accountTypeKey = null;
		String accountProcessedKey = null;
		SharedPreferencesManager sharedPreferenceManager = new SharedPreferencesManager(context, prefsFileName);
		ContactAccount contactAccount = null;
		// Only the local, single and native kinds have fixed keys; any other kind is logged and
		// yields null.
		switch (sharedPrefsKindName) {
			case LOCAL_ACCOUNT:
				accountNameKey = PREFS_LOCAL_ACCOUNT_NAME;
				accountTypeKey = PREFS_LOCAL_ACCOUNT_TYPE;
				accountProcessedKey= PREFS_LOCAL_ACCOUNT_PROCESSED;
				break;
			case SINGLE_ACCOUNT:
				accountNameKey = PREFS_SINGLE_ACCOUNT_NAME;
				accountTypeKey = PREFS_SINGLE_ACCOUNT_TYPE;
				accountProcessedKey= PREFS_SINGLE_ACCOUNT_PROCESSED;
				break;
			case NATIVE_ACCOUNT:
				accountNameKey = PREFS_NATIVE_ACCOUNT_NAME;
				accountTypeKey = PREFS_NATIVE_ACCOUNT_TYPE;
				accountProcessedKey= PREFS_NATIVE_ACCOUNT_PROCESSED;
				break;
			default:
				Log.e(CoreConfig.TAG, TAG + "loadContactAccountFromPrefs: unknown kind " + sharedPrefsKindName);
				return contactAccount;
		}
		
		// Nothing is returned until a save of a non-null account has set this flag.
		boolean accountProcessed = sharedPreferenceManager.getBoolean(accountProcessedKey, false);
		if (accountProcessed) {
			String accountName = sharedPreferenceManager.getString(accountNameKey, null);
			String accountType = sharedPreferenceManager.getString(accountTypeKey, null);
			contactAccount = new ContactAccount(context, accountName, accountType, false);
		}
		
		return contactAccount;
	}

	/**
	 * Permits to save a contactAccount into the sharedPreferences using  
	 * SharedPreferencesManager methods.
	 * @param context which owns the sharedPreferences we use
	 * @param prefsFileName into which we write data
	 * @param contactAccount the account to save
	 * @param sharedPrefsKindName depending on which we will save the right account
	 */
	public static void saveContactAccountToPrefs(Context context, String prefsFileName, ContactAccount contactAccount, AccountInPrefs sharedPrefsKindName) {
		String accountNameKey = null;
		String accountTypeKey = null;
		String accountProcessedKey = null;
		SharedPreferencesManager sharedPreferenceManager = new SharedPreferencesManager(context, prefsFileName);
		// A null account is stored as not processed with null name and type, so later loads of
		// this kind return null.
		boolean accountProcessed = contactAccount != null;
		String accountName = contactAccount != null ? contactAccount.name : null;
		String accountType = contactAccount != null ? contactAccount.type : null;
		switch (sharedPrefsKindName) {
			case LOCAL_ACCOUNT:
				accountNameKey = PREFS_LOCAL_ACCOUNT_NAME;
				accountTypeKey = PREFS_LOCAL_ACCOUNT_TYPE;
				accountProcessedKey= PREFS_LOCAL_ACCOUNT_PROCESSED;
				break;
			case SINGLE_ACCOUNT:
				accountNameKey = PREFS_SINGLE_ACCOUNT_NAME;
				accountTypeKey = PREFS_SINGLE_ACCOUNT_TYPE;
				accountProcessedKey= PREFS_SINGLE_ACCOUNT_PROCESSED;
				break;
			case NATIVE_ACCOUNT:
				accountNameKey = PREFS_NATIVE_ACCOUNT_NAME;
				accountTypeKey = PREFS_NATIVE_ACCOUNT_TYPE;
				accountProcessedKey= PREFS_NATIVE_ACCOUNT_PROCESSED;
				break;
			default:
				Log.e(CoreConfig.TAG, TAG + "saveContactAccountToPrefs: unknown kind " + sharedPrefsKindName);
				return;
		}
		sharedPreferenceManager.putBoolean(accountProcessedKey, accountProcessed);
		sharedPreferenceManager.putString(accountNameKey, accountName);
		sharedPreferenceManager.putString(accountTypeKey, accountType);
		sharedPreferenceManager.commit();
	}

	/**
	 * Permits to get a contactAccount from the shared preferences using 
	 * SharedPreferencesManager methods.
	 * @param context which owns the sharedPreferences we use
	 * @param prefsFileName
	 * @param sharedPrefsKindName depending on which we will load the right account
	 * @return a list of contactAccounts 
	 */
	private static List<ContactAccount> loadListContactAccountFromPrefs(Context context, String prefsFileName, AccountInPrefs sharedPrefsKindName) {
		SharedPreferencesManager sharedPreferenceManager = new SharedPreferencesManager(context, prefsFileName);
		List<ContactAccount> contactAccountList = new ArrayList<ContactAccount>();
		String accountType = "";
		String accountName = "";
		int i = 0;
		// Reads indexes from 0 upward and stops at the first one with no type, so only the
		// unbroken run of entries from 0 is loaded.
		do {
			accountType = sharedPreferenceManager.getString(sharedPrefsKindName + "_" + i + PREFS_SUFIX_TYPE, null);
			if (!TextUtils.isEmpty(accountType)) {
				accountName = sharedPreferenceManager.getString(sharedPrefsKindName + "_" + i + PREFS_SUFIX_NAME, null);
				ContactAccount contactAccount = new ContactAccount(context, accountName, accountType, false);
				contactAccount.isDefault = sharedPreferenceManager.getBoolean(sharedPrefsKindName + "_" + i + PREFS_SUFIX_ISDEFAULT, false);
				contactAccount.forcetotarget = sharedPreferenceManager.getInt(sharedPrefsKindName + "_" + i + PREFS_SUFIX_FORCE_TO_TARGET, -1);
				contactAccount.readOnly = sharedPreferenceManager.getBoolean(sharedPrefsKindName + "_" + i + PREFS_SUFIX_READONLY, false);
				contactAccount.mSlave = sharedPreferenceManager.getBoolean(sharedPrefsKindName + "_" + i + PREFS_SUFIX_SLAVE, false);
				// A slave account is never loaded as excluded; a missing selected key counts as
				// not selected.
				contactAccount.excluded = !sharedPreferenceManager.getBoolean(sharedPrefsKindName + "_" + i + PREFS_SUFIX_SELECTED, false)
						&& !contactAccount.mSlave;
				contactAccountList.add(contactAccount);
			}
			i++;
		} while (!TextUtils.isEmpty(accountType));
		return contactAccountList;
	}

	/**
	 * Permits to save a contactAccount into the sharedPreferences using  
	 * SharedPreferencesManager methods.
	 * @param context which owns the sharedPreferences we use
	 * @param prefsFileName into which we write data
	 * @param accounts the accounts to save
	 * @param sharedPrefsKindName depending on which we will save the right account
	 * @param onlyDefaultSelected only default account will be save as selected
	 */
	protected static void saveListContactAccountToPrefsEx(Context context, String prefsFileName, List<ContactAccount> accounts, AccountInPrefs sharedPrefsKindName, boolean onlyDefaultSelected) {
		SharedPreferencesManager sharedPreferenceManager = new SharedPreferencesManager(context, prefsFileName);
		int i = 0;
		String accountType = "";
		if (accounts != null) {
			// This pass resets the flags of every stored entry but keeps name and type, leaving i
			// at the stored count. Entries absent from accounts thus stay stored, unselected.
			do {
				accountType = sharedPreferenceManager.getString(sharedPrefsKindName + "_" + i + PREFS_SUFIX_TYPE, null);
				if (!TextUtils.isEmpty(accountType)) {
					sharedPreferenceManager.putBoolean(sharedPrefsKindName + "_" + i + PREFS_SUFIX_SELECTED, false);
					sharedPreferenceManager.putBoolean(sharedPrefsKindName + "_" + i + PREFS_SUFIX_ISDEFAULT, false);
					sharedPreferenceManager.putInt(sharedPrefsKindName + "_" + i + PREFS_SUFIX_FORCE_TO_TARGET, -1);
					sharedPreferenceManager.putBoolean(sharedPrefsKindName + "_" + i + PREFS_SUFIX_READONLY, false);
					sharedPreferenceManager.putBoolean(sharedPrefsKindName + "_" + i + PREFS_SUFIX_SLAVE, false);
					i++;
				}
			} while (!TextUtils.isEmpty(accountType));

			sharedPreferenceManager.commit();

			int index = 0;
			for (ContactAccount contactAccount : accounts) {
				if (contactAccount != null) {
					// An account already stored under exactly the same name and type reuses its
					// slot; any other is appended at i.
					index = findIndex(sharedPrefsKindName, i, contactAccount.name, contactAccount.type, sharedPreferenceManager);
					if (index == -1) {
						index = i;
						i++;
					}

					sharedPreferenceManager.putString(sharedPrefsKindName + "_" + index + PREFS_SUFIX_NAME, contactAccount.name);
					sharedPreferenceManager.putString(sharedPrefsKindName + "_" + index + PREFS_SUFIX_TYPE, contactAccount.type);
					sharedPreferenceManager.putBoolean(sharedPrefsKindName + "_" + index + PREFS_SUFIX_ISDEFAULT, contactAccount.isDefault);
					sharedPreferenceManager.putInt(sharedPrefsKindName + "_" + index + PREFS_SUFIX_FORCE_TO_TARGET, contactAccount.forcetotarget);
					sharedPreferenceManager.putBoolean(sharedPrefsKindName + "_" + index + PREFS_SUFIX_READONLY, contactAccount.readOnly);
					sharedPreferenceManager.putBoolean(sharedPrefsKindName + "_" + index + PREFS_SUFIX_SLAVE, contactAccount.isSlave());

					if (onlyDefaultSelected) {
						if (contactAccount.isDefault) {
							sharedPreferenceManager.putBoolean(sharedPrefsKindName + "_" + index + PREFS_SUFIX_SELECTED, true);
						} else {
							sharedPreferenceManager.putBoolean(sharedPrefsKindName + "_" + index + PREFS_SUFIX_SELECTED, false);
							if (!contactAccount.isSlave()) {
								// Only the in-memory flag changes here; slave accounts stay
								// included even when not selected.
								contactAccount.excluded = true;
							}
						}
					} else {
						sharedPreferenceManager.putBoolean(sharedPrefsKindName + "_" + index + PREFS_SUFIX_SELECTED, true);
					}
				}
			}
			sharedPreferenceManager.commit();
		} else {
			// A null list clears the whole preference file, including the entries of every other
			// kind.
			sharedPreferenceManager.clear();
			sharedPreferenceManager.commit();
		}
	}

	/**
	 * Permits to save a list of contactAccount into the sharedPreferences using
	 * SharedPreferencesManager methods.
	 * 
	 * @param context
	 *            which owns the sharedPreferences we use
	 * @param prefsFileName
	 * @param accounts
	 *            list of contactAccount to save
	 * @param sharedPrefsKindName
	 *            depending on which we will save the right account
	 */
	public static void saveListContactAccountToPrefs(Context context, String prefsFileName, List<ContactAccount> accounts, AccountInPrefs sharedPrefsKindName) {
		saveListContactAccountToPrefsEx(context, prefsFileName, accounts, sharedPrefsKindName, false);
	}

	/**
	 * To search the position of an account in the preferences.
	 * @param sharedPrefsKindName
	 * @return
	 */
	private static int findIndex(AccountInPrefs sharedPrefsKindName, int count, String accountName, String accountType, SharedPreferencesManager sharedPreferenceManager) {
		if (sharedPreferenceManager != null) {
			int i = 0;
			// The do-while always checks index 0, even when count is 0. Missing keys read as empty
			// strings, so a null name or type never matches them.
			do {
				String aName = sharedPreferenceManager.getString(sharedPrefsKindName + "_" + i + PREFS_SUFIX_NAME, "");
				String aType = sharedPreferenceManager.getString(sharedPrefsKindName + "_" + i + PREFS_SUFIX_TYPE, "");
				if (TextUtils.equals(accountName, aName) && TextUtils.equals(accountType, aType)) {
					return i;
				}
			} while (++i < count);
		}

		return -1;
	}

	/**
	 * To clean the SharedPreferences.
	 * @param context
	 */
	public static void cleanPrefs(Context context, String prefsFileName) {
		// Clears every key in the file, for all kinds.
		SharedPreferencesManager sharedPreferenceManager = new SharedPreferencesManager(context, prefsFileName);
		sharedPreferenceManager.clear();
		sharedPreferenceManager.commit();
	}

	private static AccountInPrefs getAccountInPrefs(AccountMode accountMode) {
		AccountInPrefs sharedPrefsKindName;
		switch (accountMode) {
			case SINGLE_ACCOUNT:{
				sharedPrefsKindName = AccountInPrefs.SINGLE_ACCOUNT;
				break;
			}
			case MULTI_ACCOUNT: {
				sharedPrefsKindName = AccountInPrefs.MULTI_ACCOUNT;
				break;
			}
			case RW_ACCOUNT: {
				// RW_ACCOUNT shares the single-account slot, so both modes read and write the same
				// stored list; other modes fall back to the multi-account slot.
				sharedPrefsKindName = AccountInPrefs.SINGLE_ACCOUNT;
				break;
			}
			default: {
				sharedPrefsKindName = AccountInPrefs.MULTI_ACCOUNT;
				break;
			}
		}
		return sharedPrefsKindName;
	}

	private static void setMultiAccountReadOnly(List<ContactAccount> accList) {
		if (accList != null && accList.size() > 0) {
			for (ContactAccount contactAccount : accList) {
				if(contactAccount != null){
					// The default account stays writable; all others are made read-only.
					if(!contactAccount.isDefault){
						contactAccount.readOnly = true;
					} else {
						contactAccount.readOnly = false;
					}
				}
			}
		}
	}

}
