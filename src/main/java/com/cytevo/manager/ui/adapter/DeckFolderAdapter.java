/*
 * Shows a deck's cards either as a grid or as a list, picking the layout from the stored deck-card
 * layout preference each time a view type is asked for. setup registers the two holder builders
 * under view types 12 (list) and 13 (grid) in a ViewHolderFactory, so the number from
 * getItemViewType selects the holder class. Both holders load card art through the shared Glide
 * RequestManager and clear that request when the adapter recycles them. The list holder also edits
 * the deck in place. A confirmed delete removes the card from the shared data set and posts a
 * delete action on the event bus; the plus and minus buttons change the card's quantity and post
 * the new value.
 */
package com.cytevo.manager.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.DialogHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.business.action.DeleteDeckCardAction;
import com.cytevo.manager.business.action.UpdateDeckCardQuantityAction;
import com.cytevo.manager.helper.IconHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.ui.adapter.generated.DeckFolderAdapterGenerated;
import com.cytevo.manager.ui.adapter.viewholder.generated.DeckCardGridViewHolderGenerated;
import com.cytevo.manager.ui.adapter.viewholder.generated.DeckCardListViewHolderGenerated;
import com.cytevo.manager.ui.adapter.wrapper.DeckCardListWrapper;
import com.cytevo.recycler.viewholder.ViewHolderBase;
import com.cytevo.recycler.viewholder.ViewHolderFactory;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class DeckFolderAdapter extends DeckFolderAdapterGenerated {

    @SuppressWarnings("unused")
    private static final String TAG = "DeckFolderAdapter";

    /**
     * Shared by every holder, both to start image loads and to cancel them in recycle, so one
     * manager owns all requests made by this list.
     */
    private final RequestManager glideRequestManager;
    private Context mContext;
    private int lastPosition = -1;

    public DeckFolderAdapter(Context context, RequestManager glideRequestManager) {
        this.mContext = context;
        this.glideRequestManager = glideRequestManager;
    }

    /**
     * Calling holder.recycle after the base handling makes both holder types clear the Glide
     * request on their image view. A reused view then does not receive a late image meant for the
     * card it showed before.
     */
    @Override
    public void onViewRecycled(ViewHolderBase holder) {
        super.onViewRecycled(holder);

        holder.recycle();
    }

    @Override
    public int getItemViewType(int position) {
        // The preference is read on every call rather than cached, so a changed layout setting
        // applies to views bound after the change. For example, a value equal to
        // DECK_CARD_LAYOUT_GRID yields 13 and a grid holder, and any other value yields 12 and a
        // list holder.
        String deckCardLayout = ManagerPreferencesHelper.getInstance().getDeckCardLayout();

        // handle different deck card layout: 13 is the grid holder, 12 the list holder
        if (deckCardLayout.equals(Constants.DECK_CARD_LAYOUT_GRID)) {
            return 13;
        }

        return 12;
    }

    @Override
    protected void setup() {
        // These fields come from the generated base. They are filled before registration so the
        // factory receives the same constructor references the base exposes.
        deckCardListBuilder = DeckCardListViewHolder::new;
        deckCardGridBuilder = DeckCardGridViewHolder::new;

        ViewHolderFactory viewHolderFactory = new ViewHolderFactory();

        // The keys 12 and 13 must stay equal to the numbers returned by getItemViewType, or the
        // factory would be asked for a type it has no builder for.
        viewHolderFactory.registerViewHolderBuilder(12,
                deckCardListBuilder);
        viewHolderFactory.registerViewHolderBuilder(13,
                deckCardGridBuilder);

        setViewHolderFactory(viewHolderFactory);

        setItemTypeCheck(getItemTypeCheck());
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolderBase holder) {
        super.onViewDetachedFromWindow(holder);
        // Clearing the animation when the view leaves the window keeps an unfinished animation
        // from carrying over when the same view is rebound to another card.
        holder.itemView.clearAnimation();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so after a removal every later row gets a new id.
        return position;
    }

    /**
     * Grid cell that shows only the card image and its quantity; tapping it opens the card detail
     * screen.
     */
    class DeckCardGridViewHolder extends DeckCardGridViewHolderGenerated {
        private static final String TAG = "InventoryCardGridViewHolder";

        private DeckCardListWrapper deckCardListWrapper;

        private ImageView ivCardImage;
        private TextView tvCardQuantity;

        /**
         * The wrapper is read when the click happens, not when the listener is created, so it
         * always navigates for the card bound most recently. The cast requires the item view's
         * context to be an AppCompatActivity.
         */
        private final View.OnClickListener cardDetailListener = view -> {
            NavigationHelper.getInstance().navigateToCardDetailHolderFragment((AppCompatActivity) context,
                    deckCardListWrapper.getValue().getLayoutId(), null);
        };

        private DeckCardGridViewHolder(ViewGroup itemView) {
            super(itemView);
            // The context comes from the inflated parent view and is used later by the click
            // listener for navigation.
            context = itemView.getContext();
        }

        @Override
        public void recycle() {
            glideRequestManager.clear(ivCardImage);
        }

        @Override
        public void findViews() {
            ivCardImage = itemView.findViewById(R.id.iv_card_image);
            tvCardQuantity = itemView.findViewById(R.id.tv_card_quantity);
        }

        @Override
        public void bindViewHolder(Object item) {

            // The wrapper is kept in a field because the click listener needs the current card's
            // layout id after binding is done.
            this.deckCardListWrapper = (DeckCardListWrapper) item;

            itemView.setOnClickListener(cardDetailListener);

            tvCardQuantity.setText(String.valueOf(deckCardListWrapper.getValue().getQuantity()));

            // The URL is the remote-config base for medium images followed by the card's layout id
            // and the PNG extension, so the layout id doubles as the image file name.
            String cardImageUrl = FirebaseRemoteConfig.getInstance().getString(Constants.REMOTE_CONFIG_IMAGE_URL_MEDIUM_KEY)
                    + deckCardListWrapper.getValue().getLayoutId() + Constants.PNG_EXTENSION;

            loadCardImage(cardImageUrl);
        }

        private void loadCardImage(String url) {

            // The placeholder and the error image are the same loading drawable, so a failed
            // download keeps showing the loading card instead of an empty cell.
            RequestOptions requestOptions = new RequestOptions()
                    .override(ivCardImage.getWidth(), ivCardImage.getHeight())
                    .placeholder(R.drawable.ic_loading_card)
                    .centerInside()
                    .error(R.drawable.ic_loading_card);

            glideRequestManager.load(url)
                    .apply(requestOptions)
                    .into(ivCardImage);
        }
    }

    /**
     * List row with name, type, mana cost, quantity and art, plus delete and quantity buttons that
     * change the deck directly.
     */
    class DeckCardListViewHolder extends DeckCardListViewHolderGenerated {
        private static final String TAG = "InventoryCardListViewHolder";

        private DeckCardListWrapper deckCardListWrapper;

        private ImageView ivCardImage;
        private TextView tvCardName;
        private TextView tvCardType;
        private TextView tvCardQuantity;
        private TextView tvManaCost;
        private ImageView ivManaCost;
        private LinearLayout llCards;
        private LinearLayout llStars;
        private TextView tv_powertuffness;
        private ImageButton ibDelete;
        private ImageButton ibPlus;
        private ImageButton ibMinus;

        private final View.OnClickListener cardDetailListener = view -> {
            NavigationHelper.getInstance().navigateToCardDetailHolderFragment((AppCompatActivity) context,
                    deckCardListWrapper.getValue().getLayoutId(), null);
        };

        /**
         * One listener serves the delete, plus and minus buttons and tells them apart by the id of
         * the clicked view.
         */
        private final View.OnClickListener editListener = view -> {
            int id = view.getId();
            if (id == R.id.ib_delete) {
                DialogHelper.showAlertDialog((Activity) context, R.string.warning, R.string.delete_warning,
                        R.string.delete, R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // While the dialog is open the row may have been moved or
                                // detached, and getAdapterPosition can then be -1 (no position),
                                // so the index is checked against the data set before removing.
                                // The position is read again on the next line before
                                // notifyDataSetChanged runs, so it still gives the removed index
                                // for the remove listener. The delete action uses the wrapper held
                                // in the field, so the friendly id is still available after the
                                // row has left the list.
                                if (getAdapterPosition() >= 0 && getAdapterPosition() < getDataSet().size()) {
                                    getDataSet().remove(getAdapterPosition());
                                    deckCardListWrapper.getRemoveCardListener().remove(getAdapterPosition());
                                    notifyDataSetChanged();
                                    BusHelper.getInstance().post(new DeleteDeckCardAction(deckCardListWrapper.getValue().getDeckCardFriendlyId()));
                                }


                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, R.style.AlertDialogTheme);
            } else if (id == R.id.ib_plus) {
                // There is no upper limit. The model, the shown text and the posted action all
                // take the new value, so for example 3 becomes 4 in all three.
                deckCardListWrapper.getValue().setQuantity(deckCardListWrapper.getValue().getQuantity() + 1);
                tvCardQuantity.setText(String.valueOf(deckCardListWrapper.getValue().getQuantity()));
                BusHelper.getInstance().post(new UpdateDeckCardQuantityAction(deckCardListWrapper.getValue()
                                .getQuantity(),
                        deckCardListWrapper.getValue().getDeckCardFriendlyId()));
            } else if (id == R.id.ib_minus) {
                // The decrease only happens above 1, so this button never brings a card below one
                // copy. Taking a card out of the deck goes through the delete button. At quantity
                // 1 a tap does nothing and posts no action.
                if (deckCardListWrapper.getValue().getQuantity() > 1) {
                    deckCardListWrapper.getValue().setQuantity(deckCardListWrapper.getValue().getQuantity() - 1);
                    tvCardQuantity.setText(String.valueOf(deckCardListWrapper.getValue().getQuantity()));
                    BusHelper.getInstance().post(new UpdateDeckCardQuantityAction(deckCardListWrapper.getValue()
                                    .getQuantity(),
                            deckCardListWrapper.getValue().getDeckCardFriendlyId()));
                }
            }
        };

        public DeckCardListViewHolder(@NonNull ViewGroup view) {
            super(view);
            // The context is taken from the parent view and is used for the delete dialog, for
            // navigation and for rendering the mana icons.
            this.context = view.getContext();
        }

        @Override
        public void recycle() {
            glideRequestManager.clear(ivCardImage);
        }

        @Override
        public void findViews() {

            ivCardImage = itemView.findViewById(R.id.iv_card_image);
            tvCardName = itemView.findViewById(R.id.tv_card_name);
            tvCardType = itemView.findViewById(R.id.tv_card_type);
            tv_powertuffness = itemView.findViewById(R.id.tv_powertuffness);
            // The quantity view id differs from the grid layout's, because each holder inflates
            // its own layout.
            tvCardQuantity = itemView.findViewById(R.id.tv_decks_card_quantity);
            tvManaCost = itemView.findViewById(R.id.tv_mana_cost);
            ivManaCost = itemView.findViewById(R.id.iv_mana_cost);
            llCards = itemView.findViewById(R.id.ll_list_cards_deck);
            llStars = itemView.findViewById(R.id.ll_stars);
            ibDelete = itemView.findViewById(R.id.ib_delete);
            ibPlus = itemView.findViewById(R.id.ib_plus);
            ibMinus = itemView.findViewById(R.id.ib_minus);
        }

        @Override
        public void bindViewHolder(@NonNull Object item) {

            // bind view holder
            deckCardListWrapper = (DeckCardListWrapper) item;

            tvCardName.setText(deckCardListWrapper.getValue().getName());
            tvCardType.setText(deckCardListWrapper.getValue().getExtendedType());

            tvCardQuantity.setText(String.valueOf(deckCardListWrapper.getValue().getQuantity()));
            // Mana cost symbols are turned into inline icons, and the text is stored as spannable
            // so those icon spans are kept.
            tvManaCost.setText(IconHelper.getInstance().getTextWithIcons(context,
                    deckCardListWrapper.getValue().getManaCost()), TextView.BufferType.SPANNABLE);

            // load image url to target
            String cardImageUrl = FirebaseRemoteConfig.getInstance().getString("blob_url_artcrop")
                    + deckCardListWrapper.getValue().getLayoutId() + ".jpg";

            // The art URL is built from the remote-config value under the key given above, the
            // card's layout id and a JPG extension. It differs from the grid's medium PNG image.
            loadCardImage(cardImageUrl);

            // click listeners
            llCards.setOnClickListener(cardDetailListener);

            // The same listener instances are attached on every bind. They read the current
            // wrapper when clicked, so rebinding to another card needs no new listeners.
            ibDelete.setOnClickListener(editListener);
            ibPlus.setOnClickListener(editListener);
            ibMinus.setOnClickListener(editListener);
        }


        private void loadCardImage(String url) {

            // The second override call replaces the width and height set just before it, so the
            // image loads at its original size. No placeholder is set, and a failed load shows the
            // launcher background drawable.
            RequestOptions requestOptions = new RequestOptions()
                    .override(ivCardImage.getWidth(), ivCardImage.getHeight())
                    .override(Target.SIZE_ORIGINAL)
                    .error(R.drawable.ic_launcher_background);

            glideRequestManager.load(url)
                    .apply(requestOptions)
                    .into(ivCardImage);
        }

        private void DeleteDialog(Activity context, int adapterposition, String folderFriendlyId) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
            dialog.setContentView(R.layout.dialog_delete_warning);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            dialog.setCancelable(false);

            Button cancelButton = (Button) dialog.findViewById(R.id.bt_cancel);
            Button deleteButton = (Button) dialog.findViewById(R.id.bt_delete);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    getDataSet().remove(adapterposition);
                    deckCardListWrapper.getRemoveCardListener().remove(adapterposition);
                    notifyDataSetChanged();
                    BusHelper.getInstance().post(new DeleteDeckCardAction(folderFriendlyId));
                }
            });
            dialog.show();
        }
    }
}
