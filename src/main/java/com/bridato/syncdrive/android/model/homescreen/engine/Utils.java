/*
 * Static helpers for the home screen engine. They compute the start and end of the day, week and
 * month windows, pick the window a date falls in, map media types to container types, and set an
 * item's offline state from local storage and the download queue. Window starts are measured from
 * midnight today on the default calendar and time zone. getIntervalRange and getIntervalOf both
 * build on getIntervalStart, so their results move with the current time.
 */
package com.bridato.syncdrive.android.model.homescreen.engine;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.local.LatestMediaLoader;
import com.bridato.syncdrive.android.model.gui.description.local.LatestMediaLoader.MediaType;
import com.bridato.syncdrive.android.model.homescreen.containers.ContainerType;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DescriptionItem.OfflineAccessItemState;
import com.minonia.storage.DataStorage;
import com.minonia.storage.DataStorage.FolderType;
import com.minonia.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Utils {
    public static void logIntervals(Log log, String prependWith, List<TimeInterval> intervals) {
        StringBuilder builder = new StringBuilder("Intervals");

        for (TimeInterval interval : intervals) {
            builder.append(" ").append(interval);
        }
    }

    /**
     * Returns a new Calendar at midnight today, moved back 7 days for week or 30 days for month;
     * milliseconds keep their current value because only hour, minute and second are set.
     */
    public static Calendar getIntervalStart(TimeInterval timeInterval) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        switch (timeInterval) {
            case day:  break;
            case week:
                // Calendar.add rolls across month and year boundaries, so 7 days before the 3rd
                // lands in the previous month.
                calendar.add(Calendar.DAY_OF_MONTH, -7);
                break;
            case month:
                calendar.add(Calendar.DAY_OF_MONTH, -30);
                break;
        }
        return calendar;
    }

    /**
     * Returns {start, end}: start comes from getIntervalStart and end is 23:59:59 today for every
     * handled interval. The end cell starts as the current time and keeps it only for a value the
     * switch does not handle.
     */
    public static Calendar[] getIntervalRange(TimeInterval interval) {
        Calendar[] result = new Calendar[] {
                                                null,
                                                Calendar.getInstance()};

        Calendar end = Calendar.getInstance();
        end.setTime(new Date());
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);

        switch (interval) {
            case day:
                result[0] = getIntervalStart(TimeInterval.day);
                result[1] = end;
                break;
            case week:
                result[0] = getIntervalStart(TimeInterval.week);
                result[1] = end;
                break;
            case month:
                result[0] = getIntervalStart(TimeInterval.month);
                result[1] = end;
                break;
        }
        return result;
    }

    /**
     * Returns the narrowest window whose start is strictly before the date, or null for dates at
     * or before the month start. Example: a date three days ago is before today's midnight but
     * after midnight seven days back, so it yields week. Future dates also yield day, since only
     * the start is checked.
     */
    public static TimeInterval getIntervalOf(Date date) {
        TimeInterval interval = null;
        Date d = getIntervalStart(TimeInterval.day).getTime();
        Date w = getIntervalStart(TimeInterval.week).getTime();
        Date m = getIntervalStart(TimeInterval.month).getTime();

        if(d.before(date)) {
            interval = TimeInterval.day;
        }
        else if(w.before(date)) {
            interval = TimeInterval.week;
        }
        else if(m.before(date)) {
            interval = TimeInterval.month;
        }

        return interval;
    }

    /**
     * VIDEO and PICTURE both map to images, and any value not listed falls back to images as well.
     */
    public static ContainerType toContainerType(LatestMediaLoader.MediaType object) {
        switch(object) {
            case VIDEO:
            case PICTURE:
                return ContainerType.images;
            case AUDIO:
                return ContainerType.music;
            case OTHER:
                return ContainerType.documents;
        }
        return ContainerType.images;
    }

    /**
     * Sets the state in priority order: DOWNLOADED when the file exists in the OFFLINE folder,
     * else PENDING when queued for offline download, else DISABLED. Returns the same item it was
     * given.
     */
    public static DescriptionItem updateOfflineState(DescriptionItem item,
                                                                          DataStorage storage,
                                                                          DownloadQueue downloadQueue,
                                                                          ApiConfigManager apiConfigManager,
                                                                          String rootPath) {
        String id = item.getChecksum();
        String loc = item.getContentToken();
        String ext = item.getExtension();
        // The file name uses the content token when it is non-null and non-empty, else no_cs_ plus
        // the checksum, then the extension. Token abc with extension jpg gives abc.jpg; no token
        // with checksum x1 gives no_cs_x1.jpg.
        String fileId = String.format("no_cs_%s", id);
        if(!TextUtils.isEmpty(loc)) {
            fileId = loc;
        }
        fileId = String.format("%s.%s", fileId, ext);
        if(storage.findFile(rootPath,
                                                                                     fileId,
                                                                                     DataStorage.FolderType.OFFLINE,
                                                                                     apiConfigManager.getStorageMode()) != null) {
            item.setOfflineAccessItemState(DescriptionItem.OfflineAccessItemState.DOWNLOADED);
        }
        else if(downloadQueue.isQueuedForOffline(item)) {
            item.setOfflineAccessItemState(DescriptionItem.OfflineAccessItemState.PENDING);
        }
        else {
            item.setOfflineAccessItemState(DescriptionItem.OfflineAccessItemState.DISABLED);
        }
        return item;
    }
}
