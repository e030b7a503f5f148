/*
 * Base for settings editors that work either as a dialog or as an inline fragment. Subclasses
 * supply the content through onCreateView and the save through onOk. onCreateDialog wraps that
 * view in a NabCustomAlertDialogBuilder with a title, an OK button, an optional Cancel button, a
 * back-key hook and a shown hook. In inline mode the subclass shows its own button bar and routes
 * clicks to onClick, which hides the keyboard before saving or dismissing. show(A) builds and
 * shows the dialog straight from a host activity, with no fragment transaction.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.nab.util.NabCustomAlertDialogBuilder;
import com.minonia.android.dagger.tools.InjectedDialogFragment;

public abstract class AbsSettingsDialogFragment<A extends BaseActivity>
						extends InjectedDialogFragment
						implements OnClickListener {
	
	/**
	 * Argument key; when true, the title keeps a trailing period or colon.
	 */
	public static final String DISPLAY_TITLE_EXACTLY = "display_title_exactly";
	/**
	 * Argument key; when true, no Cancel button is added.
	 */
	public static final String OK_BUTTON_ONLY = "ok_button_only";
	
	protected A mActivity;
	/**
	 * Built anew on each onCreateDialog call; dismiss in dialog mode closes whatever this holds.
	 */
	protected NabCustomAlertDialogBuilder dialog;

	public AbsSettingsDialogFragment() {
		// Inline mode: the fragment's view sits in the layout rather than in a dialog. No
		// arguments are set, so no title is shown.
		setShowsDialog(false);
	}
	
	/**
	 * Keeps the default dialog mode and passes the title through the arguments.
	 */
	public AbsSettingsDialogFragment(String title) {
		Bundle bundle = new Bundle(1);
		bundle.putString("title", title);
		setArguments(bundle);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onAttach(Activity activity) {
		// The cast only checks for BaseActivity; a host of any other class throws
		// ClassCastException.
		mActivity = (A) activity; 
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		// Cleared so that subclasses can detect a detached host before using it.
		mActivity = null;
		super.onDetach();
	}
	
	public void show(A activity){
		// onAttach(Context) injects the members; with no host it does not reach onAttach(Activity).
		mActivity = activity;
		onAttach((Context) activity);
		// onCreateDialog needs mActivity, set above, for the builder and the button strings. The
		// dialog is shown without a fragment transaction, so dismiss reaches it only through the
		// dialog field.
		onCreateDialog(null).show();
	}

	@Override
	public void dismiss() {
		// In dialog mode the built dialog is closed directly; inline, the DialogFragment dismisses
		// itself.
		if (getShowsDialog()){
			dialog.dismiss();;
		}
		else {
			super.dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String title;
		if (getArguments()!=null){
			title = getArguments().getString("title");
		}
		else {
			title = null;
		}
		dialog = new NabCustomAlertDialogBuilder(mActivity);
		if (!TextUtils.isEmpty(title)){
			// For example, "Email address:" becomes "Email address", and only one trailing
			// character is removed. The arguments are non-null here because the title came from
			// them.
			if (getArguments().getBoolean(DISPLAY_TITLE_EXACTLY)|| 
					(!title.endsWith(".") && !title.endsWith(":"))){
				dialog.setTitle(title);
			}
			else {
				dialog.setTitle(title.substring(0,title.length()-1));
			}
		}
		// The subclass view is inflated with no parent and no saved state, because the dialog
		// hosts it.
		View view = onCreateView(mActivity.getLayoutInflater(), null, null);
		dialog.setView(view);
		dialog.setPositiveButton(mActivity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// onOk decides for itself whether to dismiss.
				onOk();				}
		});
		// With no arguments, a Cancel button is always added.
		if (getArguments()==null || !getArguments().getBoolean(OK_BUTTON_ONLY)){
			dialog.setNegativeButton(mActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AbsSettingsDialogFragment.this.dialog.dismiss();
				}
			});
		}
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only a release of the back key that was not canceled goes to onBackKeyPressed.
				// A true result consumes it.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()){
					return onBackKeyPressed();
				}
				return false;
			}
		});
		
		dialog.setOnShowListener(new OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				onShown();
			}
		});
		return dialog;
	}
	
	/**
	 * Subclasses return true to consume the back release; the default lets the dialog handle it.
	 */
	protected boolean onBackKeyPressed(){
		return false;
	}

	protected void onShown() {
	}
	
	public abstract void onOk();

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// button1 and button3 save, while any other button, such as button2 on the inline bar,
			// only dismisses.
			case android.R.id.button1 : case android.R.id.button3	:
				if (getActivity().getCurrentFocus()!=null){
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
				}
				onOk();
				break;	
			default	:
				if (getActivity().getCurrentFocus()!=null){
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
				}
				dismiss();
				break;	
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Subclasses must supply the content, since the dialog build calls this directly.
		throw new RuntimeException("You must override onCreateView.");
	}

}
