/*
 * Groups a list of ServerModel entries under a page number and a name. The list is stored and
 * returned by reference, so a caller's changes to it show through the getter, and it is null until
 * set.
 */
package com.galvafen.sdk.model.bean;

import java.util.ArrayList;

/**
 * 区服分页
 */
public class ServerPage {
    private ArrayList<ServerModel> list;
    private int page;
    private String name;

    public ArrayList<ServerModel> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public int getPage() {
        return page;
    }

    public void setList(ArrayList<ServerModel> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
