/*
 * Flat data holder with filePath, business_img and an int list_num, alongside status, code and
 * msg.
 */
package com.dalvevel.oa.model;

public class MyLoginCompanyData {
    public int status;
    public String filePath;
    public String business_img;
    public String code;
    public String msg;
    public int list_num;
}
