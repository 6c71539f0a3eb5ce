/*
 * Shows a row with old tag, old attribute and new attribute fields. When updateMapping is called,
 * it records in an XmlReplacementMapping that the attribute is renamed within that tag. The field
 * texts are read at that call, not earlier.
 */
package de.dorsalix.checkerberry.cockpit.gui;

import de.dorsalix.checkerberry.cockpit.icon.Icon;
import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMapping;
import de.dorsalix.checkerberry.common.util.StringUtility;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RenameAttributeComponentProvider extends AbstractComponentProvider {

    private JTextField oldTagTextField = new JTextField(LayoutConstants.TEXT_FIELD_COLUMNS_20);
    private JTextField oldAttributeTextField = new JTextField(LayoutConstants.TEXT_FIELD_COLUMNS_20);
    private JTextField newAttributeTextField = new JTextField(LayoutConstants.TEXT_FIELD_COLUMNS_20);

    public RenameAttributeComponentProvider(Icon icon, MappingPanel mappingPanel) {
        super(icon, mappingPanel);
    }

    @Override
    public void doAddToPanel(JPanel contentPanel) {
        contentPanel.add(new JLabel("Altes Tag"));
        contentPanel.add(oldTagTextField);
        contentPanel.add(new JLabel("Altes Attribut"));
        contentPanel.add(oldAttributeTextField);
        contentPanel.add(new JLabel("Neues Attribut"));
        contentPanel.add(newAttributeTextField);
    }

    @Override
    public void updateMapping(XmlReplacementMapping mapping) {
        final String oldTagName = oldTagTextField.getText();
        final String oldAttributeName = oldAttributeTextField.getText();
        final String newAttributeName = newAttributeTextField.getText();

        // All three names are required. For example, a filled tag and old attribute with an empty
        // new name add no entry, so that attribute keeps its name.
        if (!StringUtility.isEmpty(oldTagName) && !StringUtility.isEmpty(oldAttributeName) && !StringUtility.isEmpty(newAttributeName)) {
            mapping.addAttributeNameMapping(oldTagName, oldAttributeName, newAttributeName);
        }
    }
}
