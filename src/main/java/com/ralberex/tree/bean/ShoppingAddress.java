/*
 * Holds one area choice with id, name, level and status, all read by parseJSON as strings and
 * returned on the same instance; the getters only read them.
 */
package com.ralberex.tree.bean;

import com.ralberex.tree.exceptiom.NetRequestException;

import org.json.JSONObject;

/**
 * An area choice of the detail screen; all values are kept as text.
 */
public class ShoppingAddress extends BaseBean {
    private String id;
    private String name;
    private String level;
    private String status;

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public Object parseJSON(JSONObject jsonObj) throws NetRequestException {
        // optString turns a numeric JSON id such as 12 into the text "12", so comparing it with an
        // int id needs a conversion.
        id = jsonObj.optString("id");
        name = jsonObj.optString("name");
        level = jsonObj.optString("level");
        status = jsonObj.optString("status");
        return this;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getStatus() {
        return status;
    }
}
