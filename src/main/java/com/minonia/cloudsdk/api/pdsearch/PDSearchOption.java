package com.minonia.cloudsdk.api.pdsearch;

import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link PDSearchOption} provide extra information for the search request.
 */
public class PDSearchOption {

    /**
     * List of repositories to include in the search.
     */
    private List<IPDRepositoryKey> mListRepositories = new ArrayList<IPDRepositoryKey>();
    
    /**
     * Limit value
     */
    private Integer mLimit = null;

    /**
     * Get repositories
     * @return mListRepositories list of repository key
     */
    public List<IPDRepositoryKey> getRepositories() {
        // Returns the live list, so changes the caller makes to it change this option's
        // repositories.
        return mListRepositories;
    }

    /**
     * Set list Repositories
     * @param listRepositories
     */
    public void setListRepositories(List<IPDRepositoryKey> listRepositories) {
        // Keeps the given reference as is; after passing null, addRepository and removeRepository
        // do nothing.
        mListRepositories = listRepositories;
    }

    /**
     * Add repository
     * @param repository
     */
    public void addRepository(IPDRepositoryKey repository) {
        // Null keys and duplicates are skipped, so each repository appears at most once.
        if (repository != null && mListRepositories != null && !mListRepositories.contains(repository)) {
            mListRepositories.add(repository);
        }
    }

    /**
     * Remove a repository
     * @param repository
     */
    public void removeRepository(IPDRepositoryKey repository) {
        if(repository != null && mListRepositories != null && mListRepositories.contains(repository)) {
            mListRepositories.remove(repository);
        }
    }
    
    /**
     * Is it possible to set a part of page number parameter. It will limit number of items 
     * @param limit amount of items to be set
     * */
    public void setLimit(int limit) {
    	mLimit = limit;
        
    }
    
    /**
     * Get limit value
     * @return mLimit limit value
     */
    public Integer getLimit() {
		// Stays null until setLimit is called, so an unset limit can be told apart from any int
		// value.
		return mLimit;
	}
}
