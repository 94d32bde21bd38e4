// Stand-in for the maker's HTTP library (com.appbox.retrofithttp): a GET request.
package com.appbox.retrofithttp.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        return builder.get();
    }
}
