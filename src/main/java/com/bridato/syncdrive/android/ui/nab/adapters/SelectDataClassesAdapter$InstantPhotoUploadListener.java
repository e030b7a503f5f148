/*
 * Writes a row's instant-upload toggle state back into the adapter's data array. It finds the
 * entry by type, not by row, so it updates the first "photos.sync" entry when the button's R.id.kO
 * tag is a CheckBox. Otherwise it updates every "contacts.sync" entry when the R.id.kN tag is one.
 * Checked stores 1 and unchecked stores 0.
 */
package com.bridato.syncdrive.android.ui.nab.adapters;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.nab.model.DataClass;

class SelectDataClassesAdapter$InstantPhotoUploadListener implements CompoundButton.OnCheckedChangeListener {

	final SelectDataClassesAdapter adapter;

	SelectDataClassesAdapter$InstantPhotoUploadListener(SelectDataClassesAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(final CompoundButton instantPhotoUploader, final boolean isChecked) {

		// Check if button is displayed with a corresponding checkbox.
		for (final DataClass elem : adapter.data) {
			// getView clears both tags and then sets at most one, so a button tagged under neither
			// leaves the data unchanged.
			if (instantPhotoUploader.getTag(R.id.kO) instanceof CheckBox
					&& "photos.sync".equals(elem.type)) {
				elem.instantUpload = isChecked ? 1 : 0;
				break;
			} else if (instantPhotoUploader.getTag(R.id.kN) instanceof CheckBox
					&& "contacts.sync".equals(elem.type)) {
				elem.instantContactUpload = isChecked ? 1 : 0;
			}
		}

	}
}
