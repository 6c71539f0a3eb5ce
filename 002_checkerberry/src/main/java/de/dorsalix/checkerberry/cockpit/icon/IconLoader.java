/*
 * Resolves icon paths on the class path into Swing images. getImage builds on getImageIcon, which
 * builds on getIconUrl. At each step an empty name, or a resource the class loader cannot find,
 * gives null instead of an exception, so callers must check for null.
 */
package de.dorsalix.checkerberry.cockpit.icon;

import de.dorsalix.checkerberry.common.util.StringUtility;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

public class IconLoader {
   public ImageIcon getImageIcon(final String aRelativeImageFileName) {
      final URL iconUrl = getIconUrl(aRelativeImageFileName);

      if (iconUrl == null) {
         return null;
      }

      return new ImageIcon(iconUrl);
   }

   public Image getImage(final String aRelativeImageFileName) {

      final ImageIcon imageIcon = getImageIcon(aRelativeImageFileName);

      if (imageIcon == null) {
         return null;
      }

      return imageIcon.getImage();
   }

   private URL getIconUrl(final String aRelativeImageFileName) {

      if (StringUtility.isEmpty(aRelativeImageFileName)) {
         return null;
      }

      // ergibt Pfad&Dateinamen wie ".../resources/icons/eyecatcher.png"
      return getClass().getClassLoader().getResource(aRelativeImageFileName);
   }
}
