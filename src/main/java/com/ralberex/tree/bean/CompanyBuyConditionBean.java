/*
 * Holds one filter option as an id and a title: parseJSON fills both from a JSON object and
 * returns this, and the setters let code build or change an option without any JSON.
 */
package com.ralberex.tree.bean;

import com.ralberex.tree.exceptiom.NetRequestException;

import org.json.JSONObject;

/**
 * One option of a company filter group (years, capital, price range and so on).
 */
public class CompanyBuyConditionBean extends BaseBean {
    private int id;
    private String title;

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public Object parseJSON(JSONObject jsonObj) throws NetRequestException {
        // A missing id becomes 0 and a missing title becomes an empty string.
        id = jsonObj.optInt("id");
        title = jsonObj.optString("title");
        return this;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
