/*
 * Stand-in launcher, not part of the plug-in: starts the real Hudson 1.395 war on this machine's
 * Java. Hudson's bundled XStream refuses JVM vendors it does not know, so the vendor property is
 * set to one it accepts before the war's own Main runs. Run it in source-file mode with the war on
 * the class path: java -cp hudson-war.war stubs/HudsonLauncher.java [Hudson's options]
 */
public class HudsonLauncher {

    public static void main(String[] args) throws Exception {
        System.setProperty("java.vm.vendor", "Sun Microsystems Inc.");
        Class.forName("Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }
}
