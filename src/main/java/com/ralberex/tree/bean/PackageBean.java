/*
 * Holds a package entry's image and url, both read as text by parseJSON, which returns the same
 * instance; a missing key yields an empty string, not null.
 */
package com.ralberex.tree.bean;

import com.ralberex.tree.exceptiom.NetRequestException;

import org.json.JSONObject;

/**
 * A package in the home list; its url ends in "id=N".
 */
public class PackageBean extends BaseBean {
    private String img;
    private String url;

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public Object parseJSON(JSONObject jsonObj) throws NetRequestException {
        img = jsonObj.optString("img");
        url = jsonObj.optString("url");
        return this;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
