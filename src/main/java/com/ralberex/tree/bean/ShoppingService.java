/*
 * Holds one service choice as a text id and a title, both read by parseJSON with optString and
 * returned on the same instance.
 */
package com.ralberex.tree.bean;

import com.ralberex.tree.exceptiom.NetRequestException;

import org.json.JSONObject;

/**
 * A service choice of the detail screen.
 */
public class ShoppingService extends BaseBean {
    private String id;
    private String title;

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public Object parseJSON(JSONObject jsonObj) throws NetRequestException {
        id = jsonObj.optString("id");
        title = jsonObj.optString("title");
        return this;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
