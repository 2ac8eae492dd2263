/*
 * Holds a game card's numeric id and its links to external card info, to an optional parent entry
 * and to an optional card type, and converts these to and from org.json objects. It reads and
 * writes its own id alongside friendlyId and version and has no deleted or updatedAt field.
 * fromJson updates only the keys that are present. toJson skips the two Long links and the String
 * fields while they are null. The list helpers, constructors and parcel overrides delegate in the
 * same way to ModelBase.
 */
package com.cytevo.manager.api.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.api.model.GameCardModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GameCardModelGenerated extends ModelBase {

    public GameCardModelGenerated() {

    }

    protected static final String JSON_ID = "id";
    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected static final String JSON_VERSION = "version";

    /**
     * This key ends in "ID" while the other key strings end in "Id". JSON keys are case-sensitive,
     * so fromJson and toJson both use this exact spelling, and it must stay matched to the data.
     */
    protected static final String JSON_F_K__EXTERNAL_CARD_INFO__ID = "fK_ExternalCardInfo_ID";
    protected static final String JSON_F_K__EXTERNAL_PARENT_CARD_INFO__ID = "fK_ExternalParentCardInfo_Id";
    protected static final String JSON_F_K__GAME_CARD_TYPE__ID = "fK_GameCardType_Id";

    // Reference to the external card info
    protected long fK_ExternalCardInfo_ID;

    // Reference to the parent external card info, if any
    protected Long fK_ExternalParentCardInfo_Id;

    // Type of the game card
    protected Long fK_GameCardType_Id;

    /**
     * Primitive, so a game card whose JSON had no id keeps 0, and toJson writes that 0 under "id".
     */
    protected long id;
    protected String friendlyId;
    protected String version;

    @Override
    protected void setDefaultValues() {
        // Adds no defaults of its own, so every field declared here starts at Java's initial
        // value: 0 for id and fK_ExternalCardInfo_ID, null for the rest.
        super.setDefaultValues();
    }

    public long getFK_ExternalCardInfo_ID() {
        return fK_ExternalCardInfo_ID;
    }

    public void setFK_ExternalCardInfo_ID(long fK_ExternalCardInfo_ID) {
        this.fK_ExternalCardInfo_ID = fK_ExternalCardInfo_ID;
    }

    public Long getFK_ExternalParentCardInfo_Id() {
        return fK_ExternalParentCardInfo_Id;
    }

    public void setFK_ExternalParentCardInfo_Id(Long fK_ExternalParentCardInfo_Id) {
        this.fK_ExternalParentCardInfo_Id = fK_ExternalParentCardInfo_Id;
    }

    public Long getFK_GameCardType_Id() {
        return fK_GameCardType_Id;
    }

    public void setFK_GameCardType_Id(Long fK_GameCardType_Id) {
        this.fK_GameCardType_Id = fK_GameCardType_Id;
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        if(JsonHelper.hasKey(json, JSON_F_K__EXTERNAL_CARD_INFO__ID)) setFK_ExternalCardInfo_ID(JsonHelper.parseLong(json, JSON_F_K__EXTERNAL_CARD_INFO__ID));
        // Both optional links use parseNullableLong to match their Long fields; an absent key
        // leaves the current value unchanged.
        if(JsonHelper.hasKey(json, JSON_F_K__EXTERNAL_PARENT_CARD_INFO__ID)) setFK_ExternalParentCardInfo_Id(JsonHelper.parseNullableLong(json, JSON_F_K__EXTERNAL_PARENT_CARD_INFO__ID));
        if(JsonHelper.hasKey(json, JSON_F_K__GAME_CARD_TYPE__ID)) setFK_GameCardType_Id(JsonHelper.parseNullableLong(json, JSON_F_K__GAME_CARD_TYPE__ID));
        if(JsonHelper.hasKey(json, JSON_ID)) setId(JsonHelper.parseLong(json, JSON_ID));
        if(JsonHelper.hasKey(json, JSON_FRIENDLY_ID)) setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID));
        if(JsonHelper.hasKey(json, JSON_VERSION)) setVersion(JsonHelper.parseString(json, JSON_VERSION));
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // fK_ExternalCardInfo_ID and id are primitives and are written unconditionally. The two
        // Long links are unboxed with longValue only after a null check, so a card without a
        // parent or type has no key for it in the output.
        json.put(JSON_F_K__EXTERNAL_CARD_INFO__ID, JsonHelper.format(fK_ExternalCardInfo_ID));
        if(fK_ExternalParentCardInfo_Id != null) json.put(JSON_F_K__EXTERNAL_PARENT_CARD_INFO__ID, JsonHelper.format(fK_ExternalParentCardInfo_Id.longValue()));
        if(fK_GameCardType_Id != null) json.put(JSON_F_K__GAME_CARD_TYPE__ID, JsonHelper.format(fK_GameCardType_Id.longValue()));
        json.put(JSON_ID, JsonHelper.format(id));
        if(friendlyId != null) json.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
        if(version != null) json.put(JSON_VERSION, JsonHelper.format(version));

        return json;
    }

    public static JSONArray toJsonArray(List<GameCardModel> list) throws JSONException {
        JSONArray array = new JSONArray();

        for(int i = 0; i < list.size(); i++) array.put(list.get(i).toJson());

        return array;
    }

    public static List<GameCardModel> fromJsonArray(JSONArray array) throws JSONException {
        List<GameCardModel> list = new ArrayList<>();

        // Each element becomes a GameCardModel through its JSONObject constructor; a non-object
        // element makes getJSONObject throw and ends the conversion.
        for(int i = 0; i < array.length(); i++) list.add(new GameCardModel(array.getJSONObject(i)));

        return list;
    }

    public GameCardModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public GameCardModelGenerated(Parcel parcel) {
        super(parcel);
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
