/*
 * Holds one of the user's buy or sell applications as read from JSON: parseJSON copies seven keys
 * into fields and returns this, and the getters only read them. Only status is numeric; created_at
 * stays the server's text as given and is never parsed as a date.
 */
package com.ralberex.tree.bean;

import com.ralberex.tree.exceptiom.NetRequestException;

import org.json.JSONObject;

/**
 * One of the user's company buy or sell applications.
 */
public class MyCompanyBusiness extends BaseBean {
    private String created_at;
    private String img;
    private String company;
    private String category;
    private int status;
    private String username;
    private String telephone;

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public Object parseJSON(JSONObject jsonObj) throws NetRequestException {
        created_at = jsonObj.optString("created_at");
        img = jsonObj.optString("img");
        company = jsonObj.optString("company");
        category = jsonObj.optString("category");
        // status falls back to 0 when the key is missing or not a number, so 0 cannot be told
        // apart from an absent value.
        status = jsonObj.optInt("status");
        username = jsonObj.optString("username");
        telephone = jsonObj.optString("telephone");
        return this;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getImg() {
        return img;
    }

    public String getCompany() {
        return company;
    }

    public String getCategory() {
        return category;
    }

    public int getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public String getTelephone() {
        return telephone;
    }
}
