/*
 * Pins the rules of XmlReplacementMapping, the placeholder syntax of default attribute values, and
 * how workbook files become mappings. A repeated rule for the same tag or attribute is refused
 * unless, for tag renames, the new name differs only in case. Names without a rule pass through
 * unchanged. Workbooks are built with POI, written to a temporary file and read back through the
 * same path the converters use.
 */
package de.dorsalix.checkerberry.cockpit.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.dorsalix.checkerberry.cockpit.MappingWorkbook;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.jdom.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The mapping's rules, the default value references and the Excel file's cells. */
public class MappingTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * fail() throws an AssertionError, which is not a RuntimeException, so a rule that runs
     * without throwing still fails the test.
     */
    private static void assertRefused(Runnable rule) {
        try {
            rule.run();
            fail();
        } catch (RuntimeException expected) {
            // IllegalArgumentException or IllegalStateException
        }
    }

    @Test
    public void mappingRefusesConflictingAndRepeatedRules() {
        final XmlReplacementMapping mapping = new XmlReplacementMapping();
        mapping.addTagNameMapping("A", "Db");
        // Db and DB differ only in case; the second rename is accepted and replaces the first.
        mapping.addTagNameMapping("A", "DB");
        assertEquals("DB", mapping.getNewTagName("A"));
        // A tag with no rule keeps its name.
        assertEquals("B", mapping.getNewTagName("B"));
        assertRefused(new Runnable() {
            public void run() {
                mapping.addTagNameMapping("A", "Other");
            }
        });

        mapping.addAttributeNameMapping("A", "x", "y");
        assertEquals("y", mapping.getNewAttributeName("A", "x"));
        // Attribute renames are keyed by tag, so x on B is not renamed.
        assertEquals("x", mapping.getNewAttributeName("B", "x"));
        assertRefused(new Runnable() {
            public void run() {
                mapping.addAttributeNameMapping("A", "x", "z");
            }
        });

        mapping.addDeleteAttributeName("A", "old");
        assertTrue(mapping.isRemovedAttribute("A", "old"));
        // Deleted attribute names are matched with case.
        assertFalse(mapping.isRemovedAttribute("A", "OLD"));
        assertRefused(new Runnable() {
            public void run() {
                mapping.addDeleteAttributeName("A", "old");
            }
        });

        mapping.addNewAttributeMapping("A", "n", new DefaultAttributeCreator("v"));
        // New attributes are listed per tag, and a tag without rules gets an empty list, not null.
        assertEquals(Arrays.asList("n"), mapping.getNewAttributes("A"));
        assertTrue(mapping.getNewAttributes("B").isEmpty());
        assertRefused(new Runnable() {
            public void run() {
                mapping.addNewAttributeMapping("A", "n", new DefaultAttributeCreator("w"));
            }
        });
    }

    @Test
    public void defaultValueReferencesOtherAttributes() {
        Element element = new Element("e").setAttribute("id", "7").setAttribute("name", "x");
        // Each ${name} takes that attribute of the element, and a closing brace with no opening
        // one stays literal: id-${id}/${name}} gives id-7/x}.
        assertEquals("id-7/x}", AttributeCreatorFactory.createDefaultValue("id-${id}/${name}}").getAttributeValue(element, "n"));
        // A brace before the first placeholder is kept too: a}b${id} gives a}b7.
        assertEquals("a}b7", AttributeCreatorFactory.createDefaultValue("a}b${id}").getAttributeValue(element, "n"));
        assertEquals("", AttributeCreatorFactory.createDefaultValue("").getAttributeValue(element, "n"));
        assertRefused(new Runnable() {
            public void run() {
                // An unclosed placeholder is refused when the creator is built, before any value
                // is read.
                AttributeCreatorFactory.createDefaultValue("a${id");
            }
        });
        assertRefused(new Runnable() {
            public void run() {
                AttributeCreatorFactory.createDefaultValue(null);
            }
        });
    }

    @Test
    public void excelCellsOfEveryKindAreRead() throws Exception {
        HSSFWorkbook workbook = new HSSFWorkbook();
        Sheet tags = workbook.createSheet("Tags");
        // Row 0 stays empty on both sheets, so only the rows below it can yield rules.
        tags.createRow(0);
        Row numeric = tags.createRow(1);
        // A numeric and a boolean cell: 5 must come back as the tag name 5 without a decimal part,
        // and the boolean as true.
        numeric.createCell(0).setCellValue(5);
        numeric.createCell(1).setCellValue(true);
        Row formula = tags.createRow(2);
        // The spaces around Old are dropped, since the rule is found under Old.
        formula.createCell(0).setCellValue(" Old ");
        // A formula cell yields its formula text 1+2, not the computed value 3.
        formula.createCell(1).setCellFormula("1+2");
        Sheet attributes = workbook.createSheet("Attributes");
        attributes.createRow(0);
        Row shifted = attributes.createRow(1);
        shifted.createCell(2).setCellValue("Old");
        shifted.createCell(3).setCellValue("a");
        shifted.createCell(4).setCellValue("b");
        shifted.createCell(5);
        File file = folder.newFile("cells.xls");
        FileOutputStream out = new FileOutputStream(file);
        workbook.write(out);
        // The stream is closed before the reader opens the file.
        out.close();

        XmlReplacementMapping mapping = new ExcelXmlReplacementMappingCreator(file).createMapping();

        assertEquals("true", mapping.getNewTagName("5"));
        assertEquals("1+2", mapping.getNewTagName("Old"));
        // a row without the old tag in the first column is no mapping
        assertEquals("a", mapping.getNewAttributeName("Old", "a"));
    }

    @Test
    public void onlyAnXlsFileWithBothSheetsIsAMapping() throws Exception {
        XmlReplacementMappingCreatorFactory factory = new XmlReplacementMappingCreatorFactory();
        // A file whose name does not end in .xls gets null instead of a creator, and no exception.
        assertNull(factory.createXmlReplacementMappingCreator(folder.newFile("mapping.txt")));
        // The upper-case ending still counts as xls, so the factory returns a creator for it.
        File onlyTags = folder.newFile("ONLY.XLS");
        HSSFWorkbook workbook = new HSSFWorkbook();
        workbook.createSheet("Tags");
        FileOutputStream out = new FileOutputStream(onlyTags);
        workbook.write(out);
        out.close();
        try {
            // The missing sheet is noticed only when the mapping is created, not by the factory.
            factory.createXmlReplacementMappingCreator(onlyTags).createMapping();
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Excel sheet 'Attributes' missing.", e.getMessage());
        }
        try {
            // Unlike a wrong ending, a missing .xls file makes the factory throw.
            factory.createXmlReplacementMappingCreator(new File(folder.getRoot(), "missing.xls"));
            fail();
        } catch (IllegalArgumentException expected) {
            // the file must exist
        }
        File empty = MappingWorkbook.write(folder.newFile("empty.xls"), new String[0][], new String[0][]);
        // Both sheets present but without rows gives an empty mapping that keeps every name.
        assertEquals("x", factory.createXmlReplacementMappingCreator(empty).createMapping().getNewTagName("x"));
    }
}
