package de.dorsalix.checkerberry.common.util;

import de.dorsalix.checkerberry.common.exception.IdentifierContainsXmlControlCharactersException;

import java.util.ArrayList;
import java.util.List;

/** Utilityklasse für Strings. */
public final class StringUtility {
	/** Privater Konstruktor. */
	private StringUtility() {
	}
	
	/** Ermittelt, ob das übergebene String leer ist. Das String gilt als leer, wenn es im getrimmten Zustand leer ist. 
	 * Ein < null > - String gilt dabei immer als leer.
	 * 
	 * @param string Das zu untersuchende String (darf null sein).
	 * @return True, wenn das String leer ist, sonst false. */
	public static boolean isEmpty(String string) {
		// trim() removes all characters up to and including U+0020, so whitespace-only strings
		// also count as empty.
		return string == null || string.trim().length() <= 0;
	}
	
	/** Ersetzen in einem String einen Teilstring durch einen anderen Teilstring.
	 * 
	 * @param target Das String, in dem der Teilstring ersetzt werden soll.
	 * @param searchString Der zu ersetzende Teilstring.
	 * @param replaceString Der Ersatzteilstring.
	 * @return Das übergebene String, wenn die Argumente z. B. null sind, das > searchString < leer ist oder im
	 * 	Zielstring nicht enthalten ist. */
	public static String replaceAll(String target, String searchString, String replaceString) {
		// An empty search string is returned unchanged. Otherwise indexOf("") would keep matching
		// at 0 and the loop below would never end.
		if (target == null || searchString == null || searchString.length() == 0 || replaceString == null) {
			return target;
		}
		
		final StringBuilder builder = new StringBuilder();

		String workCopy = target;
		int startPosition = workCopy.indexOf(searchString);
		while (startPosition >= 0) {
			builder.append(workCopy.substring(0, startPosition));
			builder.append(replaceString);
			// Scanning continues after the match, so replacements are never rescanned. Matches do
			// not overlap: ("aaa", "aa", "b") gives "ba".
			workCopy = workCopy.substring(startPosition + searchString.length());
			startPosition = workCopy.indexOf(searchString);
		}
		builder.append(workCopy);

		return builder.toString();
	}

	/** Trimmt die führenden Leerzeichen im übergebenen String.
	 * 
	 * @param line String, der zu trimmen ist.
	 * @return String, ohne führende Leerzeichen. Beim null-Wert wird null direkt zurückgegeben. */
	public static String trimLeadingWhiteSpaces(String line) {
		int length = line == null ? 0 : line.length();
		if (length > 0) {
			int index = 0;
			// Only U+0020 is stripped, unlike isEmpty's trim(). Tabs stay. An all-space line
			// becomes "".
			while (index < length && line.charAt(index) == ' ') {
				index++;
			}
			if (index > 0) {
				return line.substring(index);
			}
		}
		return line;
	}

	/** Trimmt die abschließenden Leerzeichen im übergebenen String.
	 * 
	 * @param line String, der zu trimmen ist.
	 * @return String, ohne abschließende Leerzeichen. Beim null-Wert wird null direkt zurückgegeben. */
	public static String trimTrailingWhiteSpaces(String line) {
		final int length = line == null ? 0 : line.length();
		if (length > 0) {
			int index = length - 1;
			// When the line is all spaces, index ends at -1 and the result is "".
			while (index >= 0 && line.charAt(index) == ' ') {
				index--;
			}
			if (index < length - 1) {
				return line.substring(0, index + 1);
			}
		}
		return line;
	}

	/** Spaltet das übergebene String in einen oder mehrere Segmente auf, die jeweils nicht länger sind als > maxLength < ist.
	 * 
	 * @param text Auf- bzw. zuteilender Text.
	 * @param maxLength Maximale Länge des Teilstrings.
	 * @return Die gespaltenen Strings. */
	public static List<String> split(String text, int maxLength) {
		final List<String> splittedStrings = new ArrayList<String>();
		if (text != null && maxLength > 0) {
			String workingCopy = text;
			// Example: "abcdefg" with 3 gives "abc", "def", "g". An exact multiple adds no empty
			// tail. Null text, empty text or a maxLength of 0 or less gives an empty list.
			while (workingCopy.length() > maxLength) {
				splittedStrings.add(workingCopy.substring(0, maxLength));
				workingCopy = workingCopy.substring(maxLength);
			}
			if (workingCopy.length() > 0) {
				splittedStrings.add(workingCopy);
			}
		}
		return splittedStrings;
	}

	/** Prüft, ob ein String keine XML-Steuerzeichen (<, >, &, ", ') enthält.
	 * 
	 * @param identifierString Der zu prüfende Bezeichner.
	 * @throws IdentifierContainsXmlControlCharactersException Wenn das String ein XML-Steuerzeichen enthält. */
	public static void assertContainsNoXmlControlCharacters(String identifierString) {
		String[] xmlControlCharacters = { "<", ">", "&", "\"", "'" };
		// The characters are checked in this order, and only the first one found is reported. A
		// null identifier throws NullPointerException.
		for (String controlChar : xmlControlCharacters) {
			if (identifierString.contains(controlChar)) {
				throw new IdentifierContainsXmlControlCharactersException(identifierString, controlChar);
			}
		}
	}
}
