package com.minonia.android.vault.sync.dv.resp;

import java.util.ArrayList;
import java.util.List;

/**
 * The summaries of a search (one per value of the summarized field) and their total count.
 */
public class SummaryResultHolder {

    private List<SummaryResult> summaries = new ArrayList<SummaryResult>();
    private int totalCount;

    public List<SummaryResult> getSummaries() {
        return summaries;
    }

    public void setSummaries(List<SummaryResult> summaries) {
        this.summaries = summaries;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
