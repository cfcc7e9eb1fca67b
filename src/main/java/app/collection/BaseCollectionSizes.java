/*
 * Empty abstract class that only extends ExtendedCollectionSizes, adding no members.
 */
package app.collection;

public abstract class BaseCollectionSizes extends ExtendedCollectionSizes
{
}
