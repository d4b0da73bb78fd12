/*
 * Defines a single shared instance that stands for "no value", with toString returning a fixed
 * name.
 */
package app.result;

public final class UnitValue {
	public static final UnitValue INSTANCE = new UnitValue();

	@Override
	public final String toString() {
		return "kotlin.Unit";
	}
}
