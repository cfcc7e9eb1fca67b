/*
 * One step that takes an Item and a ModifierScope and returns the Item to use in its place.
 */
package app.transform;

import app.layout.ModifierScope;

import app.node.Item;

public interface Modifier {
    Item apply(Item measurable, ModifierScope lookaheadScope);
}
