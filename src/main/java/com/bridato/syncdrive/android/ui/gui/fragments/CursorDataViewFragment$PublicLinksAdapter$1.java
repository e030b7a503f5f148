package com.bridato.syncdrive.android.ui.gui.fragments;

import android.database.DataSetObserver;

/**
 * Passes each change of the share cursor adapter's data on to the cover cards.
 */
class CursorDataViewFragment$PublicLinksAdapter$1 extends DataSetObserver {
    final CursorDataViewFragment$PublicLinksAdapter adapter;

    CursorDataViewFragment$PublicLinksAdapter$1(CursorDataViewFragment$PublicLinksAdapter publicLinksAdapter, CursorDataViewFragment fragment) {
        this.adapter = publicLinksAdapter;
    }

    @Override
    public void onChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        adapter.notifyDataSetChanged();
    }
}
