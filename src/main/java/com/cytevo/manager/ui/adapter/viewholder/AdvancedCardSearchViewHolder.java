/*
 * Shows one row of an advanced card search result (the card's name, expansion, mana cost drawn
 * with icons, and collector number) and reports taps on the row back to the search listener
 * carried by the bound wrapper. findViews must have run before bindViewHolder, since binding
 * writes into the views it looks up. bindViewHolder stores the wrapper so that the single click
 * listener can read it later.
 */
package com.cytevo.manager.ui.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevo.manager.R;
import com.cytevo.manager.business.model.MtgFilterCardModel;
import com.cytevo.manager.helper.IconHelper;
import com.cytevo.manager.ui.adapter.viewholder.generated.AdvancedCardSearchViewHolderGenerated;
import com.cytevo.manager.ui.adapter.wrapper.AdvancedCardSearchWrapper;

public class AdvancedCardSearchViewHolder extends AdvancedCardSearchViewHolderGenerated {

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private static final String TAG = AdvancedCardSearchViewHolder.class.getSimpleName();

    private TextView tvCardName;
    private TextView tvCardExpansionName;
    private ImageView ivAttribute;
    /**
     * Replaced on every bind and read by the click listener at tap time, so a tap reports the item
     * most recently bound to this recycled row.
     */
    private AdvancedCardSearchWrapper advancedCardSearchWrapper;
    private int lastPosition = -1;
    private TextView tvManaCost;
    private TextView tvCardNumber;

    /**
     * Created once per holder rather than once per bind. Rebinding is enough to retarget it
     * because it reads the wrapper field when clicked. Only the card model's layout id is passed
     * to the listener, not the whole model.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            advancedCardSearchWrapper.getSearchListener().onAdvancedSearchItemClick((((MtgFilterCardModel) advancedCardSearchWrapper.obj).getLayoutId()));
        }
    };

    public AdvancedCardSearchViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void findViews() {
        tvManaCost = itemView.findViewById(R.id.tv_mana_cost);
        tvCardName = itemView.findViewById(R.id.tv_card_name);
        tvCardNumber = itemView.findViewById(R.id.tv_card_number);
        tvCardExpansionName = itemView.findViewById(R.id.tv_expansion_name);
        ivAttribute = itemView.findViewById(R.id.iv_attribute);
    }

    @Override
    public void bindViewHolder(Object object) {
        advancedCardSearchWrapper = (AdvancedCardSearchWrapper) object;

        tvCardName.setText(advancedCardSearchWrapper.obj.getCardName());
        tvCardExpansionName.setText(advancedCardSearchWrapper.obj.getExpansion());
        // IconHelper turns the mana cost string into styled text with icon glyphs and needs the
        // context to resolve them.
        tvManaCost.setText(IconHelper.getInstance().getTextWithIcons(context, advancedCardSearchWrapper.obj.getManaCost()));
        // String.valueOf makes setText take the text overload, whereas a bare int would be looked
        // up as a string resource id.
        tvCardNumber.setText(String.valueOf(advancedCardSearchWrapper.obj.getNumber()));

        itemView.setOnClickListener(clickListener);
    }


}
