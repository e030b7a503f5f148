/*
 * Starts remote calls as NabRemoteAccess$WsgRemoteServiceAsyncTask tasks and keeps the last
 * activity map. The map is stored with Java serialization in the app-private file
 * ACTIVITIES_STORE_FILE. The constructor loads the map, getActivity loads it again while it is
 * still null, and the REFRESH_ACTIVITY task replaces and saves it. Load and save errors leave the
 * in-memory map as it is. tokenRefreshCount is state the tasks share to cap login retries.
 */
package com.minonia.syncdrive.android.nab;

import android.content.Context;

import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.minonia.syncdrive.android.nab.api.ENabActivityPeriod;
import com.minonia.syncdrive.android.nab.api.INabActivityPeriod;
import com.minonia.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

public class NabRemoteAccess {

	final Log log;

	final NabManager manager;
	private final Context context;

	static final String TAG = NabRemoteAccess.class.getSimpleName();

	/**
	 * Null until a load succeeds or a refresh stores data.
	 */
	Map<ENabActivityPeriod, INabActivityPeriod> activities;
	
	/**
	 * Number of consecutive code 7 results across remote tasks; the tasks reset it.
	 */
	int tokenRefreshCount = 0;

	public NabRemoteAccess(Context context, Log log, NabManager manager) {
		this.context = context;
		this.log = log;
		this.manager = manager;
		try {
			loadActivities();
		} catch (IOException e) {
			// activities stay unloaded, retried on next access
		}

	}

	public final void clearActivities() {
		if (activities != null) {
			activities.clear();
			try {
				// The now empty map is written, so the stored file is emptied as well.
				saveActivities();
			} catch (IOException e) {
				// ignored
			}

		}
	}

	public final INabActivityPeriod getActivity(ENabActivityPeriod period) {
		if (activities == null) {
			try {
				loadActivities();
			} catch (IOException e) {
			}
		}
		// Null is returned both when nothing is loaded and when the period has no entry.
		if ((activities != null) && (activities.containsKey(period))) {
			return activities.get(period);
		}
		return null;
	}

	protected final void refreshActivity() {
		NabActions nabAction = NabActions.REFRESH_ACTIVITY;
		// No extras and no handler are passed, and the started task is not kept.
		makeServiceCall(nabAction, null, null);
	}


	public final WsgServiceAsyncTask makeServiceCall(NabActions nabAction, Map<String, Object> extra, NabResultHandler handler) {
		WsgServiceAsyncTask task = new NabRemoteAccess$WsgRemoteServiceAsyncTask(this, nabAction, extra, handler);
		// The task is already started when it is returned.
		task.start();
		return task;
	}

	private void loadActivities() throws IOException {
		File storeFile = context.getFileStreamPath("ACTIVITIES_STORE_FILE");
		// A missing file leaves activities unchanged.
		if ((storeFile != null) && (storeFile.exists())) {
			FileInputStream fis = null;
			ObjectInputStream is = null;
			try {
				fis = context.openFileInput("ACTIVITIES_STORE_FILE");
				is = new ObjectInputStream(fis);
				activities = (Map<ENabActivityPeriod, INabActivityPeriod>) is.readObject();
			} catch (ClassNotFoundException e) {
				// Nothing to do, in case the stored class has changed
			} catch (ClassCastException e) {
				// Nothing to do, in case the stored class has changed
			} finally {
				if (is != null) {
					// Closing the ObjectInputStream also closes fis; the separate fis.close covers
					// the case where the ObjectInputStream constructor threw and is stayed null.
					is.close();
				}
				if (fis != null) {
					fis.close();
				}
			}
		}
	}

	final void saveActivities() throws IOException {
		File storeFile = context.getFileStreamPath("ACTIVITIES_STORE_FILE");
		if (storeFile != null) {
			if (!storeFile.exists()) {
				storeFile.createNewFile();
			}
			ObjectOutputStream oos = null;
			try {
				// MODE_PRIVATE opens the file for overwrite, so each save replaces the whole
				// stored map, a null map included.
				oos = new ObjectOutputStream(context.openFileOutput("ACTIVITIES_STORE_FILE", Context.MODE_PRIVATE));
				oos.reset();
				oos.writeObject(activities);
			} finally {
				if (oos != null) {
					oos.close();
				}
			}
		}

	}
}
