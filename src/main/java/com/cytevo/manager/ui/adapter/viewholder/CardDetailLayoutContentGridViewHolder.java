/*
 * Shows one title and value cell of a card detail grid and gives the value a background picked
 * from a fixed set of status words, as described at the switch.
 */
package com.cytevo.manager.ui.adapter.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.cytevo.manager.R;
import com.cytevo.manager.ui.adapter.viewholder.generated.CardDetailLayoutContentGridViewHolderGenerated;
import com.cytevo.manager.ui.adapter.wrapper.CardDetailLayoutContentGridWrapper;

public class CardDetailLayoutContentGridViewHolder extends CardDetailLayoutContentGridViewHolderGenerated {

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    private static final String TAG = CardDetailLayoutContentGridViewHolder.class.getSimpleName();

    private TextView tvTitle;
    private TextView tvValue;

    public CardDetailLayoutContentGridViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void findViews() {
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvValue = itemView.findViewById(R.id.tv_value);
    }

    @Override
    public void bindViewHolder(Object object) {
        // The wrapper is needed only during this bind, so unlike the other holders it is not kept
        // in a field.
        CardDetailLayoutContentGridWrapper cardDetailLayoutContentGridWrapper = (CardDetailLayoutContentGridWrapper) object;

        tvTitle.setText(cardDetailLayoutContentGridWrapper.obj.getTitle());
        // The raw value is set first because the switch below may replace it with a string
        // resource, so the order of these steps matters.
        tvValue.setText(cardDetailLayoutContentGridWrapper.obj.getValue());

        // Values are matched case-sensitively from two vocabularies, capitalised and lowercase,
        // and each pair shares one background. Only the third pair also replaces the text. Any
        // other value gets the layout's own grey background, and a null value throws
        // NullPointerException in the switch.
        switch (cardDetailLayoutContentGridWrapper.obj.getValue()){
            case "Limited" :
            case "restricted":
                tvValue.setBackgroundResource(R.drawable.restricted_background);
                break;
            case "Forbidden" :
            case "banned":
                tvValue.setBackgroundResource(R.drawable.banned_background);
                break;
            case "Semi-limited" :
            case "not_legal":
                tvValue.setBackgroundResource(R.drawable.not_legal_background);
                // Because the text is set after the background, both "Semi-limited" and
                // "not_legal" display the not_legal string instead of the raw value.
                tvValue.setText(R.string.not_legal);
                break;
            case "Unlimited" :
            case "legal":
                tvValue.setBackgroundResource(R.drawable.legal_background);
                break;
            default:
                // Unknown values still get an explicit background, so a recycled cell does not
                // keep the colour left from an earlier status.
                tvValue.setBackgroundResource(R.color.material_grey_0800);
                break;
        }
    }
}
