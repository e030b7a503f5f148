/*
 * Prefetches thumbnails and requests missing pages for the grid window a scroll is heading into.
 * setGridDimensions must first supply a non-zero column count. After that, each onScrolled call
 * skips work when dy exceeds an adaptive speed limit or the view has moved less than three rows.
 * Otherwise it scans one visibleCount of positions above or below, queues content tokens of
 * picture, movie and share items for prefetchThumbnails, and asks the paging mechanism for the
 * first unloaded page. recentRequests keeps timestamped page requests so isRequested can skip
 * repeats.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.MovieDescriptionItem;
import com.minonia.containers.PictureDescriptionItem;
import com.minonia.util.Log;

import java.util.ArrayList;

public class RamThumbnailSwappingHandler<T extends AbstractDescriptionItem> {

    private final Log log;

    private final ThumbnailCacheManagerProvider thumbnailCacheManagerProvider;

    private final AbstractListPagingMechanism<T> pagingMechanism;

    /**
     * Direction of the previous handled event. A change of direction only updates this and the
     * speed limit, and prefetching resumes on the next event in the same direction.
     */
    private ViewMovingAction lastAction = ViewMovingAction.TO_BOTTOM;

    private int anchorPosition;
    private int topEdge;
    private int bottomEdge;

    // we'll register a pair of <token, timestamp>
    private final ArrayList<long[]> recentRequests = new ArrayList<long[]>();
    private final int maxRecentRequests = 12;
    private final ArrayList<String> pendingTokens = new ArrayList<String>();

    private int visibleCount;
    private int prefetchThreshold;
    private int columnCount;
    private int lastScrollState = 0;
    /**
     * dy limit above which a scroll event counts as too fast to prefetch. It starts at 1800 and
     * rises by 100 per zero count, stopping once it is no longer below maxSpeed minus 100, then
     * falls through updateSpeed.
     */
    private float speed = 1800;
    private float maxSpeed;
    private int slowThreshold;
    private int fastThreshold;

    public RamThumbnailSwappingHandler(Log log, ThumbnailCacheManagerProvider thumbnailCacheManagerProvider,
            AbstractListPagingMechanism<T> pagingMechanism, boolean isTablet) {
        this.log = log;
        this.thumbnailCacheManagerProvider = thumbnailCacheManagerProvider;
        this.pagingMechanism = pagingMechanism;

        if (isTablet) {
            maxSpeed = 22000;
            slowThreshold = 8;
            fastThreshold = 18;
        } else {
            maxSpeed = 14800;
            slowThreshold = 3;
            fastThreshold = 5;
        }
    }

    public enum ViewMovingAction {
        TO_TOP, TO_BOTTOM
    }

    public final void setGridDimensions(int visibleCount, int columnCount) {
        this.visibleCount = visibleCount;
        this.columnCount = columnCount;

        // Prefetching waits until the anchor has moved three rows; with 4 columns that is 12
        // positions.
        prefetchThreshold = columnCount * 3;
    }

    /**
     * scrollState receives a count: pending thumbnail requests, or the result of
     * prefetchThumbnails. A count of 0 raises the limit, 1 keeps it, and any other count lowers it
     * by an amount chosen from the previous count. Example on a phone: previous count 4, current
     * 7, speed 5000; 4 is not below 3 but is below 5, so speed becomes 4400.
     */
    private void updateSpeed(int scrollState) {
        if (scrollState == 0) {
            if (speed < maxSpeed - 100) {
                speed += 100;
            }
        } else if (scrollState > 0 && scrollState < 2) {
            // speed stays unchanged
        } else if (speed > 1900) {
            // The check comes before the subtraction, so the limit can end below 1900: 2000 with a
            // large previous count drops to 800.
            if (lastScrollState < slowThreshold) {
                speed -= 300;
            } else if (lastScrollState < fastThreshold) {
                speed -= 600;
            } else {
                speed -= 1200;
            }
        }
        lastScrollState = scrollState;
    }

    private void recordRequests(int[] tokens) {
        if (tokens != null && tokens.length > 0) {
            // Makes room for the new tokens by removing from the front, where the oldest entries
            // sit.
            while ((recentRequests.size() + tokens.length) > maxRecentRequests) {
                recentRequests.remove(0);
            }
            expireOldRequests();

            for (int token : tokens) {
                recentRequests.add(new long[]{ token, System.currentTimeMillis() });
            }
        }
    }

    private void expireOldRequests() {
        long currentTime = System.currentTimeMillis();

        int oldSize = recentRequests.size();

        // the whole list is reset once the newest request is older than 25 seconds
        if (oldSize > 0 && Math.abs(currentTime - recentRequests.get(recentRequests.size() - 1)[1]) > 25000) {
            recentRequests.clear();
        }
    }

    private boolean isRequested(int token) {
        for (long[] item : recentRequests) {
            if ((int)item[0] == token) {
                return true;
            }
        }
        return false;
    }

    public final void removeRequest(int token) {
        for (int i = 0; i < recentRequests.size(); i++) {
            if (recentRequests.get(i)[0] == token) {
                recentRequests.remove(i);
                break;
            }
        }
        expireOldRequests();
    }

    private static boolean isMediaItem(AbstractDescriptionItem adi) {
        return adi instanceof PictureDescriptionItem || adi instanceof MovieDescriptionItem
                || adi instanceof ShareDescriptionItem;
    }

    public final void onScrolled(int last, ViewMovingAction action, float dy) {
        int countToFetch = 0;
        int fetchedCount = 0;
        int nearestToken = 0;

        boolean isThrottled = false;
        // Too fast: only the speed limit is adjusted, from the cache manager's pending request
        // count. Nothing is fetched, and neither the anchor nor lastAction changes.
        if (dy > speed) {
            updateSpeed(thumbnailCacheManagerProvider.getThumbnailCacheManager().getPendingRequestCount());
            isThrottled = true;
        }

        // Skipped until setGridDimensions has given a column count, which also prevents division
        // by zero below.
        if (!isThrottled && columnCount != 0) {
            // Rounds last up to the start of the next row when scrolling down: with 3 columns, 7
            // becomes 9 while 6 stays 6.
            if (action == ViewMovingAction.TO_BOTTOM && last % columnCount != 0) {
                last = (last / columnCount + 1) * columnCount;
            }

            if (this.anchorPosition == last && this.lastAction == action) {
                return;
            }

            if (this.lastAction == action) {
                // Movement smaller than prefetchThreshold is ignored: with 3 columns the threshold
                // is 9, so moving from anchor 9 to 15 does nothing.
                if (Math.abs(last - this.anchorPosition) < prefetchThreshold) {
                    return;
                }

                pendingTokens.clear();

                if (action == ViewMovingAction.TO_TOP) {
                    countToFetch = last - this.visibleCount * 1;
                    if (countToFetch < 0) {
                        countToFetch = 0;
                    }

                    if (topEdge == countToFetch) {
                        return;
                    }

                    int count = last - countToFetch;

                    // Limits the scan to positions not covered by the previous window. Example:
                    // visibleCount 12 and last 30 give a start of 18; a previous topEdge of 24
                    // cuts count from 12 to 6, so positions 18 to 23 are scanned.
                    if (action == lastAction && count >= Math.abs(topEdge - countToFetch)) {
                        count = Math.abs(topEdge - countToFetch);
                    }

                    boolean piRequested = false;
                    for (int i = countToFetch; i < (countToFetch + count); i++) {
                        T item = pagingMechanism.getItemAt(i);
                        if (item != null && item.getContentToken() != null) {
                            if (isMediaItem(item)) {
                                pendingTokens.add(item.getContentToken());
                            }
                        } else if (item == null && !piRequested) {
                            nearestToken = pagingMechanism.getPageIndex(i);
                            piRequested = true;

                            int realToken = pagingMechanism.offsetPosition(i, -1);
                            if (!isRequested(realToken)) {
                                int[] pagingToken = pagingMechanism.requestPages(nearestToken, 1, -1);
                                recordRequests(pagingToken);
                            }
                        }
                    }

                    // The whole window was loaded, so findUnloadedDistance is asked for a distance
                    // from the window start. Unless it returns -1, the position that far above is
                    // requested if it is still empty and not recently requested.
                    if (!piRequested) {
                        nearestToken = pagingMechanism.findUnloadedDistance(countToFetch, false, 5);
                        if (nearestToken != -1) {
                            nearestToken = pagingMechanism.offsetPosition(countToFetch, -nearestToken);
                            if (pagingMechanism.getItemAt(nearestToken) == null
                                    && !isRequested(nearestToken)) {
                                int[] ptoken = pagingMechanism.requestPages(nearestToken, 0, -1);
                                recordRequests(ptoken);
                            }
                        }
                    }

                    if (!pendingTokens.isEmpty()) {
                        fetchedCount = thumbnailCacheManagerProvider.getThumbnailCacheManager().prefetchThumbnails(pendingTokens);
                    }
                    this.topEdge = countToFetch;
                } else {
                    // The window below ends one visibleCount past last, clamped to the total
                    // count, and is scanned from its end back toward last. Example: 3 columns,
                    // visibleCount 12, last 9 and 100 items give an end of 21. With bottomEdge 0
                    // the count stays 12, so positions 20 down to 9 are scanned.
                    countToFetch = last + this.visibleCount * 1;
                    if (countToFetch > pagingMechanism.getTotalCount()) {
                        countToFetch = pagingMechanism.getTotalCount();
                    }

                    if (this.bottomEdge == countToFetch) {
                        return;
                    }

                    int count = countToFetch - last;

                    if (action == lastAction && count >= Math.abs(this.bottomEdge - countToFetch)) {
                        count = Math.abs(this.bottomEdge - countToFetch);
                    }

                    boolean piRequested = false;
                    for (int i = countToFetch - 1; i >= countToFetch - count; i--) {
                        T item = pagingMechanism.getItemAt(i);
                        if (item != null && item.getContentToken() != null) {
                            if (isMediaItem(item)) {
                                pendingTokens.add(item.getContentToken());
                            }
                        } else if (item == null && !piRequested) {
                            nearestToken = pagingMechanism.getPageIndex(i);
                            piRequested = true;

                            int realToken = pagingMechanism.offsetPosition(i, 1);
                            if (!isRequested(realToken)) {
                                int[] pagingToken = pagingMechanism.requestPages(nearestToken, 1, 1);
                                recordRequests(pagingToken);
                            }
                        }
                    }

                    if (!piRequested) {
                        nearestToken = pagingMechanism.findUnloadedDistance(countToFetch, true, 5);
                        if (nearestToken != -1) {
                            nearestToken = pagingMechanism.offsetPosition(countToFetch, nearestToken);
                            if (pagingMechanism.getItemAt(nearestToken) == null
                                    && !isRequested(nearestToken)) {
                                int[] ptoken = pagingMechanism.requestPages(nearestToken, 0, 1);
                                recordRequests(ptoken);
                            }
                        }
                    }

                    if (!pendingTokens.isEmpty()) {
                        fetchedCount = thumbnailCacheManagerProvider.getThumbnailCacheManager().prefetchThumbnails(pendingTokens);
                    }
                    this.bottomEdge = countToFetch;
                }
                this.anchorPosition = last;
            }
            // A direction change reaches this line with fetchedCount 0, which raises the speed
            // limit by 100.
            updateSpeed(fetchedCount);
            pendingTokens.clear();
            lastAction = action;
        }
    }

}
