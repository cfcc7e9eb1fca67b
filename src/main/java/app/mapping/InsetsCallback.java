/*
 * Maps a Long and a TileIndexer to an Integer result.
 */
package app.mapping;

import tiles.TileIndexer;

public interface InsetsCallback {
    Integer map(Long i, TileIndexer dataFetcher);
}
