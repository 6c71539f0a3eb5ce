/*
 * Runs both batch converters end to end on files under a temporary folder, each fed by the same
 * Excel mapping that mapping() writes. The data migrator rewrites every file the XML filter
 * accepts, renaming tags and attributes. The Hibernate converter touches only files the Hibernate
 * filter accepts and replaces table and column values where they stand, leaving all other text,
 * line breaks included, exactly as it was. The last two tests pin the error for a table value
 * split from its attribute and which names each filter accepts.
 */
package de.dorsalix.checkerberry.cockpit.hibernate;

import static de.dorsalix.checkerberry.cockpit.MappingWorkbook.read;
import static de.dorsalix.checkerberry.cockpit.MappingWorkbook.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.dorsalix.checkerberry.cockpit.CheckerberryDataMigrator;
import de.dorsalix.checkerberry.cockpit.MappingWorkbook;
import de.dorsalix.checkerberry.cockpit.file.FilteredFileTraverser;
import de.dorsalix.checkerberry.cockpit.file.XmlFileFilter;
import de.dorsalix.checkerberry.cockpit.hibernate.file.HibernateMappingFileVisitor;
import de.dorsalix.checkerberry.cockpit.hibernate.file.HibernateXmlFileFilter;
import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMapping;
import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMappingCreator;
import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMappingCreatorFactory;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The batch converters as the README's example joins them. */
public class BatchConverterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Columns appear as an attribute, as an attribute on its own line, and as a nested column
     * element. A second class with table ITEMS also uses NOTE, which must stay because the NOTE
     * rule is keyed by ORDERS.
     */
    private static final String HBM = "<hibernate-mapping>\n"
            + "    <class name=\"Order\" table=\"ORDERS\">\n"
            + "        <id name=\"id\" column=\"ORDER_ID\"/>\n"
            + "        <property name=\"customer\"\n"
            + "                  column=\"CUSTOMER\"/>\n"
            + "        <property name=\"note\">\n"
            + "            <column\n"
            + "                name=\"NOTE\"/>\n"
            + "        </property>\n"
            + "    </class>\n"
            + "    <class name=\"Item\" table=\"ITEMS\">\n"
            + "        <property name=\"x\" column=\"NOTE\"/>\n"
            + "    </class>\n"
            + "</hibernate-mapping>\n";

    private XmlReplacementMappingCreator mapping() throws Exception {
        // The first array holds tag renames (old, new) and the second holds attribute renames
        // (tag, old, new). The Hibernate converter applies the same rows as table renames and as
        // column renames per table.
        File file = MappingWorkbook.write(folder.newFile("mapping.xls"),
                new String[][] {{"ORDERS", "T_ORDER"}, {"Database", "Db"}},
                new String[][] {{"ORDERS", "ORDER_ID", "ID"}, {"ORDERS", "CUSTOMER", "CUSTOMER_ID"},
                    {"ORDERS", "NOTE", "REMARK"}, {"Database", "url", "connection"}});
        return new XmlReplacementMappingCreatorFactory().createXmlReplacementMappingCreator(file);
    }

    @Test
    public void migratorConvertsEveryXmlFileUnderTheFolder() throws Exception {
        File data = text(new File(folder.getRoot(), "data/sub/a.xml"), "<data><Database url=\"u\"/></data>");
        // Same content with a .txt ending, so the XML filter skips it and it must stay unchanged.
        File other = text(new File(folder.getRoot(), "data/b.txt"), "<data><Database url=\"u\"/></data>");

        new CheckerberryDataMigrator().start(mapping(),
                new FilteredFileTraverser(new File(folder.getRoot(), "data"), new XmlFileFilter()));

        // The migrator writes elements back in its own serialized form, with a space before the
        // slash, so only the renamed fragment is checked.
        assertTrue(read(data), read(data).contains("<Db connection=\"u\" />"));
        assertEquals("<data><Database url=\"u\"/></data>", read(other));
    }

    @Test
    public void hibernateConverterRenamesTablesAndColumns() throws Exception {
        File hbm = text(new File(folder.getRoot(), "model/sub/Order.hbm.xml"), HBM);
        // Same content in a file whose name does not end in hbm.xml, so the Hibernate filter
        // rejects it.
        File plain = text(new File(folder.getRoot(), "model/orders.xml"), HBM);

        new HibernateMappingConverter().start(mapping(),
                new FilteredFileTraverser(new File(folder.getRoot(), "model"), new HibernateXmlFileFilter()));

        // Each quoted value is replaced where it stands. replaceFirst keeps the NOTE of the ITEMS
        // class, for which no rule exists.
        assertEquals(HBM.replace("\"ORDERS\"", "\"T_ORDER\"").replace("\"ORDER_ID\"", "\"ID\"")
                .replace("\"CUSTOMER\"", "\"CUSTOMER_ID\"").replaceFirst("\"NOTE\"", "\"REMARK\""), read(hbm));
        assertEquals(HBM, read(plain));
    }

    @Test
    public void tableNameMustFollowItsAttribute() throws Exception {
        // The table value begins on the line after its table attribute.
        File hbm = text(new File(folder.getRoot(), "Split.hbm.xml"), "<class name=\"A\" table=\"\n  ORDERS\">\n");
        try {
            // The visitor refuses the file even with an empty mapping, so this check does not
            // depend on any rule matching.
            new HibernateMappingFileVisitor(new XmlReplacementMapping()).visit(hbm);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Table tag is separated from table name!", e.getMessage());
        }
    }

    @Test
    public void filtersAcceptDirectoriesAndTheirFileEndings() throws Exception {
        // A directory whose name ends in .xml.d; both filters are expected to accept it because it
        // is a directory.
        File directory = folder.newFolder("dir.xml.d");
        XmlFileFilter xml = new XmlFileFilter();
        HibernateXmlFileFilter hibernate = new HibernateXmlFileFilter();
        assertTrue(xml.accept(directory));
        assertTrue(hibernate.accept(directory));
        // The ending is compared without regard to case. data.xml.bak ends differently, and a file
        // that does not exist is rejected even though its name fits.
        assertTrue(xml.accept(text(new File(directory, "Data.XML"), "")));
        assertFalse(xml.accept(text(new File(directory, "data.xml.bak"), "")));
        assertFalse(xml.accept(new File(directory, "missing.xml")));
        // The Hibernate filter needs hbm.xml at the end of the name but no dot before hbm.
        assertTrue(hibernate.accept(text(new File(directory, "Orderhbm.XML"), "")));
        assertFalse(hibernate.accept(text(new File(directory, "order.xml"), "")));
    }
}
