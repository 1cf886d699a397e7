package text;

import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/**
 * Shared UTF-8 decoder that reports malformed input, and a shared sink instance.
 */
abstract public
class Utf8Support
{

	/**
	 * A CharsetDecoder keeps state between calls, so threads must not use this shared instance
	 * concurrently.
	 */
	public static final
	CharsetDecoder strictDecoder = StandardCharsets.UTF_8.newDecoder()
				                    .onMalformedInput( CodingErrorAction.REPORT );

	public static final sp.Sink sink = new sp.Sink();

} // Utf8Support
