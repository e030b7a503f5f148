/*
 * Builds and fills the views at the top of a path-based file list: a folder item and row for the
 * parent folder, the path label in a header layout, and a column header row. Sizes and texts come
 * from the injected ResourcesHelper, and the DetailFormatter is only handed on to the folder item.
 * createFolderItem and setPathLabel cast their query to PathListQueryDto, so they need path
 * queries.
 */
package com.bridato.syncdrive.android.ui.util;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.PathListQueryDto;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DetailFormatter;
import com.minonia.containers.FolderDescriptionItem;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class helps in UI construction for fragments
 *
 */
@Singleton
public class FragmentUIHelper {
	private final ResourcesHelper resourcesHelper;
	private final DetailFormatter detailFormatter;

    @Inject
	public FragmentUIHelper(ResourcesHelper resourcesHelper, DetailFormatter detailFormatter) {
	    this.resourcesHelper = resourcesHelper;
	    this.detailFormatter = detailFormatter;
	}

	/**
	 * Looks the view up under root and makes it visible; a layout without that id is skipped
	 * instead of failing.
	 */
	private static void showViewById(View root, int resId) {
		View v = root.findViewById(resId);
		if (v != null) {
			v.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Builds the entry for the parent folder from the query path. At the root the title is a
	 * resource string; otherwise it is the second-to-last path segment, e.g. "/a/b" splits into
	 * "", "a", "b" and gives "a", while "/a" splits into two parts and keeps the given name. A
	 * null or empty title becomes "/", and offline access is always disabled.
	 */
	public final FolderDescriptionItem createFolderItem(ListQueryDto query, String name) {
		// Folder
		FolderDescriptionItem nfdi = new FolderDescriptionItem(2);
		PathListQueryDto pathListQueryDto = (PathListQueryDto)query;
		String parentPath = pathListQueryDto.getPath().getPath();
		String title = name;
		if (parentPath.equals("/")) {
			title = resourcesHelper.getText(R.string.oD).toString();
		} else {
			String[] t = parentPath.split("/");
			if (t.length > 2) {
				title = t[t.length - 2];
			}
		}
		nfdi.setParentPath(parentPath);
		nfdi.setRepoName(detailFormatter, query.getRepoName());
		if (title == null || "".equals(title)) {
			nfdi.setTitle("/");
		} else {
			nfdi.setTitle(title);
		}
		nfdi.setOfflineAccessItemState(DescriptionItem.OfflineAccessItemState.DISABLED);
		return nfdi;
	}
	
	public final View createFolderView(LayoutInflater inflater, FolderDescriptionItem item) {
		// Passing no parent inflates the row without attaching it; the caller decides where it
		// goes.
		View view = inflater.inflate(R.layout.bR, null);

		FragmentUIHelper.showViewById(view, R.id.hc);
		FragmentUIHelper.showViewById(view, R.id.hd);
		
		((TextView)view.findViewById(R.id.mH)).setText( item.getTitle() );

		ImageView iv2 = (ImageView) view.findViewById(R.id.fR);
		// Updates the layout params for this control
		LinearLayout.LayoutParams icon_params =
			new LinearLayout.LayoutParams(
					resourcesHelper.getDimensionPixelSize(R.dimen.j),
					resourcesHelper.getDimensionPixelSize(R.dimen.j));
		// Left and right margins come from two dimensions, top and bottom stay zero; setPathLabel
		// repeats the same sizing.
		icon_params.setMargins(
				resourcesHelper.getDimensionPixelSize(R.dimen.i),
				0, resourcesHelper.getDimensionPixelSize(R.dimen.h), 0);
		iv2.setLayoutParams(icon_params);
		iv2.setImageResource(R.drawable.cH);

		// These lookups have no null check, so the layout must contain both ids.
		View df = view.findViewById(R.id.dE);
		df.setVisibility(View.GONE);

		View descriptionView = view.findViewById(R.id.gU);
		descriptionView.setVisibility(View.GONE);

		return view;
	}

	/**
	 * Writes label prefix plus path under the root resource text. E.g. label "Name" and path
	 * "/docs/" give "Name/docs/"; root text plus "/" is prefixed and trailing slashes are cut,
	 * giving root/Name/docs. An empty label with path "" gives "//", which loses every slash and
	 * leaves only the root text.
	 */
	public final void setPathLabel(ListQueryDto query, LinearLayout llheader, String sortedLabel) {
		PathListQueryDto pathListQueryDto = (PathListQueryDto) query;
		String parentPath = pathListQueryDto.getPath().getPath();
		String path = parentPath.equals("") ? "/" : parentPath;
		if (sortedLabel == null || sortedLabel.equals("")) {
			sortedLabel = "/";
		}
		path = sortedLabel + path;
		// All leading slashes go so joining with root + "/" never doubles a slash.
		while(path.startsWith("/"))
			path = path.substring(1);
		String root = resourcesHelper.getText(R.string.ja).toString() + "/";
		path = root + path;
		// remove the / in the end of the string
		while(path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		
		((TextView)llheader.findViewById(R.id.fa)).setText(path);
		
		ImageView iv2 = (ImageView) llheader.findViewById(R.id.fR);
		// Updates the layout params for this control
		LinearLayout.LayoutParams icon_params =
			new LinearLayout.LayoutParams(
					resourcesHelper.getDimensionPixelSize(R.dimen.j),
					resourcesHelper.getDimensionPixelSize(R.dimen.j));
		icon_params.setMargins(
				resourcesHelper.getDimensionPixelSize(R.dimen.i),
				0, resourcesHelper.getDimensionPixelSize(R.dimen.h), 0);
		iv2.setLayoutParams(icon_params);
		iv2.setImageResource(R.drawable.cH);
	}

	/*
	 * Adds a header row to the root view; song categories get a plain header layout,
	 * the others get a bold column header with a hidden icon.
	 */
	public final void addHeaderView(ListQueryDto query, View rootView, LayoutInflater inflater, boolean isMedia) {
		// Only these two exact item types count as music; a null type is simply not music.
		boolean isMusic = ("SONG".equals(query.getTypeOfItem()) || 
				   "SONG_WITH_SPECIFIC_ARTIST".equals(query.getTypeOfItem()));
		
		View header = (isMusic) ? inflater.inflate(R.layout.bH, null) : inflater.inflate(R.layout.bR, null);
		
		if(!isMusic) {		
			TextView tv1 = (TextView) header.findViewById(R.id.mH);
			tv1.setTypeface(tv1.getTypeface(), Typeface.BOLD);
			tv1.setText(R.string.iY);
			tv1.setTextSize(14);
			
			TextView dfb = (TextView) header.findViewById(R.id.dA);
			if(dfb != null) {
				dfb.setTypeface(dfb.getTypeface(), Typeface.BOLD);
				dfb.setTextSize(14);
				dfb.setText(R.string.iV);
			}
			
			TextView tv2 = (TextView) header.findViewById(R.id.gU);		
			if(tv2 != null) {
				tv2.setTypeface(tv2.getTypeface(), Typeface.BOLD);
				tv2.setTextSize(14);
				tv2.setText(R.string.iZ);
			}
			
	    	TextView tv3 = (TextView) header.findViewById(R.id.dE);
	    	tv3.setText("");
	    	
	    	TextView tv4 = (TextView) header.findViewById(R.id.lD);
	    	if(tv4 != null) {
	    		tv4.setVisibility(View.GONE);
	    	}
						
			ImageView iv2 = (ImageView) header.findViewById(R.id.fR);
			// Updates the layout params for this control; the icon keeps a fixed height of 10
			LinearLayout.LayoutParams icon_params =
				new LinearLayout.LayoutParams(
						resourcesHelper.getDimensionPixelSize(R.dimen.j),
						10);
			icon_params.setMargins(
					resourcesHelper.getDimensionPixelSize(R.dimen.i),
					0, resourcesHelper.getDimensionPixelSize(R.dimen.h), 0);
			iv2.setLayoutParams(icon_params);
			// INVISIBLE hides the icon but keeps its layout space.
			iv2.setVisibility(View.INVISIBLE);
			
			if(isMedia) {
				View kf = header.findViewById(R.id.kF);
				if(kf != null)
					kf.setVisibility(View.INVISIBLE);
			}
		}
		
		// If the root view has no header container, the inflated header is dropped.
		ViewGroup headerGroup = (ViewGroup) rootView.findViewById(R.id.fB);
		if (headerGroup != null) {
			headerGroup.addView(header);
		}
	}
}
