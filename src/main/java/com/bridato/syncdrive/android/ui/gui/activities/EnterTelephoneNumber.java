/*
 * Activity where the user types a telephone number, which is then passed to PinActivation.
 * onCreate prefixes the on-screen number label with the carrier dial code. initView wires the
 * keyboard's Done action to start PinActivation for a result. onActivityResult finishes with that
 * result.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity;
import com.minonia.configs.carrier.CarrierDetails;

public class EnterTelephoneNumber extends NabBaseActivity implements View.OnKeyListener {
    EditText numberEditText;
    TextView numberView;
    CarrierDetails carrierDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.P);

        carrierDetails = mApiConfigManager.getCarrierDetails();

        numberView = (TextView)findViewById(R.id.do_);
        String combinedText;
        if (carrierDetails.getDialCode() != null) {
            // Keeps only the first character of the layout text and appends the dial code, so a
            // label starting with X and dial code 44 becomes X44. The text must be non-empty here,
            // or substring throws.
            combinedText = numberView.getText().toString().substring(0, 1) + carrierDetails.getDialCode();
        } else {
            combinedText = numberView.getText().toString();
        }

        numberView.setText(combinedText);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // OK and CANCELED are passed straight back to this activity's caller; any other result
        // code leaves the screen open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (resultCode == RESULT_CANCELED) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void initView() {
        numberEditText = (EditText)findViewById(R.id.er);
        numberEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Done starts PinActivation and returns true to consume the action. Other
                // actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Intent intent = new Intent(getBaseContext(), PinActivation.class);
                    intent.putExtra(BaseActivityUtils.MSISDN_KEY, numberEditText.getText().toString());
                    startActivityForResult(intent, 0);
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reports Enter as handled and lets all other keys through.
        return keyCode==KeyEvent.KEYCODE_ENTER;
    }
}
