/*
 * Builds the share items from parsed org.json objects by writing their protected fields directly,
 * which sharing a package allows. readShare is the entry point: it reads members inline, each
 * summary group's sample through readResources, then the share's own resources and links. Absent
 * arrays give empty lists, and absent scalars take org.json's opt defaults of an empty string, 0
 * or false, unless a null default is passed.
 */
package com.minonia.cloudshare.containers;

import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.cloudshare.api.dto.Link;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads the cloud share service's JSON (a share, its members and resources) into the items.
 */
public final class ShareItemReader {
    private ShareItemReader() {
    }

    public static ShareDescriptionItem readShare(JSONObject json) {
        ShareDescriptionItem share = new ShareDescriptionItem();
        share.setContentToken(json.optString("uid"));
        share.owner = CsDtoBuilder.readUser(json.optJSONObject("owner"));
        share.sharer = CsDtoBuilder.readUser(json.optJSONObject("sharer"));
        share.visibility = json.optString("visibility");
        // creationDate is taken as epoch milliseconds; a missing value gives 0, the epoch itself.
        share.setCreationDate(new Date(json.optLong("creationDate")));
        share.viewedSinceShareLastModified = json.optBoolean("viewed");
        share.totalResourceCount = json.optInt("totalResourceCount");
        share.members = new ArrayList<ShareMemberDescriptionItem>();
        JSONArray members = json.optJSONArray("members");
        // The null check sits in the loop condition, so a missing array leaves an empty list.
        for (int i = 0; members != null && i < members.length(); i++) {
            JSONObject m = members.optJSONObject(i);
            ShareMemberDescriptionItem member = new ShareMemberDescriptionItem();
            // A null default keeps absent member fields null, unlike the share-level strings; the
            // JSON's msisdn becomes phoneNumber.
            member.uid = m.optString("uid", null);
            member.email = m.optString("email", null);
            member.phoneNumber = m.optString("msisdn", null);
            member.setContentToken(member.uid);
            share.members.add(member);
        }
        share.resourceSummaryGroups = new ArrayList<com.minonia.cloudshare.api.dto.ResourceSummaryGroup>();
        JSONArray groups = json.optJSONArray("resourceSummaryGroups");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject g = groups.optJSONObject(i);
            JSONObject sample = g.optJSONObject("sample");
            share.resourceSummaryGroups.add(CsDtoBuilder.readSummaryGroup(g,
                    sample == null ? null : readResources(new JSONArray().put(sample), share.getContentToken()).get(0)));
        }
        share.resourceSummaryGroupCount = share.resourceSummaryGroups.size();
        share.resources = readResources(json.optJSONArray("resources"), json.optString("uid"));
        share.links = readLinks(json.optJSONArray("links"));
        return share;
    }

    /** The resources of the share with the given uid; each carries that uid (a report about it names the share). */
    public static List<ShareResourceDescriptionItem> readResources(JSONArray resources, String shareUid) {
        List<ShareResourceDescriptionItem> list = new ArrayList<ShareResourceDescriptionItem>();
        for (int i = 0; resources != null && i < resources.length(); i++) {
            ShareResourceDescriptionItem resource = readResource(resources.optJSONObject(i));
            // Overwrites the uid readResource copied from resourceId: a resource "r1" in share
            // "s9" ends with resourceId "r1" and uid "s9".
            resource.uid = shareUid;
            list.add(resource);
        }
        return list;
    }

    /** The links given ({rel, href, type}); none gives an empty list. */
    public static List<Link> readLinks(JSONArray links) {
        List<Link> list = new ArrayList<Link>();
        for (int i = 0; links != null && i < links.length(); i++) {
            JSONObject l = links.optJSONObject(i);
            // href and rel default to an empty string and type to null; the null width makes every
            // link read here 0 wide.
            list.add(new Link(l.optString("href"), l.optString("rel"), l.optString("type", null), null));
        }
        return list;
    }

    public static ShareResourceDescriptionItem readResource(JSONObject json) {
        if (json == null) {
            return null;
        }
        ShareResourceDescriptionItem resource = new ShareResourceDescriptionItem();
        resource.resourceId = json.optString("resourceId");
        // The uid starts as the resource's own id; readResources replaces it with the share uid.
        resource.uid = resource.resourceId;
        resource.name = json.optString("name");
        resource.type = json.optString("type");
        resource.subType = json.optString("subType");
        resource.location = json.optString("location");
        resource.size = json.optInt("size");
        resource.links = readLinks(json.optJSONArray("links"));
        return resource;
    }
}
