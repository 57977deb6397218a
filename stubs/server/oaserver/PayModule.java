// Stand-in for the app's server (not the real server): salary records and contracts.
package oaserver;

/**
 * The paths of salary records and contracts.
 */
public class PayModule implements Module {

    @Override
    public void register(StandInServer server) {
    }
}
