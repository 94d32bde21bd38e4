// Stand-in for the maker's HTTP library (com.appbox.retrofithttp): the answer of a request,
// given on the main thread: the body text, or the failure.
package com.appbox.retrofithttp.callback;

import com.appbox.retrofithttp.exception.ApiException;

public abstract class SimpleCallBack {
    public abstract void onSuccess(Object response);

    public abstract void onError(ApiException e);
}
