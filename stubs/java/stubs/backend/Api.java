/*
 * The endpoints of the stand-in for the app's own REST backend (see BackendServer): each one works on the
 * stored tables (users, relations, stories, comments, likes, files, footprints, access requests, reviews,
 * notifications, star services and plans). Replies are {"status","message","data"}; "1" is success.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Api {

    /** The message of an empty list; the app compares it with DialogUtils.UiMessages.noRecordFoundMessage. */
    static final String NO_RECORD = "No record found.";

    /** Option fields every user row carries under "options". */
    static final String[] OPTION_KEYS = {"online_status", "latitude", "longitude", "city_lat", "city_long", "city_name",
            "my_subscription", "write_what_to", "relationship_status", "relationship_with", "first_name", "last_name",
            "date_of_birth", "orientation", "age", "size", "kg", "body", "nationality", "smoker", "language",
            "profession", "position_role", "myinterest", "moreabout_me", "looking_for", "age_limit",
            "write_something_more", "location_public", "image_public", "image_access_permission", "video_public",
            "video_access_permission", "fav_types", "beard", "body_hair", "eye_color", "type_of_hair", "piercings",
            "favorite_food", "going_out", "travel", "music", "sport", "religion", "dick_sizes", "status", "dirty",
            "fetish", "ff", "sm", "safe", "hiv_status", "something_more_intrests", "last_tested_date", "tattoos",
            "my_last_new_users_visit", "relationship_with_user_id", "set_invisible", "video_call_status",
            "audio_call_status", "facebook_id_link", "facebook_id_link_status", "twitter_id_link",
            "twitter_id_link_status", "instagram_id_link", "instagram_id_link_status", "zodiac"};

    static final long ONLINE_MILLIS = 15 * 60 * 1000L;
    static final long NEW_USER_MILLIS = 30L * 24 * 60 * 60 * 1000;

    interface Endpoint {
        Object call(Req q) throws Exception;
    }

    /** A refused request: answered {"status":"0","message":...}. */
    static class Failure extends Exception {
        Failure(String message) {
            super(message);
        }
    }

    final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final Db db;
    private final Files files;
    private final JSONObject options;
    private final JSONArray plans;
    private final JSONArray blockedWords;

    /** Stores uploaded files and answers their URLs (served by BackendServer). */
    interface Files {
        String store(String fileName, byte[] bytes) throws Exception;

        void delete(String url);
    }

    Api(Db db, Files files) throws Exception {
        this.db = db;
        this.files = files;
        options = new JSONObject(Db.seed("options.json"));
        plans = new JSONArray(Db.seed("plans.json"));
        blockedWords = new JSONArray(Db.seed("blocked_words.json"));

        on(this::login, "login");
        on(this::register, "register");
        on(this::socialLogin, "social_login");
        on(this::updateQbId, "update_qbid", "update_qb_id");
        on(this::updateDeviceInfo, "update_device_info");
        on(q -> usersList(q, "all"), "get_users_list_view");
        on(q -> usersList(q, "online"), "get_online_users_list");
        on(q -> usersList(q, "new"), "get_new_added_users_list");
        on(q -> usersList(q, "profile"), "get_users_list_view_by_profile");
        on(this::groupList, "get_user_group_list");
        on(this::friendsOfUser, "get_users_list_view_with_friends");
        on(this::permissionList, "get_user_profile_view_permission");
        on(this::serviceList, "get_call_type_secondary");
        on(this::myNotifications, "get_my_notifications");
        on(this::visitors, "get_user_profile_visitors");
        on(this::sendFriendRequest, "send_friend_request");
        on(this::respondFriendRequest, "adbu_friend", "accept_friend_request");
        on(this::sendRelationshipRequest, "send_relationship_request");
        on(this::respondRelationshipRequest, "ad_relationship", "accept_relationship_request");
        on(this::favourite, "send_favourite_request");
        on(this::blockUnblock, "block_unblock_users");
        on(this::starRelease, "star_release_status");
        on(q -> ok("Successfully.", new JSONObject().put("blocked_words", join(blockedWords))), "blocked_words", "get_blocked_words");
        on(this::sendReview, "send_review");
        on(this::getReviews, "get_reviews");
        on(this::getStories, "get_stories");
        on(this::userStatus, "user_status");
        on(this::reportUser, "report_user");
        on(this::footprint, "footprint");
        on(this::linkUser, "link_user");
        on(this::accessRequest, "access_request");
        on(this::updateOptions, "update_options");
        on(this::addStory, "add_new_story");
        on(this::addComment, "set_post_comments");
        on(this::likeStory, "set_like_story");
        on(this::deleteStory, "delete_user_story");
        on(this::getComments, "get_user_comments");
        on(this::updateComment, "update_comment");
        on(this::readPosts, "set_read_post");
        on(this::newPosts, "get_new_posts", "feed");
        on(this::upload, "upload_user_files");
        on(this::updateFiles, "update_user_files");
        on(this::totals, "get_my_total_list");
        on(this::privacy, "set_private_data_show_status", "privacy");
        on(this::deleteHistory, "delete_user_history");
        on(this::deleteNotifications, "delete_notification_profile_visitors");
        on(this::removeService, "remove_subscription_from_list");
        on(this::setStar, "set_star");
        on(this::getStar, "get_star", "get_subscription_charge");
        on(this::setStarStatus, "set_star_incall_outcall_status");
        on(this::requestService, "request_star_service");
        on(this::createInvoice, "create_invoice");
        on(this::payment, "set_payment");
        on(q -> ok("Successfully.", plans), "get_payment_plans");
        on(this::starPlans, "get_star_plans");
        on(this::addStarPlan, "add_star_plan");
        on(this::updateStarPlan, "save_my_subscriptions", "update_star_plan");
        on(this::deleteStarPlan, "delete_star_plan");
        on(this::userNotifications, "get_user_notifications");
        on(this::profileOptions, "get_profile_options", "get_user_options");
    }

    /** An endpoint name as the lookup key: lower case, letters and digits only, without a trailing "url". */
    static String key(String name) {
        String k = name.toLowerCase(Locale.US).replaceAll("[^a-z0-9]", "");
        return k.endsWith("url") ? k.substring(0, k.length() - 3) : k;
    }

    private void on(Endpoint endpoint, String... names) {
        for (String name : names) {
            endpoints.put(key(name), endpoint);
        }
    }

    // ---- replies ----

    static JSONObject reply(String status, String message, Object data) throws Exception {
        JSONObject r = new JSONObject().put("status", status).put("message", message);
        if (data != null) {
            r.put("data", data);
        }
        return r;
    }

    static JSONObject ok(String message) throws Exception {
        return reply("1", message, null);
    }

    static JSONObject ok(String message, Object data) throws Exception {
        return reply("1", message, data);
    }

    /** A page of rows (offset, limit), or the empty-list message. */
    static JSONObject page(List<JSONObject> rows, Req q) throws Exception {
        int offset = Math.max(0, q.getInt("offset", 0));
        int limit = q.getInt("limit", 0) > 0 ? q.getInt("limit", 0) : Integer.MAX_VALUE;
        JSONArray data = new JSONArray();
        for (int i = offset; i < rows.size() && data.length() < limit; i++) {
            data.put(rows.get(i));
        }
        return data.length() == 0 ? reply("0", NO_RECORD, data) : ok("Successfully.", data);
    }

    // ---- users ----

    JSONObject user(String id) throws Exception {
        return db.first("users", "user_id", id);
    }

    JSONObject needUser(String id) throws Exception {
        JSONObject u = user(id);
        if (u == null) {
            throw new Failure("User not found.");
        }
        return u;
    }

    static JSONObject opts(JSONObject u) throws Exception {
        JSONObject o = u.optJSONObject("options");
        if (o == null) {
            o = new JSONObject();
            u.put("options", o);
        }
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static boolean online(JSONObject u) throws Exception {
        return System.currentTimeMillis() - u.optLong("last_seen") < ONLINE_MILLIS
                && !"true".equals(opts(u).optString("set_invisible"));
    }

    void touch(String userId) throws Exception {
        JSONObject u = user(userId);
        if (u != null) {
            u.put("last_seen", System.currentTimeMillis());
        }
    }

    static String age(JSONObject u) throws Exception {
        String age = opts(u).optString("age");
        if (!age.isEmpty()) {
            return age;
        }
        try {
            Date dob = new SimpleDateFormat("yyyy-M-d", Locale.US).parse(u.optString("dob"));
            return String.valueOf((System.currentTimeMillis() - dob.getTime()) / (365L * 24 * 60 * 60 * 1000 + 6 * 60 * 60 * 1000));
        } catch (Exception e) {
            return "";
        }
    }

    /** The user as the session keeps it after signing in. */
    static JSONObject session(JSONObject u) throws Exception {
        JSONObject o = opts(u);
        JSONObject s = new JSONObject();
        for (String k : new String[]{"user_id", "user_name", "email", "dob", "login_type", "user_type", "role_expire_time",
                "profile_pic", "social_id", "facebook_id"}) {
            s.put(k, u.optString(k));
        }
        s.put("display_name", u.optString("user_name"));
        s.put("qb_id", u.optString("qbx_id", "0"));
        s.put("qbx_id", u.optString("qbx_id", "0"));
        for (String k : new String[]{"facebook_id_link", "facebook_id_link_status", "twitter_id_link", "twitter_id_link_status",
                "instagram_id_link", "instagram_id_link_status", "video_call_status", "audio_call_status", "set_invisible"}) {
            s.put(k, o.optString(k));
        }
        return s.put("options", savedOptions(u));
    }

    /** The user's saved options as every user reply carries them. */
    static JSONObject savedOptions(JSONObject u) throws Exception {
        JSONObject o = opts(u);
        JSONObject options = new JSONObject();
        for (String k : OPTION_KEYS) {
            options.put(k, o.optString(k));
        }
        return options.put("age", age(u));
    }

    /** A user row of a list as seen by the viewer. */
    JSONObject row(JSONObject u, String viewer) throws Exception {
        String id = u.getString("user_id");
        JSONObject r = new JSONObject();
        r.put("user_id", id);
        r.put("display_name", u.optString("user_name"));
        r.put("email", u.optString("email"));
        r.put("user_type", u.optString("user_type"));
        r.put("qbx_id", u.optString("qbx_id", "0"));
        r.put("profile_pic", u.optString("profile_pic"));
        relationFields(r, "", viewer, id);
        relationFields(r, "me_", id, viewer);
        JSONObject o = opts(u);
        r.put("options", savedOptions(u));
        String lat = o.optString("latitude").isEmpty() ? o.optString("city_lat") : o.optString("latitude");
        String lng = o.optString("longitude").isEmpty() ? o.optString("city_long") : o.optString("longitude");
        r.put("profile_meta", new JSONObject().put("latitude", lat).put("longitude", lng).put("online_status", online(u)));
        r.put("newuser", String.valueOf(System.currentTimeMillis() - u.optLong("created_at") < NEW_USER_MILLIS));
        r.put("custom_link_file", u.optString("custom_link_file"));
        return r;
    }

    /** favourite/blocked/freind/relationship fields of a's view of b. */
    private void relationFields(JSONObject r, String prefix, String a, String b) throws Exception {
        r.put(prefix + "favourite", String.valueOf(db.first("relations", "kind", "favourite", "user_id", a, "freind_id", b) != null));
        r.put(prefix + "blocked", String.valueOf(db.first("relations", "kind", "block", "user_id", a, "freind_id", b) != null));
        for (String kind : new String[]{"freind", "relationship"}) {
            JSONObject rel = relation(kind, a, b);
            String value = "false", status = "false", send = "false";
            if (rel != null && rel.getString("status").equals("accepted")) {
                value = status = "true";
                if (kind.equals("relationship")) {
                    r.put(prefix + "relationship_since", rel.optString("since"));
                }
            } else if (rel != null) {
                status = "pending";
                send = rel.getString("user_id").equals(a) ? "by_me" : "to_me";
            }
            r.put(prefix + kind, value);
            r.put(prefix + kind + "_status", status);
            r.put(prefix + kind + "_request_send", send);
        }
    }

    /** The friend ("freind") or relationship record between two users, in either direction. */
    JSONObject relation(String kind, String a, String b) throws Exception {
        JSONObject rel = db.first("relations", "kind", kind, "user_id", a, "freind_id", b);
        return rel != null ? rel : db.first("relations", "kind", kind, "user_id", b, "freind_id", a);
    }

    List<String> related(String kind, String userId, String status) throws Exception {
        List<String> ids = new ArrayList<String>();
        for (JSONObject rel : db.rows("relations", "kind", kind, "status", status)) {
            if (rel.getString("user_id").equals(userId)) {
                ids.add(rel.getString("freind_id"));
            } else if (rel.getString("freind_id").equals(userId)) {
                ids.add(rel.getString("user_id"));
            }
        }
        return ids;
    }

    boolean blocks(String by, String to) throws Exception {
        return db.first("relations", "kind", "block", "user_id", by, "freind_id", to) != null;
    }

    void notifyUser(String to, String type, String requestType, String from, String title, String message, String storyId)
            throws Exception {
        JSONObject sender = user(from);
        db.insert("notifications", "id", new JSONObject().put("user_id", to).put("notification_type", type)
                .put("request_type", requestType).put("story_id", storyId)
                .put("notification_respective_user_id", from)
                .put("notification_respective_user_name", sender == null ? "" : sender.optString("user_name"))
                .put("notification_respective_user_type", sender == null ? "" : sender.optString("user_type"))
                .put("image", sender == null ? "" : sender.optString("profile_pic"))
                .put("title", title).put("message", message).put("date", now()));
    }

    // ---- sign-in and device ----

    Object register(Req q) throws Exception {
        String name = q.get("user_name"), email = q.get("email"), password = q.get("password");
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
            throw new Failure("Please fill all fields.");
        }
        if (q.params.containsKey("confirm_password") && !password.equals(q.get("confirm_password"))) {
            throw new Failure("Password and confirm password do not match.");
        }
        if (db.first("users", "email", email) != null) {
            throw new Failure("Email id already registered.");
        }
        JSONObject u = newUser(name, email, "normal");
        u.put("password", password).put("dob", q.get("dob"));
        device(u, q);
        return ok("Registered successfully.", session(u));
    }

    private JSONObject newUser(String name, String email, String loginType) throws Exception {
        return db.insert("users", "user_id", new JSONObject().put("user_name", name).put("email", email)
                .put("login_type", loginType).put("user_type", "Normal").put("role_expire_time", "No expire date for this user.")
                .put("qbx_id", "0").put("profile_pic", "").put("created_at", System.currentTimeMillis())
                .put("last_seen", System.currentTimeMillis()).put("options", new JSONObject()));
    }

    Object login(Req q) throws Exception {
        String login = q.get("email").isEmpty() ? q.get("user_name") : q.get("email");
        JSONObject u = db.first("users", "email", login);
        if (u == null) {
            u = db.first("users", "user_name", login);
        }
        if (u == null || !u.optString("password").equals(q.get("password")) || u.optString("password").isEmpty()) {
            throw new Failure("Invalid email or password.");
        }
        device(u, q);
        touch(u.getString("user_id"));
        return ok("Login successfully.", session(u));
    }

    Object socialLogin(Req q) throws Exception {
        String socialId = q.get("social_id").isEmpty() ? q.get("facebook_id") : q.get("social_id");
        String email = q.get("email");
        JSONObject u = socialId.isEmpty() ? null : db.first("users", "social_id", socialId);
        if (u == null && !email.isEmpty()) {
            u = db.first("users", "email", email);
        }
        if (u == null) {
            if (email.isEmpty()) {
                return ok("Email id missing.");
            }
            u = newUser(q.get("user_name"), email, q.get("login_type"));
            u.put("profile_pic", q.get("photo_url"));
        }
        u.put("social_id", socialId).put("login_type", q.get("login_type"));
        if (!q.get("facebook_id").isEmpty()) {
            u.put("facebook_id", q.get("facebook_id"));
            opts(u).put("facebook_id_link", q.get("facebook_link"));
        }
        device(u, q);
        touch(u.getString("user_id"));
        return ok("Login successfully.", session(u));
    }

    private static void device(JSONObject u, Req q) throws Exception {
        for (String k : new String[]{"device_id", "device_token"}) {
            if (!q.get(k).isEmpty()) {
                u.put(k, q.get(k));
            }
        }
    }

    Object updateQbId(Req q) throws Exception {
        needUser(q.get("user_id")).put("qbx_id", q.get("qb_id"));
        return ok("QuickBlox id updated.");
    }

    Object updateDeviceInfo(Req q) throws Exception {
        JSONObject u = needUser(q.get("user_id"));
        u.put("device_id", q.get("device_id")).put("device_token", q.get("device_value")).put("device_type", q.get("device_type"));
        return ok("Device updated.");
    }

    // ---- user lists ----

    private JSONObject usersList(Req q, String mode) throws Exception {
        String me = q.get("user_id");
        touch(me);
        String type = q.get("user_type"), name = q.get("search_by_name").toLowerCase(Locale.US);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<JSONObject> users = db.rows("users");
        Collections.reverse(users);
        for (JSONObject u : users) {
            String id = u.getString("user_id");
            if (id.equals(me) || blocks(id, me)
                    || (mode.equals("online") && !online(u))
                    || (mode.equals("new") && System.currentTimeMillis() - u.optLong("created_at") > NEW_USER_MILLIS)
                    || (!type.isEmpty() && !type.equalsIgnoreCase(u.optString("user_type")))
                    || (!name.isEmpty() && !u.optString("user_name").toLowerCase(Locale.US).contains(name))
                    || (mode.equals("profile") && !matchesFilter(u, q))) {
                continue;
            }
            rows.add(row(u, me));
        }
        JSONObject reply = page(rows, q);
        JSONObject self = user(me);
        if (self != null) {
            reply.put("user_type", self.optString("user_type")).put("role_expire_time", self.optString("role_expire_time"))
                    .put("invisible_status", opts(self).optString("set_invisible", "false"))
                    .put("profile_pic", self.optString("profile_pic"));
        }
        return reply;
    }

    private static boolean matchesFilter(JSONObject u, Req q) throws Exception {
        JSONObject o = opts(u);
        if (!inRange(age(u), q.get("age_min"), q.get("age_max")) || !inRange(o.optString("size"), q.get("size_min"), q.get("size_max"))
                || !inRange(o.optString("kg"), q.get("kg_min"), q.get("kg_max"))) {
            return false;
        }
        for (String k : new String[]{"body", "looking_for", "relationship_status", "myinterest", "position_role"}) {
            if (!q.get(k).isEmpty() && Collections.disjoint(ids(q.get(k)), ids(o.optString(k)))) {
                return false;
            }
        }
        String city = q.get("city_name").toLowerCase(Locale.US);
        return city.isEmpty() || o.optString("city_name").toLowerCase(Locale.US).contains(city);
    }

    private static List<String> ids(String commaList) {
        List<String> out = new ArrayList<String>();
        for (String s : commaList.replace("[", "").replace("]", "").split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static boolean inRange(String value, String min, String max) {
        try {
            double v = Double.parseDouble(value);
            return (min.isEmpty() || v >= Double.parseDouble(min)) && (max.isEmpty() || v <= Double.parseDouble(max));
        } catch (NumberFormatException e) {
            return min.isEmpty() && max.isEmpty();
        }
    }

    /** type blocked / favourites: whom the user marked; freinds / relationships: accepted friends / partners. */
    Object groupList(Req q) throws Exception {
        String me = q.get("user_id"), type = q.get("type");
        touch(me);
        List<String> ids = new ArrayList<String>();
        if (type.equals("blocked") || type.equals("favourites")) {
            for (JSONObject rel : db.rows("relations", "kind", type.equals("blocked") ? "block" : "favourite", "user_id", me)) {
                ids.add(rel.getString("freind_id"));
            }
        } else {
            ids = related(type.startsWith("relationship") ? "relationship" : "freind", me, "accepted");
        }
        return page(rows(ids, me), q);
    }

    private List<JSONObject> rows(List<String> ids, String viewer) throws Exception {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (String id : ids) {
            JSONObject u = user(id);
            if (u != null) {
                rows.add(row(u, viewer));
            }
        }
        return rows;
    }

    /** The friends of user_id, with me_* fields telling me_user_id's relation to each of them. */
    Object friendsOfUser(Req q) throws Exception {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        String me = q.get("me_user_id");
        for (String id : related("freind", q.get("user_id"), "accepted")) {
            JSONObject u = user(id);
            if (u != null) {
                JSONObject r = row(u, q.get("user_id"));
                JSONObject mine = new JSONObject();
                relationFields(mine, "me_", me, id);
                for (Iterator<String> it = mine.keys(); it.hasNext(); ) {
                    String k = it.next();
                    r.put(k, mine.get(k));
                }
                rows.add(r);
            }
        }
        return page(rows, q);
    }

    /** Album or profile access requests made to the user (permission_send "to_me") and by the user ("by_me"). */
    Object permissionList(Req q) throws Exception {
        String me = q.get("user_id");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (String send : new String[]{"to_me", "by_me"}) {
            boolean toMe = send.equals("to_me");
            for (JSONObject a : db.rows("access", toMe ? "user_id_to" : "user_id_by", me, "type", q.get("request_type"))) {
                JSONObject u = user(a.getString(toMe ? "user_id_by" : "user_id_to"));
                if (u != null) {
                    rows.add(row(u, me).put("permission_rquest_type", a.getString("type")).put("permission_send", send)
                            .put("permission_data", new JSONObject().put("request_status", a.getString("status"))));
                }
            }
        }
        return page(rows, q);
    }

    /** The services guests asked of a Star. */
    Object serviceList(Req q) throws Exception {
        String me = q.get("user_id");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject s : db.rows("services", "star_id", me)) {
            JSONObject u = user(s.getString("user_id"));
            if (u != null) {
                rows.add(row(u, me).put("service_rquest_type", s.getString("call_type")).put("subscription_data", s));
            }
        }
        return page(rows, q);
    }

    /** Pending friend and relationship requests to the user (type relationships: the accepted partners). */
    Object myNotifications(Req q) throws Exception {
        String me = q.get("user_id"), type = q.get("type");
        touch(me);
        JSONArray friendship = new JSONArray(), relationship = new JSONArray();
        for (JSONObject rel : db.rows("relations", "freind_id", me, "status", "pending")) {
            JSONObject u = user(rel.getString("user_id"));
            if (u != null && rel.getString("kind").equals("freind") && !type.startsWith("relationship")) {
                friendship.put(row(u, me));
            } else if (u != null && rel.getString("kind").equals("relationship") && !type.equals("relationships")) {
                relationship.put(row(u, me));
            }
        }
        if (type.equals("relationships")) {
            for (JSONObject r : rows(related("relationship", me, "accepted"), me)) {
                relationship.put(r);
            }
        }
        if ((type.equals("freinds") && friendship.length() == 0) || (type.startsWith("relationship") && relationship.length() == 0)) {
            return reply("0", NO_RECORD, new JSONObject().put("freindship", friendship).put("relationship", relationship));
        }
        return ok("Successfully.", new JSONObject().put("freindship", friendship).put("relationship", relationship));
    }

    /** Who left a footprint on the user's profile, latest first. */
    Object visitors(Req q) throws Exception {
        String me = q.get("user_id");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<JSONObject> prints = db.rows("footprints", "user_id_to", me);
        Collections.reverse(prints);
        for (JSONObject f : prints) {
            JSONObject u = user(f.getString("user_id_by"));
            if (u != null && !blocks(u.getString("user_id"), me)) {
                rows.add(row(u, me).put("footprint_data",
                        new JSONObject().put("footprint_id", f.optString("footprint_id")).put("seen", f.getString("seen"))));
            }
        }
        return page(rows, q);
    }

    // ---- relations ----

    Object sendFriendRequest(Req q) throws Exception {
        String from = q.get("user_id"), to = q.get("freind_id");
        if (!q.get("type").equals("add")) {
            if (db.delete("relations", "kind", "freind", "user_id", from, "freind_id", to)
                    + db.delete("relations", "kind", "freind", "user_id", to, "freind_id", from) == 0) {
                throw new Failure("No friend request found.");
            }
            return ok("Friend removed successfully.");
        }
        return request("freind", from, to, "friend_request", "friend_request_accept", "Friend request");
    }

    /** A friend or relationship request; a request answering one from the other side accepts it. */
    private JSONObject request(String kind, String from, String to, String type, String acceptType, String title) throws Exception {
        needUser(from);
        needUser(to);
        if (from.equals(to) || blocks(from, to) || blocks(to, from)) {
            throw new Failure("You can not send a request to this user.");
        }
        JSONObject rel = relation(kind, from, to);
        if (rel != null && rel.getString("status").equals("accepted")) {
            throw new Failure("You are already connected.");
        }
        if (rel != null && rel.getString("user_id").equals(from)) {
            throw new Failure("Request already sent.");
        }
        if (rel != null) {
            rel.put("status", "accepted").put("since", now());
            notifyUser(to, acceptType, "accept", from, title + " accepted", user(from).optString("user_name") + " accepted your request.", "");
            return ok(title + " accepted.");
        }
        db.insert("relations", "id", new JSONObject().put("kind", kind).put("user_id", from).put("freind_id", to).put("status", "pending"));
        notifyUser(to, type, "request", from, title, user(from).optString("user_name") + " sent you a request.", "");
        return ok(title + " sent successfully.");
    }

    /** Answering a request: accept, or anything else declines it. */
    private JSONObject respond(String kind, String from, String to, String type, String acceptType, String title) throws Exception {
        JSONObject rel = db.first("relations", "kind", kind, "user_id", from, "freind_id", to, "status", "pending");
        if (rel == null) {
            throw new Failure("No request found.");
        }
        if (!type.equals("accept")) {
            db.delete("relations", "kind", kind, "user_id", from, "freind_id", to);
            return ok(title + " declined.");
        }
        rel.put("status", "accepted").put("since", now());
        notifyUser(from, acceptType, "accept", to, title + " accepted", user(to).optString("user_name") + " accepted your request.", "");
        return ok(title + " accepted.");
    }

    Object respondFriendRequest(Req q) throws Exception {
        return respond("freind", q.get("user_id"), q.get("freind_id"), q.get("type"), "friend_request_accept", "Friend request");
    }

    Object sendRelationshipRequest(Req q) throws Exception {
        String me = q.get("user_id"), other = q.get("freind_id");
        if (!q.get("type").equals("add")) {
            if (db.delete("relations", "kind", "relationship", "user_id", me, "freind_id", other)
                    + db.delete("relations", "kind", "relationship", "user_id", other, "freind_id", me) == 0) {
                throw new Failure("No relationship request found.");
            }
            return ok("Relationship removed successfully.");
        }
        return request("relationship", me, other, "relationship_request", "friend_relationship_request_accept", "Relationship request");
    }

    /** Called with user_id = me and freind_id = the one who asked. */
    Object respondRelationshipRequest(Req q) throws Exception {
        return respond("relationship", q.get("freind_id"), q.get("user_id"), q.get("type"), "friend_relationship_request_accept",
                "Relationship request");
    }

    Object favourite(Req q) throws Exception {
        String me = q.get("user_id"), other = q.get("freind_id");
        needUser(other);
        db.delete("relations", "kind", "favourite", "user_id", me, "freind_id", other);
        if (q.get("type").equals("add")) {
            db.insert("relations", "id", new JSONObject().put("kind", "favourite").put("user_id", me).put("freind_id", other).put("status", "accepted"));
            return ok("Added to favourites.");
        }
        return ok("Removed from favourites.");
    }

    Object blockUnblock(Req q) throws Exception {
        String me = q.get("user_id_by"), other = q.get("user_id_to");
        JSONObject target = needUser(other);
        db.delete("relations", "kind", "block", "user_id", me, "freind_id", other);
        if (q.get("type").equals("block")) {
            String type = target.optString("user_type");
            if (type.equalsIgnoreCase("Star") || type.equalsIgnoreCase("KING")) {
                throw new Failure("Star and KING users can not be blocked.");
            }
            db.insert("relations", "id", new JSONObject().put("kind", "block").put("user_id", me).put("freind_id", other).put("status", "accepted"));
            return ok("User blocked successfully.");
        }
        return ok("User unblocked successfully.");
    }

    Object starRelease(Req q) throws Exception {
        JSONObject s = db.first("services", "service_id", q.get("id"));
        if (s == null || !(s.getString("star_id").equals(q.get("user_id")) || s.getString("user_id").equals(q.get("user_id")))) {
            throw new Failure("Service not found.");
        }
        s.put("service_status", "released");
        return ok("Service released.");
    }

    // ---- reviews, reports, footprints, access ----

    Object sendReview(Req q) throws Exception {
        String sender = q.get("sender_id"), receiver = q.get("reciver_id");
        needUser(sender);
        needUser(receiver);
        JSONObject r = db.first("reviews", "sender_id", sender, "reciver_id", receiver);
        if (r == null) {
            r = db.insert("reviews", "id", new JSONObject().put("sender_id", sender).put("reciver_id", receiver).put("rating", "").put("review", ""));
        }
        r.put(q.get("type").equals("rating") ? "rating" : "review", q.get("remark"));
        return ok("Review submitted successfully.");
    }

    Object getReviews(Req q) throws Exception {
        JSONArray details = new JSONArray();
        for (JSONObject r : db.rows("reviews", "reciver_id", q.get("reciver_id"))) {
            JSONObject sender = user(r.getString("sender_id"));
            details.put(new JSONObject().put("rating", r.getString("rating")).put("review", r.getString("review"))
                    .put("sender_name", sender == null ? "" : sender.optString("user_name")));
        }
        if (details.length() == 0) {
            throw new Failure("No reviews found.");
        }
        return ok("Successfully.", new JSONObject().put("details", details));
    }

    Object userStatus(Req q) throws Exception {
        db.delete("user_status", "user_by", q.get("user_by"), "user_to", q.get("user_to"));
        db.insert("user_status", "id", new JSONObject().put("user_by", q.get("user_by")).put("user_to", q.get("user_to")).put("status", q.get("status")));
        return ok("Status updated.");
    }

    Object reportUser(Req q) throws Exception {
        needUser(q.get("user_id_against"));
        db.insert("reports", "id", new JSONObject().put("user_id_by", q.get("user_id_by"))
                .put("user_id_against", q.get("user_id_against")).put("report", q.get("report")).put("date", now()));
        return ok("Report submitted successfully.");
    }

    Object footprint(Req q) throws Exception {
        String by = q.get("user_id_by"), to = q.get("user_id_to");
        if (q.get("status").equals("1")) {
            for (JSONObject f : db.rows("footprints", "user_id_by", by, "user_id_to", to)) {
                f.put("seen", "1");
            }
            return ok("Footprint seen.");
        }
        needUser(to);
        db.delete("footprints", "user_id_by", by, "user_id_to", to);
        db.insert("footprints", "id", new JSONObject().put("user_id_by", by).put("user_id_to", to)
                .put("footprint_id", q.get("footprint_id")).put("seen", "0").put("date", now()));
        return ok("Footprint left successfully.");
    }

    Object linkUser(Req q) throws Exception {
        needUser(q.get("user_id_to"));
        if (db.first("links", "user_id_by", q.get("user_id_by"), "user_id_to", q.get("user_id_to")) == null) {
            db.insert("links", "id", new JSONObject().put("user_id_by", q.get("user_id_by")).put("user_id_to", q.get("user_id_to")));
        }
        return ok("User linked.");
    }

    /** status 0 asks user_id_to for access to its album/profile; 1 accepts, 2 declines (the request ends). */
    Object accessRequest(Req q) throws Exception {
        String by = q.get("user_id_by"), to = q.get("user_id_to"), type = q.get("type"), status = q.get("status");
        needUser(by);
        needUser(to);
        JSONObject a = db.first("access", "user_id_by", by, "user_id_to", to, "type", type);
        if (status.equals("0")) {
            if (a == null) {
                a = db.insert("access", "id", new JSONObject().put("user_id_by", by).put("user_id_to", to).put("type", type));
            }
            a.put("status", "0");
            notifyUser(to, type.equals("album") ? "album_request" : "profile_permission", type, by, "Access request", user(by).optString("user_name") + " asks to see your " + type + ".", "");
            return ok("Request sent successfully.");
        }
        if (a == null) {
            throw new Failure("No request found.");
        }
        if (status.equals("2")) {
            db.delete("access", "user_id_by", by, "user_id_to", to, "type", type); // declined: ended, as a declined friend request
        } else {
            a.put("status", status);
        }
        if (status.equals("1")) {
            notifyUser(by, "profile_request", "accepted", to, "Access granted", user(to).optString("user_name") + " accepted your request.", "");
        }
        return ok(status.equals("1") ? "Request accepted." : "Request declined.");
    }

    Object updateOptions(Req q) throws Exception {
        JSONObject o = opts(needUser(q.get("user_id")));
        JSONArray array = new JSONArray(q.get("option_array").isEmpty() ? "[]" : q.get("option_array"));
        for (int i = 0; i < array.length(); i++) {
            JSONObject option = array.getJSONObject(i);
            if (!option.optString("option_name").equals("user_id")) {
                o.put(option.getString("option_name"), option.optString("option_value"));
            }
        }
        return ok("Options updated successfully.");
    }

    Object privacy(Req q) throws Exception {
        opts(needUser(q.get("user_id"))).put("private_data_show_status", q.get("private_data_show_status"));
        return ok("Privacy updated.");
    }

    // ---- stories and comments ----

    Object addStory(Req q) throws Exception {
        JSONObject u = needUser(q.get("user_id"));
        JSONObject s;
        if (!q.get("story_id").isEmpty()) {
            s = db.first("stories", "story_id", q.get("story_id"), "user_id", u.getString("user_id"));
            if (s == null) {
                throw new Failure("Story not found.");
            }
        } else {
            s = db.insert("stories", "story_id", new JSONObject().put("user_id", u.getString("user_id")).put("date", now())
                    .put("file_url", "").put("file_type", "").put("thumnail_url", ""));
        }
        for (String k : new String[]{"title", "description", "location", "latitude", "longitude", "tag_users"}) {
            s.put(k, q.get(k));
        }
        Req.Upload file = firstUpload(q, false);
        if (file != null) {
            String url = files.store(file.fileName, file.bytes);
            boolean video = q.get("file_type").equals("video") || !q.get("file_type").equals("image")
                    && file.fileName.toLowerCase(Locale.US).matches(".*\\.(mp4|3gp|mov|webm|mkv)");
            s.put("file_url", url).put("file_type", video ? "video" : "image").put("thumnail_url", video ? "" : url);
        }
        for (String tagged : q.get("story_id").isEmpty() ? ids(q.get("tag_users")) : new ArrayList<String>()) {
            if (user(tagged) != null) {
                notifyUser(tagged, "Tag on story", "Tag", u.getString("user_id"), "Tagged",
                        u.optString("user_name") + " tagged you in a story.", s.getString("story_id"));
            }
        }
        JSONObject reply = ok(q.get("story_id").isEmpty() ? "Story added successfully." : "Story updated successfully.");
        return q.multipart ? new JSONArray().put(reply) : reply;
    }

    private static Req.Upload firstUpload(Req q, boolean thumbnail) {
        for (Map.Entry<String, Req.Upload> e : q.files.entrySet()) {
            if (e.getKey().toLowerCase(Locale.US).startsWith("thumb") == thumbnail) {
                return e.getValue();
            }
        }
        return null;
    }

    JSONObject storyRow(JSONObject s, String viewer) throws Exception {
        JSONObject author = user(s.getString("user_id"));
        String id = s.getString("story_id");
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s.getString("date"));
        JSONArray tags = new JSONArray();
        for (String tagged : ids(s.optString("tag_users"))) {
            JSONObject t = user(tagged);
            if (t != null) {
                tags.put(new JSONObject().put("user_id", tagged).put("name", t.optString("user_name")));
            }
        }
        return new JSONObject().put("story_id", id).put("user_id", s.getString("user_id"))
                .put("username", author == null ? "" : author.optString("user_name"))
                .put("profile", author == null ? "" : author.optString("profile_pic"))
                .put("title", s.optString("title")).put("description", s.optString("description"))
                .put("file_url", s.optString("file_url")).put("file_type", s.optString("file_type"))
                .put("thumnail_url", s.optString("thumnail_url")).put("location", s.optString("location"))
                .put("latitude", s.optString("latitude")).put("longitude", s.optString("longitude"))
                .put("like_status", String.valueOf(db.first("likes", "story_id", id, "user_id", viewer) != null))
                .put("story_date", new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date))
                .put("story_time", new SimpleDateFormat("hh:mm a", Locale.US).format(date))
                .put("story_timestamp", s.getString("date"))
                .put("total_comment_count", String.valueOf(db.rows("comments", "story_id", id).size()))
                .put("total_like_count", String.valueOf(db.rows("likes", "story_id", id).size()))
                .put("tag_users", tags);
    }

    /** record=0: the user's and friends' stories (data[]); otherwise one user's stories (data.user_story). */
    Object getStories(Req q) throws Exception {
        String userId = q.get("user_id");
        List<String> authors = new ArrayList<String>(Collections.singletonList(userId));
        if (q.get("record").equals("0")) {
            authors.addAll(related("freind", userId, "accepted"));
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject s : db.rows("stories")) {
            if (authors.contains(s.getString("user_id"))) {
                rows.add(storyRow(s, userId));
            }
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return b.optString("story_timestamp").compareTo(a.optString("story_timestamp"));
            }
        });
        JSONObject reply = page(rows, q);
        if (!q.get("record").equals("0") && reply.getString("status").equals("1")) {
            reply.put("data", new JSONObject().put("user_story", reply.get("data")));
        }
        return reply;
    }

    private JSONObject story(String storyId) throws Exception {
        JSONObject s = db.first("stories", "story_id", storyId);
        if (s == null) {
            throw new Failure("Story not found.");
        }
        return s;
    }

    Object addComment(Req q) throws Exception {
        JSONObject s = story(q.get("story_id"));
        JSONObject u = needUser(q.get("user_id"));
        if (q.get("comment").isEmpty()) {
            throw new Failure("Please enter a comment.");
        }
        db.insert("comments", "comment_id", new JSONObject().put("story_id", s.getString("story_id"))
                .put("user_id", u.getString("user_id")).put("comment", q.get("comment")).put("date", now()));
        if (!s.getString("user_id").equals(u.getString("user_id"))) {
            notifyUser(s.getString("user_id"), "comment on story", "comment", u.getString("user_id"), "New comment",
                    u.optString("user_name") + " commented on your story.", s.getString("story_id"));
        }
        return ok("Comment added successfully.");
    }

    Object likeStory(Req q) throws Exception {
        JSONObject s = story(q.get("story_id"));
        String me = needUser(q.get("user_id")).getString("user_id"), id = s.getString("story_id");
        db.delete("likes", "story_id", id, "user_id", me);
        if (q.get("like_status").equals("true")) {
            db.insert("likes", null, new JSONObject().put("story_id", id).put("user_id", me));
            if (!s.getString("user_id").equals(me)) {
                notifyUser(s.getString("user_id"), "Like on story", "Like", me, "New like",
                        user(me).optString("user_name") + " likes your story.", id);
            }
            return ok("Story liked.");
        }
        return ok("Story unliked.");
    }

    Object deleteStory(Req q) throws Exception {
        JSONObject s = story(q.get("story_id"));
        if (!s.getString("user_id").equals(q.get("user_id"))) {
            throw new Failure("Only the owner can delete this story.");
        }
        db.delete("stories", "story_id", s.getString("story_id"));
        db.delete("likes", "story_id", s.getString("story_id"));
        db.delete("comments", "story_id", s.getString("story_id"));
        files.delete(s.optString("file_url"));
        return ok("Story deleted successfully.");
    }

    Object getComments(Req q) throws Exception {
        story(q.get("story_id"));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject c : db.rows("comments", "story_id", q.get("story_id"))) {
            JSONObject author = user(c.getString("user_id"));
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(c.getString("date"));
            rows.add(new JSONObject().put("story_id", c.getString("story_id")).put("comment_id", c.getString("comment_id"))
                    .put("comment", c.getString("comment")).put("user_id", c.getString("user_id"))
                    .put("comment_date", new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date))
                    .put("comment_time", new SimpleDateFormat("hh:mm a", Locale.US).format(date))
                    .put("username", author == null ? "" : author.optString("user_name"))
                    .put("profile", author == null ? "" : author.optString("profile_pic")));
        }
        return page(rows, q).put("comment_count", String.valueOf(rows.size()));
    }

    Object updateComment(Req q) throws Exception {
        JSONObject c = db.first("comments", "comment_id", q.get("comment_id"));
        if (c == null) {
            throw new Failure("Comment not found.");
        }
        String me = q.get("user_id");
        boolean storyOwner = db.first("stories", "story_id", c.getString("story_id"), "user_id", me) != null;
        if (q.get("action").equals("delete") && (c.getString("user_id").equals(me) || storyOwner)) {
            db.delete("comments", "comment_id", c.getString("comment_id"));
            return ok("Comment deleted successfully.");
        }
        if (!c.getString("user_id").equals(me)) {
            throw new Failure("Only the author can change this comment.");
        }
        c.put("comment", q.get("comment"));
        return ok("Comment updated successfully.");
    }

    Object readPosts(Req q) throws Exception {
        needUser(q.get("user_id")).put("posts_read_at", now());
        return ok("Posts read.");
    }

    /** Friends' stories newer than the user's last reading of the feed. */
    Object newPosts(Req q) throws Exception {
        JSONObject u = needUser(q.get("user_id"));
        List<String> friends = related("freind", u.getString("user_id"), "accepted");
        JSONArray data = new JSONArray();
        for (JSONObject s : db.rows("stories")) {
            if (friends.contains(s.getString("user_id")) && s.getString("date").compareTo(u.optString("posts_read_at")) > 0) {
                data.put(storyRow(s, u.getString("user_id")));
            }
        }
        return data.length() > 0 ? ok("New posts available", data) : reply("0", "No new posts", data);
    }

    // ---- media ----

    /** Multipart upload: the action tells a profile picture, a video or (otherwise) an album photo. */
    Object upload(Req q) throws Exception {
        JSONObject u = user(q.get("user_id"));
        Req.Upload file = firstUpload(q, false);
        if (u == null || file == null) {
            return new JSONArray().put(new JSONObject().put("status", "0").put("data", u == null ? "User not found." : "No file received."));
        }
        String action = q.get("action").toLowerCase(Locale.US);
        String kind = action.contains("profile") ? "profile" : action.contains("video") ? "video" : "photo";
        String url = files.store(file.fileName, file.bytes);
        Req.Upload thumb = firstUpload(q, true);
        JSONObject row = db.insert("files", "file_id", new JSONObject().put("user_id", u.getString("user_id")).put("kind", kind)
                .put("file_url", url).put("thumb_url", thumb == null ? "" : files.store(thumb.fileName, thumb.bytes)));
        if (kind.equals("profile")) {
            u.put("profile_pic", url);
        }
        return new JSONArray().put(new JSONObject().put("status", "1").put("message", "File uploaded successfully.")
                .put("data", new JSONObject().put("fil_url", url).put("file_id", row.getString("file_id")).put("thumb_url", row.getString("thumb_url"))));
    }

    Object updateFiles(Req q) throws Exception {
        JSONObject f = db.first("files", "file_id", q.get("file_id"), "user_id", q.get("user_id"));
        if (f == null) {
            throw new Failure("File not found.");
        }
        if (q.get("action").equals("delete")) {
            db.delete("files", "file_id", f.getString("file_id"));
            files.delete(f.getString("file_url"));
            files.delete(f.optString("thumb_url"));
        }
        return ok("File deleted successfully.");
    }

    // ---- settings, stats, history ----

    Object totals(Req q) throws Exception {
        JSONObject u = needUser(q.get("user_id"));
        String me = u.getString("user_id");
        int likes = 0;
        for (JSONObject s : db.rows("stories", "user_id", me)) {
            likes += db.rows("likes", "story_id", s.getString("story_id")).size();
        }
        return ok("Successfully.", new JSONObject()
                .put("total_album_view", String.valueOf(db.rows("access", "user_id_to", me, "type", "album", "status", "1").size()))
                .put("total_friends", String.valueOf(related("freind", me, "accepted").size()))
                .put("total_relationship", String.valueOf(related("relationship", me, "accepted").size()))
                .put("total_blocked", String.valueOf(db.rows("relations", "kind", "block", "user_id", me).size()))
                .put("total_favourites", String.valueOf(db.rows("relations", "kind", "favourite", "user_id", me).size()))
                .put("total_subscription", String.valueOf(db.rows("services", "star_id", me).size() + db.rows("services", "user_id", me).size()))
                .put("total_likes", String.valueOf(likes))
                .put("total_private_photo", String.valueOf(db.rows("files", "user_id", me, "kind", "photo").size()))
                .put("invisible_status", opts(u).optString("set_invisible", "false"))
                .put("options_value", opts(u).optString("set_invisible", "false")));
    }

    /** Removes footprints between user_id_by and user_id_to (either may be a comma list). */
    Object deleteHistory(Req q) throws Exception {
        int n = 0;
        for (String by : ids(q.get("user_id_by"))) {
            for (String to : ids(q.get("user_id_to"))) {
                n += db.delete("footprints", "user_id_by", by, "user_id_to", to);
            }
        }
        if (n == 0) {
            throw new Failure(NO_RECORD);
        }
        return ok("History deleted successfully.");
    }

    /** type notification: the user's notifications; otherwise the footprints left on the user. */
    Object deleteNotifications(Req q) throws Exception {
        String me = q.get("user_id");
        int n = q.get("type").equals("notification") ? db.delete("notifications", "user_id", me) : db.delete("footprints", "user_id_to", me);
        if (n == 0) {
            throw new Failure(NO_RECORD);
        }
        return ok("Deleted successfully.");
    }

    // ---- star services and payments ----

    Object removeService(Req q) throws Exception {
        JSONObject s = db.first("services", "service_id", q.get("service_id"));
        if (s == null || !(s.getString("star_id").equals(q.get("user_id")) || s.getString("user_id").equals(q.get("user_id")))) {
            throw new Failure("Service not found.");
        }
        db.delete("services", "service_id", s.getString("service_id"));
        return ok("Service removed successfully.");
    }

    private JSONObject starSettings(String starId) throws Exception {
        JSONObject s = db.first("star_settings", "star_id", starId);
        if (s == null) {
            s = db.insert("star_settings", null, new JSONObject().put("star_id", starId));
            for (String k : new String[]{"incall_charge", "outcall_charge", "star_address", "star_lat", "star_long", "extra_km",
                    "extra_charge", "incall_status", "outcall_status"}) {
                s.put(k, "");
            }
        }
        return s;
    }

    Object setStar(Req q) throws Exception {
        needUser(q.get("star_id"));
        JSONObject s = starSettings(q.get("star_id"));
        for (String k : new String[]{"incall_charge", "outcall_charge", "star_address", "star_lat", "star_long", "extra_km",
                "extra_charge", "incall_status", "outcall_status"}) {
            s.put(k, q.get(k));
        }
        return ok("Service charges saved successfully.");
    }

    Object getStar(Req q) throws Exception {
        boolean saved = db.first("star_settings", "star_id", q.get("user_id")) != null;
        JSONObject s = starSettings(q.get("user_id"));
        return saved ? ok("Successfully.", s) : reply("0", NO_RECORD, s);
    }

    Object setStarStatus(Req q) throws Exception {
        needUser(q.get("user_id"));
        starSettings(q.get("user_id")).put("incall_status", q.get("incall_status")).put("outcall_status", q.get("outcall_status"))
                .put("incall_charge", q.get("incall_price")).put("outcall_charge", q.get("outcall_price"));
        return ok("Service status saved successfully.");
    }

    /** A guest (user_id) asks a Star (star_id) for a service of call_type. */
    Object requestService(Req q) throws Exception {
        JSONObject guest = needUser(q.get("user_id")), star = needUser(q.get("star_id"));
        if (!star.optString("user_type").equalsIgnoreCase("Star")) {
            throw new Failure("This user offers no services.");
        }
        JSONObject s = db.insert("services", "service_id", new JSONObject().put("user_id", guest.getString("user_id"))
                .put("star_id", star.getString("user_id")).put("call_type", q.get("call_type")).put("description", q.get("description"))
                .put("otp", "").put("otp_status", "").put("service_status", "pending").put("subscription_status", "pending"));
        s.put("call_id", s.getString("service_id"));
        notifyUser(star.getString("user_id"), "Star Service", q.get("call_type"), guest.getString("user_id"), "Service request",
                guest.optString("user_name") + " asks for your service.", "");
        return ok("Service requested successfully.", s);
    }

    Object createInvoice(Req q) throws Exception {
        JSONObject s = db.first("services", "call_id", q.get("call_id"), "star_id", q.get("star_id"));
        if (s == null) {
            throw new Failure("Service not found.");
        }
        s.put("subscription_status", "invoice_created").put("invoice_details", new JSONObject()
                .put("user_id", s.getString("user_id")).put("star_id", s.getString("star_id")).put("call_type", q.get("call_type"))
                .put("telralinSubscription_charges", q.get("telralinService_charges")).put("total_amount", q.get("total_amount"))
                .put("subscription_charges", q.get("service_charges")).put("subscription_comment", q.get("service_comment"))
                .put("currency", q.get("currency")).put("country_code", q.get("country_code")));
        notifyUser(s.getString("user_id"), "invoice_created", q.get("call_type"), s.getString("star_id"), "Invoice",
                "You received an invoice of " + q.get("total_amount") + " " + q.get("currency") + ".", "");
        return ok("Invoice created successfully.");
    }

    /**
     * Billing is not rebuilt: a payment is recorded, and counts as paid only when its stripe_token is one the Stripe
     * stand-in (com.stripe.android.Stripe) issued for a paid card step, which it never does unless a test sets it.
     * A paid role_upgrade gives user_id the role of the plan call_id, at the plan's price.
     */
    Object payment(Req q) throws Exception {
        JSONObject group = null, plan = null;
        if (q.get("call_type").equals("role_upgrade")) {
            for (int i = 0; i < plans.length() && plan == null; i++) {
                JSONArray list = plans.getJSONObject(i).getJSONArray("plans");
                for (int j = 0; j < list.length() && plan == null; j++) {
                    if (!q.get("call_id").isEmpty() && list.getJSONObject(j).optString("id").equals(q.get("call_id"))) {
                        group = plans.getJSONObject(i);
                        plan = list.getJSONObject(j);
                    }
                }
            }
            if (plan == null) {
                throw new Failure("Plan not found.");
            }
        }
        JSONObject user = needUser(q.get("user_id"));
        boolean paid = q.get("payment_type").equals("stripe") && com.stripe.android.Stripe.takePaidToken(q.get("stripe_token"));
        db.insert("payments", "id", new JSONObject().put("call_id", q.get("call_id")).put("call_type", q.get("call_type"))
                .put("user_id", q.get("user_id")).put("star_id", q.get("star_id"))
                .put("total_amount", plan == null ? q.get("total_amount") : plan.getString("price"))
                .put("payment_type", q.get("payment_type")).put("status", paid ? "paid" : "unpaid").put("date", now()));
        if (!paid) {
            return reply("0", "Payment not completed: online payment is not available.", null);
        }
        if (plan != null) {
            java.util.Calendar expiry = java.util.Calendar.getInstance();
            int n = Integer.parseInt(plan.getString("duration"));
            String unit = plan.getString("duration_unit");
            expiry.add(unit.equals("d") ? java.util.Calendar.DATE : unit.equals("m") ? java.util.Calendar.MONTH
                    : unit.equals("y") ? java.util.Calendar.YEAR : java.util.Calendar.WEEK_OF_YEAR, n);
            user.put("user_type", group.getString("user_type"))
                    .put("role_expire_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(expiry.getTime()));
            return ok("Payment completed successfully.", new JSONObject().put("user_type", user.getString("user_type"))
                    .put("role_expire_time", user.getString("role_expire_time")));
        }
        return ok("Payment completed successfully.");
    }

    // ---- plans ----

    Object starPlans(Req q) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject p : db.rows("star_plans", "user_id", q.get("user_id"))) {
            list.put(new JSONObject().put("id", p.getString("id")).put("title", p.getString("title")).put("price", p.getString("price"))
                    .put("actual_price", p.getString("price")).put("duration", "1").put("duration_type", "m"));
        }
        JSONObject group = new JSONObject().put("title", "Subscriptions").put("features", new JSONArray()).put("plans", list);
        return list.length() == 0 ? reply("0", NO_RECORD, group) : ok("Successfully.", group);
    }

    Object addStarPlan(Req q) throws Exception {
        JSONObject u = needUser(q.get("user_id"));
        if (!u.optString("user_type").equalsIgnoreCase("Star")) {
            throw new Failure("Only Star users can offer subscriptions.");
        }
        if (q.get("title").isEmpty() || q.get("price").isEmpty()) {
            throw new Failure("Please enter title and price.");
        }
        db.insert("star_plans", "id", new JSONObject().put("user_id", u.getString("user_id")).put("title", q.get("title")).put("price", q.get("price")));
        return ok("Subscription added successfully.");
    }

    private JSONObject ownPlan(Req q) throws Exception {
        JSONObject p = db.first("star_plans", "id", q.get("plan_id"), "user_id", q.get("user_id"));
        if (p == null) {
            throw new Failure("Subscription not found.");
        }
        return p;
    }

    Object updateStarPlan(Req q) throws Exception {
        ownPlan(q).put("title", q.get("title")).put("price", q.get("price"));
        return ok("Subscription updated successfully.");
    }

    Object deleteStarPlan(Req q) throws Exception {
        db.delete("star_plans", "id", ownPlan(q).getString("id"));
        return ok("Subscription deleted successfully.");
    }

    // ---- notifications and profile options ----

    Object userNotifications(Req q) throws Exception {
        List<JSONObject> rows = db.rows("notifications", "user_id", q.get("user_id"));
        Collections.reverse(rows);
        return page(rows, q);
    }

    /** The option lists, the user's profile and the access requests the user made. */
    Object profileOptions(Req q) throws Exception {
        JSONObject data = new JSONObject().put("options", options);
        JSONObject u = user(q.get("user_id"));
        if (u != null) {
            JSONObject profile = session(u);
            JSONObject o = opts(u);
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                profile.put(k, o.get(k));
            }
            profile.put("age", age(u)).put("online", String.valueOf(online(u)));
            for (String kind : Arrays.asList("photo", "video")) {
                JSONArray list = new JSONArray();
                for (JSONObject f : db.rows("files", "user_id", u.getString("user_id"), "kind", kind)) {
                    list.put(new JSONObject().put("file_id", f.getString("file_id")).put("file_url", f.getString("file_url"))
                            .put("thumb_url", f.optString("thumb_url")));
                }
                profile.put(kind + "s", list);
            }
            // viewer_id: who looks at the profile (the signed-in user); its access requests and footprint
            String viewer = q.get("viewer_id").isEmpty() ? u.getString("user_id") : q.get("viewer_id");
            JSONObject album = db.first("access", "user_id_by", viewer, "user_id_to", u.getString("user_id"), "type", "album");
            profile.put("album_access", String.valueOf(album != null && album.getString("status").equals("1")));
            JSONObject print = db.first("footprints", "user_id_by", viewer, "user_id_to", u.getString("user_id"));
            profile.put("greeting", print == null ? "" : print.optString("footprint_id"));
            data.put("profile", profile);
            JSONArray permissions = new JSONArray();
            for (JSONObject a : db.rows("access", "user_id_by", viewer)) {
                permissions.put(new JSONObject().put("type", a.getString("type")).put("user_id", a.getString("user_id_to"))
                        .put("status", a.getString("status")));
            }
            data.put("permissions", permissions);
        }
        return ok("Successfully.", data);
    }

    private static String join(JSONArray words) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < words.length(); i++) {
            b.append(i == 0 ? "" : ",").append(words.getString(i));
        }
        return b.toString();
    }
}
