// Stand-in for the app's server (not the real server): the projects list, targets and the SUP report.
package oaserver;

/**
 * The paths of the projects list, targets and the SUP report.
 */
public class ProjectModule implements Module {

    @Override
    public void register(StandInServer server) {
    }
}
