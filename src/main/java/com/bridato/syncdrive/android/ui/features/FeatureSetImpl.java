/*
 * Reads feature flags and two integers from Android resources into a map, once, in the
 * constructor, and answers every feature query from that map. The boolean getters all go through
 * isEnabled, which treats an unknown key as off. The two int getters read the map directly and
 * unbox. getNotifications returns an object that reads the same map on each call. Nothing writes
 * the map after construction, so an instance's answers never change.
 */
package com.bridato.syncdrive.android.ui.features;

import android.content.Context;

import com.bridato.syncdrive.android.model.featureset.FeatureSet;
import com.bridato.syncdrive.android.model.featureset.Notifications;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.util.Log;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FeatureSetImpl implements FeatureSet {
	
	static final String className = FeatureSetImpl.class.getSimpleName();
	/**
	 * Values are Boolean except "wizard_auto_scroll_interval" and "wizard_start_page", which are
	 * Integers. Keys must
	 * match the strings used by the getters exactly.
	 */
	Map<String, Object> features;
	
	@Inject
	public FeatureSetImpl(Context context, Log log) {
		// The map holds all fourteen keys before any getter can run. A new feature needs a put
		// here whose key exactly matches the string its getter passes.
		features = new HashMap<String, Object>();
		features.put("new_contact_wheel", context.getResources().getBoolean(R.bool.new_contact_wheel));
		features.put("whats_new", context.getResources().getBoolean(R.bool.whats_new));
		features.put("straight_to_wizard", context.getResources().getBoolean(R.bool.straight_to_wizard));
		features.put("land_on_photos", context.getResources().getBoolean(R.bool.land_on_photos));
		features.put("notification_call_logs", context.getResources().getBoolean(R.bool.notification_call_logs));
		features.put("notification_messages", context.getResources().getBoolean(R.bool.notification_messages));
		features.put("notification_contacts", context.getResources().getBoolean(R.bool.notification_contacts));
		features.put("notification_zero_contacts_sync_success", context.getResources().getBoolean(R.bool.notification_zero_contacts_sync_success));
		// getInteger stores an Integer under this key, as it does for wizard_start_page. Read it
		// only through its int getter, because isEnabled on this key would throw
		// ClassCastException.
		features.put("wizard_auto_scroll_interval",context.getResources().getInteger(R.integer.wizard_auto_scroll_interval));
        features.put("sso_auth",context.getResources().getBoolean(R.bool.sso_auth));
		features.put("instant_upload_contacts_on_default", context.getResources().getBoolean(R.bool.instant_upload_contacts_on_default));
		features.put("instant_upload_photos_on_default", context.getResources().getBoolean(R.bool.instant_upload_photos_on_default));
		features.put("gallery_home", context.getResources().getBoolean(R.bool.gallery_home));
		features.put("wizard_start_page", context.getResources().getInteger(R.integer.wizard_start_page));
        logFeatures(log);
	}
	
	private void logFeatures(Log log) {
        for (Map.Entry<String, Object> entry : features.entrySet()) {
        }
	}
	
    /**
     * Unboxing the Boolean gives the result, and null becomes false. For example,
     * isEnabled("unknown") gets null from getFeatureValue and returns false. The key must hold a
     * Boolean; an Integer-valued key makes the cast throw.
     */
    public final boolean isEnabled(String name) {
		Boolean enabled = (Boolean)getFeatureValue(name);
		return (enabled != null ? enabled : false);
	}
	
    /**
     * Returns null for a name never put in the constructor. isEnabled turns that into false, but
     * the int getters would throw NullPointerException when unboxing it.
     */
    private Object getFeatureValue(String name) {
        return (features.containsKey(name) ? features.get(name) : null);
    }
    
    public final boolean isNewContactWheel() {
        return isEnabled("new_contact_wheel");
    }
    
    public final boolean isWhatsNew() {
        return isEnabled("whats_new");
    }

    @Override
    public final boolean isStraightToWizard() {
        return isEnabled("straight_to_wizard");
    }

    public final boolean isLandOnPhotos() {
        return isEnabled("land_on_photos");
    }

    public final Notifications getNotifications() {
        // Each call builds a new anonymous instance tied to this object. Its methods query the
        // shared map each time instead of copying values.
        return new Notifications() {
            @Override
            public final boolean isMessageNotificationEnabled() {
                return FeatureSetImpl.this.isEnabled("notification_messages");
            }
            
            @Override
            public final boolean isContactNotificationEnabled() {
                return FeatureSetImpl.this.isEnabled("notification_contacts");
            }
            
            @Override
            public final boolean isCallNotificationEnabled() {
                return FeatureSetImpl.this.isEnabled("notification_call_logs");
            }
            
            @Override
            public final boolean isBackupFinishedNotificationEnabled() {
                // Backed by the notification_zero_contacts_sync_success resource flag, not a key
                // named after the method.
                return FeatureSetImpl.this.isEnabled("notification_zero_contacts_sync_success");
            }
        };
    }
    
    public final int getWizardStartPage() {
        // Unboxing works only because the constructor always puts this key. Without that put, this
        // line throws NullPointerException.
        return (Integer)getFeatureValue("wizard_start_page");
    }

    public final boolean isGalleryHomeEnabled() {
        return isEnabled("gallery_home");
    }

    public final int getWizardAutoScrollInterval() {
        return (Integer)getFeatureValue("wizard_auto_scroll_interval");
    }

	public final boolean isInstantUploadContactsOnDefault() {
		return isEnabled("instant_upload_contacts_on_default");
	}

	public final boolean isInstantUploadPhotosOnDefault() {
		return isEnabled("instant_upload_photos_on_default");
	}
}
