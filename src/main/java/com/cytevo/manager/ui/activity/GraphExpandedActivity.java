/*
 * Shows a full-screen line chart of one card's price history, built from a parcelable list and
 * strings passed as intent extras. onCreate inflates the layout, then setupViews binds the views
 * and init reads the extras, after which configToolbar, configGraph and initGraph style the chart
 * and turn the history entries into series of points. The market string and whether the card type
 * equals the normal-type resource string pick which named price columns feed the low, mid and
 * market series; two of the markets fill only mid and market. The shared date formats turn each
 * entry's timestamp into a short x-axis label.
 */
package com.cytevo.manager.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.business.model.PriceHistoryModel;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.ui.controller.AxisValueFormatter;
import com.cytevo.manager.ui.controller.ChartValueFormatter;
import com.cytevo.manager.ui.controller.CustomMarkerView;
import com.cytevo.manager.ui.controller.OutlineTextView;
import com.cytevo.manager.ui.fragment.CardDetailHolderFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GraphExpandedActivity extends Activity {

    /**
     * Keys for the main extras; the title, label and icon extras are read with literal keys inside
     * init.
     */
    private static final String GRAPH_ARRAY = "graphArray";
    private static final String CARD_TYPE = "cardType";
    private static final String CURRENT_MARKET = "currentMarket";
    private static final String CURRENCY = "currency";

    /**
     * Replaced by the extra in init; a missing extra leaves it null, and initGraph then draws
     * nothing.
     */
    private ArrayList<PriceHistoryModel> graphData30Day = new ArrayList<>();
    private String cardType;
    private String currentMarket;
    private String currency;

    /**
     * Legend labels for the series; configLineDataSet upper-cases them, so the intent must supply
     * the ones its branch uses.
     */
    private String Price1Title;
    private String Price2Title;
    private String Price3Title;

    /**
     * Chooses the legend label layout in configLineDataSet, separately from currentMarket, which
     * chooses the columns and the styling.
     */
    private String LabelTitletype;

    private String ExpansionIconCode;
    private int ExpansionIconRarityColor;
    private int ExpansionIconBordercolor;

    private OutlineTextView tvCardExpansionIcon;
    private LineDataSet lowLineDataSet;
    private LineDataSet midLineDataSet;
    private LineDataSet marketLineDataSet;

    /**
     * Built with the device's default locale and time zone, so parsing and the month name depend
     * on them; the pattern has no zone part.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private SimpleDateFormat monthNameFormat = new SimpleDateFormat("MMM");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd");

    private LineChart lineChart;
    private Toolbar toolbar;

    private TextView TV_cardname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window lay out beyond the screen's usual limits, so the layout draws under the
        // system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_graph_expanded);
        // Views must be bound before init, because init writes into the expansion icon view
        // straight away.
        setupViews();
        init();
    }

    private void setupViews() {
        toolbar = findViewById(R.id.toolbar);
        lineChart = findViewById(R.id.line_chart_expanded);
        tvCardExpansionIcon = findViewById(R.id.tv_card_expansion_icon);
        TV_cardname = findViewById(R.id.TV_cardname);
    }

    private void init() {

        // A NullPointerException, such as from absent extras, is reported as non-fatal. The fields
        // assigned after the failing read keep their defaults, and configuration still goes on
        // below.
        try {
            graphData30Day = getIntent().getExtras().getParcelableArrayList(GRAPH_ARRAY);
            cardType = getIntent().getExtras().getString(CARD_TYPE);
            currentMarket = getIntent().getExtras().getString(CURRENT_MARKET);
            currency = getIntent().getExtras().getString(CURRENCY);

            Price1Title = getIntent().getExtras().getString("Price1Title");
            Price2Title = getIntent().getExtras().getString("Price2Title");
            Price3Title = getIntent().getExtras().getString("Price3Title");

            LabelTitletype = getIntent().getExtras().getString("LabelTitletype");

            ExpansionIconCode = getIntent().getExtras().getString("ExpansionIconCode");
            ExpansionIconRarityColor = getIntent().getExtras().getInt("ExpansionIconRarityColor");
            ExpansionIconBordercolor = getIntent().getExtras().getInt("ExpansionIconBordercolor");

            tvCardExpansionIcon.setText(ExpansionIconCode);
            tvCardExpansionIcon.setTextColor(ExpansionIconRarityColor);
            // A radius of 4 with zero offset draws the border colour as an even glow around the
            // icon glyph.
            tvCardExpansionIcon.setShadowLayer(4, 0, 0, ExpansionIconBordercolor);

        }catch(NullPointerException e){
            FirebaseCrashlyticsHelper.nonFatalException(e);
        }
        // configGraph must run before initGraph, which adds the x-axis label formatter and sets
        // the data last.
        configToolbar();
        configGraph();
        initGraph();
    }

    private void configToolbar() {
        toolbar.setTitle("");
        // The card name comes from a static field of the detail fragment, not from the intent.
        TV_cardname.setText(CardDetailHolderFragment.cardName);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void configGraph(){
        // The card type string is shown as the chart's description text.
        lineChart.getDescription().setText(cardType);
        lineChart.getDescription().setTextColor(Color.WHITE);
        lineChart.getDescription().setTextSize(10f);
        lineChart.getAxisLeft().setTextColor(Color.WHITE);
        lineChart.getAxisRight().setTextColor(Color.WHITE);
        lineChart.getXAxis().setTextColor(Color.WHITE);
        lineChart.getLegend().setTextColor(Color.WHITE);
        lineChart.setNoDataTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.colorAccent));
        // A step of 1 keeps x-axis labels on whole indices, matching positions in the label list
        // built in initGraph.
        lineChart.getXAxis().setGranularity(1f);
        // Both price axes start at zero; the left axis hides its labels, so the right axis carries
        // the currency-formatted values.
        lineChart.getAxisLeft().setAxisMinimum(0f);
        lineChart.getAxisRight().setAxisMinimum(0f);
        lineChart.getAxisLeft().setValueFormatter(new AxisValueFormatter(currency));
        lineChart.getAxisRight().setValueFormatter(new AxisValueFormatter(currency));
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.getAxisRight().setDrawGridLines(false);
        lineChart.getAxisLeft().setDrawAxisLine(false);
        lineChart.getAxisLeft().setDrawLabels(false);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Only horizontal zoom is allowed, so the zero-based price scale stays fixed.
        lineChart.setScaleYEnabled(false);
        // The marker shows the touched point's value, formatted with the currency.
        CustomMarkerView markerView = new CustomMarkerView(this,R.layout.custom_marker_view, currency);
        markerView.setChartView(lineChart);
        lineChart.setMarker(markerView);
    }

    private void initGraph() {
        // With no history list no data is ever set, so the chart shows its no-data text in the
        // accent colour.
        if (graphData30Day != null) {
            List<Entry> lowValueList = new ArrayList<>();
            List<Entry> midValueList = new ArrayList<>();
            List<Entry> marketValueList = new ArrayList<>();
            ArrayList<String> xval = new ArrayList<>();

            // Running x index shared by all three series. It advances only for entries whose date
            // parses, so it always equals the index of that entry's label in xval.
            int count = 0;

            // Oldest entry first, so iterate the history backwards
            for (int i = graphData30Day.size() - 1; i >= 0; i--) {

                try {
                    Date date = dateFormat.parse(graphData30Day.get(i).getDate());

                    // Parsing the two-digit day as an int drops the leading zero. For example, the
                    // 5th of March becomes "5 M" after the month's first letter is appended below.
                    int auxDay = Integer.parseInt(dayFormat.format(date));
                    if(auxDay == 0) auxDay = 1;
                    String day = auxDay + " " + monthNameFormat.format(date).charAt(0);
                    xval.add(day);

                    // Prices are stored in cents
                    switch (currentMarket) {
                        // Each branch looks up a named column's index in the entry's column list
                        // with getColumnName and reads the price at that index. Division by 100f
                        // turns cents into units, so 1234 becomes 12.34.
                        case "tcgplayer":
                            if (cardType.equals(getResources().getString(R.string.type_normal))) {
                                try {
                                    // If one of these adds throws a NullPointerException, the adds
                                    // after it in the block are skipped for this entry, so the
                                    // series can hold different numbers of points.
                                    lowValueList.add(new Entry(count, (graphData30Day.get(i).getPrices().get(getColumnName(graphData30Day.get(i).getColumnPrices(), "price0"))) / 100f));
                                    midValueList.add(new Entry(count, (graphData30Day.get(i).getPrices().get(getColumnName(graphData30Day.get(i).getColumnPrices(), "price1"))) / 100f));
                                    marketValueList.add(new Entry(count, (graphData30Day.get(i).getPrices().get(getColumnName(graphData30Day.get(i).getColumnPrices(), "price2"))) / 100f));
                                } catch(NullPointerException e){
                                    FirebaseCrashlyticsHelper.nonFatalException(e);
                                }
                            } else {
                                try {
                                    lowValueList.add(new Entry(count, (graphData30Day.get(i).getPrices().get(getColumnName(graphData30Day.get(i).getColumnPrices(), "price3"))) / 100f));
                                    midValueList.add(new Entry(count, (graphData30Day.get(i).getPrices().get(getColumnName(graphData30Day.get(i).getColumnPrices(), "price4"))) / 100f));
                                    marketValueList.add(new Entry(count, (graphData30Day.get(i).getPrices().get(getColumnName(graphData30Day.get(i).getColumnPrices(), "price5"))) / 100f));
                                } catch(NullPointerException e){
                                    System.out.println("setKnownChips");
                                    FirebaseCrashlyticsHelper.nonFatalException(e);
                                }
                            }
                            break;
                        // Same as tcgplayer, but the low and mid columns are swapped: price1 feeds
                        // low and price0 feeds mid.
                        case "mkm":
                            if (cardType.equals(getResources().getString(R.string.type_normal))) {
                                try {
                                    lowValueList.add(new Entry(count, (graphData30Day.get(i).getPrices().get(getColumnName(graphData30Day.get(i).getColumnPrices(), "price1"))) / 100f));
                                    midValueList.add(new Entry(count, (graphData30Day.get(i).getPrices().get(getColumnName(graphData30Day.get(i).getColumnPrices(), "price0"))) / 100f));
                                    marketValueList.add(new Entry(count, (graphData30Day.get(i).getPrices().get(getColumnName(graphData30Day.get(i).getColumnPrices(), "price2"))) / 100f));
                                } catch(NullPointerException e){
                                    FirebaseCrashlyticsHelper.nonFatalException(e);
                                }
                            } else {
                                try {
                                    lowValueList.add(new Entry(count, (graphData30Day.get(i).getPrices().get(getColumnName(graphData30Day.get(i).getColumnPrices(), "price5"))) / 100f));
                                    midValueList.add(new Entry(count, (graphData30Day.get(i).getPrices().get(getColumnName(graphData30Day.get(i).getColumnPrices(), "price4"))) / 100f));
                                    marketValueList.add(new Entry(count, (graphData30Day.get(i).getPrices().get(getColumnName(graphData30Day.get(i).getColumnPrices(), "price6"))) / 100f));
                                } catch(NullPointerException e){
                                    System.out.println("setKnownChips");
                                    FirebaseCrashlyticsHelper.nonFatalException(e);
                                }
                            }
                            break;
                        // Only mid and market get points here, so the low list stays empty and
                        // configLineDataSet leaves it out of the chart.
                        case "cardkingdom":
                            if (cardType.equals(getResources().getString(R.string.type_normal))) {
                                try {
                                    midValueList.add(new Entry(count, (graphData30Day.get(i).getPrices().get(getColumnName(graphData30Day.get(i).getColumnPrices(), "price0"))) / 100f));
                                    marketValueList.add(new Entry(count, (graphData30Day.get(i).getPrices().get(getColumnName(graphData30Day.get(i).getColumnPrices(), "price1"))) / 100f));
                                } catch(NullPointerException e){
                                    FirebaseCrashlyticsHelper.nonFatalException(e);
                                }
                            } else {
                                try {
                                    midValueList.add(new Entry(count, (graphData30Day.get(i).getPrices().get(getColumnName(graphData30Day.get(i).getColumnPrices(), "price2"))) / 100f));
                                    marketValueList.add(new Entry(count, (graphData30Day.get(i).getPrices().get(getColumnName(graphData30Day.get(i).getColumnPrices(), "price3"))) / 100f));
                                } catch(NullPointerException e){
                                    System.out.println("setKnownChips");
                                    FirebaseCrashlyticsHelper.nonFatalException(e);
                                }
                            }
                            break;
                        // Again only two series: price0 and price2 for the normal type, price1 and
                        // price3 otherwise.
                        case "mtgmint":
                            if (cardType.equals(getResources().getString(R.string.type_normal))) {
                                try {
                                    midValueList.add(new Entry(count, (graphData30Day.get(i).getPrices().get(getColumnName(graphData30Day.get(i).getColumnPrices(), "price0"))) / 100f));
                                    marketValueList.add(new Entry(count, (graphData30Day.get(i).getPrices().get(getColumnName(graphData30Day.get(i).getColumnPrices(), "price2"))) / 100f));
                                } catch(NullPointerException e){
                                    FirebaseCrashlyticsHelper.nonFatalException(e);
                                }
                            } else {
                                try {
                                    midValueList.add(new Entry(count, (graphData30Day.get(i).getPrices().get(getColumnName(graphData30Day.get(i).getColumnPrices(), "price1"))) / 100f));
                                    marketValueList.add(new Entry(count, (graphData30Day.get(i).getPrices().get(getColumnName(graphData30Day.get(i).getColumnPrices(), "price3"))) / 100f));
                                } catch(NullPointerException e){
                                    System.out.println("setKnownChips");
                                    FirebaseCrashlyticsHelper.nonFatalException(e);
                                }
                            }
                            break;
                    }
                    // Advanced even when a price lookup failed or the market matched no case,
                    // because the label for this x was already added above.
                    count++;
                } catch (ParseException e) {
                    FirebaseCrashlyticsHelper.nonFatalException(e);
                    e.printStackTrace();
                }

            }
            // Maps an axis value back to its label by index; the int cast truncates, so 2.7 shows
            // label 2, and values outside the list show an empty label.
            lineChart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    try{
                        return xval.get((int)value);
                    } catch(IndexOutOfBoundsException e){
                        LogHelper.getInstance().error("GraphExpandedActivity","IndexOutOfBounds",e);
                        return "";
                    }
                }
            });
            configLineDataSet(lowValueList, midValueList, marketValueList);
        }
    }

    /**
     * Wraps each point list in a titled data set, adds only the non-empty ones to the chart, and
     * colours them green, blue and red.
     */
    private void configLineDataSet(List<Entry> lowValueList, List<Entry> midValueList, List<Entry> marketValueList) {
        // These two label types have no low series, so the low set gets an empty label and the
        // first two titles move to the mid and market sets.
        if (LabelTitletype != null && (LabelTitletype.equalsIgnoreCase("mtgmint") || LabelTitletype.equalsIgnoreCase("cardkingdom"))){
            lowLineDataSet = new LineDataSet(lowValueList, "");
            midLineDataSet = new LineDataSet(midValueList, Price1Title.toUpperCase());
            marketLineDataSet = new LineDataSet(marketValueList, Price2Title.toUpperCase());
        }else {
            lowLineDataSet = new LineDataSet(lowValueList, Price1Title.toUpperCase());
            midLineDataSet = new LineDataSet(midValueList, Price2Title.toUpperCase());
            marketLineDataSet = new LineDataSet(marketValueList, Price3Title.toUpperCase());
        }

        LineData lineData = new LineData();
        // Empty series are left out so they get no legend entry and no line.
        if (!lowValueList.isEmpty()) {
            lineData.addDataSet(lowLineDataSet);
        }
        if (!midValueList.isEmpty()) {
            lineData.addDataSet(midLineDataSet);
        }
        if (!marketValueList.isEmpty()) {
            lineData.addDataSet(marketLineDataSet);
        }
        // Applies the formatter to the data sets added just above, so it must follow those
        // additions.
        lineData.setValueFormatter(new ChartValueFormatter());
        // The low set is styled only for markets that fill it; mid and market are styled in every
        // case.
        if (!currentMarket.equals("cardkingdom") && !currentMarket.equals("mtgmint")) {
            lowLineDataSet.setLineWidth(1.2f);
            lowLineDataSet.setValueTextColor(getResources().getColor(R.color.market_green));
            lowLineDataSet.setValueTextSize(9f);
            lowLineDataSet.setColor(getResources().getColor(R.color.market_green));
            lowLineDataSet.setCircleColor(getResources().getColor(R.color.market_green));
            lowLineDataSet.setCircleHoleColor(getResources().getColor(R.color.market_green));
        }

        midLineDataSet.setLineWidth(1.2f);
        midLineDataSet.setValueTextColor(getResources().getColor(R.color.market_blue));
        midLineDataSet.setValueTextSize(9f);
        midLineDataSet.setColor(getResources().getColor(R.color.market_blue));
        midLineDataSet.setCircleColor(getResources().getColor(R.color.market_blue));
        midLineDataSet.setCircleHoleColor(getResources().getColor(R.color.market_blue));

        marketLineDataSet.setLineWidth(1.2f);
        marketLineDataSet.setValueTextColor(getResources().getColor(R.color.market_red));
        marketLineDataSet.setValueTextSize(9f);
        marketLineDataSet.setColor(getResources().getColor(R.color.market_red));
        marketLineDataSet.setCircleColor(getResources().getColor(R.color.market_red));
        marketLineDataSet.setCircleHoleColor(getResources().getColor(R.color.market_red));

        // Setting the data and then invalidating makes the chart redraw with the new series at
        // once.
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    /**
     * Returns the position of the first entry equal to columnName, or -1 if there is none. For
     * example, ["price0", "price2"] with "price2" gives 1, which is then used as an index into the
     * entry's price list.
     */
    private int getColumnName(List<String> columnPrices, String columnName){
        for(int i = 0; i < columnPrices.size(); i++){
            if(columnName.equals(columnPrices.get(i)))
                return i;
        }
        return -1;
    }
}
