/*
 * Builds an item-repository query and search parameters from the list query, asks a search manager
 * from the provider for a field summary, and maps each summary value to a timeline item or a song
 * group item. Month timelines search with the query mapper's search query over a one-month range.
 * Library groups search audio content by artist, genre or album. querySummary runs this in a
 * ListQueryTask and always returns null, so the container or exception arrives only through the
 * callback.
 */
package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.SearchManager;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.minonia.android.vault.sync.dv.dto.RangeInfoDto;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;
import com.minonia.android.vault.sync.dv.queries.SearchQueryParameters;
import com.minonia.android.vault.sync.dv.resp.SummaryResult;
import com.minonia.android.vault.sync.dv.resp.SummaryResultHolder;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.SongGroupsDescriptionItem;
import com.minonia.containers.TimeLineDescriptionItem;
import com.minonia.util.Log;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

/**
 * The music library's groups: the user's songs summarized by artist (ARTISTS), album (ALBUMS) or
 * genre (GENRES), one group item per value; and the month timelines (MONTH_TIMELINE_*), one item
 * per month that holds the user's pictures and/or videos. The answer reaches the callback from a background
 * task; nothing is answered at once.
 */
public class SummaryQueryController {

    /**
     * A provider, so summarize obtains its SearchManager through get() on every call, not once at
     * construction.
     */
    private final Provider<SearchManager> searchManager;
    private final ApiConfigManager apiConfigManager;
    private final Log log;

    @Inject
    public SummaryQueryController(@Named("sync") Provider<SearchManager> searchManager, ApiConfigManager apiConfigManager, Log log) {
        this.searchManager = searchManager;
        this.apiConfigManager = apiConfigManager;
        this.log = log;
    }

    public DescriptionContainer<DescriptionItem> querySummary(final ListQueryDto query, final ListGuiCallback callback) {
        new ListQueryTask(log, callback) {
            @Override
            protected Object answer() throws Exception {
                return summarize(query);
            }
        }.execute();
        return null;
    }

    private DescriptionContainer<DescriptionItem> summarize(ListQueryDto query) throws Exception {
        ItemRepositoryQuery repository = new ItemRepositoryQuery();
        // A null or empty repo name falls back to the configured default repository.
        repository.setRepoName(query.getRepoName() == null || query.getRepoName().isEmpty()
                ? apiConfigManager.getDefaultRepoName() : query.getRepoName());
        SearchQueryParameters parameters = new SearchQueryParameters();
        TimeLineDescriptionItem.TimelineType timeline = timelineType(query.getTypeOfItem());
        // A non-null timeline type selects the month-range summary; any other type, unknown ones
        // included, is treated as a music group.
        if (timeline != null) {
            // A month timeline: its pictures and/or videos counted month by month, newest first.
            parameters.setQuery(com.bridato.syncdrive.android.model.mappers.QueryMapperImpl.searchQuery(query));
            // The field to summarize comes from the query itself here, whereas the music branch
            // derives it from the type.
            parameters.setField(query.getSummaryField());
            parameters.setRange(new RangeInfoDto(RangeInfoDto.RANGE_GAP_1MONTH, RangeInfoDto.RANGE_DEFAULT_START,
                    RangeInfoDto.RANGE_DEFAULT_END));
        } else {
            // An artist's albums: only that artist's songs are summarized.
            parameters.setQuery(com.bridato.syncdrive.android.model.mappers.QueryMapperImpl.songGroupFilter(query.getTypeOfItem(), query)
                    + "contentType:audio/*");
            // ARTISTS summarizes by artist and GENRES by genre; ALBUMS or any other type
            // summarizes by album. The songGroupFilter prefix is put in front of the audio
            // content-type clause.
            parameters.setField("ARTISTS".equals(query.getTypeOfItem()) ? "artist"
                    : "GENRES".equals(query.getTypeOfItem()) ? "genre" : "album");
        }
        // Start is clamped to at least 1 before the count is derived from it.
        parameters.setStart(Math.max(1, query.getStartItem()));
        // The count includes both ends: start 1 and end 50 give 50; an end of 0 or below sends a
        // count of 0.
        parameters.setCount(query.getEndItem() > 0 ? query.getEndItem() - parameters.getStart() + 1 : 0);
        SummaryResultHolder holder = searchManager.get().getSearchSummary(repository, parameters);
        ArrayList<DescriptionItem> groups = new ArrayList<DescriptionItem>();
        // Null summaries give an empty page, but the holder's total is still reported.
        if (holder.getSummaries() != null) {
            for (SummaryResult summary : holder.getSummaries()) {
                if (timeline != null) {
                    // A timeline item takes the summary value and count directly; continue skips
                    // the song-group setup.
                    groups.add(new TimeLineDescriptionItem(timeline, summary.getValue(), summary.getCount()));
                    continue;
                }
                SongGroupsDescriptionItem group = new SongGroupsDescriptionItem(query.getTypeOfItem());
                group.setCollectionName(summary.getValue());
                group.setTitle(summary.getValue());
                // The author is the summary's artist value.
                group.setAuthor(summary.getArtist());
                group.setNumberOfElements(summary.getCount());
                groups.add(group);
            }
        }
        DescriptionContainer<DescriptionItem> container = new DescriptionContainer<DescriptionItem>();
        container.setResultList(groups);
        container.setStartItem(parameters.getStart());
        container.setEndItem(parameters.getStart() + groups.size() - 1);
        container.setTotalCount(holder.getTotalCount());
        // Same paging arithmetic as the playlist listing: start 1, 10 groups and total 10 give end
        // 10 and a final page (11 > 10).
        container.setFinalContainer(parameters.getStart() + groups.size() > holder.getTotalCount());
        return container;
    }

    /** The kind of files a month timeline lists; null for the music library's groups. */
    private static TimeLineDescriptionItem.TimelineType timelineType(String type) {
        // Only these three exact names are timelines; any other value, null included, returns null
        // and takes the music branch.
        return "MONTH_TIMELINE_IMAGES".equals(type) ? TimeLineDescriptionItem.TimelineType.PHOTOS
                : "MONTH_TIMELINE_VIDEOS".equals(type) ? TimeLineDescriptionItem.TimelineType.VIDEOS
                : "MONTH_TIMELINE_GALLERY".equals(type) ? TimeLineDescriptionItem.TimelineType.GALLERY : null;
    }
}
