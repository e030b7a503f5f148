/*
 * Callback for one next-page request started by CloudSdkBase.handleListPage. Page and item
 * progress go to the handler with codes 20 and 21. A successful page is forwarded with the request
 * code and handed back to handleListPage, which either requests another page with a new callback
 * or ends the loop. Errors end the loop with code 1 and the same list-retrieved broadcast used on
 * success.
 */
package com.bridato.syncdrive.android.model.cloudsdk;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerList;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EPDStatus;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDPaginatedListCallback;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;

class CloudSdkBaseNextPageCallback
    implements IPDPaginatedListCallback
{

    final CloudSdkBase base;
    final SDKListenerList pagesListener;
    final int requestCode;
    /**
     * The list as it stood when the request was made. Only onError reports it, since onSuccess
     * uses the newer list passed in.
     */
    final IPaginatedList paginatedList;

    @Override
    public void onError(CloudSDKException error)
    {
        base.handler.sendPagesMessage(requestCode, 1, new MsgPagesParameters(pagesListener, paginatedList));
        // Sent on failure too, so receivers of the broadcast see the listing end either way.
        CloudSdkBase.broadcastAction(base, "com.bridato.syncdrive.android.groupspace.ACTION_GS_LIST_RETRIEVED");
    }

    @Override
    public void onProgress(int totalPages, int progress, IPage page)
    {
        base.handler.sendPageMessage(20, 0, new MsgPageParameters(pagesListener, totalPages, progress, page));
    }

    @Override
    public void onProgressItem(IPDItem pdItem, int positionInPage, EPDStatus status)
    {
        // The item status is not forwarded, only the item and its position in the page.
        base.handler.sendItemMessage(21, 0, new MsgItemParameters(pagesListener, pdItem, positionInPage));
    }

    @Override
    public void onSuccess(IPaginatedList listPaginateNext)
    {
        base.handler.sendPagesMessage(requestCode, 0, new MsgPagesParameters(pagesListener, listPaginateNext));
        try
        {
            // A CloudSDKException from requesting the following page is reported to the listener
            // as a failure, and the list-retrieved broadcast still goes out.
            base.handleListPage(requestCode, pagesListener, listPaginateNext);
        }
        catch(CloudSDKException e)
        {
            base.handler.sendPagesMessage(requestCode, 1, new MsgPagesParameters(pagesListener, listPaginateNext));
            CloudSdkBase.broadcastAction(base, "com.bridato.syncdrive.android.groupspace.ACTION_GS_LIST_RETRIEVED");
        }
    }

    CloudSdkBaseNextPageCallback(CloudSdkBase base, int requestCode, SDKListenerList pagesListener, IPaginatedList paginatedList)
    {
        this.base = base;
        this.requestCode = requestCode;
        this.pagesListener = pagesListener;
        this.paginatedList = paginatedList;
    }
}
