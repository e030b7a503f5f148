/*
 * Carries a repository name and an item type, and can take the repository name from the path
 * segment that follows "/repository/".
 */
package com.minonia.android.vault.sync.dv.queries;

import com.minonia.containers.Path;

public class ItemRepositoryQuery {
	
	private String repoName;
	private String itemType;

	public final String getRepoName() {
		return repoName;
	}
	
	public final void setRepoName(String repoName) {
		this.repoName = repoName;
	}
	
	public final void setItemType(String itemType) {
		this.itemType = itemType;
	}
	
	public final String getItemType() {
		return itemType;
	}
	
	/**
	 * For "/a/repository/docs/x", begin is 2 and the name is "docs". With no slash after the name,
	 * the name runs to the end of the path. If the token is absent or starts at index 0, repoName
	 * keeps its previous value.
	 */
	public final void setRepoNameFromPath(Path path) {
		String pathStr = path.getPath();
		final String repositoryToken = "/repository/";
		int begin = pathStr.indexOf(repositoryToken);
		if (begin > 0) {
			int end = pathStr.indexOf("/", begin + repositoryToken.length());
			if (end < 0) {
				end = pathStr.length();
			}
			repoName = pathStr.substring(begin + repositoryToken.length(), end);
		}
	}
}
