/* Stand-in for the QuickBlox SDK's parser of paged lists; puts total_entries, current_page, per_page. */
package com.quickblox.core.parser;

import android.os.Bundle;

import com.quickblox.core.request.PagedListRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class QBPagedJSonParser extends QBJsonParser {

    public QBPagedJSonParser(PagedListRequest request) {
        super(request);
    }

    @Override
    public Object parse(JSONObject json, Bundle params) throws JSONException {
        putInt(json, "total_entries", params);
        putInt(json, "current_page", params);
        putInt(json, "per_page", params);
        return super.parse(json, params);
    }
}
