package com.lanrato.h5gamessdk.model;

/**
 * A pending order whose pay result is polled.
 */
public class SQPayInfo {
    private final String cpOrderId;
    // number of the next pay-result query
    private int requestCount = 1;
    // time (seconds) of the first query that found the order unpaid
    private int requestTime;
    // whether the order is settled
    private boolean isSuccess;

    /**
     * A new order starts unsettled, with requestCount 1 and no query time.
     */
    public SQPayInfo(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    /**
     * The time is held in seconds, as an int.
     */
    public void setRequestTime(int requestTime) {
        this.requestTime = requestTime;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
