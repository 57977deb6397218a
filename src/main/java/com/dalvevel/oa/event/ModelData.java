/*
 * Plain public-field holder for a message, a code string and an integer status.
 */
package com.dalvevel.oa.event;

public class ModelData {
    public String msg;
    public String code;
    public int status;
}
