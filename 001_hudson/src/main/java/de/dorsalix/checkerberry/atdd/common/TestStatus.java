package de.dorsalix.checkerberry.atdd.common;

import de.dorsalix.checkerberry.atdd.hudson.Messages;

import org.jvnet.localizer.Localizable;

/**
 * Status of an acceptance test case, and the combined status of a user story. The declaration
 * order is the series order of the trend graph, whose colors are bound to the ordinals.
 */
public enum TestStatus {
	SUCCESSFUL(Messages._Successful_displayName()),
	FAILED(Messages._Failed_displayName()),
	NOT_RUN(Messages._NotRun_displayName()),
	NOT_YET_IMPLEMENTED(Messages._NotYetImplemented_displayName());

	private final Localizable displayName;

	private TestStatus(Localizable displayName) {
		this.displayName = displayName;
	}

	/**
	 * The display name, as shown in the trend graph's legend and on the result page.
	 */
	@Override
	public String toString() {
		return displayName.toString();
	}
}
