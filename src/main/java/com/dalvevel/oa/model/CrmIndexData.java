/*
 * Flat data holder with three new_ values, all kept as Strings, plus time_type.
 */
package com.dalvevel.oa.model;

public class CrmIndexData {
    public int status;
    public String code;
    public String new_customer;
    public String time_type;
    public String msg;
    public String new_customerLog;
    public String new_userContact;
}
