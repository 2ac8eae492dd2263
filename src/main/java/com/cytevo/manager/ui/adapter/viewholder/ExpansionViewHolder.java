/*
 * Shows one selectable expansion row: an icon glyph coloured by rarity, and the expansion name
 * coloured by selection state. bindViewHolder looks up the icon through IconHelper, sets the name
 * text and colour, and installs a click handler. The click handler can flip the selection and
 * always reports the expansion to the wrapper's change listener. The name colour is accent when
 * selected and grey otherwise, and it is recomputed both on bind and on click.
 */
package com.cytevo.manager.ui.adapter.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevo.manager.R;
import com.cytevo.manager.business.model.ExpansionIconModel;
import com.cytevo.manager.helper.IconHelper;
import com.cytevo.manager.ui.adapter.viewholder.generated.ExpansionViewHolderGenerated;
import com.cytevo.manager.ui.adapter.wrapper.ExpansionWrapper;
import com.cytevo.manager.ui.controller.OutlineTextView;

public class ExpansionViewHolder extends ExpansionViewHolderGenerated {

    private static final String TAG = ExpansionViewHolder.class.getSimpleName();

    private OutlineTextView tvCardExpansion;
    private TextView tvExpansionRarity;
    private TextView tvEditionCode;
    private TextView tvExpansionName;
    private LinearLayout llItemExpansion;
    private ImageView ivExpansionPoke;

    public ExpansionViewHolder(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    public void findViews() {
        tvExpansionName = itemView.findViewById(R.id.tv_expansion_name);
        tvCardExpansion = itemView.findViewById(R.id.tv_card_edition);
    }

    @Override
    public void bindViewHolder(Object object) {
        final ExpansionWrapper expansionWrapper = (ExpansionWrapper) object;
        // Rows with a number string pass the expansion's block as the second argument to the icon
        // lookup and prefix the number to the name. For example, number "12" and name "Base" give
        // "12, Base".
        if (!TextUtils.isEmpty(expansionWrapper.obj.getNumberStr())) {
            ExpansionIconModel expansionIconModel = IconHelper.getInstance().getExpansionIcon(expansionWrapper.obj.getCode(), expansionWrapper.obj.getBlock());
            tvCardExpansion.setText(expansionIconModel.getIconCode());
            tvCardExpansion.setTextColor(expansionIconModel.getRarityColor());
            // A 2px shadow with zero offset draws the border colour as an outline around the
            // glyph.
            tvCardExpansion.setShadowLayer(2f, 0f, 0f, expansionIconModel.getBorderColor());

            tvExpansionName.setText(expansionWrapper.obj.getNumberStr() + ", " + expansionWrapper.obj.getName());
            tvExpansionName.setTextColor(expansionWrapper.isSelected() ?
                    context.getResources().getColor(R.color.colorAccent) :
                    context.getResources().getColor(R.color.material_grey_0300));
        } else {
            // Rows with an empty or null number string always use the fixed value "C" for the icon
            // lookup and show the bare name.
            ExpansionIconModel expansionIconModel = IconHelper.getInstance().getExpansionIcon(expansionWrapper.obj.getCode(), "C");
            tvCardExpansion.setText(expansionIconModel.getIconCode());
            tvCardExpansion.setTextColor(expansionIconModel.getRarityColor());
            tvCardExpansion.setShadowLayer(2f, 0f, 0f, expansionIconModel.getBorderColor());

            tvExpansionName.setText(expansionWrapper.obj.getName());
            // Both kinds of row set the name colour from the selection state on bind.
            tvExpansionName.setTextColor(expansionWrapper.isSelected() ?
                    context.getResources().getColor(R.color.colorAccent) :
                    context.getResources().getColor(R.color.material_grey_0300));
        }

        // Selection toggles only in multi-selection mode. Otherwise the colour is repainted from
        // the unchanged state, but the listener is still notified.
        itemView.setOnClickListener(view -> {
            if(expansionWrapper.isMultiSelection()){
                expansionWrapper.setSelected(!expansionWrapper.isSelected());
            }
            tvExpansionName.setTextColor(expansionWrapper.isSelected() ?
                    context.getResources().getColor(R.color.colorAccent) :
                    context.getResources().getColor(R.color.material_grey_0300));
            // The wrapper must carry a change listener, since a null one would throw a
            // NullPointerException on every click.
            expansionWrapper.getExpansionChangeListener().onChangeExpansion(expansionWrapper.obj);

        });
    }
}
