/*
 * Stand-in for the QuickBlox SDK's message extension <extraParams xmlns="jabber:client">: one child
 * element per property and <attachment id name type url/> per attachment. registerProvider() makes
 * Smack parse incoming ones into this class.
 */
package com.quickblox.chat.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QBChatMessageExtension implements ExtensionElement {

    public static final String ELEMENT = "extraParams";
    public static final String NAMESPACE = "jabber:client";

    private final Map<String, String> properties = new LinkedHashMap<String, String>();
    private final List<QBAttachment> attachments = new ArrayList<QBAttachment>();

    public static void registerProvider() {
        ProviderManager.addExtensionProvider(ELEMENT, NAMESPACE, new Provider());
    }

    public String getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public List<QBAttachment> getAttachments() {
        return attachments;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        for (Map.Entry<String, String> e : properties.entrySet()) {
            xml.element(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        for (QBAttachment attachment : attachments) {
            xml.halfOpenElement("attachment");
            xml.optAttribute("id", attachment.getId());
            xml.optAttribute("name", attachment.getName());
            xml.optAttribute("type", attachment.getType());
            xml.optAttribute("url", attachment.getUrl());
            xml.closeEmptyElement();
        }
        xml.closeElement(this);
        return xml;
    }

    public static class Provider extends ExtensionElementProvider<QBChatMessageExtension> {

        @Override
        public QBChatMessageExtension parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
            QBChatMessageExtension extension = new QBChatMessageExtension();
            while (true) {
                int event = parser.next();
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("attachment".equals(name)) {
                        QBAttachment attachment = new QBAttachment(parser.getAttributeValue(null, "type"));
                        attachment.setId(parser.getAttributeValue(null, "id"));
                        attachment.setName(parser.getAttributeValue(null, "name"));
                        attachment.setUrl(parser.getAttributeValue(null, "url"));
                        extension.attachments.add(attachment);
                    } else {
                        extension.properties.put(name, parser.nextText());
                    }
                } else if (event == XmlPullParser.END_TAG && parser.getDepth() == initialDepth) {
                    return extension;
                } else if (event == XmlPullParser.END_DOCUMENT) {
                    return extension;
                }
            }
        }
    }
}
