/*
 * Lets the user pick a carrier before signing in. onCreate fills a spinner with the configured
 * carriers' display names and preselects one. A click on either welcome button starts
 * AtpAuthActivity for the chosen carrier and closes this screen. The spinner position doubles as
 * the index into the carrier list, so both must come from the same list in the same order. If no
 * carrier list is configured, the screen closes at once.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.device.DeviceDetails;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.atp.AtpAuthActivity;
import com.minonia.configs.carrier.CarrierDetails;

import java.util.List;

import javax.inject.Inject;

/*
 * WelcomeActivity to allow user to choose a carrier before signing in
 */
public class WelcomeActivity extends MainActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, Constants {

    private Spinner spinner;

    private Animation slideInAnimation;

    private Animation slideOutAnimation;

    private View headerView;

    @Inject
    DeviceDetails mDeviceDetails;

    @Override
    protected void setUpViews(Constants.AuthResponseStage stage, boolean isProgressBarVisible) {
        // Empty
    }

    @Override
    protected void refreshViews(boolean isViewCurrent) {
        // Empty
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getExited()) {
            List<CarrierDetails> carriers = mApiConfigManager.getCarrierDetailsList();
            if (carriers != null) {
                setContentView(R.layout.welcome_activity);
                setActionBarIcon(R.drawable.welcome_icon);
                setActionBarTitle(null);
                setActionBarHomeButtonEnabled(false);
                setActionBarDisplayHomeAsUpEnabled(false);

                spinner = (Spinner) findViewById(R.id.carrier_spinner);

                int[] btnIds = {R.id.welcome_button_primary, R.id.welcome_button_secondary};
                // Either button may be missing from the layout, so each is null-checked before the
                // listener is attached.
                for (int i = 0; i < btnIds.length; i++) {
                    Button button = (Button) findViewById(btnIds[i]);
                    if (button != null) {
                        button.setOnClickListener(this);
                    }
                }
                slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in);
                slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out);

                headerView = findViewById(R.id.welcome_header);

                ArrayAdapter<String> aa;

                // Phones use the platform spinner item layout and tablets a custom one; both share
                // the same dropdown layout.
                if (!showTabletUI()) {
                    aa = new ArrayAdapter<String>(this,
                            android.R.layout.simple_spinner_item);
                }
                else {
                    aa = new ArrayAdapter<String>(this, R.layout.spinner_item_tablet);
                }

                aa.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinner.setAdapter(aa);
                int selection = -1;
                String pref = mApiConfigManager.getSelectedOpco();
                // An empty value or the literal "default" counts as no saved choice.
                boolean isPrefSet = !TextUtils.isEmpty(pref)
                        && !"default".equals(pref);
                List<CarrierDetails> details = mApiConfigManager.getCarrierDetailsList();
                int size = details.size();
                // Names are added in list order, so spinner position i shows carrier i. If several
                // carriers share the saved opco id, the last one wins because selection is
                // overwritten.
                for (int i = 0; i < size; i++) {
                    CarrierDetails carrierDetails = details.get(i);
                    aa.add(carrierDetails.getDisplayName());
                    
                    if (isPrefSet && carrierDetails.getOpcoId().equals(pref)) {
                        selection = i;
                    }
                }

                // Without a saved choice, the mobile country code is tried first and then the
                // locale's country. For example, with no country code (-1) and locale country
                // "DE", the first carrier whose getCountry equals "DE" is picked. If none matches,
                // selection ends at -1 and becomes 0.
                if (selection == -1) {
                    int countryCode = mDeviceDetails.getMobileCountryCode();
                    boolean isCountryCodeSet = countryCode != -1;
                    if (isCountryCodeSet) {
                        selection = findCarrierPosition(details, countryCode, null);
                    }
                    // Fall back to the country of the device locale
                    if (selection < 0) {
                        String locale = getResources().getConfiguration().locale.getCountry();
                        selection = findCarrierPosition(details, -1, locale);
                    }
                    // A negative result falls back to the first carrier; 0 already means that, so
                    // the <= test only changes -1.
                    if (selection <= 0) {
                        // Unable to find country code, default to the first carrier in configuration
                        selection = 0;
                    }
                }

                // The listener is set before setSelection, and onItemSelected does nothing, so the
                // initial selection has no side effect.
                spinner.setOnItemSelectedListener(this);
                spinner.setSelection(selection);
            } else {
                finish();
            }
        }
    }

    /**
     * Returns the index of the first carrier matching the given country code. Only when
     * countryCode is -1 does it instead match the first carrier whose country string equals locale
     * exactly. It returns -1 when neither criterion can be used or nothing matches.
     */
    private static int findCarrierPosition(List<CarrierDetails> details, int countryCode, String locale) {
        boolean searchByCountryCode = countryCode != -1;
        boolean searchByLocale = false;
        if (!searchByCountryCode) {
            searchByLocale = !TextUtils.isEmpty(locale);
        }
        if (searchByCountryCode || searchByLocale) {
            int size = details.size();
            for (int i = 0; i < size; i++) {
                CarrierDetails carrierDetails = details.get(i);
                if ((searchByCountryCode && (carrierDetails.getMobileCountryCode() == countryCode))
                        || searchByLocale && (carrierDetails.getCountry().equals(locale))) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.welcome_button_primary || v.getId() == R.id.welcome_button_secondary) {
            try {
                // The selected spinner position is used directly as an index into a freshly
                // fetched carrier list, relying on the order set up in onCreate; the size check
                // keeps it within the upper bound.
                int id = spinner.getSelectedItemPosition();
               List<CarrierDetails> carriersList = mApiConfigManager.getCarrierDetailsList();
                if (carriersList != null && carriersList.size() > id) {
                    CarrierDetails carrier = carriersList.get(id);
                    String carrierId = carrier.getOpcoId();
                    Intent nextIntent = new Intent(this, AtpAuthActivity.class);
                    // isInAppNativeRegistration is true only for carriers whose self-registration
                    // type is NATIVE; lastSelectedOpco passes the carrier's opco id on.
                    nextIntent.putExtra("isInAppNativeRegistration", carrier.getSelfReg() == CarrierDetails.SelfReg.NATIVE);
                    nextIntent.putExtra("initFromWelcomeActivity", true);
                    nextIntent.putExtra("lastSelectedOpco", carrierId);
                    startActivity(nextIntent);
                } else {
                    new Exception("Empty carriers, unable to process");
                }
            } catch (Exception e) {
            }
            // The screen closes after any click on either button, whether or not AtpAuthActivity
            // was started.
            finish();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View component, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Empty
    }
}
