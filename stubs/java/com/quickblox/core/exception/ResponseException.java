/* Stand-in for the QuickBlox SDK's request failure: the server's error list and HTTP status. */
package com.quickblox.core.exception;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ResponseException extends Exception {

    private final List<String> errors;
    private final int httpStatusCode;

    public ResponseException(List<String> errors, int httpStatusCode) {
        super(TextUtils.join(", ", errors));
        this.errors = new ArrayList<String>(errors);
        this.httpStatusCode = httpStatusCode;
    }

    public List<String> getErrors() {
        return errors;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
