/* Stand-in for the QuickBlox SDK's request failure as the app receives it; a() is the error list. */
package com.quickblox.core.exception;

import java.util.List;

public class QBResponseException extends ResponseException {

    public QBResponseException(List<String> errors, int httpStatusCode) {
        super(errors, httpStatusCode);
    }

    public List<String> a() {
        return getErrors();
    }
}
