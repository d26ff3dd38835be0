/*
 * Stands in for the Google web endpoints the app calls (served by BackendServer on the same port):
 * reverse geocoding (/maps/api/geocode/json) and places autocomplete (/maps/api/place/autocomplete/json)
 * answer from the small places file places.json;
 * translation (/language/translate/v2 and /language/translate/v2/detect) is a PLAIN STAND-IN: no package
 * here can translate, so a "translation" is the text marked with the target language ("[de] text"), and
 * detection names the language from the script of the text only (Latin script counts as "en").
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Unlike the Google services, no key parameter is read or checked, so a request without one gets a
 * normal answer here where Google would refuse it.
 */
class Google {

    private final JSONArray places;

    Google() throws Exception {
        places = new JSONArray(Db.seed("places.json"));
    }

    /** Reverse geocode: the nearest place of the file, in Google's reply shape. */
    JSONObject geocode(Req q) throws Exception {
        JSONObject reply = new JSONObject();
        JSONArray results = new JSONArray();
        reply.put("results", results);
        String[] latLng = q.get("latlng").split(",");
        double lat, lng;
        try {
            lat = Double.parseDouble(latLng[0].trim());
            lng = Double.parseDouble(latLng[1].trim());
        } catch (Exception e) {
            reply.put("status", "INVALID_REQUEST");
            return reply;
        }
        JSONObject best = null;
        double bestDistance = Double.MAX_VALUE;
        // Only the single nearest place is kept, with no distance limit, whereas Google can return
        // several results for one point.
        for (int i = 0; i < places.length(); i++) {
            JSONObject p = places.getJSONObject(i);
            double d = Math.pow(p.getDouble("lat") - lat, 2) + Math.pow((p.getDouble("lng") - lng) * Math.cos(Math.toRadians(lat)), 2);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        if (best == null) {
            reply.put("status", "ZERO_RESULTS");
            return reply;
        }
        JSONArray components = new JSONArray();
        component(components, best.getString("street"), "route");
        component(components, best.getString("sublocality"), "sublocality");
        component(components, best.getString("city"), "locality");
        component(components, best.getString("county"), "administrative_area_level_2");
        component(components, best.getString("state"), "administrative_area_level_1");
        component(components, best.getString("country"), "country");
        component(components, best.getString("postal_code"), "postal_code");
        JSONObject result = new JSONObject();
        result.put("address_components", components);
        result.put("formatted_address", description(best));
        result.put("place_id", best.getString("place_id"));
        result.put("geometry", new JSONObject().put("location",
                new JSONObject().put("lat", best.getDouble("lat")).put("lng", best.getDouble("lng"))));
        results.put(result);
        reply.put("status", "OK");
        return reply;
    }

    /** Places autocomplete: places whose description contains the typed text. */
    JSONObject autocomplete(Req q) throws Exception {
        String input = q.get("input").toLowerCase();
        JSONArray predictions = new JSONArray();
        for (int i = 0; i < places.length() && !input.isEmpty(); i++) {
            JSONObject p = places.getJSONObject(i);
            String description = description(p);
            if (description.toLowerCase().contains(input)) {
                predictions.put(new JSONObject().put("description", description).put("place_id", p.getString("place_id")));
            }
        }
        return new JSONObject().put("predictions", predictions)
                .put("status", predictions.length() > 0 ? "OK" : "ZERO_RESULTS");
    }

    JSONObject translate(Req q) throws Exception {
        String target = q.get("target");
        String source = q.get("source");
        // Only one q value is used, because params keeps one value per name; the Translation API
        // accepts repeated q and returns one translation for each.
        String text = q.params.containsKey("q") ? q.params.get("q") : "";
        // An empty target returns the text unchanged here, while the Translation API rejects a
        // request that has no target.
        String translated = target.isEmpty() || target.equals(source) ? text : "[" + target + "] " + text;
        JSONObject row = new JSONObject().put("translatedText", translated);
        if (source.isEmpty()) {
            row.put("detectedSourceLanguage", language(text));
        }
        return new JSONObject().put("data", new JSONObject().put("translations", new JSONArray().put(row)));
    }

    JSONObject detect(Req q) throws Exception {
        // isReliable and confidence are fixed values here, not a measure of the text as the
        // detection service reports them.
        JSONObject detection = new JSONObject().put("language", language(q.get("q")))
                .put("isReliable", false).put("confidence", 0.5);
        return new JSONObject().put("data", new JSONObject()
                .put("detections", new JSONArray().put(new JSONArray().put(detection))));
    }

    private static String language(String text) {
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
            if (block == Character.UnicodeBlock.CYRILLIC) return "ru";
            if (block == Character.UnicodeBlock.GREEK) return "el";
            if (block == Character.UnicodeBlock.ARABIC) return "ar";
            if (block == Character.UnicodeBlock.HEBREW) return "he";
            if (block == Character.UnicodeBlock.DEVANAGARI) return "hi";
            if (block == Character.UnicodeBlock.THAI) return "th";
            if (block == Character.UnicodeBlock.HANGUL_SYLLABLES) return "ko";
            if (block == Character.UnicodeBlock.HIRAGANA || block == Character.UnicodeBlock.KATAKANA) return "ja";
            // Han characters give "zh" even in Japanese text that opens with kanji, because the
            // first non-Latin character found decides the language.
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) return "zh";
        }
        return "en";
    }

    private static String description(JSONObject p) throws Exception {
        return p.getString("street") + ", " + p.getString("sublocality") + ", " + p.getString("city") + ", "
                + p.getString("state") + " " + p.getString("postal_code") + ", " + p.getString("country");
    }

    /**
     * short_name repeats long_name and each component gets one type, whereas Google puts
     * abbreviations such as state or country codes in short_name and adds "political" to many
     * types.
     */
    private static void component(JSONArray components, String name, String type) throws Exception {
        components.put(new JSONObject().put("long_name", name).put("short_name", name)
                .put("types", new JSONArray().put(type)));
    }
}
