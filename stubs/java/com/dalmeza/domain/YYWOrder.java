/* Stand-in for the game platform SDK (com.dalmeza, not served): an order; cost is in fen. */
package com.dalmeza.domain;

public class YYWOrder {
    public final String orderID;
    public final String itemName;
    public final long cost;
    public final String desc;

    public YYWOrder(String orderID, String itemName, long cost, String desc) {
        this.orderID = orderID;
        this.itemName = itemName;
        this.cost = cost;
        this.desc = desc;
    }
}
