/*
 * Shows a dialog-styled list of the icon items passed in the launching intent, with the intent's
 * name as the title. onCreate reads the extras and builds the list adapter through the injected
 * factory from loadIconItems. It relies on the factory being injected before onCreate runs. A
 * click from the dialog buttons closes the activity.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.filedetails;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bridato.syncdrive.android.model.gui.description.dto.IconItem;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.FileDetailsListAdapter;
import com.bridato.syncdrive.android.ui.adapters.FileDetailsListAdapterFactory;
import com.minonia.android.dagger.tools.InjectedActivity;
import com.minonia.android.ui.widgets.DialogButtons;
import com.minonia.android.ui.widgets.DialogTitle;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DetailsActivity extends InjectedActivity implements
        View.OnClickListener {

    @Inject
    FileDetailsListAdapterFactory mFileDetailsListAdapterFactory;

    protected int mode;
    protected FileDetailsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the launching intent to carry extras; if the bundle has no MODE entry, getInt
        // gives 0.
        mode = getIntent().getExtras().getInt("MODE");

        setContentView(R.layout.file_details);

        String name = getIntent().getStringExtra("name");
        DialogTitle dialogTitle = (DialogTitle) findViewById(R.id.dialog_title);
        dialogTitle.setTitleText(name);

        ListView listView = (ListView) findViewById(R.id.file_details_list);

        // Uses the injected factory, so injection must be complete before this line; the adapter
        // is kept in a field for subclasses.
        adapter = mFileDetailsListAdapterFactory.create(loadIconItems());
        listView.setAdapter(adapter);

        DialogButtons btn = (DialogButtons) findViewById(R.id.dialog_buttons);
        btn.setOnButtonClickListener(this);
    }

    /**
     * Copies the serialized list into a new ArrayList, so the adapter never holds the object
     * stored in the intent.
     */
    private List<IconItem> loadIconItems() {
        @SuppressWarnings("unchecked")
        List<IconItem> iconItemsList = new ArrayList<>();
        try {
            // The key is joined from two literals into one string, and the sender must store the
            // list under that same string.
            iconItemsList.addAll((List<IconItem>) getIntent()
                    .getSerializableExtra("serializable" + "_list_of_icon_items"));
        } catch (ClassCastException e) {
            // extra holds no list of items: show an empty list
        }
        return iconItemsList;
    }

    /**
     * The activity registers only on the dialog buttons, so any of those buttons closes it.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
