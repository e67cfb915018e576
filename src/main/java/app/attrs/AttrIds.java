/*
 * Holds twelve fixed integer identifiers in a single public static array.
 */
package app.attrs;

public abstract class AttrIds {
	public static final int[] attrIds = {
		16842948,
		16842987,
		16842993,
		2130903493,
		2130903494,
		2130903495,
		2130903496,
		2130903497,
		2130903645,
		2130903933,
		2130904020,
		2130904027
	};
}
