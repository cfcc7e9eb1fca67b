/*
 * Plain mutable record of a card's key, title and visibility.
 */
package app.search;

public final class CardItem {
    public boolean visible;
    public String name;
    public String title;
}
