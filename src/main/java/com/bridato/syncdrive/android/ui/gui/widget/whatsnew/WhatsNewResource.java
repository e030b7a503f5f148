/*
 * Reads the list of what's-new panels from an XML resource, keeps those that pass a chain of
 * checks, and then serves them by index. loadPanels walks the paneldetails start tags, builds a
 * PanelDetails from each one's styled attributes, and runs mandatory-field, media-type,
 * configuration, SDK, replace-key and version checks to decide whether to append it. The
 * configuration and version checks both read the stored app_upgraded_from_name preference, the
 * latter through isNewerVersion. loadPanels must run before getPanelCount and getPanel, which only
 * read the list it fills.
 */
package com.bridato.syncdrive.android.ui.gui.widget.whatsnew;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.util.Xml;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WhatsNewResource implements Constants
{
    /**
     * Source of the stored app_upgraded_from_name value consulted by the upgrade filter and by
     * isNewerVersion.
     */
    private PreferencesEndPoint preferences;
    
    private Resources resources;
    
    /**
     * Accepted panels in document order; the replace-key check compares each new panel against
     * this list, so earlier entries win.
     */
    private ArrayList<PanelDetails> panels = new ArrayList<PanelDetails>();
    
    private boolean panelsLoaded = false;
    
    private Log log;
    
    /**
     * Only stores the collaborators; no XML is read until loadPanels.
     */
    public WhatsNewResource(Resources resources, PreferencesEndPoint preferences,
            Log log)
    {
        super();
        this.resources = resources;
        this.preferences = preferences;
        this.log = log;
    }
    
    /**
     * Parses the panel XML in one pass and appends each accepted panel to panels. Parser and I/O
     * errors are rethrown as RuntimeException with the cause attached, and the parser is closed in
     * every case.
     */
    public final void loadPanels ()
    {
        PanelDetails details = null;
        int eventType = 0;
        XmlResourceParser parser = null;
        TypedArray attributes = null;
        try
        {
            parser = resources.getXml( R.xml.b );
            
            for ( eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                    .next() )
            {
                switch ( eventType )
                {
                    case XmlPullParser.START_TAG:
                    {
                        // Tag names match case-insensitively; any other tag or event goes straight
                        // to the recycle step.
                        if ( "paneldetails".equalsIgnoreCase( parser.getName() ) )
                        {
                            // Attributes are resolved against the styleable, so each getString
                            // returns null when its attribute is absent, and the one integer
                            // attribute defaults to 0.
                            attributes = resources.obtainAttributes( Xml.asAttributeSet( parser ),
                                    R.styleable.ae );
                            
                            {
                                details = new PanelDetails(
                                    attributes.getString( R.styleable.ae_ak ),
                                    attributes.getString( R.styleable.ae_al ),
                                    attributes.getString( R.styleable.ae_af ),
                                    attributes.getString( R.styleable.ae_ah ),
                                    attributes.getString( R.styleable.ae_ai ),
                                    attributes.getString( R.styleable.ae_am ),
                                    attributes.getString( R.styleable.ae_an ),
                                    attributes.getString( R.styleable.ae_ag ),
                                    attributes.getInt( R.styleable.ae_aj, 0 ) );
                                
                                boolean addToList = true;
                                
                                /*
                                 * step 1 check for mandatory values
                                 */
                                addToList = (( details.getTitle() != null )
                                        && ( details.getMediaResource() != null ) && ( details
                                                .getPosterImage() != null ));
                                
                                /* step 2 verify that the media type is valid */
                                String mediaType = details.getMediaType();
                                // A null media type fails this check; for example "VIDEO" passes
                                // and "audio" does not.
                                addToList = addToList
                                        && (( mediaType != null )
                                                &&
                                                ( "video"
                                                        .equalsIgnoreCase( mediaType ) ||
                                                "image"
                                                        .equalsIgnoreCase( mediaType ) ));
                                
                                /*
                                 * step 3 check if the item configuration is for
                                 * upgrade only, to suppress display on fresh
                                 * install, and then for new installations only
                                 * on the normal start up
                                 */
                                
                                if ( addToList )
                                {
                                    // A null configuration skips this whole block, so such a panel
                                    // goes on to steps 4 to 6 like an "all" panel.
                                    String panelConfiguration = details.getConfiguration();
                                    if ( panelConfiguration != null )
                                    {
                                        // Any value other than all, new or upgrade, compared
                                        // case-insensitively, is rejected here.
                                        if ( !( "all"
                                                    .equalsIgnoreCase( panelConfiguration )
                                                    || "new"
                                                            .equalsIgnoreCase( panelConfiguration ) || "upgrade"
                                                    .equalsIgnoreCase( panelConfiguration ) ) )
                                        {
                                            addToList = false;
                                        }
                                            /* ignore configuration */
                                        else if ( "ignore"
                                                .equalsIgnoreCase( panelConfiguration ) )
                                        {
                                            addToList = false;
                                        }
                                        else if ( "upgrade"
                                                .equalsIgnoreCase( panelConfiguration ) &&
                                        /*
                                         * upgrade-only panels are shown only after an upgrade
                                         */
                                                "".equalsIgnoreCase( preferences
                                                        .getString( "app_upgraded_from_name" ) ) )
                                        {
                                            addToList = false;
                                        }
                                        else if ( "new"
                                                .equalsIgnoreCase( panelConfiguration ) )
                                        {
                                            // A "new" panel is added at once and bypasses the SDK,
                                            // replace-key and version checks; its replace key
                                            // still counts against later panels in step 5.
                                            addToList = true;
                                            this.panels.add( details );
                                            continue;
                                        }
                                    }
                                }
                                
                                if ( !addToList )
                                {
                                    continue;
                                }
                                
                                /* step 4 skip panels that need a newer SDK version */
                                Integer minSdkVersion = new Integer(
                                        details.getMinSdkVersion() ) ;
                                // A minimum of 0 or less disables the check; for example a value
                                // of 21 rejects the panel on a device reporting SDK_INT 19 and
                                // keeps it on 21 or higher.
                                if ( minSdkVersion > 0 )
                                {
                                    addToList = addToList
                                            && ( Build.VERSION.SDK_INT >= minSdkVersion );
                                    if ( !addToList )
                                    {
                                        continue;
                                    }
                                }
                                
                                /*
                                 * step 5 for a panel specified with a replace key,
                                 * test if that key is already in the list, if so,
                                 * reject it
                                 */
                                if ( details.getReplaceKey() != null )
                                {
                                    String targetKey = details.getReplaceKey();
                                    // The comparison is case-insensitive, and listed panels with a
                                    // null key never match because equalsIgnoreCase(null) is
                                    // false, so the first accepted panel with a key blocks every
                                    // later one with the same key.
                                    for ( PanelDetails alreadyListed : panels )
                                    {
                                        if ( targetKey
                                                .equalsIgnoreCase( alreadyListed
                                                        .getReplaceKey() ) )
                                        {
                                            addToList = false;
                                            break;
                                        }
                                    }
                                    if ( !addToList )
                                    {
                                        continue;
                                    }
                                }
                                
                                /*
                                 * step 6 check if this panel is for a previous version, if so, reject it
                                 */
                                String panelVersion = details.getVersion();
                                // A panel without a version is kept; otherwise it must be newer
                                // than the stored version as judged by isNewerVersion.
                                if ( panelVersion != null && !isNewerVersion( panelVersion ) )
                                {
                                    continue;
                                }
                                
                                if ( addToList )
                                {
                                    panels.add( details );
                                }
                            }
                        }
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
                // A TypedArray has to be recycled after use, and clearing the field makes this
                // fire once per array. A continue above jumps straight to parser.next() and
                // bypasses this block, which leaves the array set until a later event falls
                // through to here or the next panel replaces it.
                if ( attributes != null )
                {
                    attributes.recycle();
                    attributes = null;
                }
            }
        }
        catch ( XmlPullParserException e )
        {
            throw new RuntimeException(
                    "failed to load whats new panel list", e );
        }
        catch ( IOException e )
        {
            throw new RuntimeException(
                    "failed to load whats new panel list", e );
        }
        finally
        {
            // Closing in finally releases the parser whether the loop ended normally or through
            // one of the rethrown exceptions.
            if ( parser != null )
            {
                parser.close();
            }
        }
        
    }
    
    public final int getPanelCount ()
    {
        return panels.size();
    }
    
    /**
     * The index must lie from 0 to getPanelCount() - 1; anything else makes ArrayList throw
     * IndexOutOfBoundsException.
     */
    public final PanelDetails getPanel ( int index )
    {
        return panels.get( index );
    }
    
    /**
     * Decides whether a panel version is newer than the stored app_upgraded_from_name value by
     * comparing only the first two dot-separated numbers, major first. For example, stored "3.2.1"
     * against panel "3.4" gives true, against "3.2.9" false because the minors tie, and against
     * "4.0" true.
     */
    private boolean isNewerVersion ( String panelVersion )
    {
        boolean retVal = false;
        if ( panelVersion != null )
        {
            String currentVersion = preferences.getString( "app_upgraded_from_name" );
            // An empty or "unknown" stored value makes every versioned panel count as newer.
            if ( "".equalsIgnoreCase( currentVersion ) )
            {
                retVal = true;
            }
            else if ( "unknown".equalsIgnoreCase( currentVersion ) )
            {
                retVal = true;
            }
            else
            {
                // split takes a regular expression, hence the escaped dot.
                String[] currentArray = currentVersion.split( "\\." );
                String[] panelArray = panelVersion.split( "\\." );
                // If either side has fewer than two parts, such as "3", the result stays false.
                if ( ( currentArray.length >= 2 ) && ( panelArray.length >= 2 ) )
                {
                    try
                    {
                        // A non-numeric part in the first two positions, such as "3.x", throws
                        // here, and the empty catch leaves the result false.
                        int currentMajor = Integer
                                .parseInt( currentArray[0] );
                        int currentMinor = Integer
                                .parseInt( currentArray[1] );
                        int panelMajor = Integer.parseInt( panelArray[0] );
                        int panelMinor = Integer.parseInt( panelArray[1] );
                        if ( panelMajor > currentMajor )
                        {
                            retVal = true;
                        }
                        else if ( currentMajor == panelMajor && panelMinor > currentMinor )
                        {
                            retVal = true;
                        }
                    }
                    catch ( NumberFormatException ignore )
                    {
                    }
                }
            }
        }
        
        return retVal;
    }
}
