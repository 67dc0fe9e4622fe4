/*
 * Carries a server list payload: the server entries, platform, domain, category name, page size,
 * custom names and grouped pages. Each field is set and read through plain accessors that store
 * and return the given reference with no checks. The server list is read through obtainList, while
 * setList writes it.
 */
package com.galvafen.sdk.model.bean;

import java.util.ArrayList;

public class ServersModel {
    private ArrayList<ServerModel> list;
    private String platform;
    private String domain;
    private String categoryname;
    private int pagesize;
    private ArrayList<String> customnames;
    private ArrayList<ServerPage> groups;

    /**
     * Both clear methods set customnames to null, so callers of getCustomnames must handle null
     * afterwards.
     */
    public void clearCustomName(){
        setCustomnames(null);
    }

    public void clearCustomNames() {
        setCustomnames(null);
    }

    public String getCategoryname() {
        return categoryname;
    }

    public ArrayList<String> getCustomnames() {
        return customnames;
    }

    public String getDomain() {
        return domain;
    }

    public ArrayList<ServerPage> getGroups() {
        return groups;
    }

    /**
     * 获取区服数List
     * @return
     */
    public ArrayList<ServerModel> obtainList() {
        // Returns the stored list itself, so changes made to it show up in this model.
        return list;
    }

    public int getPagesize() {
        return pagesize;
    }

    public String getPlatform() {
        return platform;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public void setCustomnames(ArrayList<String> customnames) {
        this.customnames = customnames;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setGroups(ArrayList<ServerPage> groups) {
        this.groups = groups;
    }

    public void setList(ArrayList<ServerModel> list) {
        this.list = list;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
