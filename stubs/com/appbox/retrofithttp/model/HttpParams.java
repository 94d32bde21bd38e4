// Stand-in for the maker's HTTP library (com.appbox.retrofithttp): the URL parameters sent with every request.
package com.appbox.retrofithttp.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    public final Map<String, String> urlParamsMap = new LinkedHashMap<>();
}
