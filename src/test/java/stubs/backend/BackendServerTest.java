package stubs.backend;

import static org.junit.Assert.assertEquals;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import telralin.com.qboychat.TestServers;

/** The backend stand-in's rules, over HTTP form posts as the app's ApiClient sends them. */
public class BackendServerTest {

    private BackendServer server;
    private final DefaultHttpClient client = new DefaultHttpClient();

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JSONObject post(String endpoint, String... keyValues) throws Exception {
        return TestServers.post("http://127.0.0.1:" + server.getPort() + "/app/api/" + endpoint, keyValues);
    }

    private String register(String name) throws Exception {
        return post("register", "user_name", name, "email", name + "@example.org", "password", "pw-" + name,
                "confirm_password", "pw-" + name, "dob", "1990-1-1").getJSONObject("data").getString("user_id");
    }

    @Test
    public void signInChecksTheStoredPassword() throws Exception {
        String id = register("ann");
        JSONObject wrong = post("login", "email", "ann@example.org", "password", "nope");
        assertEquals("0", wrong.getString("status"));
        JSONObject right = post("login", "email", "ann@example.org", "password", "pw-ann");
        assertEquals("1", right.getString("status"));
        assertEquals(id, right.getJSONObject("data").getString("user_id"));
    }

    @Test
    public void friendRequestMovesBetweenTheUsersLists() throws Exception {
        String ann = register("ann"), ben = register("ben");
        assertEquals("1", post("send_friend_request", "user_id", ann, "freind_id", ben, "type", "add").getString("status"));

        JSONArray requests = post("get_my_notifications", "user_id", ben, "type", "freinds", "limit", "10", "offset", "0")
                .getJSONObject("data").getJSONArray("freindship");
        assertEquals(ann, requests.getJSONObject(0).getString("user_id"));
        assertEquals("to_me", requests.getJSONObject(0).getString("freind_request_send"));
        JSONObject benSeenByAnn = post("get_users_list_view", "user_id", ann, "limit", "10", "offset", "0", "user_type", "")
                .getJSONArray("data").getJSONObject(0);
        assertEquals("by_me", benSeenByAnn.getString("freind_request_send"));

        assertEquals("1", post("accept_friend_request", "user_id", ann, "freind_id", ben, "type", "accept").getString("status"));
        assertEquals("0", post("get_my_notifications", "user_id", ben, "type", "freinds").getString("status"));
        assertEquals(ben, post("get_user_group_list", "user_id", ann, "type", "freinds").getJSONArray("data").getJSONObject(0).getString("user_id"));
        assertEquals(ann, post("get_user_group_list", "user_id", ben, "type", "freinds").getJSONArray("data").getJSONObject(0).getString("user_id"));
        assertEquals("friend_request_accept", post("get_user_notifications", "user_id", ann).getJSONArray("data")
                .getJSONObject(0).getString("notification_type"));
    }

    @Test
    public void emptyListAnswersTheEmptyListMessage() throws Exception {
        String ann = register("ann");
        JSONObject reply = post("get_user_group_list", "user_id", ann, "type", "blocked", "limit", "10", "offset", "0");
        assertEquals("0", reply.getString("status"));
        assertEquals("No record found.", reply.getString("message")); // DialogUtils.UiMessages.noRecordFoundMessage
    }

    @Test
    public void paymentIsAnsweredUnpaid() throws Exception {
        String ann = register("ann");
        JSONObject reply = post("set_payment", "user_id", ann, "call_id", "1", "payment_type", "stripe", "stripe_token", "tok");
        assertEquals("0", reply.getString("status"));
        assertEquals("Normal", post("login", "email", "ann@example.org", "password", "pw-ann").getJSONObject("data").getString("user_type"));
    }

    @Test
    public void uploadedStoryIsServedAndItsCommentsCounted() throws Exception {
        String ann = register("ann"), ben = register("ben");
        HttpPost upload = new HttpPost("http://127.0.0.1:" + server.getPort() + "/app/api/add_new_story");
        String body = "--b\r\nContent-Disposition: form-data; name=\"user_id\"\r\n\r\n" + ann
                + "\r\n--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\n\r\npicture-bytes\r\n--b--\r\n";
        upload.setEntity(new ByteArrayEntity(body.getBytes("UTF-8")));
        upload.setHeader("Content-Type", "multipart/form-data; boundary=b");
        JSONArray added = new JSONArray(EntityUtils.toString(client.execute(upload).getEntity()));
        assertEquals("Story added successfully.", added.getJSONObject(0).getString("message"));

        post("set_post_comments", "user_id", ben, "story_id", "1", "comment", "nice");
        JSONObject comments = post("get_user_comments", "user_id", ben, "story_id", "1");
        assertEquals("Successfully.", comments.getString("message"));
        assertEquals("1", comments.getString("comment_count"));
        JSONObject story = post("get_stories", "record", "1", "user_id", ann).getJSONObject("data").getJSONArray("user_story").getJSONObject(0);
        assertEquals("1", story.getString("total_comment_count"));
        String served = EntityUtils.toString(client.execute(new HttpGet(story.getString("file_url"))).getEntity());
        assertEquals("picture-bytes", served);
    }
}
