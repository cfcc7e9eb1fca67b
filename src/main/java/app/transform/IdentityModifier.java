/*
 * A Modifier that returns its content unchanged, shared through the IDENTITY instance.
 */
package app.transform;

import app.layout.ModifierScope;

import app.node.Item;

public final class IdentityModifier implements Modifier {
    public static final IdentityModifier IDENTITY = new IdentityModifier();

    @Override // app.transform.Modifier
    public final Item apply(Item content, ModifierScope scope) {
        return content;
    }
}
