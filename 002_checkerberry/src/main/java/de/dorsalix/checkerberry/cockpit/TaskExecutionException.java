/*
 * Unchecked exception carrying a message and the failure that caused it.
 */
package de.dorsalix.checkerberry.cockpit;

public class TaskExecutionException extends RuntimeException {

	public TaskExecutionException(String message, Throwable cause) {
		super(message, cause);
	}

}
