/*
 * Maps file extensions to drawable resource ids for share icons, keeping a standard table and an
 * alternate table that cover mostly the same extensions. Both tables are filled once in the
 * constructor and never written afterwards, so the single instance only serves lookups.
 * getIconForExtension lowercases the extension and picks one table by its boolean flag. It falls
 * back to the caller's default whenever the extension is empty, unknown, mapped to null or mapped
 * to the generic icon.
 */
package com.bridato.syncdrive.android.ui.util;

import com.bridato.syncdrive.android.ui.R;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ShareIconsHelper {
    /**
     * Standard table keyed by lowercase extension without a leading dot; a null value means the
     * extension is known but has no dedicated icon.
     */
    private final HashMap<String, Integer> iconResIdsByExtension;
    /**
     * Alternate table, used only when the caller sets showAlternateIconForDemo; its keys nearly
     * match the standard table but some values differ, for example "xlsx" and "pptx" get their own
     * icons here.
     */
    private final HashMap<String, Integer> alternateIconResIdsByExtension;

    @Inject
    public ShareIconsHelper() {
        
        // put overwrites a repeated key, so listing an extension twice would keep only the last
        // value; each table lists every extension once, and the alternate table has every standard
        // key except "ogg".
        iconResIdsByExtension = new HashMap<String, Integer>();
        alternateIconResIdsByExtension = new HashMap<String, Integer>();

        // Application File Extensions
        iconResIdsByExtension.put("pdf", R.drawable.share_icon_pdf);
        iconResIdsByExtension.put("rar", R.drawable.share_icon_rar);
        // A null value gives the same lookup result as a missing key: getIconForExtension returns
        // the caller's default for it.
        iconResIdsByExtension.put("rdf", null);
        iconResIdsByExtension.put("rss", null);
        iconResIdsByExtension.put("zip", R.drawable.share_icon_zip);

        // MS Office Extensions
        iconResIdsByExtension.put("doc", R.drawable.share_icon_doc);
        iconResIdsByExtension.put("dot", R.drawable.share_icon_dot);
        iconResIdsByExtension.put("docx", R.drawable.share_icon_docx);
        // Several extensions share one icon here: "dotx" reuses the "doc" icon, and every
        // spreadsheet and presentation extension below reuses the "xls" or "ppt" icon.
        iconResIdsByExtension.put("dotx", R.drawable.share_icon_doc);
        iconResIdsByExtension.put("xls", R.drawable.share_icon_xls);
        iconResIdsByExtension.put("xlsx", R.drawable.share_icon_xls);
        iconResIdsByExtension.put("xlt", R.drawable.share_icon_xls);
        iconResIdsByExtension.put("xltx", R.drawable.share_icon_xls);
        iconResIdsByExtension.put("pps", R.drawable.share_icon_ppt);
        iconResIdsByExtension.put("ppt", R.drawable.share_icon_ppt);
        iconResIdsByExtension.put("pptx", R.drawable.share_icon_ppt);
        iconResIdsByExtension.put("pot", R.drawable.share_icon_ppt);
        iconResIdsByExtension.put("potx", R.drawable.share_icon_ppt);
        iconResIdsByExtension.put("ppsx", R.drawable.share_icon_ppt);
        iconResIdsByExtension.put("ps", R.drawable.share_icon_ps);
        iconResIdsByExtension.put("rtf", R.drawable.share_icon_rtf);

        // Audio Extensions
        iconResIdsByExtension.put("xhtml", null);
        iconResIdsByExtension.put("xmf", null);
        iconResIdsByExtension.put("mxmf", null);
        iconResIdsByExtension.put("mpga", null);
        iconResIdsByExtension.put("mpega", null);
        iconResIdsByExtension.put("mp2", null);
        // Only "mp3" and "ogg" among these audio extensions have an icon; the rest return the
        // default.
        iconResIdsByExtension.put("mp3", R.drawable.share_icon_audio);
        // "ogg" has an icon only in this table; the alternate table has no "ogg" key, so alternate
        // lookups of it return the default.
        iconResIdsByExtension.put("ogg", R.drawable.share_icon_audio);
        iconResIdsByExtension.put("m4a", null);
        iconResIdsByExtension.put("wav", null);

        // Image Extensions
        iconResIdsByExtension.put("bmp", R.drawable.share_icon_bmp);
        iconResIdsByExtension.put("gif", R.drawable.share_icon_gif);
        iconResIdsByExtension.put("jpeg", R.drawable.share_icon_jpg);
        iconResIdsByExtension.put("jpg", R.drawable.share_icon_jpg);
        // "jpe" maps to null even though "jpg" and "jpeg" have icons, so it falls back to the
        // default.
        iconResIdsByExtension.put("jpe", null);
        iconResIdsByExtension.put("png", R.drawable.share_icon_png);

        // Plain Text
        iconResIdsByExtension.put("csv", R.drawable.share_icon_csv);
        iconResIdsByExtension.put("css", null);

        // Text/html
        iconResIdsByExtension.put("htm", R.drawable.share_icon_html);
        iconResIdsByExtension.put("html", R.drawable.share_icon_html);

        // Text/plain
        iconResIdsByExtension.put("323", null);
        iconResIdsByExtension.put("uls", null);
        iconResIdsByExtension.put("txt", R.drawable.share_icon_txt);
        iconResIdsByExtension.put("asc", null);
        iconResIdsByExtension.put("text", R.drawable.share_icon_txt);
        iconResIdsByExtension.put("diff", null);
        iconResIdsByExtension.put("po", null);
        iconResIdsByExtension.put("rtx", null);
        iconResIdsByExtension.put("phps", null);
        iconResIdsByExtension.put("tsv", null);

        iconResIdsByExtension.put("xml", R.drawable.share_icon_xml);

        iconResIdsByExtension.put("cls", null);

        // Text/x-vCalendar
        iconResIdsByExtension.put("vcs", null);

        // Text/x-vCard
        iconResIdsByExtension.put("vcf", null);

        // Video Extensions
        iconResIdsByExtension.put("3g2", R.drawable.share_icon_3g2);
        iconResIdsByExtension.put("dv", null);
        iconResIdsByExtension.put("m4v", null);
        // "mpeg" has an icon here but maps to null in the alternate table, while "mpg" and "mpe"
        // fall back to the default in both.
        iconResIdsByExtension.put("mpeg", R.drawable.share_icon_mpeg);
        iconResIdsByExtension.put("mpg", null);
        iconResIdsByExtension.put("mpe", null);
        iconResIdsByExtension.put("mp4", R.drawable.share_icon_mp4);
        iconResIdsByExtension.put("wm", null);
        iconResIdsByExtension.put("wmv", null);
        iconResIdsByExtension.put("wmx", null);
        iconResIdsByExtension.put("wvx", null);
        iconResIdsByExtension.put("avi", null);
        
        // "wpd" through "odt" have dedicated icons in both tables, each with its own drawable.
        iconResIdsByExtension.put("wpd", R.drawable.share_icon_wpd);
        iconResIdsByExtension.put("wps", R.drawable.share_icon_wps);
        iconResIdsByExtension.put("wpt", R.drawable.share_icon_wpt);
        iconResIdsByExtension.put("odp", R.drawable.share_icon_odp);
        iconResIdsByExtension.put("ods", R.drawable.share_icon_ods);
        iconResIdsByExtension.put("odt", R.drawable.share_icon_odt);

        // ALTERNATE icon set
        // Application File Extensions
        alternateIconResIdsByExtension.put("pdf", R.drawable.alternate_icon_pdf);
        alternateIconResIdsByExtension.put("rar", R.drawable.alternate_icon_rar);
        alternateIconResIdsByExtension.put("rdf", null);
        alternateIconResIdsByExtension.put("rss", null);
        alternateIconResIdsByExtension.put("zip", R.drawable.alternate_icon_zip);

        // MS Office Extensions
        alternateIconResIdsByExtension.put("doc", R.drawable.alternate_icon_doc);
        alternateIconResIdsByExtension.put("dot", R.drawable.alternate_icon_dot);
        alternateIconResIdsByExtension.put("docx", R.drawable.alternate_icon_docx);
        alternateIconResIdsByExtension.put("dotx", R.drawable.alternate_icon_doc);
        alternateIconResIdsByExtension.put("xls", R.drawable.alternate_icon_xls);
        // Unlike the standard table, where "xlsx" reuses the "xls" icon, this table gives it a
        // separate drawable.
        alternateIconResIdsByExtension.put("xlsx", R.drawable.alternate_icon_xlsx);
        alternateIconResIdsByExtension.put("xlt", R.drawable.alternate_icon_xls);
        alternateIconResIdsByExtension.put("xltx", R.drawable.alternate_icon_xls);
        alternateIconResIdsByExtension.put("pps", R.drawable.alternate_icon_pps);
        alternateIconResIdsByExtension.put("ppt", R.drawable.alternate_icon_ppt);
        alternateIconResIdsByExtension.put("pptx", R.drawable.alternate_icon_pptx);
        // "pot", "potx" and "ppsx" share the "pps" icon here, whereas "ppt" and "pptx" each have
        // their own.
        alternateIconResIdsByExtension.put("pot", R.drawable.alternate_icon_pps);
        alternateIconResIdsByExtension.put("potx", R.drawable.alternate_icon_pps);
        alternateIconResIdsByExtension.put("ppsx", R.drawable.alternate_icon_pps);
        alternateIconResIdsByExtension.put("ps", R.drawable.alternate_icon_ps);
        alternateIconResIdsByExtension.put("rtf", R.drawable.alternate_icon_rtf);

        // Audio Extensions
        alternateIconResIdsByExtension.put("xhtml", null);
        alternateIconResIdsByExtension.put("xmf", null);
        alternateIconResIdsByExtension.put("mxmf", null);
        alternateIconResIdsByExtension.put("mpga", null);
        alternateIconResIdsByExtension.put("mpega", null);
        alternateIconResIdsByExtension.put("mp2", null);
        // In this table only "mp3" has an audio icon.
        alternateIconResIdsByExtension.put("mp3", R.drawable.alternate_icon_mp3);
        alternateIconResIdsByExtension.put("m4a", null);
        alternateIconResIdsByExtension.put("wav", null);

        // Image Extensions
        alternateIconResIdsByExtension.put("bmp", R.drawable.alternate_icon_bmp);
        alternateIconResIdsByExtension.put("gif", R.drawable.alternate_icon_gif);
        alternateIconResIdsByExtension.put("jpeg", R.drawable.alternate_icon_jpeg);
        alternateIconResIdsByExtension.put("jpg", R.drawable.alternate_icon_jpg);
        alternateIconResIdsByExtension.put("jpe", null);
        alternateIconResIdsByExtension.put("png", R.drawable.alternate_icon_png);

        // Plain Text
        alternateIconResIdsByExtension.put("csv", R.drawable.alternate_icon_csv);
        alternateIconResIdsByExtension.put("css", null);

        // Text/html
        alternateIconResIdsByExtension.put("htm", R.drawable.alternate_icon_htm);
        alternateIconResIdsByExtension.put("html", R.drawable.alternate_icon_html);

        // Text/plain
        alternateIconResIdsByExtension.put("323", null);
        alternateIconResIdsByExtension.put("uls", null);
        alternateIconResIdsByExtension.put("txt", R.drawable.alternate_icon_txt);
        alternateIconResIdsByExtension.put("asc", null);
        alternateIconResIdsByExtension.put("text", R.drawable.alternate_icon_txt);
        alternateIconResIdsByExtension.put("diff", null);
        alternateIconResIdsByExtension.put("po", null);
        alternateIconResIdsByExtension.put("rtx", null);
        alternateIconResIdsByExtension.put("phps", null);
        alternateIconResIdsByExtension.put("tsv", null);

        alternateIconResIdsByExtension.put("xml", R.drawable.alternate_icon_xml);

        alternateIconResIdsByExtension.put("cls", null);

        // Text/x-vCalendar
        alternateIconResIdsByExtension.put("vcs", null);

        // Text/x-vCard
        alternateIconResIdsByExtension.put("vcf", null);

        // Video Extensions
        alternateIconResIdsByExtension.put("3g2", R.drawable.alternate_icon_3g2);
        alternateIconResIdsByExtension.put("dv", null);
        alternateIconResIdsByExtension.put("m4v", null);
        alternateIconResIdsByExtension.put("mpeg", null);
        alternateIconResIdsByExtension.put("mpg", null);
        alternateIconResIdsByExtension.put("mpe", null);
        alternateIconResIdsByExtension.put("mp4", R.drawable.alternate_icon_mp4);
        alternateIconResIdsByExtension.put("wm", null);
        alternateIconResIdsByExtension.put("wmv", null);
        alternateIconResIdsByExtension.put("wmx", null);
        alternateIconResIdsByExtension.put("wvx", null);
        alternateIconResIdsByExtension.put("avi", null);

        alternateIconResIdsByExtension.put("wpd", R.drawable.alternate_icon_wpd);
        alternateIconResIdsByExtension.put("wps", R.drawable.alternate_icon_wps);
        alternateIconResIdsByExtension.put("wpt", R.drawable.alternate_icon_wpt);
        alternateIconResIdsByExtension.put("odp", R.drawable.alternate_icon_odp);
        alternateIconResIdsByExtension.put("ods", R.drawable.alternate_icon_ods);
        alternateIconResIdsByExtension.put("odt", R.drawable.alternate_icon_odt);
        
    }

    /**
     * Returns a drawable id for the extension, or defaultIconIfNone when no dedicated icon
     * applies. The extension is expected without a dot: ".pdf" finds no key and returns the
     * default. Example: ("PDF", d, false) lowercases to "pdf" and returns the standard pdf icon;
     * ("mpeg", d, true) finds a null value in the alternate table and returns d.
     */
    public final int getIconForExtension(String extension, int defaultIconIfNone, boolean showAlternateIconForDemo) {
        int icon;


        // check no extension
        if(extension == null || extension.equals("")) {
            // Null and empty input return the default before any lookup, so toLowerCase never runs
            // on null.
            icon = defaultIconIfNone;
        } else {

            // Lowercasing makes the lookup case-insensitive, since every key is stored in
            // lowercase.
            String gotBy = extension.toLowerCase();
            HashMap<String, Integer> icons = showAlternateIconForDemo ? alternateIconResIdsByExtension : iconResIdsByExtension;
            // containsKey and the null check below are both needed, because a key that is present
            // can still hold null.
            if (icons.containsKey(gotBy)) {
                // found
                Integer tmp = icons.get(gotBy);
                // The null check must come first, because comparing tmp with the int constant
                // unboxes it and would throw on null. No entry above maps to the generic icon, but
                // an entry mapped to it would still yield the default.
                if (tmp != null && tmp != R.drawable.share_icon_generic){ // the generic icon falls back to the default
                    icon = tmp;
                } else {
                    // Reached both for a null value and for the generic icon, so callers cannot
                    // tell these cases apart from a missing key.
                    icon = defaultIconIfNone;
                }
            } else {
                // not found
                icon = defaultIconIfNone;
            }
        }

        return icon;
    }
    
}
