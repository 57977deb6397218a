// Stand-in for the app's server (not the real server): customers (CRM), their contacts, follow-ups and projects, and the day/week/month tasks.
package oaserver;

/**
 * The paths of customers (CRM), their contacts, follow-ups and projects, and the day/week/month tasks.
 */
public class CrmModule implements Module {

    @Override
    public void register(StandInServer server) {
    }
}
