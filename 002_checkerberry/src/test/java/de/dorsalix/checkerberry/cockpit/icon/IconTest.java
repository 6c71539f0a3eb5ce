/*
 * Loads every Icon constant's image and the start image from the class path and checks that each
 * has a real width: the size-M error icon must be 32 pixels wide and the start image at least 200.
 */
package de.dorsalix.checkerberry.cockpit.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Image;

import org.junit.Test;

/** The window's images: every icon and the start image are on the class path. */
public class IconTest {

    @Test
    public void everyImageTheWindowNamesLoads() {
        for (Icon icon : Icon.values()) {
            assertNotNull(icon.name(), icon.getImageIcon());
            assertTrue(icon.name(), icon.getImageIcon().getIconWidth() > 0);
        }
        assertEquals(32, Icon.MESSAGE_ERROR_SIZE_M.getImageIcon().getIconWidth());
        Image start = new IconLoader().getImage("icons/checkerberry_cockpit.png");
        // Image.getWidth returns -1 while the width is still unknown, so this requires IconLoader
        // to hand back a fully loaded image.
        assertTrue(start.getWidth(null) >= 200);
    }
}
