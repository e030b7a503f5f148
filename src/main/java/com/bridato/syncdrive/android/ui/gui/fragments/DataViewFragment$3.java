package com.bridato.syncdrive.android.ui.gui.fragments;

import android.database.DataSetObserver;

class DataViewFragment$3 extends DataSetObserver {
    final DataViewFragment this$0;

    DataViewFragment$3(DataViewFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onChanged() {
        // Data changes trigger updateEmptyState only outside a non-handset root folder. Otherwise they
        // are ignored here.
        if (!this.this$0.nonHandsetRootFolder) {
            this.this$0.updateEmptyState();
        }
    }
}
