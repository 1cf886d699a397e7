package tee;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An OutputStream that forwards every call to two other OutputStreams,
 * first to {@link #first} and then to {@link #second}.
 * <P>
 * No buffering or synchronization is done; both target streams must be
 * assigned before the stream is used.
 */
final public
class TeeOutputStream extends OutputStream {

	/**
	 * Null until assigned, so every method throws NullPointerException before both targets are
	 * set.
	 */
	public
	OutputStream first;

	public
	OutputStream second;

	public final
	void write ( final int b ) throws IOException {

		this.first.write(b);
		this.second.write(b);

	} // write

	public final
	void write ( final byte[] ba ) throws IOException {

		this.first.write(ba);
		this.second.write(ba);

	} // write

	public final
	void write ( final byte[] ba, final int from, final int length ) throws IOException {

		this.first.write( ba, from, length );
		this.second.write( ba, from, length );

	} // write

	/**
	 * Closes both target <code><b>OutputStream</b></code>s.
	 */
	public final
	void close () throws IOException {

		// If first.close() throws, second is never closed; likewise an exception from first in
		// write or flush skips second.
		this.first.close();
		this.second.close();

	} // close

	public final
	void flush () throws IOException {

		this.first.flush();
		this.second.flush();

	} // flush

} // TeeOutputStream
