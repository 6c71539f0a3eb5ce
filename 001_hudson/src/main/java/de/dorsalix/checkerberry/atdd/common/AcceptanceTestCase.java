/*
 * Holds one acceptance test case as a record of sprint, story id and name, test class, test method
 * and TestStatus, set only by the constructor. The recorder builds one for each testcase element
 * of a result file. The @Exported getters put each field into Hudson's remote API output, and
 * Serializable lets the cases be saved with the build's result.
 */
package de.dorsalix.checkerberry.atdd.common;

import java.io.Serializable;

import org.kohsuke.stapler.export.Exported;
import org.kohsuke.stapler.export.ExportedBean;

/**
 * One acceptance test case: the test method that checks a part of a user story in a sprint.
 */
@ExportedBean
public class AcceptanceTestCase implements Serializable {

	private static final long serialVersionUID = -2154637346187390512L;

	private String sprint;
	private String storyid;
	private String storyname;
	private String classname;
	private String methodname;
	/**
	 * Never null when built by the recorder, because TestStatus.valueOf throws instead of
	 * returning null.
	 */
	private TestStatus status;

	public AcceptanceTestCase(String sprint, String storyid, String storyname, String classname, String methodname,
			TestStatus status) {
		this.sprint = sprint;
		this.storyid = storyid;
		this.storyname = storyname;
		this.classname = classname;
		this.methodname = methodname;
		this.status = status;
	}

	@Exported
	public String getSprint() {
		return sprint;
	}

	@Exported
	public String getStoryid() {
		return storyid;
	}

	@Exported
	public String getStoryname() {
		return storyname;
	}

	@Exported
	public String getClassname() {
		return classname;
	}

	@Exported
	public String getMethodname() {
		return methodname;
	}

	@Exported
	public TestStatus getStatus() {
		return status;
	}
}
