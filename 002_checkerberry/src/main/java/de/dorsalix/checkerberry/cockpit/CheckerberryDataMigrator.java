/*
 * Builds an XML replacement mapping, then has the traverser pass each file it finds to a converter
 * that rewrites the file in place using that mapping. Checked failures are logged and end the run,
 * and "Finished." is logged whatever the outcome.
 */
package de.dorsalix.checkerberry.cockpit;

import de.dorsalix.checkerberry.cockpit.file.ConverterFileVisitor;
import de.dorsalix.checkerberry.cockpit.file.FileTraverser;
import de.dorsalix.checkerberry.cockpit.file.FileVisitor;
import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMapping;
import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMappingCreator;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.jdom.JDOMException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CheckerberryDataMigrator {

	private static final Logger LOG = LoggerFactory.getLogger(CheckerberryDataMigrator.class);

	public void start(XmlReplacementMappingCreator mappingCreator, FileTraverser fileTraverser) {
		try {
			LOG.info("Creating XML mapping...");
			XmlReplacementMapping mapping = mappingCreator.createMapping();

			LOG.info("Updating XML files...");
			FileVisitor xmlConverter = new ConverterFileVisitor(mapping);
			fileTraverser.traverse(xmlConverter);

			LOG.info("Successful.");
		} catch (InvocationTargetException e) {
			LOG.error("Unable to convert XML files.", e.getCause());
		} catch (IOException e) {
			LOG.error("Unable to convert XML files.", e);
		} catch (JDOMException e) {
			LOG.error("Unable to convert XML files.", e);
		} finally {
			LOG.info("Finished.");
		}
	}
}
