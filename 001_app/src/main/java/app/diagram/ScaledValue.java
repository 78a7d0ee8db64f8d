package app.diagram;

/**
 * Klasse repräsentiert einen einzelnen Wert, der mit einem Faktor skaliert wird.
 *
 */
final class ScaledValue implements app.geom.ScalableValue {
	/**
	 * The factor is fixed for the lifetime of the instance; the value starts at 0, so the scaled
	 * value is 0 until setValue is called.
	 */
	public ScaledValue(double aFactor) {
		factor = aFactor;
	}

	@Override
	public double getScaledValue() {
		// Example: factor 2.5 and value 4 give 10.
		return value * factor;
	}

	/**
	 * Setze neuen Wert, der mit dem vordefinierten Faktor skaliert werden wird.
	 *
	 * <p />
	 *
	 * @param aValue Der unskalierte Wert.
	 */
	public void setValue(double aValue) {
		value = aValue;
	}

	private final double factor;

	private double value;
}
