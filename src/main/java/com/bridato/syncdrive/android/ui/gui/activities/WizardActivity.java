/*
 * Shows the marketing wizard in a swiper, with each page built from three parallel resource
 * arrays, and then hands off to the sign-in flow. Close and skip go straight to launchAuthScreen.
 * The ok button advances a page, or on the last page launches auth. Back instead marks the app as
 * exiting. launchAuthScreen and onRequestPermissionsResult both pass the incoming
 * "lastSelectedOpco" extra along, and onPageSelected keeps the button labels and screen visits in
 * step with the current page.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.util.SpanTokensHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.nab.TermsOfServicesDialog;
import com.minonia.android.ui.adapters.SwipePageListener;
import com.minonia.android.ui.widgets.SwiperControl;

import javax.inject.Inject;

public class WizardActivity extends BaseActivity implements View.OnClickListener, Constants, SwipePageListener {

	/**
	 * Read by WizardActivity$WizardView to style each page description.
	 */
	@Inject
	protected SpanTokensHelper mSpanTokensHelper;
	private SwiperControl swiperControl;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Closes the wizard when the splash activity is current. finish() only requests the close,
		// so the setup below still runs.
		if (mApiConfigManager != null) {
			Activity activity = mApiConfigManager.getCurrentActivity();
			if (activity != null && activity instanceof SplashLogoActivity) {
				finish();
			}
		}
		overridePendingTransition(0, 0);
		setActionBarDisplayHomeAsUpEnabled(true);
		setActionBarHomeAsUpIndicator(null);
		setActionBarDisplayShowTitleEnabled(false);
		setActionBarElevation(0);
		setActionBarBackgroundDrawable(getResources().getDrawable(R.color.H));
		if (getExited()) {
			return;
		}
		if (showTabletUI()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		hideActionBar();
		setContentView(R.layout.dt);
		swiperControl = (SwiperControl) findViewById(R.id.me);
		if (swiperControl != null) {
			
			Resources resources = getResources();
			// Index i of each array feeds page i, so the three arrays are expected to line up.
			CharSequence[] titles = resources.getTextArray(R.array.Z);
			int[] titleColors = resources.getIntArray(R.array.Y);
			CharSequence[] descriptions = resources.getTextArray(R.array.X);
			swiperControl.setAdapter(new WizardActivity$WizardAdapter(this, titles, titleColors, descriptions));
			// The page listener is registered only when the ok button exists, so without it no
			// labels change and no page visits are reported.
			if (findViewById(R.id.ot) != null) {
				swiperControl.setSwipePageListener(this);
			}

			// A start page of 0 or less stays on the first page, while for example 2 scrolls to
			// the third page.
			boolean shouldScroll = featureSet.getWizardStartPage() > 0;
			if (shouldScroll) {
				swiperControl.scrollToPage(featureSet.getWizardStartPage());
			}
		}

		View cancelButton = findViewById(R.id.cR);
		if (cancelButton != null) {
			cancelButton.setOnClickListener(this);
			cancelButton.setVisibility(View.GONE);
		}

		View closeButton = findViewById(R.id.cu);
		if (closeButton != null) {
			closeButton.setOnClickListener(this);
		}

		View skipBtn = findViewById(R.id.lH);
		if (skipBtn != null) {
			skipBtn.setOnClickListener(this);
			skipBtn.setVisibility(View.VISIBLE);
		}

		View okBtn = findViewById(R.id.ot);
		if (okBtn != null) {
			okBtn.setOnClickListener(this);
			okBtn.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean keyHandled = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back marks the activity exited and the application EXITING before closing, and the
			// key is consumed.
			setExited(true);
			mApiConfigManager.setApplicationState(ApplicationState.EXITING);
			finish();
		} else {
			keyHandled = super.onKeyDown(keyCode, keyEvent);
		}

		return keyHandled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up navigation closes the wizard without starting the auth flow.
			this.finish();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	public void onClick(View v) {
		boolean closeWizard = true;

		if (v.getId() == R.id.cu || v.getId() == R.id.lH) {
			launchAuthScreen();
			finish();
		} else if (v.getId() == R.id.ot) {
			// moveToNextPage returning true means a page was advanced. false means there was no
			// next page, so auth is launched as with skip.
			if (swiperControl.moveToNextPage()) {
				closeWizard = false;
			}
			if (closeWizard) {
				launchAuthScreen();
				finish();
			}
		}
	}

	private void launchAuthScreen() {
		// Boolean resource t chooses the terms-of-service dialog, with no history, over the AUTH
		// action intent. Both forward "lastSelectedOpco", which is null when this activity's
		// intent lacks it.
		if (getResources().getBoolean(R.bool.t)) {
			Intent intent = new Intent(this, TermsOfServicesDialog.class);
			intent.putExtra("lastSelectedOpco",
					getIntent().getStringExtra("lastSelectedOpco"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
		} else {
			Intent intent = new Intent("com.bridato.syncdrive.intent.action.AUTH");
			intent.putExtra("lastSelectedOpco",
					getIntent().getStringExtra("lastSelectedOpco"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			startActivity(intent);
		}
	}

	@Override
	public final void onPageSelected(int position) {
		// Both buttons are looked up on every page change. The last page gets label wh with skip
		// hidden, and other pages get wi with skip shown.
		TextView okBtn = (TextView) findViewById(R.id.ot);
		TextView skipBtn = (TextView) findViewById(R.id.lH);
		if (okBtn != null) {
			if (position == swiperControl.getPageCount() - 1) {
				okBtn.setText(R.string.wh);
				setViewVisible(false, skipBtn);
			} else {
				okBtn.setText(R.string.wi);
				setViewVisible(true, skipBtn);
			}
		}
		String ga_Wizard_Page = null;
		// Only positions 0 to 2 are reported to visitScreen.
		switch (position) {
		case 0:
			ga_Wizard_Page = "MarketingPanel1";
			break;
		case 1:
			ga_Wizard_Page = "MarketingPanel2";
			break;
		case 2:
			ga_Wizard_Page = "MarketingPanel3";
			break;
		}
		if (!TextUtils.isEmpty(ga_Wizard_Page)) {
			visitScreen(ga_Wizard_Page);
		}
	}

	private static void setViewVisible(boolean isVisible, TextView view) {
		if (view != null) {
			view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected boolean hasAllowPermissionCheck() {
		// Returns false for the base class's permission-check hook.
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		boolean denied = false;
		// Any result that is not PERMISSION_GRANTED counts as a denial and stops the loop. An
		// empty array counts as granted, so the AUTH launch below still happens.
		for (int i : grantResults) {
			if (i != PackageManager.PERMISSION_GRANTED) {
				denied = true;
				break;
			}
		}
		if (!denied) {
			// This always uses the AUTH action, whatever resource t says, and then closes the
			// wizard.
			Intent intent = new Intent("com.bridato.syncdrive.intent.action.AUTH");
			intent.putExtra("lastSelectedOpco",
					getIntent().getStringExtra("lastSelectedOpco"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		}
	}

}
