/*
 * Shows a list of strings in a dialog, lets the user pick one row and reports the pick, as the
 * adapter's item value when the adapter is a SelectableStringAdapter. Callers set the title,
 * items, an optional value array and a preselected value through the setters before the dialog is
 * first shown. onCreate reads them once to build a SelectableStringAdapter, unless an adapter came
 * through the constructor. A row click stores the picked value, tells the OnItemSelectionListener
 * and dismisses, after which a dismiss listener can read getSelectedValue. A cancel is reported
 * through onSelectionCancelled instead.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.SelectableStringAdapter;
import com.minonia.android.dagger.tools.InjectedDialog;
import com.minonia.android.ui.widgets.DialogButtons;
import com.minonia.android.ui.widgets.DialogTitle;
import com.minonia.util.Log;

import javax.inject.Inject;

public class SelectionDialog extends InjectedDialog implements AdapterView.OnItemClickListener {

    /** Told which entry was picked, or that the dialog was cancelled without a pick. */
    public interface OnItemSelectionListener {
        void onItemSelected(int position);

        default void onSelectionCancelled() {
        }
    }

    @Inject
    ApiConfigManager mApiConfigManager;

    protected String title = "";
    protected String[] items = new String[0];
    /**
     * Values belonging to each row of items; the setters can set it to null, and then rows are
     * identified by position alone.
     */
    protected int[] itemIndices = new int[0];
    /**
     * -1 means nothing is preselected; with itemIndices set it is one of that array's values,
     * otherwise a row position.
     */
    protected int selectedIndex = -1;
    protected BaseAdapter adapter;
    protected SelectionDialog.OnItemSelectionListener itemSelectionListener = null;
    DialogButtons buttons;

    /** The dialog's buttons are not visible by default. */
    boolean buttonsVisible = false;

    private boolean multiSelect = false;
    private final Log log;
    private OnDismissListener dismissListener;
    /**
     * Value of the row the user clicked; it stays -1 until a click happens.
     */
    private int selectedValue = -1;

    public SelectionDialog(Context context, Log log) {
        super(context, R.style.f);

        this.log = log;
    }

    public SelectionDialog(Context context, Log log, BaseAdapter adapter) {
        this(context, log);

        this.adapter = adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cn);

        ListView listView = (ListView) findViewById(R.id.gY);

        // Only built here when no adapter came through the constructor, so a given adapter keeps
        // its own rows and the dialog's items are then not shown.
        if (adapter == null) {
            if (itemIndices != null) {
                adapter = new SelectableStringAdapter(getContext(), log,mApiConfigManager, items, itemIndices, selectedIndex != -1);
                ((SelectableStringAdapter) adapter).setSelectedIndex(selectedIndex);
            } else {
                adapter = new SelectableStringAdapter(getContext(), log,mApiConfigManager, items, selectedIndex != -1);
            }
        }

        listView.setAdapter(adapter);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        if (selectedIndex != -1) {
            if (adapter != null && itemIndices != null) {
                // Finds the row whose value equals selectedIndex: with itemIndices {10, 20, 30}
                // and selectedIndex 20, row 1 is checked; if no value matches, no row is checked.
                int i = 0;
                for (int index : itemIndices) {
                    if (index == selectedIndex) {
                        listView.setItemChecked(i, true);
                        break;
                    }
                    i++;
                }
            } else {
                // Without a value array, selectedIndex is used as the row position itself.
                listView.setItemChecked(selectedIndex, true);
            }
        }

        listView.setOnItemClickListener(this);
        // A back press cancels without any row click, so the listener hears onSelectionCancelled
        // instead of onItemSelected.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (itemSelectionListener != null) {
                    itemSelectionListener.onSelectionCancelled();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                log.d("SelectionDialog.onDismiss()");
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }

        });
        DialogTitle titleWidget = (DialogTitle) findViewById(R.id.mH);
        // A null or empty title hides the title widget instead of showing a blank bar.
        if (TextUtils.isEmpty(title)) {
            titleWidget.setVisibility(View.GONE);
        } else {
            titleWidget.setTitle(title);
        }

        buttons = (DialogButtons) findViewById(R.id.bU);
        View divider = findViewById(R.id.kG);
        // The buttons and divider are only made visible here, so setButtonsVisible must be called
        // before onCreate runs.
        if (buttonsVisible) {
            buttons.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        // Each dialog button just dismisses without reporting a pick, so getSelectedValue then
        // falls back to the preselected value.
        buttons.setButtonsClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }

        });

        if (adapter instanceof SelectableStringAdapter) {
            ((SelectableStringAdapter) adapter).setShowRadios(multiSelect);
        }
    }

    /**
     * A null title is ignored and the previous one is kept.
     */
    public final void setDialogTitle(String title) {
        if (title != null) {
            this.title = title;
        }
    }

    @Override
    public void setTitle(int titleResId) {
        this.title = getContext().getString(titleResId);
    }

    /**
     * Only stores the arrays; they take effect when onCreate builds the adapter, so calling this
     * after the dialog was created does not change the list shown.
     */
    public final void setItemsWithSelection(String[] items, int[] indices, int selectedIndex) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.itemIndices = indices;
    }

    public final String getItem(int position) {
        return items[position];
    }

    public final void setItems(String[] items) {
        // Null indices make rows identified by position, with nothing preselected.
        setItemsWithSelection(items, null, -1);
    }

    public final void setItemsFromResource(int resId, int selectedIndex) {
        setItemsWithSelection(getContext().getResources().getStringArray(resId), null, selectedIndex);
    }

    public final void setItemsFromResourceWithSelection(int resId, int[] indices, int selectedIndex) {
        setItemsWithSelection(getContext().getResources().getStringArray(resId), indices,
                selectedIndex);
    }

    public final void setOnItemSelectionListener(SelectionDialog.OnItemSelectionListener listener) {
        itemSelectionListener = listener;
    }

    /** Told when the dialog closes; getSelectedValue then gives the picked value. */
    public final void setListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    /** The value of the picked row, or the preselected value when nothing was picked. */
    public final int getSelectedValue() {
        // Example: with values {10, 20, 30}, a preselected 20 and a click on row 2, this gives 30;
        // with no click it gives 20.
        return selectedValue != -1 ? selectedValue : selectedIndex;
    }

    public final void setItems(int resId, int[] indices, int selectedIndex) {
        setItemsFromResourceWithSelection(resId, indices, selectedIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The stored value and the one sent to the listener both come from getItemValue when the
        // adapter is a SelectableStringAdapter, otherwise from the row position.
        selectedValue = adapter instanceof SelectableStringAdapter
                ? ((SelectableStringAdapter) adapter).getItemValue(position) : position;
        if (itemSelectionListener != null) {
            if (adapter != null && adapter instanceof SelectableStringAdapter) {
                itemSelectionListener
                        .onItemSelected(((SelectableStringAdapter) adapter).getItemValue(position));
            } else {
                itemSelectionListener.onItemSelected(position);
            }
        }
        if (multiSelect && adapter instanceof SelectableStringAdapter) {
            ((SelectableStringAdapter) adapter).setSelectedIndex(position);
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
        dismiss();
    }

    public final void setButtonsVisible(boolean visible) {
        buttonsVisible = visible;
    }

    public final void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }
}
