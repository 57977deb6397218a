// Stand-in for the app's server (not the real server): staff records and recruitment (job ads, interviewees, statistics).
package oaserver;

/**
 * The paths of staff records and recruitment (job ads, interviewees, statistics).
 */
public class HrModule implements Module {

    @Override
    public void register(StandInServer server) {
    }
}
