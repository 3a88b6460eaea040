/*
 * Holds one topic's text, shown on category cards and sent as the Detail extra.
 */
package app.topics;

public class TopicItem {
    public String text;
    public TopicItem() {}
    public TopicItem(String text) {
        this.text = text;
    }
}
