/*
 * Empty abstract class between CollectionSizes and BaseCollectionSizes, declaring no members of
 * its own.
 */
package app.collection;

public abstract class ExtendedCollectionSizes extends CollectionSizes
{
}
