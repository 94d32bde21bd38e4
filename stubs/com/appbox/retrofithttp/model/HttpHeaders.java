// Stand-in for the maker's HTTP library (com.appbox.retrofithttp): the headers sent with every request.
package com.appbox.retrofithttp.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {
    public final Map<String, String> headersMap = new LinkedHashMap<>();
}
