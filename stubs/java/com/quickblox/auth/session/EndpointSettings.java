/*
 * Stand-in for the QuickBlox SDK's endpoint settings. The REST base URL and the chat host, port and
 * domain are read from the settings quickblox.api, quickblox.chat.host, quickblox.chat.port and
 * quickblox.chat.domain each time they are needed; the defaults point at the local replacements.
 */
package com.quickblox.auth.session;

public class EndpointSettings {

    private static final EndpointSettings INSTANCE = new EndpointSettings();

    public static EndpointSettings getInstance() {
        return INSTANCE;
    }

    /** REST base URL, always ending with '/'. */
    public String getApiEndpoint() {
        String api = System.getProperty("quickblox.api", "http://127.0.0.1:8091/");
        return api.endsWith("/") ? api : api + "/";
    }

    /** The chat domain (XMPP service name). */
    public String getChatEndpoint() {
        return System.getProperty("quickblox.chat.domain", "localhost");
    }

    public String getChatHost() {
        return System.getProperty("quickblox.chat.host", "127.0.0.1");
    }

    public int getChatPort() {
        return Integer.getInteger("quickblox.chat.port", 5222);
    }
}
