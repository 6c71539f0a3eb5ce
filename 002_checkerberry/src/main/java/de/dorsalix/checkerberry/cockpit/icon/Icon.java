package de.dorsalix.checkerberry.cockpit.icon;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Each constant names an image file below the "icons" classpath folder. Every getImageIcon or
 * getImage call builds a new ImageIcon through the shared loader.
 */
public enum Icon {
   LOGO("eyecatcher.png"),
   OPEN_FOLDER("folder.png"),
   CLOSED_FOLDER("folder_closed.png"),
   NEW_FOLDER("folder_new.png"),
   FOLDER_UP("folder_up.png"),
   MAPPING_FILE("document_gear.png"),
   MAPPING_MANUAL("pencil.png"),
   PLAIN_FILE("document_plain.png"),
   HOME("home.png"),
   HARD_DRIVE("hard_drive.png"),
   COMPUTER("workspace.png"),
   FLOPPY("floppy_disk.png"),
   MESSAGE_INFO_SIZE_M("message_information.png"),
   MESSAGE_QUESTION_SIZE_M("message_question.png"),
   MESSAGE_WARNING_SIZE_M("message_warning.png"),
   MESSAGE_ERROR_SIZE_M("message_error.png"),
   BOOKS_DETAIL("book_blue_view.png"),
   BOOKS_LIST("books_blue.png"),
   CONVERT("document_replace.png"),
   CONVERT_ALL("documents_replace.png"),
   DELETE("delete.png"),
   RENAME_TAG("table_replace.png"),
   ADD_ATTRIBUTE("table2_selection_cell_add.png"),
   DELETE_ATTRIBUTE("table2_selection_cell_delete.png"),
   RENAME_ATTRIBUTE("table2_selection_cell_replace.png"),
   EXPANDED("graph_node.png"),
   COLLAPSED("graph_node_popup.png");

   /**
    * Resource paths are joined with "/" on every platform, because class loader resource names use
    * that separator.
    */
   private static final String BASE_ICON_PATH = "icons";

   /**
    * Der <code>IconLoader</code> lädt die Bilddateien aus den "resources".
    */
   private static IconLoader iconLoader = new IconLoader();

   /**
    * Dateiname des Bildes relativ zu {@link #BASE_ICON_PATH}.
    */
   private String imageFileName;

   /**
    * Constructor zum Setzen des Dateinamens relativ zu
    * {@link #BASE_ICON_PATH}.
    * 
    * @param aImageFileName
    *           Dateiname
    */
   private Icon(final String aImageFileName) {
      imageFileName = aImageFileName;
   }

   /**
    * Liefert den Pfad- und Dateinamen relativ zu "resources" zurück.
    */
   public String getRelativeImageFileName() {
      // For example, LOGO gives "icons/eyecatcher.png". There is no leading slash because the name
      // is resolved by the class loader.
      return BASE_ICON_PATH + "/" + imageFileName;
   }

   /**
    * Liest die Icon-Datei ein und liefert ein ImageIcon-Objekt zurück.
    */
   public ImageIcon getImageIcon() {
      // This is null when the file is not on the classpath, so callers must handle a missing icon.
      return iconLoader.getImageIcon(getRelativeImageFileName());
   }

   /**
    * Liest die Icon-Datei ein und liefert ein Image-Objekt zurück.
    */
   public Image getImage() {
      return iconLoader.getImage(getRelativeImageFileName());
   }
}
