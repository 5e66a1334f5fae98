/*
 * Holds one deal record with name, time, category and title, all read as text by parseJSON, which
 * returns the same instance; getters only read them.
 */
package com.ralberex.tree.bean;

import com.ralberex.tree.exceptiom.NetRequestException;

import org.json.JSONObject;

/**
 * A deal record of a service or package.
 */
public class ShoppingRecord extends BaseBean {
    private String name;
    private String updated_at;
    private String category;
    private String title;

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public Object parseJSON(JSONObject jsonObj) throws NetRequestException {
        name = jsonObj.optString("name");
        // updated_at is kept as the server's text and is never parsed as a date here.
        updated_at = jsonObj.optString("updated_at");
        category = jsonObj.optString("category");
        title = jsonObj.optString("title");
        return this;
    }

    public String getName() {
        return name;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }
}
