/*
 * List adapter that shows a fixed array of strings as CheckedTextView rows, optionally with check
 * marks and a non-clickable radio button, and marks the row chosen by setSelectedIndex. Each row
 * can carry an int value: check marks compare the selection with that value, while radio buttons
 * compare it with the row position. Selection and radio settings are read in getView, so they show
 * only on rows drawn after they change.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RadioButton;

import com.bridato.syncdrive.android.model.adapters.helpers.ViewHolder;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.util.Log;

public class SelectableStringAdapter extends AbstractBaseAdapter {
    /**
     * Never null after construction, because a null array is replaced by an empty one.
     */
    protected String[] items;

    protected LayoutInflater layoutInflater = null;

    protected final boolean showCheckMarks;

    /**
     * Stays null in the five-argument constructor whenever items are given, which turns off
     * check-mark matching in getView.
     */
    private int[] itemValues = null;

    private boolean showRadios = false;

    /**
     * -1 matches no position, and matches a value only if some value is -1.
     */
    private int selectedIndex = -1;

    public SelectableStringAdapter(Context context,
                                   Log log,
                                   ApiConfigManager apiconfigManager,
                                   String[] items,
                                   boolean showCheckMarks) {
        super(context,
                log,
                apiconfigManager);
        this.items = items;
        if (this.items == null) {
            this.items = new String[0];
            itemValues = new int[0];
        }
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCheckMarks = showCheckMarks;
    }

    public SelectableStringAdapter(Context context,
                                   Log log,
                                   ApiConfigManager apiconfigManager,
                                   String[] items,
                                   int[] values,
                                   boolean showCheckMarks) {
        super(context,
                log,
                apiconfigManager);
        // values may be null or shorter than items; rows without a value use their position (see
        // getItemValue).
        itemValues = values;
        this.items = items;
        if (this.items == null) {
            this.items = new String[0];
            itemValues = new int[0];
        }
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCheckMarks = showCheckMarks;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Example: values {10, 20} give 20 for position 1, and 2 for position 2, which has no value.
     */
    public final int getItemValue(int position) {
        if (itemValues != null && itemValues.length > position) {
            return itemValues[position];
        } else {
            return position;
        }
    }

    @Override
    public View getView(int index, View view, ViewGroup vg) {
        // A recycled view without a tag gets a new holder. Inflating with a null parent means the
        // layout's root layout params are not applied.
        if (view == null || view.getTag() == null) {
            if (view == null) {
                view = layoutInflater.inflate(R.layout.selectable_string_item, null);
            }
            ViewHolder holder = new ViewHolder();
            CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.checked_text_view);
            // The check mark is removed only while the holder is first built, so it stays off for
            // that view afterwards.
            if (!showCheckMarks) {
                checkedTextView.setCheckMarkDrawable(null);
            }
            // The holder's top-divider slot keeps the CheckedTextView, so later calls skip
            // findViewById.
            holder.setTopDivider(checkedTextView);
            view.setTag(holder);
        }

        final ViewHolder holder = (ViewHolder) view.getTag();
        if (holder != null) {
            CheckedTextView textView = null;
            if (holder.getTopDivider() != null && holder.getTopDivider() instanceof CheckedTextView) {
                textView = (CheckedTextView) holder.getTopDivider();
                textView.setText(items[index]);
            }
            // With values present, the check mark compares selectedIndex with the row's value, not
            // its position. Rows beyond the values fall back to their position.
            if (itemValues != null) {
                if (selectedIndex == getItemValue(index)) {
                    textView.setChecked(true);
                } else {
                    textView.setChecked(false);
                }
            }
        }

        if (showRadios) {
            view.findViewById(R.id.radio_button).setVisibility(View.VISIBLE);
            ((RadioButton) view.findViewById(R.id.radio_button)).setClickable(false);
            // The radio compares selectedIndex with the position. With values {10, 20} and
            // selection 20, row 1 gets a check mark but no radio is checked.
            if (selectedIndex == index) {
                ((RadioButton) view.findViewById(R.id.radio_button)).setChecked(true);
            } else {
                ((RadioButton) view.findViewById(R.id.radio_button)).setChecked(false);
            }
        }
        return view;
    }

    public final void setShowRadios(boolean showRadios) {
        this.showRadios = showRadios;
    }

    /**
     * Does not redraw by itself; the change appears once getView runs again.
     */
    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
