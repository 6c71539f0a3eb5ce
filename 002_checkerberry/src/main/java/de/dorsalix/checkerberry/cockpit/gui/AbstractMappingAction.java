package de.dorsalix.checkerberry.cockpit.gui;

import de.dorsalix.checkerberry.cockpit.icon.Icon;

import javax.swing.AbstractAction;

/**
 * An abstract action mapping base class.
 */
public abstract class AbstractMappingAction extends AbstractAction {
    private static final long serialVersionUID = -1637599574661788014L;
    
    /** The mapping panel on which the action is called. */
    private MappingPanel manualMappingPanel;
    
    /** The icon of the action. */
    private Icon icon;

    /**
     * Create a new instance of {@link AbstractMappingAction}.
     * @param aName The name of the action.
     * @param aManualMappingPanel The panel on which the action is called.
     */
    protected AbstractMappingAction(final String aName, final MappingPanel aManualMappingPanel) {
        // This constructor leaves icon null, so getIcon() returns null for such actions.
        super(aName);
        manualMappingPanel = aManualMappingPanel;
    }

    /**
     * Create a new instance of {@link AbstractMappingAction}.
     * @param aName The name of the action.
     * @param aImageIcon The icon of the action.
     * @param aManualMappingPanel The panel on which the action is called.
     */
    protected AbstractMappingAction(final String aName, final Icon aImageIcon, final MappingPanel aManualMappingPanel) {
        // aImageIcon must not be null, since its image is read here for the Swing action.
        super(aName, aImageIcon.getImageIcon());
        // Kept so subclasses can hand the same icon to the lines they create.
        icon = aImageIcon;
        manualMappingPanel = aManualMappingPanel;
    }

    /**
     * @return the manualMappingPanel
     */
    protected MappingPanel getMappingPanel() {
        return manualMappingPanel;
    }

    /**
     * @return the icon
     */
    protected Icon getIcon() {
        return icon;
    }
}
