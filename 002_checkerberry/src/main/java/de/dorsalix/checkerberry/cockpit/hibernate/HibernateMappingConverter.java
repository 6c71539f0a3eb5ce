/*
 * Runs one conversion. It asks the mapping creator for an XmlReplacementMapping, then walks the
 * files with a visitor that rewrites table and column names according to it. Checked failures from
 * either step are logged instead of thrown, and Finished is logged on every exit.
 */
package de.dorsalix.checkerberry.cockpit.hibernate;

import de.dorsalix.checkerberry.cockpit.file.FileTraverser;
import de.dorsalix.checkerberry.cockpit.hibernate.file.HibernateMappingFileVisitor;
import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMapping;
import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMappingCreator;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.jdom.JDOMException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HibernateMappingConverter {

    private static final Logger LOG = LoggerFactory.getLogger(HibernateMappingConverter.class);

    public void start(XmlReplacementMappingCreator mappingCreator, FileTraverser fileTraverser) {
        // Unchecked exceptions, such as the visitor's IllegalStateException, are not caught here
        // and leave start after the finally block has run.
        try {
            LOG.info("Creating XML mapping...");
            XmlReplacementMapping mapping = mappingCreator.createMapping();

            LOG.info("Updating hibernate mapping data...");
            HibernateMappingFileVisitor visitor = new HibernateMappingFileVisitor(mapping);
            fileTraverser.traverse(visitor);
            LOG.info("Successful.");
        } catch (InvocationTargetException ex) {
            // Only the wrapped cause is logged, because it is the exception the invoked code
            // threw.
            LOG.error("Unable to convert XML files.", ex.getCause());
        } catch (IOException ex) {
            LOG.error("Unable to convert XML files.", ex);
        } catch (JDOMException ex) {
            LOG.error("Unable to convert XML files.", ex);
        } finally {
            LOG.info("Finished.");
        }
    }
}
