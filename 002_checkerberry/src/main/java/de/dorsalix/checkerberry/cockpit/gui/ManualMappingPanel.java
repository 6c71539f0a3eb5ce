/*
 * Lets the user build a replacement mapping row by row. Four buttons on top add rows of the
 * different kinds, and a scrollable content panel below shows one row per ComponentProvider. Both
 * add and remove rebuild the content panel from the provider list, so the rows appear in list
 * order.
 */
package de.dorsalix.checkerberry.cockpit.gui;

import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

public class ManualMappingPanel extends JPanel implements MappingPanel {

    private List<ComponentProvider> componentProvider = new LinkedList<ComponentProvider>();

    private JPanel contentPanel;

    public ManualMappingPanel() {
        createComponents();
    }

    private void createComponents() {
        setLayout(new MigLayout("", "[][]", "[][grow]"));

        // The content panel must exist before the first add call below, because add rebuilds it at
        // once.
        contentPanel = new JPanel();
        contentPanel.setLayout(new MigLayout("", "[][][][][grow][][grow][][grow]", "[]"));

        AddRenameTagAction renameTagAction = new AddRenameTagAction(this);
        add(new JButton(renameTagAction));
        add(new JButton(new AddRenameAttributeAction(this)));
        add(new JButton(new AddCreateAttributeAction(this)));
        add(new JButton(new AddDeleteAttributeAction(this)), "wrap");

        // The list starts with one rename-tag row, and remove keeps at least one row, so the list
        // cannot become empty through remove.
        add(new RenameTagComponentProvider(renameTagAction.getIcon(), this));

        JScrollPane scrollPane = new JScrollPane(contentPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        add(scrollPane, "grow, span");
    }

    @Override
    public void add(ComponentProvider provider) {
        componentProvider.add(provider);
        updateUIFromList();
    }

    @Override
    public void remove(ComponentProvider provider) {
        // With a single provider left, nothing is removed, but the panel is still redrawn.
        if (componentProvider.size() > 1) {
            componentProvider.remove(provider);
        }
        updateUIFromList();
    }

    public void updateUIFromList() {
        contentPanel.removeAll();
        for (ComponentProvider provider : componentProvider) {
            provider.addToPanel(contentPanel);
            // The empty label with wrap ends each provider's row, so the next provider starts on a
            // new line.
            contentPanel.add(new JLabel(""), "wrap");
        }
        contentPanel.invalidate();
        contentPanel.updateUI();
        this.updateUI();
    }

    @Override
    public List<ComponentProvider> getComponentProvider() {
        // This returns the live list, so changes made through it are not shown until
        // updateUIFromList runs.
        return componentProvider;
    }

}
