/*
 * Accepts every directory, so that traversal can descend, and every existing regular file whose
 * name ends in ".xml" in any letter case; everything else is rejected.
 */
package de.dorsalix.checkerberry.cockpit.file;

import java.io.File;
import java.io.FileFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlFileFilter implements FileFilter {

	private static final Logger LOG = LoggerFactory.getLogger(XmlFileFilter.class);

	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}

		if (file.isFile() && file.exists()) {
			String filename = file.getName();
			if (filename.toLowerCase().endsWith(".xml")) {
				if (LOG.isDebugEnabled()) {
					LOG.debug("Accept file " + file.getAbsolutePath());
				}
				return true;
			} else {
				if (LOG.isDebugEnabled()) {
					LOG.debug("Ignoring file " + file.getAbsolutePath());
				}
			}
		}

		return false;
	}

}
