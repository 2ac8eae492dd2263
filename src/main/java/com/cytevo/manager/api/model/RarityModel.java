/*
 * Represents one rarity entry as an id and a name, and converts it to and from org.json objects
 * and arrays. fromJson and toJson use the same two key constants, and the array helpers run them
 * element by element. Parceling is left to ModelBase.
 */
package com.cytevo.manager.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A rarity of the card database; name is lowercase ("common", "rare", ...).
 */
public class RarityModel extends ModelBase {

    /**
     * Shared by fromJson and toJson, so renaming a key changes both directions.
     */
    protected static final String JSON_ID = "id";
    protected static final String JSON_NAME = "name";

    /**
     * id is primitive, starts at 0 and is put unconditionally by toJson; name may be null.
     */
    protected long id;
    protected String name;

    public RarityModel() {
    }

    public RarityModel(JSONObject json) throws JSONException {
        super(json);
    }

    public RarityModel(Parcel parcel) {
        super(parcel);
    }

    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        // Fields change only for keys that JsonHelper.hasKey reports, so an object holding only an
        // id key sets id and leaves name as it was.
        if(JsonHelper.hasKey(json, JSON_ID)) setId(JsonHelper.parseLong(json, JSON_ID));
        if(JsonHelper.hasKey(json, JSON_NAME)) setName(JsonHelper.parseString(json, JSON_NAME));
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(JSON_ID, JsonHelper.format(id));
        // A null name is omitted, so a rarity with an id and no name serializes with the id key
        // alone.
        if(name != null) json.put(JSON_NAME, JsonHelper.format(name));

        return json;
    }

    public static JSONArray toJsonArray(List<RarityModel> list) throws JSONException {
        JSONArray array = new JSONArray();

        for(int i = 0; i < list.size(); i++) array.put(list.get(i).toJson());

        return array;
    }

    public static List<RarityModel> fromJsonArray(JSONArray array) throws JSONException {
        List<RarityModel> list = new ArrayList<>();

        // Order is kept; an element that is not a JSON object makes getJSONObject throw
        // JSONException.
        for(int i = 0; i < array.length(); i++) list.add(new RarityModel(array.getJSONObject(i)));

        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes neither id nor name itself; the parcel content is ModelBase's alone.
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
    }

    public static final Parcelable.Creator<RarityModel> CREATOR = new Parcelable.Creator<RarityModel>() {

        @Override
        public RarityModel createFromParcel(Parcel source) {
            return new RarityModel(source);
        }

        @Override
        public RarityModel[] newArray(int size) {
            return new RarityModel[size];
        }
    };

}
