/*
 * Runs a visitor's before, visit and after calls over a fixed list of files on a SwingWorker
 * background thread, reporting percent progress after each file. A failure stops the loop, is
 * reported on the event dispatch thread, and is rethrown so the worker ends exceptionally.
 */
package de.dorsalix.checkerberry.cockpit;

import de.dorsalix.checkerberry.cockpit.file.FileVisitor;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class FileTraverserTask extends SwingWorker<Object, Object> {

	private static final int PERCENT = 100;

	private FileVisitor visitor;
	private List<File> files;

	public FileTraverserTask(FileVisitor visitor, List<File> files) {
		this.visitor = visitor;
		this.files = files;
	}

	/*
	 * Main task. Executed in background thread.
	 */
	@Override
	protected Object doInBackground() throws Exception {
		File file = null;
		try {
			int progress = 0;
			int numberOfFiles = files.size();
			for (Iterator<File> iterator = files.iterator(); iterator.hasNext();) {
				file = iterator.next();

				visitor.beforeVisit(file);
				visitor.visit(file);
				visitor.afterVisit(file);

				progress++;
				// Multiplying before dividing keeps integer precision: with 3 files, progress goes
				// 33, 66, 100. An empty list never reaches the division.
				setProgress(progress * PERCENT / numberOfFiles);
			}
		} catch (Exception e) {
			SwingUtilities.invokeLater(new ExceptionHandler("Datei " + file.getName() + " konnte nicht bearbeitet werden: "
					+ e.getMessage(), e));
			// Rethrown so that the worker's result carries the failure as well.
			throw e;
		}
		return null;
	}

	private static class ExceptionHandler implements Runnable {
		private String message;
		private Exception exception;

		public ExceptionHandler(String message, Exception exception) {
			this.message = message;
			this.exception = exception;
		}

		/**
		 * Throwing on the event dispatch thread hands the exception to that thread's
		 * uncaught-exception handling.
		 */
		public void run() {
			throw new TaskExecutionException(message, exception);
		}
	}
}
