package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.repo.FileContentInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.FileRequestItem;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.DeleteQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFileParserFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.TransportCallback;
import com.bridato.syncdrive.android.model.manager.dto.FileCacheInfo;
import com.bridato.syncdrive.android.model.transport.FileTask$Callback;
import com.bridato.syncdrive.android.model.transport.FileTask$OperationIdCallback;
import com.minonia.android.transport.http.ConnectionClient;
import com.minonia.android.transport.http.HttpRequest;
import com.minonia.android.transport.http.HttpRequestData;
import com.minonia.android.transport.http.HttpResponseData;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;
import com.minonia.auth.AuthenticationManager;
import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.ShareModelException;
import com.minonia.containers.ContentType;
import com.minonia.containers.Path;
import com.minonia.storage.file.Status;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The DV file manager: file details, chunked upload that a pause can stop and a resume continue
 * from the server's offset, download from an offset (Range), and deletion, all under
 * {dvServerUrl}{userPath}{uid}{repositoryPath}{repo}{filePath}[{fileContentPath}]?path=.
 * Transport events of an upload go to the TransportCallback given at creation (may be null).
 */
public class RemoteFileManagerImpl implements RemoteFileManager {

    private static final Pattern UPLOAD_OFFSET = Pattern.compile("offset=\"(\\d+)\"");

    private final ApiConfigManager apiConfigManager;
    private final ShareManager shareManager;
    private final AuthenticationManager authenticationManager;
    private final HttpRequest httpRequest;
    private final ConnectionClient connectionClient;
    private final XmlFileParserFactory fileParserFactory;
    private final TransportCallback transportCallback;

    /** The upload under way or stopped part way; null once it ended. */
    private volatile Upload upload;
    /** Set by a pause or cancel: the running transfer stops before its next chunk. */
    private volatile boolean stopRequested;
    /** The name and operation id of the download under way, and whether it was cancelled. */
    private volatile String downloadName;
    private volatile String downloadOperationId;
    private volatile boolean downloadCancelled;
    private volatile HttpResponseData downloadResponse;

    public RemoteFileManagerImpl(ApiConfigManager apiConfigManager, AuthenticationManager authenticationManager,
            HttpRequest httpRequest, ConnectionClient connectionClient, XmlFileParserFactory fileParserFactory,
            TransportCallback transportCallback, ShareManager shareManager) {
        this.shareManager = shareManager;
        this.apiConfigManager = apiConfigManager;
        this.authenticationManager = authenticationManager;
        this.httpRequest = httpRequest;
        this.connectionClient = connectionClient;
        this.fileParserFactory = fileParserFactory;
        this.transportCallback = transportCallback;
    }

    /** One file being sent in chunks: where from, where to, and how much the server holds. */
    private static final class Upload {
        final String operationId = UUID.randomUUID().toString();
        final String repository;
        final String remotePath;
        final File file;
        long offset;

        Upload(String repository, String remotePath, File file) {
            this.repository = repository;
            this.remotePath = remotePath;
            this.file = file;
        }
    }

    /** Progress of one transfer as the callbacks see it. */
    private static final class TransferStatus implements Status {
        private final long total;
        private final long transferred;

        TransferStatus(long total, long transferred) {
            this.total = total;
            this.transferred = transferred;
        }

        @Override
        public long getTotalBytes() {
            return total;
        }

        @Override
        public long getBytesTransferred() {
            return transferred;
        }
    }

    private String fileUrl(String repository, boolean content) {
        StringBuilder url = new StringBuilder(apiConfigManager.getDvServerUrl());
        url.append(apiConfigManager.getUserPath());
        url.append(authenticationManager.getUserUid());
        url.append(apiConfigManager.getRepositoryPath());
        url.append(repository);
        url.append(apiConfigManager.getFilePath());
        if (content) {
            url.append(apiConfigManager.getFileContentPath());
        }
        return url.toString();
    }

    private String repositoryOf(ItemRepositoryQuery query) {
        if (query != null && !TextUtils.isEmpty(query.getRepoName())) {
            return query.getRepoName();
        }
        return apiConfigManager.getDefaultRepositoryName();
    }

    private static String firstBranch(List<Path> branches) throws ModelException {
        if (branches == null || branches.isEmpty() || branches.get(0) == null) {
            throw new ModelException("err_filenotfound", "no file path given");
        }
        return branches.get(0).getPath();
    }

    private HttpRequestData request(String url, String path) {
        HttpRequestData data = new HttpRequestData(url);
        data.addHeader(apiConfigManager.getAcceptHeaderName(), apiConfigManager.getAcceptHeaderValue());
        data.addParameter(apiConfigManager.getPathParamName(), path);
        return data;
    }

    /**
     * Reads the file of a DV file answer. The parser reads the files of a folder listing (its first
     * node is the folder itself), so the answer is read as a folder holding it.
     */
    private FileNode parseFile(HttpResponseData response) throws ModelException {
        try {
            String file = readBody(response).replaceFirst("^\\s*<\\?xml[^>]*\\?>", "");
            byte[] collection = ("<folder>" + file + "</folder>").getBytes("UTF-8");
            List<FileNode> files = fileParserFactory.create(new ByteArrayInputStream(collection)).getFileNodes();
            return files.isEmpty() ? null : files.get(0);
        } catch (IOException e) {
            throw new ModelException("err_io", e.getMessage(), e);
        } catch (XmlPullParserException e) {
            throw new ModelException("err_xml", e.getMessage(), e);
        } finally {
            httpRequest.release(response);
        }
    }

    @Override
    public FileNode getFileNode(ItemRepositoryQuery baseQueryParams, FileDetailQueryParameters query) throws ModelException {
        return getFileNodeById(baseQueryParams, query, null);
    }

    @Override
    public FileNode getFileNodeById(ItemRepositoryQuery baseQueryParams, FileDetailQueryParameters query, String vaultId)
            throws ModelException {
        authenticationManager.checkAuthentication();
        String path = firstBranch(query.getListOfBranches());
        HttpResponseData response;
        try {
            response = httpRequest.executeGet(request(fileUrl(repositoryOf(baseQueryParams), false), path));
        } catch (IOException e) {
            throw new ModelException("err_io", e.getMessage(), e);
        }
        if (response.getStatusCode() != 200) {
            httpRequest.release(response);
            throw new ModelException(response.getStatusCode(), response.getStatusMessage());
        }
        return parseFile(response);
    }

    @Override
    public FileNode getFileNodeDetail(ItemRepositoryQuery baseQueryParams, FileDetailQueryParameters query) throws ModelException {
        return getFileNodeById(baseQueryParams, query, null);
    }

    /**
     * Uploads the item's local file into the folder named by requestType, under the item's file name
     * (else the local name; a name with a separator is a path in the repository; itemToken, when
     * given, is a leading part of the local path that the remote path keeps, e.g. "/sdcard" makes
     * "/sdcard/DCIM/a.jpg" go to "{folder}/DCIM/a.jpg").
     * Answers the file as the server now holds it.
     */
    @Override
    public List<FileNode> listFiles(ItemRepositoryQuery baseQueryParams, FileRequestItem folder, Status status,
            String requestType, String itemToken, FileTask$OperationIdCallback callback, boolean includeDeleted)
            throws ModelException {
        if (folder.getLocalFilePath() == null || !new File(folder.getLocalFilePath()).isFile()) {
            throw new ModelException("err_filenotfound", "no local file " + folder.getLocalFilePath());
        }
        File file = new File(folder.getLocalFilePath());
        String name = TextUtils.isEmpty(folder.getFileName()) ? file.getName() : folder.getFileName();
        String parent = TextUtils.isEmpty(requestType) ? "" : requestType.replaceFirst("/+$", "");
        String repository = !TextUtils.isEmpty(folder.getItemId()) ? folder.getItemId() : repositoryOf(baseQueryParams);
        if (!TextUtils.isEmpty(itemToken) && file.getPath().startsWith(itemToken)) {
            name = file.getPath().substring(itemToken.length()).replaceFirst("^/+", "");
        } else if (name.contains("/")) {
            // A list's upload path (DataViewFragment.uploadFiles) is a path in the repository; a
            // folder's ("/" at the root, or one the server holds) takes the file under its own name.
            parent = "";
            name = name.endsWith("/") || isFolder(repository, name) ? name + "/" + file.getName() : name;
        }
        upload = new Upload(repository, (parent + "/" + name).replaceAll("/{2,}", "/"), file);
        stopRequested = false;
        return continueUpload(callback);
    }

    /** Whether the server holds a folder at that path of the repository. */
    private boolean isFolder(String repository, String path) throws ModelException {
        try {
            HttpResponseData response = httpRequest.executeGet(request(fileUrl(repository, false), path));
            if (response.getStatusCode() != 200) {
                httpRequest.release(response);
                return false;
            }
            return readBody(response).replaceFirst("^\\s*<\\?xml[^>]*\\?>", "").trim().startsWith("<folder");
        } catch (IOException e) {
            throw new ModelException("err_io", e.getMessage(), e);
        }
    }

    /** Goes on with the upload that a pause or failure stopped, from what the server holds. */
    @Override
    public List<FileNode> listFilesByStatus(Status status, FileTask$OperationIdCallback callback, boolean includeDeleted)
            throws ModelException {
        if (upload == null) {
            throw new ModelException("err_filenotfound", "no upload to continue");
        }
        stopRequested = false;
        return continueUpload(callback);
    }

    private List<FileNode> continueUpload(FileTask$OperationIdCallback callback) throws ModelException {
        authenticationManager.checkAuthentication();
        final Upload current = upload;
        if (callback != null) {
            callback.setOperationId(current.operationId);
        }
        long total = current.file.length();
        int chunkSize = apiConfigManager.getMaxChunkSize();
        if (chunkSize <= 0) {
            chunkSize = 1024 * 1024;
        }
        String mimeType = URLConnection.guessContentTypeFromName(current.file.getName());
        try (RandomAccessFile in = new RandomAccessFile(current.file, "r")) {
            int index = 0;
            while (true) {
                if (stopRequested) {
                    throw new ModelException("err_paused", "upload paused at " + current.offset);
                }
                byte[] chunk = new byte[(int) Math.min(chunkSize, total - current.offset)];
                in.seek(current.offset);
                in.readFully(chunk);
                boolean complete = current.offset + chunk.length >= total;
                HttpRequestData data = request(fileUrl(current.repository, true), current.remotePath);
                data.addParameter("offset", String.valueOf(current.offset));
                data.addParameter("complete", complete);
                HttpPost post = new HttpPost(data.getUrl());
                httpRequest.applyDefaultHeaders(post);
                httpRequest.applyAuthHeaders(post);
                post.setHeader(apiConfigManager.getAcceptHeaderName(), apiConfigManager.getAcceptHeaderValue());
                if (mimeType != null) {
                    post.setHeader(apiConfigManager.getContentTypeHeaderName(), mimeType);
                }
                post.setEntity(new ByteArrayEntity(chunk));
                HttpResponseData response = new HttpResponseData(connectionClient.execute(post));
                int code = response.getStatusCode();
                if (code == 201 && complete) {
                    upload = null;
                    report(total, total, index, chunk.length);
                    FileNode node = parseFile(response);
                    List<FileNode> result = new ArrayList<FileNode>();
                    if (node != null) {
                        result.add(node);
                    }
                    return result;
                }
                if (code == 200 || code == 409) {
                    // 409: the server holds another length (e.g. after a pause); go on from there.
                    String body = readBody(response);
                    Matcher m = UPLOAD_OFFSET.matcher(body);
                    current.offset = m.find() ? Long.parseLong(m.group(1)) : current.offset + chunk.length;
                    report(total, current.offset, index++, chunk.length);
                    continue;
                }
                httpRequest.release(response);
                upload = null;
                throw new ModelException(code, response.getStatusMessage());
            }
        } catch (IOException e) {
            // The upload stays pending: a resume continues from the server's offset.
            throw new ModelException("err_io", e.getMessage(), e);
        }
    }

    private String readBody(HttpResponseData response) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = response.getContent();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            httpRequest.release(response);
        }
    }

    private void report(long total, long sent, int index, long chunkLength) {
        if (transportCallback == null) {
            return;
        }
        transportCallback.onChunkRef(new TransportCallback.ChunkRef(index, chunkLength));
        transportCallback.onStatusChanged(new TransferStatus(total, sent));
        transportCallback.onProgress(total == 0 ? 100 : (int) (sent * 100 / total));
    }

    @Override
    public boolean hasPendingFiles() {
        return upload != null;
    }

    /** True when the download under way was cancelled. */
    @Override
    public boolean isFileAvailable(long fileId) {
        return downloadCancelled;
    }

    /**
     * Opens the file's content from the bytes the status says are already here ("Range: bytes=N-",
     * answered by 206), or whole. The content info's source is the content stream, its transfer the
     * response that the reader releases, and its type gives the file's whole size.
     */
    @Override
    public FileContentInfo downloadFile(FileDetailQueryParameters query, FileCacheInfo fileInfo, long psPackId,
            FileTask$Callback<Path> callback, FileTask$OperationIdCallback operationIdCallback, Status status)
            throws ModelException {
        authenticationManager.checkAuthentication();
        String path = firstBranch(query.getListOfBranches());
        downloadName = fileInfo != null && fileInfo.getName() != null ? fileInfo.getName() : Path.retrieveFileNameFromPath(path);
        downloadOperationId = UUID.randomUUID().toString();
        downloadCancelled = false;
        if (operationIdCallback != null) {
            operationIdCallback.setOperationId(downloadOperationId);
        }
        long from = status != null ? Math.max(0, status.getBytesTransferred()) : 0;
        HttpRequestData data = request(fileUrl(apiConfigManager.getDefaultRepositoryName(), true), path);
        if (query.isShareItem()) {
            // A shared file's content is that of its resource (its content token) in the share.
            try {
                data = new HttpRequestData(shareManager.getDprUrl(query.getShareUid(), false) + "/" + query.getContentToken() + "/content");
            } catch (ShareModelException e) {
                throw new ModelException(e.getCode(), e.getMessage(), e);
            }
        }
        if (from > 0) {
            data.addHeader("Range", "bytes=" + from + "-");
        }
        HttpResponseData response;
        try {
            response = httpRequest.executeGet(data);
        } catch (IOException e) {
            throw new ModelException("err_io", e.getMessage(), e);
        }
        int code = response.getStatusCode();
        if (code == 404) {
            httpRequest.release(response);
            throw new ModelException("err_filenotfound", response.getStatusMessage());
        }
        if (code != 200 && code != 206) {
            httpRequest.release(response);
            throw new ModelException(code, response.getStatusMessage());
        }
        if (code == 200) {
            // The server sent the whole content, not the rest.
            from = 0;
        }
        // The whole size: "Content-Range: bytes 100-999/1000" of a 206, else the length of a 200.
        Header range = response.getHttpResponse().getFirstHeader("Content-Range");
        Header length = response.getHttpResponse().getFirstHeader("Content-Length");
        long size = 0;
        if (code == 206 && range != null && range.getValue().lastIndexOf('/') > 0) {
            size = Long.parseLong(range.getValue().substring(range.getValue().lastIndexOf('/') + 1).trim());
        } else if (length != null) {
            size = Long.parseLong(length.getValue().trim());
        }
        Header type = response.getHttpResponse().getFirstHeader("Content-Type");
        ContentType contentType = new ContentType(type == null ? null : type.getValue(), size);
        contentType.setChunked(code == 206);
        FileContentInfo info = new FileContentInfo();
        info.setContentType(contentType);
        info.setFileName(downloadName);
        try {
            info.setSource(response.getContent());
        } catch (IOException e) {
            httpRequest.release(response);
            throw new ModelException("err_io", e.getMessage(), e);
        }
        info.setDescriptor(path);
        info.setTransfer(response);
        downloadResponse = response;
        if (callback != null) {
            callback.onStatusChanged(new TransferStatus(size, from));
        }
        return info;
    }

    /** Stops the running upload before its next chunk; it stays pending for a resume. */
    @Override
    public void clearPendingTasks() {
        stopRequested = true;
    }

    /** Forgets what the server holds of a stopped upload, so that it starts over. */
    @Override
    public void shutdownFileManager() {
        Upload current = upload;
        if (current != null) {
            current.offset = 0;
        }
    }

    /** Drops the upload or download of that operation id (or download name). */
    @Override
    public void clearFileCache(String purpose) {
        Upload current = upload;
        if (current != null && current.operationId.equals(purpose)) {
            stopRequested = true;
            upload = null;
        }
        if (purpose != null && (purpose.equals(downloadOperationId) || purpose.equals(downloadName))) {
            cancelDownload();
        }
    }

    @Override
    public void cancelFileTask(final Status status, final FileTask$Callback<Path> callback) {
        cancelDownload();
        if (callback != null) {
            callback.onCancelled();
        }
    }

    private void cancelDownload() {
        downloadCancelled = true;
        HttpResponseData response = downloadResponse;
        downloadResponse = null;
        if (response != null) {
            httpRequest.release(response);
        }
    }

    /** Marks (favorite true) or unmarks the user's file of that id as a favorite; true once done. */
    @Override
    public Boolean updateFileState(long fileId, boolean favorite) throws ModelException {
        authenticationManager.checkAuthentication();
        HttpRequestData data = new HttpRequestData(apiConfigManager.getDvServerUrl() + apiConfigManager.getUserPath()
                + authenticationManager.getUserUid() + apiConfigManager.getFilePath() + "/" + fileId);
        data.addParameter("favorite", String.valueOf(favorite));
        HttpResponseData response;
        try {
            response = httpRequest.executePost(data);
        } catch (IOException e) {
            throw new ModelException("err_io", e.getMessage(), e);
        }
        int code = response.getStatusCode();
        httpRequest.release(response);
        if (code == 404) {
            throw new ModelException("err_filenotfound", String.valueOf(fileId));
        }
        if (code != 200 && code != 204) {
            throw new ModelException(code, response.getStatusMessage());
        }
        return Boolean.TRUE;
    }

    @Override
    public void deleteFile(ItemRepositoryQuery baseQueryParam, DeleteQueryParameters deleteQueryParameters)
            throws ModelException {
        authenticationManager.checkAuthentication();
        firstBranch(deleteQueryParameters.getListOfBranches());
        for (Path branch : deleteQueryParameters.getListOfBranches()) {
            HttpResponseData response;
            try {
                response = httpRequest.executeDelete(request(fileUrl(repositoryOf(baseQueryParam), false), branch.getPath()));
            } catch (IOException e) {
                throw new ModelException("err_io", e.getMessage(), e);
            }
            int code = response.getStatusCode();
            httpRequest.release(response);
            if (code == 404) {
                throw new ModelException("err_filenotfound", branch.getPath());
            }
            if (code != 200 && code != 204) {
                throw new ModelException(code, response.getStatusMessage());
            }
        }
    }
}
