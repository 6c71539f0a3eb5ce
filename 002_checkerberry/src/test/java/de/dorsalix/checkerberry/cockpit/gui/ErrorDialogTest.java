/*
 * Checks that a failure while a file traversal task runs reaches the cockpit's error dialog. A
 * subclass of the cockpit event queue records each dialog message in a blocking queue instead of
 * showing it. The test pushes that queue onto the system event queue before the task starts, runs
 * the task over one malformed XML file and waits for the message.
 */
package de.dorsalix.checkerberry.cockpit.gui;

import static de.dorsalix.checkerberry.cockpit.MappingWorkbook.text;
import static org.junit.Assert.assertTrue;

import de.dorsalix.checkerberry.cockpit.FileTraverserTask;
import de.dorsalix.checkerberry.cockpit.file.ConverterFileVisitor;
import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMapping;

import java.awt.Toolkit;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Failures on the event thread end in the cockpit's error dialog. */
public class ErrorDialogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Filled on the event dispatch thread by the overridden dialog hook and read by the test
     * thread, so it must be a thread-safe queue that lets the reader wait.
     */
    private final BlockingQueue<String> dialogs = new LinkedBlockingQueue<String>();

    private final CheckerberryCockpitEventQueue queue = new CheckerberryCockpitEventQueue(null) {
        @Override
        protected void displayErrorDialog(String aMessage) {
            // Records the message instead of opening a window, so the test needs no user to close
            // it.
            dialogs.add(aMessage);
        }
    };

    @Test
    public void failingFileIsShownInTheDialog() throws Exception {
        Toolkit.getDefaultToolkit().getSystemEventQueue().push(queue);
        // The open tag is never closed, so processing this file must fail.
        File broken = text(new File(folder.getRoot(), "broken.xml"), "<data><open></data>");
        FileTraverserTask task = new FileTraverserTask(new ConverterFileVisitor(new XmlReplacementMapping()),
                Arrays.asList(broken));
        task.execute();

        // Waits at most ten seconds; on timeout poll returns null and the next line throws, which
        // fails the test.
        String message = dialogs.poll(10, TimeUnit.SECONDS);
        // Only the prefix is fixed; the text after the last colon depends on the failure.
        assertTrue(message, message.startsWith("Fehler bei der Verarbeitung: Datei broken.xml konnte nicht bearbeitet werden: "));
    }
}
