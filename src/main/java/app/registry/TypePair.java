/*
 * Immutable triple of a model class, a resource class and the ResourceDecoder stored for that
 * pair, assigned without checks.
 */
package app.registry;

import app.cache.ResourceDecoder;

public final class TypePair {
    public final Class modelClass;
    public final Class resourceClass;
    public final ResourceDecoder encoder;

    public TypePair(Class modelClass, Class resourceClass, ResourceDecoder encoder) {
        this.modelClass = modelClass;
        this.resourceClass = resourceClass;
        this.encoder = encoder;
    }
}
