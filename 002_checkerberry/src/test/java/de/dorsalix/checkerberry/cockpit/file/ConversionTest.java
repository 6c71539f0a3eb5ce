/*
 * Converts XML files through a FileTraverserTask that drives a ConverterFileVisitor with an
 * XmlReplacementMapping, then checks the rewritten files. convert runs the task and waits with
 * get, which rethrows a failure in the visitor as ExecutionException, and expects progress 100
 * afterwards. The mapping is either read from an .xls workbook through
 * XmlReplacementMappingCreatorFactory or built in code.
 */
package de.dorsalix.checkerberry.cockpit.file;

import static de.dorsalix.checkerberry.cockpit.MappingWorkbook.read;
import static de.dorsalix.checkerberry.cockpit.MappingWorkbook.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.dorsalix.checkerberry.cockpit.FileTraverserTask;
import de.dorsalix.checkerberry.cockpit.MappingWorkbook;
import de.dorsalix.checkerberry.cockpit.mapping.AttributeCreatorFactory;
import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMapping;
import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMappingCreatorFactory;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Conversion as the window runs it: mapping from an .xls file, files through FileTraverserTask. */
public class ConversionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A header comment, blank lines, a Database element with three attributes, and a MeasureTag
     * holding a nested Database, so each rename can be seen on its own element.
     */
    private static final String DATA = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<!-- header -->\n"
            + "\n"
            + "<data>\n"
            + "    <Database name=\"main\" url=\"jdbc:x\" obsolete=\"yes\"/>\n"
            + "\n"
            + "    <MeasureTag BasicUnit=\"kg\" id=\"7\"><Database url=\"inner\"/></MeasureTag>\n"
            + "</data>\n";

    private void convert(XmlReplacementMapping mapping, File... files) throws Exception {
        FileTraverserTask task = new FileTraverserTask(new ConverterFileVisitor(mapping), Arrays.asList(files));
        task.execute();
        task.get();
        assertEquals(100, task.getProgress());
    }

    @Test
    public void convertsFilesWithTheExcelMapping() throws Exception {
        // As the expected text shows, url becomes connection, the Y in the fourth column removes
        // obsolete, and BasicUnit becomes Unit. The row with an empty attribute name adds key,
        // whose ${id} is filled from the element's id 7 to give m-7.
        File mappingFile = MappingWorkbook.write(folder.newFile("mapping.xls"),
                new String[][] {{"Database", "Db"}, {"MeasureTag", "Measure"}},
                new String[][] {
                    {"Database", "url", "connection"},
                    {"Database", "obsolete", null, "Y"},
                    {"MeasureTag", "BasicUnit", "Unit", "N", ""},
                    {"MeasureTag", "", "key", "", "m-${id}"}});
        File first = text(new File(folder.getRoot(), "xml/a.xml"), DATA);
        File second = text(new File(folder.getRoot(), "xml/b.xml"), "<data><Other keep=\"1\"/></data>");

        // Both files go through one task, and the nested Database inside MeasureTag keeps its name
        // and url in the expected output.
        convert(new XmlReplacementMappingCreatorFactory().createXmlReplacementMappingCreator(mappingFile).createMapping(),
                first, second);

        // blank lines after the header are kept, the one inside it is not marked and goes
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!-- header -->\n"
                + "<data>\n"
                + "    <Db name=\"main\" connection=\"jdbc:x\" />\n"
                + "\n"
                + "    <Measure Unit=\"kg\" id=\"7\" key=\"m-7\">\n"
                + "        <Database url=\"inner\" />\n"
                + "    </Measure>\n"
                + "</data>\n\n", read(first));
        // A file with no mapped element is still rewritten, with a space before the self-closing
        // end.
        assertTrue(read(second).contains("<Other keep=\"1\" />"));
        // Only a.xml and b.xml are in the folder afterwards, so the conversion leaves no other
        // file beside them.
        assertEquals(2, first.getParentFile().list().length);
    }

    @Test
    public void renamedAttributeGivesWayToAnExistingOne() throws Exception {
        XmlReplacementMapping mapping = new XmlReplacementMapping();
        // Two renames on element e: a to b while b already exists, and c to d.
        mapping.addAttributeNameMapping("e", "a", "b");
        mapping.addAttributeNameMapping("e", "c", "d");
        File file = text(new File(folder.getRoot(), "c.xml"), "<r><e a=\"1\" b=\"2\" c=\"3\"/></r>");

        convert(mapping, file);

        // a is dropped, b keeps its own value 2, and c becomes d with value 3.
        assertTrue(read(file), read(file).contains("<e b=\"2\" d=\"3\" />"));
    }

    @Test
    public void referencedAttributeMustExist() throws Exception {
        XmlReplacementMapping mapping = new XmlReplacementMapping();
        // The new attribute's default refers to ${missing}, which element e doesn't have.
        mapping.addNewAttributeMapping("e", "ref", AttributeCreatorFactory.createDefaultValue("${missing}"));
        File file = text(new File(folder.getRoot(), "d.xml"), "<r><e/></r>");
        try {
            convert(mapping, file);
            fail();
        } catch (ExecutionException e) {
            // The visitor's exception reaches the test as the cause of the ExecutionException,
            // with its message unchanged.
            assertEquals("Das referenzierte Attribut 'missing' ist nicht (mehr) vorhanden.", e.getCause().getMessage());
        }
    }
}
