/*
 * Holds one goods line of count, price, total and two ids, set together through the constructor
 * and changed one at a time through the setters.
 */
package com.dalvevel.oa.model;

public class WorkSaleGoodsBean {

    private String good_num;
    private String good_price;
    private String good_total;
    private String house_id;
    private String begin_id;

    /**
     * The only constructor takes all five values, so there is no empty instance; good_total is
     * stored as given and never checked against good_num times good_price.
     */
    public WorkSaleGoodsBean(String good_num, String good_price, String good_total, String house_id, String begin_id) {
        this.good_num = good_num;
        this.good_price = good_price;
        this.good_total = good_total;
        this.house_id = house_id;
        this.begin_id = begin_id;
    }

    public String getGood_num() {
        return good_num;
    }

    public void setGood_num(String good_num) {
        this.good_num = good_num;
    }

    public String getGood_price() {
        return good_price;
    }

    public void setGood_price(String good_price) {
        this.good_price = good_price;
    }

    public String getGood_total() {
        return good_total;
    }

    public void setGood_total(String good_total) {
        this.good_total = good_total;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getBegin_id() {
        return begin_id;
    }

    public void setBegin_id(String begin_id) {
        this.begin_id = begin_id;
    }
}
