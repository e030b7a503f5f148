/*
 * Checks and requests Android permissions, records per-group deny flags and keeps sync settings in
 * step with what is granted. Each system request goes through requestPermissionsCompat, which uses
 * the runtime API when the target SDK is at least M and otherwise posts PermissionManager$2 to
 * report the current grant state. Deny flags are booleans in the "GeneralPref" preferences, one
 * per group: contacts, messages, storage, phone, location and camera.
 * requestPermissionsForCallable stores a callable under a fresh request code;
 * onRequestPermissionsResult later posts message 1, which PermissionManager$1 turns into the
 * callable's callback, and message 4, which notifies listeners.
 */
package com.bridato.syncdrive.android.model.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.bridato.syncdrive.android.model.R;
import com.bridato.syncdrive.android.model.permission.constants.Permissions;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class PermissionManager implements PermissionConstant {

    private final Log log;
    private final Context context;
    /**
     * Holds the sync settings that updateSyncSetting switches between enabled and the "-1" marker.
     */
    private final SyncConfigurationPrefHelper syncConfigPrefHelper;
    /**
     * The backing storage for all valid app permissions in an object {@link Permissions}
     */
    private final Permissions permissions;

    /**
     * Shows the notifications that checkAllPermissions and checkStorageAccess raise for missing
     * permissions.
     */
    private final PermissionNotification notification;
    private final PermissionRequestFactory requestFactory;

    /**
     * The current id for new request codes.
     */
    private int requestCounter;

    /**
     * Currently running operations.
     */
    final HashMap<Integer, PermissionManager$OperationEntry> operations = new HashMap<>();

    /**
     * All registered listeners for permission changes.
     */
    final HashSet<PermissionManager$OnPermissionsChangedListener> listeners = new HashSet<>();

    /**
     * The handler for the permission callbacks.
     */
    private final Handler handler;

    /**
     * The handler callback uses the data of an operation entry to invoke the original operation.
     */
    private final Handler.Callback handlerCallback = new PermissionManager$1(this);

    /**
     * Request code for startActivityForResult when handlePermissionRequest starts the explanation
     * dialog; the answer returns to that activity's onActivityResult. Because the field is public,
     * static and not final, a change applies to every later dialog.
     */
    public static int dialogRequestCode = 987;
    /**
     * True when the app targets API 23 (M) or later; e.g. targetSdkVersion 22 gives false, and
     * every request is then answered from the install-time grant state.
     */
    private final boolean useRuntimePermissions;

    @Inject
    public PermissionManager(Log log, Context context, SyncConfigurationPrefHelper syncConfigPrefHelper, PermissionRequestFactory requestFactory, PermissionNotification notification, @Named("common_permissions")
            Permissions permissions, @Named("targetSdkVersion")
                                             int targetSdkVersion) {

        this.log = log;
        this.context = context;
        this.syncConfigPrefHelper = syncConfigPrefHelper;
        // Permissions bound under "common_permissions"; checkAllPermissions reads its mandatory
        // and optional lists.
        this.permissions = permissions;
        this.notification = notification;
        this.requestFactory = requestFactory;
        // The handler binds to the looper of the thread that builds this singleton, so messages 1,
        // 4 and 5 are handled there; building it on a thread without a looper throws.
        handler = new Handler(handlerCallback);
        this.useRuntimePermissions = targetSdkVersion >= Build.VERSION_CODES.M;
    }

    /**
     * Sets the deny flag of every group that contains the permission. The checks are separate ifs,
     * so READ_PHONE_STATE sets both the contacts and the phone flag. Returns true when at least
     * one flag was written; a null or unlisted permission writes nothing and returns false, though
     * apply still runs.
     */
    private static boolean markPermissionDenied(Activity activity, String permission) {
        boolean isUpdateRequired = false;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (Arrays.asList(PermissionConstant.CONTACTS_PERMISSIONS).contains(permission)) {
            edit.putBoolean("checked_contacts_deny", true);
            isUpdateRequired = true;
        }
        if (Arrays.asList(PermissionConstant.SMS_PERMISSIONS).contains(permission)) {
            edit.putBoolean("checked_messages_deny", true);
            isUpdateRequired = true;
        }
        if (Arrays.asList(PermissionConstant.STORAGE_PERMISSIONS).contains(permission)) {
            edit.putBoolean("checked_storage_deny", true);
            isUpdateRequired = true;
        }
        if (Arrays.asList(PermissionConstant.PHONE_PERMISSIONS).contains(permission)) {
            edit.putBoolean("checked_phone_deny", true);
            isUpdateRequired = true;
        }
        if (permission != null) {
            if (permission.equals(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                edit.putBoolean("checked_location_deny", true);
                isUpdateRequired = true;
            }
        }
        if (permission != null) {
            if (permission.equals(android.Manifest.permission.CAMERA)) {
                edit.putBoolean("checked_camera_deny", true);
                isUpdateRequired = true;
            }
        }
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so a
        // following isPermissionDenied on the same file already sees the flag.
        edit.apply();
        return isUpdateRequired;
    }

    /**
     * Mirror of markPermissionDenied over a whole array: each listed permission sets its groups'
     * flags back to false. Returns true when any permission matched a group, e.g. [CAMERA,
     * INTERNET] clears only the camera flag and returns true.
     */
    private static boolean clearDeniedFlags(Activity activity, String[] permissions) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        boolean isUpdateRequired = false;
        for (String permission : permissions) {
            if (Arrays.asList(PermissionConstant.CONTACTS_PERMISSIONS).contains(permission)) {
                edit.putBoolean("checked_contacts_deny", false);
                isUpdateRequired = true;
            }
            if (Arrays.asList(PermissionConstant.SMS_PERMISSIONS).contains(permission)) {
                edit.putBoolean("checked_messages_deny", false);
                isUpdateRequired = true;
            }
            if (Arrays.asList(PermissionConstant.STORAGE_PERMISSIONS).contains(permission)) {
                edit.putBoolean("checked_storage_deny", false);
                isUpdateRequired = true;
            }
            if (Arrays.asList(PermissionConstant.PHONE_PERMISSIONS).contains(permission)) {
                edit.putBoolean("checked_phone_deny", false);
                isUpdateRequired = true;
            }
            if (permission != null) {
                if (permission.equals(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    edit.putBoolean("checked_location_deny", false);
                    isUpdateRequired = true;
                }
            }
            if (permission != null) {
                if (permission.equals(android.Manifest.permission.CAMERA)) {
                    edit.putBoolean("checked_camera_deny", false);
                    isUpdateRequired = true;
                }
            }
        }
        edit.apply();
        return isUpdateRequired;
    }

    /**
     * key is a flag name such as "checked_contacts_deny"; a flag never written reads as false.
     */
    public static boolean isPermissionDenied(Activity activity, String key) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * Starts the dialog activity by implicit action and passes both texts; permission_code is
     * always 1 here.
     */
    private static void startPermissionDialog(Activity activity, String dialogString, String dialogRequestString, int dialogRequestCode) {
        Intent permissionIntent = new Intent("com.bridato.syncdrive.intent.action.PERMISSION_DIALOG_ACTIVITY");
        permissionIntent.putExtra("permission_dialog_text", dialogString);
        permissionIntent.putExtra("permission_dialog_text_request", dialogRequestString);
        permissionIntent.putExtra("permission_code", 1);
        activity.startActivityForResult(permissionIntent, dialogRequestCode);
    }

    /**
     * @see #requestAllPermissions(Activity, Permissions, int)
     *
     * @param activity The activity that will be the callee of the request
     * @param callable The {@link PermissionCallable} that will be called at the end
     * @param arguments Additional arguments for the callable object
     */
    public final int requestPermissionsForCallable(Activity activity, PermissionCallable callable, Object arguments) {

        final PermissionRequest request = callable.getRequest();
        // Codes cycle through 100..10099: a counter of 9999 yields code 10099 and wraps the
        // counter to 0. After 10000 calls a code repeats, and put then replaces any entry still
        // pending under it.
        final int currentCounter = requestCounter;
        requestCounter = (currentCounter + 1) % 10000;
        final int requestCode = currentCounter + 100;
        request.setRequestCode(requestCode);
        // The entry is stored before anything is posted or requested, so both the immediate result
        // and a later onRequestPermissionsResult can find it.
        operations.put(requestCode, new PermissionManager$OperationEntry(callable, arguments));

        // When everything is already granted, the flags are cleared and status 0 is posted; the
        // callable runs later on the handler's looper, never inside this call.
        if (hasAllPermissions(activity, request.getPermissions())) {
            clearDeniedFlags(activity, request.getPermissions());
            postResultMessage(requestCode, 0);
        } else {
            String[] permissions = request.getPermissions();
            for (String permission : permissions) {
                  // For each permission that can still be asked for, its group's deny flag is set
                  // unless it is already set. The chain tests contacts first, so READ_PHONE_STATE
                  // lands in the contacts branch, and markPermissionDenied then also sets the
                  // phone flag.
                  if (!isPermissionPermanentlyDenied(activity, new String[] { permission })) {
                      if (Arrays.asList(PermissionConstant.CONTACTS_PERMISSIONS).contains(permission)) {
                          if (!isPermissionDenied(activity, "checked_contacts_deny")) {
                              markPermissionDenied(activity, permission);
                          }
                      } else if (Arrays.asList(PermissionConstant.SMS_PERMISSIONS).contains(permission)) {
                          if (!isPermissionDenied(activity, "checked_messages_deny")) {
                              markPermissionDenied(activity, permission);
                          }
                      } else if (Arrays.asList(PermissionConstant.STORAGE_PERMISSIONS).contains(permission)) {
                          if (!isPermissionDenied(activity, "checked_storage_deny")) {
                              markPermissionDenied(activity, permission);
                          }
                      } else if (Arrays.asList(PermissionConstant.PHONE_PERMISSIONS).contains(permission)) {
                          if (!isPermissionDenied(activity, "checked_phone_deny")) {
                              markPermissionDenied(activity, permission);
                          }
                      } else if (permission != null && permission.equals(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                          if (!isPermissionDenied(activity, "checked_location_deny")) {
                              markPermissionDenied(activity, permission);
                          }
                      } else if (permission != null && permission.equals(android.Manifest.permission.CAMERA)) {
                          if (!isPermissionDenied(activity, "checked_camera_deny")) {
                              markPermissionDenied(activity, permission);
                          }
                      }
                  }
                  else if (isPermissionPermanentlyDenied(activity, new String[] { permission })) {
                      clearDeniedFlags(activity, permissions);
                  }
            }
            // The request is rebuilt with the new code, so the result that reaches the activity
            // carries the code stored in operations.
            PermissionRequest.Builder builder = request.toBuilder();
            PermissionRequest.Builder permissionBuilder = builder.setRequestCode(requestCode);
            // The flags set above are already in place when handlePermissionRequest reads them,
            // and they decide between the system prompt and the dialog activity there.
            handlePermissionRequest(activity, permissionBuilder.build());
        }
        // The caller can match this code against later results; the callable itself is found
        // through operations.
        return requestCode;
    }


    /**
     * Posts the result message with the given code and status.
     *
     * @param requestCode The request code to indicate the operation
     * @param status The status of the result message
     */
    private void postResultMessage(int requestCode, int status) {
        // what 1 is the completion message: arg1 carries the code, arg2 the status and obj the
        // boxed code, while PermissionManager$1 reads only arg1.
        handler.obtainMessage(1, requestCode, status,
                requestCode).sendToTarget();
    }

    /**
     * Requests all permissions of the given {@link Permissions} that are not granted yet.
     *
     * @param activity The activity that will be the callee of the request
     * @param permissionConstants The permissions that should be obtained from the permission dialog
     * @param requestCode Not used, the request is always made with request code 5
     *
     * @return <code>true</code> if permissions will be requested, <code>false</code> if all permissions are granted
     *         or an argument is null
     */
    public final boolean requestAllPermissions(Activity activity, Permissions permissionConstants, int requestCode) {
        final boolean requestPermissions;
        if (activity == null || permissionConstants == null) {
            new IllegalArgumentException("Error activity: " + activity + ", permissionConstants: "
                    + permissionConstants);
            requestPermissions = false;
        } else {
            final ArrayList<String> permissionList = new ArrayList<>();
            final String[] permissions = permissionConstants.getAllPermissions();
            for (String permission : permissions) {
                // Only permissions still missing are collected, so when all are granted nothing is
                // requested and false is returned.
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }
            if (!permissionList.isEmpty()) {
                requestPermissionsCompat(activity, permissionList.toArray(new String[permissionList.size()]), 5);
                requestPermissions = true;
            } else {
                requestPermissions = false;
            }
        }
        return requestPermissions;
    }

    public final boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Return flag whether all permissions are already granted or not.
     *
     * @param context The context to perform the permission check for
     * @param permissions All permissions that need to be checked
     * @return <code>true</code> if all permissions are granted, <code>false</code> if not all permissions are granted
     */
    public final boolean hasAllPermissions(Context context, String[] permissions) {
        // An empty array yields true; the loop stops at the first permission that is not granted.
        boolean arePermissionsGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                arePermissionsGranted = false;
                break;
            }
        }
        return arePermissionsGranted;
    }
    /**
     * Returns true only when every contacts permission is granted; otherwise it starts the
     * mandatory request and returns false at once, without waiting for the user's answer.
     */
    public final boolean checkContactsPermission(Activity context) {
        boolean permissionGraneted= true;
        final boolean hasPermission = hasAllPermissions(context, CONTACTS_PERMISSIONS);
        if (!hasPermission) {
            handlePermissionRequest(context, requestFactory.buildMandatoryPermissionRequest());
            permissionGraneted= false;
        }
        return permissionGraneted;
    }

    /**
     * Same pattern as checkContactsPermission, using the SMS group and the optional request.
     */
    public final boolean checkMessagesPermission(Activity context) {
        boolean permissionGraneted= true;
        final boolean hasPermission = hasAllPermissions(context, SMS_PERMISSIONS);
        if (!hasPermission) {
            handlePermissionRequest(context, requestFactory.buildOptionalPermissionRequest());
            permissionGraneted= false;
        }
        return permissionGraneted;
    }

    public final boolean checkPhonePermission(Activity context) {
        boolean permissionGraneted= true;
        final boolean hasPermission = hasAllPermissions(context, PHONE_PERMISSIONS);
        if (!hasPermission) {
            // Uses the factory's static settings request, unlike the instance builders used by the
            // contacts and messages checks.
            handlePermissionRequest(context, PermissionRequestFactory.buildSettingsPermissionRequest());
            permissionGraneted= false;
        }
        return permissionGraneted;
    }

    public final boolean checkStoragePermission(final Activity context) {
        boolean permissionGraneted= true;
        final boolean hasPermission = hasAllPermissions(context, STORAGE_PERMISSIONS);
        if (!hasPermission) {
            permissionGraneted= false;
            // Request code 1 with the factory's STORAGE_PERMISSIONS and the storage title and
            // message strings.
            PermissionRequest request = new PermissionRequest.Builder(1)
                    .setPermissions(PermissionRequestFactory.STORAGE_PERMISSIONS)
                    .setTitle(context.getString(R.string.permission_storage_title))
                    .setMessage(context.getString(R.string.permission_storage_message))
                    .build();
            handlePermissionRequest(context, request);

        }
        return permissionGraneted;
    }
    public final void handlePermissionRequest(Activity context, PermissionRequest request) {
        // Becomes true when a permission is permanently denied, or when a listed permission's
        // group flag was not yet set, because markPermissionDenied always returns true for a
        // permission of the group just tested. It stays false when every permission meets a group
        // flag that is already set or belongs to no listed group.
        boolean dialogDisplay = false;
        String[] permissionsGroup = request.getPermissions();
        for (String permission : permissionsGroup) {
            if (!isPermissionPermanentlyDenied(context, new String[] { permission })) {
                // Setting the flag here stops the rest of the same group from being processed
                // again in this loop, e.g. WRITE_CONTACTS after READ_CONTACTS finds the contacts
                // flag set.
                if (Arrays.asList(PermissionConstant.CONTACTS_PERMISSIONS).contains(permission)) {
                    if (!isPermissionDenied(context, "checked_contacts_deny")) {
                        dialogDisplay= markPermissionDenied(context, permission);
                    }
                } else if (Arrays.asList(PermissionConstant.SMS_PERMISSIONS).contains(permission)) {
                    if (!isPermissionDenied(context, "checked_messages_deny")) {
                        dialogDisplay= markPermissionDenied(context, permission);
                    }
                } else if (Arrays.asList(PermissionConstant.STORAGE_PERMISSIONS).contains(permission)) {
                    if (!isPermissionDenied(context, "checked_storage_deny")) {
                        dialogDisplay= markPermissionDenied(context, permission);
                    }
                } else if (Arrays.asList(PermissionConstant.PHONE_PERMISSIONS).contains(permission)) {
                    if (!isPermissionDenied(context, "checked_phone_deny")) {
                        dialogDisplay= markPermissionDenied(context, permission);
                    }
                } else if (permission != null && permission.equals(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    if (!isPermissionDenied(context, "checked_location_deny")) {
                        dialogDisplay= markPermissionDenied(context, permission);
                    }
                } else if (permission != null && permission.equals(android.Manifest.permission.CAMERA)) {
                    if (!isPermissionDenied(context, "checked_camera_deny")) {
                        dialogDisplay= markPermissionDenied(context, permission);
                    }
                }
            } else {
                markPermissionDenied(context, permission);
                dialogDisplay= true;
            }
        }

        // Clears the flags of every permission in the request, so flags set by the loop do not
        // outlast this call; only flags set before it, for example by
        // requestPermissionsForCallable just before, can keep dialogDisplay false.
        clearDeniedFlags(context, permissionsGroup);

        if (dialogDisplay) {
            // The answer reaches the activity's onRequestPermissionsResult with the request's own
            // code.
            requestPermissionsCompat(context, request.getPermissions(), request.getRequestCode());
        } else {

            String[] permissions = request.getPermissions();
            // Builds the current grant state in request order, one int per permission.
            final int[] grantResults = new int[permissions.length];
            int i =0;
            for (String permission : permissions) {
                grantResults[i] = ContextCompat.checkSelfPermission(context, permission);
                i++;
            }
            // Message 5 carries the activity as obj, and PermissionManager$1 casts it to
            // OnRequestPermissionsResultCallback, so the activity must implement that interface.
            // The result is delivered after this method returns, on the handler's looper.
            final Message message = handler.obtainMessage(5, context);
            final Bundle data = new Bundle();
            data.putInt("com.bridato.syncdrive.android.permission.extra.REQUEST_CODE", request.getRequestCode());
            data.putStringArray("com.bridato.syncdrive.android.permission.extra.PERMISSIONS", permissions);
            data.putIntArray("com.bridato.syncdrive.android.permission.extra.GRANT_RESULTS", grantResults);
            message.setData(data);

            message.sendToTarget();
            if (permissions != null && permissions.length > 0) {
                // Only the first permission picks the dialog texts, tested in the order contacts,
                // SMS, storage, phone: [READ_SMS, READ_CONTACTS] shows the SMS texts,
                // [READ_PHONE_STATE] the contacts texts, and a first permission of CAMERA or
                // ACCESS_COARSE_LOCATION starts no dialog.
                String permissionRequested = permissions[0];
                if (Arrays.asList(PermissionConstant.CONTACTS_PERMISSIONS).contains(permissionRequested)) {
                    // The strings come from the injected context field, while the method's context
                    // parameter, the activity, starts the dialog.
                    startPermissionDialog(context,
                            this.context.getString(R.string.permission_dialog_text_service_down_contacts),
                            this.context.getString(R.string.permission_dialog_text_request_contacts),
                            dialogRequestCode);
                } else if (Arrays.asList(PermissionConstant.SMS_PERMISSIONS).contains(permissionRequested)) {
                    startPermissionDialog(context,
                            this.context.getString(R.string.permission_dialog_text_service_down_sms),
                            this.context.getString(R.string.permission_dialog_text_request_sms),
                            dialogRequestCode);
                } else if (Arrays.asList(PermissionConstant.STORAGE_PERMISSIONS).contains(permissionRequested)) {
                    startPermissionDialog(context,
                            this.context.getString(R.string.permission_dialog_text_service_down_storage),
                            this.context.getString(R.string.permission_dialog_text_request_storage),
                            dialogRequestCode);
                } else if (Arrays.asList(PermissionConstant.PHONE_PERMISSIONS).contains(permissionRequested)) {
                    startPermissionDialog(context,
                            this.context.getString(R.string.permission_dialog_text_service_down_phone),
                            this.context.getString(R.string.permission_dialog_text_request_phone),
                            dialogRequestCode);
                }
            }

        }
    }

    public final boolean requestMandatoryPermissions(Activity context, Permissions permissionConstants) {
        final boolean requestPermissions;
        final ArrayList<String> toBeRequested = new ArrayList<>();
        // A null permissionConstants throws NullPointerException here, and the request always uses
        // code 1.
        for (final String permission : permissionConstants.getMandatoryPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                toBeRequested.add(permission);
            }
        }
        if (!toBeRequested.isEmpty()) {
            requestPermissionsCompat(context, toBeRequested.toArray(new String[toBeRequested.size()]), 1);
            requestPermissions = true;
        } else {
            requestPermissions = false;
        }
        return requestPermissions;
    }

    public final boolean requestPermissionsIfMissing(Activity activity, String[] permissions, int userRequestCode) {
        final List<String> toBeRequested = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                toBeRequested.add(permission);
            }
        }
        final boolean requestPermissions;
        if (!toBeRequested.isEmpty()) {
            // The caller's code is passed through unchanged, so the caller can recognise the
            // answer.
            requestPermissionsCompat(activity, toBeRequested.toArray(new String[toBeRequested.size()]), userRequestCode);
            requestPermissions = true;
        } else {
            requestPermissions = false;
        }
        return requestPermissions;
    }


    /**
     * Update permission backed sync settings via {@link SyncConfigurationPrefHelper}.
     */
    public final void updatePermissionSyncSettings() {
        // Storage gates four settings at once, so losing storage access marks the music, document,
        // photos and videos syncs together.
        updateSyncSetting(PermissionConstant.CONTACTS_PERMISSIONS, "contacts.sync");
        updateSyncSetting(PermissionConstant.SMS_PERMISSIONS, "messages.sync");
        updateSyncSetting(PermissionConstant.PHONE_PERMISSIONS, "calllogs.sync");
        updateSyncSetting(PermissionConstant.STORAGE_PERMISSIONS, "music.sync");
        updateSyncSetting(PermissionConstant.STORAGE_PERMISSIONS, "document.sync");
        updateSyncSetting(PermissionConstant.STORAGE_PERMISSIONS, "photos.sync");
        updateSyncSetting(PermissionConstant.STORAGE_PERMISSIONS, "videos.sync");
    }

    /**
     * Helper for {@link #updatePermissionSyncSettings}. Marks an enabled setting with "-1" while its permissions
     * are missing and enables it again once they are granted.
     *
     * @param keys Permissions to check
     * @param settingsKey Key of the sync setting
     */
    private void updateSyncSetting(String[] keys, String settingsKey) {
        // Only an enabled setting is marked "-1", and only a "-1" setting is enabled again:
        // contacts.sync, enabled when contacts are revoked, becomes "-1" and is enabled once they
        // are granted, while a setting the user switched off stays off.
        if (!hasAllPermissions(context, keys) && syncConfigPrefHelper.isSyncEnabled(settingsKey)) {
            syncConfigPrefHelper.setValue(settingsKey, "-1");
        } else if (hasAllPermissions(context, keys) &&
                "-1".equals(syncConfigPrefHelper.getValue(settingsKey))) {
            syncConfigPrefHelper.setSyncEnabled(settingsKey, true);
        }
    }

    /**
     * Broadcasts the permission change, updates the sync settings and posts the result of a pending operation.
     * @param requestCode The request code of the permission operation
     * @param grantResults The revoked or granted state of the permission
     */
    public final void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // The broadcast and message 4 go out for every result, whatever its code, before the sync
        // settings are updated.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.bridato.syncdrive.android.model.permission.PERMISSIONS_CHANGE"));

        handler.sendEmptyMessage(4);
        updatePermissionSyncSettings();

        // Only codes from requestPermissionsForCallable are in operations; codes such as 1, 5 or a
        // caller's own code skip this step unless they fall in 100..10099 and match a pending
        // entry. The status is 0 when all results are granted and -1 otherwise, and an empty array
        // gives 0.
        if (operations.containsKey(requestCode)) {
            postResultMessage(requestCode,
                    allGranted(grantResults) ? 0 : -1);
        }
    }

    /**
     * Checks if all values are {@link PackageManager#PERMISSION_GRANTED}.
     *
     * @param results The values to check
     * @return <code>true</code> if all values are granted, otherwise <code>false</code>.
     */
    public static boolean allGranted(int[] results) {
        // Returns false at the first value that is not granted; an empty array returns true.
        for (int result : results) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }



    /**
     * Builds a request for the permissions still needed by the enabled contacts and messages syncs and for
     * storage access.
     *
     * @return the request, or <code>null</code> if nothing needs to be requested
     */
    public final PermissionRequest createRequest(Context context, Permissions permissions) {
        // The parameters shadow the context and permissions fields, so the checks run against the
        // given context and the optional list comes from the given Permissions.
        PermissionRequest permissionRequest= null;
        boolean contactsSyncSettings = syncConfigPrefHelper.isSyncEnabled("contacts.sync");
        boolean messagesSyncSettings = syncConfigPrefHelper.isSyncEnabled("messages.sync");
        boolean contactsPermissionsFilled = hasAllPermissions(context,PermissionConstant.CONTACTS_PERMISSIONS);
        boolean messagesPermissionsFilled = hasAllPermissions(context,PermissionConstant.SMS_PERMISSIONS);
        boolean storagePermissionsFilled = hasAllPermissions(context,PermissionConstant.STORAGE_PERMISSIONS);
        List<String> permissionsMatrix = new ArrayList< >();
        // With both syncs enabled: both groups missing gives code 6 with the optional permissions,
        // only contacts missing gives the mandatory request, only messages missing the optional
        // request, and neither missing leaves null. With one sync enabled, only that sync's
        // missing permissions count.
        if (contactsSyncSettings && messagesSyncSettings) {
            if (!contactsPermissionsFilled && !messagesPermissionsFilled) {
                permissionRequest = new PermissionRequest.Builder(6)
                        .setPermissions(permissions.getOptionalPermissions())
                        .setTitle(context.getString(R.string.permission_optional_title))
                        .setMessage(context.getString(R.string.permission_optional_message))
                        .build();
            } else if (!contactsPermissionsFilled) {
                permissionRequest = requestFactory.buildMandatoryPermissionRequest();
            } else if (!messagesPermissionsFilled) {
                permissionRequest = requestFactory.buildOptionalPermissionRequest();
            }
        } else if (contactsSyncSettings && !contactsPermissionsFilled && !messagesSyncSettings) {
            permissionRequest = requestFactory.buildMandatoryPermissionRequest();
        } else if (messagesSyncSettings && !messagesPermissionsFilled && !contactsSyncSettings) {
            permissionRequest = requestFactory.buildOptionalPermissionRequest();
        }
        // Missing storage replaces the result with a request built only from a permission array:
        // storage first, then any permissions of the request chosen above. For example, storage
        // missing and the contacts sync lacking contacts gives storage plus the mandatory
        // request's permissions.
        if(!storagePermissionsFilled){
            permissionsMatrix.addAll(Arrays.asList(STORAGE_PERMISSIONS));
            if (permissionRequest != null && permissionRequest.getPermissions() != null){
                String[] permissionsGroup = permissionRequest.getPermissions();
                for (String permission : permissionsGroup) {
                    permissionsMatrix.add(permission);
                }
            }
            permissionRequest = PermissionRequestFactory.buildPermissionRequest(permissionsMatrix.toArray(new String[permissionsMatrix.size()]));
        }
        return permissionRequest;
    }


    /**
     * These four check the injected context, whereas the other callers of hasAllPermissions pass
     * their own context.
     */
    public final boolean hasContactsPermission() {
        return hasAllPermissions(context,PermissionConstant.CONTACTS_PERMISSIONS);
    }

    public final boolean hasStoragePermission() {
        return hasAllPermissions(context,PermissionConstant.STORAGE_PERMISSIONS);
    }

    public final boolean hasMessagesPermission() {
        return hasAllPermissions(context,PermissionConstant.SMS_PERMISSIONS);
    }

    public final boolean hasPhonePermission() {
        return hasAllPermissions(context,PermissionConstant.PHONE_PERMISSIONS);
    }


    /**
     * The install-time branch posts to the main looper, so the activity gets its callback after
     * this call returns, as with a runtime request; the activity must implement
     * OnRequestPermissionsResultCallback.
     */
    private void requestPermissionsCompat(Activity activity, String[] permissions, int requestCode) {
        if (useRuntimePermissions) {
            // The system shows the prompt and then calls the activity's
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            // install time permissions: report the current state to the activity
            new Handler(Looper.getMainLooper()).post(new PermissionManager$2(this, permissions, activity, requestCode));
        }
    }

    /**
     * A permission counts when it is not granted and shouldShowRequestPermissionRationale is
     * false. A permission never requested before is also in that state, so it counts too.
     */
    public static boolean isPermissionPermanentlyDenied(Activity activity, String... permissions) {
        int permanentlyDeniedCounter = 0;
        for(String permission: permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, permission) ==
                    PackageManager.PERMISSION_GRANTED;
            boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if(!granted && !rationale) {
                permanentlyDeniedCounter ++;
            }
        }
        // The counter never exceeds the number of permissions, so the result is true as soon as
        // one permission counts, e.g. 1 of 2 gives true, and an empty call gives false.
        return permanentlyDeniedCounter > 0 && permanentlyDeniedCounter <= permissions.length;
    }

    /**
     * Shows a notification for missing mandatory permissions and for the optional permissions that the enabled
     * syncs still need.
     *
     * @param context The context to perform the permission check for
     * @return <code>true</code> if no notification was shown
     */
    public final boolean checkAllPermissions(Context context) {
        boolean permissionGraneted = true;
        final Permissions commonPermissions = this.permissions;
        // The mandatory and optional checks are independent, so one call can show up to two
        // notifications.
        if (!hasAllPermissions(context, commonPermissions.getMandatoryPermissions())) {
            permissionGraneted= false;
            notification.showNotification(context, commonPermissions.getMandatoryPermissions());
        }
        // createRequest returns null when no enabled sync lacks its permissions and storage is
        // granted; then no optional notification is shown.
        if(!hasAllPermissions(context, commonPermissions.getOptionalPermissions())){
            PermissionRequest request= createRequest(context, commonPermissions);
            if(request!= null) {
                permissionGraneted= false;
                notification.showNotification(context,request.getPermissions());
            }
        }
        return permissionGraneted;
    }

    /**
     * Returns false and shows a notification listing the storage permissions when either of them
     * is missing.
     */
    public final boolean checkStorageAccess(Context context) {
        boolean storagePermissionGranted = true;
        if (!hasAllPermissions(context, PermissionConstant.STORAGE_PERMISSIONS)) {
            storagePermissionGranted = false;
            notification.showNotification(context, PermissionConstant.STORAGE_PERMISSIONS);
        }
        return storagePermissionGranted;

    }

}
