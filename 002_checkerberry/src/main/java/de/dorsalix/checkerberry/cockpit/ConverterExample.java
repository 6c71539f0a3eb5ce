package de.dorsalix.checkerberry.cockpit;

import de.dorsalix.checkerberry.cockpit.file.FilteredFileTraverser;
import de.dorsalix.checkerberry.cockpit.file.XmlFileFilter;
import de.dorsalix.checkerberry.cockpit.hibernate.HibernateMappingConverter;
import de.dorsalix.checkerberry.cockpit.hibernate.file.HibernateXmlFileFilter;
import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMappingCreator;
import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMappingCreatorFactory;

import java.io.File;

/**
 * Short example of the batch converters. "xml" migrates every .xml file under the folder, and
 * "hibernate" renames tables and columns in every *hbm.xml file under it, both with the mapping
 * from an Excel .xls file.
 */
public class ConverterExample {

	public static void main(String[] args) {
		if (args.length != 3) {
			System.err.println("Usage: ConverterExample xml|hibernate <folder> <mapping.xls>");
			System.exit(1);
		}
		File folder = new File(args[1]);
		XmlReplacementMappingCreator mappingCreator = new XmlReplacementMappingCreatorFactory()
				.createXmlReplacementMappingCreator(new File(args[2]));

		if ("hibernate".equals(args[0])) {
			new HibernateMappingConverter().start(mappingCreator,
					new FilteredFileTraverser(folder, new HibernateXmlFileFilter()));
		} else {
			new CheckerberryDataMigrator().start(mappingCreator, new FilteredFileTraverser(folder, new XmlFileFilter()));
		}
	}
}
