/*
 * Collects identity values for this device: an Android id, a readable device name, the mobile
 * country code and a composite identifier string. Every call reads system settings, Build
 * constants or the TelephonyManager again, and nothing is cached. The phone-permission check and
 * the tablet flag given at injection decide whether getDeviceIdentifier may use the telephony
 * device id, and the identifier ends with the same Build-based fingerprint helper.
 */
package com.bridato.syncdrive.android.model.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.DebugProperties;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class DeviceDetails {

	private final Context context;
	
	private final Log log;

	private final DebugProperties debugProperties;
	
	private final PermissionManager permissionManager;

    /**
     * When true, getDeviceIdentifier never reads the telephony device id, even with the phone
     * permission granted.
     */
    private final boolean tabletUi;
	
	// Returned when no carrier-specific mcc override is set.
	private static final int NO_OVERRIDDEN_MCC = -2;

	@Inject
	public DeviceDetails(Context context,
                         Log log,
                         DebugProperties debugProperties,
                         PermissionManager permissionManager,
                         @Named("tablet_ui") boolean tabletUi) {
		this.context = context;
		this.log = log;
		this.debugProperties = debugProperties;
		this.permissionManager = permissionManager;
        this.tabletUi = tabletUi;
			}
	/**
	 * Falls back to Installation.getId only when the system ANDROID_ID is null or empty.
	 */
	public final String getDeviceId() {
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		if (TextUtils.isEmpty(deviceId)) {
                deviceId = Installation.getId(context);
		}

		return deviceId;
	}

	public final String getDeviceName() {

		String model = Build.MODEL;
		String manufacturer = Build.MANUFACTURER;
		String deviceName = null;

		// The case-insensitive check avoids repeating the maker: manufacturer "HTC" with model
		// "HTC One" gives "HTC One", while "samsung" with "SM-G960F" gives "Samsung SM-G960F".
		if (model.toUpperCase().contains(manufacturer.toUpperCase())) {
			deviceName = capitalize(model);
		} else {
			deviceName = String.format("%s %s", capitalize(manufacturer), capitalize(model));
		}

		return deviceName;
	}

	/**
	 * Uppercases only the first character and leaves the rest as is; null or empty text is
	 * returned unchanged.
	 */
	private static String capitalize(String text) {
		if (!TextUtils.isEmpty(text)) {
			return Character.toUpperCase(text.charAt(0)) + text.substring(1);
		}
		return text;
	}

	/**
	 * Parses an override MCC string as an integer; an empty or non-numeric value gives
	 * NO_OVERRIDDEN_MCC.
	 */
	private int readCarrierOverride() {
		String mcc = null;

		if (!TextUtils.isEmpty(mcc)) {
			try {
				return Integer.parseInt(mcc);
			} catch (NumberFormatException nfe) {
				// nothing here
			}
		}
		return NO_OVERRIDDEN_MCC;
	}

	/**
	 * With no override, the first three characters of the SIM operator (MCC then MNC) are parsed,
	 * e.g. "310260" gives 310; without telephony, or with a shorter or non-numeric operator
	 * string, -2 is returned.
	 */
	public final int getMobileCountryCode() {
		int result = readCarrierOverride();

		if (NO_OVERRIDDEN_MCC == result) {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			
			if (telephonyManager != null) {
				
				String networkOperator = telephonyManager.getSimOperator();
	
				if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() >= 3) {
					String mccString = networkOperator.substring(0, 3);
		
					try {
						result = Integer.valueOf(mccString);
					} catch (NumberFormatException e) {
						// keep the previous value
					}
				}
			}
		}
		return result;
	}

	/**
	 * Builds "v1|source|package|fingerprint", where the source is "imei_" plus the telephony
	 * device id, a hash on emulators, or "mac_" plus ANDROID_ID.
	 */
	public final String getDeviceIdentifier() {
		StringBuilder idBuilder = new StringBuilder();
		idBuilder.append("v1").append("|");
		String imeiSource = null;
		if (context != null) {

			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
			    boolean isEmulator = false;
	            if (android.os.Build.MODEL != null)
	            {
	               // Emulators are recognised only by the model names "google_sdk" and "sdk",
	               // ignoring case.
	               isEmulator = android.os.Build.MODEL.equalsIgnoreCase("google_sdk") || android.os.Build.MODEL.equalsIgnoreCase("sdk");
	            }
	            boolean isPermissionGranted = permissionManager.hasPhonePermission();
	            // The hardware id is read only on a non-emulator, non-tablet device with the phone
	            // permission; an empty id leaves the source null, which the builder appends as the
	            // text "null".
	            if (!isEmulator && !tabletUi && isPermissionGranted) {
		            imeiSource = tm.getDeviceId();
		            if (!TextUtils.isEmpty(imeiSource) ) {
		                imeiSource = "imei" + "_" + imeiSource;
		            } else {
		                imeiSource = null;
		            }
	            } else if (isEmulator) {
	                // emulators have no stable hardware id, so a time based hash is used
	                long timestamp = System.currentTimeMillis();
	                // Includes the current time, so an emulator gets a different identifier on
	                // every call.
	                String info = getDeviceFingerprint() + "_" + Long.toString(timestamp);
	                imeiSource = Integer.toString(info.hashCode());
	            } else {
	      			imeiSource				= "mac"  + "_" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	            }
			} else {
				imeiSource				= "mac"  + "_" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		}
		idBuilder.append(imeiSource).append("|");
		idBuilder.append(context.getPackageName()).append("|");
		idBuilder.append(getDeviceFingerprint());

		return idBuilder.toString();
	}

	/**
	 * Joins normalized brand, product and model with underscores, e.g. "Google", "sdk_gphone",
	 * "Pixel 4-XL" gives "google_sdk_gphone_pixel_4_xl".
	 */
	private static String getDeviceFingerprint() {
		StringBuilder sb = new StringBuilder();
		sb.append(normalize(Build.BRAND));
		sb.append("_");
		sb.append(normalize(Build.PRODUCT));
		sb.append("_");
		sb.append(normalize(Build.MODEL));
		return sb.toString();
	}

	private static String normalize(String input) {
		return (input == null) ? null : input.replace('.', '_').replace(' ', '_').replace('-', '_').toLowerCase();
	}

}
