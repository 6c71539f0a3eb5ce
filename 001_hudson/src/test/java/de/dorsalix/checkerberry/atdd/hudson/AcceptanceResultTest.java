/*
 * Tests AcceptanceResult on mocked builds: story status, sorting of cases, differences to the
 * previous result, links to the JUnit report pages, the trend graph image and the remote API
 * output. The result helper creates a build mock with number, URL, display name, timestamp and
 * previous not failed build. It attaches a result holding the given cases and makes getAction
 * return an AcceptanceBuildAction for it, which is how a later result finds earlier ones. The
 * cases helper builds the given numbers of successful and failed cases.
 */
package de.dorsalix.checkerberry.atdd.hudson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.dorsalix.checkerberry.atdd.common.AcceptanceTestCase;
import de.dorsalix.checkerberry.atdd.common.TestStatus;

import hudson.model.AbstractBuild;
import hudson.model.AbstractProject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;
import javax.servlet.ServletOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.kohsuke.stapler.StaplerRequest;
import org.kohsuke.stapler.StaplerResponse;
import org.kohsuke.stapler.export.Flavor;
import org.kohsuke.stapler.export.ModelBuilder;

/**
 * AcceptanceResult as the plug-in joins it: owned by a build, found on earlier builds through
 * their AcceptanceBuildAction.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class AcceptanceResultTest {

	@Rule
	public TemporaryFolder rootDir = new TemporaryFolder();

	private static AcceptanceTestCase testCase(String sprint, String storyid, String storyname, String classname,
			TestStatus status) {
		return new AcceptanceTestCase(sprint, storyid, storyname, classname, "check", status);
	}

	/** A build with the given number, its previous not failed build, and a result on it. */
	private static AcceptanceResult result(int number, AbstractBuild previous, AcceptanceTestCase... cases) {
		AbstractBuild build = mock(AbstractBuild.class);
		when(build.getUrl()).thenReturn("job/J/" + number + "/");
		when(build.getNumber()).thenReturn(number);
		when(build.getDisplayName()).thenReturn("#" + number);
		when(build.getTimestamp()).thenReturn(Calendar.getInstance());
		when(build.getPreviousNotFailedBuild()).thenReturn(previous);
		AcceptanceResult result = new AcceptanceResult();
		result.setOwner(build);
		for (AcceptanceTestCase testCase : cases) {
			result.addTestCase(testCase);
		}
		when(build.getAction(AcceptanceBuildAction.class)).thenReturn(new AcceptanceBuildAction(build, result));
		return result;
	}

	private static AcceptanceTestCase[] cases(int successful, int failed) {
		List<AcceptanceTestCase> cases = new ArrayList<AcceptanceTestCase>();
		for (int i = 0; i < successful; i++) {
			// Successful cases get story ids S-0, S-1 and so on, and failed ones F-0, F-1 and so
			// on, so each case is a story of its own.
			cases.add(testCase("1", "S-" + i, "Story", "a.B", TestStatus.SUCCESSFUL));
		}
		for (int i = 0; i < failed; i++) {
			cases.add(testCase("1", "F-" + i, "Story", "a.B", TestStatus.FAILED));
		}
		return cases.toArray(new AcceptanceTestCase[cases.size()]);
	}

	@Test
	public void differencesToTheLastEarlierResult() {
		AcceptanceResult first = result(1, null, cases(1, 3));
		// withoutResult has no getAction stub, so the mock returns null and the search must step
		// past it to build 1.
		AbstractBuild withoutResult = mock(AbstractBuild.class);
		when(withoutResult.getPreviousNotFailedBuild()).thenReturn(first.getOwner());
		AcceptanceResult third = result(3, withoutResult, cases(4, 1));

		assertEquals(first, third.getPreviousResult());
		// Build 3 has 4 successful and 1 failed cases against 1 and 3 on build 1: 4 − 1 gives +3,
		// 1 − 3 gives -2, and equal counts read +/- 0.
		assertEquals("+3", third.getSuccessfulTestsDiff());
		assertEquals("-2", third.getFailedTestsDiff());
		assertEquals("+/- 0", third.getNotRunTestsDiff());
		// With no earlier result, the difference is an empty string.
		assertEquals("", first.getSuccessfulTestsDiff());
	}

	@Test
	public void storyTakesTheStatusOfHighestPrecedence() {
		// Story A mixes successful, not yet implemented and not run cases and counts as not run. B
		// has a failed case and counts as failed. C counts as not yet implemented, so no story is
		// successful.
		AcceptanceResult result = result(1, null,
				testCase("1", "A", "A", "a.B", TestStatus.SUCCESSFUL),
				testCase("1", "A", "A", "a.B", TestStatus.NOT_YET_IMPLEMENTED),
				testCase("1", "A", "A", "a.B", TestStatus.NOT_RUN),
				testCase("1", "B", "B", "a.B", TestStatus.FAILED),
				testCase("1", "B", "B", "a.B", TestStatus.NOT_RUN),
				testCase("1", "B", "B", "a.B", TestStatus.SUCCESSFUL),
				testCase("1", "C", "C", "a.B", TestStatus.NOT_YET_IMPLEMENTED),
				testCase("1", "C", "C", "a.B", TestStatus.SUCCESSFUL));

		assertEquals(0, result.getSuccessfulStories());
		assertEquals(1, result.getNotRunStories());
		assertEquals(1, result.getFailedStories());
		assertEquals(1, result.getNotYetImplementedStories());
	}

	@Test
	public void testCasesAreSortedBySprintStoryIdAndName() {
		AcceptanceResult result = result(1, null,
				testCase("10", "1", "a", "a.B", TestStatus.SUCCESSFUL),
				testCase("2", "10", "a", "a.B", TestStatus.SUCCESSFUL),
				testCase("2", "9", "b", "a.B", TestStatus.SUCCESSFUL),
				testCase("2", "9", "a", "a.B", TestStatus.SUCCESSFUL));

		StringBuilder order = new StringBuilder();
		for (AcceptanceTestCase testCase : result.getTestCases()) {
			order.append(testCase.getSprint()).append('/').append(testCase.getStoryid()).append('/')
					.append(testCase.getStoryname()).append(' ');
		}
		// Sprint and story id compare as numbers, 2 before 10 and 9 before 10, and story names
		// break ties, a before b.
		assertEquals("2/9/a 2/9/b 2/10/a 10/1/a ", order.toString());
	}

	@Test
	public void testLinksPointAtTheJUnitReportPages() throws Exception {
		AcceptanceResult result = result(7, null);

		// A failed case links to package, class and method below the build's testReport page,
		// while a not run case stops at the class.
		assertEquals("job/J/7/testReport/de.example/LoginTest/check//",
				result.getTestLink(testCase("1", "1", "a", "de.example.LoginTest", TestStatus.FAILED)));
		assertEquals("job/J/7/testReport/de.example/LoginTest//",
				result.getTestLink(testCase("1", "1", "a", "de.example.LoginTest", TestStatus.NOT_RUN)));
		// A successful case whose class name has no package gets an empty link.
		assertEquals("", result.getTestLink(testCase("1", "1", "a", "LoginTest", TestStatus.SUCCESSFUL)));
		// Each line break form, \r\n, \n and \r, becomes one <br />.
		assertEquals("a<br />b<br />c<br />d", result.convertToHtml("a\r\nb\nc\rd"));

		AbstractProject project = mock(AbstractProject.class);
		when(project.getRootProject()).thenReturn(project);
		when(project.getRootDir()).thenReturn(rootDir.getRoot());
		when(result.getOwner().getProject()).thenReturn(project);
		// Once marked as a recorder result, even a successful case links to its method.
		result.setIsRecorderResult();
		AcceptanceTestCase testCase = testCase("1", "1", "a", "de.example.LoginTest", TestStatus.SUCCESSFUL);
		assertEquals("job/J/7/testReport/de.example/LoginTest/check//", result.getTestLink(testCase));
		// Once a modules folder exists in the project's root directory, the link gains a ? right
		// after testReport/.
		new File(rootDir.getRoot(), "modules").mkdir();
		assertEquals("job/J/7/testReport/?de.example/LoginTest/check//", result.getTestLink(testCase));
	}

	@Test
	public void trendGraphStacksTheStoryCountsOfAllResults() throws Exception {
		AcceptanceResult first = result(1, null, cases(2, 0));
		// Second's previous build is first's owner, so the graph covers two builds, with 2 and 3
		// successful stories.
		AcceptanceResult second = result(2, first.getOwner(), cases(3, 0));
		final ByteArrayOutputStream png = new ByteArrayOutputStream();
		StaplerResponse rsp = mock(StaplerResponse.class);
		// Collects the PNG bytes the graph writes to the response so they can be decoded below.
		when(rsp.getOutputStream()).thenReturn(new ServletOutputStream() {
			public void write(int b) {
				png.write(b);
			}
		});

		second.doGraph(mock(StaplerRequest.class), rsp);

		BufferedImage image = ImageIO.read(new ByteArrayInputStream(png.toByteArray()));
		// The chart is drawn at 500 by 200 pixels.
		assertEquals(500, image.getWidth());
		assertEquals(200, image.getHeight());
		int successful = 0;
		int failed = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				// Alpha is masked off so only the RGB value is compared with the two series
				// colors.
				int rgb = image.getRGB(x, y) & 0xffffff;
				successful += rgb == 0x99b52b ? 1 : 0;
				failed += rgb == 0xff9090 ? 1 : 0;
			}
		}
		// Both bars are drawn in the successful color; the failed color is left to its legend entry.
		assertTrue(successful > 1000);
		// A few pixels of the failed color are allowed for its legend entry.
		assertTrue(failed < 100);
	}

	@Test
	public void remoteApiExportsCountsDifferencesAndTestCases() throws Exception {
		AcceptanceResult first = result(1, null, cases(1, 1));
		AcceptanceResult second = result(2, first.getOwner(), cases(2, 0));
		// The action's Api wraps the result itself, so the bean is serialized the way the remote
		// API serializes it.
		Object bean = ((AcceptanceBuildAction) second.getOwner().getAction(AcceptanceBuildAction.class)).getApi().bean;

		StringWriter json = new StringWriter();
		// At depth 1 the output still holds the nested test cases, as the storyid check below
		// shows.
		new ModelBuilder().get(AcceptanceResult.class).writeTo((AcceptanceResult) bean, 1,
				Flavor.JSON.createDataWriter(bean, json));

		String text = json.toString();
		assertTrue(text, text.contains("\"successfulTests\":2"));
		// Second has 2 successful and 0 failed cases against 1 and 1 on first, giving +1 and -1.
		assertTrue(text, text.contains("\"successfulTestsDiff\":\"+1\""));
		assertTrue(text, text.contains("\"failedTestsDiff\":\"-1\""));
		assertTrue(text, text.contains("\"storyid\":\"S-1\""));
	}
}
