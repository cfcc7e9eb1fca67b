package app.feedback.model;

/** One message of the feedback chat: type 0 is the user's, 1 a reply of the support team. */
public class ChatMessage {
    public int type;
    public String content;
    /**
     * Kept as the text it came with; this class never parses it.
     */
    public String time;
    /** False for a reply the user has not seen yet. */
    public boolean isRead = true;
}
