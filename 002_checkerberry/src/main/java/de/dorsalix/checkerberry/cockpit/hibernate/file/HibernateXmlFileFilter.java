/*
 * Accepts every directory and any existing regular file whose name ends in hbm.xml, ignoring case,
 * for example Order.HBM.XML. Other files are logged at debug level and rejected.
 */
package de.dorsalix.checkerberry.cockpit.hibernate.file;

import de.dorsalix.checkerberry.cockpit.file.XmlFileFilter;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HibernateXmlFileFilter extends XmlFileFilter {

    private static final Logger LOG = LoggerFactory.getLogger(HibernateXmlFileFilter.class);

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }

        // A path that is neither a directory nor an existing file, such as a missing one, falls
        // through to false.
        if (file.isFile() && file.exists()) {
            String filename = file.getName();
            if (filename.toLowerCase().endsWith("hbm.xml")) {
                LOG.info("Accept file " + file.getAbsolutePath());
                return true;
            }
            LOG.debug("Ignoring file " + file.getAbsolutePath());
        }

        return false;
    }

}
