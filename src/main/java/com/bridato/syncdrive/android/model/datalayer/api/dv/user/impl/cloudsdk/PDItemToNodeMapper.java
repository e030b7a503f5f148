/*
 * Converts cloud SDK file items into FileNode objects and gathers the items of a paginated
 * listing. toFileNode copies identity, size and parent path, turns each alternate content into a
 * Link, and maps recognised system attributes. It then works out a MIME type from the first
 * non-empty path's extension. collectItems copies the current page's items into a list and closes
 * that page's item container. When more pages remain, it asks for the next page with a
 * CollectItemsCallback that holds the same list.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.cloudsdk;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;
import com.minonia.cloudsdk.api.pdstorage.media.EPDSystemAttributesKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDAlternateContent;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileItem;
import com.minonia.containers.Link;
import com.minonia.containers.Path;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PDItemToNodeMapper {

    public static FileNode toFileNode(IPDFileItem pdFileItem) {
        if (pdFileItem == null) {
            return null;
        }

        FileNode fileNode = new FileNode();

        fileNode.setRepository(pdFileItem.getRepositoryKey().getName());
        fileNode.setContentToken(pdFileItem.getContentToken());
        fileNode.setChecksum(pdFileItem.getChecksum());
        fileNode.setSize(pdFileItem.getSize());
        // The name is the text after the key path's last '/': "/a/b/photo.jpg" gives "photo.jpg",
        // and a path with no slash is used whole, since lastIndexOf returns -1.
        fileNode.setName(pdFileItem.getKey().getPath().substring(pdFileItem.getKey().getPath().lastIndexOf('/') + 1));

        fileNode.setParentPath(new Path(pdFileItem.getParentPath()));

        if (pdFileItem.getAlternateContents() != null) {
            List<IPDAlternateContent> alternateContents = pdFileItem.getAlternateContents();
            List<Link> links = new ArrayList<>(alternateContents.size());
            for (IPDAlternateContent ac : alternateContents) {
                if (ac != null) {
                    // The URL fills both of the first two Link arguments, and width and height are
                    // turned into strings.
                    Link link = new Link(ac.getUrl(), ac.getUrl(), ac.getMimeType(),
                            String.valueOf(ac.getWidth()), String.valueOf(ac.getHeight()));
                    links.add(link);
                }
            }
            fileNode.setLinks(links);
        }
        if (pdFileItem.getClientAttributes() != null) {
            // client attributes are not mapped onto the node
            for (Map.Entry<String, String> entry : pdFileItem.getClientAttributes().entrySet()) {
                entry.getKey().hashCode();
            }
        }
        if (pdFileItem.getSystemAttributes() != null) {
            for (Map.Entry<EPDSystemAttributesKey, Object> entry : pdFileItem.getSystemAttributes().entrySet()) {
                // A null value becomes the string "null", which the string-valued setters below
                // store as it is.
                String value = String.valueOf(entry.getValue());
                switch (entry.getKey()) {
                    case FAVORITE:
                        try {
                            // parseBoolean gives true only for "true" in any case, so any other
                            // value, "null" included, means not a favourite.
                            boolean favorite = Boolean.parseBoolean(value);
                            fileNode.setFavorite(favorite);
                        } catch (Exception e) {
                            fileNode.setFavorite(false);
                        }
                        break;
                    case HEIGHT:
                        fileNode.setHeight(value);
                        break;
                    case WIDTH:
                        fileNode.setWidth(value);
                        break;
                    case CREATION_DATE:
                        try {
                            // A Date value is used directly; any other value must be epoch
                            // milliseconds as text, and anything non-numeric clears the date.
                            if (entry.getValue() instanceof Date) {
                                fileNode.setCaptureDate((Date) entry.getValue());
                            } else {
                                long creationDate = Long.parseLong(value);
                                fileNode.setCaptureDate(new Date(creationDate));
                            }
                        } catch (NumberFormatException e) {
                            fileNode.setCaptureDate(null);
                        }
                        break;
                    case TIMELINE_DATE:
                        try {
                            // Unlike CREATION_DATE, only numeric text is accepted here; a Date
                            // value is turned into its text form, fails to parse and gives null.
                            long timelineDate = Long.parseLong(value);
                            fileNode.setTimelineDate(new Date(timelineDate));
                        } catch (NumberFormatException e) {
                            fileNode.setTimelineDate(null);
                        }
                        break;
                    case DURATION:
                        fileNode.setDuration(value);
                        break;
                    case ALBUM:
                        fileNode.setAlbum(value);
                        break;
                    case ARTIST:
                        fileNode.setArtist(value);
                        break;
                    case TITLE:
                        fileNode.setTitle(value);
                        break;
                    case GENRE:
                        fileNode.setGenre(value);
                        break;
                    case TRACK:
                        fileNode.setTrack(value);
                }
            }
        }

        String fileExtension = null;

        // The extension comes from the first non-empty path of local, remote and key, lowercased
        // before lookup.
        if (!TextUtils.isEmpty(pdFileItem.getLocalPath())) {
            fileExtension = MimeTypeMap.getFileExtensionFromUrl(pdFileItem.getLocalPath().toLowerCase());
        } else if (!TextUtils.isEmpty(pdFileItem.getRemotePath())) {
            fileExtension = MimeTypeMap.getFileExtensionFromUrl(pdFileItem.getRemotePath().toLowerCase());
        } else if (pdFileItem.getKey() != null && !TextUtils.isEmpty(pdFileItem.getKey().getPath())) {
            fileExtension = MimeTypeMap.getFileExtensionFromUrl(pdFileItem.getKey().getPath().toLowerCase());
        }


        String type = null;

        if (!TextUtils.isEmpty(fileExtension)) {
            // The item's own MIME type is used when no extension was found or the extension has
            // no known MIME type.
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        // Only the concrete PDFileItem class carries its own MIME type; other IPDFileItem types
        // end up with null here.
        if (type == null && pdFileItem instanceof PDFileItem) {
            type = ((PDFileItem) pdFileItem).getMimeType();
        }

        fileNode.setMimeType(type);
        return fileNode;
    }

    /**
     * The page count is read first, and the current page index is compared with it afterwards to
     * decide whether another page is requested.
     */
    protected final List<IPDItem> collectItems(IPaginatedList paginatedList) {
        IPage currentPage;
        int pageCount = paginatedList.getNumberOfPages();

        currentPage = paginatedList.getCurrentPage();

        List<IPDItem> result = new ArrayList<>();

        // Items are copied by index before the container is closed below, so the list holds the
        // items themselves and not a view of the closed container.
        if (currentPage.getItems() != null) {
            for (int i = 0, count = currentPage.getItems().getCount(); i < count; i++) {
                result.add(currentPage.getItems().getItem(i));
            }
        }

        if (paginatedList != null && paginatedList.getCurrentPage() != null) {
            if (paginatedList.getCurrentPage().getItems() != null) {
                try {
                    paginatedList.getCurrentPage().getItems().close();
                } catch (Exception ignore) {
                }
            }
        }

        int currentIndex = currentPage.getIndex();
        // Page indexes start at 0: with 3 pages, indexes 0 and 1 request a next page and index 2
        // does not. The list returned here is the same one given to CollectItemsCallback.
        if (currentIndex < pageCount - 1) {
            paginatedList.nextPage(new CollectItemsCallback(this, result));
        }

        return result;
    }
}
