/*
 * Walks a directory tree depth-first from a start directory, handing every file the filter accepts
 * to a visitor's before, visit and after calls. With no filter given, only XML files are passed
 * on. A subdirectory is entered only if the filter accepts it.
 */
package de.dorsalix.checkerberry.cockpit.file;

import java.io.File;
import java.io.IOException;

import org.jdom.JDOMException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilteredFileTraverser implements FileTraverser {

	private static final Logger LOG = LoggerFactory.getLogger(FilteredFileTraverser.class);

	private File startDirectory;
	private XmlFileFilter xmlFileFilter;

	public FilteredFileTraverser(File startDirectory, XmlFileFilter xmlFileFilter) {
		this.startDirectory = startDirectory;
		this.xmlFileFilter = xmlFileFilter;
		if (xmlFileFilter == null) {
			this.xmlFileFilter = new XmlFileFilter();
		}
	}

	public void traverse(FileVisitor visitor) throws JDOMException, IOException {
		traverse(startDirectory, visitor);
	}

	/*
	 * Visits all files of the given directory, recursing into subdirectories
	 */
	public void traverse(File directory, FileVisitor visitor) throws JDOMException, IOException {
		// Also checked on each recursive call, where the listed subdirectories already pass.
		if (!directory.exists() || !directory.isDirectory()) {
			throw new IllegalArgumentException("Directory does not exist or is no directory: " + directory);
		}

		File[] xmlFiles = directory.listFiles(xmlFileFilter);
		// listFiles returns null on an I/O error, and that directory is then skipped without
		// notice.
		if (xmlFiles != null) {
			for (int i = 0; i < xmlFiles.length; i++) {
				File file = xmlFiles[i];
				if (file.isDirectory()) {
					traverse(file, visitor);
				} else {
					if (LOG.isTraceEnabled()) {
						LOG.trace("Found file " + file.getCanonicalPath());
					}
					visitor.beforeVisit(file);
					visitor.visit(file);
					visitor.afterVisit(file);
				}
			}
		}
	}
}
