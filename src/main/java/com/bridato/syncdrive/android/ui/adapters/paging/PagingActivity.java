/*
 * Contract for a screen that paging code drives: it builds a query for a paging key, toggles
 * loading, refreshes or clears paging, and exposes its activity, extras and search query.
 */
package com.bridato.syncdrive.android.ui.adapters.paging;

import android.app.Activity;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;

public interface PagingActivity {

    QueryDto buildQuery(String pagingKey);

    void setLoading(boolean b);

    void refreshPage();

    String getPagingKey();

    void clearPaging();

    Activity getActivity();

    Bundle getExtras();

    String getSearchQuery();

    boolean isPagingActive();

}
