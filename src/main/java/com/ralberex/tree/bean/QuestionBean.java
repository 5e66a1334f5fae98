/*
 * Holds a question's title and answer url, both read as text by parseJSON, which returns the same
 * instance; a missing key yields an empty string.
 */
package com.ralberex.tree.bean;

import com.ralberex.tree.exceptiom.NetRequestException;

import org.json.JSONObject;

/**
 * A question with the url of its answer page.
 */
public class QuestionBean extends BaseBean {
    private String title;
    private String url;

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public Object parseJSON(JSONObject jsonObj) throws NetRequestException {
        title = jsonObj.optString("title");
        url = jsonObj.optString("url");
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
