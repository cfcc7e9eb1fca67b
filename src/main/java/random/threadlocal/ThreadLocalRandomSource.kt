package random.threadlocal

import random.provider.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Thread local random source
 * @see ThreadLocalRandom
 */
class ThreadLocalRandomSource : RandomSource() {
	/**
	 * Each call returns the calling thread's instance, so the value should not be kept and used
	 * from another thread.
	 */
	override val random: Random
		get() = ThreadLocalRandom.current()
}
