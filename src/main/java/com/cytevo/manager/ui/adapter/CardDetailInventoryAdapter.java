/*
 * Shows each wrapped inventory entry as a grid cell. The constructor registers one holder for the
 * wrapper's TYPE, and each bind does four things: it fills the quantity, the language flag and the
 * condition icon from the wrapped model, loads the printing image by its layout id from a URL
 * prefix held in remote config, and opens the full image when the picture is tapped. Row ids are
 * the positions themselves.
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
import com.cytevo.manager.business.model.DetailListCardLayoutModel;
import com.cytevo.manager.helper.IconHelper;
import com.cytevo.manager.helper.LanguageHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.ui.adapter.wrapper.DetailInventoryListWrapper;
import com.cytevo.recycler.adapter.RecyclerAdapter;
import com.cytevo.recycler.viewholder.ViewHolderBase;
import com.cytevo.recycler.viewholder.ViewHolderFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The copies of a card in the user's folders or wish list, as grid cells: the printing's image,
 * its language, condition and quantity.
 */
public class CardDetailInventoryAdapter extends RecyclerAdapter {

    @SuppressWarnings("unused")
    private static final String TAG = "CardDetailInventoryAdapter";

    public CardDetailInventoryAdapter() {
        ViewHolderFactory viewHolderFactory = new ViewHolderFactory();
        // The only holder builder this adapter knows is keyed by the wrapper type, so only items
        // of that type get a cell here.
        viewHolderFactory.registerViewHolderBuilder(DetailInventoryListWrapper.TYPE, DetailInventoryViewHolder::new);
        setViewHolderFactory(viewHolderFactory);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an entry keeps its id only while it stays at the same index.
        return position;
    }

    static class DetailInventoryViewHolder extends ViewHolderBase {

        private ImageView ivCardImage;
        private ImageView ivLanguage;
        private ImageView ivCondition;
        private TextView tvQuantity;

        DetailInventoryViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_inventory, parent, false));
            // Binding later uses this context for the flag lookup, Glide and navigation; the tap
            // handler casts it to AppCompatActivity, so the list must sit in such an activity.
            context = parent.getContext();
            findViews();
        }

        @Override
        public void findViews() {
            ivCardImage = itemView.findViewById(R.id.iv_card_image);
            ivLanguage = itemView.findViewById(R.id.iv_language);
            ivCondition = itemView.findViewById(R.id.iv_condition);
            tvQuantity = itemView.findViewById(R.id.tv_quantity);
        }

        @Override
        public void bindViewHolder(Object object) {
            // The bound object must be a DetailInventoryListWrapper; any other type fails the
            // cast.
            final DetailListCardLayoutModel card = ((DetailInventoryListWrapper) object).getValue();

            tvQuantity.setText("x" + card.getQuantity());
            // A missing language clears the flag, so a recycled cell does not keep the previous
            // entry's flag.
            if (card.getLanguageCode() != null) {
                ivLanguage.setImageResource(LanguageHelper.getInstance().getLanguageIconByCode(context, card.getLanguageCode()));
            } else {
                ivLanguage.setImageDrawable(null);
            }
            if (card.getCondition() != null) {
                // Condition values start at 1 while the icon array starts at 0: a condition whose
                // int value is 3 shows icon index 2. A null condition clears the icon, as with the
                // language.
                ivCondition.setImageResource(IconHelper.getInstance().getConditionIcons()[card.getCondition().getIntValue() - 1]);
            } else {
                ivCondition.setImageDrawable(null);
            }

            // The loading-card drawable shows both while the image loads and when it fails;
            // centerInside scales the image to fit without cropping.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_loading_card)
                    .centerInside()
                    .error(R.drawable.ic_loading_card);
            // The URL is the remote-config prefix, then the layout id, then the PNG extension.
            Glide.with(context)
                    .load(FirebaseRemoteConfig.getInstance().getString(Constants.REMOTE_CONFIG_IMAGE_URL_MEDIUM_KEY) + card.getLayoutId() + Constants.PNG_EXTENSION)
                    .apply(requestOptions)
                    .into(ivCardImage);

            // The listener is set again on every bind so it captures this row's card; an entry
            // without a layout id ignores taps.
            ivCardImage.setOnClickListener(view -> {
                if (card.getLayoutId() != null) {
                    NavigationHelper.getInstance().navigateToCardImageFragment((AppCompatActivity) context, NavigationHelperBase.NavigationMode.Add, card.getLayoutId());
                }
            });
        }
    }
}
