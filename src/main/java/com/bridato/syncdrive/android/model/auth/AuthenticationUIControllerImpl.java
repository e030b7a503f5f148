package com.bridato.syncdrive.android.model.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.R;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.featureset.FeatureSet;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.auth.AuthenticationUIController;
import com.minonia.configs.carrier.CarrierDetails;
import com.minonia.configs.carrier.CarrierDetails.SelfReg;
import com.minonia.util.Log;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * The implementation of the {@link com.minonia.auth.AuthenticationUIController}
 * interface. An Android related implementation that determines whether the
 * auth, welcome or wizard Activity needs to be launched, and launches it.
 *
 * @see com.minonia.auth.AuthenticationUIController
 */
@Singleton
public class AuthenticationUIControllerImpl implements Constants, AuthenticationUIController {
    private final Log log ;
    private final Context context;
    private final ApiConfigManager apiConfigManager;
    private final AuthenticationStorage authenticationStorage;
    private final boolean wizardFlowEnabled;
    private final FeatureSet featureSet;

    @Inject
    public AuthenticationUIControllerImpl(Log log, Context context, ApiConfigManager apiConfigManager,
            AuthenticationStorage authenticationStorage, @Named("wizardFlowEnabled") boolean wizardFlowEnabled,
            @Named("featureSet") FeatureSet featureSet) {
        this.log = log;
        this.context = context;
        this.apiConfigManager = apiConfigManager;
        this.authenticationStorage = authenticationStorage;
        this.wizardFlowEnabled = wizardFlowEnabled;
        this.featureSet = featureSet;
    }

    @Override
    public final void launchAuthenticationActivity(boolean networksWereChanged) {
        Intent intent;
        String lastSelectedOpco;
        boolean showAuthAlways;

        // Nothing is launched once the API configuration is set up.
        boolean notConfigured = !apiConfigManager.isConfigured();
        if (notConfigured) {
            // If not configured, launch the Activity

            showAuthAlways = false;

            // Take the last selected opco, if any.
            lastSelectedOpco = apiConfigManager.getLastSelectedOpco();
            boolean isUserNameExist = (!TextUtils.isEmpty(authenticationStorage.getUserName()));

            // A non-empty enterprise_bundle string forces per-opco mode whatever the stored opco
            // or user name.
            boolean isEnterpriseBundle = (!TextUtils.isEmpty(context.getString(R.string.enterprise_bundle)));
            // Otherwise per-opco mode needs a remembered opco other than "default" and a stored
            // user name.
            if (isEnterpriseBundle || (!TextUtils.isEmpty(lastSelectedOpco) && !"default".equals(lastSelectedOpco)
                    && isUserNameExist)) {
                showAuthAlways = true;
            }

            // If exactly one carrier is listed and it does not use native self-registration, take it
            List<CarrierDetails> networks = apiConfigManager.getCarrierDetailsList();
            // A single non-native carrier overrides the remembered opco; a null list or one with
            // several entries leaves the earlier decision unchanged.
            if (networks != null && networks.size() == 1) {
                CarrierDetails selectedCarrierDetails = networks.get(0);
                if (selectedCarrierDetails.getSelfReg() != CarrierDetails.SelfReg.NATIVE) {
                    showAuthAlways = true;
                    lastSelectedOpco = selectedCarrierDetails.getOpco();
                }
            }

            if (showAuthAlways) { // Per-opco mode
                // A network change or a safe move skips the wizard and falls back to the AUTH
                // screen.
                if (wizardFlowEnabled && !networksWereChanged && !authenticationStorage.isSafeMove()) { // If the
                    // wizard is enabled, and this is not a safe move case
                    intent = new Intent(featureSet.isStraightToWizard()
                            ? "com.bridato.syncdrive.intent.action.WIZARD"
                            : "com.bridato.syncdrive.intent.action.WIZARD_GET_STARTED");

                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("lastSelectedOpco", lastSelectedOpco);
                } else { // This is to keep the old flow if the wizard is disabled
                    // or if this is a safe move
                    intent = new Intent("com.bridato.syncdrive.intent.action.AUTH");
                    // If the opco has no carrier details, the native-registration extra is left
                    // out entirely.
                    CarrierDetails carrierFromOpco = apiConfigManager.getCarrierDetails(lastSelectedOpco);
                    if (carrierFromOpco != null) {
                        boolean isNativeFlow = carrierFromOpco.getSelfReg() == CarrierDetails.SelfReg.NATIVE;
                        intent.putExtra("isInAppNativeRegistration", isNativeFlow);
                    }
                   intent.putExtra("lastSelectedOpco", lastSelectedOpco);
                }


            } else { // Default mode, no per-opco
                intent = new Intent("com.bridato.syncdrive.intent.action.WELCOME");
            }
            // addFlags keeps NO_ANIMATION from the wizard branch and adds NEW_TASK and
            // SINGLE_TOP. NEW_TASK is required when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Limits the implicit action strings to activities in this app's own package.
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        }
    }

    @Override
    public final void launchRetryActivity(int errorCode) {
        Intent intent = new Intent("com.bridato.syncdrive.intent.action.AUTH_RETRY");
        intent.putExtra("errorCode", errorCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }
}
