// Stand-in for the maker's HTTP library (com.appbox.retrofithttp): a failed request, with the
// HTTP status (or ERROR_NETWORK when no answer came).
package com.appbox.retrofithttp.exception;

public class ApiException extends Exception {
    public static final int ERROR_NETWORK = -1;

    private final int code;

    public ApiException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
