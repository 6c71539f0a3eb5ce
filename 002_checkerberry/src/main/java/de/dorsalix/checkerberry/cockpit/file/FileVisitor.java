/*
 * Callback for one file, which the traversers call in the order beforeVisit, visit, afterVisit.
 */
package de.dorsalix.checkerberry.cockpit.file;

import java.io.File;
import java.io.IOException;

import org.jdom.JDOMException;

public interface FileVisitor {

	public void beforeVisit(File file) throws IOException;
	
	public void visit(File file) throws JDOMException, IOException;
	
	public void afterVisit(File file) throws IOException;

}
