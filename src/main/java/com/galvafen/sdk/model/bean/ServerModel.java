/*
 * One server entry: a numeric id, a type code and a display name, all set through setters and read
 * back unchanged; no rule on type is enforced here.
 */
package com.galvafen.sdk.model.bean;

/**
 * 区服：type 0 为不可见
 */
public class ServerModel {
    private int serverid;
    private int type;
    private String name;

    public String getName() {
        return name;
    }

    public int getServerid() {
        return serverid;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
