// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.eventbus;

/**
 * An event with an optional numeric id and topic, which subscribers may filter on.
 */
public class BaseMessage {

    private final int id;
    private final String topic;

    public BaseMessage() {
        this(0, null);
    }

    public BaseMessage(int id, String topic) {
        this.id = id;
        this.topic = topic;
    }

    public int getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public String topic() {
        return topic;
    }
}
