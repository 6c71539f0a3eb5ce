/*
 * Reads acceptance result XML files from a build's workspace after the build and attaches their
 * test cases to it. perform lists the files matching the Ant-style pattern, and readTestCases
 * parses each one into AcceptanceTestCase objects. The cases of all files go into one
 * AcceptanceResult, which gets the build as owner, is flagged as a recorder result and is wrapped
 * in an AcceptanceBuildAction added to the build. When no file matches, only a log line is
 * written. The step itself returns true, but a file that can't be read ends it with an
 * IOException.
 */
package de.dorsalix.checkerberry.atdd.hudson;

import de.dorsalix.checkerberry.atdd.common.AcceptanceTestCase;
import de.dorsalix.checkerberry.atdd.common.TestStatus;

import hudson.Extension;
import hudson.FilePath;
import hudson.Launcher;
import hudson.model.AbstractBuild;
import hudson.model.AbstractProject;
import hudson.model.BuildListener;
import hudson.tasks.BuildStepDescriptor;
import hudson.tasks.BuildStepMonitor;
import hudson.tasks.Publisher;
import hudson.tasks.Recorder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.kohsuke.stapler.DataBoundConstructor;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Post-build action that reads the acceptance result files of a build and attaches their test
 * cases to the build as one {@link AcceptanceResult}.
 */
public class AcceptanceRecorder extends Recorder {

	/**
	 * Ant-style pattern of the result files, relative to the workspace.
	 */
	private final String testResults;

	@DataBoundConstructor
	public AcceptanceRecorder(String testResults) {
		this.testResults = testResults;
	}

	public String getTestResults() {
		return testResults;
	}

	/**
	 * NONE means this step does not wait for the same step of earlier builds to finish.
	 */
	public BuildStepMonitor getRequiredMonitorService() {
		return BuildStepMonitor.NONE;
	}

	@Override
	public boolean perform(AbstractBuild<?, ?> build, Launcher launcher, BuildListener listener)
			throws InterruptedException, IOException {
		FilePath[] files = build.getWorkspace().list(testResults);
		if (files.length == 0) {
			listener.getLogger().println("No acceptance result files match " + testResults);
			// Returning true lets the build go on; no action is added, so the build has no
			// acceptance page.
			return true;
		}

		List<AcceptanceTestCase> testCases = new ArrayList<AcceptanceTestCase>();
		for (FilePath file : files) {
			listener.getLogger().println("Recording acceptance results of " + file.getRemote());
			testCases.addAll(readTestCases(file));
		}

		AcceptanceResult result = new AcceptanceResult();
		result.setOwner(build);
		result.setIsRecorderResult();
		result.addAllTestCases(testCases);
		build.addAction(new AcceptanceBuildAction(build, result));
		return true;
	}

	/**
	 * Each testcase element of the file is one case, given by its attributes.
	 */
	private List<AcceptanceTestCase> readTestCases(FilePath file) throws IOException, InterruptedException {
		List<AcceptanceTestCase> testCases = new ArrayList<AcceptanceTestCase>();
		InputStream in = file.read();
		try {
			NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("testcase");
			for (int i = 0; i < elements.getLength(); i++) {
				Element element = (Element) elements.item(i);
				// getAttribute gives an empty string for a missing attribute. An unknown or empty
				// status makes valueOf throw, and the catch below turns that into an IOException
				// naming the file.
				testCases.add(new AcceptanceTestCase(element.getAttribute("sprint"), element.getAttribute("storyid"),
						element.getAttribute("storyname"), element.getAttribute("classname"),
						element.getAttribute("methodname"), TestStatus.valueOf(element.getAttribute("status"))));
			}
		} catch (Exception e) {
			// Parser errors and status errors alike reach perform's caller as one IOException that
			// carries the file path and keeps the cause.
			throw new IOException("Unable to read acceptance results from " + file.getRemote() + ": " + e.getMessage(), e);
		} finally {
			// Runs on success and on failure, so the stream from file.read is closed either way.
			in.close();
		}
		return testCases;
	}

	@Extension
	public static class DescriptorImpl extends BuildStepDescriptor<Publisher> {

		@Override
		public boolean isApplicable(Class<? extends AbstractProject> jobType) {
			// The recorder is offered for every project type.
			return true;
		}

		@Override
		public String getDisplayName() {
			return Messages.AcceptanceRecorder_displayName();
		}
	}
}
