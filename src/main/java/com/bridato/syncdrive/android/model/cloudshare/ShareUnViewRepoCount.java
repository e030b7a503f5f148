package com.bridato.syncdrive.android.model.cloudshare;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.ShareDataEndPoint;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareQueryDto;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.api.ShareDefinitionParameters;
import com.minonia.cloudshare.api.dto.ResourceSummaryGroup;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.util.Log;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class is responsible for evaluating viewed and unViewed Items.
 */
@Singleton
public class ShareUnViewRepoCount {

    private final AuthenticationStorage authenticationStorage;
    private final CloudSDK cloudSDK;
    private final Log log;
    private final ShareDataEndPoint endPoint;
    private final ShareManager shareManager;
    protected int unviewedCount;

    @Inject
    public ShareUnViewRepoCount(Log log, CloudSDK cloudSDK, ShareDataEndPoint endPoint,
            AuthenticationStorage authenticationStorage, ShareManager shareManager) {
        this.log = log;
        this.cloudSDK = cloudSDK;
        this.endPoint = endPoint;
        this.authenticationStorage = authenticationStorage;
        this.shareManager = shareManager;
    }

    /**
     * Queries the first page of 10 unviewed shared-with-me items and counts those that are neither
     * owned by the user nor hidden. Waits up to 10 seconds, or 3 if the count is already non-zero,
     * for the callback to report a non-zero count.
     */
    public final void refreshUnviewedCount() {
        int defaultTimeout = 10;
        final CountDownLatch latch = new CountDownLatch(1);
        AbstractGuiCallback<List<ShareDescriptionItem>> responseCallback =
                new AbstractGuiCallback<List<ShareDescriptionItem>>(log) {

            @Override
            public void onSuccess(List<ShareDescriptionItem> items) {

                boolean resumed = false;
                for (ShareDescriptionItem item : items) {

                    if (!isOwnedItem(item)) {
                        if (!item.isHidden()) {
                            // unviewedCount is only ever increased here, so it adds up across
                            // refreshes of this singleton.
                            unviewedCount += 1;
                        }
                    }
                    // The latch is released as soon as the running count is non-zero, so the
                    // waiting thread may resume before the loop finishes; resumed limits it to one
                    // countDown.
                    if (unviewedCount != 0) {
                        if (!resumed) {
                            resumed = true;
                            latch.countDown();
                        }
                    }
                }
            }
        };
        ShareDataEndPoint share = endPoint;
        ShareDefinitionParameters shareDefinitionParameters = new ShareDefinitionParameters();
        ShareQueryDto shareQuery = new ShareQueryDto();
        shareDefinitionParameters.setFilter("unviewed");
        shareDefinitionParameters.setCount(10);
        shareDefinitionParameters.setUntil(new Date());
        // Date(0) is the epoch, so the range covers every share up to now.
        shareDefinitionParameters.setSince(new Date(0));
        shareDefinitionParameters.setLoadingType(ShareDefinitionParameters.LoadingType.MARK_ALL_DIRTY);
        shareQuery.setShareDefinitionParameters(shareDefinitionParameters);
        shareQuery.setTypeOfItem("SHRE_WITH_ME");
        // Items 1 to 10, matching the page size and count of 10.
        shareQuery.setStartItem(1);
        shareQuery.setPageSize(10);
        shareQuery.setEndItem(10);
        share.queryShares(shareQuery, responseCallback);
        int timeOut = defaultTimeout;
        // Checked right after queryShares returns; a non-zero count from an earlier refresh or a
        // synchronous callback shortens the wait to 3 seconds.
        if (unviewedCount != 0)
            timeOut = 3;
        try {
            // The await result is ignored; on timeout the method returns with whatever count has
            // been reached. If no item is counted, the latch is never released and the full
            // timeout elapses.
            latch.await(timeOut, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
    }

    /**
     * An item counts as owned if its owner's email matches the user's contact email, its owner's
     * phone matches the user's msisdn, or its first resource summary group has type repo.
     */
    final boolean isOwnedItem(ShareDescriptionItem item) {
        // Any exception from the authentication lookup or the owner comparison is swallowed, and
        // the check falls through to the resource group test.
        try {
            String contactEmail =
                    cloudSDK.getAuthenticationManager().getAuthenticationInfo().getUser().getContactEmail();
            String msisdn = cloudSDK.getAuthenticationManager().getAuthenticationInfo().getUser().getMsisdn();
            if (item.getOwner() != null && contactEmail != null
                    && contactEmail.equals(item.getOwner().getEmail())) {
                return true;
            } else if ((msisdn != null) && (msisdn.equals(item.getOwner().getPhoneNumber())))
                return true;
        } catch (Exception e) {
        }
        // Relies on a positive total resource count meaning the group list has at least one entry.
        if (item.getTotalResourceCount() > 0) {
            List<ResourceSummaryGroup> rg = item.getResourceSummaryGroups();
            // Check if the first resource summary group has type = repo.
            ResourceSummaryGroup group = rg.get(0);
            if (group != null && "repo".equalsIgnoreCase(group.getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the unviewedCount
     */
    public final int getUnviewedCount() {
        return unviewedCount;
    }
}
