package de.dorsalix.checkerberry.cockpit.file;

import java.io.IOException;

import org.jdom.JDOMException;

/**
 * Feeds files to a FileVisitor and passes on the first parse or I/O error.
 */
public interface FileTraverser {

	public void traverse(FileVisitor visitor) throws JDOMException, IOException;

}
