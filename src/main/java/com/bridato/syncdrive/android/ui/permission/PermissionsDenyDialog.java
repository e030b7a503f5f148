/*
 * Builds and shows permission-related alert dialogs through one shared routine, showDialog, which
 * inflates a custom layout, fills its texts, lists labels for the requested permissions and wires
 * two buttons. The public show methods differ only in strings, the permission set passed in and
 * the click actions. showPermissionsDenied falls back to showExitDialog when mandatory permissions
 * are missing, and the rationale dialog's negative button also leads to showExitDialog. Each
 * button press dismisses the dialog before running its action.
 */
package com.bridato.syncdrive.android.ui.permission;

import android.Manifest;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AlertDialog.Builder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.permission.constants.Permissions;
import com.bridato.syncdrive.android.model.util.SpanTokensHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.permission.listeners.AppExitListener;
import com.bridato.syncdrive.android.ui.permission.listeners.PermissionsDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionsDenyDialog {

	/**
	 * Supplies every string and the display metrics used to size the dialog; shared by all show
	 * methods.
	 */
	Resources mResources;
	Permissions mPermissions;
	SpanTokensHelper mSpanTokenshelper;
	/**
	 * Queried per permission to build the label list, and in showPermissionsDenied to choose
	 * between the exit dialog and the denied dialog.
	 */
	PermissionManager permissionManager;

	public PermissionsDenyDialog(SpanTokensHelper spanTokensHelper, 
				PermissionManager permissionManager, Resources resources, Permissions permissions) {
			this.mSpanTokenshelper = spanTokensHelper;
			this.permissionManager = permissionManager;
			this.mResources = resources;
			this.mPermissions = permissions;
	}

	/**
	 * A null listener makes its button only dismiss the dialog, and null or empty button text
	 * hides that button. With showTitle true, the title replaces the image and the permission list
	 * stays hidden.
	 */
	private void showDialog(Activity activity, final String titleText, final String bodyText, 
				final String positiveBtnText, final String negativeButtonText,
				final OnClickListener onPositiveClick, final OnClickListener onNegativeClick, 
				boolean showTitle, final String ... permissionsGroup) {
		
		final String errorTag = "##";
		Builder builder = new Builder(activity, R.style.e);
		View rootView = LayoutInflater.from(activity).inflate(R.layout.bT, null);
		builder.setView(rootView);

		final TextView title = (TextView) rootView.findViewById(R.id.mS);
		final Button positiveButton = (Button) rootView.findViewById(R.id.bu);
		final Button negativeButton = (Button) rootView.findViewById(R.id.bt);
		final TextView body = ((TextView) rootView.findViewById(R.id.mW));
		final TextView subTitle = ((TextView) rootView.findViewById(R.id.mZ));
		final TextView mandatoryPermissions = (TextView) rootView.findViewById(R.id.mX);
		final ImageView image = (ImageView) rootView.findViewById(R.id.fR);
		if (showTitle) {
			image.setVisibility(View.GONE);
			title.setVisibility(View.VISIBLE);
			mandatoryPermissions.setVisibility(View.GONE);
		} else {
			image.setVisibility(View.VISIBLE);
			title.setVisibility(View.GONE);
		}

		body.setText(titleText);
		// Label shown for each permission; permissions of one group share a label
		final Map<String,String> map = new HashMap<String, String>();
		map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, mResources.getString(R.string.mE));
		map.put(Manifest.permission.READ_EXTERNAL_STORAGE, mResources.getString(R.string.mE));
		map.put(Manifest.permission.READ_PHONE_STATE, mResources.getString(R.string.mC));
		map.put(Manifest.permission.READ_CONTACTS, mResources.getString(R.string.mB));
		map.put(Manifest.permission.WRITE_CONTACTS, mResources.getString(R.string.mB));
		map.put(Manifest.permission.READ_SMS, mResources.getString(R.string.mD));
		map.put(Manifest.permission.RECEIVE_MMS, mResources.getString(R.string.mD));
		map.put(Manifest.permission.RECEIVE_SMS, mResources.getString(R.string.mD));
		map.put(Manifest.permission.CAMERA, activity.getString(R.string.mA));
		final List<String> deniedPermissions = new ArrayList<String>();
		for(String permission:permissionsGroup){
			// A label is added when the permission has a map entry, its label is not yet listed
			// and isPermissionDenied returns false. For example, WRITE_EXTERNAL_STORAGE and
			// READ_EXTERNAL_STORAGE share one label, which appears once, and an unmapped
			// permission is skipped.
			if(map.get(permission) != null && !deniedPermissions.contains(map.get(permission)) && !permissionManager.isPermissionDenied(activity, permission)){
				deniedPermissions.add(map.get(permission));
			}
		}
		// Labels are joined one per line; an empty list gives an empty string, which hides the
		// view.
		setTextOrHide(mandatoryPermissions, TextUtils.join("\n", deniedPermissions));
		setTextOrHide(subTitle, bodyText);
		setTextOrHide(positiveButton, positiveBtnText);
		setTextOrHide(negativeButton, negativeButtonText);
		// The body text is passed with the "##" tag and a bold StyleSpan to
		// SpanTokensHelper.applySpan, and the result is shown; LinkMovementMethod lets clickable
		// spans in the body respond to taps.
		body.setText(SpanTokensHelper.applySpan(body.getText(), errorTag, new StyleSpan(Typeface.BOLD)));
		body.setMovementMethod(LinkMovementMethod.getInstance());
		final AlertDialog alertDialog = builder.create();

		// Back presses and outside taps cannot close the dialog, so the user closes it only
		// through a button; every caller passes negative button text.
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();

		// Converts 300 dp to pixels at the current density, e.g. 600 px at density 2.0, and sets
		// the window to that width with wrapped height.
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, mResources.getDisplayMetrics());
		alertDialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);

		
		// Dismissal comes before the caller's listener, so a listener that opens another dialog,
		// as in showRationaleDialog, opens it after this one is dismissed.
		positiveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				if(onPositiveClick != null){
					onPositiveClick.onClick(v);
				}
			}
		});

		negativeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				if(onNegativeClick != null){
					onNegativeClick.onClick(v);
				}
			}
		});
		
		
	}

	/**
	 * Hides the view for null or empty text and otherwise sets the text; it never makes a view
	 * visible, so a view hidden earlier stays hidden.
	 */
	private static void setTextOrHide(TextView view, String text) {
		if(TextUtils.isEmpty(text)) {
			view.setVisibility(View.GONE);
		} else {
			view.setText(text);
		}
	}
	
	/**
	 * If any mandatory permission is missing, the exit dialog is shown; otherwise a single-button
	 * dialog over all permissions reports the denial to the listener, if there is one.
	 */
	public final void showPermissionsDenied(final Activity activity, final PermissionsDialogListener listener, boolean isMandatory){
		if(!permissionManager.hasAllPermissions(activity, mPermissions.getMandatoryPermissions())){
			showExitDialog(activity);
		}else{
			 
			String sub = String.format(mResources.getString(R.string.mJ), mResources.getString(R.string.aB));
			showDialog(activity, mResources.getString(R.string.my), sub, null, mResources.getString(R.string.mG), null, new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(listener != null){
						listener.onPermissionsDenied();
					}
				}
			}, false, mPermissions.getAllPermissions());
		}
	}

	/**
	 * Its only button runs AppExitListener for the activity, and only mandatory permissions feed
	 * the label list.
	 */
	public final void showExitDialog(final Activity activity){
		String sub = String.format(mResources.getString(R.string.mJ), mResources.getString(R.string.aB));
		showDialog(activity, mResources.getString(R.string.my), sub, null, mResources.getString(R.string.mH), null, new AppExitListener(activity), false, mPermissions.getMandatoryPermissions());
	}
	
	/**
	 * Uses the titled layout, so the image and the permission list are hidden, and the null body
	 * text hides the subtitle; accepting goes to the listener and the other button to
	 * AppExitListener.
	 */
	public final void showAllPermissionsDenied(final Activity activity, final PermissionsDialogListener listener){
		showDialog(activity, mResources.getString(R.string.et), null, mResources.getString(R.string.mz), mResources.getString(R.string.mH), new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onPermissionsAccepted();
				}
			}
		}, new AppExitListener(activity), true, mPermissions.getAllPermissions());
	}
	
	public final Permissions getPermissions(){
		return mPermissions;
	}
	
	/**
	 * Accepting notifies the listener; declining opens the exit dialog rather than calling
	 * onPermissionsDenied.
	 */
	public final void showRationaleDialog(final Activity activity, final PermissionsDialogListener listener){
		String sub = mResources.getString(R.string.mq);
		showDialog(activity, mResources.getString(R.string.mp), sub, mResources.getString(R.string.mr), mResources.getString(R.string.ms), new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onPermissionsAccepted();
				}
			}
		}, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showExitDialog(activity);
			}
		}, false, mPermissions.getAllPermissions());
	}
	
}
