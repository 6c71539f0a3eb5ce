/*
 * Supplies localized display names for the plugin's actions, its recorder and reporter, and the
 * four test statuses, each looked up by a fixed key in one resource bundle. Every key has a pair
 * of accessors: one returns the formatted text at once, while the underscore-prefixed one returns
 * a Localizable that carries the key and resolves the text later.
 */
package de.dorsalix.checkerberry.atdd.hudson;

import org.jvnet.localizer.Localizable;
import org.jvnet.localizer.ResourceBundleHolder;

public class Messages {
    /**
     * Created once per class load and shared by all accessors; every key used below must exist in
     * the bundle found for this class, or the lookup fails.
     */
    private static final ResourceBundleHolder holder = ResourceBundleHolder
            .get(Messages.class);

    public static String AcceptanceProjectAction_displayName() {
        return holder.format("AcceptanceProjectAction.displayName");
    }

    /**
     * Hands back the holder and key rather than text, so the caller decides when, and in which
     * locale, the name is produced.
     */
    public static Localizable _AcceptanceProjectAction_displayName() {
        return new Localizable(holder,
                "AcceptanceProjectAction.displayName");
    }

    public static String NotYetImplemented_displayName() {
        return holder.format("NotYetImplemented.displayName");
    }

    public static Localizable _NotYetImplemented_displayName() {
        return new Localizable(holder, "NotYetImplemented.displayName");
    }

    public static String Failed_displayName() {
        return holder.format("Failed.displayName");
    }

    public static Localizable _Failed_displayName() {
        return new Localizable(holder, "Failed.displayName");
    }

    public static String NotRun_displayName() {
        return holder.format("NotRun.displayName");
    }

    public static Localizable _NotRun_displayName() {
        return new Localizable(holder, "NotRun.displayName");
    }

    public static String AcceptanceRecorder_displayName() {
        return holder.format("AcceptanceRecorder.displayName");
    }

    public static Localizable _AcceptanceRecorder_displayName() {
        return new Localizable(holder,
                "AcceptanceRecorder.displayName");
    }

    public static String Successful_displayName() {
        return holder.format("Successful.displayName");
    }

    public static Localizable _Successful_displayName() {
        return new Localizable(holder, "Successful.displayName");
    }

    public static String AcceptanceBuildAction_displayName() {
        return holder.format("AcceptanceBuildAction.displayName");
    }

    public static Localizable _AcceptanceBuildAction_displayName() {
        return new Localizable(holder,
                "AcceptanceBuildAction.displayName");
    }

    /**
     * The key strings are repeated by hand in each pair, so renaming a bundle entry means updating
     * both methods.
     */
    public static String AcceptanceReporter_displayName() {
        return holder.format("AcceptanceReporter.displayName");
    }

    public static Localizable _AcceptanceReporter_displayName() {
        return new Localizable(holder,
                "AcceptanceReporter.displayName");
    }
}
