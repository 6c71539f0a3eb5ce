/*
 * Shows a row of old and new tag name fields and adds a tag-name mapping to an
 * XmlReplacementMapping when both are filled. It is the row kind the manual mapping panel starts
 * with.
 */
package de.dorsalix.checkerberry.cockpit.gui;

import de.dorsalix.checkerberry.cockpit.icon.Icon;
import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMapping;
import de.dorsalix.checkerberry.common.util.StringUtility;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RenameTagComponentProvider extends AbstractComponentProvider {

    private JTextField oldTagTextField = new JTextField(LayoutConstants.TEXT_FIELD_COLUMNS_20);
    private JTextField newTagTextField = new JTextField(LayoutConstants.TEXT_FIELD_COLUMNS_20);

    public RenameTagComponentProvider(Icon icon, MappingPanel mappingPanel) {
        super(icon, mappingPanel);
    }

    @Override
    public void doAddToPanel(JPanel contentPanel) {
        contentPanel.add(new JLabel("Altes Tag"));
        contentPanel.add(oldTagTextField);
        contentPanel.add(new JLabel("Neues Tag"));
        // span lets the last field take the remaining cells of the content panel's row.
        contentPanel.add(newTagTextField, "span");
    }

    @Override
    public void updateMapping(XmlReplacementMapping mapping) {
        final String oldTag = oldTagTextField.getText();
        final String newTag = newTagTextField.getText();
        // If either name is empty, the row is skipped without error.
        if (!StringUtility.isEmpty(oldTag) && !StringUtility.isEmpty(newTag)) {
            mapping.addTagNameMapping(oldTag, newTag);
        }
    }
}
