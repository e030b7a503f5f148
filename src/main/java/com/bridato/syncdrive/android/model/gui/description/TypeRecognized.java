/*
 * Classifies files as song, picture, movie or document from a MIME type or a file extension, and
 * maps extensions to MIME types. MIME checks and image and video extensions use fixed tables,
 * while song and document extensions come from comma-separated lists in the API configuration,
 * read once and only after the configuration's change type covers the client. getMediaType runs
 * every MIME test before any extension test, and getMimeTypeForExtension uses a lookup map built
 * on first use and kept for the singleton's life.
 */
package com.bridato.syncdrive.android.model.gui.description;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.ApiConfigUpdater.ConfigChangedType;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TypeRecognized {

	/**
	 * Matched exactly and case-sensitively by isDocumentMimeType, so "TEXT/PLAIN" or a type with
	 * parameters such as "text/plain; charset=utf-8" is not found.
	 */
	private final String[] documentMimeTypes = { "text/css", "text/html",
		"text/plain", "text/richtext", "text/rtf", "text/sgml",
		"text/tab-separated-values", "text/vnd.sun.j2me.app-descriptor",
		"text/x-setext", "text/xml", "application/excel",
                                                 "application/msword", "application/pdf",
                                                 "application/zip", "application/rtf",
                                                 "application/vnd.ms-excel xlc",
                                                 "application/vnd.ms-powerpoint",
                                                 "application/vnd.ms-excel",
                                                 "application/vnd.openxmlformats-officedocument."
                                                         + "spreadsheetml.sheet",
                                                 "application/vnd.openxmlformats-officedocument."
                                                         + "wordprocessingml.document",
                                                 "application/vnd.openxmlformats-officedocument."
                                                         + "presentationml.presentation" };

    /**
     * Supplies the configured song and document lists and the change type that gates loading them.
     */
    private final ApiConfigManager apiConfigManager;

	private final String[] videoMimeTypes = { "video/mp4", "video/3gpp2",
                                              "video/3gpp" };
	/**
	 * Compared ignoring case and without a leading dot, so "JPG" matches but ".jpg" does not;
	 * videoExtensions is matched the same way.
	 */
	private final String[] imageExtensions = { "jpeg", "jpg", "gif", "png", "bmp" };
	private final String[] videoExtensions = { "mov", "mp4", "mpeg", "mpg", "wmv", "3gp", "flv",
                                               "asf", "3g2", "avi" };
	/**
	 * Null until loadConfiguredTypes succeeds; entries come from splitting on commas only, so
	 * spaces stay part of an entry and "mp3, ogg" yields " ogg".
	 */
	private String[] configuredSongTypes;
	private String[] configuredDocumentTypes;

	/**
	 * Once true the configured arrays are never reloaded, even if the configuration changes later.
	 */
	private boolean configTypesLoaded = false;

    @Inject
    public TypeRecognized(ApiConfigManager apiConfigManager) {
        this.apiConfigManager = apiConfigManager;
    }

	/**
	 * Loads song and document extensions only when the change type is CARRIER_AND_CLIENT or
	 * CLIENT; otherwise nothing is stored and the check repeats on the next call. Both configured
	 * strings must be non-null then, because split is called on them.
	 */
	private boolean loadConfiguredTypes() {
		if ( configTypesLoaded)
			return configTypesLoaded;
		if ((apiConfigManager.getConfigChangedType() == ConfigChangedType.CARRIER_AND_CLIENT || apiConfigManager
                .getConfigChangedType() == ConfigChangedType.CLIENT)) {
			String textTypes = apiConfigManager.getSongExtensions();
			configuredSongTypes = textTypes.split(",");
			textTypes = apiConfigManager.getDocumentExtensions();
			configuredDocumentTypes = textTypes.split(",");
			configTypesLoaded = true;
		}
		return configTypesLoaded;
	}

	/**
	 * The prefix test is case-sensitive, so "IMAGE/PNG" is not an image; null gives false.
	 */
	public static boolean isImageMimeType(String mimeType) {
		if (mimeType == null)
			return false;
		else
			return mimeType.startsWith("image/");
	}

	/**
	 * Besides any audio/ prefix, the exact type "application/ogg" counts as audio.
	 */
	public static boolean isAudioMimeType(String mimeType) {
		if (mimeType == null)
			return false;
		else
			return mimeType.startsWith("audio/")
					|| mimeType.equals("application/ogg");
	}

	/**
	 * Same case-sensitive prefix rule as isImageMimeType.
	 */
	public static boolean isVideoMimeType(String mimeType) {
		if (mimeType == null)
			return false;
		else
			return mimeType.startsWith("video/");
	}

	/**
	 * Linear exact scan of documentMimeTypes; null gives false.
	 */
	public final boolean isDocumentMimeType(String mimeType) {
		boolean found = false;
		if (mimeType == null)
			return found;
		else {
			for (String type : documentMimeTypes) {
				if (mimeType.equals(type)) {
					found = true;
					break;
				}
			}
			return found;
		}
	}

	public final boolean isImageExtension(String extension) {
		boolean found = false;
		if (extension == null)
			return found;
		else {
			for (String type : imageExtensions) {
				if (extension.equalsIgnoreCase(type)) {
					found = true;
					break;
				}
			}
			return found;
		}
	}

	/**
	 * Returns false without scanning while the configured types cannot be loaded, so no extension
	 * counts as a song before then.
	 */
	public final boolean isSongExtension(String extension) {
		boolean found = false;
		if (extension == null)
			return found;
		else {
			if(!loadConfiguredTypes())
				return found;
			// Matching ignores case, e.g. a configured "MP3" matches "mp3".
			for (String type : configuredSongTypes) {
				if (extension.equalsIgnoreCase(type)) {
					found = true;
					break;
				}
			}
			return found;
		}
	}

	public final boolean isVideoExtension(String extension) {
		boolean found = false;
		if (extension == null)
			return found;
		else {
			for (String type : videoExtensions) {
				if (extension.equalsIgnoreCase(type)) {
					found = true;
					break;
				}
			}
			return found;
		}
	}

	/**
	 * Uses the same lazy load as isSongExtension, so document extensions also report false until
	 * the configured lists are loaded.
	 */
	public final boolean isDocumentExtension(String extension) {
		boolean found = false;
		if (extension == null)
			return found;
		else {

			if(!loadConfiguredTypes())
				return found;

			for (String type : configuredDocumentTypes) {
				if (extension.equalsIgnoreCase(type)) {
					found = true;
					break;
				}
			}
			return found;
		}
	}

	/**
	 * Evaluate the media type using first the mime type, then the extension.
	 * 
	 * @return The media type string, or null if none
	 */
	public final String getMediaType(String mimeType, String extension) {
		// MIME results always win over the extension: "audio/mp4" with extension "jpg" gives
		// "SONG". With a null or unrecognised MIME type such as "application/octet-stream" and
		// extension "mp4", the song test fails unless mp4 is configured, the image test fails and
		// the video test gives "MOVIE". Because the song check comes first, a configured song
		// extension also listed as image or video is reported as "SONG".
		return isAudioMimeType(mimeType) ? "SONG" : isImageMimeType(
				mimeType) ? "PICTURE"
				: isVideoMimeType(mimeType) ? "MOVIE"
						: isDocumentMimeType(mimeType) ? "DOCUMENT"
								: isSongExtension(extension) ? "SONG"
										: isImageExtension(extension) ? "PICTURE"
												: isVideoExtension(extension) ? "MOVIE"
														: isDocumentExtension(extension) ? "DOCUMENT"
																: null; // invalid
																		// media
																		// type
	}

	/**
	 * Built on the first call of getExtensionMimeTypes; keys are lowercase extensions without a
	 * dot.
	 */
	private HashMap<String, String> extensionMimeTypes;
    private boolean extensionMapLoaded = false;

	private void putExtensionMimeType(String extension, String mimetype) {
        extensionMimeTypes.put(extension, mimetype);
	}

    /**
     * Fills the map once and returns the same map afterwards; a later put with an existing key
     * would replace the earlier mapping.
     */
    private HashMap<String,String> getExtensionMimeTypes() {
        if (!extensionMapLoaded) {
            extensionMimeTypes = new HashMap<>();
            putExtensionMimeType("pdf", "application/pdf");
            putExtensionMimeType("rar", "application/rar");
            putExtensionMimeType("rdf", "application/rdf+xml");
            putExtensionMimeType("rss", "application/rss+xml");
            putExtensionMimeType("zip", "application/zip");
            // MS-DOC
            putExtensionMimeType("doc", "application/msword");
            putExtensionMimeType("dot", "application/msword");
            // MS-DOCX
            putExtensionMimeType("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            // MS-DOCX Template
            putExtensionMimeType("dotx", "application/vnd.openxmlformats-officedocument.wordprocessingml.template");
            // MS-EXCEL
            putExtensionMimeType("xls", "application/vnd.ms-excel");
            putExtensionMimeType("xlt", "application/vnd.ms-excel");
            // MS-EXCEL XLSX
            putExtensionMimeType("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            // MS-EXCEL XLSX Template
            putExtensionMimeType("xltx", "application/vnd.openxmlformats-officedocument.spreadsheetml.template");
            // MS-PPT
            putExtensionMimeType("ppt", "application/vnd.ms-powerpoint");
            putExtensionMimeType("pot", "application/vnd.ms-powerpoint");
            putExtensionMimeType("pps", "application/vnd.ms-powerpoint");
            // MS-PPTX
            putExtensionMimeType("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
            putExtensionMimeType("potx", "application/vnd.openxmlformats-officedocument.presentationml.template");
            putExtensionMimeType("ppsx", "application/vnd.openxmlformats-officedocument.presentationml.slideshow");

            putExtensionMimeType("ps", "application/postscript");
            putExtensionMimeType("xhtml", "application/xhtml+xml");
            putExtensionMimeType("xmf", "audio/midi");
            putExtensionMimeType("mxmf", "audio/mobile-xmf");
            putExtensionMimeType("mpga", "audio/mpeg");
            putExtensionMimeType("mpega", "audio/mpeg");
            putExtensionMimeType("mp2", "audio/mpeg");
            putExtensionMimeType("mp3", "audio/mpeg");
            putExtensionMimeType("m4a", "audio/mpeg");
            putExtensionMimeType("wav", "audio/x-wav");
            putExtensionMimeType("bmp", "image/bmp");
            putExtensionMimeType("gif", "image/gif");
            putExtensionMimeType("jpeg", "image/jpeg");
            putExtensionMimeType("jpg", "image/jpeg");
            putExtensionMimeType("jpe", "image/jpeg");
            putExtensionMimeType("png", "image/png");
            putExtensionMimeType("csv", "text/comma-separated-values");
            putExtensionMimeType("css", "text/css");
            putExtensionMimeType("htm", "text/html");
            putExtensionMimeType("html", "text/html");
            putExtensionMimeType("323", "text/h323");
            putExtensionMimeType("uls", "text/iuls");
            putExtensionMimeType("txt", "text/plain");
            putExtensionMimeType("asc", "text/plain");
            putExtensionMimeType("text", "text/plain");
            putExtensionMimeType("diff", "text/plain");
            putExtensionMimeType("po", "text/plain");
            putExtensionMimeType("rtx", "text/richtext");
            putExtensionMimeType("rtf", "text/rtf");
            putExtensionMimeType("phps", "text/text");
            putExtensionMimeType("tsv", "text/tab-separated-values");
            putExtensionMimeType("xml", "text/xml");
            putExtensionMimeType("cls", "text/x-tex");
            putExtensionMimeType("vcs", "text/x-vcalendar");
            putExtensionMimeType("vcf", "text/x-vcard");
            putExtensionMimeType("3g2", "video/3gpp");
            putExtensionMimeType("dv", "video/dv");
            putExtensionMimeType("m4v", "video/m4v");
            putExtensionMimeType("mpeg", "video/mpeg");
            putExtensionMimeType("mpg", "video/mpeg");
            putExtensionMimeType("mpe", "video/mpeg");
            putExtensionMimeType("mp4", "video/mp4");
            putExtensionMimeType("wm", "video/x-ms-wm");
            putExtensionMimeType("wmv", "video/x-ms-wmv");
            putExtensionMimeType("wmx", "video/x-ms-wmx");
            putExtensionMimeType("wvx", "video/x-ms-wvx");
            putExtensionMimeType("avi", "video/x-msvideo");

            putExtensionMimeType("wpd", "application/wordperfect");
            putExtensionMimeType("wps", "application/vnd.ms-works");
            putExtensionMimeType("wpt", "application/octet-stream");

            // Set only after every entry is added, so the fill runs once per instance.
            extensionMapLoaded = true;
        }
		return extensionMimeTypes;
	}

	/**
	 * Exact, case-sensitive key lookup: "docx" gives the Word OOXML type, while "DOCX", ".docx" or
	 * null give null.
	 */
	public final String getMimeTypeForExtension(String extension) {
        return (!getExtensionMimeTypes().containsKey(extension))
                ? null
                : getExtensionMimeTypes().get(extension);
	}
}
