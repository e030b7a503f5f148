/*
 * Map from lowercase file extension to a file icon drawable resource, filled in its constructor.
 * Many extensions map to null, so get returns null both for those and for extensions not listed at
 * all; only containsKey tells the two apart. Several extensions share one icon: dotx uses the doc
 * icon, xlt and xltx the xls icon, pot, potx and ppsx the pps icon, jpeg and jpg the jpg icon, and
 * txt and text the txt icon. HashMap lookup is case-sensitive, so "PDF" finds nothing.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.ui.R;

import java.util.HashMap;

final class SyncDrive$3 extends HashMap<String, Integer> {
    SyncDrive$3() {
        put("pdf", Integer.valueOf(R.drawable.file_icon_pdf));
        put("rar", Integer.valueOf(R.drawable.file_icon_rar));
        // Entries put with null are known extensions that have no icon of their own.
        put("rdf", null);
        put("rss", null);
        put("zip", Integer.valueOf(R.drawable.file_icon_zip));
        put("doc", Integer.valueOf(R.drawable.file_icon_doc));
        put("dot", Integer.valueOf(R.drawable.file_icon_dot));
        put("docx", Integer.valueOf(R.drawable.file_icon_docx));
        put("dotx", Integer.valueOf(R.drawable.file_icon_doc));
        put("xls", Integer.valueOf(R.drawable.file_icon_xls));
        put("xlsx", Integer.valueOf(R.drawable.file_icon_xlsx));
        put("xlt", Integer.valueOf(R.drawable.file_icon_xls));
        put("xltx", Integer.valueOf(R.drawable.file_icon_xls));
        put("pps", Integer.valueOf(R.drawable.file_icon_pps));
        put("ppt", Integer.valueOf(R.drawable.file_icon_ppt));
        put("pptx", Integer.valueOf(R.drawable.file_icon_pptx));
        put("pot", Integer.valueOf(R.drawable.file_icon_pps));
        put("potx", Integer.valueOf(R.drawable.file_icon_pps));
        put("ppsx", Integer.valueOf(R.drawable.file_icon_pps));
        put("ps", Integer.valueOf(R.drawable.file_icon_ps));
        put("rtf", Integer.valueOf(R.drawable.file_icon_rtf));
        put("xhtml", null);
        put("xmf", null);
        put("mxmf", null);
        put("mpga", null);
        put("mpega", null);
        put("mp2", null);
        put("mp3", Integer.valueOf(R.drawable.file_icon_mp3));
        put("m4a", null);
        put("wav", null);
        put("bmp", Integer.valueOf(R.drawable.file_icon_bmp));
        put("gif", Integer.valueOf(R.drawable.file_icon_gif));
        put("jpeg", Integer.valueOf(R.drawable.file_icon_jpg));
        put("jpg", Integer.valueOf(R.drawable.file_icon_jpg));
        put("jpe", null);
        put("png", Integer.valueOf(R.drawable.file_icon_png));
        put("csv", Integer.valueOf(R.drawable.file_icon_csv));
        put("css", null);
        put("htm", Integer.valueOf(R.drawable.file_icon_htm));
        put("html", Integer.valueOf(R.drawable.file_icon_html));
        put("323", null);
        put("uls", null);
        put("txt", Integer.valueOf(R.drawable.file_icon_txt));
        put("asc", null);
        // "text" reuses the txt icon.
        put("text", Integer.valueOf(R.drawable.file_icon_txt));
        put("diff", null);
        put("po", null);
        put("rtx", null);
        put("phps", null);
        put("tsv", null);
        put("xml", Integer.valueOf(R.drawable.file_icon_xml));
        put("cls", null);
        put("vcs", null);
        put("vcf", null);
        put("3g2", Integer.valueOf(R.drawable.file_icon_3g2));
        put("dv", null);
        put("m4v", null);
        put("mpeg", Integer.valueOf(R.drawable.file_icon_mpeg));
        put("mpg", null);
        put("mpe", null);
        put("mp4", Integer.valueOf(R.drawable.file_icon_mp4));
        put("wm", null);
        put("wmv", null);
        put("wmx", null);
        put("wvx", null);
        put("avi", null);
        put("wpd", Integer.valueOf(R.drawable.file_icon_wpd));
        put("wps", Integer.valueOf(R.drawable.file_icon_wps));
        put("wpt", Integer.valueOf(R.drawable.file_icon_wpt));
        put("odp", Integer.valueOf(R.drawable.file_icon_odp));
        put("ods", Integer.valueOf(R.drawable.file_icon_ods));
        put("odt", Integer.valueOf(R.drawable.file_icon_odt));
    }
}
