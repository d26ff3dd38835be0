/* Stand-in for the QuickBlox SDK's reply parser: the request turns the JSON reply into its result. */
package com.quickblox.core.parser;

import android.os.Bundle;

import com.quickblox.auth.session.Query;

import org.json.JSONException;
import org.json.JSONObject;

public class QBJsonParser<T> {

    protected final Query<T> query;

    public QBJsonParser(Query query) {
        this.query = query;
    }

    /** Fills params with the reply's paging values (none here) and returns the parsed result. */
    public T parse(JSONObject json, Bundle params) throws JSONException {
        return query.parseResult(json);
    }

    protected static void putInt(JSONObject json, String key, Bundle params) {
        if (json.has(key) && !json.isNull(key)) {
            params.putInt(key, json.optInt(key));
        }
    }
}
