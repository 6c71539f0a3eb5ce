/*
 * Shows a row of three text fields for old tag, new attribute and default value, and turns them
 * into a new-attribute entry in an XmlReplacementMapping. The panel places the row through
 * doAddToPanel. Later, updateMapping reads whatever text the fields hold at that moment.
 */
package de.dorsalix.checkerberry.cockpit.gui;

import de.dorsalix.checkerberry.cockpit.icon.Icon;
import de.dorsalix.checkerberry.cockpit.mapping.AttributeCreator;
import de.dorsalix.checkerberry.cockpit.mapping.AttributeCreatorFactory;
import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMapping;
import de.dorsalix.checkerberry.common.util.StringUtility;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CreateAttributeComponentProvider extends AbstractComponentProvider {

    private JTextField oldTagTextField = new JTextField(LayoutConstants.TEXT_FIELD_COLUMNS_20);
    private JTextField newAttributeTextField = new JTextField(LayoutConstants.TEXT_FIELD_COLUMNS_20);
    private JTextField defaultValueTextField = new JTextField(LayoutConstants.TEXT_FIELD_COLUMNS_20);

    public CreateAttributeComponentProvider(Icon icon, MappingPanel mappingPanel) {
        super(icon, mappingPanel);
    }

    @Override
    public void doAddToPanel(JPanel contentPanel) {
        contentPanel.add(new JLabel("Altes Tag"));
        contentPanel.add(oldTagTextField);
        contentPanel.add(new JLabel("Neues Attribut"));
        contentPanel.add(newAttributeTextField);
        contentPanel.add(new JLabel("Default"));
        contentPanel.add(defaultValueTextField);
    }

    @Override
    public void updateMapping(XmlReplacementMapping mapping) {
        final String oldTagName = oldTagTextField.getText();
        final String newAttributeName = newAttributeTextField.getText();
        final String defaultValue = defaultValueTextField.getText();

        // Only the tag and attribute names are required, and an empty default is passed on as it
        // is. If either name is empty, the row adds nothing and raises no error, so a half-filled
        // row is simply skipped.
        if (!StringUtility.isEmpty(oldTagName) && !StringUtility.isEmpty(newAttributeName)) {
            final AttributeCreator attributeCreator = AttributeCreatorFactory.createDefaultValue(defaultValue);
            mapping.addNewAttributeMapping(oldTagName, newAttributeName, attributeCreator);
        }
    }
}
