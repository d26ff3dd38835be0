/*
 * Stand-in for Facebook's GraphResponse: the JSON answer of a Graph request.
 */
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {

    private final JSONObject json;

    GraphResponse(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJSONObject() {
        return json;
    }
}
