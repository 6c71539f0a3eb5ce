/*
 * Picks a mapping reader by file name: names ending in .xls, in any case, get the Excel reader;
 * all others yield null.
 */
package de.dorsalix.checkerberry.cockpit.mapping;

import java.io.File;

public class XmlReplacementMappingCreatorFactory {

   public XmlReplacementMappingCreator createXmlReplacementMappingCreator(final File aMappingFile) {

      if (aMappingFile.getName().toLowerCase().endsWith(".xls")) {
         return new ExcelXmlReplacementMappingCreator(aMappingFile);
      }
      return null;
   }
}
