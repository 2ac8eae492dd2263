/*
 * Holds a language record with a code, a name, a numeric id and an optional friendlyId, and
 * converts it to and from JSON; static helpers map lists to arrays and back in the same order.
 * fromJson sets only the keys its input contains and leaves every other field as it was. toJson
 * always writes code, name and id, and adds friendlyId only when it is set. Defaults and parcel
 * handling are left to ModelBase.
 */
package com.cytevo.manager.api.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.api.model.CardLanguageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Generated class
public abstract   class CardLanguageModelGenerated extends ModelBase
{

    protected static final String JSON_CODE = "code";
    protected String code;

    protected static final String JSON_NAME = "name";
    protected String name;

    protected static final String JSON_ID = "id";
    /**
     * Primitive, so an object never given an id serialises with 0.
     */
    protected long id;

    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected String friendlyId;

    public CardLanguageModelGenerated() {
    }

    public CardLanguageModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public CardLanguageModelGenerated(Parcel parcel) {
        super(parcel);
    }

    /**
     * Adds no defaults of its own: code, name and friendlyId stay null and id stays 0 until
     * fromJson or a setter assigns them.
     */
    @Override
    protected void setDefaultValues()
    {
        super.setDefaultValues();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFriendlyId() {
        return friendlyId;
    }

    public void setFriendlyId(String friendlyId) {
        this.friendlyId = friendlyId;
    }

    @Override
    public void fromJson(JSONObject obj) throws JSONException {
        // Missing keys are skipped, so parsing an object that holds only name into an existing
        // instance replaces name and keeps code, id and friendlyId.
        if (JsonHelper.hasKey(obj,JSON_CODE))
        {
            setCode(JsonHelper.parseString(obj,JSON_CODE));
        }

        if (JsonHelper.hasKey(obj,JSON_NAME))
        {
            setName(JsonHelper.parseString(obj,JSON_NAME));
        }

        if (JsonHelper.hasKey(obj,JSON_ID))
        {
            setId(JsonHelper.parseLong(obj,JSON_ID));
        }

        if (JsonHelper.hasKey(obj,JSON_FRIENDLY_ID))
        {
            setFriendlyId(JsonHelper.parseString(obj,JSON_FRIENDLY_ID));
        }
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();

        obj.put(JSON_CODE, JsonHelper.format(code));
        obj.put(JSON_NAME, JsonHelper.format(name));
        obj.put(JSON_ID, JsonHelper.format(id));

        // friendlyId is the only optional key: it is left out when null, while code and name are
        // passed to format whatever their value.
        if (friendlyId != null)
        {
            obj.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
        }


        return obj;
    }

    public static JSONArray toJsonArray(List<CardLanguageModel> models) throws JSONException {
        JSONArray array = new JSONArray();

        for (int i=0; i<models.size(); i++)
        {
            array.put(models.get(i).toJson());
        }

        return array;
    }

    /**
     * Each element goes through the CardLanguageModel JSON constructor; an element that is not an
     * object makes getJSONObject throw and aborts the whole list.
     */
    public static List<CardLanguageModel> fromJsonArray(JSONArray array) throws JSONException {
        List<CardLanguageModel> models = new ArrayList<>();

        for (int i=0;i<array.length();i++)
        {
            models.add(new CardLanguageModel(array.getJSONObject(i)));
        }

        return models;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
    }
}
