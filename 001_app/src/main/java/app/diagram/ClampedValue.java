package app.diagram;

/**
 * Hilfsklasse für einen Wert, der nicht über seinen Ursprung hinaus in die Gegenrichtung verschoben werden kann.
 *
 */
final class ClampedValue {

	/**
	 * Konstruktor.
	 *
	 * <p />
	 *
	 * @param aOwner Besitzer des geklemmten Wertes
	 * @param aOrigin Ursprungswert.
	 * @param aFixed Anfangswert.
	 */
	ClampedValue(ValueOwner aOwner, double aOrigin, double aFixed) {
		owner = aOwner;
		origin = aOrigin;
		current = aFixed;
		// The sign of delta decides which side of the origin the value may move to.
		delta = aFixed - aOrigin;
	}

	/**
	 * Gebe den aktuellen Wert zurück.
	 *
	 * <p />
	 *
	 * @return Der aktuelle Wert.
	 */
	double getCurrent() {
		return current;
	}

	/**
	 * Berechne neuen Zielwert, ohne ihn zu übernehmen.
	 *
	 * <p />
	 *
	 * @param aScaled Verschiebung relativ zum Ursprung.
	 *
	 * @return Der geklemmte Wert.
	 */
	double resolve(double aScaled) {
		// Example: origin 10 and initial value 15 (delta 5): resolve(-3) gives 10 and resolve(4)
		// gives 14. With a delta of 0 no value is clamped.
		if (((aScaled < 0) && (delta > 0)) || ((aScaled > 0) && (delta < 0))) {

			// Werte, welche den Ursprung überschreiten sind geklammert
			return origin;
		}
		return origin + aScaled;
	}

	/**
	 * Wende den gegebenen Wert an.
	 *
	 * <p />
	 *
	 * @param aScaled Verschiebung relativ zum Ursprung.
	 */
	void apply(double aScaled) {
		final double tClamped = resolve(aScaled);

		// Nach dem ersten Wert wird bei einer Änderung nur noch der Besitzer benachrichtigt
		if (initialized) {
			// current keeps the first applied value, so later calls compare against that value,
			// not against the previous call.
			if (current == tClamped) {
				return;
			}
			owner.valueChanged();
			return;
		}
		// The first call only stores the value and does not notify the owner.
		current = tClamped;
		initialized = true;
	}

	private double current;

	/**
	 * Besitzer der Instanz.
	 */
	final ValueOwner owner;

	/**
	 * Abstand des Anfangswerts vom Ursprung.
	 */
	final double delta;

	/**
	 * Ursprungswert
	 */
	final double origin;

	private boolean initialized;
}
