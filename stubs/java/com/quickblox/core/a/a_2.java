/* Stand-in for the QuickBlox SDK's obfuscated request failure: the only failure type thrown. */
package com.quickblox.core.a;

import com.quickblox.core.exception.QBResponseException;

import java.util.Collections;
import java.util.List;

public class a_2 extends QBResponseException {

    public a_2(List<String> errors, int httpStatusCode) {
        super(errors, httpStatusCode);
    }

    public a_2(QBResponseException e) {
        super(e.getErrors(), e.getHttpStatusCode());
    }

    /** A failure that did not come from the server (no connection, bad reply...): status 0. */
    public a_2(String error) {
        super(Collections.singletonList(error), 0);
    }
}
