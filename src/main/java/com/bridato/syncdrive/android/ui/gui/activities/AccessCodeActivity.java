/*
 * Screen that asks for an access code and checks it with a remote service before moving on to
 * profile settings. The validate button sends the trimmed code as a VALIDATE_PROFILE_MDN service
 * call with the activity itself as result handler, so the outcome returns through onNabCallSuccess
 * or onNabCallFail. Success opens profile settings and closes this screen, while failure shows an
 * error dialog. The skip button opens profile settings without any check, and the injected fields
 * are filled by the matching inject adapter.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.minonia.syncdrive.android.nab.NabManager;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class AccessCodeActivity extends NabBaseActivity implements View.OnClickListener,NabResultHandler {
	EditText accessCodeField;
	Button validateButton,skipButton;
	@Inject
	protected ActivityLauncher mActivityLauncher;
	@Inject
	protected DialogFactory mDialogFactory;
	@Inject
	ToastFactory mToastFactory;
	@Inject
	ErrorDisplayFactory mErrorDisplayerFactory;
	@Inject
	NabManager mNabManager;
	ErrorDisplayer errorDisplayer;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this call has
		// to stay above it.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.x);
	}
	@Override
	public void initView() {
		accessCodeField = (EditText) findViewById(R.id.a);
		validateButton =(Button) findViewById(R.id.gt);
		skipButton = (Button) findViewById(R.id.lG);
		validateButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);	
	}
	
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		// Only RESULT_OK and RESULT_CANCELED are forwarded to this activity's caller and close it;
		// any other result code leaves the screen open.
		if (resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		} else if (resultCode == Activity.RESULT_CANCELED) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}
	@Override
	public void getActivityExtras() {
		getIntent().getExtras();
	}
	@Override
	public void onClick(View v) {
		final int viewId = v.getId();
		if (viewId == R.id.gt) {
			// Trimming first means a code of only spaces counts as empty and gets the toast
			// instead of a service call.
			if(!TextUtils.isEmpty(accessCodeField.getText().toString().trim())){
				showProgressDialog("Verifying access code..");
				final HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("param_access_code", accessCodeField.getText().toString().trim());
				System.out.println("profile Validation PARAM_VALIDATE_ACCESS_CODE");
				mNabManager.getRemoteAccess().makeServiceCall(NabActions.VALIDATE_PROFILE_MDN, params, this);
			}else mToastFactory.makeText("Please enter access code.", Toast.LENGTH_SHORT).show();
		} else if (viewId == R.id.lG) {
			mActivityLauncher.launchProfileSettings(this);
			finish();
		}
	}
	@Override
	public void onNabCallSuccess(NabActions action, Map<String, Object> params) {
		switch (action) {
		// Other actions fall through to default, which leaves the progress dialog shown.
		case VALIDATE_PROFILE_MDN:
			dismissProgressDialog();
			mToastFactory.makeText("Access Code verified.", Toast.LENGTH_SHORT).show();
			mActivityLauncher.launchProfileSettings(this);
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onNabCallFail(final NabException e) {
		// The displayer is built on the calling thread and stored before the runnable is posted,
		// so run reads a field already set; dismissing and showing both happen on the UI thread.
		errorDisplayer = mErrorDisplayerFactory.newErrorDisplayer(this);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissProgressDialog();
				errorDisplayer.showErrorDialog(e);
			}
		});
	}
}
