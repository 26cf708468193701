/* Stand-in for the game platform SDK (com.dalmeza, not served): an order; cost is in fen. Billing here
 * reads only the id and the cost. */
package com.dalmeza.domain;

public class YYWOrder {
    public final String orderID;
    public final long cost;

    public YYWOrder(String orderID, String itemName, long cost, String desc) {
        this.orderID = orderID;
        this.cost = cost;
    }
}
