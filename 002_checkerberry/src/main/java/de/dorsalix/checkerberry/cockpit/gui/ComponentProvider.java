package de.dorsalix.checkerberry.cockpit.gui;

import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMapping;

import javax.swing.JPanel;

/** <p>
 * Stellt die benötigten Operationen für das Zusammenspiel zwischen der
 * verwendeten Komponente und dem Cockpit bereit. Wird u.a. verwendet,
 * um das Mapping aus den Eingaben zu befüllen.
 * </p>
 */
public interface ComponentProvider {

  /** <p>
   * Komponente wird in 'panel' eingefügt.
   * </p>
   */
  void addToPanel(JPanel panel);


  /** <p>
   * Komponente(n) wird direkt in 'panel' eingefügt.
   * </p>
   */
  void doAddToPanel(JPanel panel);


  /** <p>
   * Überträgt die Eingaben der Komponente in das übergebene Mapping.
   * </p>
   */
  void updateMapping(XmlReplacementMapping mapping);


  /** <p>
   * Aktualisiert die Darstellung der Komponente.
   * </p>
   */
  void updateUI();

}
