package com.torrilin.job.api.api.get;

import android.content.Context;

/**
 * A GET of the set URL that also keeps the page its caller is at, starting at 1. The page is not
 * put into the URL here: callers build it in.
 */
public class RequestJob extends RequestJobDetail {
    private int page = 1;

    public RequestJob(Context context) {
        super(context);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
