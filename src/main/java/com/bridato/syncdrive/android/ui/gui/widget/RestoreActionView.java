/*
 * Builds a restore-options panel by inflating one layout and exposing up to seven labelled options
 * through per-option setters and queries. The constructor looks up every child view once and keeps
 * it in a final field, so all later calls act on that single inflated tree. Options 1 to 6 each
 * carry a checkbox, and all six share the one listener given to setClickListeners; callers read
 * the choices back with the isOptionNChecked queries. Option 7 has only text and a show/hide
 * switch. Options 5, 6 and 7 can be hidden, and hiding 5 or 6 also clears its checkbox.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;

public class RestoreActionView extends FrameLayout
{
    private final TextView option1Title;
    
    private final TextView option1Subtitle;
    
    private final CheckBox option1Check;
    
    private final TextView option2Title;
    
    private final TextView option2Subtitle;
    
    private final CheckBox option2Check;
    
    private final TextView option3Title;
    
    private final TextView option3Subtitle;
    
    private final CheckBox option3Check;
    
    private final TextView option4Title;
    
    private final TextView option4Subtitle;
    
    private final CheckBox option4Check;
    
    /**
     * Row container for option 5, hidden together with its icon and checkbox by setOption5Visible.
     */
    private final LinearLayout option5Layout;
    
    private final TextView option5Title;
    
    private final TextView option5Subtitle;
    
    private final CheckBox option5Check;
    
    private final ImageView option5Icon;
    
    private final LinearLayout option6Layout;
    
    private final TextView option6Title;
    
    private final TextView option6Subtitle;
    
    private final CheckBox option6Check;
    
    private final ImageView option6Icon;
    
    /**
     * Row container for option 7, which has no checkbox, so its visibility is the only state this
     * view changes for it.
     */
    private final LinearLayout option7Layout;
    
    private final TextView option7Title;
    
    private final TextView option7Subtitle;
    
    private final LayoutInflater inflater;
    
    /**
     * Inflates the layout, resolves every child by id and then attaches the inflated tree as this
     * frame's only child. A missing id leaves its field null, and the matching setter throws
     * NullPointerException later. A view of the wrong type fails here with ClassCastException.
     */
    public RestoreActionView ( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        inflater = (LayoutInflater) context
                .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Inflated with no parent, so the layout's root is created detached and its own layout_
        // attributes are not applied; addView below attaches it with FrameLayout's default layout
        // parameters.
        View rootView = inflater.inflate( R.layout.cd, null );
        option1Title = (TextView) rootView.findViewById( R.id.ji );
        option1Subtitle = (TextView) rootView.findViewById( R.id.jj );
        option1Check = (CheckBox) rootView.findViewById( R.id.jh );
        option2Title = (TextView) rootView.findViewById( R.id.nL );
        option2Subtitle = (TextView) rootView.findViewById( R.id.nM );
        option2Check = (CheckBox) rootView.findViewById( R.id.nK );
        option3Title = (TextView) rootView.findViewById( R.id.hM );
        option3Subtitle = (TextView) rootView.findViewById( R.id.hN );
        option3Check = (CheckBox) rootView.findViewById( R.id.hJ );
        option4Title = (TextView) rootView.findViewById( R.id.dQ );
        option4Subtitle = (TextView) rootView.findViewById( R.id.dR );
        option4Check = (CheckBox) rootView.findViewById( R.id.dP );
        option5Layout = (LinearLayout) rootView.findViewById( R.id.hy );
        option5Title = (TextView) rootView.findViewById( R.id.hv );
        option5Subtitle = (TextView) rootView.findViewById( R.id.hw );
        option5Check = (CheckBox) rootView.findViewById( R.id.hu );
        option5Icon = (ImageView) rootView.findViewById( R.id.hx );
        option6Layout = (LinearLayout) rootView.findViewById( R.id.bR );
        option6Title = (TextView) rootView.findViewById( R.id.bO );
        option6Subtitle = (TextView) rootView.findViewById( R.id.bP );
        option6Check = (CheckBox) rootView.findViewById( R.id.bN );
        option6Icon = (ImageView) rootView.findViewById( R.id.bQ );
        option7Layout = (LinearLayout) rootView.findViewById( R.id.et );
        option7Title = (TextView) rootView.findViewById( R.id.mQ );
        option7Subtitle = (TextView) rootView.findViewById( R.id.es );
        addView( rootView );
    }
    
    /**
     * Installs one listener on the six checkboxes, so the listener must tell them apart by the
     * View passed to onClick. Option 7 has no checkbox and gets nothing. Passing null removes the
     * listener from all six.
     */
    public final void setClickListeners ( View.OnClickListener listener )
    {
        option1Check.setOnClickListener( listener );
        option2Check.setOnClickListener( listener );
        option3Check.setOnClickListener( listener );
        option4Check.setOnClickListener( listener );
        option5Check.setOnClickListener( listener );
        option6Check.setOnClickListener( listener );
    }
    
    public final void setOption1Title ( CharSequence text )
    {
        option1Title.setText( text );
    }
    
    public final void setOption1Subtitle ( CharSequence text )
    {
        option1Subtitle.setText( text );
    }
    
    /**
     * Unchecks option 1's box; on an already unchecked box nothing changes. Options 2 to 6 follow
     * the same pattern.
     */
    public final void resetOption1 ( boolean enable )
    {
        option1Check.setChecked( false );
    }
    
    /**
     * Greys out option 1's box so the user can no longer toggle it; nothing in this class enables
     * it again.
     */
    public final void disableOption1 ( boolean enable )
    {
        option1Check.setEnabled( false );
    }
    
    /**
     * Reads the box's live state, so the answer reflects user taps and any earlier resetOption1
     * call.
     */
    public final boolean isOption1Checked ()
    {
        return option1Check.isChecked();
    }
    
    public final void setOption2Title ( CharSequence text )
    {
        option2Title.setText( text );
    }
    
    public final void setOption2Subtitle ( CharSequence text )
    {
        option2Subtitle.setText( text );
    }
    
    public final void resetOption2 ( boolean enable )
    {
        option2Check.setChecked( false );
    }
    
    public final void disableOption2 ( boolean enable )
    {
        option2Check.setEnabled( false );
    }
    
    public final boolean isOption2Checked ()
    {
        return option2Check.isChecked();
    }
    
    public final void setOption3Title ( CharSequence text )
    {
        option3Title.setText( text );
    }
    
    public final void setOption3Subtitle ( CharSequence text )
    {
        option3Subtitle.setText( text );
    }
    
    public final void resetOption3 ( boolean enable )
    {
        option3Check.setChecked( false );
    }
    
    public final void disableOption3 ( boolean enable )
    {
        option3Check.setEnabled( false );
    }
    
    public final boolean isOption3Checked ()
    {
        return option3Check.isChecked();
    }
    
    public final void setOption4Title ( CharSequence text )
    {
        option4Title.setText( text );
    }
    
    public final void setOption4Subtitle ( CharSequence text )
    {
        option4Subtitle.setText( text );
    }
    
    public final void resetOption4 ( boolean enable )
    {
        option4Check.setChecked( false );
    }
    
    public final void disableOption4 ( boolean enable )
    {
        option4Check.setEnabled( false );
    }
    
    public final boolean isOption4Checked ()
    {
        return option4Check.isChecked();
    }
    
    /**
     * Shows or hides option 5's row, icon and checkbox together. Hiding uses GONE, so the row
     * takes no space, and it also unchecks the box, so isOption5Checked returns false for a hidden
     * option; showing it again does not restore the earlier tick.
     */
    public final void setOption5Visible ( boolean visible )
    {
        if ( visible )
        {
            option5Layout.setVisibility( View.VISIBLE );
            option5Icon.setVisibility( View.VISIBLE );
            option5Check.setVisibility( View.VISIBLE );
        }
        else
        {
            option5Layout.setVisibility( View.GONE );
            option5Icon.setVisibility( View.GONE );
            option5Check.setVisibility( View.GONE );
            option5Check.setChecked( false );
        }
    }
    
    public final void setOption5Title ( CharSequence text )
    {
        option5Title.setText( text );
    }
    
    public final void setOption5Subtitle ( CharSequence text )
    {
        option5Subtitle.setText( text );
    }
    
    public final void resetOption5 ( boolean enable )
    {
        option5Check.setChecked( false );
    }
    
    public final void disableOption5 ( boolean enable )
    {
        option5Check.setEnabled( false );
    }
    
    public final boolean isOption5Checked ()
    {
        return option5Check.isChecked();
    }
    
    public final void setOption6Title ( CharSequence text )
    {
        option6Title.setText( text );
    }
    
    public final void setOption6Subtitle ( CharSequence text )
    {
        option6Subtitle.setText( text );
    }
    
    public final void resetOption6 ( boolean enable )
    {
        option6Check.setChecked( false );
    }
    
    public final void disableOption6 ( boolean enable )
    {
        option6Check.setEnabled( false );
    }
    
    public final boolean isOption6Checked ()
    {
        return option6Check.isChecked();
    }
    
    /**
     * Same show/hide contract as setOption5Visible, applied to option 6's row, icon and checkbox.
     */
    public final void setOption6Visible ( boolean visible )
    {
        if ( visible )
        {
            option6Layout.setVisibility( View.VISIBLE );
            option6Icon.setVisibility( View.VISIBLE );
            option6Check.setVisibility( View.VISIBLE );
        }
        else
        {
            option6Layout.setVisibility( View.GONE );
            option6Icon.setVisibility( View.GONE );
            option6Check.setVisibility( View.GONE );
            option6Check.setChecked( false );
        }
    }
    
    public final void setOption7Title ( CharSequence text )
    {
        option7Title.setText( text );
    }
    
    public final void setOption7Subtitle ( CharSequence text )
    {
        option7Subtitle.setText( text );
    }
    
    /**
     * Only the row container is toggled, and the title and subtitle inside it hide with it.
     * VISIBLE and GONE are the View constants reached through LinearLayout, so this behaves like
     * the option 5 and 6 switches without the checkbox handling.
     */
    public final void setOption7Visible ( boolean visible )
    {
        option7Layout.setVisibility( visible ? LinearLayout.VISIBLE : LinearLayout.GONE );
    }
    
}
