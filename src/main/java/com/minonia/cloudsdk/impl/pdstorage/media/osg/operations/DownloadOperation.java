/*
 * Downloads one stored content item to a local file, appending to any partial file so an
 * interrupted download can continue, or in forward-only mode hands the response stream to the
 * callback instead of writing it. toBytes saves the content id, local path, version, content
 * length and byte count, and the second constructor reads them back and marks the operation
 * resumed. run builds an HTTP Range header from the saved count, dispatches the REST request, and
 * transferResponse skips bytes already on disk before appending the rest. cancel sets a flag that
 * the read loop and the progress callback check, and aborts the in-flight request.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.osg.operations;

import com.bridato.http.HttpUtils;
import com.bridato.lcc.LCCOperation;
import com.bridato.lcc.LCCResponse;
import com.bridato.lcc.platform.FileStreamFactory;
import com.bridato.lcc.platform.Log;
import com.bridato.lcc.platform.Platform;
import com.bridato.lcc.util.ThrowableMapper;
import com.bridato.rest.RESTCallback;
import com.bridato.rest.RESTDispatcher;
import com.bridato.rest.RESTOperation;
import com.bridato.rest.RESTResponse;
import com.minonia.cloudsdk.impl.api.CloudSDKShareObjectImpl;
import com.minonia.cloudsdk.impl.pdstorage.media.ProgressPercent;
import com.minonia.cloudsdk.impl.pdstorage.media.ProgressUpdate;
import com.minonia.cloudsdk.impl.pdstorage.media.osg.user.useruid.objects.ct.contenttoken.Content;
import com.minonia.cloudsdk.utils.perf.PerformanceMeter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

public class DownloadOperation implements LCCOperation {
  private static int retryLimit = 110;
  final DownloadLCCCallback callback;
  protected PerformanceMeter performanceMeter = null;
  private RESTOperation restOperation;
  /**
   * Volatile so that a cancel from another thread is seen by the read loop and the progress
   * callback.
   */
  volatile boolean cancelled = false;
  /**
   * -1 means unknown; transferResponse fills it from the Content-Length header only while it is
   * still -1.
   */
  private long contentLength = -1;

  protected boolean forwardOnly = false;
  /**
   * Count of body bytes written to the local file; it is persisted by toBytes and sets the start
   * of the Range header.
   */
  private long bytesDownloaded;
  private final HttpUtils httpUtils;
  private final String contentId;
  private final String localPath;
  final OSGOperationFactory operationFactory;

  private final int version;
  private final Object context;
  private final RESTDispatcher dispatcher;
  private final FileStreamFactory fileStreamFactory;
  private final Log logger;
  /**
   * When true, run accepts an already existing local file instead of reporting it as an error.
   */
  private boolean resumed;

  DownloadOperation(final OSGOperationFactory operationFactory, final String contentId,
                    final String localPath, final int version, final Object context,
                    final DownloadLCCCallback callback, final RESTDispatcher dispatcher,
                    final HttpUtils httpUtils, final Platform platform, boolean forwardOnly) {
    this.operationFactory = operationFactory;
    this.contentId = contentId;
    this.localPath = localPath;
    this.version = version;
    this.context = context;
    this.callback = callback;
    this.dispatcher = dispatcher;
    this.httpUtils = httpUtils;
    this.fileStreamFactory = platform.getFileStreamFactory();
    this.logger = platform.getLog();
    this.forwardOnly = forwardOnly;
    resumed = false;
  }

  /**
   * The constructor for files once they have been partially downloaded.
   *
   * @param operationFactory the operation factory
   * @param data             the partial download data
   * @param callback         the download callback
   * @throws IOException if the partial download data cannot be read
   */
  DownloadOperation(final OSGOperationFactory operationFactory, final byte[] data,
                    final Object context, final DownloadLCCCallback callback, final RESTDispatcher dispatcher,
                    final HttpUtils httpUtils, final Platform platform) throws IOException {
    // Reads fields in exactly the order toBytes writes them: two strings, an int, then two longs.
    final DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
    this.operationFactory = operationFactory;
    // readString turns the empty string that writeString stores for null back into null.
    this.contentId = readString(in);
    this.localPath = readString(in);
    version = in.readInt();
    contentLength = in.readLong();
    bytesDownloaded = in.readLong();
    this.context = context;
    this.callback = callback;
    this.dispatcher = dispatcher;
    this.httpUtils = httpUtils;
    this.fileStreamFactory = platform.getFileStreamFactory();
    this.logger = platform.getLog();
    // forwardOnly is left at its default false here, so a resumed download writes to the local
    // file.
    resumed = true;
  }

  /**
   * @return data for saving download in progress.
   * @throws IOException if an I/O error occurs
   */
  public final byte[] toBytes() throws IOException {
    // Field order here must match the reading constructor, or a restored operation gets shifted
    // values.
    final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    final DataOutputStream out = new DataOutputStream(byteArrayOutputStream);
    writeString(out, contentId);
    writeString(out, localPath);
    out.writeInt(version);
    out.writeLong(contentLength);
    out.writeLong(bytesDownloaded);
    out.flush();
    return byteArrayOutputStream.toByteArray();
  }

  public final void setPerformanceMeter(final PerformanceMeter performanceMeter) {
    this.performanceMeter = performanceMeter;
  }

  @Override
  public void run() {
    // A run after a cancel treats the partial file on disk as its own, so it is not rejected as
    // already existing.
    if (cancelled) {
      this.resumed = true;
    }
    cancelled = false;
    try {

      // A fresh download never overwrites an existing file; it reports through the callback and
      // sends no request.
      if (!resumed && fileExists(localPath)) {
        callback.onError(new IllegalStateException(localPath + " already exists"));
      } else if (!cancelled) {
        // Errors thrown inside onResponse are held here and reported after operation.run()
        // returns.
        final Throwable[] errorHolder = new Throwable[] { null };
        String contentRange = null;
        // Example: 1000 bytes saved and a length of 5000 give "bytes=1000-4999"; with an unknown
        // length the result is "bytes=1000-". With nothing saved, no range is sent.
        if (bytesDownloaded > 0) {
          contentRange = "bytes=" + bytesDownloaded + "-";
          if (contentLength > 0) {
            contentRange += (contentLength - 1);
          }
        }
        final Content content =
            new Content(dispatcher, this.httpUtils,
            this.operationFactory.getBaseUrl(), null, null,
            this.contentId, this.operationFactory.getUserUid());
        final RESTOperation operation = content.createOperation(false, context, new RESTCallback() {
          @Override
          public void onError(Throwable throwable) {
            DownloadOperation.this.operationFactory.handleError(throwable, callback);
          }

          @Override
          public void onResponse(final RESTResponse response) {
            try {
              long totalLen = transferResponse(response);
              PerformanceMeter performanceMeter = DownloadOperation.this.performanceMeter;
              // The recorded size is the full length from transferResponse, which also counts
              // skipped bytes.
              performanceMeter.setSize(totalLen);
              DownloadOperation.this.performanceMeter.stop();
              // A cancel during the transfer suppresses onComplete, so a partial file is never
              // reported as complete.
              if (!cancelled) {
                callback.onComplete(new LCCResponse(response.getStatus(), response.getHeaders(), null, null));
              }
            } catch (final Exception e) {
              errorHolder[0] = e;
            }
          }
        }, this.operationFactory.getRequestHeaders(), contentRange, "*/*");
        // Kept so that cancel can abort this request while it is running.
        restOperation = operation;
        performanceMeter.start(content.getUrl());
        operation.run();

        // A held error is dropped once cancelled, including the IllegalStateException that the
        // progress updater throws on cancel.
        if (!cancelled && errorHolder[0] != null) {
          callback.onError(errorHolder[0]);
        }
      }
    } catch (Exception e) {
      // Exceptions from setup or dispatch are mapped through ThrowableMapper before reaching the
      // callback.
      callback.onError(ThrowableMapper.map(e));
    }
  }

  /**
   * Writes the response body to the local file, or hands the response to the
   * callback in forward-only mode. The returned length also counts the skipped bytes.
   */
  private long transferResponse(RESTResponse response) throws IOException {
    long len = 0;
    ProgressPercent progressPercent = null;
    RandomAccessFile rf = null;
    InputStream is = null;
    try {
      // A resumed operation keeps its saved length, so the shorter Content-Length of a ranged
      // response does not replace it. A missing or bad header is logged and leaves -1.
      if (contentLength == -1) {
        String svalue = OSGOperationFactory.getHeader(response.getHeaders(), "Content-Length");
        try {
          contentLength = Long.parseLong(svalue);
        } catch (NumberFormatException nfe) {
          logger.error("DownloadOperation", nfe.getMessage(), nfe);
        }
      }

      if (!forwardOnly) {
        // "rw" creates the file if it is absent; the seek to its end makes every later write
        // append.
        rf = new RandomAccessFile(localPath, "rw");
        rf.seek(rf.length());
        is = response.getInputStream();
        // The updater throws when cancelled, which aborts the transfer from inside a progress
        // update.
        progressPercent =
            new ProgressPercent(CloudSDKShareObjectImpl.getInstance().getLog(),
                new ProgressUpdate() {
                  @Override
                  public void update(long pos) {
                    if (cancelled) {
                      throw new IllegalStateException();
                    }
                  }
                }, -1);
        // If the status is not 206, the body starts at byte 0. As many bytes as the file holds are
        // skipped and bytesDownloaded is counted back up. Example: a file of 1000 bytes means 1000
        // are skipped and the count returns to 1000.
        if (response.getStatus() != HttpURLConnection.HTTP_PARTIAL) {
          // HTTP range request is not supported by the server.
          long toSkip = rf.length();
          len = toSkip;
          bytesDownloaded = 0;
          long off = 0;
          // skip may return 0 before the end; reading one byte then either advances or detects a
          // body shorter than the file, which raises EOFException.
          while (toSkip > 0) {
            off = is.skip(toSkip);
            if (off <= 0) {
              if (is.read() == -1) {
                throw new EOFException();
              }
              off = 1;
            }
            bytesDownloaded += off;
            toSkip -= off;
            progressPercent.update(bytesDownloaded, contentLength, false);
          }
        } else {
          // With 206, the server starts at bytesDownloaded, so only bytes on disk beyond that
          // count are skipped. Example: a 1200-byte file with 1000 counted skips 200, and writing
          // continues at offset 1200.
          if (is != null) {
            File file = new File(localPath);
            long toSkip = file.length() - bytesDownloaded;
            len = toSkip;
            while (toSkip > 0) {
              long off = is.skip(toSkip);
              if (off <= 0) {
                if (is.read() == -1) {
                  throw new EOFException();
                }
                off = 1;
              }
              toSkip -= off;
            }
          }
        }

        if (null != is) {
          int bytesRead = 0;
          // Copies in 32 KiB chunks, adding each chunk to both the returned length and
          // bytesDownloaded.
          byte[] buffer = new byte[32 * 1024];
          while ((bytesRead = is.read(buffer)) != -1) {
            len += bytesRead;
            // Cancel is checked before and after each write; the loop returns the partial length
            // early, and the finally block still closes everything.
            if (cancelled) {
              return len;
            }
            rf.write(buffer, 0, bytesRead);
            bytesDownloaded += bytesRead;
            if (cancelled) {
              return len;
            }
            progressPercent.update(bytesDownloaded, contentLength, false);
          }
        }
      } else {
        // In this branch is stays null, so the stream handed to onStream is not read or closed
        // here.
        callback.onStream(bytesDownloaded, contentLength, new LCCResponse(response.getStatus(), response.getHeaders(),
            response.getContentType(), response.getInputStream()));
      }
    } finally {
      // Cleanup runs on success, cancel and exception alike; close failures are only logged, so
      // they never hide the original outcome.
      if (rf != null) {
        try {
          rf.close();
        } catch (IOException ioe) {
          logger.error("DownloadOperation", ioe.getMessage(), ioe);
        }
      }
      if (is != null) {
        try {
          is.close();
        } catch (IOException ioe) {
          logger.error("DownloadOperation", ioe.getMessage(), ioe);
        }
      }
      if (progressPercent != null) {
        progressPercent.finish();
      }
    }
    return len;
  }

  /**
   * The flag is set before the REST cancel so that the read loop stops even if the request is
   * already delivering data.
   */
  public final void cancel() {
    cancelled = true;
    if (null != restOperation) {
      restOperation.cancel();
      // Clearing the reference means a second cancel does not cancel the REST operation again.
      restOperation = null;
    }
  }

  public final boolean isCancelled() {
    return cancelled;
  }

  private static void writeString(final DataOutputStream out, String s)
      throws IOException {
    // writeUTF rejects null, so null is stored as an empty string.
    if (s == null) {
      s = "";
    }
    out.writeUTF(s);
  }

  private static String readString(final DataInputStream in) throws IOException {
    final String s = in.readUTF();
    return s.length() == 0 ? null : s;
  }

  /**
   * Existence is tested by opening the file for reading, so any IOException, such as an unreadable
   * file, counts as absent.
   */
  private static boolean fileExists(final String fileName) {
    boolean result = true;
    try {
      final FileInputStream in = new FileInputStream(fileName);
      in.close();
    } catch (final IOException e) {
      result = false;
    }
    return result;
  }
}
