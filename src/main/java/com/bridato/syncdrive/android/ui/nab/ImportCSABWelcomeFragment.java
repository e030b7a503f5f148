/*
 * Welcome screen for the contact import flow. It inflates its layout and connects the
 * migrate-without-PIN button, so a click calls onMigrateWithoutPin() on the hosting activity. The
 * authentication manager is injected into the fragment before it is used, not created here.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridato.syncdrive.android.model.nab.contactimport.ImportUiHandler;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment;
import com.minonia.auth.AuthenticationManager;

import javax.inject.Inject;

public class ImportCSABWelcomeFragment extends AbstractBaseFragment {

	static final String TAG = ImportCSABWelcomeFragment.class.getSimpleName();

    @Inject
    protected AuthenticationManager mAuthenticationManager;

    View migrateWithoutPinButton;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.import_csab_welcome, container, false);

        // Both null checks make the view setup a no-op instead of a crash when the layout or the
        // button cannot be found; the method then returns whatever was inflated.
        if(root != null) {
            migrateWithoutPinButton = root.findViewById(R.id.migrate_without_pin_button);
            if (migrateWithoutPinButton != null) {
                migrateWithoutPinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() instanceof ImportUiHandler) {
                            ((SettingsContactAccountActivity)getActivity()).onMigrateWithoutPin();
                        }
                    }
                });
            }
        }

        return root;
    }

    public void toggleMigrateButton(boolean isEnabled) {
    }
}
