/*
 * Pairs a name and two int values with a quantity count, and converts name, folderImage and icon
 * to and from JSON. quantity has no JSON key and lives only in memory: fromJson never sets it and
 * toJson never writes it. Lists passed through the static helpers therefore do not carry quantity
 * across.
 */
package com.cytevo.manager.business.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.business.model.ListsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ListsModelGenerated extends ModelBase {

    protected static final String JSON_NAME = "name";
    protected static final String JSON_FOLDER_IMAGE = "folderImage";
    protected static final String JSON_ICON = "icon";

    protected String name;
    /**
     * These are primitive ints, so they cannot be null, and toJson always writes a number for
     * each.
     */
    protected int folderImage;
    protected int icon;
    protected int quantity;

    public ListsModelGenerated() {
        super();
    }

    public ListsModelGenerated(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    public ListsModelGenerated(Parcel source) {
        super(source);
    }

    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public int getFolderImage() {
        return this.folderImage;
    }

    public void setFolderImage(int value) {
        this.folderImage = value;
    }

    public int getIcon() {
        return this.icon;
    }

    public void setIcon(int value) {
        this.icon = value;
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (JsonHelper.hasKey(jsonObject, JSON_NAME)) {
            this.setName(JsonHelper.parseString(jsonObject, JSON_NAME));
        }

        // Uses parseInt rather than a nullable variant, matching the primitive field; a key absent
        // from the input leaves the current value in place.
        if (JsonHelper.hasKey(jsonObject, JSON_FOLDER_IMAGE)) {
            this.setFolderImage(JsonHelper.parseInt(jsonObject, JSON_FOLDER_IMAGE));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_ICON)) {
            this.setIcon(JsonHelper.parseInt(jsonObject, JSON_ICON));
        }
    }

    /**
     * name is written without a null check, the two ints always produce values, and quantity is
     * left out.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put(JSON_NAME, JsonHelper.format(this.name));
        jsonObject.put(JSON_FOLDER_IMAGE, JsonHelper.format(this.folderImage));
        jsonObject.put(JSON_ICON, JsonHelper.format(this.icon));

        return jsonObject;
    }

    public static JSONArray toJsonArray(List<ListsModel> values) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int index = 0; index < values.size(); index++) {
            jsonArray.put(values.get(index).toJson());
        }

        return jsonArray;
    }

    /**
     * Each element becomes a new ListsModel, so no element's quantity is restored from the array.
     */
    public static List<ListsModel> fromJsonArray(JSONArray jsonArray) throws JSONException {
        List<ListsModel> models = new ArrayList<>();
        for (int index = 0; index < jsonArray.length(); index++) {
            models.add(new ListsModel(jsonArray.getJSONObject(index)));
        }

        return models;
    }

    /**
     * Only ModelBase state goes into the parcel, so none of this class's fields are written here.
     * A field that must survive parceling needs a write here and a read in readFromParcel, in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
    }

    /**
     * Plain accessor for the count that the JSON methods ignore.
     */
    public int getQuantity() {
        return this.quantity;
    }

    public void setQuantity(int value) {
        this.quantity = value;
    }
}
