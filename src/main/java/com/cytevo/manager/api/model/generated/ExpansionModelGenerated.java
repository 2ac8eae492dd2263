/*
 * Maps an expansion record between JSON and fields through paired fromJson and toJson methods,
 * plus static helpers that apply them across arrays and lists of ExpansionModel. fromJson sets a
 * field only when its key is present. toJson always writes the two long ids, name and code, and
 * writes block, blockCode, releaseDate and friendlyId only when they are not null.
 * setDefaultValues adds nothing beyond the base class.
 */
package com.cytevo.manager.api.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.api.model.ExpansionModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ExpansionModelGenerated extends ModelBase
{
    protected static final String JSON_F_K__EXTERNAL_EXPANSION__ID = "fK_ExternalExpansion_ID";
    protected static final String JSON_NAME = "name";
    protected static final String JSON_CODE = "code";
    protected static final String JSON_BLOCK = "block";
    protected static final String JSON_BLOCK_CODE = "blockCode";
    protected static final String JSON_RELEASE_DATE = "releaseDate";
    protected static final String JSON_ID = "id";
    protected static final String JSON_FRIENDLY_ID = "friendlyId";

    /**
     * The two long ids hold 0 until set, and toJson emits them even then. The String and Date
     * fields stay null until a matching key is parsed or a setter is called.
     */
    protected long fK_ExternalExpansion_ID;
    protected String name;
    protected String code;
    protected String block;
    protected String blockCode;
    protected Date releaseDate;
    protected long id;
    protected String friendlyId;

    public ExpansionModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }
    public ExpansionModelGenerated() {
    }
    public ExpansionModelGenerated(Parcel in) {
        super(in);
    }
    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
    }
    public long getFK_ExternalExpansion_ID() {
        return fK_ExternalExpansion_ID;
    }
    public void setFK_ExternalExpansion_ID(long fK_ExternalExpansion_ID) {
        this.fK_ExternalExpansion_ID = fK_ExternalExpansion_ID;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getBlock() {
        return block;
    }
    public void setBlock(String block) {
        this.block = block;
    }
    public String getBlockCode() {
        return blockCode;
    }
    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }
    public Date getReleaseDate() {
        return releaseDate;
    }
    public void setReleaseDate(Date releaseDate) {
        this.releaseDate = releaseDate;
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
    /**
     * Keys that are absent leave their fields untouched. Parsing {"code": "X"} changes only code
     * and keeps the earlier name, ids and date.
     */
    @Override
    public void fromJson(JSONObject json) throws JSONException
    {
        // -------- PROPERTY LOADING -------- //
    	  if (JsonHelper.hasKey(json, JSON_F_K__EXTERNAL_EXPANSION__ID))
          {
              this.setFK_ExternalExpansion_ID(JsonHelper.parseLong(json, JSON_F_K__EXTERNAL_EXPANSION__ID));
          }
          if (JsonHelper.hasKey(json, JSON_NAME))
          {
              this.setName(JsonHelper.parseString(json, JSON_NAME));
          }
          if (JsonHelper.hasKey(json, JSON_CODE))
          {
              this.setCode(JsonHelper.parseString(json, JSON_CODE));
          }
          if (JsonHelper.hasKey(json, JSON_BLOCK))
          {
              this.setBlock(JsonHelper.parseString(json, JSON_BLOCK));
          }
          if (JsonHelper.hasKey(json, JSON_BLOCK_CODE))
          {
              this.setBlockCode(JsonHelper.parseString(json, JSON_BLOCK_CODE));
          }
          if (JsonHelper.hasKey(json, JSON_RELEASE_DATE))
          {
              // JsonHelper.parseDate reads the date here and JsonHelper.format writes it in
              // toJson. A date keeps its value on a round trip only if those two agree on the text
              // form.
              this.setReleaseDate(JsonHelper.parseDate(json, JSON_RELEASE_DATE));
          }
          if (JsonHelper.hasKey(json, JSON_ID))
          {
              this.setId(JsonHelper.parseLong(json, JSON_ID));
          }
          if (JsonHelper.hasKey(json, JSON_FRIENDLY_ID))
          {
              this.setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID));
          }
    }
    /**
     * Example: an expansion whose block is null and whose id was never set gives no block key, but
     * its id key is still written with 0 passed to format.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // -------- PROPERTY SAVING -------- //
        json.put(JSON_F_K__EXTERNAL_EXPANSION__ID, JsonHelper.format(fK_ExternalExpansion_ID));
        json.put(JSON_NAME, JsonHelper.format(name));
        json.put(JSON_CODE, JsonHelper.format(code));
        if (block != null)
        {
            json.put(JSON_BLOCK, JsonHelper.format(block));
        }
        if (blockCode != null)
        {
            json.put(JSON_BLOCK_CODE, JsonHelper.format(blockCode));
        }
        if (releaseDate != null)
        {
            json.put(JSON_RELEASE_DATE, JsonHelper.format(releaseDate));
        }
        json.put(JSON_ID, JsonHelper.format(id));
        if (friendlyId != null)
        {
            json.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
        }
        return json;
    }
    /**
     * Element i of the list becomes array index i. The list must not be null, and a null element
     * throws NullPointerException.
     */
    public static JSONArray toJsonArray(List<com.cytevo.manager.api.model.ExpansionModel> list) throws JSONException
    {
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i < list.size(); i++)
        {
            jsonArray.put(list.get(i).toJson());
        }
        return jsonArray;
    }
    /**
     * Each element must be a JSON object, or getJSONObject throws JSONException and no partial
     * list is returned. An empty array gives an empty list.
     */
    public static List<com.cytevo.manager.api.model.ExpansionModel> fromJsonArray(JSONArray jsonArray) throws JSONException
    {
        List<com.cytevo.manager.api.model.ExpansionModel> list = new ArrayList<>();
        com.cytevo.manager.api.model.ExpansionModel item = null;
        for(int i = 0; i < jsonArray.length(); i++)
        {
            item = new com.cytevo.manager.api.model.ExpansionModel(jsonArray.getJSONObject(i));
            list.add(item);
        }
        return list;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
    }
    @Override
    public void readFromParcel(Parcel source)
    {
        super.readFromParcel(source);
    }
}
