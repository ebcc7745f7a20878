// Stand-in for Firebase's RemoteMessage, built by whoever delivers the push.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Notification m_notification;
    private final Map<String, String> m_data;

    public RemoteMessage(String body, Map<String, String> data) {
        // A message with no body is a data-only message: it has no notification part.
        m_notification = body == null ? null : new Notification(body);
        m_data = data;
    }

    public Notification getNotification() {
        return m_notification;
    }

    public Map<String, String> getData() {
        return m_data;
    }

    public static class Notification {
        private final String m_strBody;

        Notification(String body) {
            m_strBody = body;
        }

        public String getBody() {
            return m_strBody;
        }
    }
}
