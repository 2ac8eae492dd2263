/*
 * Shows one card as a list of wrapped items, and each wrapper's TYPE picks the view holder that
 * binds it. The info holder fills its text views from the LayoutInfoModel corner fields and loads
 * the card image with Glide. The three content holders take a LayoutContentModel each: headers
 * show only the title, quotes only the value, and details show both, with cost symbols in the
 * value rendered as icons. Every holder keeps its parent's context, which is used for inflating
 * views, icons and image loading.
 */
package com.cytevo.manager.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevo.appbase.helper.NavigationHelperBase;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.api.model.LayoutContentModel;
import com.cytevo.manager.api.model.LayoutInfoModel;
import com.cytevo.manager.helper.IconHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.ui.adapter.viewholder.CardDetailLayoutContentGridViewHolder;
import com.cytevo.manager.ui.adapter.wrapper.CardDetailLayoutContentDetailWrapper;
import com.cytevo.manager.ui.adapter.wrapper.CardDetailLayoutContentGridWrapper;
import com.cytevo.manager.ui.adapter.wrapper.CardDetailLayoutContentHeaderWrapper;
import com.cytevo.manager.ui.adapter.wrapper.CardDetailLayoutContentQuoteWrapper;
import com.cytevo.manager.ui.adapter.wrapper.CardDetailLayoutInfoWrapper;
import com.cytevo.recycler.adapter.RecyclerAdapter;
import com.cytevo.recycler.viewholder.ViewHolderBase;
import com.cytevo.recycler.viewholder.ViewHolderFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The card detail: the card's info row (image, name, cost, type line, rules text), then its
 * content rows as headers, two-column cells (view type 20), quotes and detail texts.
 */
public class CardDetailAdapter extends RecyclerAdapter {

    @SuppressWarnings("unused")
    private static final String TAG = "CardDetailAdapter";

    public CardDetailAdapter() {
        ViewHolderFactory viewHolderFactory = new ViewHolderFactory();
        // Each wrapper TYPE is mapped to the constructor of its holder. An item whose type is not
        // registered here has no holder to bind it.
        viewHolderFactory.registerViewHolderBuilder(CardDetailLayoutInfoWrapper.TYPE, LayoutInfoViewHolder::new);
        viewHolderFactory.registerViewHolderBuilder(CardDetailLayoutContentHeaderWrapper.TYPE, ContentHeaderViewHolder::new);
        viewHolderFactory.registerViewHolderBuilder(CardDetailLayoutContentGridWrapper.TYPE, CardDetailLayoutContentGridViewHolder::new);
        viewHolderFactory.registerViewHolderBuilder(CardDetailLayoutContentQuoteWrapper.TYPE, ContentQuoteViewHolder::new);
        viewHolderFactory.registerViewHolderBuilder(CardDetailLayoutContentDetailWrapper.TYPE, ContentDetailViewHolder::new);
        setViewHolderFactory(viewHolderFactory);
    }

    static class LayoutInfoViewHolder extends ViewHolderBase {

        /**
         * The views are looked up once in findViews and reused on every bind.
         */
        private ImageView ivCardImage;
        private TextView tvCardName;
        private TextView tvManaCost;
        private TextView tvTypeLine;
        private TextView tvPowerToughness;
        private TextView tvRulesText;

        LayoutInfoViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_detail_layout_info, parent, false));
            // This context is also cast to AppCompatActivity in the image click handler, so the
            // RecyclerView must sit inside an AppCompatActivity.
            context = parent.getContext();
            findViews();
        }

        @Override
        public void findViews() {
            ivCardImage = itemView.findViewById(R.id.iv_card_image);
            tvCardName = itemView.findViewById(R.id.tv_card_name);
            tvManaCost = itemView.findViewById(R.id.tv_mana_cost);
            tvTypeLine = itemView.findViewById(R.id.tv_type_line);
            tvPowerToughness = itemView.findViewById(R.id.tv_power_toughness);
            tvRulesText = itemView.findViewById(R.id.tv_rules_text);
        }

        @Override
        public void bindViewHolder(Object object) {
            final LayoutInfoModel layoutInfo = ((CardDetailLayoutInfoWrapper) object).getValue();

            // The model's corner fields map as follows: top left is the name, top right the cost,
            // middle left the type line, bottom right the power and toughness, and bottom left the
            // rules text.
            tvCardName.setText(layoutInfo.getTopLeft());
            // The SPANNABLE buffer type keeps the icon spans that IconHelper puts into the cost
            // text.
            tvManaCost.setText(IconHelper.getInstance().getTextWithIcons(context, layoutInfo.getTopRight()), TextView.BufferType.SPANNABLE);
            tvTypeLine.setText(layoutInfo.getMiddleLeft());
            tvPowerToughness.setText(layoutInfo.getBottomRight());
            tvRulesText.setText(layoutInfo.getBottomLeft());

            // The same drawable serves as placeholder and as error image, so a failed load keeps
            // showing the loading card.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_loading_card)
                    .centerInside()
                    .error(R.drawable.ic_loading_card);
            // The URL is plain concatenation: the remote config base, then the layout id, then
            // PNG_EXTENSION. A base of ".../medium/" and layout id 42 give ".../medium/42"
            // followed by the extension, so the base must end in its own separator.
            Glide.with(context)
                    .load(FirebaseRemoteConfig.getInstance().getString(Constants.REMOTE_CONFIG_IMAGE_URL_MEDIUM_KEY) + layoutInfo.getLayoutId() + Constants.PNG_EXTENSION)
                    .apply(requestOptions)
                    .into(ivCardImage);

            // A tap on the image opens the card image fragment in Add mode for this layout id. The
            // listener is set again on each bind, so a recycled holder always opens its current
            // card.
            ivCardImage.setOnClickListener(view -> NavigationHelper.getInstance().navigateToCardImageFragment(
                    (AppCompatActivity) context, NavigationHelperBase.NavigationMode.Add, layoutInfo.getLayoutId()));
        }
    }

    static class ContentHeaderViewHolder extends ViewHolderBase {

        private TextView tvTitle;

        ContentHeaderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_detail_layout_content_header, parent, false));
            context = parent.getContext();
            findViews();
        }

        @Override
        public void findViews() {
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void bindViewHolder(Object object) {
            // A header binds only the title, and any value the model carries is not shown.
            LayoutContentModel content = ((CardDetailLayoutContentHeaderWrapper) object).getValue();
            tvTitle.setText(content.getTitle());
        }
    }

    static class ContentQuoteViewHolder extends ViewHolderBase {

        private TextView tvValue;

        ContentQuoteViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_detail_layout_content_quote, parent, false));
            context = parent.getContext();
            findViews();
        }

        @Override
        public void findViews() {
            tvValue = itemView.findViewById(R.id.tv_value);
        }

        @Override
        public void bindViewHolder(Object object) {
            // A quote binds only the value, as plain text without icons.
            LayoutContentModel content = ((CardDetailLayoutContentQuoteWrapper) object).getValue();
            tvValue.setText(content.getValue());
        }
    }

    static class ContentDetailViewHolder extends ViewHolderBase {

        private TextView tvTitle;
        private TextView tvValue;

        ContentDetailViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_detail_layout_content_detail, parent, false));
            context = parent.getContext();
            findViews();
        }

        @Override
        public void findViews() {
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvValue = itemView.findViewById(R.id.tv_value);
        }

        @Override
        public void bindViewHolder(Object object) {
            // A detail binds both the title and the value.
            LayoutContentModel content = ((CardDetailLayoutContentDetailWrapper) object).getValue();
            tvTitle.setText(content.getTitle());
            // Rules texts carry cost symbols, shown as icons.
            tvValue.setText(IconHelper.getInstance().getTextWithIcons(context, content.getValue()), TextView.BufferType.SPANNABLE);
        }
    }
}
