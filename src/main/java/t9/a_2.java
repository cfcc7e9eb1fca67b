package t9;

import ca.b0_2;
import ca.d0_2;
import ca.u;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class a_2 implements b0_2 {
	/**
	 * Set once c.a() has run or d has been closed, so neither happens a second time through this
	 * flag.
	 */
	public boolean a;
	public final ca.i b;
	public final r9.d c;
	public final ca.h d;

	public a_2(final ca.i source, final r9.d timeout, final u sink) {
		this.b = source;
		this.c = timeout;
		this.d = sink;
	}

	@Override
	public final long c(final ca.g_2 sink, final long byteCount) {
		try {
			final long r;
			try {
				if (false) {
					throw (IOException) null; // lets javac accept the catch below
				}
				r = b.c(sink, byteCount);
			}catch (IOException e) {
				if(!a) {
					a = true;
					c.a();
				}
				throw e;
			}
			final ca.h sinkBufferedSink = this.d;
			if (r == -1L) {
				if(!a) {
					a = true;
					sinkBufferedSink.close(); // Source exhausted: close the sink.
				}
				return -1L;
			}
			// Copy what was just read to the sink.
			sink.z(sinkBufferedSink.e(), sink.b - r, r);
			sinkBufferedSink.j();
			return r;
		} catch (Throwable thrown) {
			// Rethrows the throwable unchanged, so an IOException can leave this method without
			// being declared.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public final void close() throws IOException {
		if(!a) {
			boolean finished = false;
			try {
				if (false) {
					throw (IOException) null; // lets javac accept the catch below
				}
				// Waits up to 100 ms. If that does not finish or throws IOException, c.a() runs
				// and the flag is set.
				finished = s9.c_2.r(this, 100, TimeUnit.MILLISECONDS);
			}catch(IOException ignore) { // treated like an unfinished attempt
			}
			if (!finished) {
				a = true;
				c.a();
			}
 		}
		// b is closed in every case, whatever happened above.
		b.close();
	}

	@Override
	public final d0_2 f() {
		return b.f();
	}

	/** Rethrows any throwable without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}
}
