// Stand-in for the maker's HTTP library (com.appbox.retrofithttp): what the app tells the
// common-parameter interceptor about the current user.
package com.appbox.retrofithttp;

public interface ConfigInterface {
    String getUserId();

    String getYId();
}
