/*
 * Extends the Metal look and feel by storing the cockpit's own icons for trees, file choosers,
 * file views and option panes in UIManager, and by making bold default fonts of common components
 * plain. All of this runs in the constructor, so it takes effect when the instance is created,
 * before UIManager.setLookAndFeel installs it.
 */
package de.dorsalix.checkerberry.cockpit.gui;

import de.dorsalix.checkerberry.cockpit.icon.Icon;

import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/** <p>
 * Angepasste Version des MetalLookAndFeel's. Hauptunterschied ist, das in
 * diesem einige Icons durch die Checkerberry-spezifischen ersetzt werden.
 * </p>
 */
public class CheckerberryLookAndFeel extends MetalLookAndFeel {


	/**
	 * <p>
	 * Erzeugt ein neues CheckerberryLookAndFeel.
	 * </p>
	 */
	public CheckerberryLookAndFeel() {

    // Icons für JTree-Element ersetzen
    UIManager.put("Tree.openIcon", Icon.OPEN_FOLDER.getImageIcon());
    UIManager.put("Tree.closedIcon", Icon.CLOSED_FOLDER.getImageIcon());
    UIManager.put("Tree.leafIcon", Icon.PLAIN_FILE.getImageIcon());
    UIManager.put("Tree.expandedIcon", Icon.EXPANDED.getImageIcon());
    UIManager.put("Tree.collapsedIcon", Icon.COLLAPSED.getImageIcon());

    // Icons für JFileChooser-Element ersetzen
    UIManager.put("FileChooser.newFolderIcon", Icon.NEW_FOLDER.getImageIcon());
    UIManager.put("FileChooser.upFolderIcon", Icon.FOLDER_UP.getImageIcon());
    UIManager.put("FileChooser.detailsViewIcon", Icon.BOOKS_DETAIL.getImageIcon());
    UIManager.put("FileChooser.homeFolderIcon", Icon.HOME.getImageIcon());
    UIManager.put("FileChooser.listViewIcon", Icon.BOOKS_LIST.getImageIcon());

    // The open-folder icon serves both open tree nodes and directories in file views.
    UIManager.put("FileView.directoryIcon", Icon.OPEN_FOLDER.getImageIcon());
    UIManager.put("FileView.fileIcon", Icon.PLAIN_FILE.getImageIcon());
    UIManager.put("FileView.floppyDriveIcon", Icon.FLOPPY.getImageIcon());
    UIManager.put("FileView.hardDriveIcon", Icon.HARD_DRIVE.getImageIcon());
    UIManager.put("FileView.computerIcon", Icon.COMPUTER.getImageIcon());

    // Icons für OptionDialog-Elemente ersetzen
    UIManager.put("OptionPane.errorIcon", Icon.MESSAGE_ERROR_SIZE_M.getImageIcon());
    UIManager.put("OptionPane.informationIcon", Icon.MESSAGE_INFO_SIZE_M.getImageIcon());
    UIManager.put("OptionPane.questionIcon", Icon.MESSAGE_QUESTION_SIZE_M.getImageIcon());
    UIManager.put("OptionPane.warningIcon", Icon.MESSAGE_WARNING_SIZE_M.getImageIcon());

    // Reads each font through UIManager at construction time, before this look and feel is
    // installed, and changes only keys whose current value is bold.
    this.setPlainFont("Label.font");
    this.setPlainFont("Button.font");
    this.setPlainFont("ComboBox.font");
    this.setPlainFont("OptionPane.font");
    this.setPlainFont("TabbedPane.font");
    this.setPlainFont("Panel.font");
    this.setPlainFont("List.font");

    this.setPlainFont("Menu.font");
    this.setPlainFont("MenuBar.font");
    this.setPlainFont("MenuItem.font");
	}


  /**
   * Keeps family and size and only swaps the style to plain via deriveFont; a missing key returns
   * null, which like any non-FontUIResource value fails the instanceof check and is left alone.
   */
  private void setPlainFont(String fontKey) {
    Object fontObject = UIManager.get(fontKey);

    if (fontObject instanceof FontUIResource) {
      FontUIResource font = (FontUIResource) fontObject;

      if (font.isBold()) {
        UIManager.put(fontKey, font.deriveFont(Font.PLAIN));
      }
    }
   }

}
