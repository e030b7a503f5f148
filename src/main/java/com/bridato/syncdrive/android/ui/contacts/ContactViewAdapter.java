/*
 * Feeds a list of ContactView entries to a list widget and to PieChartView. getView inflates a new
 * row for each position, tints the row's circle with the contact's color, sets its icon when one
 * exists, and shows the count followed by the label. getTotalCount sums all counts, and
 * PieChartView divides its 360 degrees by that sum.
 */
package com.bridato.syncdrive.android.ui.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;

import java.util.List;

public class ContactViewAdapter extends BaseAdapter
{
    private final LayoutInflater inflater;
    /**
     * Held by reference, so later changes to the caller's list show up in getCount, getItem and
     * getView.
     */
    private final List<ContactView> contacts;
    
    /**
     * Creates an adapter over the given list of contact views.
     * 
     * @param context
     *            a valid context, used to retrieve our inflater
     * @param contactsList
     *            the list with the contact information
     */
    public ContactViewAdapter(final Context context, final List<ContactView> contactsList)
    {
        inflater = LayoutInflater.from(context);
        contacts = contactsList;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount()
    {
        return contacts.size();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Object getItem(final int position)
    {
        return contacts.get(position);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public long getItemId(final int position)
    {
        // The id is the position, so ids follow list order and change when entries move.
        return position;
    }
    
    public final ContactView getContact(final int position)
    {
        return contacts.get(position);
    }
    
    /**
     * {@inheritDoc}
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        // A new view is inflated on every call and convertView is ignored, hence the SuppressLint.
        // With a null parent, layout params from the row's root element are not applied.
        final View view = inflater.inflate(R.layout.as, null);
        
        final ContactView contactView = getContact(position);
        
        final View cirlceView = view.findViewById(R.id.ga);
        // mutate() lets the tint change this row's drawable alone, without affecting others that
        // share its state. A missing background skips tinting.
        final Drawable background = cirlceView.getBackground() == null ? null : cirlceView.getBackground().mutate();
        
        // Depending on the implementation of Drawable chosen through the layout, we have different ways to change the
        // color
        
        if (background instanceof ShapeDrawable)
        {
            ((ShapeDrawable) background).getPaint().setColor(contactView.getColor());
        }
        else if (background instanceof GradientDrawable)
        {
            ((GradientDrawable) background).setColor(contactView.getColor());
        }
        else if (background instanceof ColorDrawable)
        {
            ((ColorDrawable) background).setColor(contactView.getColor());
        }
        
        // Without an icon, the ImageView keeps whatever the layout gives it.
        if (contactView.getIcon() != null)
        {
            ((ImageView) view.findViewById(R.id.fR)).setImageDrawable(contactView.getIcon());
        }
        
        // Show the count followed by the label
        final TextView account = (TextView) view.findViewById(R.id.dM);
        
        // For example, count 3 and label "Phones" give "3 Phones", formatted in the default
        // locale.
        account.setText(String.format("%d %s", contactView.getCount(), contactView.getLabel()));
        return view;
    }
    
    public final int getTotalCount()
    {
        // Summed as int. For example, counts 3 and 5 give 8.
        int totalCount = 0;
        for (final ContactView contactView : contacts)
        {
            totalCount += contactView.getCount();
        }
        return totalCount;
    }
}
