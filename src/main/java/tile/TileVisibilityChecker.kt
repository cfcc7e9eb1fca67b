/*
 * Decides whether a packed tile key is allowed by unpacking it into coordinates, looking up that
 * tile's type through the indexer, and checking the key's two mapped forms against the exclusion
 * set stored for that type. The fields are typed loosely and cast on every call, so isAllowed only
 * works with the values the indexer-based constructor stores.
 */
package tile

import android.content.Context
import grid.TileIndexer
import model.TileType
import app.util.ActivityUtil
import java.io.Serializable
import java.util.EnumMap

class TileVisibilityChecker : TileCheck {

    @JvmField val sets: Any
    @JvmField val filter: Serializable
    @JvmField val source: Any
    @JvmField val types: Any

    constructor(context: Context) {
        source = context
        sets = ArrayList<Any>()
        filter = ArrayList<Any>()
        types = ArrayList<Any>()
    }

    constructor(indexer: TileIndexer, sets: EnumMap<*, *>, filter:
        TileKeyMapper) {
        types = TileType.values()
        source = indexer
        this.sets = sets
        this.filter = filter
    }

    /**
     * Returns false when either mapped key of the tile is listed in the set for the tile's type.
     */
    override fun isAllowed(key: Long): Boolean {
        val x = ActivityUtil.unpackX(key)
        val p = ActivityUtil.unpackY(key)
        val l = ActivityUtil.unpackZ(key)

        val indexer = source as TileIndexer
        val indexes = indexer.indexOf(x, p, l)
        // The indexer's result is used directly as an index into TileType.values(), so it must be
        // a valid ordinal.
        val type = (types as Array<TileType>)[indexes]
        val set = (sets as Map<TileType, Set<Any?>>)[type]

        // A type with no set in the map excludes nothing, so the tile is allowed.
        if (set != null) {
            val mapper = filter as TileKeyMapper
            val k = mapper.primary.keyOf(key, indexer)
            if (set.contains(k))
                return false
            // The secondary key is computed only when the primary key is not listed.
            val t = mapper.secondary
            val x = t.keyOf(key, indexer)
            if (set.contains(x))
                return false
        }
        return true
    }
}
