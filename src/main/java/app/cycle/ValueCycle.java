package app.cycle;

/**
 * Holds a value and resolves an index to it by recursing down to index 1.
 */
public final class ValueCycle {
	public final int seed;
	public final Object value;

	public ValueCycle(Object value) {
		this.value = value;
		this.seed = 13;
	}

	/**
	 * Index must be at least 1; each step recurses with index minus one until index 1, so the
	 * result is always value.
	 */
	public final Object valueAt(int index) {
		int i = index - 1;
		Object value = this.value;
		if (i == 0) {
			return this.value;
		} else {
			switch (i % 3) {
				case 0:
					value = valueAt(i);
					break;
				case 1:
					value = valueAt(i);
					break;
				case 2:
					value = valueAt(i);
					break;
			}
			return value;
		}
	}
}
