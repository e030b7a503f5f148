/*
 * Marks or unmarks a fixed list of items as favorites and reports the outcome to the user. execute
 * shows a progress dialog, records the extras and listener, and starts an async task with this
 * object as its callback. The result then arrives through onSuccess or onError. On success the
 * dialog is either kept with a summary text or dismissed with a toast, depending on a flag in the
 * extras, and any listener is told. On error the dialog is dismissed and a warning screen is
 * opened. buildSummary turns the list into a per-type or generic count message.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.FavoriteAsyncTaskFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.EmptyAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileActionListener;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DocumentDescriptionItem;
import com.minonia.containers.MovieDescriptionItem;
import com.minonia.containers.PictureDescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.util.Log;

import java.util.List;

public class FavoriteFileAction implements Constants, GuiCallback<Object>, FileAction {

	private final FavoriteAsyncTaskFactory favoriteAsyncTaskFactory;
	private final List<DescriptionItem> items;
	private final boolean favorite;
	private final ToastFactory toastFactory;
	private final Activity activity;
	private final DialogFactory dialogFactory;
	private final int actionId;
	private final boolean ready = false;
	private final QueryDto query = null;
	private final Log log;
	/**
	 * Set by execute just before the task starts; it may be null, so every callback checks it
	 * first.
	 */
	private FileActionListener listener;

	/**
	 * Taken from the "delayed_dismiss_dialog" extra; Bundle.getBoolean yields false when the key
	 * is absent, so the default is to dismiss at once.
	 */
	private boolean delayDismiss;

	/**
	 * Created in execute and read by onSuccess and onError, so those callbacks assume execute ran
	 * first.
	 */
	private Dialog dialog;
	private Bundle bundle;

	public FavoriteFileAction(Log log, ToastFactory toastFactory, FavoriteAsyncTaskFactory favoriteAsyncTaskFactory, 
					DialogFactory dialogFactory, Activity activity, List<DescriptionItem> items, boolean favorite) {
        this.log = log;
        this.toastFactory = toastFactory;
		this.favoriteAsyncTaskFactory = favoriteAsyncTaskFactory;
		this.dialogFactory = dialogFactory;
		this.activity = activity;
        actionId = 14;
		this.items = items;
		this.favorite = favorite;
	}

	@Override
	public boolean execute(Bundle extras, FileActionListener listener) {
		// The dialog is created before the task starts so either callback always finds one to
		// dismiss or keep.
		dialog = dialogFactory.createProgressDialog(activity, true, null, null);
		// extras must be non-null here, or this line throws before any task is started.
		delayDismiss = extras.getBoolean("delayed_dismiss_dialog");
		bundle = extras;
		dialog.show();
		// Stored before the task is started so that a callback arriving early still sees the
		// listener.
		this.listener = listener;
		// A new task is made per call with the items, the favorite flag and this as callback;
		// execute returns true at once and the outcome comes later through onSuccess or onError.
		favoriteAsyncTaskFactory.create(items, favorite, this).execute();
		return true;
	}
	
	@Override
	public int getActionType() { 
	    // Returns the fixed value set in the constructor.
	    return actionId;
	}

	@Override
	public Bundle getArguments() {
		// The extras from the last execute call, or null if execute has not run.
		return bundle;
	}

	/** A favorite change runs to its end once started. */
	@Override
	public boolean isCancelled() {
		return false;
	}

	/**
	 * Does nothing, in line with isCancelled always returning false.
	 */
	@Override
	public void cancel() {
	}

	/**
	 * The task handle is not kept, so there is nothing here that could be cancelled.
	 */
	@Override
	public void setTask(AsyncTask task) {
	}

	@Override
	public void runCallback() {
	}

	@Override
	public void onSuccess(Object result) {
        // With delayed dismissal the dialog and summary text are handed to
        // dialogFactory.rememberDialog instead of being closed here; otherwise the dialog is
        // closed and the same summary shows as a long toast.
        if (delayDismiss) {
			dialogFactory.rememberDialog(activity, dialog, buildSummary(favorite), -1);
		} else {
			dialogFactory.dismissOnUiThread(activity, dialog);
			toastFactory.makeToast(buildSummary(favorite), Toast.LENGTH_LONG).show();
		}
		// The listener is told only after the dialog is dealt with, and no extra data is passed.
		if (listener != null) {
            listener.onFileActionWithData(this, null);
        }
	}

	@Override
	public boolean onError(Exception ex) {
		// The progress dialog is closed first, on both error paths.
		dialogFactory.dismissOnUiThread(activity, dialog);
		Bundle args;
        Intent warningIntent;
        // A ModelException with code "err_filenotfound" gets the file-not-found texts and the
        // listener receives an EmptyAction; any other error only shows the error texts and does
        // not notify the listener.
        if (ex instanceof ModelException && "err_filenotfound".equals(((ModelException)ex).getCode())) {
            args = new Bundle();
            args.putInt("TITLE", R.string.file_not_found_title);
            args.putInt("HEAD", R.string.file_not_found_head);
            args.putInt("BODY", R.string.file_not_found_body);
            warningIntent = new Intent(activity, WarningActivity.class);
            warningIntent.putExtras(args);
            activity.startActivity(warningIntent);
            if (listener != null) {
    			listener.onFileAction(new EmptyAction(null, 5));
    		}
        } else {
		    // The title is shared, while the head and body follow the favorite flag, so a failed
		    // unfavorite shows the unfavorite wording.
		    args = new Bundle();
		    args.putInt("TITLE", R.string.favorite_error_title);
		    if (query != null)
		        args.putInt("HEAD", favorite ? R.string.favorite_error_query_head : R.string.unfavorite_error_query_head);
		    else
		        args.putInt("HEAD", favorite ? R.string.favorite_error_head : R.string.unfavorite_error_head);
		    args.putInt("BODY", favorite ? R.string.favorite_error_body : R.string.unfavorite_error_body);
		    warningIntent = new Intent(activity, WarningActivity.class);
		    warningIntent.putExtras(args);
		    activity.startActivity(warningIntent);
        }

		// Returns true on both paths.
		return true;
	}

    /**
     * Uses its favorite parameter, not the field; onSuccess passes the field. For example, three
     * picture items give favorite_pictures with 3, one picture plus one movie clears the per-type
     * counts and gives favorite_items with 2, and a null or empty list gives the no-items string
     * with 0.
     */
    public String buildSummary(boolean favorite) {
        int successTextId = favorite ? R.string.favorite_no_items : R.string.unfavorite_no_items;
        int count = 0;
        if (items != null && items.size() > 0) {
            count = items.size();
            int pictureCount = 0;
            int movieCount = 0;
            int musicCount = 0;
            int documentCount = 0;
            // Per-type counts are kept only while all items share one type
            for (DescriptionItem item : items) {
                if (item instanceof PictureDescriptionItem) {
                    pictureCount++;
                    // The check follows the increment, so the first item of a second type sees
                    // another count above zero, clears all four and stops the loop.
                    if (movieCount != 0 || musicCount != 0 || documentCount != 0) {
                        pictureCount = 0;
                        movieCount = 0;
                        musicCount = 0;
                        documentCount = 0;
                        break;
                    }
                } else if (item instanceof MovieDescriptionItem) {
                    movieCount++;
                    if (pictureCount != 0 || musicCount != 0 || documentCount != 0) {
                        pictureCount = 0;
                        movieCount = 0;
                        musicCount = 0;
                        documentCount = 0;
                        break;
                    }
                } else if (item instanceof SongDescriptionItem) {
                    musicCount++;
                    if (pictureCount != 0 || movieCount != 0 || documentCount != 0) {
                        pictureCount = 0;
                        movieCount = 0;
                        musicCount = 0;
                        documentCount = 0;
                        break;
                    }
                } else if (item instanceof DocumentDescriptionItem) {
                    documentCount++;
                    if (pictureCount != 0 || movieCount != 0 || musicCount != 0) {
                        pictureCount = 0;
                        movieCount = 0;
                        musicCount = 0;
                        documentCount = 0;
                        break;
                    }
                }
            }
            // After the loop at most one per-type count is non-zero, so the order of these checks
            // does not change the result.
            if (pictureCount != 0) {
                return activity.getString(favorite ? R.string.favorite_pictures : R.string.unfavorite_pictures , pictureCount);
            }
            if (movieCount != 0) {
                return activity.getString(favorite ? R.string.favorite_videos : R.string.unfavorite_videos , movieCount);
            }
            if (musicCount != 0) {
                return activity.getString(favorite ? R.string.favorite_songs : R.string.unfavorite_songs , musicCount);
            }
            if (documentCount != 0) {
                return activity.getString(favorite ? R.string.favorite_documents : R.string.unfavorite_documents , documentCount);
            }
        }
        // Reached when no single-type count survived, as with mixed types, and formatted with the
        // full list size.
        if (count != 0) {
            return activity.getString(favorite ? R.string.favorite_items : R.string.unfavorite_items , count);
        } else {
            // Only reached with a null or empty list, so the no-items string is formatted with 0.
            return activity.getString(successTextId , count);
        }
    }

    /**
     * Returns the flag given at construction, which is fixed for the object's life.
     */
    public boolean isFavorite() {
        return favorite;
    }

}
