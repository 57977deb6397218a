/*
 * Holds a list of CustomerList records, each with contact details and two nested lists, contacts
 * and project. Every class exposes a public clone built on Object.clone. Every string field starts
 * as "", so new objects carry no null strings.
 */
package com.dalvevel.oa.model;

import java.util.ArrayList;
import java.util.List;

public class WorkFragMyListData implements Cloneable {

    public String code = "";
    public String msg = "";
    public int status;
    public List<CustomerList> customerList;

    /**
     * super.clone makes a shallow copy, so the clone and the original share one customerList;
     * changes to its elements show in both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * The nested classes are static, so they can be built without an enclosing WorkFragMyListData.
     */
    public static class CustomerList implements Cloneable {

        public String id = "";
        public String status = "";
        public String name = "";
        public String profession = "";
        public String levelCh = "";
        public String levelEn = "";
        public String groupId = "";
        public String zone = "";
        public String adddress = "";
        public String groupName = "";
        public String counterman = "";
        public String email = "";
        public String fax = "";
        public String remark = "";

        /**
         * contacts and project are not initialised and stay null until set. CustomerList.clone
         * shares these same list objects with the original, so a deep copy must replace them
         * separately.
         */
        public ArrayList<Contacts> contacts;
        public List<Project> project;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    public static class Contacts implements Cloneable {

        public String job = "";
        public String mobile = "";
        public String name = "";
        public String danwei = "";
        public String price = "";

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    public static class Project implements Cloneable {

        public String check_in = "";
        public String close_rate = "";
        public String createtime = "";
        public String customer_id = "";
        public String id = "";
        public String progress = "";
        public String project_name = "";
        public String project_sum = "";

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
