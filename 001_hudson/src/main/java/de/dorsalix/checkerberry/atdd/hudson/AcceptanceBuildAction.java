package de.dorsalix.checkerberry.atdd.hudson;

import hudson.model.AbstractBuild;
import hudson.model.Action;
import hudson.model.Api;

import org.kohsuke.stapler.export.Exported;
import org.kohsuke.stapler.export.ExportedBean;

/**
 * Attaches the acceptance result to its build. It is saved with the build, so the result survives
 * a restart, and its page shows the result.
 */
@ExportedBean
public class AcceptanceBuildAction implements Action {

	private final AbstractBuild<?, ?> build;
	private final AcceptanceResult result;

	public AcceptanceBuildAction(AbstractBuild<?, ?> build, AcceptanceResult result) {
		this.build = build;
		this.result = result;
	}

	public AbstractBuild<?, ?> getBuild() {
		return build;
	}

	@Exported(visibility = 2)
	public AcceptanceResult getResult() {
		return result;
	}

	/**
	 * The result through Hudson's remote API, below this action's page.
	 */
	public Api getApi() {
		return new Api(result);
	}

	public String getIconFileName() {
		return "clipboard.png";
	}

	public String getDisplayName() {
		return Messages.AcceptanceBuildAction_displayName();
	}

	public String getUrlName() {
		return "acceptance";
	}
}
