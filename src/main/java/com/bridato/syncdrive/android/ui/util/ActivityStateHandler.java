package com.bridato.syncdrive.android.ui.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.storage.factory.ObjectInputStreamFactory;
import com.minonia.storage.factory.ObjectOutputStreamFactory;
import com.minonia.storage.io.ObjectInputStream;
import com.minonia.storage.io.ObjectOutputStream;
import com.minonia.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The ActivityStateHandler is responsible for saving an ActivityState object
 * to the database for later retrieval. A saved state is only returned for
 * the same application version that stored it.
 */
@Singleton
@SuppressWarnings("unchecked")
public class ActivityStateHandler {
	
	
	private final Context context;
	/**
	 * This helper is static, so every handler instance shares it. openDatabase creates it lazily
	 * on first use.
	 */
	private static OpenHelper dbHelper = null;
	static Object dbLock = new Object();
	SQLiteDatabase database;
	final Log log;
	final ObjectOutputStreamFactory objectOutputStreamFactory;
    private final ObjectInputStreamFactory objectInputStreamFactory;
	final int appVersionHash;
	private AsyncTask<ActivityState, Void, Void> saveTask;
	
	/**
	 * Derives the current application version's hash.
	 * 
	 * @param context The current Context
	 * @return The hash ID of the application's version
	 */
	private static int computeAppVersionHash(Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e) {
		}
			
		// When the package info cannot be read, this fixed fallback is hashed. Every such run then
		// shares one hash and can load each other's state.
		String versionString = "1.0.0:0";
		if (packageInfo != null) {
			versionString = String.format("%s:%s", packageInfo.versionName, packageInfo.versionCode);
		}
        // The hash is taken from "versionName:versionCode". loadState only returns a row whose
        // hash matches, so a change to either part hides every earlier state.
        return versionString.hashCode();
	}

	/**
	 * Constructs the ActivityStateHandler.
	 */
	@Inject
	public ActivityStateHandler(final Context context, final Log log,
                                final ObjectOutputStreamFactory objectOutputStreamFactory,
                                final ObjectInputStreamFactory objectInputStreamFactory) {
        saveTask = null;
		this.context = context;
		this.log = log;
		this.objectOutputStreamFactory = objectOutputStreamFactory;
        this.objectInputStreamFactory = objectInputStreamFactory;
		this.appVersionHash = computeAppVersionHash(this.context);
	}
	
	/**
	 * Opens the database connection that is necessary to read/write
	 * ActivityState objects to the database.
	 * 
	 * @return Returns true if the database was opened by this call. False if it
	 *         was already open or could not be opened.
	 */
	final boolean openDatabase() {
		// Returns false when the database is already open, so the result does not tell success
		// apart from a no-op. No caller shown here checks it.
		if ((database == null) || (!database.isOpen())) {
			try {
				if (dbHelper == null) {
					dbHelper = new OpenHelper(this, context);
				}
				database = dbHelper.getWritableDatabase();
				return true;
			} catch (Exception e) {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Called internally to ensure the database is always closed.
	 */
	final void closeDatabase() {
		if (database != null && database.isOpen()) {
			database.close();
			database = null;
		}
	}

	/**
	 * Saves the state of an individual activity in the background for later
	 * retrieval. This does NOT guarantee that the state was saved successfully.
	 * 
	 * @param actionName
	 *            The name of the action; nothing is saved when it is empty
	 * @param actionData
	 *            The data stored together with the action name
	 */
	public final void saveState(final String actionName, final Bundle actionData) {
		if(!TextUtils.isEmpty(actionName)) {
			// A new save cancels any pending one, so only the latest call's state is meant to
			// reach the table.
			if (saveTask != null) {
				saveTask.cancel(true);
				saveTask = null;
			}
			saveTask = new AsyncTask<ActivityState, Void, Void>(log){
				@Override
				protected Void doInBackground(final ActivityState... states) {
					final ActivityState state = states[0];
					// All access goes through dbLock because save, load and clear all open and
					// close the same database field.
					synchronized (dbLock) {
						try {
							openDatabase();
							ContentValues values = new ContentValues();
							try {
								ByteArrayOutputStream buffer = new ByteArrayOutputStream();
								ObjectOutputStream o = objectOutputStreamFactory.create(buffer);
								o.writeObject(state);
								o.flush();
								o.close();
								// There is only ever one row, with id 1, so each save replaces the
								// previous state.
								values.put("id", 1);
								values.put("actionName", state.getActionName());
								values.put("appVersionHash", appVersionHash);
								values.put("actionData", buffer.toByteArray());
								buffer.close();
								String where = String.format("%s = %d", "id", 1);
								Cursor cursor = database.query("ActivityState", new String[] { "id" }, where, null, null, null, null);
								// If row 1 already exists it is updated; otherwise it is inserted,
								// which keeps the table at one row.
								if (0 < cursor.getCount()) {
									database.update("ActivityState", values, where, null);
								} else {
									database.insert("ActivityState", null, values);
								}
								if ((cursor != null) && (!cursor.isClosed())) {
									cursor.close();
								}
								
							} catch (Exception e) {
								// the state is not saved
							}
						} finally {
							// The database is closed after every operation, and closeDatabase sets
							// the field back to null.
							closeDatabase();
						}
					}
					return null;
				}
			};
			saveTask.execute(new ActivityState(actionName, actionData));
		}
	}

	/**
	 * Retrieves a previous activity's state
	 * 
	 * @return the state saved by the current application version, or null
	 */
	public final ActivityState loadState() {
		synchronized (dbLock) {
			try {
				openDatabase();
				// Filtering on the current version's hash makes a state saved by another version
				// look absent.
				String where = String.format("%s = %d AND %s = %d",
                        "id", 1, "appVersionHash", appVersionHash);
				Cursor cursor = database.query("ActivityState",
						new String[] { "id", "actionName", "appVersionHash",
								"actionData" }, where, null, null, null, null);
				if ((cursor != null) && (0 < cursor.getCount())) {
					cursor.moveToFirst();
					ActivityState state = readStateFromCursor(cursor);
					cursor.close();
					return state;
				} else {
					if (cursor != null) {
						cursor.close();
					}
				}
			} catch (Exception e) {
			} finally {
				closeDatabase();
			}
			// Returns null when there is no row, when the version differs, or when any step
			// throws.
			return null;
		}
	}

	private ActivityState readStateFromCursor(final Cursor cursor) {
		ActivityState intentData = null;
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
		try {
			/* Get the data from the provided cursor. Don't close the cursor */
			bis = new ByteArrayInputStream(cursor.getBlob(cursor.getColumnIndex("actionData")));
			ois = objectInputStreamFactory.create(bis);
			try {
				Object tempData = ois.readObject();
				// A blob that deserializes to anything other than an ActivityState yields null.
				if (tempData instanceof ActivityState) {
					intentData = (ActivityState) tempData;
				}
			} catch (IllegalStateException ise) {
			}
		} catch (Exception e) {
			// If reading fails, the streams are left unclosed and null is returned.
			return intentData;
		}
		try {
			ois.close();
			bis.close();
		} catch (Exception e2) {
		}
		return intentData;
	}

	/**
	 * Removes all saved states from the database.
	 */
	public final void clearState() {
		synchronized (dbLock) {
			try {
				openDatabase();
				// openDatabase may fail and leave the field null. In that case clearing does
				// nothing.
				if (database != null) {
					database.delete("ActivityState", null, null);
				}
			} catch (Exception e) {
			} finally {
				closeDatabase();
			}
		}
	}
}
