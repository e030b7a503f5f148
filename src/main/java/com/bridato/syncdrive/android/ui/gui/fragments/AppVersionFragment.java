/*
 * Shows the app version text and, when the feature set enables it, a "what's new" text with link
 * styling. The version name is read from the package manager and falls back to a fixed default
 * when it cannot be read.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.util.SpanTokensHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.features.FeatureSetImpl;

import javax.inject.Inject;

public class AppVersionFragment extends AbstractBaseFragment {

	final String TAG = AppVersionFragment.class.getSimpleName();
	@Inject FeatureSetImpl featureSet;
	@Inject SpanTokensHelper mSpanTokensHelper;
    Activity hostActivity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		// Without a container no view is inflated and null is returned.
		if (container != null) {
			view = inflater.inflate(R.layout.app_version, null);
			// The "what's new" view is shown only when the feature set enables it; otherwise it
			// keeps its layout visibility.
			if (featureSet.isWhatsNew()) {
			    TextView whatsNewView = (TextView)view.findViewById(R.id.whats_new);
                whatsNewView.setVisibility(View.VISIBLE);
                SpanTokensHelper.enableLinks(whatsNewView);
                
                // Text between "##" markers in the string resource gets the link color, an
                // underline and a clickable span whose click does nothing.
                whatsNewView.setText(SpanTokensHelper.replaceTokens(getString(R.string.whats_new_text), "##", new ForegroundColorSpan(getResources().getColor(R.color.link_text)), new UnderlineSpan(), new ClickableSpan() {
					
					@Override
					public void onClick(View widget) {
					}
				}));
			}

			// Fallback shown when the package info is null or the package name cannot be found.
			String version = "1.0.0";
	        String versionName = version;
	        Context context = getActivity();
	        
	        try {
	            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
	                context.getPackageName(), 0);
	            versionName = packageInfo != null ? packageInfo.versionName : version;
	        } catch (PackageManager.NameNotFoundException e) {
	        
	        }

			TextView appVersionTextView = (TextView) view.findViewById(R.id.app_version_text);
			// The format puts the version_prefix string directly before the version name, with no
			// separator added.
			appVersionTextView.setText(String.format("%s%s", context.getString(R.string.version_prefix), versionName));
		}
		return view;
	}
	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the activity the fragment was attached to.
        hostActivity = activity;
    }
}
