package com.lannevel.adx.sdk.entity;

/**
 * Stand-in for the maker's ad-exchange client: the price a bidding notice quotes and the network it
 * came from. An empty source means "no price of its own; keep the caller's".
 */
public class BiddingReportData {
    private final String source;
    private final double reportCpm;

    public BiddingReportData(String source, double reportCpm) {
        this.source = source;
        this.reportCpm = reportCpm;
    }

    public String getSource() {
        return source;
    }

    public double getReportCpm() {
        return reportCpm;
    }
}
