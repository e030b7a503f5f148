package com.bridato.syncdrive.android.model.nab.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import com.torsavio.android.sync.provider.Settings.SettingsTable;
import com.bridato.lcc.mm.model.MessagesCounts;
import com.bridato.syncdrive.android.model.util.AccountSummaryUtils;
import com.minonia.android.messages.exceptions.MessageException;
import com.minonia.android.messages.stores.ServerMessageStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Object built from the sign-up account summary response.
 */
public class SignUpObject implements Parcelable {

    public String email;

    public boolean needProvision = false;

    public String featureCode = null;

    public String lcid;

    public long sizeSelected;

    public String syncType;

    public List<Feature> features = new ArrayList<Feature>();

    /**
     * Rebuilds the object through the Parcel constructor, which must read fields in the same order
     * writeToParcel writes them.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public SignUpObject createFromParcel(Parcel source) {
            return new SignUpObject(source);
        }

        @Override
        public SignUpObject[] newArray(int size) {
            return new SignUpObject[size];
        }
    };
    public boolean hasCalls = false;
    public boolean hasMessages = false;
    public boolean hasContacts = false;
    private boolean sorted = false;

    public SignUpObject() {
        super();
    }

    /**
     * Constructor using parcel
     * 
     * @param in
     */
    public SignUpObject(Parcel in) {
        // Field order must match writeToParcel exactly, and booleans travel as 1 or 0.
        needProvision = in.readInt() == 1;
        featureCode = in.readString();
        lcid = in.readString();
        // Fills the list created by the field initializer, so features is never null after
        // unparceling.
        in.readTypedList(features, Feature.CREATOR);
        syncType = in.readString();
        email = in.readString();
        sizeSelected = in.readLong();
        hasCalls = in.readInt() == 1;
        hasMessages = in.readInt() == 1;
        hasContacts = in.readInt() == 1;
    }

    /**
     * Creates a sign-up object
     * 
     * @param lcid
     * @param needProvision - whether the user needs provisioning
     * @param featureCode - feature code of the current plan
     * @param features - list of available features
     */
    public SignUpObject(String lcid, boolean needProvision, String featureCode, List<Feature> features) {
        this.needProvision = needProvision;
        this.featureCode = featureCode;
        this.features = features;
        this.lcid = lcid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout read back by the Parcel constructor, so a new field goes
        // in the same position in both.
        dest.writeInt(needProvision ? 1 : 0);
        dest.writeString(featureCode);
        dest.writeString(lcid);
        dest.writeTypedList(features);
        dest.writeString(syncType);
        dest.writeString(email);
        dest.writeLong(sizeSelected);
        dest.writeInt(hasCalls ? 1 : 0);
        dest.writeInt(hasMessages ? 1 : 0);
        dest.writeInt(hasContacts ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets next available feature (next to the current feature)
     * 
     * @return next available feature that is greater than the current feature that we have
     */
    public Feature getNextAvailableFeature() {
        // Sorting by quota first makes the entry after the current plan the next larger plan.
        if (!sorted) {
            getSortedFeatures();
        }
        boolean found = false;
        Feature resFeature = null;
        for (Feature feature : features) {
            if (found) {
                resFeature = feature;
                break;
            }
            // Every feature needs a non-null featureCode here; the result is null if the current
            // code is absent or is the last entry.
            if (feature.featureCode.equals(featureCode)) {
                found = true;
            }
        }

        return resFeature;
    }

    /**
     * Gets the next available feature with quota greater than needed quota
     * 
     * @param neededQuota
     * @return Feature with greater quota than needed quota
     */
    public Feature getNextAvailableFeature(long neededQuota) {
        if (!sorted) {
            getSortedFeatures();
        }
        Feature resFeature = null;
        for (Feature feature : features) {
            // Because the list is sorted ascending, the first match is the smallest plan that
            // fits, or null if none does.
            if (feature.quota >= neededQuota) {
                resFeature = feature;
                break;
            }
        }
        return resFeature;
    }

    /**
     * Return the Feature object that corresponds to the user current plan
     * 
     * @return {@link Feature} that user has at the time or the default if user does not have assigned feature
     */
    public Feature getExistingFeature() {
        Feature resFeature = null;
        for (Feature feature : features) {
            if (feature.featureCode.equals(featureCode)) {
                resFeature = feature;
                break;
            }
        }
        // When no entry matches the current code, the first feature flagged isDefault is used, and
        // the result is null if none is.
        if (resFeature == null) {
            for (Feature feature : features) {
                if (feature.isDefault) {
                    resFeature = feature;
                    break;
                }
            }
        }
        return resFeature;
    }

    /**
     * Gets the List<Feature> object sorted by quota
     * 
     * @return List<Feature> object sorted by quota
     */
    public List<Feature> getSortedFeatures() {
        // Sorts the field's list in place, so it also changes the order seen by the parcel. The
        // quotas are compared directly, putting the smaller quota first.
        Collections.sort(features, new Comparator<Feature>() {
            @Override
            public int compare(Feature lhs, Feature rhs) {
                return lhs.quota < rhs.quota ? -1 : (lhs.quota == rhs.quota ? 0 : 1);
            }
        });
        // Marks the list as sorted so the lookup methods sort it only once.
        sorted = true;
        return features;
    }

    /**
     * Parsing method for the account summary response
     * @param ctx required for parsing
     * @param input input to be parsed
     * @return SignUpObject built from the input
     */
    public static SignUpObject parseSignUpGetAccountSummaryResponse(Context ctx, Map<String, Object> input) {

        String featureCode;
        List<Feature> features = new ArrayList<Feature>();

        if (input.containsKey("available_feature_codes")) {
            AccountSummaryUtils.parseFeatures(features, ((Hashtable) input.get("available_feature_codes")));
        }

        // A code sent by the server wins, otherwise it comes from the parsed features, then from
        // the default one.
        if (input.containsKey("existing_feature_code")) {
            featureCode = (String) input.get("existing_feature_code");
        } else {
            featureCode = AccountSummaryUtils.getExistingFeatureCode(features);
            if (featureCode == null) {
                featureCode = AccountSummaryUtils.getDefaultFeatureCode(features, featureCode);
            }
        }

        // The email is stored in the settings table and not in the returned object's email field.
        if (input.containsKey("email")) {
            ContentValues settings = new ContentValues();
            settings.put("name", "email.address");
            settings.put("value", (String) input.get("email"));
            SettingsTable.updateSettingByName(ctx.getContentResolver(), "email.address", settings);
        }
        SharedPreferences sp = ctx.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
        String lcid = sp.getString("lcid", null);
        // needProvision is read as a string, so a missing key or any value other than "true" in
        // any letter case gives false.
        SignUpObject signUpObject = new SignUpObject(lcid,
                Boolean.parseBoolean((String) input.get("needProvision")), featureCode, features);
        return signUpObject;
    }

    public static void determineIfUserHasContentToRestore(final ServerMessageStore messageStore,
            final SignUpObject signUpObject) {
        // Counts are filled in on a background thread, so hasCalls and hasMessages stay false
        // until it finishes, and a MessageException leaves both unchanged.
        final AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    final MessagesCounts messageCounts = messageStore.getCounts();
                    signUpObject.hasCalls = messageCounts.getCallsCount().intValue() > 0;
                    // SMS and MMS counts are summed, so a nonzero count of either sets
                    // hasMessages.
                    signUpObject.hasMessages = messageCounts.getSmsCount() + messageCounts.getMmsCount().intValue() > 0;
                } catch (MessageException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        task.execute();
    }
}
