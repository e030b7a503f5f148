/*
 * Mutable holder that a parser fills with setters, one value at a time, plus addLink for each
 * link. Fields start null, or 0 for count, until they are set. Only the links list is created up
 * front and is never replaced.
 */
package com.minonia.android.vault.sync.dv.resp;

import com.minonia.containers.Link;

import java.util.ArrayList;
import java.util.List;

/**
 * One value of a summarized field (an album, an artist, a month) with the count of its files, the
 * links of a sample item and the sharing permissions of the group.
 */
public class SummaryResult {

    private String value;
    private int count;
    private String artist;
    private String contentToken;
    private String contentPermissions;
    private String contentPermissionsDetail;
    private Link preferredLink;
    /**
     * Final and never swapped: getLinks returns this same list, so callers see later addLink
     * calls, and changes made through the returned list show up here.
     */
    private final List<Link> links = new ArrayList<Link>();

    /**
     * Holds the summarized field's value for this group, as set by the parser.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getContentToken() {
        return contentToken;
    }

    public void setContentToken(String contentToken) {
        this.contentToken = contentToken;
    }

    public String getContentPermissions() {
        return contentPermissions;
    }

    public void setContentPermissions(String contentPermissions) {
        this.contentPermissions = contentPermissions;
    }

    public String getContentPermissionsDetail() {
        return contentPermissionsDetail;
    }

    public void setContentPermissionsDetail(String contentPermissionsDetail) {
        this.contentPermissionsDetail = contentPermissionsDetail;
    }

    /**
     * Kept apart from links; addLink does not set it.
     */
    public Link getPreferredLink() {
        return preferredLink;
    }

    public void setPreferredLink(Link preferredLink) {
        this.preferredLink = preferredLink;
    }

    public List<Link> getLinks() {
        return links;
    }

    public void addLink(Link link) {
        links.add(link);
    }
}
