/*
 * Creates, upgrades and seeds the SQLite file settings.db that CHSettingsProvider serves: a
 * settings table of name/value rows with type and dirty flags, and a mappings table.
 * setDefaultSettings writes the built-in rows on creation, on upgrade to version 5 unless
 * app.state is 1, and when the provider deletes without arguments. Because name is UNIQUE ON
 * CONFLICT REPLACE, reseeding resets those rows' values and dirty flags instead of adding
 * duplicates. The constructor opens the writable database at once, so onCreate or onUpgrade has
 * run before it returns.
 */
package com.torsavio.android.sync.provider.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SettingsDatabaseHelper extends SQLiteOpenHelper
{
	static final String TAG = SettingsDatabaseHelper.class.getSimpleName();
	
	static final String MAPPINGS_TABLE = "mappings";	
	private SQLiteDatabase fSQLiteDB;
	
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion.
	 */
	private static final int DATABASE_VERSION = 5;
	
	private static final String DATABASE_NAME = "settings.db";
	
    /**
     * dirty defaults to 1, so rows written without a dirty value start flagged, while the default
     * rows below set it to 0 explicitly.
     */
    private static final String DATABASE_CREATE_SETTINGS_TABLE = "CREATE TABLE settings" +
    		"(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            "'name' TEXT NOT NULL UNIQUE ON CONFLICT REPLACE," +
            "'value' TEXT NOT NULL," +
            "type INTEGER NOT NULL DEFAULT 0," +
            "dirty INTEGER NOT NULL DEFAULT 1);";
    
    static final String DATABASE_CREATE_MAPPINGS_TABLE = "CREATE TABLE "+ MAPPINGS_TABLE+
    		"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
            "'mdn_number' TEXT not null, '"+
    		"f1_user_name' TEXT not null," +
            "'device_user_name' TEXT not null, '"+            
            "is_native' BOOL not null );";
    
    private Context fContext;
    
	public SettingsDatabaseHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
		fContext = context;
		// The handle kept here is the one close shuts first.
		fSQLiteDB = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		db.execSQL(DATABASE_CREATE_SETTINGS_TABLE);		
		db.execSQL(DATABASE_CREATE_MAPPINGS_TABLE);
		
		setDefaultSettings(db);		
	}
	
	public synchronized void close() 
	{
		fSQLiteDB.close();		
		super.close();		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// Only the target version is switched on; with DATABASE_VERSION 5 the case 5 path runs for
		// an upgrade from any older version.
		switch(newVersion)
		{
			case 4:
				db.execSQL("INSERT INTO settings" +
	            		" (name,value,type,dirty) VALUES ('instant.photo.upload','0',0,0)");
				break;
			case 5:
			    // Databases older than version 4 get the instant.photo.upload row here, the same
			    // row the version 4 step inserts.
			    if(oldVersion < 4) {
			        db.execSQL("INSERT INTO settings" +
			                " (name,value,type,dirty) VALUES ('instant.photo.upload','0',0,0)");
			    }
			    // Defaults are restored only when the app state was not switched on
			    boolean appStateON = false;
			    String columns[] = {"name","value"};
			    Cursor cursor = db.query("settings",columns,null,null,null,null,null);
			    while (cursor.moveToNext()) {
			        // At most one row can match because names are unique; getInt reads the stored
			        // text '1' as 1.
			        if("app.state".equals(cursor.getString(cursor.getColumnIndex("name")))) {
			            appStateON = cursor.getInt(cursor.getColumnIndex("value")) == 1;
			        }
			    }
			    cursor.close();
			    boolean installedAppSettingsReset = !appStateON;
			    if(installedAppSettingsReset) {
			        // Reseeding replaces every row with a default name, including app.state, which
			        // goes back to '0'.
			        setDefaultSettings(db);
			    }
			    break;				
		}
	}
	
	
	public void setDefaultSettings(SQLiteDatabase db) {
		String version = "";
		try {
			PackageInfo pkgInfo = fContext.getPackageManager().getPackageInfo(fContext.getPackageName(), 0);
			if(pkgInfo != null) {
				// For example, versionName "2.1" with versionCode 37 gives "2.1.37"; if the lookup
				// throws, the value stays empty.
				version = pkgInfo.versionName + "." + pkgInfo.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "setDefaultSettings - PackageManager.NameNotFoundException", e);
		}	
		// Every default row uses type 0 and dirty 0, so reseeded settings start unflagged.
		db.execSQL("INSERT INTO settings" +
        		" (name,value,type,dirty) VALUES ('app.version','"+version+"',0,0)");
		db.execSQL("INSERT INTO settings" +
        		" (name,value,type,dirty) VALUES ('api.level','4',0,0)");
		db.execSQL("INSERT INTO settings" +
        		" (name,value,type,dirty) VALUES ('api.min.level','2',0,0)");
		db.execSQL("INSERT INTO settings" +
        		" (name,value,type,dirty) VALUES ('app.state','0',0,0)");		
		db.execSQL("INSERT INTO settings" +
        		" (name,value,type,dirty) VALUES ('google.contacts.sync','1',0,0)");
		db.execSQL("INSERT INTO settings" +
        		" (name,value,type,dirty) VALUES ('google.state','0',0,0)");		
		db.execSQL("INSERT INTO settings" +
        		" (name,value,type,dirty) VALUES ('contacts.sync','0',0,0)");
		// google.contacts.sync was inserted above with '1'; this second insert replaces that row,
		// so the stored value ends up '0'.
		db.execSQL("INSERT INTO settings" +
        		" (name,value,type,dirty) VALUES ('google.contacts.sync','0',0,0)");
		db.execSQL("INSERT INTO settings" +
        		" (name,value,type,dirty) VALUES ('videos.sync','0',0,0)");
		db.execSQL("INSERT INTO settings" +
        		" (name,value,type,dirty) VALUES ('photos.sync','0',0,0)");
		db.execSQL("INSERT INTO settings" +
        		" (name,value,type,dirty) VALUES ('music.sync','0',0,0)");
		db.execSQL("INSERT INTO settings" +
        		" (name,value,type,dirty) VALUES ('messages.sync','0',0,0)");
		db.execSQL("INSERT INTO settings" +
        		" (name,value,type,dirty) VALUES ('calllogs.sync','0',0,0)");
		db.execSQL("INSERT INTO settings" +
        		" (name,value,type,dirty) VALUES ('document.sync','0',0,0)");	
		db.execSQL("INSERT INTO settings" +
        		" (name,value,type,dirty) VALUES ('is.wifi.on','1',0,0)");
		db.execSQL("INSERT INTO settings" +
        		" (name,value,type,dirty) VALUES ('is.roaming.allowed','0',0,0)");
		db.execSQL("INSERT INTO settings" +
        		" (name,value,type,dirty) VALUES ('email.address','',0,0)");
		db.execSQL("INSERT INTO settings" +
        		" (name,value,type,dirty) VALUES ('sync.interval.seconds','0',0,0)");
		db.execSQL("INSERT INTO settings" +
        		" (name,value,type,dirty) VALUES ('instant.photo.upload','0',0,0)");	
		// The unquoted 0 goes into a TEXT column, where SQLite's text affinity stores it as '0'.
		db.execSQL("INSERT INTO settings" +
        		" (name,value,type,dirty) VALUES ('google_contacts_setting',0,0,0)");
	}    

}
