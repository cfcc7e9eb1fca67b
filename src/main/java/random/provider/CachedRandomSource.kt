package random.provider

import app.util2.ValueHolder
import java.util.Random

/**
 * Random source that takes its instance from a [ValueHolder].
 */
class CachedRandomSource : RandomSource() {
	/**
	 * The getter casts the held value to Random, so whatever is stored here must be a Random or
	 * every read throws ClassCastException.
	 */
	val randomHolder = ValueHolder(1)

	override val random: Random
		get() = randomHolder.get() as Random
}
