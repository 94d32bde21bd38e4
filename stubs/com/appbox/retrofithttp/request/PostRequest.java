// Stand-in for the maker's HTTP library (com.appbox.retrofithttp): a POST request with the body the caller gives.
package com.appbox.retrofithttp.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest {
    private RequestBody body;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest requestBody(RequestBody body) {
        this.body = body;
        return this;
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        return builder.post(body != null ? body : RequestBody.create(MediaType.parse("text/plain"), ""));
    }
}
