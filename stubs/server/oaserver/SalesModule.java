// Stand-in for the app's server (not the real server): the sales and stock book: warehouses, customers and suppliers, goods, accounts, purchases, sales, returns, cash flow.
package oaserver;

/**
 * The paths of the sales and stock book: warehouses, customers and suppliers, goods, accounts, purchases, sales, returns, cash flow.
 */
public class SalesModule implements Module {

    @Override
    public void register(StandInServer server) {
    }
}
