/*
 * Builds AddCollectionToPlayNowTask objects for the four ways of filling the play-now queue,
 * handing each the same injected helpers and the shared AddCollectionToPlayNowState. Callers
 * supply only the activity, the query or song group, and whether to add to the queue. The factory
 * adds the log, the PlayNowHandler provider, the paging mechanism factory and the toast factory
 * itself. createSorted is simply create with resort set to false.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.util.PlayNowHandler;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactory;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.minonia.containers.SongGroupsDescriptionItem;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Provider;

public class AddCollectionToPlayNowTaskFactoryImpl implements AddCollectionToPlayNowTaskFactory {

    private final Log log;
    /**
     * Passed on to the tasks as a Provider, so the factory itself never obtains a PlayNowHandler.
     */
    private final Provider<PlayNowHandler> playNowHandlerProvider;
    private final DynamicListsPagingMechanismFactory pagingMechanismFactory;
    private final ToastFactory toastFactory;
    /**
     * The same state instance goes to every task this factory makes, so all of them check against
     * one current task.
     */
    private final AddCollectionToPlayNowState state;

    @Inject
    public AddCollectionToPlayNowTaskFactoryImpl(Log log, Provider<PlayNowHandler> playNowHandlerProvider,
            DynamicListsPagingMechanismFactory pagingMechanismFactory, ToastFactory toastFactory,
            AddCollectionToPlayNowState state) {
        this.log = log;
        this.playNowHandlerProvider = playNowHandlerProvider;
        this.pagingMechanismFactory = pagingMechanismFactory;
        this.toastFactory = toastFactory;
        this.state = state;
    }

    @Override
    public AddCollectionToPlayNowTask create(PagingActivity activity, ListQueryDto query, boolean addToQueue) {
        return new AddCollectionToPlayNowTask(log, playNowHandlerProvider, pagingMechanismFactory, toastFactory,
                activity, query, addToQueue, state);
    }

    @Override
    public AddCollectionToPlayNowTask create(PagingActivity activity, ListQueryDto query, boolean addToQueue, boolean resort) {
        return new AddCollectionToPlayNowTask(log, playNowHandlerProvider, pagingMechanismFactory, toastFactory,
                activity, query, addToQueue, resort, state);
    }

    @Override
    public AddCollectionToPlayNowTask createSorted(PagingActivity activity, ListQueryDto query, boolean addToQueue) {
        // resort false keeps the query's own sort; for example, createSorted(a, q, true) is the
        // same as create(a, q, true, false).
        return create(activity, query, addToQueue, false);
    }

    @Override
    public AddCollectionToPlayNowTask createForGroup(PagingActivity activity, SongGroupsDescriptionItem group, boolean addToQueue) {
        return new AddCollectionToPlayNowTask(log, playNowHandlerProvider, pagingMechanismFactory, toastFactory,
                activity, group, addToQueue, state);
    }
}
