package buffer.util

import buffer.BufferedSource
import buffer.Options
import buffer.Segment

@JvmField
val HEX_DIGITS =
	"0123456789abcdef".toByteArray()

/**
 * Compares from bytes[1] against the chain at pos, so bytes[0] must be matched before the call.
 * The range must lie within the chain, or next!! throws.
 */
fun Segment.rangeEquals(pos: Int, bytes: ByteArray, byteCount: Int): Boolean {
	var segmentPos = pos
	var segment = this

	var segmentLimit = segment.limit
	var segmentData = segment.data

	var i = 1
	while (i < byteCount) {

		if (segmentPos == segmentLimit) {
			segment = segment.next!!
			segmentData = segment.data
			segmentPos = segment.pos
			segmentLimit = segment.limit
		}

		if (segmentData[segmentPos] != bytes[i]) return false
		i++
		segmentPos++
	}

	return true
}

fun sharedReadUtf8Line(source: BufferedSource, newline: Long): String {
	// newline indexes the '\n'; checking it is positive avoids reading index -1. For "ab\r\n",
	// newline is 3: two bytes are read and two skipped.
	if (newline > 0 && source.getByte(newline - 1) == '\r'.code.toByte()) {
		// Read everything until '\r\n', then skip the '\r\n'.
		val result = source.readString(newline - 1, Charsets.UTF_8)
		source.skip(2L)
		return result
	} else {
		// Read everything until '\n', then skip the '\n'.
		val result = source.readString(newline, Charsets.UTF_8)
		source.skip(1L)
		return result
	}
}

/**
 * Trie nodes start with a count and a prefix index. Next steps of zero or more are results;
 * negative ones are negated node positions.
 */
fun selectPrefix(source: BufferedSource, options: Options, selectTruncated: Boolean): Int {
	// -2 means the input ended inside a possible match, -1 that nothing matched.
	val head = source.head ?: return if (selectTruncated) -2 else -1

	var currentSegment: Segment? = head
	var pos = head.pos
	var limit = head.limit

	val trie = options.trie
	var data = head.data

	var prefixIndex = -1
	var triePos = 0
	navigateTrie@ while (true) {
		// Read before the end check, so a prefix ending exactly at the buffer's end still counts.
		val scanOrSelect = trie[triePos++]
		val possiblePrefixIndex = trie[triePos++]
		if (possiblePrefixIndex != -1) {
			prefixIndex = possiblePrefixIndex
		}

		val nextStep: Int
		var nextPos: Int
		if (currentSegment == null) {
			break@navigateTrie
		} else if (scanOrSelect < 0) {
			// Scan: every following byte has to match the next trie entry.
			val trieLimit = triePos + -scanOrSelect
			while (true) {
				nextPos = pos + 1
				val byte = data[pos].toInt() and 0xff
				if (byte != trie[triePos++]) return prefixIndex
				val scanComplete = triePos == trieLimit

				if (nextPos == limit) {
					currentSegment = currentSegment!!.next!!
					nextPos = currentSegment.pos
					limit = currentSegment.limit
					data = currentSegment.data
					// Segments form a ring; returning to head means the buffer is exhausted.
					if (currentSegment === head) {
						// The buffer ended before the scan was complete.
						if (!scanComplete) break@navigateTrie
						currentSegment = null // No more segments! The next trie node will be our last.
					}
				}

				if (scanComplete) {
					nextStep = trie[triePos]
					break
				}

				pos = nextPos
			}
		} else {
			// Select: look the current byte up among the choices of this node.
			val selectChoiceCount = scanOrSelect
			nextPos = pos + 1
			val byte = data[pos].toInt() and 0xff
			val selectLimit = triePos + selectChoiceCount
			while (true) {
				if (triePos == selectLimit) return prefixIndex
				if (byte == trie[triePos]) {
					nextStep = trie[triePos + selectChoiceCount]
					if (nextPos == limit) {
						currentSegment = currentSegment.next!!
						nextPos = currentSegment.pos
						limit = currentSegment.limit
						data = currentSegment.data
						if (currentSegment === head) {
							currentSegment = null // No more segments! The next trie node will be our last.
						}
					}
					break
				}
				triePos++
			}
		}

		if (nextStep >= 0) return nextStep

		triePos = -nextStep
		pos = nextPos
	}

	return if (selectTruncated) -2 else prefixIndex
}
