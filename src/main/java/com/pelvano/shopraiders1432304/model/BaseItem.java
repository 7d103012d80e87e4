/*
 * Serializable base for parsed model objects: it holds a numeric id that starts at 0 and an
 * initFromJson hook that does nothing here, so subclasses that call super still do all their own
 * field reading.
 */
package com.pelvano.shopraiders1432304.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseItem implements Serializable {

	private static final long serialVersionUID = -5926242084624679271L;

	public long id = 0;

	public void initFromJson(JSONObject json) throws JSONException {
	}
}
