/*
 * Checks ApiClient and HttpPoster against a com.sun HttpServer on an ephemeral loopback port,
 * created in startServer and stopped in stopServer. The one handler under /api/ picks its reply by
 * path suffix. /broken answers 500, /text answers a body that is not JSON, and any other path
 * echoes the request's Content-Type and raw body inside a JSON object with status "1". Tests read
 * those echoes to see exactly what the client sent. The two failing paths and a closed port show
 * that each request method returns null on failure.
 */
package telralin.com.qboychat.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiClientTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the OS pick a free port; base is built from the real port once the server
        // has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String body = read(exchange.getRequestBody());
                int code = 200;
                String reply;
                // The 500 reply still carries valid JSON, so a null result for this path comes
                // from the status code and not from a parse failure.
                if (path.endsWith("/broken")) {
                    code = 500;
                    reply = "{\"status\":\"0\"}";
                } else if (path.endsWith("/text")) {
                    reply = "not json";
                } else {
                    String type = exchange.getRequestHeaders().getFirst("Content-Type");
                    reply = "{\"status\":\"1\",\"type\":" + JSONObject.quote(type) + ",\"message\":" + JSONObject.quote(body) + "}";
                }
                byte[] bytes = reply.getBytes("UTF-8");
                // The length passed is the UTF-8 byte count, not the character count, so the
                // declared length matches what is written.
                exchange.sendResponseHeaders(code, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void formPostReturnsTheParsedReply() throws Exception {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("user_id", "7"));
        pairs.add(new BasicNameValuePair("q", "a b"));
        JSONObject reply = new ApiClient().request(base + "get_users_list_view", "POST", pairs);
        assertEquals("1", reply.getString("status"));
        // The echo shows the pairs are form-encoded in order, with the space in "a b" sent as "+".
        assertEquals("user_id=7&q=a+b", reply.getString("message"));
        // HttpPoster.post returns the raw reply string, so it is parsed here to compare the same
        // encoded body.
        assertEquals("user_id=7&q=a+b", new JSONObject(new HttpPoster().post(base + "update_device_info", pairs)).getString("message"));
    }

    @Test
    public void failuresGiveNull() throws Exception {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        assertNull(new ApiClient().makeRequest(base + "broken", "POST", pairs));
        assertNull(new ApiClient().makeHttpRequest(base + "text", "POST", pairs));
        // Binding and then closing a socket gives a port with nothing listening on it, so this
        // request fails at connect time.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        assertNull(new ApiClient().postForJson("http://127.0.0.1:" + closedPort + "/x", "POST", pairs));
        assertNull(new HttpPoster().post(base + "broken", pairs));
        // An empty temp file is enough here, because the 500 path is what must make the upload
        // return null.
        assertNull(new ApiClient().uploadFile(base + "broken", "photo_album", File.createTempFile("upload", ".jpg"), "7"));
    }

    @Test
    public void uploadSendsFieldsAndFileAndWrapsTheReply() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write("PHOTO-BYTES".getBytes("UTF-8"));
        out.close();
        // uploadFile returns a JSONArray, and a length of 1 shows the server's single reply object
        // wrapped in an array.
        JSONArray reply = new ApiClient().uploadFile(base + "upload_user_files", "photo_album", photo, "7");
        assertEquals(1, reply.length());
        JSONObject first = reply.getJSONObject(0);
        assertTrue(first.getString("type").startsWith("multipart/form-data; boundary="));
        String body = first.getString("message");
        // Each form field is its own multipart part: the name header, a blank line, then the
        // value, with CRLF line ends.
        assertTrue(body.contains("name=\"action\"\r\n\r\nphoto_album\r\n"));
        assertTrue(body.contains("name=\"user_id\"\r\n\r\n7\r\n"));
        assertTrue(body.contains("name=\"file\"; filename=\"" + photo.getName() + "\""));
        assertTrue(body.contains("PHOTO-BYTES"));
    }

    /**
     * Drains the stream in 4 KB chunks and decodes the whole body as UTF-8; the stream is left
     * open.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
