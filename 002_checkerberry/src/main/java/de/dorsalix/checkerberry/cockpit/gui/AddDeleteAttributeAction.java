package de.dorsalix.checkerberry.cockpit.gui;

import de.dorsalix.checkerberry.cockpit.icon.Icon;

import java.awt.event.ActionEvent;

/**
 * Create a new {@link DeleteAttributeComponentProvider}.
 */
public class AddDeleteAttributeAction extends AbstractMappingAction {
    private static final long serialVersionUID = 1905124935713137293L;

    /**
     * Create a new instance of a {@link AddDeleteAttributeAction}.
     * @param aManualMappingPanel Panel to call the action on.
     */
    public AddDeleteAttributeAction(final MappingPanel aManualMappingPanel) {
        // The name and icon are shown on the action. The icon is reused in every line this action
        // adds.
        super("Attribut entfernen", Icon.DELETE_ATTRIBUTE, aManualMappingPanel);
    }

    @Override
    public void actionPerformed(final ActionEvent aEvent) {
        final MappingPanel manualMappingPanel = getMappingPanel();
        // Each call appends a new delete-attribute line to the panel, reusing this action's icon
        // in the line's icon column.
        manualMappingPanel.add(new DeleteAttributeComponentProvider(getIcon(), manualMappingPanel));
    }
}
