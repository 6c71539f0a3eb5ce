package de.dorsalix.checkerberry.cockpit.gui;

import de.dorsalix.checkerberry.cockpit.icon.Icon;

import java.awt.event.ActionEvent;

/**
 * Create a new {@link RenameTagComponentProvider}.
 */
public class AddRenameTagAction extends AbstractMappingAction {
    private static final long serialVersionUID = 5456743075289954775L;

    /**
     * Create a new instance of a {@link AddRenameTagAction}.
     * @param aManualMappingPanel Panel to call the action on.
     */
    public AddRenameTagAction(final MappingPanel aManualMappingPanel) {
        // The name and icon are shown on the action. The icon also marks every line this action
        // adds.
        super("Tag umbenennen", Icon.RENAME_TAG, aManualMappingPanel);
    }

    @Override
    public void actionPerformed(final ActionEvent aEvent) {
        final MappingPanel manualMappingPanel = getMappingPanel();
        // Each call appends a new rename-tag line to the panel, reusing this action's icon in the
        // line's icon column.
        manualMappingPanel.add(new RenameTagComponentProvider(getIcon(), manualMappingPanel));
    }
}
