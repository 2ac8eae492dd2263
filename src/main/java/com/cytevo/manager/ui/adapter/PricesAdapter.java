/*
 * Shows a card's current marketplace prices and up to two price-history charts in a RecyclerView.
 * The first row (position 0) holds the card image, expansion, rarity, number, and a normal and a
 * foil price column. Binding that row works out which columns have any nonzero price and sets the
 * row count, which decides how many chart rows follow. Each chart row fetches the card's history
 * through CardsManager, caches it by expansion name and plots the last six days for its card type.
 * The marketplace label and currency pattern are read from ManagerPreferencesHelper when the first
 * view is created, and they select which price fields fill each column and chart series.
 */
package com.cytevo.manager.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.appbase.helper.NavigationHelperBase;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.business.manager.CardsManager;
import com.cytevo.manager.business.model.PriceHistoryModel;
import com.cytevo.manager.business.model.PriceModel;
import com.cytevo.manager.helper.FirebaseAnalyticsHelper;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.listener.GraphFinishedListener;
import com.cytevo.manager.ui.activity.GraphExpandedActivity;
import com.cytevo.manager.ui.controller.ChartValueFormatter;
import com.cytevo.manager.ui.controller.OutlineTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Rows are typed by position: 0 is the prices row and every later position is a chart row.
 * getItemCount returns horizontalItemsQuantity, which only the prices-row bind changes, so the
 * chart rows depend on that bind having run first.
 */
public class PricesAdapter extends RecyclerView.Adapter {

    /**
     * Row count: 1 for the prices row plus one per price column that has a nonzero value, so it
     * ranges from 1 to 3. It starts at 1 so that the prices row is bound before any chart row
     * exists.
     */
    private int horizontalItemsQuantity = 1;

    // Date utils for the graph
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * Month abbreviation of a history date; only its first character goes into the x-axis label.
     */
    private SimpleDateFormat monthNameFormat = new SimpleDateFormat("MMM");
    /**
     * Two-digit day of the month, parsed back to an int so that a leading zero is dropped, e.g.
     * "05" becomes 5.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd");

    private boolean forceHorizontalItems = false;
    /**
     * Set true by the prices-row bind when the normal column is all zeros; the chart at position 1
     * is then drawn as foil instead of normal.
     */
    private boolean singleGraphIsFoil = false;

    // Keep the price in a global variable
    private PriceModel price;

    private RequestOptions options = new RequestOptions()
            .centerInside()
            .error(R.drawable.ic_launcher_background);

    /**
     * Taken from the first parent seen in onCreateViewHolder and used for strings, colors, Glide
     * and activity starts. The casts to Activity and AppCompatActivity elsewhere need it to be an
     * activity.
     */
    private Context context = null;

    /**
     * Price histories keyed by expansion name. One list serves both chart rows, because showGraph
     * picks the normal or foil columns from each entry. Entries are never removed, and
     * updateDataSet does not clear them.
     */
    private HashMap<String, ArrayList<PriceHistoryModel>> savedGraphData = new HashMap<>();

    /**
     * Used as the format pattern for every displayed price through String.format, and passed to
     * GraphExpandedActivity. This field and currentMarket are read from preferences only while
     * null, so they stay fixed for the adapter's lifetime.
     */
    private String currentCurrency = null;
    private String currentMarket = null;

    /**
     * These four values are overwritten on each prices-row bind for the current market and passed
     * as extras when a chart is expanded.
     */
    private String LabelTitletype = null;
    private String Price1Title = "";
    private String Price2Title = "";
    private String Price3Title = "";

    /**
     * Replaces the shown card and rebinds every row; the row count itself is recomputed only when
     * the prices row is bound again.
     */
    public void updateDataSet(PriceModel price) {
        this.price = price;

        notifyDataSetChanged();
    }

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int PRICES = 0;
    private final int GRAPH = 1;

    /**
     * Inflates item_prices or item_graph by view type. It also lazily captures the context and the
     * market settings that onBindViewHolder reads; RecyclerView always creates a holder before
     * binding it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null)
            context = parent.getContext();

        if (currentCurrency == null) {
            currentCurrency = ManagerPreferencesHelper.getInstance().getMarketplaceCurrency();
        }
        if (currentMarket == null) {
            currentMarket = ManagerPreferencesHelper.getInstance().getMarketplaceLabel();
        }

        switch (viewType) {
            case PRICES:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_prices, parent, false);
                return new PricesViewHolder(view);
            case GRAPH:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_graph, parent, false);
                return new GraphViewHolder(view);
            // Not reached, because getItemViewType returns only PRICES or GRAPH.
            default:
                return null;
        }
    }

    /**
     * With recycle-on-detach, LinearLayoutManager recycles its child views when the RecyclerView
     * is detached from the window, so the holders go back to the pool.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).setRecycleChildrenOnDetach(true);
        }
    }

    /**
     * For the prices row, it wires the outbound link and image tap, fills the card details and
     * price columns for the current market, then recounts the rows. For a chart row, it chooses
     * normal or foil, then either plots the history or shows the premium prompt when the price
     * chart is disabled.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == PRICES) {
            PricesViewHolder pricesViewHolder = (PricesViewHolder) holder;
            // Opens the card's external page in a Custom Tab. NO_HISTORY keeps the tab out of the
            // back stack once the user leaves it, and NEW_TASK allows it to start as a new task.
            // Any exception is reported to Crashlytics and shown as a short toast instead of
            // crashing.
            pricesViewHolder.rlPrices.setOnClickListener(view -> {
                try {
                    String url = price.getExternalUrl();
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    final CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // The analytics event is sent before the null check, so it is logged even when
                    // there is no URL to open.
                    FirebaseAnalyticsHelper.sendEventGoToProvider(
                            ManagerPreferencesHelper.getInstance().getMarketplaceLabel(),
                            price.getPhysicalCardId()
                    );

                    // Without a URL the tab is built but not launched, and nothing is shown to the
                    // user.
                    if (url != null) {
                        customTabsIntent.launchUrl(context, Uri.parse(url));
                    }
                } catch (Exception e) {
                    FirebaseCrashlyticsHelper.nonFatalException(e);
                    Toast.makeText(context, "Error loading website", Toast.LENGTH_SHORT).show();
                }
            });

            pricesViewHolder.tvType1.setText(R.string.type_normal);
            pricesViewHolder.tvType2.setText(R.string.type_foil);

            pricesViewHolder.tvCardExpansion.setText(price.getExpansionName());
            pricesViewHolder.tvCardExpansionIcon.setText(price.getExpansionIcon().getIconCode());
            pricesViewHolder.tvCardExpansionIcon.setTextColor(price.getExpansionIcon().getRarityColor());
            pricesViewHolder.tvCardExpansionIcon.setShadowLayer(4, 0, 0, price.getExpansionIcon().getBorderColor());

            // Built by plain concatenation: the remote-config base, then the layout id, then the
            // PNG extension.
            String imageUrl = FirebaseRemoteConfig.getInstance().getString(Constants.REMOTE_CONFIG_IMAGE_URL_SUPER_SMALL_KEY) + price.getLayoutId() + Constants.PNG_EXTENSION;
            loadCardImage(imageUrl, pricesViewHolder.ivCardImage);

            pricesViewHolder.tvCardRarity.setText(price.getRarity());
            pricesViewHolder.tvCardNumber.setText("#" + price.getNumberstr());

            // Tapping the thumbnail opens the full card image; the tap is ignored when the layout
            // id is null.
            pricesViewHolder.ivCardImage.setOnClickListener(view -> navigateCardimage(price.getLayoutId()));


            // Recounts from scratch: 1 for this row, and each market case below adds one per
            // column that has any nonzero price. The old value is kept to decide whether a change
            // must be published. A market that matches no case leaves the count at 1, so only this
            // row shows.
            int oldQuantity = horizontalItemsQuantity;
            horizontalItemsQuantity = 1;
            singleGraphIsFoil = false;
            for (View v : new View[]{pricesViewHolder.tvType1, pricesViewHolder.tvPrice1, pricesViewHolder.tvPrice2, pricesViewHolder.tvPrice3,
                    pricesViewHolder.tvType2, pricesViewHolder.tvPriceFoil1, pricesViewHolder.tvPriceFoil2, pricesViewHolder.tvPriceFoil3}) v.setVisibility(View.VISIBLE);

            // SET NAME AND PRICE FOR EACH TAB DEPENDING THE MARKETPLACE
            switch (currentMarket) {
                // mkm: the normal column shows priceOne, priceZero and priceTwo, and the foil
                // column shows priceFive, priceFour and priceSix, in that order. showGraph plots
                // the same fields in the same series order.
                case "mkm":
                    pricesViewHolder.tvPrice1Title.setText(R.string.market_low);
                    pricesViewHolder.tvPrice2Title.setText(R.string.market_avg);
                    pricesViewHolder.tvPrice3Title.setText(R.string.market_trend);
                    Price1Title = context.getString(R.string.market_low);
                    Price2Title = context.getString(R.string.market_avg);
                    Price3Title = context.getString(R.string.market_trend);
                    LabelTitletype = "mkm";
                    pricesViewHolder.tvPrice1.setText(String.format(currentCurrency, price.getPriceOne()));
                    pricesViewHolder.tvPrice2.setText(String.format(currentCurrency, price.getPriceZero()));
                    pricesViewHolder.tvPrice3.setText(String.format(currentCurrency, price.getPriceTwo()));
                    pricesViewHolder.tvPriceFoil1.setText(String.format(currentCurrency, price.getPriceFive()));
                    pricesViewHolder.tvPriceFoil2.setText(String.format(currentCurrency, price.getPriceFour()));
                    pricesViewHolder.tvPriceFoil3.setText(String.format(currentCurrency, price.getPriceSix()));

                    // When all normal prices are zero, the normal column is made INVISIBLE, which
                    // keeps its space in the layout. An empty foil column below is made GONE,
                    // which collapses it. These views are made visible again at the start of
                    // each bind of this row.
                    if (price.getPriceZero() == 0 && price.getPriceOne() == 0 && price.getPriceTwo() == 0) {
                        // Example: normal prices 0, 0 and 0 with a nonzero foil price give a count
                        // of 2, and position 1 becomes a foil chart.
                        singleGraphIsFoil = true;
                        pricesViewHolder.tvType1.setVisibility(View.INVISIBLE);
                        pricesViewHolder.tvPrice1.setVisibility(View.INVISIBLE);
                        pricesViewHolder.tvPrice2.setVisibility(View.INVISIBLE);
                        pricesViewHolder.tvPrice3.setVisibility(View.INVISIBLE);
                    } else {
                        // Each non-empty column adds one chart row. When both are non-empty there
                        // are 3 rows: prices, normal chart and foil chart.
                        horizontalItemsQuantity++;
                    }

                    if (price.getPriceFour() == 0 && price.getPriceFive() == 0 && price.getPriceSix() == 0) {
                        pricesViewHolder.tvType2.setVisibility(View.GONE);
                        pricesViewHolder.tvPriceFoil1.setVisibility(View.GONE);
                        pricesViewHolder.tvPriceFoil2.setVisibility(View.GONE);
                        pricesViewHolder.tvPriceFoil3.setVisibility(View.GONE);
                    } else {
                        horizontalItemsQuantity++;
                    }
                    break;
                // tcgplayer maps fields in order: normal priceZero, priceOne and priceTwo; foil
                // priceThree, priceFour and priceFive. Low, mid and market are stored as the
                // titles for the expanded chart.
                case "tcgplayer":
                    pricesViewHolder.tvPrice1.setText(String.format(currentCurrency, price.getPriceZero()));
                    pricesViewHolder.tvPrice2.setText(String.format(currentCurrency, price.getPriceOne()));
                    pricesViewHolder.tvPrice3.setText(String.format(currentCurrency, price.getPriceTwo()));
                    pricesViewHolder.tvPriceFoil1.setText(String.format(currentCurrency, price.getPriceThree()));
                    pricesViewHolder.tvPriceFoil2.setText(String.format(currentCurrency, price.getPriceFour()));
                    pricesViewHolder.tvPriceFoil3.setText(String.format(currentCurrency, price.getPriceFive()));
                    Price1Title = context.getString(R.string.market_low);
                    Price2Title = context.getString(R.string.market_mid);
                    Price3Title = context.getString(R.string.market_market);
                    LabelTitletype = "tcgplayer";

                    if (price.getPriceZero() == 0 && price.getPriceOne() == 0 && price.getPriceTwo() == 0) {
                        singleGraphIsFoil = true;
                        pricesViewHolder.tvType1.setVisibility(View.INVISIBLE);
                        pricesViewHolder.tvPrice1.setVisibility(View.INVISIBLE);
                        pricesViewHolder.tvPrice2.setVisibility(View.INVISIBLE);
                        pricesViewHolder.tvPrice3.setVisibility(View.INVISIBLE);
                    } else {
                        horizontalItemsQuantity++;
                    }

                    if (price.getPriceThree() == 0 && price.getPriceFour() == 0 && price.getPriceFive() == 0) {
                        pricesViewHolder.tvType2.setVisibility(View.GONE);
                        pricesViewHolder.tvPriceFoil1.setVisibility(View.GONE);
                        pricesViewHolder.tvPriceFoil2.setVisibility(View.GONE);
                        pricesViewHolder.tvPriceFoil3.setVisibility(View.GONE);
                    } else {
                        horizontalItemsQuantity++;
                    }
                    break;
                // cardkingdom has two values per column, sell and buy: normal uses priceZero and
                // priceOne, foil uses priceTwo and priceThree. The third price slot is hidden with
                // GONE, and emptiness is judged on two fields only.
                case "cardkingdom":
                    pricesViewHolder.tvPrice1Title.setText(R.string.market_sell);
                    pricesViewHolder.tvPrice2Title.setText(R.string.market_buy);
                    Price1Title = context.getString(R.string.market_sell);
                    Price2Title = context.getString(R.string.market_buy);
                    Price3Title = "";
                    LabelTitletype = "cardkingdom";
                    pricesViewHolder.tvPrice1.setText(String.format(currentCurrency, price.getPriceZero()));
                    pricesViewHolder.tvPrice2.setText(String.format(currentCurrency, price.getPriceOne()));
                    pricesViewHolder.tvPriceFoil1.setText(String.format(currentCurrency, price.getPriceTwo()));
                    pricesViewHolder.tvPriceFoil2.setText(String.format(currentCurrency, price.getPriceThree()));
                    pricesViewHolder.llPrice3.setVisibility(View.GONE);

                    if (price.getPriceZero() == 0 && price.getPriceOne() == 0) {
                        singleGraphIsFoil = true;
                        pricesViewHolder.tvType1.setVisibility(View.INVISIBLE);
                        pricesViewHolder.tvPrice1.setVisibility(View.INVISIBLE);
                        pricesViewHolder.tvPrice2.setVisibility(View.INVISIBLE);
                    } else {
                        horizontalItemsQuantity++;
                    }

                    if (price.getPriceTwo() == 0 && price.getPriceThree() == 0) {
                        pricesViewHolder.tvType2.setVisibility(View.GONE);
                        pricesViewHolder.tvPriceFoil1.setVisibility(View.GONE);
                        pricesViewHolder.tvPriceFoil2.setVisibility(View.GONE);
                    } else {
                        horizontalItemsQuantity++;
                    }
                    break;
                // mtgmint shows English and Chinese prices. Normal uses priceZero and priceTwo,
                // and foil uses priceOne and priceThree, matching the columns plotted in
                // showGraph.
                case "mtgmint":
                    pricesViewHolder.tvPrice1Title.setText(R.string.market_english);
                    pricesViewHolder.tvPrice2Title.setText(R.string.market_chinese);
                    Price1Title = context.getString(R.string.market_english);
                    Price2Title = context.getString(R.string.market_chinese);
                    Price3Title = "";
                    LabelTitletype = "mtgmint";
                    pricesViewHolder.tvPrice1.setText(String.format(currentCurrency, price.getPriceZero()));
                    pricesViewHolder.tvPrice2.setText(String.format(currentCurrency, price.getPriceTwo()));
                    pricesViewHolder.tvPriceFoil1.setText(String.format(currentCurrency, price.getPriceOne()));
                    pricesViewHolder.tvPriceFoil2.setText(String.format(currentCurrency, price.getPriceThree()));
                    pricesViewHolder.llPrice3.setVisibility(View.GONE);

                    if (price.getPriceZero() == 0 && price.getPriceTwo() == 0) {
                        singleGraphIsFoil = true;
                        pricesViewHolder.tvType1.setVisibility(View.INVISIBLE);
                        pricesViewHolder.tvPrice1.setVisibility(View.INVISIBLE);
                        pricesViewHolder.tvPrice2.setVisibility(View.INVISIBLE);
                    } else {
                        horizontalItemsQuantity++;
                    }

                    if (price.getPriceOne() == 0 && price.getPriceThree() == 0) {
                        pricesViewHolder.tvType2.setVisibility(View.GONE);
                        pricesViewHolder.tvPriceFoil1.setVisibility(View.GONE);
                        pricesViewHolder.tvPriceFoil2.setVisibility(View.GONE);
                    } else {
                        horizontalItemsQuantity++;
                    }
                    break;
            }

            // The new count is applied after the current layout, together with a change
            // notification.
            if (horizontalItemsQuantity != oldQuantity) {
                // Restoring the old count keeps getItemCount consistent with what RecyclerView has
                // already laid out during this bind. The posted task applies the new count later
                // on the main thread. The rebind it triggers computes the same count for the same
                // price, so the change is published once.
                int newQuantity = horizontalItemsQuantity;
                horizontalItemsQuantity = oldQuantity;
                holder.itemView.post(() -> {
                    horizontalItemsQuantity = newQuantity;
                    notifyDataSetChanged();
                });
            }

        } else if (holder.getItemViewType() == GRAPH) {
            GraphViewHolder graphViewHolder = (GraphViewHolder) holder;

            // Position 1 is the normal chart unless the normal column was empty; every other chart
            // position is foil. Example: with a count of 3, position 1 is normal and position 2 is
            // foil; with only foil prices, the count is 2 and position 1 is foil. This relies on
            // singleGraphIsFoil from the prices-row bind.
            int cardType = position == 1 && !singleGraphIsFoil ? R.string.type_normal : R.string.type_foil;

            graphViewHolder.tvType.setText(cardType);
            graphViewHolder.expansionIcon.setText(price.getExpansionIcon().getIconCode());
            graphViewHolder.expansionIcon.setTextColor(price.getExpansionIcon().getRarityColor());
            graphViewHolder.expansionIcon.setShadowLayer(4, 0, 0, price.getExpansionIcon().getBorderColor());

            // With charts enabled, the history is plotted and a tap opens the full-screen chart;
            // otherwise the chart area shows the premium prompt.
            if (ManagerPreferencesHelper.getInstance().isPriceChartEnabled()) {
                graphViewHolder.populateGraph(cardType);

                graphViewHolder.rlGraph.setOnClickListener(view -> {
                    String cardType1 = context.getResources().getString(cardType);

                    Intent intent = new Intent(context, GraphExpandedActivity.class);
                    // The expanded view gets the cached history for this expansion plus the
                    // titles, market and currency set by the last prices-row bind.
                    intent.putExtra("graphArray", savedGraphData.get(price.getExpansionName()));
                    intent.putExtra("cardType", cardType1);
                    intent.putExtra("currentMarket", currentMarket);
                    intent.putExtra("currency", currentCurrency);
                    intent.putExtra("Price1Title", Price1Title);
                    intent.putExtra("Price2Title", Price2Title);
                    intent.putExtra("Price3Title", Price3Title);
                    intent.putExtra("LabelTitletype", LabelTitletype);
                    intent.putExtra("ExpansionIconCode", price.getExpansionIcon().getIconCode());
                    intent.putExtra("ExpansionIconRarityColor", price.getExpansionIcon().getRarityColor());
                    intent.putExtra("ExpansionIconBordercolor", price.getExpansionIcon().getBorderColor());
                    context.startActivity(intent);
                });
            } else {
                // Premium text setting on the "Unlock Price History" button
                if (ManagerPreferencesHelper.getInstance().getUsedPremiumTrial()) {
                    graphViewHolder.btnUnlockPrices.setText(R.string.get_premium);
                } else {
                    graphViewHolder.btnUnlockPrices.setText(R.string.try_premium_free);
                }

                // Shows the button over a placeholder image and stops the loading indicator,
                // because no history is fetched on this path. The click handler casts the context
                // to AppCompatActivity.
                graphViewHolder.btnUnlockPrices.setVisibility(View.VISIBLE);
                graphViewHolder.btnUnlockPrices.setOnClickListener(view -> NavigationHelper.getInstance().navigateToPreSubscriptionFragment((AppCompatActivity) context));

                graphViewHolder.ivDummy.setVisibility(View.VISIBLE);
                graphViewHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the card-image screen in Add mode for the given layout id; a null id does nothing. The
     * context must be an AppCompatActivity for the cast.
     */
    private void navigateCardimage(Long layoutId) {
        if (layoutId != null) {
            NavigationHelper.getInstance().navigateToCardImageFragment(
                    (AppCompatActivity) context,
                    NavigationHelperBase.NavigationMode.Add,
                    layoutId
            );
        }
    }

    /**
     * Loads the image with Glide, sized to the view's current width and height, and shows the
     * loading-card drawable both while loading and on error.
     */
    private void loadCardImage(String imageUrl, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .override(imageView.getWidth(), imageView.getHeight())
                .placeholder(R.drawable.ic_loading_card)
                .centerInside()
                .error(R.drawable.ic_loading_card);

        Glide.with(context)
                .load(imageUrl)
                .apply(options)
                .into(imageView);
    }


    /**
     * Equals horizontalItemsQuantity: the prices row plus one chart per non-empty price column.
     */
    @Override
    public int getItemCount() {
        return horizontalItemsQuantity;
    }

    /**
     * Holds the views of item_prices, looked up once per inflation.
     */
    private class PricesViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCardImage, ivExpansionPoke;
        private TextView tvPrice1Title, tvPrice2Title, tvPrice3Title,
                tvPrice1, tvPrice2, tvPrice3,
                tvPriceFoil1, tvPriceFoil2, tvPriceFoil3,
                tvCardExpansion, tvType1, tvType2,
                tvCardRarity, tvCardNumber;
        private OutlineTextView tvCardExpansionIcon;
        private LinearLayout llPrices, llTypes, llPrice3;
        private RelativeLayout rlPrices;

        private PricesViewHolder(View itemView) {
            super(itemView);

            ivCardImage = itemView.findViewById(R.id.iv_card_image);
            llPrices = itemView.findViewById(R.id.linear_layout_prices);
            tvPrice1Title = itemView.findViewById(R.id.price1_title);
            tvPrice2Title = itemView.findViewById(R.id.price2_title);
            tvPrice3Title = itemView.findViewById(R.id.price3_title);
            rlPrices = itemView.findViewById(R.id.rl_parent);
            tvCardExpansion = itemView.findViewById(R.id.card_expansion);
            tvCardExpansionIcon = itemView.findViewById(R.id.tv_card_expansion_icon);
            // Container of the third price slot, hidden for markets that have only two values per
            // column.
            llPrice3 = itemView.findViewById(R.id.linearLayout_price_3);
            llTypes = itemView.findViewById(R.id.ll_types);
            tvCardRarity = itemView.findViewById(R.id.tv_card_rarity);
            tvCardNumber = itemView.findViewById(R.id.tv_cardnumber);
            tvPrice1 = itemView.findViewById(R.id.price1);
            tvPriceFoil1 = itemView.findViewById(R.id.price_foil_1);
            tvPrice2 = itemView.findViewById(R.id.price2);
            tvPriceFoil2 = itemView.findViewById(R.id.price_foil_2);
            tvPrice3 = itemView.findViewById(R.id.price3);
            tvPriceFoil3 = itemView.findViewById(R.id.price_foil_3);
            tvType1 = itemView.findViewById(R.id.type_1);
            tvType2 = itemView.findViewById(R.id.type_2);

        }
    }

    /**
     * Holds one chart row. The LineChart is styled once here, and populateGraph fills it on each
     * bind.
     */
    private class GraphViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlGraph;
        // Graph
        private LineChart lineChart;
        private MaterialButton btnUnlockPrices;
        private TextView tvType, tv_cardpriceerror;
        private ImageView ivDummy;

        private OutlineTextView expansionIcon;

        private ProgressBar progressBar;

        private GraphViewHolder(View itemView) {
            super(itemView);

            expansionIcon = itemView.findViewById(R.id.tv_card_expansion_icon);
            tvType = itemView.findViewById(R.id.graph_card_type);
            rlGraph = itemView.findViewById(R.id.graph_layout_main);
            progressBar = itemView.findViewById(R.id.progressBar);
            tv_cardpriceerror = itemView.findViewById(R.id.tv_cardpriceerror);

            ivDummy = itemView.findViewById(R.id.iv_dummy);
            btnUnlockPrices = itemView.findViewById(R.id.button_unlock_price_history);

            lineChart = itemView.findViewById(R.id.line_chart);

            // No legend, description, grid or axis lines, and no y-axis labels are drawn; the
            // chart shows the plotted lines, their value text and the date labels along the
            // bottom.
            lineChart.getLegend().setEnabled(false);
            lineChart.getDescription().setEnabled(false);

            // Disable chart Lines and values
            lineChart.setDrawGridBackground(false);
            lineChart.getXAxis().setDrawGridLines(false);
            lineChart.getXAxis().setDrawAxisLine(false);

            lineChart.getAxisLeft().setDrawGridLines(false);
            lineChart.getAxisLeft().setDrawAxisLine(false);

            lineChart.getAxisRight().setDrawGridLines(false);
            lineChart.getAxisRight().setDrawAxisLine(false);

            // With touch off, the chart cannot be dragged, zoomed or highlighted.
            lineChart.setTouchEnabled(false);

            lineChart.getAxisLeft().setDrawLabels(false);
            lineChart.getAxisRight().setDrawLabels(false);
            lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            lineChart.getXAxis().setTextColor(Color.WHITE);

            LineChart lineChart1 = lineChart;
            lineChart1.setNoDataTextColor(ContextCompat.getColor(lineChart1.getContext(), R.color.colorAccent));

            // Forces exactly six x-axis labels; the formatter installed in showGraph turns each
            // label position into date text.
            lineChart.getXAxis().setLabelCount(6, true);
        }

        /**
         * Plots from the cache when this expansion's history is already loaded. Otherwise it asks
         * CardsManager for the card's history in the current market and plots it when it arrives.
         * The callbacks do their UI work through runOnUiThread, which needs the context to be an
         * Activity.
         */
        private void populateGraph(int cardType) {
            if (savedGraphData.containsKey(price.getExpansionName())) {
                showGraph(savedGraphData.get(price.getExpansionName()), cardType);
            } else {
                CardsManager.getInstance().getPriceHistoryChart(
                        price.getPhysicalCardId(),
                        currentMarket,
                        new GraphFinishedListener() {

                            @Override
                            public void onFinished(ArrayList<PriceHistoryModel> graphData) {
                                ((Activity) context).runOnUiThread(() -> {
                                    // Cached before plotting, so the other chart row and later
                                    // binds reuse this list without another request.
                                    savedGraphData.put(price.getExpansionName(), graphData);

                                    showGraph(graphData, cardType);
                                });
                            }

                            // On failure the spinner is replaced by the error text. Nothing is
                            // cached, so the next bind of a chart row requests the history again.
                            @Override
                            public void onError() {
                                ((Activity) context).runOnUiThread(() -> {
                                    progressBar.setVisibility(View.GONE);
                                    tv_cardpriceerror.setVisibility(View.VISIBLE);
                                });
                            }
                        });
            }
        }


        /**
         * Turns the history into up to three series for cardType. It walks the list from its last
         * element to its first and keeps entries dated within the last six days. Each kept entry
         * gets the next x index, starting at 0, with a matching label, and its series values are
         * read from the entry's price columns by name. The x-axis formatter and the line data are
         * then installed on the chart.
         */
        private void showGraph(ArrayList<PriceHistoryModel> graphData, int cardType) {
            // The cutoff is now minus six days, with the time of day kept. Run at 10:00 on the
            // 20th, an entry must be later than 10:00 on the 14th to be plotted.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.DAY_OF_YEAR, -6);
            Date lastDate = calendar.getTime();

            List<Entry> dataVals1 = new ArrayList<>();
            List<Entry> dataVals2 = new ArrayList<>();
            List<Entry> dataVals3 = new ArrayList<>();
            // x index of the next kept entry. It grows only for entries that parse and fall inside
            // the window, so it stays equal to the size of xValues and indexes into it.
            int lastCheckedXIndex = 0;
            final ArrayList<String> xValues = new ArrayList<>();

            // Walk the history from the newest entry, skipping entries older than the last six days
            for (int i = graphData.size() - 1; i >= 0; i--) {
                try {
                    // Dates must match yyyy-MM-dd'T'HH:mm:ss; a date that does not throws
                    // ParseException, and the entry is dropped without using an x index.
                    Date currentDate = dateFormat.parse(graphData.get(i).getDate());
                    if (!currentDate.after(lastDate)) {
                        continue;
                    }
                    // The label is the day number plus the first letter of the month, e.g. a date
                    // on the 5th of a month abbreviated "Mar" gives "5 M".
                    int day = Integer.parseInt(dayFormat.format(currentDate));
                    if (day == 0) day++;
                    xValues.add(day + " " + monthNameFormat.format(currentDate).charAt(0));
                    // Add the point to the graph
                    switch (currentMarket) {
                        case "mkm":
                            if (cardType == R.string.type_normal) {
                                // Columns are looked up by name in the entry's column list, and
                                // each value is divided by 100, e.g. 1250 becomes 12.5. A
                                // NullPointerException stops the remaining adds for that entry,
                                // but series already added keep their point. The x index still
                                // advances, so the series can differ in length and have gaps.
                                try {
                                    dataVals1.add(new Entry(lastCheckedXIndex, (float) (graphData.get(i).getPrices().get(getColumnName(graphData.get(i).getColumnPrices(), "price1")) / 100F)));
                                    dataVals2.add(new Entry(lastCheckedXIndex, (float) (graphData.get(i).getPrices().get(getColumnName(graphData.get(i).getColumnPrices(), "price0")) / 100F)));
                                    dataVals3.add(new Entry(lastCheckedXIndex, (float) (graphData.get(i).getPrices().get(getColumnName(graphData.get(i).getColumnPrices(), "price2")) / 100F)));
                                } catch (NullPointerException e) {
                                    // Missing prices are skipped
                                }
                            } else {
                                try {
                                    // Foil series read the price5, price4 and price6 columns,
                                    // matching the foil column of the prices row; failures here
                                    // are also reported to Crashlytics.
                                    dataVals1.add(new Entry(lastCheckedXIndex, (float) (graphData.get(i).getPrices().get(getColumnName(graphData.get(i).getColumnPrices(), "price5")) / 100F)));
                                    dataVals2.add(new Entry(lastCheckedXIndex, (float) (graphData.get(i).getPrices().get(getColumnName(graphData.get(i).getColumnPrices(), "price4")) / 100F)));
                                    dataVals3.add(new Entry(lastCheckedXIndex, (float) (graphData.get(i).getPrices().get(getColumnName(graphData.get(i).getColumnPrices(), "price6")) / 100F)));
                                } catch (NullPointerException e) {
                                    FirebaseCrashlyticsHelper.nonFatalException(e);
                                    System.out.println("setKnownChips");
                                }
                            }
                            break;
                        case "tcgplayer":
                            if (cardType == R.string.type_normal) {
                                try {
                                    dataVals1.add(new Entry(lastCheckedXIndex, (float) (graphData.get(i).getPrices().get(getColumnName(graphData.get(i).getColumnPrices(), "price0")) / 100F)));
                                    dataVals2.add(new Entry(lastCheckedXIndex, (float) (graphData.get(i).getPrices().get(getColumnName(graphData.get(i).getColumnPrices(), "price1")) / 100F)));
                                    dataVals3.add(new Entry(lastCheckedXIndex, (float) (graphData.get(i).getPrices().get(getColumnName(graphData.get(i).getColumnPrices(), "price2")) / 100F)));
                                } catch (NullPointerException e) {
                                    // Missing prices are skipped
                                }
                            } else {
                                try {
                                    dataVals1.add(new Entry(lastCheckedXIndex, (float) (graphData.get(i).getPrices().get(getColumnName(graphData.get(i).getColumnPrices(), "price3")) / 100F)));
                                    dataVals2.add(new Entry(lastCheckedXIndex, (float) (graphData.get(i).getPrices().get(getColumnName(graphData.get(i).getColumnPrices(), "price4")) / 100F)));
                                    dataVals3.add(new Entry(lastCheckedXIndex, (float) (graphData.get(i).getPrices().get(getColumnName(graphData.get(i).getColumnPrices(), "price5")) / 100F)));
                                } catch (NullPointerException e) {
                                    FirebaseCrashlyticsHelper.nonFatalException(e);
                                    System.out.println("setKnownChips");
                                }
                            }
                            break;
                        // Markets with two values per column fill only series 2 and 3. dataVals1
                        // stays empty, so configLineDataSet leaves it out.
                        case "mtgmint":
                            if (cardType == R.string.type_normal) {
                                try {
                                    dataVals2.add(new Entry(lastCheckedXIndex, (float) (graphData.get(i).getPrices().get(getColumnName(graphData.get(i).getColumnPrices(), "price0")) / 100F)));
                                    dataVals3.add(new Entry(lastCheckedXIndex, (float) (graphData.get(i).getPrices().get(getColumnName(graphData.get(i).getColumnPrices(), "price2")) / 100F)));
                                } catch (NullPointerException e) {
                                    // Missing prices are skipped
                                }
                            } else {
                                try {
                                    dataVals2.add(new Entry(lastCheckedXIndex, (float) (graphData.get(i).getPrices().get(getColumnName(graphData.get(i).getColumnPrices(), "price1")) / 100F)));
                                    dataVals3.add(new Entry(lastCheckedXIndex, (float) (graphData.get(i).getPrices().get(getColumnName(graphData.get(i).getColumnPrices(), "price3")) / 100F)));
                                } catch (NullPointerException e) {
                                    FirebaseCrashlyticsHelper.nonFatalException(e);
                                    System.out.println("setKnownChips");
                                }
                            }
                            break;
                        case "cardkingdom":
                            if (cardType == R.string.type_normal) {
                                try {
                                    dataVals2.add(new Entry(lastCheckedXIndex, (float) (graphData.get(i).getPrices().get(getColumnName(graphData.get(i).getColumnPrices(), "price0")) / 100F)));
                                    dataVals3.add(new Entry(lastCheckedXIndex, (float) (graphData.get(i).getPrices().get(getColumnName(graphData.get(i).getColumnPrices(), "price1")) / 100F)));
                                } catch (NullPointerException e) {
                                    // Missing prices are skipped
                                }
                            } else {
                                try {
                                    dataVals2.add(new Entry(lastCheckedXIndex, (float) (graphData.get(i).getPrices().get(getColumnName(graphData.get(i).getColumnPrices(), "price2")) / 100F)));
                                    dataVals3.add(new Entry(lastCheckedXIndex, (float) (graphData.get(i).getPrices().get(getColumnName(graphData.get(i).getColumnPrices(), "price3")) / 100F)));
                                } catch (NullPointerException e) {
                                    FirebaseCrashlyticsHelper.nonFatalException(e);
                                    System.out.println("setKnownChips");
                                }
                            }
                            break;
                    }

                    lastCheckedXIndex++;
                } catch (ParseException e) {
                    e.printStackTrace();
                    FirebaseCrashlyticsHelper.nonFatalException(e);
                }
            }

            // Maps an x position back to its date label; positions outside xValues get an empty
            // label instead of throwing.
            lineChart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    try {
                        return xValues.get((int) value);
                    } catch (IndexOutOfBoundsException ex) {
                        return "";
                    }
                }
            });

            configLineDataSet(dataVals1, dataVals2, dataVals3);
        }


        /**
         * Wraps the three entry lists in datasets and adds only the non-empty ones to the chart.
         * It colors series 1 green, series 2 blue and series 3 red, then swaps the spinner for the
         * chart.
         */
        private void configLineDataSet(List<Entry> dataVals1, List<Entry> dataVals2, List<Entry> dataVals3) {

            LineDataSet lineDataSet1 = new LineDataSet(dataVals1, "");
            LineDataSet lineDataSet2 = new LineDataSet(dataVals2, "");
            LineDataSet lineDataSet3 = new LineDataSet(dataVals3, "");


            LineData lineData = new LineData();

            if (!dataVals1.isEmpty()) {
                lineData.addDataSet(lineDataSet1);
            }
            if (!dataVals2.isEmpty()) {
                lineData.addDataSet(lineDataSet2);
            }
            if (!dataVals3.isEmpty()) {
                lineData.addDataSet(lineDataSet3);
            }

            // ChartValueFormatter formats the value text drawn at each point.
            lineData.setValueFormatter(new ChartValueFormatter());

            // Series 1 is styled only for markets that fill it; cardkingdom and mtgmint never add
            // entries to it.
            if (!currentMarket.equals("cardkingdom") && !currentMarket.equals("mtgmint")) {
                lineDataSet1.setLineWidth(1.2f);
                lineDataSet1.setValueTextColor(context.getResources().getColor(R.color.market_green));
                lineDataSet1.setValueTextSize(9);
                lineDataSet1.setColor(context.getResources().getColor(R.color.market_green));
                lineDataSet1.setCircleColor(context.getResources().getColor(R.color.market_green));
                lineDataSet1.setCircleHoleColor(context.getResources().getColor(R.color.market_green));
            }
            lineDataSet2.setLineWidth(1.2f);
            lineDataSet2.setValueTextColor(context.getResources().getColor(R.color.market_blue));
            lineDataSet2.setValueTextSize(9);
            lineDataSet2.setColor(context.getResources().getColor(R.color.market_blue));
            lineDataSet2.setCircleColor(context.getResources().getColor(R.color.market_blue));
            lineDataSet2.setCircleHoleColor(context.getResources().getColor(R.color.market_blue));

            lineDataSet3.setLineWidth(1.2f);
            lineDataSet3.setValueTextColor(context.getResources().getColor(R.color.market_red));
            lineDataSet3.setValueTextSize(9);
            lineDataSet3.setColor(context.getResources().getColor(R.color.market_red));
            lineDataSet3.setCircleColor(context.getResources().getColor(R.color.market_red));
            lineDataSet3.setCircleHoleColor(context.getResources().getColor(R.color.market_red));


            // setData followed by invalidate redraws the chart with the new data. The progress bar
            // is hidden here on success and in onError on failure.
            lineChart.setData(lineData);
            progressBar.setVisibility(View.GONE);
            lineChart.setVisibility(View.VISIBLE);
            lineChart.invalidate();

        }
    }

    /**
     * Returns the index of the first column equal to type, or -1 when it is absent. The lookup is
     * by name on each entry, so each entry's own column order is followed.
     */
    private int getColumnName(List<String> priceColumns, String type) {
        for (int i = 0; i < priceColumns.size(); i++) {
            if (type.equals(priceColumns.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Position 0 is the prices row; every other position is a chart row.
     */
    @Override
    public int getItemViewType(int position) {
        return position > 0 ? GRAPH : PRICES;
    }
}
