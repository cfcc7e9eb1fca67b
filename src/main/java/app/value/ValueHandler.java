package app.value;

/** Receives a value typed or picked by the user, as text; true when it was taken. */
public interface ValueHandler {
    boolean handle(String value);
}
