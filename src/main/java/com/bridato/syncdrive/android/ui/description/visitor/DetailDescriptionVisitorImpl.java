/*
 * Turns one detail item into an ordered list of labelled rows for a details screen. Each visit
 * method stores the item's title and adds rows through addRow, which keys them by their localized
 * label in an insertion-ordered map. Each visit then calls addFooter, which adds owner rows when a
 * user was supplied. setDisplayMode, setUser and setDate change the output only if they are called
 * before a visit. getItems and getTitle read the result afterwards. A null DetailFormatter never
 * fails: the format helpers fall back to raw values or empty text.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import android.app.Activity;

import com.bridato.syncdrive.android.model.gui.description.dto.IconItem;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.cloudshare.api.dto.User;
import com.minonia.containers.DetailFormatter;
import com.minonia.containers.detail.CollectionDetailDescriptionItem;
import com.minonia.containers.detail.DocumentDetailDescriptionItem;
import com.minonia.containers.detail.FolderDetailDescriptionItem;
import com.minonia.containers.detail.MovieDetailDescriptionItem;
import com.minonia.containers.detail.NotSupportedDetailDescriptionItem;
import com.minonia.containers.detail.PictureDetailDescriptionItem;
import com.minonia.containers.detail.SongDetailDescriptionItem;
import com.minonia.containers.visitors.DetailDescriptionVisitor;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class DetailDescriptionVisitorImpl implements
		DetailDescriptionVisitor {

    /**
     * Keyed by label text, so adding a label that is already present replaces its value but keeps
     * its first position. The map is never cleared, so a second visit on the same instance adds to
     * the rows of the first.
     */
    HashMap<String,IconItem> items = new LinkedHashMap<String,IconItem>();
    private String title;
    private boolean flagged;
    private final Activity activity;
    /**
     * Only the value 1 is tested, in appendDates, where it enables the last-modified row.
     */
    private int displayMode;
	private User user;
	/**
	 * Shown by addFooter only when user is also set.
	 */
	private Date date;

	public DetailDescriptionVisitorImpl(Activity activity){
		this.activity = activity;
	}
	
	public final void setDisplayMode(int mode) {
		this.displayMode = mode;
	}

	public final void setUser(User user) {
		this.user = user;
	}

	public final void setDate(Date date) {
		this.date = date;
	}

    @Override
    public final void visitSong( DetailFormatter formatter, SongDetailDescriptionItem item) {
    	// The title is kept for getTitle; visitSong and visitMovie also record the flagged state.
    	title = item.getTitle();
    	flagged = item.isFlagged();

        addRow(R.string.eJ, item.getTrackTitle(), -1);
        addRow(R.string.ew, item.getArtist(), -1);
        addRow(R.string.ev, item.getAlbum(), -1);
        addRow(R.string.eB, item.getGenre(), -1);
        addRow(R.string.eK, item.getYear(), -1);
        // Without a formatter the raw duration text is shown as is.
        addRow(R.string.eC, formatText(formatter, item.getDuration()), -1);
        addRow(R.string.eG, formatSize(formatter, item.getDescriptionItem().getContentType().getSize()), -1);
        // The extension is upper-cased when present; a null extension stays null and addRow shows
        // it as " - ".
        String ext = item.getDescriptionItem().getExtension();
        if (null != ext)
            ext = ext.toUpperCase();
        addRow(R.string.eA, ext, -1);
        addFooter(formatter);
    }
    
    /**
     * The last-modified row is added only when displayMode is 1, and the creation row only when
     * appendCreationDate is set. Either date becomes "-" when the formatter is null or reports the
     * date as empty. Example: with displayMode 0 and appendCreationDate true, only the creation
     * row is added.
     */
    private void appendDates(final DetailFormatter formatter, final Date creationDate, final Date lastDate, boolean appendCreationDate){
    	if(displayMode == 1){
	    	if(formatter != null && !formatter.isEmptyDate(lastDate)){
	    		addRow(R.string.eI, formatDateTime(formatter, lastDate), -1);
	    	}
	    	else{
	    		addRow(R.string.eI, "-", -1);
	    	}
    	}

		if (appendCreationDate) {
			if (formatter != null && !formatter.isEmptyDate(creationDate)) {
				addRow(R.string.eH, formatDateTime(formatter, creationDate), -1);
			} else {
				addRow(R.string.eH, "-", -1);
			}
		}
    }
		
	@Override
	public final void visitMovie( DetailFormatter formatter, MovieDetailDescriptionItem item) {
		title = item.getTitle();
		flagged = item.isFlagged();

        // A boolean resource decides whether movies get a creation-date row.
        appendDates(formatter, item.getCreationDate(), item.getLastModifiedDate(), activity.getResources().getBoolean(R.bool.av));
        addRow(R.string.eD, item.getResolution(), -1);
        addRow(R.string.ez, formatText(formatter, item.getDuration()), -1);

        addRow(R.string.eG, formatSize(formatter, item.getDescriptionItem().getContentType().getSize()), -1);
        String ext = item.getDescriptionItem().getExtension();
        if (null != ext)
            ext = ext.toUpperCase();
        addRow(R.string.eA, ext, -1);
        addFooter(formatter);
    }

    @Override
    public final void visitDocument( DetailFormatter formatter, DocumentDetailDescriptionItem item) {
    	title = item.getTitle();
        // Without a formatter formatDate returns "", which addRow turns into " - ".
        String date = formatDate(formatter, item.getLastModifiedDate());
        addRow(R.string.eI, date, -1);

        addRow(R.string.eG, formatSize(formatter, item.getDescriptionItem().getContentType().getSize()), -1);
        String ext = item.getDescriptionItem().getExtension();
        if (null != ext)
            ext = ext.toUpperCase();
        addRow(R.string.eA, ext, -1);
        addFooter(formatter);
    }

    @Override
    public final void visitNotSupported( DetailFormatter formatter, NotSupportedDetailDescriptionItem item) {
    	title = item.getTitle();
    	String date = formatDate(formatter, item.getLastModifiedDate());
		addRow(R.string.eI, date, -1);
		addRow(R.string.eG, formatSize(formatter, item.getDescriptionItem().getContentType().getSize()), -1);
        addFooter(formatter);
    }

    @Override
    public final void visitFolder( DetailFormatter formatter, FolderDetailDescriptionItem item) {
    	title = item.getTitle();
        String date = formatDate(formatter, item.getDate());
        addRow(R.string.ey, date, -1);
        // The item count is followed directly by a string resource, with no separator added here;
        // for example, 3 items gives "3" plus that resource text.
        String count = Integer.toString(item.getItemCount()) + activity.getString(R.string.gN);
        addRow(R.string.ex, count, -1);
        addFooter(formatter);
    }

    @Override
    public final void visitPicture( DetailFormatter formatter, PictureDetailDescriptionItem item) {
    	title = item.getTitle();

		appendDates(formatter, item.getCreationDate(), item.getLastModifiedDate(), true);

    	addRow(R.string.eG, formatSize(formatter, item.getDescriptionItem().getContentType().getSize()), -1);

    	addRow(R.string.eD, item.getResolution(), -1);

        String ext = item.getDescriptionItem().getExtension();
        if (null != ext)
            ext = ext.toUpperCase();
        addRow(R.string.eA, ext, -1);
        addFooter(formatter);
    }

    @Override
    public final void visitCollection( DetailFormatter formatter, CollectionDetailDescriptionItem item) {
    	title = item.getTitle();
        // Emptiness is checked before formatting, so a null formatter or an empty date gives "-"
        // instead of the " - " that addRow would substitute.
        if (formatter == null || formatter.isEmptyDate(item.getDate())) {
            addRow(R.string.ey, "-", -1);
        } else {
            String date = formatDate(formatter, item.getDate());
            addRow(R.string.ey, date, -1);
        }
        String count = Integer.toString(item.getItemCount()) + activity.getString(R.string.gN);
        addRow(R.string.ex, count, -1);
        addFooter(formatter);
    }

    // Empty values are shown as " - "; rows are keyed by their label.
    private void addRow(int resId, String value, int iconResId){
        String label = activity.getString(resId);
        if(value == null || "".equals(value)){
            value = " - ";
        }
        // The label serves as both map key and row label; only addFooter passes an icon id other
        // than -1.
        items.put(label, new IconItem(label, value, iconResId));
    }

    public final ArrayList<IconItem> getItems() {
        // Returns a new list of the rows in insertion order, so changing the list does not change
        // the stored rows.
        return new ArrayList<IconItem>(items.values());
    }
    
    public final String getTitle() {
        return title;
    }

    private static String formatText(DetailFormatter formatter, String text) {
        return null != formatter ? formatter.format(text) : text;
    }

    private static String formatSize(DetailFormatter formatter, long size) {
        // Without a formatter the size is shown as the plain decimal number.
        return null != formatter ? formatter.formatSize(size).toString() : String.valueOf(size);
    }

    private static String formatDate(DetailFormatter formatter, Date date) {
        return null != formatter ? formatter.formatDate(date) : "";
    }

    private String formatDateTime(DetailFormatter formatter, Date date) {
        // The date pattern comes from a string resource; without a formatter the result is "",
        // which addRow shows as " - ".
        return null != formatter ? formatter.formatWithPattern(date, activity.getResources().getString(R.string
                .kD)) : "";
    }

	private void addFooter(DetailFormatter formatter) {
		// Footer rows need a user; the date row needs both a user and a date, so a date set
		// without a user is never shown.
		if (user != null) {
			addRow(R.string.eF,
				user.getDisplayedName(activity.getString(R.string.cL), activity.getString(R.string.cK)),
					com.bridato.syncdrive.android.ui.R.drawable.aG);
			if (date != null) {
				addRow(R.string.eE, formatDateTime(formatter, date), -1);
			}
		}
	}
}
