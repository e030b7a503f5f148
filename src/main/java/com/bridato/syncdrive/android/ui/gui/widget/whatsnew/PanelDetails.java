package com.bridato.syncdrive.android.ui.gui.widget.whatsnew;

/**
 * One "what's new" panel as the XML resource describes it: its texts, its media (an image or a
 * video, named by resource), for which installs it shows, the key it replaces, the version it
 * belongs to and the lowest SDK level it needs.
 */
public class PanelDetails {

    private final String title;
    private final String description;
    private final String mediaType;
    private final String mediaResource;
    private final String posterImage;
    private final String configuration;
    private final String replaceKey;
    private final String version;
    private final int minSdkVersion;

    public PanelDetails(String title, String description, String mediaType, String mediaResource,
            String posterImage, String configuration, String replaceKey, String version, int minSdkVersion) {
        this.title = title;
        this.description = description;
        this.mediaType = mediaType;
        this.mediaResource = mediaResource;
        this.posterImage = posterImage;
        this.configuration = configuration;
        this.replaceKey = replaceKey;
        this.version = version;
        this.minSdkVersion = minSdkVersion;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }

    public final String getMediaType() {
        return mediaType;
    }

    public final String getMediaResource() {
        return mediaResource;
    }

    public final String getPosterImage() {
        return posterImage;
    }

    public final String getConfiguration() {
        return configuration;
    }

    public final String getReplaceKey() {
        return replaceKey;
    }

    public final String getVersion() {
        return version;
    }

    public final int getMinSdkVersion() {
        return minSdkVersion;
    }
}
