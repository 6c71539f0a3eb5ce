package de.dorsalix.checkerberry.cockpit.gui;

import de.dorsalix.checkerberry.cockpit.component.ImagePreferredButton;
import de.dorsalix.checkerberry.cockpit.icon.Icon;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * An abstract base implementation for {@link ComponentProvider}.
 */
public abstract class AbstractComponentProvider implements ComponentProvider {
    /** The parent mapping panel. */
    private MappingPanel mappingPanel;
    
    /** The delete button to remove the line from the gui. */
    private JButton deleteButton;
    
    /** The action icon to display in the third column of the gui. */
    private Icon actionIcon;

    /**
     * Create a new instance of a {@link AbstractComponentProvider}.
     * @param aImageIcon The action icon to display in the third column of the gui.
     * @param aMappingPanel The parent mapping panel.
     */
    protected AbstractComponentProvider(final Icon aImageIcon, final MappingPanel aMappingPanel) {
        mappingPanel = aMappingPanel;
        actionIcon = aImageIcon;
        // Must follow the mappingPanel assignment, since getMappingPanel() is read here. Passing
        // this tells the remove action which line to drop.
        deleteButton = new ImagePreferredButton(new RemoveMappingAction(getMappingPanel(), this), Icon.DELETE.getImageIcon(), "-");
    }
    
    @Override
    public final void addToPanel(final JPanel contentPanel) {
        // Refresh first so the delete button's enabled state matches the current line count before
        // it is shown.
        updateUI();
        
        // The first three cells are always the delete button, a blank label, then the icon or a
        // blank. This keeps columns aligned when actionIcon is null.
        contentPanel.add(deleteButton);
        contentPanel.add(new JLabel(""));
        if (actionIcon != null) {
            contentPanel.add(new JLabel(actionIcon.getImageIcon()));
        } else {
            contentPanel.add(new JLabel(""));
        }
        
        // Subclass components follow the three shared leading cells.
        doAddToPanel(contentPanel);
    }

    @Override
    public void updateUI() {
        final List<ComponentProvider> componentProvider = mappingPanel.getComponentProvider();
        // With one line or none left the button is disabled, so the last line cannot be removed
        // through it.
        deleteButton.setEnabled(componentProvider.size() > 1);
    }

    /**
     * @return the mappingPanel
     */
    protected MappingPanel getMappingPanel() {
        return mappingPanel;
    }
}
