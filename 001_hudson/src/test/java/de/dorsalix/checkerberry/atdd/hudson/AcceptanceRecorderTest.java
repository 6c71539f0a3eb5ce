/*
 * Runs AcceptanceRecorder.perform against a mocked build whose workspace is a temporary folder,
 * then checks what the recorder attaches or logs. resultFile writes acceptance XML made of
 * testcase elements, and perform wires the listener, build and node mocks before calling the
 * recorder. One test checks that only files matching the pattern are recorded and that their cases
 * are counted per status and per story. The other checks that a pattern matching nothing only
 * writes a log line.
 */
package de.dorsalix.checkerberry.atdd.hudson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import hudson.FilePath;
import hudson.model.AbstractBuild;
import hudson.model.Action;
import hudson.model.BuildListener;
import hudson.model.Node;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.ArgumentCaptor;

/**
 * The recorder as Hudson calls it after a build, on a workspace holding result files.
 */
public class AcceptanceRecorderTest {

	@Rule
	public TemporaryFolder workspace = new TemporaryFolder();

	/**
	 * Collects everything the recorder prints through the listener's logger, for the log check.
	 */
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();

	@SuppressWarnings("rawtypes")
	private final AbstractBuild build = mock(AbstractBuild.class);

	private void perform(String pattern) throws Exception {
		BuildListener listener = mock(BuildListener.class);
		when(listener.getLogger()).thenReturn(new PrintStream(log, true));
		// getWorkspace is final: it asks the node the build ran on for the workspace path.
		Field workspacePath = AbstractBuild.class.getDeclaredField("workspace");
		// setAccessible lets the test write the field whatever its access, so getWorkspace finds
		// the temporary folder's path in it.
		workspacePath.setAccessible(true);
		workspacePath.set(build, workspace.getRoot().getPath());
		Node node = mock(Node.class);
		// The node turns the stored path back into a FilePath over the temporary folder, and that
		// FilePath is what the recorder lists.
		when(node.createPath(workspace.getRoot().getPath())).thenReturn(new FilePath(workspace.getRoot()));
		when(build.getBuiltOn()).thenReturn(node);
		// The launcher is null because perform never touches it.
		assertTrue(new AcceptanceRecorder(pattern).perform(build, null, listener));
	}

	private void resultFile(String name, String... testcases) throws Exception {
		File file = new File(workspace.getRoot(), name);
		file.getParentFile().mkdirs();
		// Each file is one acceptance root element holding the given testcase elements in order.
		Files.write(file.toPath(), ("<acceptance>" + String.join("", testcases) + "</acceptance>")
				.getBytes(StandardCharsets.UTF_8));
	}

	private static String testcase(String storyid, String methodname, String status) {
		return "<testcase sprint='1' storyid='" + storyid + "' storyname='Story " + storyid
				+ "' classname='de.example.StoryTest' methodname='" + methodname + "' status='" + status + "'/>";
	}

	@Test
	public void recordsAllMatchingFilesAsOneResult() throws Exception {
		resultFile("target/acceptance/a.xml", testcase("S-1", "a", "SUCCESSFUL"), testcase("S-1", "b", "FAILED"),
				testcase("S-2", "c", "SUCCESSFUL"));
		resultFile("target/acceptance/b.xml", testcase("S-3", "d", "NOT_RUN"), testcase("S-4", "e", "NOT_YET_IMPLEMENTED"),
				testcase("S-4", "f", "NOT_YET_IMPLEMENTED"));
		// other.xml lies outside target/acceptance, so its FAILED case for S-5 must not be
		// counted.
		resultFile("target/other.xml", testcase("S-5", "g", "FAILED"));

		perform("target/acceptance/*.xml");

		ArgumentCaptor<Action> action = ArgumentCaptor.forClass(Action.class);
		verify(build).addAction(action.capture());
		AcceptanceResult result = ((AcceptanceBuildAction) action.getValue()).getResult();
		assertEquals(build, result.getOwner());
		// Per test: a and c are successful, b failed, d not run, and e and f not yet implemented,
		// which gives 2, 1, 1 and 2.
		assertEquals(2, result.getSuccessfulTests());
		assertEquals(1, result.getFailedTests());
		assertEquals(1, result.getNotRunTests());
		assertEquals(2, result.getNotYetImplementedTests());
		// Per story: S-1 counts as failed because of its failed case b, S-2 is successful, S-3 not
		// run and S-4 not yet implemented, one of each.
		assertEquals(1, result.getSuccessfulStories());
		assertEquals(1, result.getFailedStories());
		assertEquals(1, result.getNotRunStories());
		assertEquals(1, result.getNotYetImplementedStories());
		assertEquals("Acceptance Test Result", action.getValue().getDisplayName());
		// Index 5 lies in story S-4, whose two cases are both not yet implemented, so the check
		// holds whichever of them sorts last. The text is the enum's display name.
		assertEquals("Not yet implemented", result.getTestCases().get(5).getStatus().toString());
	}

	@Test
	public void patternMatchingNothingIsLoggedAndAttachesNothing() throws Exception {
		resultFile("target/other.xml", testcase("S-1", "a", "SUCCESSFUL"));

		perform("target/acceptance/*.xml");

		// Nothing is attached even though other.xml exists, because it doesn't match the pattern.
		verify(build, never()).addAction(any(Action.class));
		assertTrue(log.toString().contains("No acceptance result files match target/acceptance/*.xml"));
	}
}
