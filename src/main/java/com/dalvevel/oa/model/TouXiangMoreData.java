/*
 * Holds a response's status fields and two lists, imgs and filePath, whose entries each carry only
 * a url string.
 */
package com.dalvevel.oa.model;

import java.util.List;

public class TouXiangMoreData {

    public int status;
    public String code;
    public String msg;
    public List<Imgs> imgs;
    public List<FilePath> filePath;

    public class Imgs {

        public String url;
    }

    public class FilePath {

        public String url;
    }
}
