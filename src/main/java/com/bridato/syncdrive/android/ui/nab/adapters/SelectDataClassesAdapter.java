/*
 * Binds an array of DataClass entries into list rows, each with a title, a size, a selection
 * checkbox and, for photos or contacts, a secondary toggle for instant upload. getView fills each
 * row, disables it or forces it off according to the entry and resource flags, and links the
 * checkbox and toggle to each other through view tags. onCheckedChanged forwards checkbox changes
 * to the caller's listener and, on uncheck, clears the linked toggle. The shared
 * InstantPhotoUploadListener copies toggle changes back into the same data array. isEnabled and
 * getView both make the "google.contacts.sync" entry depend on whether "contacts.sync" is
 * selected.
 */
package com.bridato.syncdrive.android.ui.nab.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.nab.model.SignUpObject;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.model.util.UnitValuePair;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.nab.model.DataClass;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;

public class SelectDataClassesAdapter extends ArrayAdapter<DataClass> implements CompoundButton.OnCheckedChangeListener {

    private final int layoutResourceId;
    private final LayoutInflater inflater;
    private final CompoundButton.OnCheckedChangeListener listener;
    /**
     * Read directly by InstantPhotoUploadListener and overwritten in place by resetToOldData. The
     * ArrayAdapter was built on this same array.
     */
    final DataClass[] data;
    private final Resources resources;
    final Fragment mFragment;
    private final boolean isPopup;
    private final boolean manageCloud;
    private final boolean lightBackground;
    private final Context context;
    private final SyncDrive mSyncDrive;
    final ActivityLauncher mActivityLauncher;
    private final SelectDataClassesAdapter$InstantPhotoUploadListener mInstantPhotoUploadListener;
    Parcelable[] mAccounts;
    private final NabUtil nabUtil;
    private final BaseActivityUtils baseActivityUtils;
    private final SignUpObject signUpObject;

    public SelectDataClassesAdapter(final Context context, final Fragment fragment, final BaseActivityUtils baseActivityUtils, final NabUtil nabUtil, final int layoutResourceId,
            final DataClass[] data,
            final CompoundButton.OnCheckedChangeListener listener, final boolean isPopup, boolean manageCloud, final boolean lightBackground, final ActivityLauncher activityLauncher,
            final SignUpObject signUpObject, SyncDrive syncDrive) {

        super(context, layoutResourceId, data);
        mFragment = fragment;
        this.baseActivityUtils = baseActivityUtils;
        this.nabUtil = nabUtil;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
        this.listener = listener;
        inflater = ((Activity) context).getLayoutInflater();
        resources = context.getResources();
        this.isPopup = isPopup;
        this.manageCloud = manageCloud;
        this.lightBackground = lightBackground;
        this.context = context;
        mActivityLauncher = activityLauncher;
        this.signUpObject = signUpObject;
        mSyncDrive = syncDrive;
        // One listener instance serves every row, because it locates entries by type rather than
        // by row.
        mInstantPhotoUploadListener = new SelectDataClassesAdapter$InstantPhotoUploadListener(this);
    }

    /**
     * Copies entry references index by index into the existing array that backs the adapter, then
     * redraws. A longer oldData throws ArrayIndexOutOfBoundsException, and a shorter one leaves
     * the remaining entries untouched.
     */
    public void resetToOldData(DataClass[] oldData) {
        for (int i = 0; i < oldData.length; i++) {
            this.data[i] = oldData[i];
        }
        this.notifyDataSetChanged();
    }

    public void setAccounts(Parcelable[] accounts) {
        mAccounts = accounts;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // The caller's listener runs first. Unchecking then turns off any toggle linked under
        // R.id.kL or R.id.kM, and that in turn writes 0 back into the data through the toggle's
        // own listener.
        listener.onCheckedChanged(buttonView, isChecked);
        if (!isChecked) {
            Object tag = buttonView.getTag(R.id.kL);
            if (tag instanceof CompoundButton) {
                ((CompoundButton) tag).setChecked(false);
            }
            tag = buttonView.getTag(R.id.kM);
            if (tag instanceof CompoundButton) {
                ((CompoundButton) tag).setChecked(false);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        SelectDataClassesAdapter$DataClasseHolder holder;
        final DataClass oldData = data[position];
        // Size visibility is applied only on first inflate and recycled rows keep it. Title
        // colour, and the listener or disabled state, are applied on every bind.
        if (row == null) {
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new SelectDataClassesAdapter$DataClasseHolder();
            holder.txtTitle = (TextView) row.findViewById(R.id.mV);
            if (lightBackground) {
                holder.txtTitle.setTextColor(Color.BLACK);
            } else {
                holder.txtTitle.setTextColor(Color.WHITE);
            }
            holder.txtSize = (TextView) row.findViewById(R.id.mU);
            if (!manageCloud) {
                holder.txtSize.setVisibility(View.GONE);
            }
            holder.cbxSelected = (CheckBox) row.findViewById(R.id.bV);
            holder.googleImag = (ImageView) row.findViewById(R.id.gc);
            holder.contactSyncExplanation = row.findViewById(R.id.mY);
            row.setTag(holder);
        } else {
            holder = (SelectDataClassesAdapter$DataClasseHolder) row.getTag();
        }
        // Disabled rows detach this listener before the later setChecked calls, so restoring their
        // state does not reach the caller's listener.
        if (oldData.enabled) {
            holder.txtTitle.setTextColor(lightBackground ? Color.BLACK : Color.WHITE);
            holder.cbxSelected.setClickable(true);
            holder.cbxSelected.setOnCheckedChangeListener(this);
        } else {
            holder.cbxSelected.setOnCheckedChangeListener(null);
            holder.txtTitle.setTextColor(context.getResources().getColor(R.color.o));
            holder.cbxSelected.setClickable(false);
            holder.cbxSelected.setEnabled(false);
        }

        // A boolean resource controls whether the linked layout and the Google image are shown.
        // The image is shown only for a selected entry.
        if ("contacts.sync".equals(oldData.type) && mSyncDrive.isContactsSyncAllowed()) {
            View linearLayoutCy = row.findViewById(R.id.cy);
            holder.contactSyncExplanation = row.findViewById(R.id.mY);
            if (context.getResources().getBoolean(R.bool.aG)) {
                if (linearLayoutCy != null) {
                    linearLayoutCy.setVisibility(View.VISIBLE);
                }
                // Show the google imag only if the contact is selected
                if (oldData.selected) {
                    holder.googleImag.setVisibility(View.VISIBLE);
                } else {
                    holder.googleImag.setVisibility(View.GONE);
                }
            }
            if (holder.contactSyncExplanation != null) {
                holder.contactSyncExplanation.setVisibility(View.VISIBLE);
            }

        } else {
            holder.googleImag.setVisibility(View.GONE);
            if (holder.contactSyncExplanation != null) {
                holder.contactSyncExplanation.setVisibility(View.GONE);
            }
        }

        holder.googleImag.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }

        });

        // Looked up on every bind rather than cached at inflation. It is null in layouts without
        // it, and then the whole toggle block is skipped.
        holder.compoundButton = (CompoundButton) row.findViewById(R.id.gu);

        if (holder.compoundButton != null) {
            // A recycled row drops the links that its earlier entry set below.
            holder.cbxSelected.setTag(R.id.kL, null);
            holder.cbxSelected.setTag(R.id.kM, null);
            holder.compoundButton.setTag(R.id.kN, null);
            holder.compoundButton.setTag(R.id.kO, null);
            // An instantUpload of -1 keeps an entry out of this branch. A "contacts.sync" entry
            // reaches the contacts branch below only when this first test fails.
            if (context.getResources().getBoolean(R.bool.I) && oldData.instantUpload != -1) {
                holder.compoundButton.setVisibility(View.VISIBLE);
                if ("photos.sync".equals(oldData.type)) {
                    holder.compoundButton.setOnCheckedChangeListener(mInstantPhotoUploadListener);
                    holder.compoundButton.setText(R.string.kd);
                    // The tags are cleared above and set only after this call, so if setChecked
                    // fires the shared listener here, it finds neither tag and changes no data.
                    holder.compoundButton.setChecked(isInstantUploadOn(oldData));
                }
                if (oldData.selected) {
                    holder.compoundButton.setEnabled(true);
                } else {
                    holder.compoundButton.setEnabled(false);
                }
                // Save references between checkbox and compound button.
                holder.cbxSelected.setTag(R.id.kM, holder.compoundButton);
                holder.compoundButton.setTag(R.id.kO, holder.cbxSelected);
            } else if ("contacts.sync".equals(oldData.type)) {
                holder.compoundButton.setVisibility(View.VISIBLE);
                holder.compoundButton.setOnCheckedChangeListener(mInstantPhotoUploadListener);
                holder.compoundButton.setText(R.string.kc);
                holder.compoundButton.setTextColor(Color.BLACK);
                // As in the photos branch, the tags are still null when this setChecked may fire
                // the listener, so no data is written during binding.
                holder.compoundButton.setChecked(isInstantContactUploadOn(oldData));
                if (oldData.selected) {
                    holder.compoundButton.setEnabled(true);
                } else {
                    holder.compoundButton.setEnabled(false);
                }
                // Save references between checkbox and compound button.
                holder.cbxSelected.setTag(R.id.kL, holder.compoundButton);
                holder.compoundButton.setTag(R.id.kN, holder.cbxSelected);
            } else {
                holder.compoundButton.setVisibility(View.GONE);
            }
        }

        holder.txtTitle.setText(oldData.title);
        // The entry itself is stored as the checkbox's plain tag, apart from the keyed tags used
        // for the toggle links.
        holder.cbxSelected.setTag(oldData);
        holder.cbxSelected.setChecked(oldData.selected);
        holder.cbxSelected.setEnabled(oldData.enabled);

        // When contacts sync is not allowed, the box is forced off with the listener detached, so
        // the caller is not told. The listener is then reattached only for enabled entries,
        // matching the enabled and disabled binding above.
        if ("contacts.sync".equals(oldData.type) && baseActivityUtils.shouldCheckContactsSync() && !context.getResources().getBoolean(R.bool.f)) {
            if (!mSyncDrive.isContactsSyncAllowed()) {
                holder.cbxSelected.setOnCheckedChangeListener(null);
                holder.cbxSelected.setChecked(false);
                holder.cbxSelected.setOnCheckedChangeListener(oldData.enabled ? this : null);
            }
        } else if ("google.contacts.sync".equals(oldData.type)) {
            for (final DataClass validData : data) {
                if ("contacts.sync".equals(validData.type)) {
                    holder.cbxSelected.setEnabled(validData.selected);
                }
            }
        }

        if (!isPopup) {
            holder.txtTitle.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(oldData.icon), null, null,
                    null);


            // size is taken as megabytes and converted to bytes. For example 2.5 * 1024 * 1024
            // gives 2621440 bytes, which is then shown with rounding and in megabytes.
            final UnitValuePair sizePair = UnitValuePair.fromBytes(Math.round(oldData.size * 1024 * 1024), context);
            sizePair.enableRounding(true);
            sizePair.forceMegaBytes();
            holder.txtSize.setText(sizePair.toString());
        }

        return row;

    }

    private boolean isInstantUploadOn(DataClass oldData) {
        // Only exactly 1 counts as on, so 0, -1 and a null entry all leave the toggle unchecked.
        return (oldData != null) && oldData.instantUpload == 1;
    }

    private boolean isInstantContactUploadOn(DataClass oldData) {
        return oldData != null && oldData.instantContactUpload == 1;
    }

    @Override
    public boolean isEnabled(int position) {

        final DataClass dataClass = data[position];

        if ("google.contacts.sync".equals(dataClass.type)) {
            for (final DataClass validData : data) {
                if ("contacts.sync".equals(validData.type)) {
                    if (!validData.selected) {
                        return false;
                    }
                }
            }
        }

        return dataClass.enabled;
    }

}
