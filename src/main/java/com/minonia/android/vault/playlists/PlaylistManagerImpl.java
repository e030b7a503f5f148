/*
 * Client for a playlist HTTP service that creates playlists, adds items to them, updates, lists,
 * reads and deletes them. Each public call makes sure the user is logged in. It then runs a loop
 * of at most two attempts that builds the URL from a Configuration format string and the user id,
 * sets the Accept header, sends the request and, on 401 or 403, refreshes the credentials and
 * tries again. Write calls send an XML playlistDefinition body whose name and repository paths are
 * escaped. Read calls hand the response stream to XmlPlaylistParser. If both attempts get 401 or
 * 403, write calls return without an exception and fetch calls return null.
 */
package com.minonia.android.vault.playlists;

import com.minonia.android.transport.TransportException;
import com.minonia.android.transport.http.HttpRequest;
import com.minonia.android.transport.http.HttpRequestData;
import com.minonia.android.transport.http.HttpResponseData;
import com.minonia.android.vault.playlists.dv.Configuration;
import com.minonia.android.vault.playlists.dv.Constants;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitionParameters;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitions;
import com.minonia.android.vault.playlists.dv.api.PlaylistElement;
import com.minonia.android.vault.playlists.dv.api.PlaylistNode;
import com.minonia.android.vault.playlists.dv.parsers.XmlPlaylistParser;
import com.minonia.android.vault.playlists.dv.util.StringUtils;
import com.minonia.android.vault.playlists.dv.util.UrlUtils;
import com.minonia.auth.AuthenticationManager;
import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.ShareModelException;
import com.minonia.containers.SortInfo;
import com.minonia.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParserException;

@Singleton
public class PlaylistManagerImpl implements PlaylistManager, Constants {

	/**
	 * All collaborators are injected once and held as final fields, and every call on the
	 * singleton shares them.
	 */
	private final Configuration configuration;
	private final AuthenticationManager authenticationManager;
	private final Log log;
	private final StringUtils stringUtils;
	private final UrlUtils urlUtils;
	private final HttpRequest httpRequest;
	private final ShareManager shareManager;

	@Inject
	public PlaylistManagerImpl(final Configuration configuration, final AuthenticationManager authenticationManager, final Log log,
			final StringUtils stringUtils, final UrlUtils urlUtils, final HttpRequest httpRequest, final ShareManager shareManager) {
		this.configuration = configuration;
		this.authenticationManager = authenticationManager;
		this.log = log;
		this.stringUtils = stringUtils;
		this.urlUtils = urlUtils;
		this.httpRequest = httpRequest;
		this.shareManager = shareManager;
	}

	/**
	 * This overload and the array one below are argument guards for addItemsToPlaylist and
	 * updatePlaylist.
	 */
	private static boolean isNullOrEmpty(final String arg) {
		return arg == null || arg.length() == 0;
	}

	private static boolean isNullOrEmpty(final String[] arg) {
		return arg == null || arg.length == 0;
	}

	/**
	 * Escapes the characters that element text may not hold as they are; null is returned as null.
	 */
	private static String escapeXml(final String value) {
		if (value == null) {
			return null;
		}
		// The ampersand is replaced first so the ampersands added by &lt; and &gt; are not escaped
		// again: "a<b&c" becomes "a&lt;b&amp;c". Quotes and apostrophes are left as they are,
		// which is enough for element text.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public final void createPlaylist(
			final String playlistName,
			final String playlistType,
			final String type
	) throws PlaylistException {
		// Login is ensured once, before the loop. Later attempts rely on refreshAuthentication
		// instead.
		authenticationManager.ensureLoggedIn();
		// Two attempts at most. A 401 or 403 on the second attempt also refreshes, and then the
		// loop ends and the method returns normally.
		for (int i = 0; i < 2; i++) {
			// The URL and the token header are read again on each attempt, so a retry picks up
			// whatever refreshAuthentication changed.
			final String serverBaseAddress = String.format(configuration.getPlaylistsUrl(),
					this.authenticationManager.getUserId());
			String url;
			// Joins the base and the type with exactly one slash: ".../u1/" + "music" and ".../u1"
			// + "music" both give ".../u1/music". An empty formatted base throws
			// StringIndexOutOfBoundsException here.
			if (serverBaseAddress.charAt(serverBaseAddress.length() - 1) == '/') {
				url = serverBaseAddress + playlistType;
			} else {
				url = serverBaseAddress + "/" + playlistType;
			}
			final HttpRequestData request = new HttpRequestData(url);
			request.setHeader("Accept", "application/vnd.bridato.dv-1.11+xml");
			request.setHeader("x-bridato-nwb", this.authenticationManager.getAuthorizationToken());

			request.setHeader("content-type", "application/vnd.bridato.dv-1.0+xml");

			final StringBuilder body = new StringBuilder();
			// The name is escaped and then trimmed. The type value is appended exactly as given.
			body.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><playlistDefinition ").append("xmlns=\"http://playlist.dv.bridato.com/ns/1.0\" ").append("xmlns:a=\"http://alternate.bridato.com/ns/1.0\">").append("<name>")
					.append(this.stringUtils.trimToEmpty(escapeXml(playlistName))).append("</name>").append("<type>").append(type).append("</type>").append("</playlistDefinition>");

			request.setBody(body.toString());

			try {

				final HttpResponseData response = this.httpRequest.post(request);

				if ((response.getStatusCode() == 403)
						|| (response.getStatusCode() == 401)) {
					this.authenticationManager.refreshAuthentication();
					continue;
				}

				final int code = response.getStatusCode();

				// Only 200 counts as success here. Any other code is thrown with that numeric code
				// and no message.
				if (code != 200) {
					throw new PlaylistException(code, null, null);
				}

			} catch (final IOException e) {
				// Network failures become a PlaylistException coded "err_io" that keeps the cause.
				throw new PlaylistException("err_io", e.getMessage(), e);
			} catch (final TransportException e) {
				throw new PlaylistException(e.getCode(), e.getMessage(), e.getException());
			}
			// Reached only after a 200; the call ends here.
			return;
		}
	}

	@Override
    public final void addItemsToPlaylist(
            final String playlistName,
            final String playlistType,
            final String type,
            final String[] repositoryPaths
    ) throws PlaylistException {
        // A null or empty path array is rejected before any login or network work.
        if (isNullOrEmpty(repositoryPaths)) {
            throw new PlaylistException("err_illegalargument", null, null);
        }

        authenticationManager.ensureLoggedIn();
        for (int i = 0; i < 2; i++) {
            final String serverBaseAddress = String.format(configuration.getPlaylistsUrl(),
                    this.authenticationManager.getUserId());
            String url;
            if (serverBaseAddress.charAt(serverBaseAddress.length() - 1) == '/') {
                url = serverBaseAddress + playlistType;
            } else {
                url = serverBaseAddress + "/" + playlistType;
            }
            final HttpRequestData request = new HttpRequestData(url);
            request.setHeader("Accept", "application/vnd.bridato.dv-1.11+xml");
            request.setHeader("x-bridato-nwb", this.authenticationManager.getAuthorizationToken());

            request.setHeader("content-type", "application/vnd.bridato.dv-1.0+xml");

            final StringBuilder body = new StringBuilder();
            body.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><playlistDefinition ").append("xmlns=\"http://playlist.dv.bridato.com/ns/1.0\" ").append("xmlns:a=\"http://alternate.bridato.com/ns/1.0\">");
            body.append("<name>").append(this.stringUtils.trimToEmpty(escapeXml(playlistName))).append("</name>");
            body.append("<type>").append(type).append("</type>");
            // Adds one repositoryPath element per path, in array order, after name and type.
            this.appendRepositoryPaths(repositoryPaths, body);
            body.append("</playlistDefinition>");

            request.setBody(body.toString());

            try {

                final HttpResponseData response = this.httpRequest.post(request);

                if ((response.getStatusCode() == 403)
                        || (response.getStatusCode() == 401)) {
                    this.authenticationManager.refreshAuthentication();
                    continue;
                }

                final int code = response.getStatusCode();

                if (code != 200) {
                    throw new PlaylistException(code, null, null);
                }

            } catch (final IOException e) {
                throw new PlaylistException("err_io", e.getMessage(), e);
            } catch (final TransportException e) {
                throw new PlaylistException(e.getCode(), e.getMessage(), e.getException());
            }
            return;
        }
    }

	@Override
	public final PlaylistNode fetchNode(final PlaylistDefinitionParameters parameters,
			final boolean isExpired) throws PlaylistException {
		PlaylistNode result;

		// Login
		String token = null;
		// Share items authenticate with a share token for the share UID, asked for first with the
		// false flag. Other items use the session login.
		if (parameters.isShareItem()) {
			try {
				token = shareManager.getShareToken(parameters.getShareUid(), false);
			} catch (ShareModelException e) {
				throw new PlaylistException(e.getCode(), e.getMessage(),
						e.getException());
			}
		} else {
			authenticationManager.ensureLoggedIn();
		}

		// Request
		for (int i = 0; i < 2; i++) {
			HttpRequestData request = null;
			if (parameters.isShareItem()) {
				// Share item
				final String shareVaultPath = String.format("%s%s%s",
						parameters.getServer(), configuration.getPlaylistDefinitionsPath(), "list");
				request = new HttpRequestData(shareVaultPath);

				// Set uri param
				if (parameters.getShareLocation() == null) {
					throw new PlaylistException("err_url",
							"ShareLocation is null", null);
				}
				// The share location is decoded and its slashes turned into %2F, so "a%2Fb"
				// becomes "a/b" and then "a%2Fb" again as one query value.
				request.addQueryParameter("uri", urlUtils.decodeUrl(
						parameters.getShareLocation()).replaceAll("/", "%2F"));
			} else {
				// non-share
				final String shareVaultPath = String.format(
						configuration.getPlaylistDefinitionListUrl(), this.authenticationManager.getUserId(), parameters.getSpecificPlaylistUID());
				request = new HttpRequestData(shareVaultPath);
			}

			if (parameters.isShareItem()) {
				// Only share requests carry the share token, set as the request's auth token.
				request.setAuthToken(token);
			}
			request.setHeader("Accept", "application/vnd.bridato.dv-1.11+xml");

			// Count and start are sent only when positive. Both must be non-null because intValue
			// is called on them.
			if (parameters.getCount().intValue() > 0) {
				request.addParameter("count", parameters.getCount());
			}

			if (parameters.getStart().intValue() > 0) {
				request.addParameter("start", parameters.getStart());
			}

			final SortInfo sort = parameters.getSort();
			if ((sort != null) && (sort.getField() != null)) {
				String sortParam;

				String field = sort.getField();
				// A field with no comma, or one only at index 0, gives a single pair such as
				// "name+asc". "name,date" with "asc,desc" gives "name+asc,date+desc". The sort
				// types need at least as many entries as the fields, or an
				// ArrayIndexOutOfBoundsException follows.
				if (field.indexOf(",") <= 0) {
					sortParam = sort.getField() + "+" + sort.getSortType();
				} else {
					final String[] fieldArray = field.split(",");
					final String[] sortTypeArray = sort.getSortType().split(",");
					int counter = 0;
					final StringBuilder fieldTypes = new StringBuilder();
					for (final String fieldName : fieldArray) {
						fieldTypes.append(fieldName).append("+").append(sortTypeArray[counter]).append(",");
						counter++;
					}
					sortParam = fieldTypes.toString();
					// Removes the trailing comma left by the loop.
					sortParam = sortParam.substring(0, sortParam.lastIndexOf(","));

				}

				request.addQueryParameter("sort", sortParam);
			}

			// Cancellation is checked before sending and again after a response arrives, so a
			// cancelled call neither sends nor parses.
			if (parameters.isCancelled()) {
				throw new PlaylistException("err_callback_cancelled", null, null);
			}

			HttpResponseData response = null;
			try {
				response = this.httpRequest.get(request);

				if ((response.getStatusCode() == 403)
						|| (response.getStatusCode() == 401)) {

					// On 401 or 403 a share item forces a fresh share token with the true flag.
					// Other items refresh the session.
					if (parameters.isShareItem()) {
						try {
							token = shareManager.getShareToken(parameters.getShareUid(), true);
						} catch (ShareModelException e) {
							throw new PlaylistException(e.getCode(), e.getMessage(), e.getException());
						}
					} else {
						this.authenticationManager.refreshAuthentication();
					}

					continue;
				}

				if (parameters.isCancelled()) {
					throw new PlaylistException("err_callback_cancelled", null, null);
				}

				final int code = response.getStatusCode();

				if (code != 200) {
					// Unlike the write calls, this failure also carries the server's response
					// message.
					throw new PlaylistException(code, response.getResponseMessage(), null);
				}

				final InputStream inStream = response.getInputStream();
				// The share UID, server and DV server go to the parser's alternate, bwconnect and
				// baseUrl parameters by position.
				result = createParser(inStream, parameters.getShareUid(), parameters.getServer(), parameters.getDvServer()).parsePlaylistNode();
				// Stamps every parsed element with the specific playlist UID, passed as the
				// mimetype argument, and with the isExpired flag.
				setElementAttributes(result,parameters.getSpecificPlaylistUID(),isExpired);
				return result;

			} catch (final OutOfMemoryError e) {
				throw new PlaylistException("err_xml", e.getMessage(), null);
			} catch (final IOException e) {
				throw new PlaylistException("err_io", e.getMessage(), e);
			} catch (final XmlPullParserException e) {
				throw new PlaylistException("err_xml", e.getMessage(), e);
			} catch (final TransportException e) {
				throw new PlaylistException(e.getCode(), e.getMessage(), e.getException());
			} finally {
				// Runs on every exit, including continue and return. Response is still null if get
				// threw.
				httpRequest.release(response);
			}
		}

		// Reached only when both attempts got 401 or 403.
		return null;
	}


	/**
	 * A null node is ignored, and every element of a non-null node gets the same two values.
	 */
	private static void setElementAttributes(final PlaylistNode node, final String mimetype, final boolean isExpired) {
		if (node != null) {
			for (PlaylistElement element : node.getElements()) {
				element.setMimeType(mimetype);
				element.setExpired(isExpired);
			}

		}
	}
	@Override
	public final void updatePlaylist(
			final String playlistName,
			final String playlistType,
			final String[] repositoryPaths,
			final String edit_pl_thumbnail_url,
			final boolean isExpired
	) throws PlaylistException {
		// Name and type are always required. Repository paths may be null or empty only when the
		// playlist is expired.
		if (isNullOrEmpty(playlistName) || isNullOrEmpty(playlistType) || (!isExpired && isNullOrEmpty(repositoryPaths))) {
			throw new PlaylistException("err_illegalargument", null, null);
		}

		authenticationManager.ensureLoggedIn();
		for (int i = 0; i < 2; i++) {
			final String serverBaseAddress = String.format(
					configuration.getPlaylistsUrl(), this.authenticationManager.getUserId());

			String url;
			// Unlike createPlaylist, the type is not appended. Only a trailing slash is removed,
			// so ".../u1/" becomes ".../u1".
			if (serverBaseAddress.charAt(serverBaseAddress.length() - 1) == '/') {
				url = serverBaseAddress.substring(0, serverBaseAddress.length() - 1);
			} else {
				url = serverBaseAddress;
			}

			final HttpRequestData request = new HttpRequestData(url);
			request.setHeader("Accept", "application/vnd.bridato.dv-1.11+xml");
			request.setHeader("x-bridato-nwb", this.authenticationManager.getAuthorizationToken());

			request.setHeader("content-type", "application/vnd.bridato.dv-1.0+xml");

			final StringBuilder body = new StringBuilder();
			body.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><playlistDefinition ").append("xmlns=\"http://playlist.dv.bridato.com/ns/1.0\" ").append("xmlns:a=\"http://alternate.bridato.com/ns/1.0\">");
			body.append("<name>").append(this.stringUtils.trimToEmpty(escapeXml(playlistName))).append("</name>");
			body.append("<type>").append(playlistType).append("</type>");
			// expired playlists may be updated without repository paths
			if (repositoryPaths != null) {
				this.appendRepositoryPaths(repositoryPaths, body);
			}

			// Compared case-insensitively. playlistType is known to be non-null from the check
			// above. Music gets an albumArt attribute and every other type gets thumb128.
			if (playlistType.equalsIgnoreCase("music")) {
				body.append("<clientAttribute name=\"albumArt\" >").append(this.stringUtils.trimToEmpty(edit_pl_thumbnail_url)).append("</clientAttribute>");
			} else {
				body.append("<clientAttribute name=\"thumb128\" >").append(this.stringUtils.trimToEmpty(edit_pl_thumbnail_url)).append("</clientAttribute>");
			}

			body.append("</playlistDefinition>");

			request.setBody(body.toString());

			try {

				final HttpResponseData response = this.httpRequest.post(request);

				if ((response.getStatusCode() == 403)
						|| (response.getStatusCode() == 401)) {
					this.authenticationManager.refreshAuthentication();
					continue;
				}

				final int code = response.getStatusCode();

				// Success here is 201, not the 200 used by create and add.
				if (code != 201) {
					throw new PlaylistException(code, null, null);
				}

			} catch (final IOException e) {
				throw new PlaylistException("err_io", e.getMessage(), e);
			} catch (final TransportException e) {
				throw new PlaylistException(e.getCode(), e.getMessage(), e.getException());
			}
			return;
		}
	}

	private void appendRepositoryPaths(
			final String[] repositoryPaths,
			final StringBuilder body
	) {
		for ( final String dvUri : repositoryPaths ) {

			// Each path is escaped and then trimmed.
			body.append( "<repositoryPath>" ).append( stringUtils.trimToEmpty(escapeXml(dvUri)) ).append( "</repositoryPath>" );

		}
	}

	@Override
	public final PlaylistDefinitions fetchDefinitionList(final PlaylistDefinitionParameters parameters) throws PlaylistException {
		PlaylistDefinitions playlistInst;
		// Login
		authenticationManager.ensureLoggedIn();

		// Request
		for (int i = 0; i < 2; i++) {
			// This list URL is formatted with the user id only.
			final String shareVaultPath = String.format(configuration.getPlaylistDefinitionsUrl(), this.authenticationManager.getUserId());

			final HttpRequestData request = new HttpRequestData(shareVaultPath);
			request.setHeader("Accept", "application/vnd.bridato.dv-1.11+xml");

			// Type is sent as a query parameter. Start, count and hideexpired are always sent,
			// whatever their values.
			request.addQueryParameter("type", parameters.getType());
			request.addParameter("start", parameters.getStart());
			request.addParameter("count", parameters.getCount());
			request.addParameter("hideexpired", parameters.isHideexpired());

			HttpResponseData response = null;
			try {
				response = httpRequest.get(request);
				if (response.getStatusCode() == 403
						|| response.getStatusCode() == 401) {
					httpRequest.release(response);
					authenticationManager.refreshAuthentication();
					continue;
				}

				final int code = response.getStatusCode();
				if (code != 200) {
					this.httpRequest.release(response);
					throw new PlaylistException(code, response.getResponseMessage(), null);
				}

				final InputStream inStream = response.getInputStream();
				// The default parser gets null for share UID, server and DV server.
				playlistInst = createDefaultParser(inStream).parsePlaylistDefinitions();
				return playlistInst;
			} catch (final OutOfMemoryError e) {
				throw new PlaylistException("err_xml", e.getMessage(), null);
			} catch (final IOException e) {
				throw new PlaylistException("err_io", e.getMessage(), e);
			} catch (final XmlPullParserException e) {
				throw new PlaylistException("err_xml", e.getMessage(), e);
			} catch (final TransportException e) {
				throw new PlaylistException(e.getCode(), e.getMessage(), e.getException());
			} finally {
				httpRequest.release(response);
			}
		}

		// Null means both attempts were refused with 401 or 403.
		return null;
	}

	/**
	 * Fetches the definition of the single playlist named by the specific playlist UID. 401/403
	 * are retried and any status other than 200 is reported before the body is parsed.
	 */
	@Override
	public final PlaylistDefinitions fetchDefinitions(final PlaylistDefinitionParameters parameters) throws PlaylistException {
		PlaylistDefinitions playlistInst;

		authenticationManager.ensureLoggedIn();

		for (int i = 0; i < 2; i++) {
			// Same URL format and arguments as deletePlaylist, so both address the one playlist
			// named by the UID.
			final String shareVaultPath = String.format(configuration.getPlaylistUrl(), this.authenticationManager.getUserId(), parameters.getSpecificPlaylistUID());

			final HttpRequestData request = new HttpRequestData(shareVaultPath);
			request.setHeader("Accept", "application/vnd.bridato.dv-1.11+xml");

			HttpResponseData response = null;
			try {
				response = httpRequest.get(request);
				if (response.getStatusCode() == 403
						|| response.getStatusCode() == 401) {
					httpRequest.release(response);
					authenticationManager.refreshAuthentication();
					continue;
				}

				final int code = response.getStatusCode();
				if (code != 200) {
					throw new PlaylistException(code, response.getResponseMessage(), null);
				}

				final InputStream inStream = response.getInputStream();
				playlistInst = createDefaultParser(inStream).parsePlaylistDefinitions();
				return playlistInst;
			} catch (final OutOfMemoryError e) {
				throw new PlaylistException("err_xml", e.getMessage(), null);
			} catch (final IOException e) {
				throw new PlaylistException("err_io", e.getMessage(), e);
			} catch (final XmlPullParserException e) {
				throw new PlaylistException("err_xml", e.getMessage(), e);
			} catch (final TransportException e) {
				throw new PlaylistException(e.getCode(), e.getMessage(), e.getException());
			} finally {
				httpRequest.release(response);
			}
		}

		return null;
	}

	@Override
	public final void deletePlaylist(final PlaylistDefinitionParameters parameters) throws PlaylistException {
		authenticationManager.ensureLoggedIn();

		for (int i = 0; i < 2; i++) {
			final StringBuilder deleteURL = new StringBuilder();

			final String shareVaultPath = String.format(configuration.getPlaylistUrl(), this.authenticationManager.getUserId(), parameters.getSpecificPlaylistUID());
			deleteURL.append(shareVaultPath);
			final HttpRequestData request = new HttpRequestData(deleteURL.toString());

			request.setHeader("Accept", "application/vnd.bridato.dv-1.11+xml");
			// 200 is declared as the expected code, and the status is also checked below.
			request.setExpectedResponseCode(200);

			HttpResponseData response = null;
			try {
				response = httpRequest.delete(request);
				if (response.getStatusCode() == 403
						|| response.getStatusCode() == 401) {

					this.httpRequest.release(response);
					this.authenticationManager.refreshAuthentication();
					continue;
				}

				if (response.getStatusCode() != 200) {
					// Unlike the other calls, a failure here is coded "err_httpcode" with the
					// response message rather than the numeric status.
					throw new PlaylistException("err_httpcode", response.getResponseMessage(), null);
				}

				return;
			} catch (final IOException e) {
				// Here the IOException is not kept as the cause.
				throw new PlaylistException("err_io", e.getMessage(), null);
			} catch (final TransportException e) {
				throw new PlaylistException(e.getCode(), e.getMessage(), e.getException());
			} finally {
				httpRequest.release(response);
			}
		}

	}

	private XmlPlaylistParser createParser(final InputStream stream, final String alternate, final String bwconnect, final String baseUrl) {
		return new XmlPlaylistParser(log, configuration, stringUtils, urlUtils, authenticationManager, stream, alternate, bwconnect, baseUrl);
	}

	private XmlPlaylistParser createDefaultParser(final InputStream stream) {
		// All three optional values are null, used for lists and definitions that come from no
		// share.
		return createParser(stream, null, null, null);
	}
}
