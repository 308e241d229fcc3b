/*
 * Static string helpers for building names and for checking whether text parses as a given
 * primitive type.
 */
package miveVik;

/**
 * Converter utilities for SCR Model
 */

public final class SCRUtil {

	private SCRUtil() {

	}

	/**
	 * Each single space becomes one underscore: "a  b" gives "a__b".
	 */
	public static String removeSpaces(String string) {
		string = string.replaceAll(" ", "_");
		return string;
	}

	/**
	 * Runs of whitespace collapse into one underscore and hyphens also become underscores: "a
	 * b-c" gives "a_b_c".
	 */
	public static String generateName(String name) {
		String newName = name.replaceAll("\\s+", "_");
		newName = newName.replace("-", "_");
		return newName;
	}

	/**
	 * Any parse exception, including one from a null string, returns false; boolean accepts only
	 * true or false in any letter case, and an unlisted class returns true.
	 */
	public static boolean isValidType(Class c, String string) {
		try {
			if (c == double.class || c == Double.class) {
				Double.parseDouble(string);
			} else if (c == int.class || c == Integer.class) {
				Integer.parseInt(string);
			} else if (c == float.class || c == Float.class) {
				Float.parseFloat(string);
			} else if (c == long.class || c == Long.class) {
				Long.parseLong(string);
			} else if (c == boolean.class || c == Boolean.class) {
				if (string.equalsIgnoreCase("true") || string.equalsIgnoreCase("false")) {

				} else {
					return false;
				}
			} else {
				// Maybe is string
				return true;
			}
		} catch (Exception ex) {
			return false;
		}

		return true;
	}

}
