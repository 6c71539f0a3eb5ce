/*
 * Feeds each file of the given list, in list order, through a visitor's before, visit and after
 * calls; the first exception stops the walk.
 */
package de.dorsalix.checkerberry.cockpit.file;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.jdom.JDOMException;

public class CollectionFileTraverser implements FileTraverser {

	private List<File> files;

	public CollectionFileTraverser(List<File> files) {
		this.files = files;
	}

	public void traverse(FileVisitor visitor) throws JDOMException, IOException {
		for (Iterator<File> iterator = files.iterator(); iterator.hasNext();) {
			File file = iterator.next();
			visitor.beforeVisit(file);
			visitor.visit(file);
			visitor.afterVisit(file);
		}
	}

}
