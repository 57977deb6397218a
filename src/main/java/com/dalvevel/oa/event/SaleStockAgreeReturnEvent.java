/*
 * Holds one Object given at construction and hands it back through the getObejct method.
 */
package com.dalvevel.oa.event;

public class SaleStockAgreeReturnEvent {
    private Object obejct;

    public SaleStockAgreeReturnEvent(Object obejct) {
        this.obejct = obejct;
    }

    public Object getObejct() {
        return obejct;
    }
}
