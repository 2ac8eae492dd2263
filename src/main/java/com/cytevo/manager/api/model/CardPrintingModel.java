/*
 * Card printing model whose data and whose JSON and Parcel handling are inherited from
 * CardPrintingModelGenerated. This class contributes only constructors and the creator.
 */
package com.cytevo.manager.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.api.model.generated.CardPrintingModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPrintingModel extends CardPrintingModelGenerated {

    public CardPrintingModel() {
    }

    public CardPrintingModel(JSONObject json) throws JSONException {
        super(json);
    }

    public CardPrintingModel(Parcel parcel) {
        super(parcel);
    }

    /**
     * Android calls this creator when unparceling: each instance is rebuilt through the Parcel
     * constructor, and newArray sizes typed arrays.
     */
    public static final Parcelable.Creator<CardPrintingModel> CREATOR = new Parcelable.Creator<CardPrintingModel>() {

        @Override
        public CardPrintingModel createFromParcel(Parcel source) {
            return new CardPrintingModel(source);
        }

        @Override
        public CardPrintingModel[] newArray(int size) {
            return new CardPrintingModel[size];
        }
    };

}
