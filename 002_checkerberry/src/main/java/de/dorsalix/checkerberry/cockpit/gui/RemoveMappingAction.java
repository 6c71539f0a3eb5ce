/*
 * A button action without a label that asks the mapping panel to drop the one provider it was
 * built for. The panel keeps its last row.
 */
package de.dorsalix.checkerberry.cockpit.gui;

import java.awt.event.ActionEvent;

public class RemoveMappingAction extends AbstractMappingAction {

    private ComponentProvider componentProvider;

    public RemoveMappingAction(MappingPanel mappingPanel, ComponentProvider componentProvider) {
        super("", mappingPanel);
        this.componentProvider = componentProvider;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        getMappingPanel().remove(componentProvider);
    }

}
