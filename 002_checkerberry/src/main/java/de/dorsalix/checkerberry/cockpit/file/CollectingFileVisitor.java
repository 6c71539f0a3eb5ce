/*
 * Gathers into a set the visited files whose names match a shell-style wildcard pattern, ignoring
 * case; the before and after hooks do nothing.
 */
package de.dorsalix.checkerberry.cockpit.file;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.jdom.JDOMException;

public class CollectingFileVisitor implements FileVisitor {

	private Set<File> collectedFiles = new HashSet<File>();
	/**
	 * Starts anchored; the constructor appends the translated pattern and a closing anchor.
	 */
	private String regexFilterString = "^";

	public CollectingFileVisitor(String filterPattern) {
		// Translates wildcards, so "*.XML" becomes "^.*\.xml$" after lower-casing. '?' matches one
		// character and a backslash stays literal; other characters are copied as they are and
		// keep any regex meaning.
		for (int i = 0; i < filterPattern.length(); i++) {
			char c = filterPattern.charAt(i);
			switch (c) {
			case '*':
				regexFilterString += ".*";
				break;
			case '.':
				regexFilterString += "\\.";
				break;
			case '?':
				regexFilterString += '.';
				break;
			case '\\':
				regexFilterString += "\\\\";
				break;
			default:
				regexFilterString += c;
				break;
			}
		}
		regexFilterString += '$';
		regexFilterString = regexFilterString.toLowerCase();
	}

	public void beforeVisit(File file) throws IOException {
	}

	public void afterVisit(File file) throws IOException {
	}

	public void visit(File file) throws JDOMException, IOException {
		if (Pattern.matches(regexFilterString, file.getName().toLowerCase())) {
			collectedFiles.add(file);
		}
	}

	public Set<File> getCollectedFiles() {
		return collectedFiles;
	}

}
