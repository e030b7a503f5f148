/*
 * Downloads a remote file over HTTP into a temporary local file, then copies it into the
 * configured destination folder. startTransfer builds the request with auth, client and Range
 * headers and streams the body into the temporary file. On I/O errors it waits with a doubling
 * delay and re-requests only the bytes still missing. pause, doCancel and resume share the cancel
 * flag, state, byte counter and retry lock with that loop, so they can stop it, save its position
 * and later continue from where it left off. endTransfer relies on _localFilePath as set by
 * startTransfer, and deletes that temporary file whatever the outcome.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.CloudSDKException.ErrorCode;
import com.minonia.cloudsdk.api.EPDOperationState;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager.IPDStreamCallback;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileStorageManager.IPDStorageContentCallback;
import com.minonia.cloudsdk.impl.pdstorage.media.IProgress;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileItem;
import com.minonia.cloudsdk.impl.pdstorage.media.ProgressPercent;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvApi;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvConfiguration;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvPDStorageController;
import com.minonia.cloudsdk.utils.Utilities;
import com.minonia.cloudsdk.utils.transport.http.UrlConnectionClient;
import com.minonia.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * Download operation implementation for DvPDStorageController interface.
 *
 */
public class DvDownloadOperation extends
		DvTransferOperation<IPDFileKey, IPDFileItem> {

	/**
	 * Path of the temporary download file; when null at the start of a transfer it is generated
	 * from a random UUID through the operation manager.
	 */
	private String _localFilePath;

	/**
	 * Start offset parsed from a 206 response's Content-Range header; the write position is moved
	 * there before data is written.
	 */
	private long _fileOffset;

	/**
	 * Expected total size: first the item's size, then the body length, raised back to the item
	 * size when smaller or unknown.
	 */
	private long _fileSize;

	/**
	 * Bytes written so far across all attempts; drives the Range header, progress reports and
	 * whether pause saves resumable state.
	 */
	private long _numBytesDownloaded;

	/**
	 * Reusable 32 KiB read buffer for copying the response body to disk.
	 */
	private final byte[] mBuffer = new byte[32768];

	private String _downloadUrl;

	/**
	 * When true, an existing non-empty temporary file is kept and continued; set by resume() and
	 * on a 401 response.
	 */
	private boolean _isResume;

	/**
	 * Recreated lazily in startTransfer, because doCancel cancels it and sets it to null.
	 */
	private transient UrlConnectionClient httpClient = new UrlConnectionClient();

	/**
	 * Fresh object for each retry wait, so pause can notify it and cut the wait short; null when
	 * no wait is in progress.
	 */
	private Object _retryLock;

	/**
	 * Constructor
	 *
	 * @param log
	 *            Logger
	 * @param dvConfig
	 *            dv configuration
	 * @param dvApi
	 *            the DvApi object
	 * @param requestId
	 *            - the transfer operation request Id.
	 * @param pdItem
	 *            - the file item meta data
	 * @param accessInfo
	 *            - access info of DV as used in REST header
	 * @param operationManager
	 *            - the operation manager using this operation
	 * @param downloadUrl
	 *            - custom download url for the file item, if null, the url from
	 *            file item would be used
	 * @param localFilePath
	 *            Optional only for streaming, stores the file locally.
	 * @param callback
	 *            call back object
	 * @param streamCallback
	 *            streaming call back object
	 */
	public DvDownloadOperation(final Log log,
			final DvConfiguration dvConfig,
			final DvApi dvApi, final String requestId,
			final PDFileItem pdItem, final IAccessInfo accessInfo,
			final DvPDStorageController.OperationManager operationManager,
			final String downloadUrl,
			final String localFilePath,
			final IPDStorageContentCallback callback, final IPDStreamCallback<IPDFileKey> streamCallback) {
		// The local file path is handed only to the superclass; _localFilePath here starts null
		// and is filled in by startTransfer.
		super(log, dvConfig, dvApi, requestId, pdItem, accessInfo,
				operationManager, downloadUrl, localFilePath, null, callback,
				streamCallback);
		// Kept so startTransfer can prefer it; when empty, the item's local path or, failing that,
		// its id is used as the URL.
		_downloadUrl = downloadUrl;
	}

	@Override
	protected void endTransfer(String accessToken, PDFileItem downloadedPdItem) {
		// A cancelled transfer skips the copy and the callbacks, and its temporary file is not
		// deleted here.
		if (mCancelled)
		{
		    return;
		}

		try {
			// generateLocalFilePath returns null for an unusable name, and then new File(null)
			// throws a NullPointerException, which is reported through onTransferFailed below.
			String filePath = generateLocalFilePath(downloadedPdItem);
			File targetFile = new File(filePath);
		    // An existing target is removed first so the copy replaces it.
		    if (targetFile.exists()) {
				targetFile.delete();
			}
		    targetFile.getParentFile().mkdirs();
			FileUtils.copyFile(new File(_localFilePath), targetFile);

			if (_dvCallback != null)
			{
			    // A resumed transfer reports a null item and only passes the target file.
			    _dvCallback.onTransferCompleted(_isResume ? null : downloadedPdItem, targetFile);
			}
		} catch (Exception ex) {
			if (_dvCallback != null)
			{
			    _dvCallback.onTransferFailed(ex);
			}
		} finally {
			// The temporary file is removed whether the copy succeeded or failed.
			File localFile = new File(_localFilePath);
			localFile.delete();
		}
	}


	@Override
	protected PDFileItem startTransfer(PDFileItem pdItemToUpload,
			String accessToken) throws CloudSDKException {

		Response result = null;
		// Clears any earlier cancel, because doCancel sets this flag and both the request and read
		// loops stop on it.
		mCancelled = false;
		PDStorageManagerException resultException = null;
		IProgress progress = null;
		boolean isDone = false;

		if (_dvCallback != null)
		{
			_dvCallback.onTransferStarted(pdItemToUpload);
		}

		// Without a preset path, a unique temporary file name is generated for this transfer.
		if (_localFilePath == null) {
			_localFilePath =
			_operationManager.getServerPath(UUID.randomUUID().toString());

		}

		// This delay is doubled after each failed attempt and reset to the configured value once a
		// response stream opens.
		int retryDelay = _operationManager.getApiConfig().getRetryDelay();

		int retryCount = _operationManager.getApiConfig().getRetryCount();


		// A leftover temporary file is kept only when resuming and it is non-empty; otherwise it
		// is deleted and resume is cleared, so the download starts from byte 0.
		try {

			// Check if local file exists
			if (fileExists(_localFilePath)) {
				File testFile = new File(_localFilePath);
				long offSet = testFile.length();
				if (!_isResume || offSet == 0) {
					File fileToDelete = new File(_localFilePath);
					fileToDelete.delete();
					_isResume = false;
				}
			}

			// Counts consecutive failed attempts, because the counter is reset once a stream is
			// open; a read failure that breaks out of the read loop moves to the next attempt.
			for (int retry = 0; retry < retryCount; retry++) {
				// 1. Prepare request data
				// Get size
				_fileSize = pdItemToUpload.getSize();

				// Prepare URL
				final String url;

				if (TextUtils.isEmpty(_downloadUrl)) {
					url = (TextUtils.isEmpty(pdItemToUpload
							.getLocalPath())) ? pdItemToUpload.getId()
							: pdItemToUpload.getLocalPath();
				} else {
					url = _downloadUrl;
				}

				// Headers
				List<Header> headers = null;

				// Headers are rebuilt on each attempt so the Range header reflects the latest byte
				// count.
				headers = new ArrayList<Header>();

				// Add headers from configuration
				final Map<String, String> additionalHeaders = mDvConfiguration.getAdditionalHeaders();
				if (additionalHeaders != null) {
					for (Map.Entry<String, String> entry : additionalHeaders.entrySet()) {
						headers.add(new Header(entry.getKey(), entry.getValue()));
					}
				}

				final String authValue = mDvConfiguration.getFormattedAuthorizationHeaderValue(accessToken);
				headers.add(new Header("Authorization",
						authValue));
				// Disable compression
				headers.add(new Header("Accept-encoding",
						"identity"));
				// Client identification header name and value come from the operation manager's
				// API configuration.
				headers.add(new Header(_operationManager
						.getApiConfig().getClientHeaderName(), _operationManager
						.getApiConfig().getClientHeaderValue()));

				for (Map.Entry<String,String> headerEntry : getAdditionalHttpParams().entrySet()) {
				    headers.add(new Header(headerEntry.getKey(), headerEntry.getValue()));
				}
				// Only a retry or a resume asks for the remaining bytes. For example, 1000 bytes
				// done of 5000 gives "bytes=1000-4999", and an unknown size (0) gives the open
				// range "bytes=1000-".
				if ((retry > 0 || _isResume )&& _numBytesDownloaded > 0){

					String rangeHeader = "bytes="+_numBytesDownloaded+"-";
					if (_fileSize > 0){
						rangeHeader+=_fileSize-1;
					}
					headers.add(new Header("Range", rangeHeader));
				}


				final Request request = new Request("GET",
						url, headers, null);

				// 2. Execute transfer
				int statusCode;
				if (!mCancelled) {
					result = null;
					// A new progress tracker is made for each attempt and reports percentages
					// against _fileSize.
					progress = new ProgressPercent(
							mLog,
							new ProgressPercent.IProgressListener() {
								@Override
								public void onProgress(int percent) {
									if (_dvCallback != null)
									{
										_dvCallback.onTransferProgress(percent);
									}
								}
							}, _fileSize);

					boolean retryRequest = false;

					// Runs once; the do-while(false) only gives the catch blocks a break that
					// skips straight to the checks below.
					do {
						// Execute download request
						try {

							_perfMeter
									.start();

							UrlConnectionClient client = httpClient;
							if (client == null) {
								client = new UrlConnectionClient();
								httpClient = client;
							}
							// A client cancelled by doCancel is replaced before the request is
							// sent.
							result = client.execute(request, 120000, 5000);

						} catch (IOException ex) {
							// On the last attempt, or after a cancel, the failure is not retried:
							// an ongoing operation is paused and an OPERATION_PAUSED error is
							// recorded.
							if (mCancelled
									|| retry == retryCount - 1) {
								if (_state == EPDOperationState.ONGOING) {
									try {
										pause(CloudSDKException.ErrorCode.OPERATION_PAUSED, true);
									} catch (IOException pauseEx) {
									}
									resultException = new PDStorageManagerException(
											CloudSDKException.ErrorCode.OPERATION_PAUSED, ex);
								}
								break;
							}
							try {
								// Waits on a new lock that pause can notify, then doubles the
								// delay; with a configured delay of 1000 ms the waits are 1000,
								// 2000 and 4000 ms.
								synchronized (_retryLock = new Object()) {
									_retryLock.wait(retryDelay);
									_retryLock = null;
									retryDelay *= 2;
								}
								retryRequest = true;
							} catch (InterruptedException e) {
								if (_state == EPDOperationState.ONGOING) {
									try {
										pause(CloudSDKException.ErrorCode.OPERATION_PAUSED, true);
									} catch (IOException pauseEx) {
									}
									resultException = new PDStorageManagerException(
											CloudSDKException.ErrorCode.OPERATION_PAUSED, ex);
								}
							}

						} finally {
							_perfMeter
									.stop(
											"execute download request",
											0L);
						}

					} while (false);
					if (retryRequest) {
						continue;
					}
					if (resultException != null) {
						throw resultException;
					}
					// A pause during the request ends the transfer as a failure with
					// OPERATION_PAUSED.
					if (_state == EPDOperationState.PAUSED) {
						_dvCallback.onTransferFailed(new PDStorageManagerException(
								CloudSDKException.ErrorCode.OPERATION_PAUSED,
								"operation paused"));
						return null;
					}

					// A missing response becomes status -1, which falls through to the
					// unsupported-status error below.
					statusCode = result == null ? -1 : result
							.getStatus();

					// Handle invalid token here.
					if (statusCode == 401) {
						// Marks the operation as a resume so a retry after re-authentication keeps
						// the bytes already on disk.
						_isResume = true;
						throw new AuthenticationException(
								ErrorCode.OPERATION_UNAUTHORIZED,
								statusCode, Utilities.getErrorCode(result), result
										.getReason());
					}

					// Handle forbidden error here.
					if (statusCode == 403) {
						throw new PDStorageManagerException(
								ErrorCode.ERR_FORBIDDEN, statusCode,
								0, "The file "
										+ "access is forbidden");
					}

					// Handle bad response here.
					if (statusCode != 200
							&& statusCode != 206) {
						final String errMsg = String
								.format("Unsupported status code in downloads: %d",
										statusCode);
						resultException = new PDStorageManagerException(
								ErrorCode.ERR_IO, statusCode, 0,
								errMsg);
						break;
					}

					// Check local path
					final String localDirectory = _localFilePath
							.substring(0, _localFilePath
									.lastIndexOf(File.separator));
					File localDirectoryFile = new File(localDirectory);
					if (!localDirectoryFile.exists()) {
						localDirectoryFile.mkdirs();
					}
					if (!localDirectoryFile.exists()
							|| !localDirectoryFile.isDirectory()) {
						final String errMsg = String.format(
								"Could not create directory: %s",
								localDirectory);
						resultException = new PDStorageManagerException(
								ErrorCode.ERR_IO, errMsg);
						break;
					}
				} else {

					// Cancelled before the request was sent: nothing is downloaded, and only a
					// pause is reported.
					if (_state == EPDOperationState.PAUSED) {
						_dvCallback.onTransferFailed(new PDStorageManagerException(
								CloudSDKException.ErrorCode.OPERATION_PAUSED,
								"operation paused"));
					}
					return null;
				}
				// Download success. Read content and save to file

				boolean readContentSuccess = false;
				RandomAccessFile outFile = null;
				InputStream downloadStream = null;
				try {

					_perfMeter
							.start();

					// Mode "rw" creates the file if it is missing and keeps any existing bytes,
					// which a resumed download writes after.
					outFile = new RandomAccessFile(_localFilePath, "rw");

					final TypedInput body = result == null ? null : result.getBody();

					if (body != null) {

						downloadStream = body.in();
					}
					if (downloadStream != null) {
						// For a 206 the body length is only the remaining part. Resuming 4000 of
						// 5000 bytes gives 4000, which is below the item size, so 5000 is used
						// instead.
						_fileSize = body.length();

						if (_fileSize == -1 ||_fileSize<pdItemToUpload.getSize()){
							_fileSize = pdItemToUpload.getSize() ;
						}

						int count;

						final boolean isPartialData = statusCode == 206;

						// Extract the start offset from Content-Range
						if (isPartialData) {
							// Header names are matched without regard to case.
							Header contentRange = null;
							for (Header header : result.getHeaders()) {
								if (header.getName() != null
										&& header.getName().equalsIgnoreCase("Content-Range")) {
									contentRange = header;
									break;
								}
							}

							String range = contentRange == null ? null
									: contentRange.getValue();

							// For "bytes 1000-4999/5000", the text between index 6 and the dash is
							// "1000", and writing resumes at offset 1000; without a parsable
							// header no seek is done.
							if (range != null && range.startsWith("bytes ")) {

								int sepIndex = range.indexOf("-");
								if (sepIndex != -1) {
									_fileOffset = Long.parseLong(range.substring(6, sepIndex));
									outFile.seek(_fileOffset);
								}
							}

						}
						else {
							// A 200 response carries the whole file, so writing restarts at 0 and
							// the counter is reset.
							outFile.seek(0);
							_numBytesDownloaded = 0;
						}

						// The stream is open, restart retry counting and delay
						retry = 0;
						// An open stream counts as progress, so the retry budget and delay start
						// over.
						retryDelay = _operationManager.getApiConfig()
								.getRetryDelay();
						while (!mCancelled) {
							try {
								count = downloadStream.read(mBuffer);
								// A read of 0 bytes is ignored; -1 marks the end of the body and
								// the only successful exit, with a final progress update.
								if (count != 0) {
									if (count < 0) {
										readContentSuccess = true;
										progress.update(_numBytesDownloaded,
												_fileSize, true);
										break;
									}

									// The counter is increased before the write, so a failing
									// write leaves it ahead of the bytes actually on disk.
									_numBytesDownloaded += count;

									progress.update(_numBytesDownloaded,
											_fileSize, false);
									outFile.write(mBuffer, 0, count);
								}
							} catch (IOException ex) {
								// A full disk is not retried; the operation is stopped with
								// OPERATION_CANCELED instead of being paused.
								if (ex.getMessage() != null
										&& ex.getMessage()
										.toLowerCase()
										.contains(
												"No space left on device"
														.toLowerCase())) {
									pause(CloudSDKException.ErrorCode.OPERATION_CANCELED, true);
									throw new PDStorageManagerException(
											CloudSDKException.ErrorCode.OPERATION_CANCELED, ex);

								}
								// On the last attempt or after a cancel, an ongoing operation is
								// paused and the error thrown; otherwise the read loop continues
								// and ends once mCancelled is set.
								if (mCancelled || retry == retryCount - 1) {
									if (_state == EPDOperationState.ONGOING) {
										_perfMeter
												.stop("read and save download content",
														_numBytesDownloaded);

										pause(CloudSDKException.ErrorCode.OPERATION_PAUSED, true);
										throw new PDStorageManagerException(
												CloudSDKException.ErrorCode.OPERATION_PAUSED, ex);
									}
									continue;
								}
								// After the wait the read loop is left without success, so the
								// next attempt (retry becomes 1) requests a Range from
								// _numBytesDownloaded.
								try {
									synchronized (_retryLock = new Object()) {
										_retryLock.wait(retryDelay);
										_retryLock = null;
										retryDelay *= 2;
									}
									// Request the remaining range again
									break;
								} catch (InterruptedException e) {
									if (_state == EPDOperationState.ONGOING) {
										_perfMeter
												.stop("read and save download content",
														_numBytesDownloaded);
										pause(CloudSDKException.ErrorCode.OPERATION_PAUSED, true);
										throw new PDStorageManagerException(
												CloudSDKException.ErrorCode.OPERATION_PAUSED, ex);
									}
								}
							}

						}
					} else {
						// No body stream: an ERR_IO error is recorded for the response, which gave
						// no data.
						final String errMsg = String
								.format("Null input stream in download (bodyIsNull==%b, responseIsNull==%b, statusCode=%d)",
										body == null, result == null,
										statusCode);
						resultException = new PDStorageManagerException(
								ErrorCode.ERR_IO, errMsg);
					}
				} catch (FileNotFoundException ex) {
					final String errMsg = String.format(
							"Could not create stream for %s",
							_localFilePath);
					// Failing to open the temporary file is not retried.
					resultException = new PDStorageManagerException(
							ErrorCode.ERR_IO, errMsg);
					// Not retried
					break;

				} catch (IOException ex) {
					try {
						// pause throws when nothing has been downloaded yet; that is ignored and
						// the ERR_IO error is still recorded.
						pause(CloudSDKException.ErrorCode.ERR_IO, true);
					} catch (IOException ioEx) {
					}
					resultException = new PDStorageManagerException(
							ErrorCode.ERR_IO, ex);

				} finally {
					// Both streams are closed on every path, and close failures are ignored.
					try {
						if (outFile != null) {
							outFile.close();
						}
						if (downloadStream != null) {
							downloadStream.close();
						}
					} catch (IOException ex) {

					}

					_perfMeter
							.stop("read and save download content",
									_numBytesDownloaded);
				}

				// Only a body read to its end marks the download as done.
				if (readContentSuccess) {
					isDone = true;
					break;
				}


				if (mCancelled) {
					break;
				}
			}

		} finally {
			if (progress != null) {
				// Progress is finished even when an exception leaves the loop.
				progress.finish();
			}
		}
		// 3. Verify cancellation and report errors
		if (_state == EPDOperationState.PAUSED) {
			_dvCallback.onTransferFailed(new PDStorageManagerException(
					CloudSDKException.ErrorCode.OPERATION_PAUSED, "operation paused"));
			return null;
		}
		if (resultException != null) {
			_dvCallback.onTransferFailed(resultException);
			return null;
		}

		File fileToDelete = new File(_localFilePath);
		_state = EPDOperationState.TERMINATED;
		// Leaving the retry loop without success (for example after a cancel) removes the partial
		// temporary file.
		if (!isDone)

		{

			if (fileToDelete.exists()) {
				fileToDelete.delete();
			}

		}
		else
		{
			// On success the item points at the temporary file and takes its size on disk;
			// endTransfer copies from _localFilePath.
			pdItemToUpload.setLocalPath(_localFilePath);
			pdItemToUpload.setSize(fileToDelete.length());

		}
		return pdItemToUpload;
	}

	@Override
	protected PDFileItem convertResultToFile(Object result) {

		PDFileItem pdFileResult = null;
		// A String result is taken as a local path and wrapped with its file length as the size; a
		// PDFileItem passes through; anything else gives null.
		if (result instanceof String) {
			final String localPath = (String) result;
			if (!TextUtils.isEmpty(localPath)) {

				pdFileResult = new PDFileItem(localPath);
				try {
					pdFileResult
							.setSize(new File(pdFileResult.getId()).length());
				} catch (Exception ex) {
					// Nothing. Unable to set file's size
				}
			}
		} else if (result instanceof PDFileItem) {
			pdFileResult = (PDFileItem) result;
		}
		return pdFileResult;
	}

	@Override
	protected IPDFileKey doCancel() {
		// The flag stops the request and read loops; cancelling the client interrupts a blocked
		// read, and nulling it makes the next attempt create a new one.
		mCancelled = true;
		if (httpClient != null) {
			httpClient.cancel();
			httpClient = null;
		}

		return _pdItem.getKey();
	}

	/**
	 * Serialises the resume state with DataOutputStream: path as modified UTF-8 ("" when null),
	 * then total size and byte count as 8-byte longs.
	 */
	public byte[] toByteArray() throws IOException {
		ByteArrayOutputStream membuf = new ByteArrayOutputStream();
		DataOutputStream dataBuf = new DataOutputStream(membuf);

		// Store info
		dataBuf.writeUTF(_localFilePath == null ? "" : _localFilePath);
		dataBuf.writeLong(_fileSize);
		dataBuf.writeLong(_numBytesDownloaded);
		dataBuf.flush();
		return membuf.toByteArray();
	}

	@Override
	public void resume() throws PDStorageManagerException {
		// Set before the base resume so that startTransfer keeps the partial file and sends a
		// Range header.
		_isResume = true;
		super.resume();
	}

	@Override
	public void pause(ErrorCode event,boolean forceStop) throws IOException {
		// With bytes already on disk, the download is stopped and its resume state saved in
		// _pausedOperation.
		if (_numBytesDownloaded > 0) {
			_state = EPDOperationState.PAUSED;
			doCancel(); // need to cancel download
			_pausedOperation = toByteArray();
		} else {

			// Download not yet started, just cancel
			_state = EPDOperationState.PAUSED;
			doCancel();
			// Mark as not resumable
			if(event == ErrorCode.ERR_IO){
				// With nothing downloaded, an ERR_IO pause throws after cancelling, which also
				// skips the retry wake-up below.
				throw new IOException("operation not yet started, not pausable.");
			}
		}

		// Notify waiting object
		try {
			// Wakes a pending retry wait so startTransfer notices the pause at once instead of
			// sleeping out the delay.
			if (_retryLock != null) {
				synchronized (_retryLock) {
					_retryLock.notify();
				}
			}
		} catch (Exception e) {
		}
	}

	protected String generateLocalFilePath(PDFileItem pdItem)
	{
	   String localPath = null;
	    try {
	        // Built from the external storage root, the configured destination folder and the last
	        // segment of the item key's path.
	        localPath = Environment.getExternalStorageDirectory()
	                .getAbsolutePath() + mDvConfiguration.getDestinationFolder().getAbsolutePath();
	        // Build a full local path if needed
	        if (!localPath.endsWith("/")) {
	            localPath += "/";
	        }
	        final String basePath = localPath;
	        localPath += Uri.parse(
	                pdItem.getKey().getPath()).getLastPathSegment();
	        // The file must stay inside the destination folder
	        final String baseCanonical = new File(basePath).getCanonicalPath();
	        final String targetCanonical = new File(localPath).getCanonicalPath();
	        final String basePrefix = baseCanonical.endsWith(File.separator)
	                ? baseCanonical : baseCanonical + File.separator;
	        // Returns null when the target falls outside the folder or is the folder itself, and
	        // also on any exception.
	        if (!targetCanonical.startsWith(basePrefix)
	                || targetCanonical.length() == basePrefix.length()) {
	            localPath = null;
	        }
	    } catch (Exception e) {
	    	localPath = null;
	    }
	    return localPath;
	}

	private static boolean fileExists(String filePath) {
		// Opening the file for reading is the test, so an unreadable file also counts as missing.
		boolean exists = true;

		try {
			FileInputStream file = new FileInputStream(filePath);
			file.close();
		} catch (FileNotFoundException e) {
			exists = false;
		} catch (IOException e) {
			exists = false;
		}

		return exists;
	}

	@Override
	public void resetCallback()
	{
		// Clears the transfer and stream callbacks.
		_transferCallback = null;
		_streamCallback = null;
	}

}
