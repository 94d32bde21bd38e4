// Stand-in for the maker's report engine (com.g.is): the app's hook that gives the engine the
// fields sent with every event and hears when sending failed.
package com.g.is;

public abstract class AppCustomController {
    public abstract String getOaid();

    public abstract String getSmId();

    public abstract UserInfo getUserInfo();

    /**
     * Called when a batch could not be sent: code is the HTTP status (or -1 when no answer came),
     * count the number of events in the batch, message what went wrong, detail where it was sent.
     */
    public abstract void setLogProducerClientError(int code, int count, String message, String detail);
}
