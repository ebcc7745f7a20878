// Stand-in for Firebase's FirebaseMessaging: keeps the set of subscribed topics in memory.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging s_instance = new FirebaseMessaging();

    private final Set<String> m_topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return s_instance;
    }

    // The app calls these from the WebView's JavaScript thread.
    public synchronized Task<Void> subscribeToTopic(String topic) {
        m_topics.add(topic);
        return new Task<>(null);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        m_topics.remove(topic);
        return new Task<>(null);
    }

    public synchronized Set<String> getSubscribedTopics() {
        return new HashSet<>(m_topics);
    }
}
