// Stand-in for the AnyThink mediation SDK (com.anythink), written from its callers in this repository; not the real SDK.
package com.anythink.core.api;

/**
 * An adapter's bid: a price with its id and currency, or a failure message.
 */
public class ATBiddingResult {
    public final boolean isSuccess;
    public final double price;
    public final String bidId;
    public final Object extra;
    public final ATAdConst.CURRENCY currency;
    public final String errorMsg;

    private ATBiddingResult(boolean isSuccess, double price, String bidId, Object extra, ATAdConst.CURRENCY currency, String errorMsg) {
        this.isSuccess = isSuccess;
        this.price = price;
        this.bidId = bidId;
        this.extra = extra;
        this.currency = currency;
        this.errorMsg = errorMsg;
    }

    public static ATBiddingResult success(double price, String bidId, Object extra, ATAdConst.CURRENCY currency) {
        return new ATBiddingResult(true, price, bidId, extra, currency, null);
    }

    public static ATBiddingResult fail(String errorMsg) {
        return new ATBiddingResult(false, 0, null, null, null, errorMsg);
    }
}
