/*
 * Drives the manual mapping panel without showing it. The add actions append rows, and the helpers
 * lay a row into a throwaway panel to reach its text fields or its delete button. Each row's
 * updateMapping then writes its rule into one shared XmlReplacementMapping. The tests expect a new
 * panel to start with one row and expect its last row to stay.
 */
package de.dorsalix.checkerberry.cockpit.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMapping;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdom.Element;
import org.junit.Test;

/** The rows typed on the cockpit's second tab, as the window turns them into a mapping. */
public class ManualMappingTest {

    /**
     * JUnit creates a new test instance for each test method, so every test starts with a fresh
     * panel.
     */
    private final ManualMappingPanel panel = new ManualMappingPanel();

    /**
     * Rows keep the order in which they were added, with the panel's initial row at index 0.
     */
    private ComponentProvider row(int index) {
        return panel.getComponentProvider().get(index);
    }

    /** Types the values into the row's text fields, in their order on the screen. */
    private void type(ComponentProvider row, String... values) {
        JPanel fields = new JPanel();
        // doAddToPanel places only the row's own fields, so the text fields appear in their screen
        // order.
        row.doAddToPanel(fields);
        int value = 0;
        for (Component component : fields.getComponents()) {
            if (component instanceof JTextField) {
                ((JTextField) component).setText(values[value++]);
            }
        }
        // More fields than values makes values[value++] throw; fewer fields leaves value short of
        // values.length and fails here.
        assertEquals(values.length, value);
    }

    private AbstractButton deleteButton(ComponentProvider row) {
        JPanel line = new JPanel();
        // The test relies on addToPanel putting the delete button first, before the row's fields.
        row.addToPanel(line);
        return (AbstractButton) line.getComponent(0);
    }

    private XmlReplacementMapping mapping() {
        XmlReplacementMapping mapping = new XmlReplacementMapping();
        for (ComponentProvider provider : panel.getComponentProvider()) {
            // Each row adds its own rule, so the result depends on every row's typed values.
            provider.updateMapping(mapping);
        }
        return mapping;
    }

    @Test
    public void rowsOfTheFourKindsMakeTheMapping() {
        new AddRenameAttributeAction(panel).actionPerformed(null);
        new AddCreateAttributeAction(panel).actionPerformed(null);
        new AddDeleteAttributeAction(panel).actionPerformed(null);
        new AddRenameTagAction(panel).actionPerformed(null);
        // Four added rows plus the row the panel starts with.
        assertEquals(5, panel.getComponentProvider().size());
        type(row(0), "Database", "Db");
        type(row(1), "Database", "url", "connection");
        type(row(2), "Measure", "key", "m-${id}");
        type(row(3), "Database", "obsolete");
        // The test expects a tag rename with an empty new name to leave the tag as it is, which is
        // checked for Other below.
        type(row(4), "Other", "");

        XmlReplacementMapping mapping = mapping();

        assertEquals("Db", mapping.getNewTagName("Database"));
        assertEquals("Other", mapping.getNewTagName("Other"));
        assertEquals("connection", mapping.getNewAttributeName("Database", "url"));
        assertTrue(mapping.isRemovedAttribute("Database", "obsolete"));
        // The value m-${id} takes the id attribute of the element being converted, so id 7 gives
        // m-7.
        assertEquals("m-7", mapping.getAttributeCreator("Measure", "key")
                .getAttributeValue(new Element("Measure").setAttribute("id", "7"), "key"));
    }

    @Test
    public void rowsAreRemovedDownToTheLastOne() {
        new AddDeleteAttributeAction(panel).actionPerformed(null);
        List<ComponentProvider> rows = panel.getComponentProvider();
        ComponentProvider first = row(0);

        // With two rows present, the first row's delete button is enabled.
        AbstractButton delete = deleteButton(first);
        assertTrue(delete.isEnabled());
        delete.doClick();

        assertEquals(1, rows.size());
        assertTrue(rows.get(0) instanceof DeleteAttributeComponentProvider);
        AbstractButton last = deleteButton(rows.get(0));
        // With one row left, its button is disabled, and calling remove directly keeps the row as
        // well.
        assertFalse(last.isEnabled());
        panel.remove(rows.get(0));
        assertEquals(1, rows.size());
    }
}
