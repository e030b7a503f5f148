/*
 * Shows the text of a restore scan in an inflated layout: a header, a title, three lines, a footer
 * with an icon and a status with an icon. Views are looked up once in the constructor and changed
 * only through the setters, and the footer and status pairs can each be hidden as a unit.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;

public class RestoreScannerView extends FrameLayout
{
    private final TextView headerText;
    
    private final TextView titleText;
    
    private final TextView line1Text;
    
    private final TextView line2Text;
    
    private final TextView line3Text;
    
    private final TextView footerText;
    
    private final ImageView footerIcon;
    
    private final TextView statusText;
    
    private final ImageView statusIcon;
    
    private final LayoutInflater inflater;
    
    /**
     * Inflates its own layout and resolves each child by id within that tree only, so ids shared
     * with RestoreActionView pick up this layout's views, not that one's. A missing id leaves a
     * field null until its setter throws.
     */
    public RestoreScannerView ( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        inflater = (LayoutInflater) context
                .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View rootView = inflater.inflate( R.layout.ci, null );
        headerText = (TextView) rootView.findViewById( R.id.kt );
        titleText = (TextView) rootView.findViewById( R.id.ji );
        line1Text = (TextView) rootView.findViewById( R.id.nL );
        line2Text = (TextView) rootView.findViewById( R.id.hM );
        line3Text = (TextView) rootView.findViewById( R.id.dQ );
        footerText = (TextView) rootView.findViewById( R.id.hv );
        footerIcon = (ImageView) rootView.findViewById( R.id.hx );
        statusText = (TextView) rootView.findViewById( R.id.bO );
        statusIcon = (ImageView) rootView.findViewById( R.id.bQ );
        addView( rootView );
    }
    
    public final void setHeaderText ( CharSequence text )
    {
        headerText.setText( text );
    }
    
    public final void setTitleText ( CharSequence text )
    {
        titleText.setText( text );
    }
    
    public final void setLine1Text ( CharSequence text )
    {
        line1Text.setText( text );
    }
    
    public final void setLine2Text ( CharSequence text )
    {
        line2Text.setText( text );
    }
    
    public final void setLine3Text ( CharSequence text )
    {
        line3Text.setText( text );
    }
    
    /**
     * Text setters change content only and leave visibility alone, so setting footer or status
     * text does not make a hidden pair reappear.
     */
    public final void setFooterText ( CharSequence text )
    {
        footerText.setText( text );
    }
    
    /**
     * Shows or hides footer icon and text as one unit. GONE frees their space, and the text set
     * earlier is kept for when the footer is shown again.
     */
    public final void setFooterVisible ( boolean visible )
    {
        if ( visible )
        {
            footerIcon.setVisibility( View.VISIBLE );
            footerText.setVisibility( View.VISIBLE );
        }
        else
        {
            footerIcon.setVisibility( View.GONE );
            footerText.setVisibility( View.GONE );
        }
    }
    
    public final void setStatusText ( CharSequence text )
    {
        statusText.setText( text );
    }
    
    /**
     * Same pairing for the status icon and text: hidden with GONE, text kept, shown again with
     * VISIBLE.
     */
    public final void setStatusVisible ( boolean visible )
    {
        if ( visible )
        {
            statusIcon.setVisibility( View.VISIBLE );
            statusText.setVisibility( View.VISIBLE );
        }
        else
        {
            statusIcon.setVisibility( View.GONE );
            statusText.setVisibility( View.GONE );
        }
    }
    
    
    
}
