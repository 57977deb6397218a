package com.dalvevel.oa.model;

import java.io.Serializable;

/**
 * A good on a purchase or sales form, with the quantity typed for it.
 */
public class ShopBean implements Serializable {
    public String good_id;
    public String good_name;
    public String good_num;

    public ShopBean(String good_id, String good_name) {
        this.good_id = good_id;
        this.good_name = good_name;
    }

    public ShopBean(String good_id, String good_name, String good_num) {
        this.good_id = good_id;
        this.good_name = good_name;
        this.good_num = good_num;
    }

    public String getGood_name() {
        return good_name;
    }

    public String getGood_num() {
        return good_num;
    }
}
