/*
 * Holds a flat response: status, code, message, a filePath and a deletePath.
 */
package com.dalvevel.oa.model;

public class TouXiangUpdateData {

    public int status;
    public String code;
    public String msg;
    public String filePath;
    public String deletePath;
}
