/*
 * Creates, deletes and reads folders on the DV server over HTTP for the signed-in user. Each
 * public method first checks authentication, then builds its URL from the configured server and
 * user paths plus the user uid, adding a repository segment only when the query names one. It
 * sends the request up to three times, refreshing credentials after a 401 or 403, and parses a
 * successful XML reply into a FolderNode. Responses come from the shared HttpRequest and are
 * handed back through release on both the success and the error paths.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import android.text.TextUtils;
import android.util.Xml;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFolderManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.FolderItem;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.DeleteQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFolderListParser;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFolderListParserFactory;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFolderParser;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFolderParserFactory;
import com.bridato.syncdrive.android.model.util.Converter;
import com.minonia.android.transport.TransportException;
import com.minonia.android.transport.http.HttpRequest;
import com.minonia.android.transport.http.HttpRequestData;
import com.minonia.android.transport.http.HttpResponseData;
import com.minonia.android.vault.sync.dv.api.FolderNode;
import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;
import com.minonia.auth.AuthenticationManager;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.ShareModelException;
import com.minonia.containers.Path;
import com.minonia.util.Log;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;

import javax.inject.Inject;
import javax.net.ssl.SSLException;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class RemoteFolderManagerImpl implements Constants, RemoteFolderManager {

    private static final String UTF_8             = "UTF-8";
    private static final String FOLDER            = "folder";
    private static final String NAME              = "name";
    private static final String PARENT_PATH       = "parentPath";
    private static final String CLIENT_ATTRIBUTE  = "clientAttribute";
    private static final String SYSTEM_ATTRIBUTE  = "systemAttribute";

    /**
     * Supplies the user uid placed in every URL and performs the authentication check and refresh
     * around requests.
     */
    private final AuthenticationManager authenticationManager;

    /**
     * Sends GET, POST and DELETE requests; each response it returns is passed back to release once
     * the method is done with it.
     */
    private final HttpRequest httpRequest;

    private final ApiConfigManager apiConfigManager;

    /**
     * Builds the single-folder parser used by createFolder and by getFolderNode for items that are
     * not shared.
     */
    private final XmlFolderParserFactory folderParserFactory;

    /**
     * Builds the folder-list parser, used only for share items in getFolderNode.
     */
    private final XmlFolderListParserFactory folderListParserFactory;

    /**
     * URL-encodes the delete path in deleteFolder and the share location in getFolderNode.
     */
    private final Converter converter;

    /**
     * Resolves the DPR URL for share items, and is asked again whenever a share request is
     * rejected.
     */
    private final ShareManager shareManager;

    private final Log log;

    /**
     * Used only to refresh the access token after a rejected request for an item that is not
     * shared.
     */
    private final CloudSDK cloudSdk;

    @Inject
    public RemoteFolderManagerImpl(final ApiConfigManager apiConfigManager,
            final AuthenticationManager authenticationManager, final Log aLog,
            final XmlFolderParserFactory folderParserFactory,
            final XmlFolderListParserFactory folderListParserFactory,
            final HttpRequest httpRequest, final Converter converter,
            final ShareManager shareManager, final CloudSDK cloudSdk) {
        this.apiConfigManager = apiConfigManager;
        this.authenticationManager = authenticationManager;
        this.log = aLog;
        this.folderParserFactory = folderParserFactory;
        this.folderListParserFactory = folderListParserFactory;
        this.httpRequest = httpRequest;
        this.converter = converter;
        this.shareManager = shareManager;
        this.cloudSdk = cloudSdk;
    }

    /**
     * Posts a new folder and returns the folder node the server sends back; a 401 or 403 refreshes
     * authentication and the request is rebuilt and sent again.
     */
    @Override
    public final FolderNode createFolder(final ItemRepositoryQuery query, final FolderItem item) throws ModelException {
        FolderNode foldernode = null;
        // Runs once before the retry loop; later passes rely on refreshAuthentication instead.
        authenticationManager.checkAuthentication();
        HttpResponseData httpresponsedata = null;
        // Up to three attempts; an authorization failure refreshes the credentials and retries
        for (int i = 0; i < 3; i++) {
            String urlStr = "";
            // With a non-empty repo name the URL is server + user path + uid + repository path +
            // repo name + folder path; otherwise the repository segment is left out.
            if (query != null && query.getRepoName() != null && query.getRepoName().length() != 0) {
                StringBuilder stringbuilder = new StringBuilder();
                stringbuilder.append(apiConfigManager.getDvServerUrl());
                stringbuilder.append(apiConfigManager.getDvUserPath());
                stringbuilder.append(authenticationManager.getUserUid());
                stringbuilder.append(apiConfigManager.getDvRepositoryPath());
                stringbuilder.append(query.getRepoName());
                stringbuilder.append(apiConfigManager.getDvFolderPath());
                urlStr = stringbuilder.toString();
            } else {
                StringBuilder stringbuilder1 = new StringBuilder();
                stringbuilder1.append(apiConfigManager.getDvServerUrl());
                stringbuilder1.append(apiConfigManager.getDvUserPath());
                stringbuilder1.append(authenticationManager.getUserUid());
                stringbuilder1.append(apiConfigManager.getDvFolderPath());
                urlStr = stringbuilder1.toString();
            }
            HttpRequestData httprequestdata = new HttpRequestData(urlStr);
            httprequestdata.addHeader(apiConfigManager.getAcceptHeaderName(), apiConfigManager.getDvMediaType());

            HashMap<String,String> systemAttributes = item.getSystemAttributes();
            HashMap<String,String> clientAttributes = item.getClientAttributes();
            // If either attribute map has entries, the folder goes as an XML body with a
            // Content-Type header; if both maps are null or empty, only the parent path and name
            // are sent as request parameters.
            if ((systemAttributes != null && !systemAttributes.isEmpty()) || (clientAttributes != null && !clientAttributes.isEmpty())) {
                httprequestdata.setBody(buildFolderXml(item));
                httprequestdata.addHeader(apiConfigManager.getContentTypeHeaderName(), apiConfigManager.getDvMediaType());
            } else {
                httprequestdata.addParameter(apiConfigManager.getPathParamName(), item.getParentPath());
                httprequestdata.addParameter(apiConfigManager.getNameParamName(), item.getName());
            }

            try {
                httpresponsedata = httpRequest.executePost(httprequestdata);
                // Any status other than 401 or 403 ends the loop, error statuses included; those
                // are checked after the loop so that only one place rejects a bad status.
                if (httpresponsedata.getStatusCode() == 403 || httpresponsedata.getStatusCode() == 401) {
                    httpRequest.release(httpresponsedata);
                    authenticationManager.refreshAuthentication();
                } else {
                    break;
                }
            } catch (IOException ioexception) {
                // Transport failures are wrapped as ModelException, and no further attempt is
                // made.
                httpRequest.release(httpresponsedata);
                throw new ModelException("err_io", ioexception.getMessage(), ioexception);
            } catch (TransportException transportexception) {
                httpRequest.release(httpresponsedata);
                throw new ModelException(transportexception.getCode(), transportexception.getMessage(), transportexception.getException());
            }
        }
        int statusCode = httpresponsedata.getStatusCode();
        // Both 201 and 200 count as success; any other status is thrown with the server's status
        // message.
        if (statusCode != 201 && statusCode != 200) {
            httpRequest.release(httpresponsedata);
            throw new ModelException(statusCode, httpresponsedata.getStatusMessage());
        }
        try {
            foldernode = folderParserFactory.create(httpresponsedata.getContent()).parseFolder();
            // The total count is read through a static accessor on the parser class, not from the
            // parser instance.
            foldernode.setTotalCount(XmlFolderParser.getTotalCount());
        } catch (IOException e) {
            throw new ModelException("err_io", e.getMessage());
        } catch (XmlPullParserException xmlpullparserexception) {
            throw new ModelException("err_xml", xmlpullparserexception.getMessage());
        } finally {
            // Releases the response whether parsing succeeds or throws.
            httpRequest.release(httpresponsedata);
        }
        return foldernode;
    }

    /**
     * Serialises the item as a folder element with three namespace declarations, a name and a
     * parentPath child, then one child per attribute; for example, name "Docs", parent "/" and
     * system attribute a=b gives name Docs, parentPath /, and a systemAttribute element with
     * name="a" and text b.
     */
    private String buildFolderXml(FolderItem item) throws ModelException {
        XmlSerializer   xmlserializer   = Xml.newSerializer();
        StringWriter    stringwriter    = new StringWriter();
        try {
            xmlserializer.setOutput(stringwriter);
            // The second argument declares the document standalone.
            xmlserializer.startDocument(UTF_8, true);
            xmlserializer.startTag("", FOLDER);
            xmlserializer.attribute("", "xmlns", "http://dv.provider.example/ns/1.0");
            xmlserializer.attribute("", "xmlns:dvi", "http://internal.dv.provider.example/ns/1.0");
            xmlserializer.attribute("", "xmlns:a", "http://alternate.provider.example/ns/1.0");
            xmlserializer.startTag("", NAME);
            xmlserializer.text(item.getName());
            xmlserializer.endTag("", NAME);
            xmlserializer.startTag("", PARENT_PATH);
            xmlserializer.text(item.getParentPath());
            xmlserializer.endTag("", PARENT_PATH);
            HashMap<String,String> systemAttributes = item.getSystemAttributes();
            HashMap<String,String> clientAttributes = item.getClientAttributes();
            // System attributes are written before client attributes; the order inside each group
            // follows HashMap iteration, so it is not fixed.
            if (systemAttributes != null) {
                writeAttributes(xmlserializer, systemAttributes, SYSTEM_ATTRIBUTE);
            }
            if (clientAttributes != null) {
                writeAttributes(xmlserializer, clientAttributes, CLIENT_ATTRIBUTE);
            }
            xmlserializer.endTag("", FOLDER);
            xmlserializer.endDocument();
            return stringwriter.toString();
        } catch (IllegalArgumentException iae) {
            throw new ModelException("err_xml", iae.getMessage());
        } catch (IllegalStateException ise) {
            throw new ModelException("err_xml", ise.getMessage());
        } catch (IOException ioe) {
            throw new ModelException("err_xml", ioe.getMessage());
        }
    }

    /**
     * Writes one element per map entry, named by type, with the key as a name attribute and the
     * value as text; an empty map writes nothing.
     */
    private static void writeAttributes(XmlSerializer xmlserializer, HashMap<String, String> map, String type) throws IOException {
        for (String key: map.keySet()) {
            xmlserializer.startTag("", type);
            xmlserializer.attribute("", "name", key);
            xmlserializer.text(map.get(key));
            xmlserializer.endTag("", type);
        }
    }

    /**
     * Deletes a folder, or purges it when isPurge is set; only a 200 reply counts as success, and
     * a 401 or 403 refreshes authentication and retries, up to three attempts.
     */
    @Override
    public final void deleteFolder(final ItemRepositoryQuery baseQueryParam, final DeleteQueryParameters deleteQueryParameters)
        throws ModelException {
            authenticationManager.checkAuthentication();
            HttpResponseData localHttpResponseData=null;
            for (int i=0; i<3; i++) {
                StringBuilder localStringBuilder;
                localStringBuilder = new StringBuilder();
                // A null query, null repo name or empty repo name leaves the repository segment
                // out of the URL.
                if ((baseQueryParam==null) || (baseQueryParam.getRepoName()==null) ||
                        (baseQueryParam.getRepoName().length()<=0)) {
                    localStringBuilder.append(apiConfigManager.getDvServerUrl());
                    localStringBuilder.append(apiConfigManager.getDvUserPath());
                    localStringBuilder.append(authenticationManager.getUserUid());
                    localStringBuilder.append(apiConfigManager.getDvFolderPath());
                }
                else {
                    localStringBuilder.append(apiConfigManager.getDvServerUrl());
                    localStringBuilder.append(apiConfigManager.getDvUserPath());
                    localStringBuilder.append(authenticationManager.getUserUid());
                    localStringBuilder.append(apiConfigManager.getDvRepositoryPath());
                    localStringBuilder.append(baseQueryParam.getRepoName());
                    localStringBuilder.append(apiConfigManager.getDvFolderPath());
                }
                HttpRequestData localHttpRequestData=new HttpRequestData(localStringBuilder.toString());
                localHttpRequestData.addHeader(apiConfigManager.getAcceptHeaderName(), apiConfigManager.getDvMediaType());
                // Only the first branch is used and any others are ignored; its file path is
                // preferred, falling back to getPath when the file path is null or empty.
                if ((deleteQueryParameters.getListOfBranches()!=null)  && (!deleteQueryParameters.getListOfBranches().isEmpty())) {
                    Path localPath = deleteQueryParameters.getListOfBranches().get(0);
                    String path = localPath.getFilePath();
                    if ((path == null) || (path.length() == 0)) {
                        path = localPath.getPath();
                    }
                    // Unlike getFolderNode, the path is URL-encoded before it is added as a
                    // parameter.
                    String pathEnc = converter.encodeUrl(path);
                    localHttpRequestData.addParameter(apiConfigManager.getPathParamName(), pathEnc);
                }
                // The purge flag is always sent, as either true or false.
                localHttpRequestData.addBooleanParameter(apiConfigManager.getPurgeParamName(), deleteQueryParameters.isPurge());
                try {
                    localHttpResponseData=httpRequest.executeDelete(localHttpRequestData);
                    // After a rejection, continue starts a new pass with a rebuilt request; the
                    // finally block still runs first.
                    if ((localHttpResponseData.getStatusCode()==403) || (localHttpResponseData.getStatusCode()==401)) {
                        httpRequest.release(localHttpResponseData);
                        authenticationManager.refreshAuthentication();
                        continue;
                    }
                    else if (localHttpResponseData.getStatusCode()!=200) {
                        // Any other non-200 status ends the method at once, with no retry.
                        throw new ModelException(localHttpResponseData.getStatusCode(), localHttpResponseData.getStatusMessage());
                    }
                    // Success returns immediately; the finally block releases the response.
                    return;
                }
                catch (IllegalArgumentException localIllegalArgumentException) {
                    throw new ModelException("err_io", localIllegalArgumentException.getMessage(), localIllegalArgumentException);
                }
                catch (IOException localIOException) {
                    throw new ModelException("err_io", localIOException.getMessage());
                }
                catch (TransportException localTransportException) {
                    throw new ModelException(localTransportException.getCode(), localTransportException.getMessage(), localTransportException.getException());
                }
                finally {
                    // Runs on every pass, whether the pass ends by return, continue or throw.
                    httpRequest.release(localHttpResponseData);
                }
            }
            // Reached only when all three attempts were rejected with 401 or 403; the last
            // rejected status is thrown.
            throw new ModelException(localHttpResponseData.getStatusCode(), localHttpResponseData.getStatusMessage());
    }

    /**
     * Fetches a folder and its listing, either from the user's own storage or from a share, with
     * paging, sorting, filtering and version parameters; rejections and SSL failures share one
     * budget of three attempts.
     */
    @Override
    public final FolderNode getFolderNode(final ItemRepositoryQuery query, final FolderDetailQueryParameters params)
        throws ModelException {
            XmlFolderParser xmlFolderParser;
            authenticationManager.checkAuthentication();
            FolderNode foldernode=null;
            // Holds the last 401 or 403 status and message, so they can be thrown once the
            // attempts run out.
            int rejectedStatus=0;
            String rejectedMessage=null;
            int i=0;
            // i only advances on a rejection or an SSLException; a success leaves the loop by
            // break, and other failures throw.
            while (i<3) {
                Object[] objs=new Object[5];
                objs[0]=apiConfigManager.getDvServerUrl();
                objs[1]=apiConfigManager.getDvUserPath();
                objs[2]=authenticationManager.getUserUid();
                objs[3]=apiConfigManager.getDvRepositoryPath();
                objs[4]=query == null ? null : query.getRepoName();
                String dprURL=null;
                String urlStr="";
                HttpRequestData localHttpRequestData;
                // Share items are addressed through the share's server, or through a sub folder
                // link, instead of the user's own URL.
                if (params.isShareItem()) {
                    try {
                        // Passing false asks for the DPR URL without forcing a fresh lookup; the
                        // rejection path below asks again with true.
                        dprURL= shareManager.getDprUrl(params.getShareUid(), false);
                        if (params.isSharedSubFolder()) {
                            // The sub folder link carries the URL and a single "name=value" query parameter
                            urlStr = params.getSubFolderLinks();
                            // For "base?key=value" the request URL becomes "base", with parameter
                            // key set to value; only the first '?' and the first '=' are used.
                            int pos = urlStr.indexOf('?');
                            if (pos < 0) {
                                throw new ModelException("err_url", "invalid [2]url, "+urlStr);
                            }
                            String url = urlStr.substring(0, pos);
                            int offs = urlStr.indexOf('=');
                            // The first '=' must come after the '?'; a missing '=' gives -1, which
                            // also fails this check.
                            if (offs <= pos) {
                                throw new ModelException("err_url", "invalid [1]url, "+urlStr);
                            }
                            localHttpRequestData = new HttpRequestData(url);
                            localHttpRequestData.addParameter(urlStr.substring(pos+1, offs), urlStr.substring(offs+1));
                        }
                        else {
                            // A plain share item lists through server + folder path + "/list",
                            // with the share location sent in the "uri" parameter.
                            StringBuilder localStringBuilder= new StringBuilder();
                            localStringBuilder.append(params.getServer());
                            localStringBuilder.append(apiConfigManager.getDvFolderPath());
                            localStringBuilder.append("/list");
                            urlStr=localStringBuilder.toString();
                            localHttpRequestData = new HttpRequestData(urlStr);
                            // Any '/' left after encoding is turned into %2F, so the whole
                            // location travels as one parameter value.
                            String shareLocationEnc = converter.encodeUrl(params.getShareLocation()).replaceAll("/", "%2F");
                            localHttpRequestData.addParameter("uri", shareLocationEnc);
                        }
                    } catch (ShareModelException e)
                    {
                        throw new ModelException(e.getCode(), e.getMessage(), e.getException());
                    }
                }
                else {
                    // For items that are not shared, the URL is built as in createFolder, with the
                    // repository segment only for a non-empty repo name.
                    if ((query==null) || (query.getRepoName()==null) || (query.getRepoName().length()<=0)) {
                        StringBuilder localStringBuilder=new StringBuilder();
                        localStringBuilder.append(apiConfigManager.getDvServerUrl());
                        localStringBuilder.append(apiConfigManager.getDvUserPath());
                        localStringBuilder.append(authenticationManager.getUserUid());
                        localStringBuilder.append(apiConfigManager.getDvFolderPath());
                        urlStr=localStringBuilder.toString();
                    }
                    else {
                        StringBuilder localStringBuilder1=new StringBuilder();
                        localStringBuilder1.append(apiConfigManager.getDvServerUrl());
                        localStringBuilder1.append(apiConfigManager.getDvUserPath());
                        localStringBuilder1.append(authenticationManager.getUserUid());
                        localStringBuilder1.append(apiConfigManager.getDvRepositoryPath());
                        localStringBuilder1.append(query.getRepoName());
                        localStringBuilder1.append(apiConfigManager.getDvFolderPath());
                        urlStr=localStringBuilder1.toString();
                    }
                    localHttpRequestData=new HttpRequestData(urlStr);
                }
                // dprURL was set above in the same share branch, so it is never stale from an
                // earlier pass.
                if (params.isShareItem()) {
                    localHttpRequestData.setDprUrl(dprURL);
                }
                // The transformation header is only sent when the caller supplies a non-empty
                // value.
                if ((params.getHeaderXTrans() != null) && (params.getHeaderXTrans().length() > 0)) {
                    localHttpRequestData.addHeader("X-Vault-Response-Transformation", params.getHeaderXTrans());
                }
                // Uses a fixed versioned media type here rather than the configured one that the
                // other methods send.
                localHttpRequestData.addHeader(apiConfigManager.getAcceptHeaderName(), "application/vnd.provider.dv-1.11+xml");
                // Only the first branch's path is sent, and it is not encoded, unlike in
                // deleteFolder.
                if ((params.getListOfBranches() != null) && (!params.getListOfBranches().isEmpty())) {
                    Path localPath = params.getListOfBranches().get(0);
                    String path = localPath.getPath();
                    localHttpRequestData.addParameter(apiConfigManager.getPathParamName(), path);
                }
                if ((params.getVersionUid() != null) && (params.getVersionUid().length() > 0)) {
                    localHttpRequestData.addParameter(apiConfigManager.getVersionUidParamName(), params.getVersionUid());
                }
                // show-deleted, page and count are always sent; the version uid, sort and filter
                // are sent only when present.
                localHttpRequestData.addBooleanParameter(apiConfigManager.getShowDeletedParamName(), params.isShowDeleted());
                if (params.getSort() != null) {
                    String sort=params.getSort().getField();
                    // A comma past position 0 means several fields; for example, fields
                    // "name,size" with types "asc,desc" give "name+asc,size+desc".
                    if (sort.indexOf(",")>0) {
                        // Pair each sort field with its sort type: "field1+type1,field2+type2"
                        String[] fields=sort.split(",");
                        // The sort types must have at least as many comma-separated entries as the
                        // fields; any extra types are ignored.
                        String[] sortTypes=params.getSort().getSortType().split(",");
                        int j=0;
                        StringBuilder localStringBuilder2= new StringBuilder();
                        String[] arrayOfString3=fields;
                        int m=arrayOfString3.length;
                        for (int l=0; l<m;l++) {
                            String field=arrayOfString3[l];
                            localStringBuilder2.append(field);
                            localStringBuilder2.append("+");
                            localStringBuilder2.append(sortTypes[j]);
                            localStringBuilder2.append(",");
                            j++;
                        }
                        String pairs=localStringBuilder2.toString();
                        // Removes the trailing comma added after the last pair.
                        sort=pairs.substring(0, pairs.lastIndexOf(","));
                    }
                    else {
                        // A single field gives "field+type", for example "name+asc".
                        StringBuilder localStringBuilder3=new StringBuilder();
                        localStringBuilder3.append(params.getSort().getField());
                        localStringBuilder3.append("+");
                        localStringBuilder3.append(params.getSort().getSortType());
                        sort=localStringBuilder3.toString();
                    }
                    localHttpRequestData.addParameter(apiConfigManager.getSortParamName(), sort);
                }
                localHttpRequestData.addIntParameter(apiConfigManager.getPageParamName(), params.getPage());
                localHttpRequestData.addIntParameter(apiConfigManager.getCountParamName(), params.getCount());
                if (!TextUtils.isEmpty(params.getFilter())) {
                    localHttpRequestData.addParameter("filter", params.getFilter());
                }
                HttpResponseData httpResponseData=null;
                try {
                    // Cancellation is checked before the request is sent and again after a 200
                    // reply, so a cancelled call never parses.
                    if (params.isCancelled()) {
                        throw new ModelException("err_callback_cancelled");
                    }
                    httpResponseData = httpRequest.executeGet(localHttpRequestData);
                    // The rejected status is kept for the final throw, and the response is
                    // released before credentials are refreshed.
                    if ((httpResponseData.getStatusCode() == 403) || (httpResponseData.getStatusCode() == 401)) {
                        rejectedStatus=httpResponseData.getStatusCode();
                        rejectedMessage=httpResponseData.getStatusMessage();
                        httpRequest.release(httpResponseData);
                        if (params.isShareItem()) {
                            try {
                                // A rejected share request refreshes the share's DPR URL rather
                                // than the user's credentials.
                                shareManager.getDprUrl(params.getShareUid(), true);
                            } catch (ShareModelException e)
                            {
                                throw new ModelException(e.getCode(), e.getMessage(), e.getException());
                            }
                        }
                        else {
                            try {
                                // A failed token refresh is ignored, so refreshAuthentication
                                // still runs and the next attempt goes ahead.
                                cloudSdk.getAuthenticationManager().refreshAccessToken(null);
                            }
                            catch (AuthenticationException localAuthenticationException) {
                            }
                            authenticationManager.refreshAuthentication();
                        }
                        // A rejection uses up one of the three attempts.
                        i++;
                    }
                    else {
                        int statusCode=httpResponseData.getStatusCode();
                        // Any status other than 200 (and other than 401 or 403) is thrown with no
                        // retry.
                        if (statusCode!=200) {
                            httpRequest.release(httpResponseData);
                            throw new ModelException(statusCode, httpResponseData.getStatusMessage());
                        }
                        else if (params.isCancelled()) {
                            throw new ModelException("err_callback_cancelled");
                        }
                        else if (params.isShareItem()) {
                            XmlFolderListParser folderListParser = folderListParserFactory.create(httpResponseData.getContent());
                            foldernode = folderListParser.parseFolderList();
                            foldernode.setTotalCount(XmlFolderListParser.getTotalCount());
                            break;
                        }
                        else {
                            xmlFolderParser = folderParserFactory.create(httpResponseData.getContent());
                            // Client attributes are parsed only when the caller asks to retrieve
                            // them.
                            xmlFolderParser.setUseClientAttributes(params.isRetrieveClientAttributes());
                            foldernode=xmlFolderParser.parseFolder();
                            foldernode.setTotalCount(XmlFolderParser.getTotalCount());
                            break;
                        }
                    }
                } catch (SSLException sslexception) {
                    // SSL failures retry, but share the attempt counter: failures at i = 0 and 1
                    // retry, and a failure at i = 2 throws "err_io".
                    if (i>=2)
                        throw new ModelException("err_io", sslexception.getMessage());
                    i++;
                } catch (IOException ioexception) {
                    throw new ModelException("err_io", ioexception.getMessage());
                } catch (XmlPullParserException xmlpullparserexception) {
                    throw new ModelException("err_xml", xmlpullparserexception.getMessage());
                } catch (TransportException transportexception) {
                    throw new ModelException(transportexception.getCode(), transportexception.getMessage(), transportexception.getException());
                } finally {
                    // Releases the response from this pass; null is passed when the request itself
                    // failed.
                    httpRequest.release(httpResponseData);
                }
            }
            // i reaches 3 only through the increment after a rejection, so the stored rejection is
            // rethrown.
            if (i>=3) {
                throw new ModelException(rejectedStatus, rejectedMessage);
            }
            return foldernode;
    }
}
