/*
 * Reads a binary Excel workbook (.xls, through POI's HSSF classes) into a new
 * XmlReplacementMapping. createMapping loads the workbook and closes the file stream, then fills
 * the mapping from the "Tags" sheet and after that from the "Attributes" sheet. Both sheets must
 * exist, and the first used row of each is a header that is skipped. getContent turns every cell
 * into text and gives null for a missing row or cell.
 */
package de.dorsalix.checkerberry.cockpit.mapping;

import de.dorsalix.checkerberry.common.util.StringUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Creates an mapping from Excel file.
 * 
 */
public class ExcelXmlReplacementMappingCreator implements XmlReplacementMappingCreator {

   private static final String TAGS_SHEET = "Tags";
   private static final String ATTRIBUTES_SHEET = "Attributes";

   private File mappingFile;

   /**
    * The existence check runs only here, so a file that disappears later fails in createMapping
    * with the IOException thrown by FileInputStream.
    */
   public ExcelXmlReplacementMappingCreator(final File aMappingFile) {
      mappingFile = aMappingFile;

      if ((aMappingFile == null) || !aMappingFile.exists()) {
         throw new IllegalArgumentException("File does not exist: " + aMappingFile);
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public XmlReplacementMapping createMapping() throws InvocationTargetException, IOException {

      final Workbook workbook;
      // HSSFWorkbook reads the whole stream while it is built, so the stream can be closed right
      // after construction.
      try (InputStream inputStream = new FileInputStream(mappingFile)) {
         workbook = new HSSFWorkbook(inputStream);
      }

      final XmlReplacementMapping mapping = new XmlReplacementMapping();

      // The two steps fill separate lookups of the mapping, so their order does not change the
      // result; a missing sheet or a conflicting entry aborts the whole call with an exception.
      setTagMapping(workbook, mapping);
      setAttributeMapping(workbook, mapping);

      return mapping;
   }

   private void setTagMapping(final Workbook aWorkbook, final XmlReplacementMapping aMapping) {

      final Sheet tagsSheet = getSheet(aWorkbook, TAGS_SHEET);

      final int firstRow = tagsSheet.getFirstRowNum();
      final int lastRow = tagsSheet.getLastRowNum();

      // Starts one past the first used row to skip the header: with firstRow 0 and lastRow 3, rows
      // 1 to 3 are read. Missing rows are not skipped here, so getContent returns null for both
      // names and that null pair still reaches addTagNameMapping.
      for (int i = firstRow + 1; i <= lastRow; i++) {
         final String oldTagName = getContent(tagsSheet, 0, i);
         final String newTagName = getContent(tagsSheet, 1, i);

         aMapping.addTagNameMapping(oldTagName, newTagName);
      }
   }

   private void setAttributeMapping(final Workbook aWorkbook, final XmlReplacementMapping aMapping) {

      final Sheet attributesSheet = getSheet(aWorkbook, ATTRIBUTES_SHEET);

      final int firstRow = attributesSheet.getFirstRowNum();
      final int lastRow = attributesSheet.getLastRowNum();

      // Same header skip as for the tags sheet, but rows that do not exist are skipped entirely.
      for (int i = firstRow + 1; i <= lastRow; i++) {
         final Row row = attributesSheet.getRow(i);
         if (row == null) {
            continue;
         }
         // Fixed columns, as in the tags sheet: old tag, old attribute, new attribute, delete
         // flag, default value.
         int columnIndex = 0;

         final String oldTagName = getContent(attributesSheet, columnIndex, i);
         columnIndex++;

         final String oldAttributeName = getContent(attributesSheet, columnIndex, i);
         columnIndex++;

         final String newAttributeName = getContent(attributesSheet, columnIndex, i);
         columnIndex++;

         final String deleteFlag = getContent(attributesSheet, columnIndex, i);
         columnIndex++;

         final String defaultValue = getContent(attributesSheet, columnIndex, i);

         // Rows without an old tag name are ignored. With no old attribute, the row adds a new
         // attribute whose value is built from the default-value column, which may contain ${name}
         // references; a missing default cell gives null, and AttributeCreatorFactory rejects that
         // with IllegalArgumentException. Otherwise a delete flag of Y (any case) removes the
         // attribute, and any other flag renames it.
         if (!StringUtility.isEmpty(oldTagName)) {

            if (StringUtility.isEmpty(oldAttributeName)) {
               final AttributeCreator attributeCreator = AttributeCreatorFactory.createDefaultValue(defaultValue);
               aMapping.addNewAttributeMapping(oldTagName, newAttributeName, attributeCreator);
            } else if ("Y".equalsIgnoreCase(deleteFlag)) {
               aMapping.addDeleteAttributeName(oldTagName, oldAttributeName);
            } else {
               aMapping.addAttributeNameMapping(oldTagName, oldAttributeName, newAttributeName);
            }
         }
      }
   }

   private Sheet getSheet(final Workbook aWorkbook, final String aSheetName) {

      final Sheet sheet = aWorkbook.getSheet(aSheetName);

      if (sheet == null) {
         throw new IllegalArgumentException("Excel sheet '" + aSheetName + "' missing.");
      }
      return sheet;
   }

   /**
    * A blank cell gives an empty string, while an absent row or cell gives null.
    */
   private String getContent(final Sheet aSheet, final int aColumnIndex, final int aRowIndex) {

      String content = null;

      final Row row = aSheet.getRow(aRowIndex);

      if (row == null) {
         return null;
      }

      final Cell cell = row.getCell(aColumnIndex);

      if (cell == null) {
         return null;
      }

      // Formula cells yield the formula text, not its result. Whole numbers lose the decimal
      // part, so 5 gives "5". Only string cells are trimmed.
      switch (cell.getCellType()) {
         case Cell.CELL_TYPE_BLANK:
            content = "";
            break;
         case Cell.CELL_TYPE_BOOLEAN:
            // Booleans become "true" or "false".
            content = "" + cell.getBooleanCellValue();
            break;
         case Cell.CELL_TYPE_ERROR:
            // ERR# is followed by the numeric error code that POI reports.
            content = "ERR#" + cell.getErrorCellValue();
            break;
         case Cell.CELL_TYPE_FORMULA:
            content = cell.getCellFormula();
            break;
         case Cell.CELL_TYPE_NUMERIC:
            // toPlainString avoids exponent notation: 1000.0 strips to 1E+3 but prints as "1000",
            // and 2.50 prints as "2.5".
            content = BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString();
            break;
         case Cell.CELL_TYPE_STRING:
            content = cell.getStringCellValue().trim();
            break;
         default: {
            throw new IllegalArgumentException("Can't determine cell value for row=" + aRowIndex + ", col="
                  + aColumnIndex);
         }
      }
      return content;
   }
}
