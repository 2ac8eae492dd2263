/*
 * Stores four long ids for one layout and moves them between fields and JSON under fixed keys,
 * with static helpers that map whole lists element by element. fromJson sets a field only when its
 * key is present, while toJson always writes all four, so a round trip fills in keys that were
 * absent. setDefaultValues and both Parcel methods defer wholly to ModelBase.
 */
package com.cytevo.manager.api.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.api.model.LayoutModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps a Layout (one printed face of a card) between fields and JSON. LayoutModel is the concrete type the
 * array helpers create.
 */
public abstract class LayoutModelGenerated extends ModelBase {

    /**
     * Key names shared by fromJson and toJson, so a change here alters both reading and writing.
     */
    protected static final String JSON_ID = "id";
    protected static final String JSON_F_K__GAME_CARD__ID = "fK_GameCard_Id";
    protected static final String JSON_F_K__PHYSICAL_CARD__ID = "fK_PhysicalCard_Id";
    protected static final String JSON_F_K__LAYOUT_INFO__ID = "fK_LayoutInfo_Id";

    /**
     * Java longs start at 0, which is what any id keeps when its key never arrives.
     */
    protected long id;
    protected long fK_GameCard_Id;
    protected long fK_PhysicalCard_Id;
    protected long fK_LayoutInfo_Id;

    public LayoutModelGenerated() {
    }

    public LayoutModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public LayoutModelGenerated(Parcel parcel) {
        super(parcel);
    }

    @Override
    protected void setDefaultValues() {
        // Adds no defaults of its own, so new instances hold 0 ids.
        super.setDefaultValues();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getFK_GameCard_Id() {
        return fK_GameCard_Id;
    }

    public void setFK_GameCard_Id(long fK_GameCard_Id) {
        this.fK_GameCard_Id = fK_GameCard_Id;
    }

    public long getFK_PhysicalCard_Id() {
        return fK_PhysicalCard_Id;
    }

    public void setFK_PhysicalCard_Id(long fK_PhysicalCard_Id) {
        this.fK_PhysicalCard_Id = fK_PhysicalCard_Id;
    }

    public long getFK_LayoutInfo_Id() {
        return fK_LayoutInfo_Id;
    }

    public void setFK_LayoutInfo_Id(long fK_LayoutInfo_Id) {
        this.fK_LayoutInfo_Id = fK_LayoutInfo_Id;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        // Each key is tested before parsing, so for input {"id": 5} only id becomes 5 and the
        // three other ids keep their earlier values.
        if(JsonHelper.hasKey(json, JSON_ID)) setId(JsonHelper.parseLong(json, JSON_ID));
        if(JsonHelper.hasKey(json, JSON_F_K__GAME_CARD__ID)) setFK_GameCard_Id(JsonHelper.parseLong(json, JSON_F_K__GAME_CARD__ID));
        if(JsonHelper.hasKey(json, JSON_F_K__PHYSICAL_CARD__ID)) setFK_PhysicalCard_Id(JsonHelper.parseLong(json, JSON_F_K__PHYSICAL_CARD__ID));
        if(JsonHelper.hasKey(json, JSON_F_K__LAYOUT_INFO__ID)) setFK_LayoutInfo_Id(JsonHelper.parseLong(json, JSON_F_K__LAYOUT_INFO__ID));
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Every field goes through JsonHelper.format before being put, whatever its value.
        json.put(JSON_ID, JsonHelper.format(id));
        json.put(JSON_F_K__GAME_CARD__ID, JsonHelper.format(fK_GameCard_Id));
        json.put(JSON_F_K__PHYSICAL_CARD__ID, JsonHelper.format(fK_PhysicalCard_Id));
        json.put(JSON_F_K__LAYOUT_INFO__ID, JsonHelper.format(fK_LayoutInfo_Id));

        return json;
    }

    public static JSONArray toJsonArray(List<LayoutModel> list) throws JSONException {
        JSONArray array = new JSONArray();

        // Keeps list order; an empty list gives an empty array.
        for(int i = 0; i < list.size(); i++) array.put(list.get(i).toJson());

        return array;
    }

    public static List<LayoutModel> fromJsonArray(JSONArray array) throws JSONException {
        List<LayoutModel> list = new ArrayList<>();

        // Every element must be a JSON object, or getJSONObject throws JSONException; each becomes
        // a concrete LayoutModel through its JSON constructor.
        for(int i = 0; i < array.length(); i++) list.add(new LayoutModel(array.getJSONObject(i)));

        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
    }

}
