/*
 * Shows a contact history list in which each row pairs a day label with a contact count, and one
 * row can carry an undo button that asks the user to confirm a restore. getView builds every row
 * and chooses between the arrow image and the undo button from dayPosition, undoOption and
 * UndoUtil's show-undo flag. Clicking the button opens displayAlertDialogue for that row. Its
 * positive action sends a service call with the row position and the whole dayPosition list,
 * clears the show-undo flag and refreshes the list, so the next redraw no longer shows the button.
 */
package com.bridato.syncdrive.android.ui.nab.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.CustomAlertDialog;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.util.UndoUtil;
import com.minonia.syncdrive.android.nab.NabManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactHistoryAdapter extends ArrayAdapter {
    private final Context context;
    /**
     * Parallel to numberOfDays and read at the same position, so it must hold at least as many
     * entries as numberOfDays.
     */
    private final ArrayList numberOfContacts;
    /**
     * The list handed to the ArrayAdapter, so its size sets the number of rows.
     */
    private final ArrayList numberOfDays;
    private final String undoOption;
    AlertDialog.Builder confirmRestore;
    /**
     * Reassigned on every getView call, so it holds the button of the most recently built row.
     */
    Button undo;
    /**
     * Read by row position and compared with the parsed undoOption, then sent whole in the undo
     * request.
     */
    List dayPosition;
    NabManager mNabManager;
    /**
     * Assigned in displayAlertDialogue before the dialog is shown, so the negative button's
     * listener can dismiss it.
     */
    CustomAlertDialog alertDialog;
    DialogFactory mDialogFactory;


    public ContactHistoryAdapter(Context context, ArrayList numberOfDays, ArrayList numberOfContacts, String undoOption, List dayPosition, NabManager mNabManager, DialogFactory mDialogFactory) {
        super(context, R.layout.aj, numberOfDays);
        this.context = context;
        this.numberOfDays = numberOfDays;
        this.numberOfContacts = numberOfContacts;
        this.undoOption = undoOption;
        confirmRestore = new AlertDialog.Builder(context);
        this.dayPosition = dayPosition;
        this.mNabManager = mNabManager;
        this.mDialogFactory = mDialogFactory;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, which the ViewHolder
        // lint suppression above allows.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.aj, parent, false);
        undo = (Button) rowView.findViewById(R.id.nj);
        TextView txtNoOfDaysAgo = (TextView) rowView.findViewById(R.id.ij);
        TextView txtNoOfContacts = (TextView) rowView.findViewById(R.id.ii);
        ImageView imgArrow = (ImageView) rowView.findViewById(R.id.fR);
        txtNoOfDaysAgo.setText(numberOfDays.get(position).toString());
        txtNoOfContacts.setText(numberOfContacts.get(position).toString());
        imgArrow.setImageResource(R.drawable.c);
        // When dayPosition is empty, every row hides its arrow.
        if (dayPosition.isEmpty()) {
            imgArrow.setVisibility(View.GONE);
        }
        if (undoOption != null) {
            // Integer.parseInt throws NumberFormatException unless undoOption is numeric. equals
            // only matches Integer elements: with undoOption "3" and dayPosition [1, 3, 5], only
            // row 1 shows the button and hides its arrow.
            if (UndoUtil.isShowUndoButton() && dayPosition.get(position).equals(Integer.parseInt(undoOption))) {
                undo.setVisibility(View.VISIBLE);
                imgArrow.setVisibility(View.GONE);
            }
        }

        // The listener captures position, so the dialog acts on the row that was clicked.
        undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayAlertDialogue(position);
            }
        });
        return rowView;
    }

    /**
     * context must be an Activity, because it is cast to one both for DialogDetails and for the
     * owner activity.
     */
    final void displayAlertDialogue(final int position) {

        final String title = context.getString(R.string.sB);
        String message = context.getString(R.string.sA);
        String positiveButtonText = context.getString(R.string.wk);
        String negativeButtonText = context.getString(R.string.lu);
        DialogDetails details = new DialogDetails((Activity) context, DialogDetails.MessageType.INFORMATION, title, message, positiveButtonText, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //do Undo
                new UndoUtil();
                UndoUtil.setUndoRequest(true);

                // The request carries the clicked row index under "length" and the whole
                // dayPosition list. The null third argument means no result is handled here.
                HashMap<String, Object> params = new HashMap<>();
                params.put("length", position);
                params.put("dayPosition", ContactHistoryAdapter.this.dayPosition);
                mNabManager.getRemoteAccess().makeServiceCall(NabActions.ADD_ALL_SNAPSHOTS, params, null);
                // no undo is offered again until the next restore
                UndoUtil.setShowUndoButton(false);
                // Clearing the flag first means the rows redrawn now fail the isShowUndoButton
                // test, so the undo button disappears.
                notifyDataSetChanged();

            }


        }, negativeButtonText, null);
        details.setNegativeListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();

            }
        });
        alertDialog = DialogFactory.createDialog(details);
        // The dialog is not cancelable, so it closes only through one of its two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setOwnerActivity((Activity) context);
        alertDialog.show();
    }
}
