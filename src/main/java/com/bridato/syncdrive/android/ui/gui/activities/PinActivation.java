/*
 * Reads the phone number from the intent under MSISDN_KEY. On Submit, it sends the number with the
 * trimmed PIN as param_msisdn and param_pin to the VALIDATE_MDN service call, behind a progress
 * dialog. The call answers through the NabResultHandler methods: success closes the screen with
 * RESULT_OK, and failure shows an error dialog built from the exception. getActivityExtras and
 * initView are hooks of the NAB base activity and are not called here.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory;
import com.minonia.syncdrive.android.nab.NabManager;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Confirms the phone number given under MSISDN_KEY with the PIN sent to it. A confirmed number
 * ends this screen with RESULT_OK.
 */
public class PinActivation extends NabBaseActivity implements View.OnClickListener, NabResultHandler {

    @Inject
    NabManager mNabManager;
    @Inject
    ErrorDisplayFactory mErrorDisplayerFactory;

    /**
     * This is null when the launching intent lacks the extra, and it is then sent as null.
     */
    String msisdn;
    EditText pinText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_activation);
    }

    @Override
    public void getActivityExtras() {
        msisdn = getIntent().getStringExtra(BaseActivityUtils.MSISDN_KEY);
    }

    @Override
    public void initView() {
        pinText = (EditText) findViewById(R.id.pin_activation_pin);
        findViewById(R.id.pin_activation_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String pin = pinText.getText().toString().trim();
        // An empty or all-space PIN sends nothing and shows no message.
        if (!TextUtils.isEmpty(pin)) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("param_msisdn", msisdn);
            params.put("param_pin", pin);
            showProgressDialog(getString(R.string.pin_activation_verifying));
            mNabManager.getRemoteAccess().makeServiceCall(NabActions.VALIDATE_MDN, params, this);
        }
    }

    @Override
    public void onNabCallSuccess(NabActions action, Map<String, Object> result) {
        // The result map is not read, so any successful call counts as a confirmed number.
        dismissProgressDialog();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onNabCallFail(final NabException exception) {
        dismissProgressDialog();
        // The dialog is built through runOnUiThread so it runs on the main thread, whichever
        // thread delivers the failure.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mErrorDisplayerFactory.newErrorDisplayer(PinActivation.this).showErrorDialog(exception);
            }
        });
    }
}
