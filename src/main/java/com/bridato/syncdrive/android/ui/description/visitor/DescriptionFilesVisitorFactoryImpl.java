/*
 * Factory that stores the collaborators every description-files visitor needs and stamps out a new
 * DescriptionFilesVisitor on each create call. Dagger builds it once through the injected
 * constructor, which only copies arguments into fields. create then mixes those stored values with
 * the per-call activity, media type, filter type, adapter and instrumentation manager. The visitor
 * receives the caller's InstrumentationManager, not one held by the factory. No field is written
 * after construction, so concurrent create calls share only read-only references.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageManager;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.timeline.DateHelper;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.bridato.syncdrive.android.ui.util.PlayableUrlHelper;
import com.minonia.auth.AuthenticationManager;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.DetailFormatter;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * One instance is shared across the graph, so it holds only collaborators common to every screen.
 * Anything tied to one screen comes in through create.
 */
@Singleton
public class DescriptionFilesVisitorFactoryImpl implements DescriptionFilesVisitorFactory {
    private final ApiConfigManager apiConfigManager;
    private AuthenticationManager authenticationManager;
    private final BaseActivityUtils baseActivityUtils;
    /**
     * The feature flag is read once when the singleton is built. Every visitor created afterwards
     * gets the same value for the life of the graph.
     */
    private final boolean chromeCastSupport;
    private final Converter converter;
    private final DateHelper dateHelper;
    private final DetailFormatter detailFormatter;
    private final GroupDescriptionItemManager groupDescriptionItemManager;
    private final Log log;
    private final LocalCacheValidatorFactory localCacheValidatorFactory;
    private final OfflineAccessManager offlineAccessManager;
    private final PlayableUrlHelper playableUrlHelper;
    private final Resources resources;
    private final ThumbnailCacheManagerProvider thumbnailCacheManagerProvider;
    private final ToastFactory toastFactory;
    private final UsageManager usageManager;

    @Inject
    public DescriptionFilesVisitorFactoryImpl(Log log, GroupDescriptionItemManager groupDescriptionItemManager, ThumbnailCacheManagerProvider thumbnailCacheManagerProvider, LocalCacheValidatorFactory localCacheValidatorFactory, ApiConfigManager apiConfigManager, Converter converter, Resources resources, ToastFactory toastFactory, BaseActivityUtils baseActivityUtils, DateHelper dateHelper, PlayableUrlHelper playableUrlHelper, InstrumentationManager instrumentationManager, DetailFormatter detailFormatter, OfflineAccessManager offlineAccessManager, @Named("chrome_cast_support_feature") boolean chromeCastSupport, AuthenticationManager authenticationManager, UsageManager usageManager) {
        this.log = log;
        this.groupDescriptionItemManager = groupDescriptionItemManager;
        this.thumbnailCacheManagerProvider = thumbnailCacheManagerProvider;
        this.localCacheValidatorFactory = localCacheValidatorFactory;
        this.apiConfigManager = apiConfigManager;
        this.converter = converter;
        this.resources = resources;
        this.toastFactory = toastFactory;
        this.baseActivityUtils = baseActivityUtils;
        this.dateHelper = dateHelper;
        this.playableUrlHelper = playableUrlHelper;
        this.detailFormatter = detailFormatter;
        this.offlineAccessManager = offlineAccessManager;
        this.chromeCastSupport = chromeCastSupport;
        this.authenticationManager = authenticationManager;
        this.usageManager = usageManager;
    }

    /**
     * Returns a fresh visitor on every call, so no visitor state leaks between screens or
     * adapters. mediaType and filterType are passed through unchecked as ints. Any range they must
     * fall in is enforced only by the visitor, if at all.
     */
    @Override
    public final DescriptionFilesVisitor create(PagingActivity pagingActivity, int mediaType, int filterType, PagingAdapter<? extends AbstractDescriptionItem> pagingAdapter, InstrumentationManager localInstrumentationManager) {
        // Arguments are positional across 21 constructor parameters. The five per-call values sit
        // in positions 12 through 16, between playableUrlHelper and detailFormatter. Inserting a
        // parameter in the visitor's constructor requires updating this call in the same spot.
        return new DescriptionFilesVisitor(this.log, this.groupDescriptionItemManager, this.thumbnailCacheManagerProvider, this.localCacheValidatorFactory, this.apiConfigManager, this.converter, this.resources, this.toastFactory, this.baseActivityUtils, this.dateHelper, this.playableUrlHelper, pagingActivity, mediaType, filterType, pagingAdapter, localInstrumentationManager, this.detailFormatter, this.offlineAccessManager, this.chromeCastSupport, this.authenticationManager, this.usageManager);
    }
}
