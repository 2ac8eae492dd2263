/*
 * Renders one price alert in a swipeable list row: the card thumbnail, name, expansion icon,
 * current market price, and the single threshold the alert watches, with edit and delete buttons.
 * Binding stores the wrapper, wires the buttons and the row tap, then fills each view. Any
 * exception during binding is reported to Crashlytics as non-fatal instead of crashing the list. A
 * delete is confirmed in a dialog, posted on the event bus as a DeleteAlertCardAction, then
 * removed from the adapter through the wrapper's listener. Active alerts get a coloured card
 * background and a shake animation.
 */
package com.cytevo.manager.ui.adapter.viewholder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevo.appbase.enumeration.ActiveStatus;
import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.DialogHelper;
import com.cytevo.appbase.helper.NavigationHelperBase;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.business.action.DeleteAlertCardAction;
import com.cytevo.manager.business.model.AlertCardLayoutModel;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.helper.IconHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.ui.adapter.viewholder.generated.AlertListViewHolderGenerated;
import com.cytevo.manager.ui.adapter.wrapper.AlertListWrapper;
import com.cytevo.manager.ui.controller.OutlineTextView;
import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class AlertListViewHolder extends AlertListViewHolderGenerated {

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    private static final String TAG = AlertListViewHolder.class.getSimpleName();

    /**
     * Replaced on each bind, and the button and row listeners read it at click time, so they act
     * on the alert currently shown in this row.
     */
    private AlertListWrapper alertListWrapper;

    private CardView cvCardLayout;
    private ConstraintLayout clCard;
    private ImageButton ibDelete;
    private ImageButton ibEdit;
    private ImageView ivCardImage;
    private ImageView ivPrinting;
    private OutlineTextView otvExpansion;
    private SwipeLayout swipeLayout;
    private TextView tvCardName;
    private TextView tvCurrentValue;
    private TextView tvThresholdLabel;
    private TextView tvThresholdValue;
    /**
     * Read once when the holder is created and then used as the String.format pattern, with one
     * float argument, for every price in the row. A currency change in preferences therefore only
     * shows in holders created afterwards.
     */
    private String currentCurrency = ManagerPreferencesHelper.getInstance().getMarketplaceCurrency();

    /**
     * One listener serves both option buttons and dispatches on the clicked view's id. Any other
     * id reaches the default case and does nothing.
     */
    private final View.OnClickListener cardOptionsListener = view -> {

        switch (view.getId()) {

            case R.id.ib_delete_alert:

                // The dialog is built from the context cast to Activity. The positive button
                // deletes, and the negative button only dismisses.
                DialogHelper.showAlertDialog((Activity) context, R.string.warning, R.string.delete_warning, R.string.delete, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        // The delete request goes onto the event bus, keyed by the alert's
                        // friendly id, and only after that is the row removed from the adapter.
                        BusHelper.getInstance().post(new DeleteAlertCardAction(((AlertCardLayoutModel) alertListWrapper.obj).getAppAlertCard().getFriendlyId()));
                        // The position is read when the user confirms, not at bind time, so it
                        // reflects rows removed since this one was bound.
                        alertListWrapper.getDeleteFromAdapterListener().onDelete(getAdapterPosition());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, R.style.AlertDialogTheme);

                break;

            case R.id.ib_edit_alert:
                // The edit screen receives the whole alert model taken from the wrapper.
                NavigationHelper.getInstance().navigateToEditAlertCardFragment((AppCompatActivity) context, alertListWrapper.obj);
                break;

            default:
                break;
        }

    };

    public AlertListViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void findViews() {
        ivCardImage = itemView.findViewById(R.id.iv_card_image);
        tvCardName = itemView.findViewById(R.id.tv_card_name);
        tvThresholdValue = itemView.findViewById(R.id.tv_threshold_value);
        tvThresholdLabel = itemView.findViewById(R.id.tv_threshold_label);
        otvExpansion = itemView.findViewById(R.id.tv_card_edition);
        ivPrinting = itemView.findViewById(R.id.iv_printing);
        tvCurrentValue = itemView.findViewById(R.id.tv_current_value);
        cvCardLayout = itemView.findViewById(R.id.card_view);

        ibDelete = itemView.findViewById(R.id.ib_delete_alert);
        ibEdit = itemView.findViewById(R.id.ib_edit_alert);

        swipeLayout = itemView.findViewById(R.id.swipe_layout);
        clCard = itemView.findViewById(R.id.cl_card_list_layout);
    }

    @Override
    public void bindViewHolder(Object object) {
        try {
            alertListWrapper = (AlertListWrapper) object;

            ibDelete.setOnClickListener(cardOptionsListener);
            ibEdit.setOnClickListener(cardOptionsListener);

            clCard.setOnClickListener(view -> {
                // Tapping the card body opens the card detail screen in Add mode for the alert's
                // layout id, boxed into a Long, with null as the last argument.
                NavigationHelper.getInstance().navigateToCardDetailHolderFragment((AppCompatActivity) context, NavigationHelperBase.NavigationMode.Add, Long.valueOf(alertListWrapper.obj.getAppAlertCard().getLayout_Id()),null);
            });

            // Printing id 2 is the foil printing
            setCurrentPrice((alertListWrapper.obj.getAppAlertCard().getPrinting_Id() == 2L ? alertListWrapper.obj.getPriceFoil() : alertListWrapper.obj.getPriceNormal().floatValue()));
            // Only one threshold is shown: a non-zero lower value takes precedence, otherwise the
            // higher value is shown.
            setLowerOrHigher(alertListWrapper.obj.getAppAlertCard().getLowerThreshold(), alertListWrapper.obj.getAppAlertCard().getHigherThreshold());
            // The foil marker appears only for printing id 2, the same test that chose the foil
            // price above.
            ivPrinting.setVisibility(alertListWrapper.obj.getAppAlertCard().getPrinting_Id() == 2L ? View.VISIBLE: View.GONE);
            tvCardName.setText(alertListWrapper.obj.getCardName());
            // The expansion code is mapped through IconHelper to an icon code, which the outlined
            // text view draws as text.
            otvExpansion.setText(IconHelper.getInstance().getExpansionIcon(alertListWrapper.obj.getExpansionCode(),"C").getIconCode());

            loadCardImage(alertListWrapper.obj.getAppAlertCard().getLayout_Id());
            // A zero lower threshold marks the alert as higher, matching the choice made in
            // setLowerOrHigher.
            checkIfActive(ActiveStatus.fromValue(alertListWrapper.obj.getAppAlertCard().getActiveStatus()), alertListWrapper.obj.getAppAlertCard().getLowerThreshold() == 0);

        } catch (Exception exception) {
            // A failure such as a null alert card or price leaves the row partly bound, with only
            // the views filled before the exception.
            FirebaseCrashlyticsHelper.nonFatalException(exception);
        }
    }

    /**
     * An active alert is coloured green when it watches the higher threshold and red when it
     * watches the lower one, and it shakes. Every other status gets the toolbar colour and no
     * animation.
     */
    private void checkIfActive(ActiveStatus activeStatus, boolean isHigherThreshold){

        if (activeStatus == ActiveStatus.Active){
            cvCardLayout.setCardBackgroundColor(context.getResources().getColor(isHigherThreshold ? R.color.win_green : R.color.loss_red));
            aanimationShake();
        } else {
            cvCardLayout.setCardBackgroundColor(context.getResources().getColor(R.color.colorToolbar));
        }
    }

    /**
     * Thresholds are held in cents and shown divided by 100. A lower value of 0 means the higher
     * threshold is shown in green, and any other lower value is shown in red. Unboxing throws if
     * lowValue is null, or if highValue is null when lowValue is 0.
     */
    private void setLowerOrHigher(Integer lowValue, Integer highValue){
        if (lowValue != 0){
            tvThresholdLabel.setText(R.string.lower);
            tvThresholdLabel.setTextColor(context.getResources().getColor(R.color.loss_red));

            tvThresholdValue.setTextColor(context.getResources().getColor(R.color.loss_red));
            // Dividing by 100f rather than 100 keeps the cents: 199 becomes 1.99 instead of 1.
            tvThresholdValue.setText(String.format(currentCurrency, lowValue / 100f));

        } else {
            tvThresholdLabel.setText(R.string.higher);
            tvThresholdLabel.setTextColor(context.getResources().getColor(R.color.win_green));

            tvThresholdValue.setTextColor(context.getResources().getColor(R.color.win_green));
            tvThresholdValue.setText(String.format(currentCurrency, highValue / 100f));
        }
    }

    /**
     * Unlike the thresholds, currentValue is already in currency units and is only formatted,
     * behind a fixed "CURRENT: " label.
     */
    private void setCurrentPrice(float currentValue){
        StringBuilder mainBuilder = new StringBuilder();
        mainBuilder.append("CURRENT: ").append(String.format(currentCurrency, (currentValue)));
        tvCurrentValue.setText(mainBuilder);
    }

    private void aanimationShake(){
        // The shake runs on every bind of an active alert, so scrolling an active row back into
        // view plays it again.
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.item_shake);
        cvCardLayout.startAnimation(shake);
    }

    /**
     * Builds a custom confirmation from dialog_delete_warning in a transparent, centred,
     * wrap-content window that neither an outside touch nor back can dismiss. Its delete button
     * posts the same bus action as the option listener and removes the given adapter position.
     */
    private void DeleteDialog(final Activity context, final int adapterposition, final String folderFriendlyId) {

        final Dialog deleteFolderDialog = new Dialog(context);
        deleteFolderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteFolderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        deleteFolderDialog.setContentView(R.layout.dialog_delete_warning);
        deleteFolderDialog.setCanceledOnTouchOutside(false);

        Window window = deleteFolderDialog.getWindow();
        deleteFolderDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        deleteFolderDialog.setCancelable(false);

        Button bt_cancel = deleteFolderDialog.findViewById(R.id.bt_cancel);
        Button bt_delete = deleteFolderDialog.findViewById(R.id.bt_delete);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFolderDialog.dismiss();
            }
        });

        bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFolderDialog.dismiss();
                BusHelper.getInstance().post(new DeleteAlertCardAction(folderFriendlyId));
                alertListWrapper.getDeleteFromAdapterListener().onDelete(adapterposition);
            }
        });

        deleteFolderDialog.show();
    }

    /***
     * Load cardImage into ImageView
     **/
    private void loadCardImage(long layoutId) {
        // The thumbnail URL joins the super-small image base from Remote Config, the layout id and
        // the PNG extension. Unlike the other image loads there is no placeholder or error image.
        Glide
                .with(context)
                .load(FirebaseRemoteConfig.getInstance().getString(Constants.REMOTE_CONFIG_IMAGE_URL_SUPER_SMALL_KEY) + layoutId + Constants.PNG_EXTENSION)
                .into(ivCardImage);
    }
}
