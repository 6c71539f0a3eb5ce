/*
 * Shows a row with an old tag field and an old attribute field, and records in an
 * XmlReplacementMapping that this attribute is to be deleted from that tag. The fields are read
 * only when updateMapping is called, not while the user types.
 */
package de.dorsalix.checkerberry.cockpit.gui;

import de.dorsalix.checkerberry.cockpit.icon.Icon;
import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMapping;
import de.dorsalix.checkerberry.common.util.StringUtility;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DeleteAttributeComponentProvider extends AbstractComponentProvider {

    private JTextField oldTagTextField = new JTextField(LayoutConstants.TEXT_FIELD_COLUMNS_20);
    private JTextField oldAttributeTextField = new JTextField(LayoutConstants.TEXT_FIELD_COLUMNS_20);

    public DeleteAttributeComponentProvider(Icon icon, MappingPanel mappingPanel) {
        super(icon, mappingPanel);
    }

    @Override
    public void doAddToPanel(JPanel contentPanel) {
        contentPanel.add(new JLabel("Altes Tag"));
        contentPanel.add(oldTagTextField);
        contentPanel.add(new JLabel("Altes Attribut"));
        contentPanel.add(oldAttributeTextField);
    }

    @Override
    public void updateMapping(XmlReplacementMapping mapping) {
        final String oldTagName = oldTagTextField.getText();
        final String oldAttributeName = oldAttributeTextField.getText();
        // Both names are needed. If either is empty, the row contributes nothing to the mapping
        // and no error is raised.
        if (!StringUtility.isEmpty(oldTagName) && !StringUtility.isEmpty(oldAttributeName)) {
            mapping.addDeleteAttributeName(oldTagName, oldAttributeName);
        }
    }
}
