// Stand-in for the app's server (not the real server): attendance: check-ins, the rules, and the statistics worked out from them.
package oaserver;

/**
 * The paths of attendance: check-ins, the rules, and the statistics worked out from them.
 */
public class AttendanceModule implements Module {

    @Override
    public void register(StandInServer server) {
    }
}
