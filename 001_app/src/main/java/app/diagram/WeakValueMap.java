/*
 * Holds keys and values weakly: WeakHashMap drops entries with collected keys, and each value sits
 * in a WeakReference.
 */
package app.diagram;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

final class WeakValueMap {

	void put(Object aKey, Object aValue) {
		entries.put(aKey, new WeakReference(aValue));
	}

	Object get(Object aKey) {
		WeakReference tR = (WeakReference)entries.get(aKey);

		// Null is returned both for unknown keys and for values already collected.
		if (tR == null) {
			return null;
		}
		return tR.get();
	}

	void clear() {
		entries.clear();
	}
	private final WeakHashMap entries = new WeakHashMap();
}
