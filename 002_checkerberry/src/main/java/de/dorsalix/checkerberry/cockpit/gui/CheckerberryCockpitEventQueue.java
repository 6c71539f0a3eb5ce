package de.dorsalix.checkerberry.cockpit.gui;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Takes care of the gui event queue in the checkerberry cockpit.
 */
public class CheckerberryCockpitEventQueue extends EventQueue {
    /** The logger. */
    private static final Logger LOG = LoggerFactory.getLogger(CheckerberryCockpitEventQueue.class);
    
    /** The maximal line width for a dialog (otherwise a break is inserted). */
    private static final int MAX_DIALOG_LINE_WIDTH = 60;
    
    /** The main window to create modal dialogs from. */
    private Window mainWindow;

    /**
     * Create a new instance of a {@link CheckerberryCockpitEventQueue}.
     * @param aWindow The main window to create modal dialogs from.
     */
    public CheckerberryCockpitEventQueue(final Window aWindow) {
        mainWindow = aWindow;
    }

    @Override
    protected void dispatchEvent(final AWTEvent aDispatchEvent) {
        // Exceptions from event handling are logged and shown in a dialog rather than propagated.
        // Errors that are not Exceptions still pass through.
        try {
            super.dispatchEvent(aDispatchEvent);
        } catch (final Exception ex) {
            LOG.error("Error in event queue.", ex);
            // A null exception message appears as the text "null".
            displayErrorDialog("Fehler bei der Verarbeitung: " + ex.getMessage());
        }
    }

    /**
     * Display an error dialog.
     * @param aMessage The message to display.
     */
    protected void displayErrorDialog(final String aMessage) {
        final String htmlMessage = createHtmlMessage(aMessage);
        JOptionPane.showMessageDialog(mainWindow, htmlMessage, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Insert breaks in a message.
     * @param aMessage The message to format.
     * @return The html formatted message.
     */
    private String createHtmlMessage(final String aMessage) {
        final StringBuilder htmlMessage = new StringBuilder();
        htmlMessage.append("<html>");
        // Starting empty means every line after joining begins with a space.
        String line = "";
        // Markup characters in the message are escaped, so they show as typed. An escaped
        // character counts with the length of its entity.
        final StringTokenizer toki = new StringTokenizer(
                aMessage.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"), " ");
        while (toki.hasMoreTokens()) {
            final String token = toki.nextToken();
            // The joining space is not counted. A 55-character line plus a 5-letter token gives
            // 60, not over the limit, so the line grows to 61. A single token longer than 60 is
            // never split.
            if ((line.length() + token.length()) > MAX_DIALOG_LINE_WIDTH) {
                htmlMessage.append(line);
                htmlMessage.append("<br>");
                line = token;
            } else {
                line += " " + token;
            }
        }
        htmlMessage.append(line);
        // The html wrapper makes the dialog render each br as a line break.
        htmlMessage.append("</html>");
        return htmlMessage.toString();
    }

}
