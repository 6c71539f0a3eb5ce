package de.dorsalix.checkerberry.atdd.hudson;

import de.dorsalix.checkerberry.atdd.common.AcceptanceTestCase;
import de.dorsalix.checkerberry.atdd.common.TestStatus;

import hudson.model.AbstractBuild;
import hudson.model.Run;
import hudson.util.ChartUtil;
import hudson.util.DataSetBuilder;

import java.awt.BasicStroke;
import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.CategoryDataset;
import org.kohsuke.stapler.StaplerRequest;
import org.kohsuke.stapler.StaplerResponse;
import org.kohsuke.stapler.export.Exported;
import org.kohsuke.stapler.export.ExportedBean;

/**
 * Container class for acceptance test results. Contained tests are grouped by story.
 * 
 */
@ExportedBean
public class AcceptanceResult implements Serializable {

	private static final long serialVersionUID = 4035001822951702693L;
	
	private static final int DEFAULT_TREND_HEIGHT = 200;
	private static final int DEFAULT_TREND_WIDTH  = 500;
	
	private AbstractBuild<?, ?> owner = null;
	
    /**
     * Kept in insertion order until sortAcceptanceTestCases or getTestCases reorders it.
     */
    private List<AcceptanceTestCase> testCases = new ArrayList<AcceptanceTestCase>();
    
    //Test-level stats
    private int failed = 0;
    private int notYetImplemented = 0;
    private int notRun = 0;
    private int successful = 0;
    
    //Maps from userstory-id's on the story status
    private Map<String,TestStatus> userStories = new LinkedHashMap<String,TestStatus>();
	
    /**
     * Gets the owning build of this <code>AcceptanceResult</code>.
     * 
     * @return the owning build
     */
	public AbstractBuild<?, ?> getOwner() {
		return owner;
	}

	/**
	 * Sets the owning build of this <code>AcceptanceResult</code>.
	 * 
	 * @param owner
	 *            the owning build
	 */
	public void setOwner(AbstractBuild<?, ?> owner) {
		this.owner = owner;
	}

	/**
	 * Adds a single case and updates counters.
	 * 
	 * @param testCase
	 */
	public void addTestCase(AcceptanceTestCase testCase){
        // A status outside these four changes no counter but still enters the story map. Counters
        // only ever grow, since cases cannot be removed.
        if(TestStatus.SUCCESSFUL.equals(testCase.getStatus())){
        	this.successful++;
        }
        if(TestStatus.FAILED.equals(testCase.getStatus())){
        	this.failed++;
        }
        if(TestStatus.NOT_RUN.equals(testCase.getStatus())){
        	this.notRun++;
        }
        if(TestStatus.NOT_YET_IMPLEMENTED.equals(testCase.getStatus())){
        	this.notYetImplemented++;
        }
        
        // Story status is updated before the case is stored. Both happen on every add, including
        // repeated cases.
        updateUserStoryStatus(testCase.getStoryid(), testCase.getStatus());
		
    	this.testCases.add(testCase);
	}
	
	/**
	 * Adds a whole list of test cases.
	 * 
	 * @param cases
	 */
	public void addAllTestCases(Collection<AcceptanceTestCase> cases){
		for(AcceptanceTestCase acceptanceTestCase : cases){
			addTestCase(acceptanceTestCase);
		}
	}
	
	/**
	 * Sorts all currently contained acceptance test cases.
	 */
	public void sortAcceptanceTestCases(){
		Collections.sort(this.testCases, new TestCaseComparator());
	}

    private static class TestCaseComparator implements Comparator<AcceptanceTestCase>, Serializable {

        /**
		 * Generated Serial Version UID
		 */
		private static final long serialVersionUID = 4943337269958751548L;

		public int compare(AcceptanceTestCase o1, AcceptanceTestCase o2) {
            // Length is compared before text so numeric ids sort naturally: sprint "2" precedes
            // "10". Ties fall through to story id the same way, then to story name. Sprint, story
            // id and name are dereferenced, so none may be null.
            if (o1.getSprint().length() - o2.getSprint().length() != 0)
                return o1.getSprint().length() - o2.getSprint().length();
            else if (o1.getSprint().compareTo(o2.getSprint()) != 0)
                return o1.getSprint().compareTo(o2.getSprint());
            else if (o1.getStoryid().length() - o2.getStoryid().length() != 0)
                return o1.getStoryid().length() - o2.getStoryid().length();
            else if (o1.getStoryid().compareTo(o2.getStoryid()) != 0)
                return o1.getStoryid().compareTo(o2.getStoryid());
            else if (o1.getStoryname().compareTo(o2.getStoryname()) != 0)
                return o1.getStoryname().compareTo(o2.getStoryname());
            return 0;
        }
    }
    
    /**
     * Internal method to maintain story status. Takes value changes into account.
     * 
     * @param storyId
     * @param newStatus
     */
    public void updateUserStoryStatus(String storyId, TestStatus newStatus){
    	//Check 1st return
    	TestStatus oldStatus = this.userStories.get(storyId);
    	// Precedence is FAILED over NOT_RUN over NOT_YET_IMPLEMENTED over SUCCESSFUL. A story is
    	// SUCCESSFUL only if every one of its cases is. For example, cases SUCCESSFUL,
    	// NOT_YET_IMPLEMENTED, NOT_RUN leave the story NOT_RUN.
    	if(oldStatus == null){
    		this.userStories.put(storyId, newStatus);
    	}else{
    		//Story changing logic
    		if(TestStatus.FAILED.equals(newStatus)){
    			this.userStories.put(storyId, newStatus);
    		}
    		if(TestStatus.NOT_RUN.equals(newStatus)){
    			if(!oldStatus.equals(TestStatus.FAILED))
    				this.userStories.put(storyId, newStatus);
    		}
    		if(TestStatus.NOT_YET_IMPLEMENTED.equals(newStatus)){
    			if(!oldStatus.equals(TestStatus.FAILED))
    				if(!oldStatus.equals(TestStatus.NOT_RUN))
    					this.userStories.put(storyId, newStatus);
    		}
    	}
    }
	
	/**
	 * Gets the currently contained number of failed testcases.
	 * @return number of failed tests
	 */
    @Exported
    public int getFailedTests() {
        return failed;
    }

    /**
     * Gets the currently contained number of notYetImplemented testcases.
     * 
     * @return number of notYetImplemented tests
     */
    @Exported
    public int getNotYetImplementedTests() {
        return notYetImplemented;
    }

    /**
     * Gets the currently contained number of notRun testcases.
     * 
     * @return number of notRun tests
     */
    @Exported
    public int getNotRunTests() {
        return notRun;
    }
    
    /**
     * Gets the currently contained number of successful testcases.
     * 
     * @return number of successful tests
     */
    @Exported
    public int getSuccessfulTests() {
        return successful;
    }
    
    /**
     * Gets the currently contained difference in failed test count.
     * 
     * @return the formatted difference to the previous result, or an empty string
     */
    @Exported
    public String getFailedTestsDiff() {
    	// With no earlier result carrying acceptance data, an empty string is shown instead of a
    	// difference.
    	AcceptanceResult previousResult = getPreviousResult();
        if(previousResult!=null)
            return printInDiffFormat(this.failed - previousResult.getFailedTests());
        return "";
    }

    /**
     * Gets the currently contained difference in notYetImplemented test count.
     * 
     * @return the formatted difference to the previous result, or an empty string
     */
    @Exported
    public String getNotYetImplementedTestsDiff() {
    	AcceptanceResult previousResult = getPreviousResult();
        if(previousResult!=null)
            return printInDiffFormat(this.notYetImplemented - previousResult.getNotYetImplementedTests());
        return "";
    }

    /**
     * Gets the currently contained difference in notRun test count.
     * 
     * @return the formatted difference to the previous result, or an empty string
     */
    @Exported
    public String getNotRunTestsDiff() {
    	AcceptanceResult previousResult = getPreviousResult();
        if(previousResult!=null)
            return printInDiffFormat(this.notRun - previousResult.getNotRunTests());
        return "";
    }
    
    /**
     * Gets the currently contained difference in successful test count.
     * 
     * @return the formatted difference to the previous result, or an empty string
     */
    @Exported
    public String getSuccessfulTestsDiff() {
    	AcceptanceResult previousResult = getPreviousResult();
        if(previousResult!=null)
            return printInDiffFormat(this.successful - previousResult.getSuccessfulTests());
        return "";
    }
    
    /**
     * Gets amount of successful user stories in this result
     * 
     * @return
     */
    @Exported
    public int getSuccessfulStories(){
    	// Each story is counted once, by its combined status, so the four story counts together
    	// equal the number of distinct story ids.
    	int count = 0;
    	
    	for(TestStatus storyStatus : userStories.values()){
    		if(TestStatus.SUCCESSFUL.equals(storyStatus))
    			count++;
    	}
    	
    	return count;
    }
    
    /**
     * Gets amount of failed user stories in this result
     * 
     * @return
     */
    @Exported
    public int getFailedStories(){
    	int count = 0;
    	
    	for(TestStatus storyStatus : userStories.values()){
    		if(TestStatus.FAILED.equals(storyStatus))
    			count++;
    	}
    	
    	return count;
    }
    
    /**
     * Gets amount of not run user stories in this result
     * 
     * @return
     */
    @Exported
    public int getNotRunStories(){
    	int count = 0;
    	
    	for(TestStatus storyStatus : userStories.values()){
    		if(TestStatus.NOT_RUN.equals(storyStatus))
    			count++;
    	}
    	
    	return count;
    }
    
    /**
     * Gets amount of not yet implemented user stories in this result
     * 
     * @return
     */
    @Exported
    public int getNotYetImplementedStories(){
    	int count = 0;
    	
    	for(TestStatus storyStatus : userStories.values()){
    		if(TestStatus.NOT_YET_IMPLEMENTED.equals(storyStatus))
    			count++;
    	}
    		
    	return count;
    }

    /**
     * Gets the contained testcases.
     * 
     * @return returns the testcases in a modifiable list
     */
    @Exported
	public List<AcceptanceTestCase> getTestCases() {
    	// Sorts in place on every call and hands out the live list. Changes made through it do not
    	// update the counters or story map.
    	sortAcceptanceTestCases();
		return testCases;
	}

	/**
     * Prints an integer in a fancy format.
     * @param value
     * @return A string building up a fancy message.
     */
    public String printInDiffFormat(int value){
        // For example, 0 gives "+/- 0", 3 gives "+3" and -2 gives "-2".
        if(value == 0) return "+/- 0";
        else if(value > 0) return "+" + value;
        else return ""+value;
    }
	
    public AcceptanceResult getPreviousResult() {
        // The owner must be set before this is called. Builds without an acceptance action are
        // skipped, so the previous result may be several builds back.
        Run<?,?> prevBuild = this.owner.getPreviousNotFailedBuild();
        if (prevBuild == null) return null;
        AcceptanceBuildAction action = null;
        while (prevBuild != null
                && null == (action = prevBuild
                        .getAction(AcceptanceBuildAction.class))) {
            prevBuild = prevBuild.getPreviousNotFailedBuild();
        }
        if (action == null) return null;
        return action.getResult();
    }
    
    public void doGraph(StaplerRequest req, StaplerResponse rsp)
    		throws IOException {
    	// Without a working AWT no chart can be rendered, so a fixed image is served instead.
    	if (ChartUtil.awtProblemCause != null) {
    		// not available. send out error message
    		rsp.sendRedirect2(req.getContextPath() + "/images/headless.png");
    		return;
    	}

    	AbstractBuild<?, ?> build = getOwner();
    	Calendar t = build.getTimestamp();

    	// The build timestamp serves as the modification date, so the chart is regenerated only
    	// when the owning build changes.
    	if (req.checkIfModified(t, rsp))
    		return; // up to date

    	DataSetBuilder<TestStatus, ChartUtil.NumberOnlyBuildLabel> dsb = new DataSetBuilder<TestStatus, ChartUtil.NumberOnlyBuildLabel>();
    	
    	//Start with current result and handle all previous builds
		AcceptanceResult result = this;
		// Walks back through every earlier result, adding one category per build. It plots story
		// counts, not test counts.
		while(result != null){
			ChartUtil.NumberOnlyBuildLabel label = new ChartUtil.NumberOnlyBuildLabel(result.getOwner());
			dsb.add(result.getSuccessfulStories(), TestStatus.SUCCESSFUL, label);
			dsb.add(result.getFailedStories(), TestStatus.FAILED, label);
			dsb.add(result.getNotRunStories(), TestStatus.NOT_RUN, label);
			dsb.add(result.getNotYetImplementedStories(), TestStatus.NOT_YET_IMPLEMENTED, label);
			result = result.getPreviousResult();
		}
    	
		ChartUtil.generateGraph(req, rsp, createChart(dsb.build()), DEFAULT_TREND_WIDTH, DEFAULT_TREND_HEIGHT);
    }
    
    private JFreeChart createChart(CategoryDataset dataset) {

    	final JFreeChart chart = ChartFactory.createStackedBarChart(null, // chart title
    			null, // domain axis label
    			"user stories", // range axis label
    			dataset, // data
    			PlotOrientation.VERTICAL, // orientation
    			true, // include legend
    			true, // tooltips
    			false // urls
    			);

    	// NOW DO SOME OPTIONAL CUSTOMIZATION OF THE CHART...
    	chart.setBackgroundPaint(Color.white);

    	// get a reference to the plot for further customization...
    	final CategoryPlot plot = chart.getCategoryPlot();

    	// ----- one color per story status
    	final CategoryItemRenderer renderer = plot.getRenderer();
    	
    	// Colors are bound to series indexes through the enum ordinal. They match only while the
    	// dataset's series order equals the TestStatus declaration order.
    	renderer.setSeriesPaint(TestStatus.SUCCESSFUL.ordinal(), new Color(153, 181,   43));
    	renderer.setSeriesPaint(TestStatus.FAILED.ordinal(), new Color(255, 144,  144));
    	renderer.setSeriesPaint(TestStatus.NOT_RUN.ordinal(), new Color(246, 233, 127));
    	renderer.setSeriesPaint(TestStatus.NOT_YET_IMPLEMENTED.ordinal(), new Color(196, 196, 196));
    	
    	renderer.setBaseStroke(new BasicStroke(2.0f));

    	plot.setOutlinePaint(null);
    	plot.setRangeGridlinesVisible(true);
    	plot.setRangeGridlinePaint(Color.black);

    	NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
    	// Story counts are whole numbers, so fractional ticks are suppressed.
    	rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

    	CategoryAxis domainAxis = new CategoryAxis(null);
    	plot.setDomainAxis(domainAxis);
    	domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_90);
    	// Zero outer margins let the bars fill the full width of the chart.
    	domainAxis.setLowerMargin(0.0);
    	domainAxis.setUpperMargin(0.0);
    	domainAxis.setCategoryMargin(0.15);

    	// OPTIONAL CUSTOMISATION COMPLETED.
    	return chart;
    }
    
    /**
     * Creates a link that points to the concrete junit result test method page.
     * @param testCase
     * @return an empty string if the class name has no package part. Else a valid link.
     */
    public String getTestLink(AcceptanceTestCase testCase){
    	
    	//Add the recorder postfix if the result bases on the recorder
		String breakLink = "";
		// For a recorder result whose root project has a "modules" directory, a "?" is inserted
		// before the package part of the link.
		if (recorderResult && new File(owner.getProject().getRootProject().getRootDir(), "modules").exists()) {
			breakLink = "?";
		}
		
    	String methodname = "";
    	// Cases that did not run have no method page, so the link stops at the class.
    	if(!TestStatus.NOT_RUN.equals(testCase.getStatus()))
    		methodname = testCase.getMethodname() + "/";
    	
    	String classname = testCase.getClassname();
    	
    	// For example, class "a.b.C" with method "m" gives "<build url>testReport/a.b/C/m//". A
    	// class with no dot yields an empty string.
    	int lastpoint = classname.lastIndexOf(".");
    	if(lastpoint >= 0){
	    	return owner.getUrl() + "testReport/" + breakLink + classname.substring(0, lastpoint) + "/" + classname.substring(lastpoint+1) + "/" + methodname + "/";
    	}else{
    		return "";
    	}
    }
    
    /**
     * Starts false and is only ever switched on.
     */
    private boolean recorderResult = false;
    
    /**
     * Sets if the underlying result has been generated by the recorder
     */
    public void setIsRecorderResult(){
    	this.recorderResult  = true;
    }
    
    public String convertToHtml(String text){
    	// "\r\n" is tried first so a CRLF pair becomes one break rather than two, e.g. "a\r\nb"
    	// becomes "a<br />b".
    	return text.replaceAll("\\r\\n|\\r|\\n", "<br />");
    }
}
