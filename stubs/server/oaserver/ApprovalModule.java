// Stand-in for the app's server (not the real server): the approvals (leave, field work, reimbursement, payment, purchase) and whose turn it is.
package oaserver;

/**
 * The paths of the approvals (leave, field work, reimbursement, payment, purchase) and whose turn it is.
 */
public class ApprovalModule implements Module {

    @Override
    public void register(StandInServer server) {
    }
}
