/*
 * Holds the list of row providers and lets rows add or remove themselves.
 */
package de.dorsalix.checkerberry.cockpit.gui;

import java.util.List;

public interface MappingPanel {

    void add(ComponentProvider provider);

    void remove(ComponentProvider provider);

    List<ComponentProvider> getComponentProvider();

}
