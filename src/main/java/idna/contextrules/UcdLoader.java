/*
 * Reads a Unicode data file from the classpath and passes its lines, with the LineNumberReader, to
 * a LineConsumer wrapping the caller's handler. IOException and IllegalStateException are only
 * logged as warnings, so a failed load leaves the caller's sets unchanged.
 */
package idna.contextrules;

import java.util.function.Function;
import logging.Logger;
import logging.LoggerFactory;
import parsing.LineConsumer;
import resources.ResourceLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public abstract class UcdLoader {

	// --- fields ---

	public static final Logger log = LoggerFactory.getLogger(UcdLoader.class);

	// --- methods ---

	/** Load a single Unicode data file from the resources and hand each line to the handler */
	public static void loadUcdFile(final String bidiFile, final Function lineHandler) {
		try (InputStream in = ResourceLoader.class.getResourceAsStream(bidiFile);
				LineNumberReader reader = new LineNumberReader(new InputStreamReader(in))) {
			reader.lines().forEach(new LineConsumer(lineHandler, reader));
		} catch (final IllegalStateException | IOException e) {
			log.warn("unable to load Unicode data from file '{}': {}", bidiFile, e.getMessage());
		}
	}
}
