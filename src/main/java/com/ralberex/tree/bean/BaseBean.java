/*
 * Abstract base for serializable beans that each convert themselves to and from an org.json
 * JSONObject.
 */
package com.ralberex.tree.bean;

import com.ralberex.tree.exceptiom.NetRequestException;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Bean基类
 */

public abstract class BaseBean<T>  implements Serializable {

    public abstract JSONObject toJSON();

    public abstract Object parseJSON(JSONObject jsonObject) throws NetRequestException;
}
