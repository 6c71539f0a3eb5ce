package de.dorsalix.checkerberry.cockpit.gui;

import de.dorsalix.checkerberry.cockpit.icon.Icon;

import java.awt.event.ActionEvent;

/**
 * Create a new {@link CreateAttributeComponentProvider}.
 */
public class AddCreateAttributeAction extends AbstractMappingAction {
    private static final long serialVersionUID = -2279122232924305775L;

    /**
     * Create a new instance of a {@link AddCreateAttributeAction}.
     * @param aManualMappingPanel Panel to call the action on.
     */
    public AddCreateAttributeAction(final MappingPanel aManualMappingPanel) {
        // The name and icon are shown on the action. The icon also marks every line this action
        // adds.
        super("Attribut einfügen", Icon.ADD_ATTRIBUTE, aManualMappingPanel);
    }

    @Override
    public void actionPerformed(final ActionEvent aEvent) {
        final MappingPanel mappingPanel = getMappingPanel();
        // Each call appends a new create-attribute line to the panel, reusing this action's icon
        // in the line's icon column.
        mappingPanel.add(new CreateAttributeComponentProvider(getIcon(), mappingPanel));
    }
}
