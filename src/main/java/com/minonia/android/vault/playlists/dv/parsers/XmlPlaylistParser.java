/*
 * Reads playlist XML from the inherited stream with an Android pull parser and builds either one
 * playlist with its elements or a list of playlist definitions. Each parse method walks events in
 * a single loop: an item object opens on its start tag, child tags fill it through nextText, and
 * on its end tag the item receives the per-item lists and maps collected so far, which are then
 * replaced by fresh ones. Repository paths of the form repo:/path become file URLs by formatting
 * the configured file URL with the current user id, the repo and the URL-encoded path. Both
 * methods close the stream in a finally block, so an instance serves one parse.
 */
package com.minonia.android.vault.playlists.dv.parsers;

import android.util.Xml;

import com.minonia.android.vault.playlists.dv.Configuration;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinition;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitions;
import com.minonia.android.vault.playlists.dv.api.PlaylistElement;
import com.minonia.android.vault.playlists.dv.api.PlaylistNode;
import com.minonia.android.vault.playlists.dv.util.StringUtils;
import com.minonia.android.vault.playlists.dv.util.UrlUtils;
import com.minonia.auth.AuthenticationManager;
import com.minonia.containers.Link;
import com.minonia.containers.Path;
import com.minonia.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parse playlist content
 * 
 */
public class XmlPlaylistParser extends BaseParser {

	/**
	 * Supplies the link-parsing switch, the thumbnail width and height, and the file URL format
	 * used to resolve repository paths.
	 */
	private final Configuration configuration;

	private final StringUtils stringUtils;

	private final UrlUtils urlUtils;

	/**
	 * Queried for the user id each time a repositoryPath is resolved, not once per parse.
	 */
	private final AuthenticationManager authenticationManager;

	/**
	 * This and the next two ids are copied onto every PlaylistElement built by parsePlaylistNode;
	 * parsePlaylistDefinitions does not use them.
	 */
	private final String accountId;
	
	private final String deviceId;
	
	private final String sessionId;

	public XmlPlaylistParser(Log log, Configuration configuration, StringUtils stringUtils, UrlUtils urlUtils,
			AuthenticationManager authenticationManager, InputStream input,
            String accountId, String deviceId, String sessionId) {
		// The stream is kept by the base class and closed by whichever parse method runs.
		super(log, input);
		this.configuration = configuration;
		this.stringUtils = stringUtils;
		this.urlUtils = urlUtils;
		this.authenticationManager = authenticationManager;
		this.accountId = accountId;
		this.deviceId = deviceId;
		this.sessionId = sessionId;
	}

	/**
	 * Parse playlist content
	 * 
	 * @return a playlist node
	 * @throws XmlPullParserException
	 *             XML parsing exception
	 * @throws IOException
	 *             exception reading the input
	 */
	public final PlaylistNode parsePlaylistNode() throws IOException, XmlPullParserException {
		PlaylistNode playlistNode = new PlaylistNode();
		List<Link> playlistLinks = new ArrayList<Link>();
		// Created at START_DOCUMENT, the parser's first event, so it exists before any element is
		// added.
		List<PlaylistElement> playlistElements = null;
		// Never reset to null once set, so top-level links are only collected before the first
		// playlistElement start tag.
		PlaylistElement playlistElement = null;
		// Links of the current element; handed to it at its end tag and then replaced.
		List<Link> imageLinks = new ArrayList<Link>();
		XmlPullParser parser = Xml.newPullParser();
		// Extras from fileAttribute names that have no dedicated setter; a repeated name keeps its
		// last value.
		Map<String, String> systemAttributes = new HashMap<String, String>();
		try {
		// A null encoding lets the parser detect the encoding from the document.
		parser.setInput(input, null);
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				playlistElements = new ArrayList<PlaylistElement>();
				break;
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if (playlistElement == null && "link".equalsIgnoreCase(name)) {
					// Links are skipped entirely when link parsing is disabled
					if (!configuration.isLinkParsingDisabled()) {
						String type = parser.getAttributeValue(null, "type");
						String rel = parser.getAttributeValue(null, "rel");
						String url = parser.getAttributeValue(null, "href");
						// Either attribute may be absent, in which case the Link receives null for
						// it.
						String linkWidth = parser.getAttributeValue("http://alternate.bridato.com/ns/1.0", "width");
						if (url == null) {
							// We need to read the inner-xml for this link
							// element
							// <link type="application/rdf+xml"
							// rel="alternate">http://...</link>
							url = parser.nextText();
						}
						playlistLinks.add(new Link(url, rel, type, linkWidth));
					}
				}
				// Playlist Element start
				if ("playlist".equalsIgnoreCase(name)) {
					// If totalCount is present but not numeric, the catch below stores zero.
					String totalCount = parser.getAttributeValue(null, "totalCount");
					try {
						playlistNode.setTotalCount(stringUtils.parseInt(totalCount));
					} catch (NumberFormatException e) {
						// Fall back to zero
						playlistNode.setTotalCount(0);
					}
				}
				if ("playlistElement".equalsIgnoreCase(name)) {
					playlistElement = new PlaylistElement();
					playlistElement.setAccountId(this.accountId);
					playlistElement.setDeviceId(this.deviceId);
					playlistElement.setSessionId(this.sessionId);
					// The break skips the property block, since the start tag itself carries no
					// element property.
					break;
				}
				// Process properties for individual playlist elements
				if (playlistElement != null) {
					if ("link".equalsIgnoreCase(name)) {
						// Links are skipped entirely when link parsing is disabled
						if (!configuration.isLinkParsingDisabled()) {
							// A JPEG link whose width and height equal the configured thumbnail
							// size becomes the thumbnail id instead of a link; every other link
							// with non-empty text is added to imageLinks.
							String imageMimeType = parser.getAttributeValue("http://alternate.bridato.com/ns/1.0",
									"mimeType");
							String rel = parser.getAttributeValue(null, "rel");
							String url = "";
							String width = parser
									.getAttributeValue("http://alternate.bridato.com/ns/1.0", "width");
							if ((imageMimeType != null) && ("image/jpeg".equalsIgnoreCase(imageMimeType))) {
								String height = parser.getAttributeValue("http://alternate.bridato.com/ns/1.0",
										"height");
								// Sizes are compared as strings, so with a configured width of 160
								// only "160" matches, not "160.0" or " 160".
								if ((width != null) && (height != null)
										&& (width.equals(Integer.toString(configuration.getThumbnailWidth())))
										&& (height.equals(Integer.toString(configuration.getThumbnailHeight())))) {
									String path = parser.nextText();
									if (path.startsWith("cid:")) {
										// For text "cid:abc" the thumbnail is set to "abc"; text
										// without that prefix is read and dropped.
										playlistElement.setThumbnail(path.substring("cid:".length(), path.length()));
									}
								} else {
									url = parser.nextText();
								}
							} else {
								url = parser.nextText();
							}
							// In the thumbnail branch url stays empty, so that link is never
							// added.
							if (url != null && url.length() > 0) {
								imageLinks.add(new Link(url, rel, imageMimeType, width));
							}
						}
					}
					if ("filename".equalsIgnoreCase(name)) {
						playlistElement.setName(parser.nextText());
					}
					if ("mimeType".equalsIgnoreCase(name)) {
						playlistElement.setMimeType(parser.nextText());
					}
					if ("fileAttribute".equalsIgnoreCase(name)) {
						// The three known attribute names, matched ignoring case, go to dedicated
						// setters; any other name is stored in systemAttributes.
						if (parser.getAttributeValue(null, "name").equalsIgnoreCase("contentPermissions")) {
							playlistElement.setContentPermissions(parser.nextText());
						}
						else if (parser.getAttributeValue(null, "name").equalsIgnoreCase("contentPermissionsDetail")) {
							playlistElement.setContentPermissionsDetail(parser.nextText());
						}
						else if (parser.getAttributeValue(null, "name").equalsIgnoreCase("CI_COMPLETE")) {
							playlistElement.setCiComplete(parser.nextText());
						}
						else {
							systemAttributes.put(parser.getAttributeValue(null, "name"), parser.nextText());
						}
					}
					if ("systemAttribute".equalsIgnoreCase(name)) {
						// Find favorite
						if ("Favorite".equalsIgnoreCase(parser.getAttributeValue(null, "name"))) {
							// Boolean.parseBoolean yields true only for "true" in any case; any
							// other text gives false.
							playlistElement.setFavorite(Boolean.parseBoolean(parser.nextText()));
						}
					}
					if ("contentToken".equalsIgnoreCase(name)) {
						playlistElement.setContentToken(parser.nextText());
					}
					if ("uri".equalsIgnoreCase(name)) {
						playlistElement.setUrl(parser.nextText());
					}
					// Parsing repository path
					if ("repositoryPath".equalsIgnoreCase(name)) {
						// Example: "photos:/a/b.jpg" gives pos 6, repo "photos" and path
						// "/a/b.jpg" after the leading slash is added. Without ":/" after the
						// first character, repo stays empty and fullPath is the raw text.
						String repositoryPath = parser.nextText();
						String repo = "";
						String path = "";
						String fullPath = repositoryPath;
						int pos = repositoryPath.indexOf(":/");
						if (pos > 0) {
							repo = repositoryPath.substring(0, pos);
							path = repositoryPath.substring(pos + 2);
							if (!path.startsWith("/") && !path.startsWith("%2F")) {
								path = "/" + path;
							}
							fullPath = String.format(configuration.getFileUrl(),
									authenticationManager.getUserId(), repo, urlUtils.encodeUrl(path));
						}
						// For "photos:/a/b.jpg" the last slash is at 9, past pos + 1 = 7, so
						// shortPath is "/a"; for "photos:/b.jpg" the last slash is at 7 and
						// shortPath stays "/".
						String shortPath = "/";
						int tempPos = repositoryPath.lastIndexOf("/");
						if ((tempPos > 0) && (tempPos > (pos + 1))) {
							shortPath = repositoryPath.substring(pos + 1, tempPos);
						}
						playlistElement.setParentPath(shortPath);
						playlistElement.setRepository(repo);
						playlistElement.setPath(toPath(fullPath));
						// Replace the first element link with the resolved path
						if (imageLinks.size() > 0) {
							Link original = imageLinks.get(0);
							// An empty repositoryPath leaves fullPath empty, so the URL is derived
							// from the original link by rewriting playlist/<word>/content to
							// repository/<repo>/file and the ext user segment to api.
							if (fullPath == null || fullPath.length() <= 0) {
								fullPath = original.getPath().replaceAll("(playlist/\\w+/content)",
										"repository/" + repo + "/file").replace("/dv/ext/user/", "/dv/api/user/");
							}
							imageLinks.set(0, (new Link(fullPath, original.getRel(), original
									.getContentType(), original.getWidth())));
						}
					}
					if ("size".equalsIgnoreCase(name)) {
						// Non-numeric text throws NumberFormatException, which is not caught here
						// and leaves the method after the stream is closed.
						playlistElement.setSize(Long.parseLong(parser.nextText()));
					}
					if ("order".equalsIgnoreCase(name)) {
						playlistElement.setIndex(stringUtils.parseInt(parser.nextText()));
					}
					if ("extension".equalsIgnoreCase(name)) {
						playlistElement.setExtension(parser.nextText());
					}
					if ("title".equalsIgnoreCase(name)) {
						playlistElement.setTitle(parser.nextText());
					}
					if ("artist".equalsIgnoreCase(name)) {
						playlistElement.setArtist(parser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equalsIgnoreCase("playlistElement")) {
					if (playlistElement != null) {
						// With link parsing disabled no links were collected, so the element keeps
						// its own links.
						if (!configuration.isLinkParsingDisabled()) {
							playlistElement.setLinks(imageLinks);
							imageLinks = new ArrayList<Link>();
						}
						// The element takes the map itself, so a new map is needed to keep extras
						// from leaking into the next element.
						playlistElement.setExtras(systemAttributes);
						systemAttributes = new HashMap<String, String>();
						playlistElements.add(playlistElement);
					}
				}
				break;
			}
			eventType = parser.next();
			// Results are attached right after the last event is read, since the loop condition
			// ends iteration before the switch would see END_DOCUMENT.
			if (eventType == XmlPullParser.END_DOCUMENT) {
				if (!configuration.isLinkParsingDisabled()) {
					playlistNode.setLinks(playlistLinks);
				}
				playlistNode.setElements(playlistElements);
			}
		}
		} finally {
			// Runs on success and on any parse or read exception.
			closeStream();
		}
		return playlistNode;
	}

	/**
	 * Parse playlist definitions
	 * 
	 * @return the playlist definitions
	 * @throws XmlPullParserException
	 *             XML parsing exception
	 * @throws IOException
	 *             exception reading the input
	 */
	public final PlaylistDefinitions parsePlaylistDefinitions() throws IOException, XmlPullParserException {
		PlaylistDefinitions playlistDefinitions = new PlaylistDefinitions();
		List<PlaylistDefinition> childElements = null;
		PlaylistDefinition playlistDefinition = null;
		// These four lists run in parallel, with one entry per repositoryPath at the same index.
		// For "music:/x" they get the full URL, repo "music", relative path "x" and raw
		// "music:/x".
		List<Path> validPaths = new ArrayList<Path>();
		List<String> repositoryList = new ArrayList<String>();
		List<String> relativePathList = new ArrayList<String>();
		List<String> rawPathList = new ArrayList<String>();
		Map<String, String> systemAttributes = new HashMap<String, String>();
		XmlPullParser parser = Xml.newPullParser();
		try {
		parser.setInput(input, null);
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				childElements = new ArrayList<PlaylistDefinition>();
				break;
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if ("playlistDefinitions".equalsIgnoreCase(name)) {
					String totalCount = parser.getAttributeValue(null, "totalCount");
					try {
						playlistDefinitions.setTotalCount(stringUtils.parseInt(totalCount));
					} catch (NumberFormatException e) {
						// Fall back to zero
						playlistDefinitions.setTotalCount(0);
					}
				}
				// The break skips the property block for the definition's own start tag.
				if ("playlistDefinition".equalsIgnoreCase(name)) {
					playlistDefinition = new PlaylistDefinition();
					break;
				}
				// Process properties for individual playlist definitions
				if (playlistDefinition != null) {
					if ("uid".equalsIgnoreCase(name)) {
						playlistDefinition.setUid(parser.nextText());
					}
					if ("name".equalsIgnoreCase(name)) {
						playlistDefinition.setTitle(parser.nextText());
					}
					if ("type".equalsIgnoreCase(name)) {
						playlistDefinition.setType(parser.nextText());
					}
					// Parsing repository path
					if ("repositoryPath".equalsIgnoreCase(name)) {
						String repositoryPath = parser.nextText();
						rawPathList.add(repositoryPath);
						String repo = "";
						String path = "";
						String fullPath = repositoryPath;
						int pos = repositoryPath.indexOf(":/");
						if (pos > 0) {
							repo = repositoryPath.substring(0, pos);
							path = repositoryPath.substring(pos + 2);
							// The leading slash is added only for the URL; relativePathList keeps
							// the path as written.
							String encodedPath = !path.startsWith("/") && !path.startsWith("%2F") ? "/" + path : path;
							fullPath = String.format(configuration.getFileUrl(),
									authenticationManager.getUserId(), repo, urlUtils.encodeUrl(encodedPath));
						}
						repositoryList.add(repo);
						validPaths.add(toPath(fullPath));
						relativePathList.add(path);
					}
					if ("email".equalsIgnoreCase(name)) {
						playlistDefinition.setEmail(parser.nextText());
					}
					if ("creationDate".equalsIgnoreCase(name)) {
						try {
							// A creation date that does not parse is replaced by the current time.
							playlistDefinition.setDate(stringUtils.parseDate(parser.nextText()));
						} catch (ParseException e) {
							// Set to current date if error
							playlistDefinition.setDate(new Date());
						}
					}
					if ("validPathCount".equalsIgnoreCase(name)) {
						playlistDefinition.setCountText(parser.nextText());
					}
					if ("systemAttribute".equalsIgnoreCase(name)) {
						// Unlike the element parser, every systemAttribute name goes into the
						// extras map.
						systemAttributes.put(parser.getAttributeValue(null, "name"), parser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("playlistDefinition".equalsIgnoreCase(parser.getName())) {
					if (playlistDefinition != null) {
						// Each list is handed over and then replaced, so consecutive definitions
						// do not share collections.
						playlistDefinition.setExtras(systemAttributes);
						systemAttributes = new HashMap<String, String>();
						playlistDefinition.setPaths(validPaths);
						playlistDefinition.setRepositories(repositoryList);
						playlistDefinition.setRelativePaths(relativePathList);
						playlistDefinition.setRawPaths(rawPathList);
						validPaths = new ArrayList<Path>();
						repositoryList = new ArrayList<String>();
						relativePathList = new ArrayList<String>();
						rawPathList = new ArrayList<String>();
						childElements.add(playlistDefinition);
					}
				}
				break;
			}
			eventType = parser.next();
			if (eventType == XmlPullParser.END_DOCUMENT) {
				// Attached only when the document ends; an exception before that leaves
				// definitions unset.
				playlistDefinitions.setDefinitions(childElements);
			}
		}
		} finally {
			closeStream();
		}
		return playlistDefinitions;
	}
}
