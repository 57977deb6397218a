/*
 * Flat data holder with status, code, msg and a single String res.
 */
package com.dalvevel.oa.model;

public class FanbenData {
    public int status;
    public String code;
    public String msg;
    public String res;
}
