package de.dorsalix.checkerberry.cockpit.gui;

import de.dorsalix.checkerberry.cockpit.icon.Icon;

import java.awt.event.ActionEvent;

/**
 * Create a new {@link RenameAttributeComponentProvider}.
 */
public class AddRenameAttributeAction extends AbstractMappingAction {
    private static final long serialVersionUID = -2938165282106077033L;

    /**
     * Create a new instance of a {@link AddRenameAttributeAction}.
     * @param aManualMappingPanel Panel to call the action on.
     */
    public AddRenameAttributeAction(final MappingPanel aManualMappingPanel) {
        // The name and icon are shown on the action. The icon also marks every line this action
        // adds.
        super("Attribut umbenennen", Icon.RENAME_ATTRIBUTE, aManualMappingPanel);
    }

    @Override
    public void actionPerformed(final ActionEvent aEvent) {
        final MappingPanel mappingPanel = getMappingPanel();
        // Each call appends a new rename-attribute line to the panel, reusing this action's icon
        // in the line's icon column.
        mappingPanel.add(new RenameAttributeComponentProvider(getIcon(), mappingPanel));
    }
}
