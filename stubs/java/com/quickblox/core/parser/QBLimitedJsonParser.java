/* Stand-in for the QuickBlox SDK's parser of skip/limit lists; puts total_entries, skip and limit. */
package com.quickblox.core.parser;

import android.os.Bundle;

import com.quickblox.core.request.LimitedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class QBLimitedJsonParser extends QBJsonParser {

    public QBLimitedJsonParser(LimitedRequest request) {
        super(request);
    }

    @Override
    public Object parse(JSONObject json, Bundle params) throws JSONException {
        putInt(json, "total_entries", params);
        putInt(json, "skip", params);
        putInt(json, "limit", params);
        return super.parse(json, params);
    }
}
