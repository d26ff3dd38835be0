package stubs.quickblox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.quickblox.chat.ChatService;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the QuickBlox stand-ins once per JVM on free loopback ports: the REST server in-process and the
 * chat server with stubs/prosody/start.sh (stopped when the JVM ends), and points the settings at them.
 */
public final class QbTestServers {

    private QbTestServers() {
    }

    public static synchronized void start() throws Exception {
        if (System.getProperty("quickblox.chat.port") != null) {
            return;
        }
        QuickbloxServer rest = QuickbloxServer.start(0);
        System.setProperty("quickblox.api", "http://127.0.0.1:" + rest.getPort() + "/");
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File dir = Files.createTempDirectory("qb-prosody").toFile();
        Process script = new ProcessBuilder("bash", "stubs/prosody/start.sh", String.valueOf(port), dir.getPath())
                .redirectErrorStream(true).start();
        String output = new BufferedReader(new InputStreamReader(script.getInputStream())).readLine();
        if (script.waitFor() != 0) {
            throw new IllegalStateException("prosody did not start: " + output);
        }
        final String pid = output.trim();
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new ProcessBuilder("kill", pid).start().waitFor();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        System.setProperty("quickblox.chat.host", "127.0.0.1");
        System.setProperty("quickblox.chat.domain", "localhost");
        System.setProperty("quickblox.chat.port", String.valueOf(port));
    }

    /** Signs up a new user with a unique login; the returned user carries its password. */
    public static QBUser signUp(String name) throws Exception {
        return signUp(new QBUser(name + System.nanoTime(), "pw-" + name));
    }

    /** Signs up the user as it is and gives it the new id. */
    public static QBUser signUp(QBUser user) throws Exception {
        user.setId(QBUsers.signUp(user).perform().getId());
        return user;
    }

    /** Logs the user in to chat and waits for the result. */
    public static void login(ChatService chat, QBUser user) throws Exception {
        final List<Object> result = new ArrayList<Object>();
        chat.login(user, new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void v, Bundle params) {
                result.add("ok");
            }

            @Override
            public void onError(QBResponseException e) {
                result.add(e);
            }
        });
        await(() -> !result.isEmpty());
        assertEquals("ok", result.get(0));
    }

    /** Runs the main looper until the condition holds (30 s at most); the one wait loop of all the tests. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
