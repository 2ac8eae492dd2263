/*
 * Shows one row of the lists menu from a ListsModel: icon, name, folder image, quantity text, and
 * the alert badges on the alert row. Most behaviour is chosen by comparing the row name with
 * string resources for alert, sell list and decks. The shared clickListener on the menu icon reads
 * the displayed name back from tvListName to pick the analytics event and the screen to open.
 * Binding compares names ignoring case, while the click handler compares the shown text exactly,
 * case included.
 */
package com.cytevo.manager.ui.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevo.manager.R;
import com.cytevo.manager.business.model.ListsModel;
import com.cytevo.manager.helper.FirebaseAnalyticsHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.ui.adapter.viewholder.generated.ListViewHolderGenerated;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ListViewHolder extends ListViewHolderGenerated {

    private static final String TAG = ListViewHolder.class.getSimpleName();

    private TextView tvListName;
    private ImageView ivMenu;
    private ImageView iv_icon;
    private TextView tvSoonLabel;
    private LinearLayout llActiveAlerts;
    private TextView tvActiveHigher;
    private TextView tvActiveLower;
    private TextView tv_list_quantity;
    /**
     * Fetched once per holder, when it is constructed, and reused by every click.
     */
    private NavigationHelper navigationHelper = NavigationHelper.getInstance();

    public ListViewHolder(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    public void findViews() {
        tvListName = itemView.findViewById(R.id.tv_list_name);
        ivMenu = itemView.findViewById(R.id.iv_menu);
        iv_icon = itemView.findViewById(R.id.iv_icon);
        tvSoonLabel = itemView.findViewById(R.id.tv_soon_label);
        llActiveAlerts = itemView.findViewById(R.id.ll_active_alerts);
        tvActiveHigher = itemView.findViewById(R.id.tv_active_higher);
        tvActiveLower = itemView.findViewById(R.id.tv_active_lower);
        tv_list_quantity = itemView.findViewById(R.id.tv_list_quantity);
    }

    @Override
    public void bindViewHolder(Object object) {
        final ListsModel listsModel = (ListsModel) object;
        iv_icon.setImageDrawable(context.getResources().getDrawable(listsModel.getIcon()));
        tvListName.setText(listsModel.getName());
        // The listener is attached first so that every row is clickable by default. The alert row
        // then loses it when the remote config flag "alert_list_status" is false.
        ivMenu.setOnClickListener(clickListener);
        ivMenu.setImageDrawable(context.getResources().getDrawable(listsModel.getFolderImage()));
        if (listsModel.getName().equalsIgnoreCase(context.getString(R.string.alert))) {
            if(!FirebaseRemoteConfig.getInstance().getBoolean("alert_list_status")){
                ivMenu.setOnClickListener(null);
            }
            // With no active alert object, the badge views keep whatever visibility and text they
            // had from an earlier bind.
            if (listsModel.getActiveAlert() != null) {
                // The container appears if either count is positive. For example, lower 2 and
                // higher 0 show the container with only the lower badge, reading "2".
                if (listsModel.getActiveAlert().getLowerThresholdCount() > 0 || listsModel.getActiveAlert().getHigherThresholdCount() > 0) {
                    llActiveAlerts.setVisibility(View.VISIBLE);
                } else {
                    llActiveAlerts.setVisibility(View.GONE);
                }
                if (listsModel.getActiveAlert().getLowerThresholdCount() > 0) {
                    tvActiveLower.setVisibility(View.VISIBLE);
                    tvActiveLower.setText(String.valueOf(listsModel.getActiveAlert().getLowerThresholdCount()));
                } else {
                    tvActiveLower.setVisibility(View.GONE);
                }
                if (listsModel.getActiveAlert().getHigherThresholdCount() > 0) {
                    tvActiveHigher.setVisibility(View.VISIBLE);
                    tvActiveHigher.setText(String.valueOf(listsModel.getActiveAlert().getHigherThresholdCount()));
                } else {
                    tvActiveHigher.setVisibility(View.GONE);
                }
            }
        } else {
            // Non-alert rows always hide the badges, so a recycled alert row does not leak them
            // onto other lists.
            llActiveAlerts.setVisibility(View.GONE);
        }
        // On the sell list row, INVISIBLE hides the quantity but keeps its space in the layout,
        // and the "soon" label is shown instead.
        if (listsModel.getName().equalsIgnoreCase(context.getString(R.string.sell_list))) {
            tvSoonLabel.setVisibility(View.VISIBLE);
            tv_list_quantity.setVisibility(View.INVISIBLE);
        } else {
            tvSoonLabel.setVisibility(View.GONE);
            tv_list_quantity.setVisibility(View.VISIBLE);
        }
        // The suffix depends on the list name. For example, quantity 3 gives "3 Decks" on the
        // decks row, "3 Alerts" on the alert row, and "3 Cards" elsewhere, including the hidden
        // sell list quantity.
        if(listsModel.getName().equalsIgnoreCase(context.getString(R.string.decks))){
            tv_list_quantity.setText(listsModel.getQuantity() + " Decks");
        } else if(listsModel.getName().equalsIgnoreCase(context.getString(R.string.alert))){
            tv_list_quantity.setText(listsModel.getQuantity() + " Alerts");
        } else {
            tv_list_quantity.setText(listsModel.getQuantity() + " Cards");
        }
    }

    /**
     * Created once per holder, and it reads the name text and context only when clicked. That way
     * it always follows the row's current bind.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A name matching none of the strings, or the sell list, leads to no event and no
            // navigation.
            if (tvListName.getText().toString().equals(context.getString(R.string.inventory))) {
                FirebaseAnalyticsHelper.sendEventOpenInventory();
                navigationHelper.navigateToInventoryFragment((AppCompatActivity) context);
            } else if (tvListName.getText().toString().equals(context.getString(R.string.decks))) {
                FirebaseAnalyticsHelper.sendEventOpenDecks();
                navigationHelper.navigateToDeckListFragment((AppCompatActivity) context);
            } else if (tvListName.getText().toString().equals(context.getString(R.string.alert))) {
                FirebaseAnalyticsHelper.sendEventOpenAlerts();
                navigationHelper.navigateToAlertListFragment((AppCompatActivity) context);
            } else if (tvListName.getText().toString().equals(context.getString(R.string.whishlist))) {
                FirebaseAnalyticsHelper.sendEventOpenWishlist();
                navigationHelper.navigateToWishListFragment((AppCompatActivity) context);
            } else if (tvListName.getText().toString().equals(context.getString(R.string.trade))) {
                FirebaseAnalyticsHelper.sendEventOpenTradelist();
                navigationHelper.navigateToTradeListFragment((AppCompatActivity) context);
            } else if(tvListName.getText().toString().equals(context.getString(R.string.sell_list))){
                // The sell list has no screen to open
            }
        }
    };
}
