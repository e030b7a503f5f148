/*
 * Lists the user's DV repositories and makes sure the configured repository exists, creating it
 * when it is missing. Each call builds a request through the wrapped operation factory, runs it on
 * the executor with a fresh callback, and reads the result from that callback's response. Results
 * are converted into RepositoryItem objects, copying the attributes. Failures are wrapped as
 * ModelException and rethrown unchecked.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import com.bridato.lcc.dv.DVOperationFactory;
import com.bridato.lcc.dv.model.Attribute;
import com.bridato.lcc.dv.model.Repositories;
import com.bridato.lcc.dv.model.Repository;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryManager;
import com.bridato.syncdrive.android.model.util.RepositoryHelper;
import com.bridato.syncdrive.android.model.util.sync.dv.DvOperationExecutorImpl;
import com.bridato.syncdrive.android.model.util.sync.dv.DvOperationExecutorImpl$VaultLCCCallback;
import com.minonia.android.vault.sync.dv.DvOperationExecutor;
import com.minonia.android.vault.sync.dv.api.RepositoryItem;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.inject.Inject;
import javax.inject.Named;

public class RepositoryManagerImpl implements RepositoryManager {

    /**
     * These attribute names and the SYNC value are attached to a new repository only when
     * useAttributesForRepoCreation is set.
     */
    private static final String DV_DEVICE_TYPE = "DeviceType";

    private static final String DV_DEVICE_TYPE_SYNC = "SYNC";

    private static final String DV_DEVICE_DISPLAY_NAME = "devicedisplayname";

    private final Log log;

    private final DVOperationFactory operationFactory;

    private final DvOperationExecutorImpl operationExecutor;

    private final ApiConfigManager apiConfigManager;

    /**
     * Injected under a name; it decides whether createRepository adds the device type and display
     * name attributes.
     */
    final boolean useAttributesForRepoCreation;

    @Inject
    public RepositoryManagerImpl(Log log, DVOperationFactory operationFactory,
            DvOperationExecutorImpl operationExecutor, ApiConfigManager apiConfigManager
            , @Named("useAttributesForRepoCreation") boolean useAttributesForRepoCreation) {
            this.log = log;
            this.useAttributesForRepoCreation = useAttributesForRepoCreation;
            // The injected factory is wrapped together with this manager, and only the wrapper is
            // kept and used.
            this.operationFactory = new DVOperationFactoryWrapper(this, operationFactory);
            this.operationExecutor = operationExecutor;
            this.apiConfigManager = apiConfigManager;
    }

    /**
     * Creates the repository named by the query and returns it as an item, or null when the
     * callback holds no response.
     */
    private RepositoryItem createRepository(ItemRepositoryQuery query) {
        DvOperationExecutor.DvLCCCallback localDvLCCCallback = new DvOperationExecutorImpl$VaultLCCCallback();
        try {
            Repository repository = new Repository();
            repository.setName(query.getRepoName());
            Vector localVector=repository.getAttributes();
            // The display name attribute takes its value from the query's item type.
            if (useAttributesForRepoCreation) {
                Attribute localAttribute1 = new Attribute();
                localAttribute1.setName(DV_DEVICE_TYPE);
                localAttribute1.setValue(DV_DEVICE_TYPE_SYNC);
                localVector.addElement(localAttribute1);
                Attribute localAttribute2 = new Attribute();
                localAttribute2.setName(DV_DEVICE_DISPLAY_NAME);
                localAttribute2.setValue(query.getItemType());
                localVector.addElement(localAttribute2);
            }
            this.operationExecutor.execute(this.operationFactory, localDvLCCCallback,
                    this.operationFactory.createRepositoryRequest(repository, null, localDvLCCCallback));
            // The response is read from the callback after execute returns, so it must be filled
            // in by then.
            if (localDvLCCCallback.getResponse() != null) {
                return toRepositoryItem((Repository) localDvLCCCallback.getResponse().getResult());
            }
        } catch (Exception localException) {
            // Exceptions become ModelException "err_io" and are thrown unchecked, so the caller
            // sees no checked exception.
            throw sneakyThrow(new ModelException("err_io", localException));
        } catch (Throwable localThrowable) {
            throw sneakyThrow(new ModelException("err_io", localThrowable.getMessage()));
        }
        return null;
    }

    /**
     * Returns one item per repository, in the server's list order, or null when the callback holds
     * no response; null and an empty list mean different things.
     */
    @Override
    public final ArrayList<RepositoryItem> getRepositories() {
        DvOperationExecutor.DvLCCCallback localDvLCCCallback = new DvOperationExecutorImpl$VaultLCCCallback();
        try {
            this.operationExecutor.execute(this.operationFactory, localDvLCCCallback,
                    this.operationFactory.getRepositoriesRequest(null, localDvLCCCallback));
            if (localDvLCCCallback.getResponse() != null) {
                ArrayList<RepositoryItem> localArrayList = new ArrayList<>();
                Repositories localRepositories = (Repositories) localDvLCCCallback.getResponse().getResult();

                for (int i = 0; i < localRepositories.getRepositoryList().size(); i++) {
                    Repository localRepository = localRepositories.getRepositoryList().get(i);
                    Object[] logArgs = new Object[3];
                    logArgs[0] = Integer.valueOf(i);
                    logArgs[1] = localRepository.getName();
                    logArgs[2] = localRepository.getMimeType();
                    RepositoryItem localRepositoryItem = toRepositoryItem(localRepository);
                    localArrayList.add(localRepositoryItem);
                }
                return localArrayList;
            }
            return null;
        } catch (Exception localException) {
            throw sneakyThrow(new ModelException("err_io", localException));
        } catch (Throwable localThrowable) {
            throw sneakyThrow(new ModelException("err_io", localThrowable.getMessage()));
        }
    }

    @Override
    public final void setRepositoryHelper(RepositoryHelper repositoryHelper) {
        // A null list is treated like a list without a match, so the repository is then created.
        ArrayList localArrayList=getRepositories();
        boolean repositoryExists=false;
        if (localArrayList!=null) {
            Iterator localIterator = localArrayList.iterator();
            do {
                if (!localIterator.hasNext()) break;
                RepositoryItem localRepositoryItem = (RepositoryItem) localIterator.next();
                // Names are compared ignoring case, and the scan stops at the first match.
                if (localRepositoryItem.getName().equalsIgnoreCase(apiConfigManager.getRepositoryName())) {
                    repositoryExists=true;
                    break;
                }
            }
            while (true);
        }
        if (!repositoryExists) {
            ItemRepositoryQuery localItemRepositoryQuery = new ItemRepositoryQuery();
            localItemRepositoryQuery.setRepoName(apiConfigManager.getRepositoryName());
            // The new repository's item type is the helper's translation of the configured name,
            // which becomes the display name attribute when attributes are enabled.
            localItemRepositoryQuery.setItemType(repositoryHelper.translateValue(localItemRepositoryQuery.getRepoName()));
            createRepository(localItemRepositoryQuery);
        }
    }

    /**
     * Copies the name, mime type and size (unboxed to long) and each attribute's name and value
     * into a new item.
     */
    private static RepositoryItem toRepositoryItem(Repository repository) {
        RepositoryItem localRepositoryItem = new RepositoryItem();
        localRepositoryItem.setName(repository.getName());
        localRepositoryItem.setMimeType(repository.getMimeType());
        localRepositoryItem.setSize(repository.getSize().longValue());
        Vector v = repository.getAttributes();
        int i = 0;
        for (i = 0; i < v.size(); i++) {
            Attribute attr = (Attribute) v.get(i);
            localRepositoryItem.putAttribute(attr.getName(), attr.getValue());
        }
        return localRepositoryItem;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, and T is inferred as RuntimeException at the call
        // sites, so no throws clause is needed; the declared return type lets callers write "throw
        // sneakyThrow(...)" so the compiler sees that path end.
        throw (T) thrown;
    }
}
