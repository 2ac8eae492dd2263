/*
 * Holds a card printing record, made of a name, a numeric id and an optional friendlyId, and
 * converts it to and from JSON; static helpers do the same for lists in array order. fromJson
 * updates only the fields whose keys appear in its input. toJson always emits name and id and adds
 * friendlyId only when it is not null. Parcel handling and defaults come entirely from ModelBase.
 */
package com.cytevo.manager.api.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.api.model.CardPrintingModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Generated class
public abstract   class CardPrintingModelGenerated extends ModelBase
{

    protected static final String JSON_NAME = "name";
    protected String name;

    protected static final String JSON_ID = "id";
    /**
     * A primitive long, so it reads 0 until fromJson or setId assigns it, and toJson then writes
     * 0.
     */
    protected long id;

    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected String friendlyId;

    public CardPrintingModelGenerated() {
    }

    public CardPrintingModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public CardPrintingModelGenerated(Parcel parcel) {
        super(parcel);
    }

    @Override
    protected void setDefaultValues()
    {
        super.setDefaultValues();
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
        // An absent key leaves its field untouched, so reusing an instance for a smaller JSON
        // object keeps the older values.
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

        obj.put(JSON_NAME, JsonHelper.format(name));
        obj.put(JSON_ID, JsonHelper.format(id));

        // A null friendlyId is left out, whereas name is always written through format.
        if (friendlyId != null)
        {
            obj.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
        }


        return obj;
    }

    public static JSONArray toJsonArray(List<CardPrintingModel> models) throws JSONException {
        JSONArray array = new JSONArray();

        for (int i=0; i<models.size(); i++)
        {
            array.put(models.get(i).toJson());
        }

        return array;
    }

    /**
     * Builds one CardPrintingModel per element in order; an element that is not a JSON object
     * makes getJSONObject throw, and no partial list is returned.
     */
    public static List<CardPrintingModel> fromJsonArray(JSONArray array) throws JSONException {
        List<CardPrintingModel> models = new ArrayList<>();

        for (int i=0;i<array.length();i++)
        {
            models.add(new CardPrintingModel(array.getJSONObject(i)));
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
