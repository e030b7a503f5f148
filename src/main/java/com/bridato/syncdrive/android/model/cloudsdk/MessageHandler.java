/*
 * Routes an Android Message to listener callbacks by its what code. msg.obj carries either the
 * listener itself or a parameter object that holds the listener plus payload, and arg1 carries
 * either a status (0 for success) or a value forwarded to the listener. Codes 10, 16 and 17 are
 * consumed without any callback. Unlisted codes are ignored too.
 */
package com.bridato.syncdrive.android.model.cloudsdk;

import android.os.Message;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListener;
import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerUploadDownload;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;

/**
 * A simple message handler to handle SDK micro-tasks to notify status back to the associated listener
 */
public class MessageHandler implements Constants {

    public MessageHandler() {
    }

    /**
     * The message is never modified, and nothing is returned. A null obj skips the callback in
     * every case.
     */
    public final void dispatchMessage(Message msg) {
    	switch(msg.what) {
            case 1:
            case 2:
            case 6:
            case 9:
            // For these codes obj must be the listener itself; an object of another type throws
            // ClassCastException. arg1 is boxed and passed on, so arg1 3 becomes onSuccess(3).
            case 12: {
                if(msg.obj != null) {
                    ((SDKListener) msg.obj).onSuccess(Integer.valueOf(msg.arg1));
                }
                break;
            }

            case 4:
            case 22: {
                if(msg.obj != null) {
                    MsgUploadDownloadParameters parameters = (MsgUploadDownloadParameters) msg.obj;
                    // arg1 0 calls onSuccess with the file, and the break leaves the switch so
                    // onError is skipped. Any other value, such as 1, reaches onError with the
                    // stored exception.
                    if(msg.arg1 == 0) {
                        parameters.getListener().onSuccess(parameters.getFile());
                        break;
                    }
                    parameters.getListener().onError(parameters.getException());
                }
                break;
            }

            case 5:
            case 23: {
                // obj is the listener itself, and arg1 and arg2 are handed unchanged to
                // onProgress.
                if(msg.obj != null) {
                    ((SDKListenerUploadDownload) msg.obj).onProgress(msg.arg1, msg.arg2);
                }
                break;
            }

            // Same success and error split as codes 4 and 22.
            case 7: {
                if(msg.obj != null) {
                    MsgUploadDownloadParameters parameters = (MsgUploadDownloadParameters) msg.obj;
                    if(msg.arg1 == 0) {
                        parameters.getListener().onSuccess(parameters.getFile());
                        break;
                    }
                    parameters.getListener().onError(parameters.getException());
                }
                break;
            }

            case 8: {
                if(msg.obj != null) {
                    ((SDKListenerUploadDownload) msg.obj).onProgress(msg.arg1, msg.arg2);
                }
                break;
            }

            case 10: {
                //  Not forwarded to any listener
                break;
            }

    		case 16: {
                //  Progress notifications are not forwarded
	            break;
	        }

    		case 11: {
    			
    			// Only MsgSyncParameters payloads are handled. Any other obj type is ignored
    			// rather than cast.
    			if(msg.obj != null
                    && msg.obj instanceof MsgSyncParameters) {
                    MsgSyncParameters parameters = (MsgSyncParameters) msg.obj;
                    // arg1 0 passes the result code to onSuccess. Every other arg1 value reports
                    // onError. The stored exception is wrapped in a PDStorageManagerException with
                    // ERR_REMOTE_SYNC_CONNECTION, whatever its original code.
                    switch(msg.arg1) {
	            		case 0: {	            	
	            			parameters.getListener().onSuccess(parameters.getResultCode());
	            			break;
	            		}
	            		
	            		default: {
                            parameters.getListener().onError(new PDStorageManagerException(CloudSDKException.ErrorCode.ERR_REMOTE_SYNC_CONNECTION, parameters.getException()));
	            		}
	            	}
                }

    			break;
    		}

            case 20: {
                if(msg.obj != null) {
                    MsgPageParameters parameters = (MsgPageParameters) msg.obj;
                    // arg1 goes first, followed by the page index, page count and page stored in
                    // the parameter object.
                    parameters.getListener().onPageLoaded(msg.arg1,parameters.getPageIndex(),parameters.getPageCount(),parameters.getPage());
                }
                break;
            }

            case 19: {
                if(msg.obj != null) {
                    MsgPagesParameters parameters = (MsgPagesParameters) msg.obj;
                    parameters.getListener().onListLoaded(msg.arg1, parameters.getPaginatedList());
                }
                break;
            }

            case 17: {
                //  Start notifications are not forwarded
                break;
            }

            case 18: {
                if(msg.obj != null) {
                    MsgParameters parameters = (MsgParameters) msg.obj;
                    // arg1 0 delivers the stored value to onSuccess. Any other arg1 delivers the
                    // stored exception to onError.
                    if(msg.arg1 == 0) {
                        parameters.getListener().onSuccess(parameters.getValue());
                        break;
                    }
                    parameters.getListener().onError(parameters.getException());
                }
                break;
            }

            case 21: {
                if(msg.obj != null) {
                    MsgItemParameters parameters = (MsgItemParameters) msg.obj;
                    // Passes arg1 and the stored position to onPageRequested. The item held by
                    // MsgItemParameters is not used here.
                    parameters.getListener().onPageRequested(msg.arg1,parameters.getPosition());
                }
                break;
            }

            // Codes not listed above, such as 3, fall here and are ignored.
            default:
                break;
		}
    }
}
