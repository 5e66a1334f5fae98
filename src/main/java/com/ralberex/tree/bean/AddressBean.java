/*
 * Holds one address level entry read from a JSON object: parseJSON fills id, name and level and
 * returns the same instance, so a caller can parse and use it in one expression, and the getters
 * only read those fields back.
 */
package com.ralberex.tree.bean;

import com.ralberex.tree.exceptiom.NetRequestException;

import org.json.JSONObject;

/**
 * An address level entry (province, city or area) parsed from JSON.
 */
public class AddressBean extends BaseBean {
    private int id;
    private String name;
    private int level;

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public Object parseJSON(JSONObject jsonObj) throws NetRequestException {
        id = jsonObj.optInt("id");
        name = jsonObj.optString("name");
        level = jsonObj.optInt("level");
        return this;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }
}
