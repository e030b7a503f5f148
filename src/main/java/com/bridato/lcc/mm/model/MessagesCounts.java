/*
 * Holds per-kind and per-box counts as boxed Integers, so each one can be null when it was never
 * set. No method derives one count from another, so the total is whatever value its setter was
 * given, not a sum of the other fields.
 */
package com.bridato.lcc.mm.model;

/** Counts of the messages and calls the MM service holds. */
public class MessagesCounts {
    private Integer smsCount;
    private Integer mmsCount;
    private Integer callsCount;
    private Integer inboxCount;
    private Integer sentCount;
    private Integer waitingCount;
    /**
     * A primitive, unlike the other counts, so it cannot be null, and an unset total cannot be
     * told apart from a real zero.
     */
    private int totalCount;

    public Integer getSmsCount() {
        return smsCount;
    }

    public void setSmsCount(Integer smsCount) {
        this.smsCount = smsCount;
    }

    public Integer getMmsCount() {
        return mmsCount;
    }

    public void setMmsCount(Integer mmsCount) {
        this.mmsCount = mmsCount;
    }

    public Integer getCallsCount() {
        return callsCount;
    }

    public void setCallsCount(Integer callsCount) {
        this.callsCount = callsCount;
    }

    public Integer getInboxCount() {
        return inboxCount;
    }

    public void setInboxCount(Integer inboxCount) {
        this.inboxCount = inboxCount;
    }

    public Integer getSentCount() {
        return sentCount;
    }

    public void setSentCount(Integer sentCount) {
        this.sentCount = sentCount;
    }

    public Integer getWaitingCount() {
        return waitingCount;
    }

    public void setWaitingCount(Integer waitingCount) {
        this.waitingCount = waitingCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
