/*
 * Carries four optional text slots named by position and maps each one onto a JSON key of the same
 * name. fromJson updates only the slots whose keys are present, while toJson always emits all four
 * keys. The static helpers repeat this per element for lists of HeaderModel.
 */
package com.cytevo.manager.business.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.business.model.HeaderModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HeaderModelGenerated extends ModelBase {

    /**
     * Each key matches its field name, and both fromJson and toJson read these constants, so
     * changing one renames the key in both directions.
     */
    protected static final String JSON_BOTTOM_RIGHT = "bottomRight";
    protected static final String JSON_MIDDLE_LEFT = "middleLeft";
    protected static final String JSON_TOP_LEFT = "topLeft";
    protected static final String JSON_TOP_RIGHT = "topRight";

    protected String bottomRight;
    protected String middleLeft;
    protected String topLeft;
    protected String topRight;

    public HeaderModelGenerated() {
        super();
    }

    public HeaderModelGenerated(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    public HeaderModelGenerated(Parcel source) {
        super(source);
    }

    /**
     * Adds no defaults, so this class assigns nothing to the slots here.
     */
    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
    }

    public String getBottomRight() {
        return this.bottomRight;
    }

    public void setBottomRight(String value) {
        this.bottomRight = value;
    }

    public String getMiddleLeft() {
        return this.middleLeft;
    }

    public void setMiddleLeft(String value) {
        this.middleLeft = value;
    }

    public String getTopLeft() {
        return this.topLeft;
    }

    public void setTopLeft(String value) {
        this.topLeft = value;
    }

    public String getTopRight() {
        return this.topRight;
    }

    public void setTopRight(String value) {
        this.topRight = value;
    }

    /**
     * A key absent from the input leaves its field as it was; applying {"topLeft": "A"} changes
     * only topLeft.
     */
    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (JsonHelper.hasKey(jsonObject, JSON_BOTTOM_RIGHT)) {
            this.setBottomRight(JsonHelper.parseString(jsonObject, JSON_BOTTOM_RIGHT));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_MIDDLE_LEFT)) {
            this.setMiddleLeft(JsonHelper.parseString(jsonObject, JSON_MIDDLE_LEFT));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_TOP_LEFT)) {
            this.setTopLeft(JsonHelper.parseString(jsonObject, JSON_TOP_LEFT));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_TOP_RIGHT)) {
            this.setTopRight(JsonHelper.parseString(jsonObject, JSON_TOP_RIGHT));
        }
    }

    /**
     * All four keys are put without null checks. org.json drops a key whose value is null, so an
     * unset slot appears in the output only if JsonHelper.format turns null into a non-null value.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put(JSON_BOTTOM_RIGHT, JsonHelper.format(this.bottomRight));
        jsonObject.put(JSON_MIDDLE_LEFT, JsonHelper.format(this.middleLeft));
        jsonObject.put(JSON_TOP_LEFT, JsonHelper.format(this.topLeft));
        jsonObject.put(JSON_TOP_RIGHT, JsonHelper.format(this.topRight));

        return jsonObject;
    }

    /**
     * Keeps list order; an empty list gives an empty array.
     */
    public static JSONArray toJsonArray(List<HeaderModel> values) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int index = 0; index < values.size(); index++) {
            jsonArray.put(values.get(index).toJson());
        }

        return jsonArray;
    }

    /**
     * Each element must be a JSON object, or getJSONObject throws and ends the whole conversion.
     */
    public static List<HeaderModel> fromJsonArray(JSONArray jsonArray) throws JSONException {
        List<HeaderModel> models = new ArrayList<>();
        for (int index = 0; index < jsonArray.length(); index++) {
            models.add(new HeaderModel(jsonArray.getJSONObject(index)));
        }

        return models;
    }

    /**
     * Parcels only ModelBase state. For the four slots to survive parceling, they need explicit
     * writes here and matching reads, in the same order, in readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
    }
}
