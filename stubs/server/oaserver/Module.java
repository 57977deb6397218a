// Stand-in for the app's server (not the real server): one area of its paths.
package oaserver;

/**
 * One area of the stand-in server's paths (accounts, teams, messages, approvals, ...). A module adds
 * its routes in register(); StandInServer.modules() lists every module, one line each.
 */
public interface Module {

    void register(StandInServer server);
}
