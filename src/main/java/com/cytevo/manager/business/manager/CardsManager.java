/*
 * Singleton that answers card, expansion, alert and price actions for the app. Most Handle methods
 * pass the action's parameters to the CardRepository singleton and post the result back as the
 * matching event, while the alert edit, new and delete handlers only write to the repository.
 * HandleInitializeAction has to run before sendSubsContent or getPriceHistoryChart, because it
 * creates the OkHttp client, the client-secret authentication and the AppAuth service and state
 * manager they use. Price history is fetched asynchronously over HTTP and handed to a
 * GraphFinishedListener, and subscription purchases are sent to the user purchase API with a fresh
 * access token.
 */
package com.cytevo.manager.business.manager;

import com.android.billingclient.api.Purchase;
import com.cytevo.appbase.helper.HttpHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.api.UserPurchaseAPI;
import com.cytevo.manager.api.enumeration.ActiveStatusEnumServiceEnum;
import com.cytevo.manager.api.enumeration.BillingActiveStatusEnumServiceEnum;
import com.cytevo.manager.api.enumeration.PurchaseStoreServiceEnum;
import com.cytevo.manager.api.enumeration.PurchaseTypeEnumServiceEnum;
import com.cytevo.manager.api.enumeration.SubscriptionPaymentStatusServiceEnum;
import com.cytevo.manager.api.model.AlertCardModel;
import com.cytevo.manager.api.model.UserPurchaseModel;
import com.cytevo.manager.business.action.DeleteAlertCardAction;
import com.cytevo.manager.business.action.EditAlertCardAction;
import com.cytevo.manager.business.action.GetActiveAlertsAction;
import com.cytevo.manager.business.action.GetAdvancedSearchCardsAction;
import com.cytevo.manager.business.action.GetAdvancedSearchNumberResultsAction;
import com.cytevo.manager.business.action.GetAlertCardLayoutAction;
import com.cytevo.manager.business.action.GetAllCardsAction;
import com.cytevo.manager.business.action.GetAllExpansionNamesForCardAction;
import com.cytevo.manager.business.action.GetAllExpansionsAction;
import com.cytevo.manager.business.action.GetCardLanguagesAction;
import com.cytevo.manager.business.action.GetCardLayoutContentAction;
import com.cytevo.manager.business.action.GetCardLayoutInfoAction;
import com.cytevo.manager.business.action.GetCardMarketPriceAction;
import com.cytevo.manager.business.action.GetCardsQueryAction;
import com.cytevo.manager.business.action.GetCoverCardsAction;
import com.cytevo.manager.business.action.GetExpansionAction;
import com.cytevo.manager.business.action.GetExpansionsPricesAction;
import com.cytevo.manager.business.action.GetExpansionsQueryAction;
import com.cytevo.manager.business.action.GetGameCardIdFromLayoutIdAction;
import com.cytevo.manager.business.action.GetHeaderInfoAction;
import com.cytevo.manager.business.action.GetLayoutAction;
import com.cytevo.manager.business.action.GetLayoutAndGameCardIdsAction;
import com.cytevo.manager.business.action.GetLayoutIdWhenExpansionChangesAction;
import com.cytevo.manager.business.action.GetMoversAction;
import com.cytevo.manager.business.action.GetMtgFilterSubTypeAction;
import com.cytevo.manager.business.action.GetMtgFilterSuperTypeAction;
import com.cytevo.manager.business.action.GetMtgFilterTypeAction;
import com.cytevo.manager.business.action.GetProviderPriceLabelsAction;
import com.cytevo.manager.business.action.GetRaritiesAction;
import com.cytevo.manager.business.action.NewAlertCardAction;
import com.cytevo.manager.business.action.SetCurrentPricesDbMarketAction;
import com.cytevo.manager.business.event.OnProviderPriceLabelsEvent;
import com.cytevo.manager.business.manager.generated.CardsManagerGenerated;
import com.cytevo.manager.business.model.PriceHistoryModel;
import com.cytevo.manager.business.repository.CardRepository;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.SecretHelper;
import com.cytevo.manager.helper.appauth.AuthStateManager;
import com.cytevo.manager.helper.appauth.Configuration;
import com.cytevo.manager.listener.GraphFinishedListener;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.ClientSecretPost;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardsManager extends CardsManagerGenerated {
    private static final String TAG = "CardsManager";
    /**
     * Created by the first getInstance call and then returned to every later caller.
     */
    private static CardsManager instance;
    private HttpHelper httpHelper;

    /**
     * One client, created in HandleInitializeAction, serves every price history request and is
     * also handed to httpHelper.
     */
    private OkHttpClient okHttpClient;

    public static CardsManager getInstance() {
        if (instance == null) {
            instance = new CardsManager();
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private CardsManager() {
        super();
    }

    /**
     * These three stay null until HandleInitializeAction runs; sendSubsContent dereferences them
     * directly.
     */
    private AuthStateManager mStateManager;
    private AuthorizationService mAuthService;
    private ClientAuthentication clientAuth;

    @Override
    public void HandleInitializeAction() {
        httpHelper = HttpHelper.getInstance();
        okHttpClient = new OkHttpClient();
        // With ClientSecretPost the secret from SecretHelper goes in the body of token requests,
        // and this one clientAuth is passed to every token refresh below.
        clientAuth = new ClientSecretPost(SecretHelper.getSecret());

        Configuration mConfiguration = Configuration.getInstance(context);
        // The AppAuth service is built on the connection builder from Configuration, so its token
        // requests use that connection setup.
        mAuthService = new AuthorizationService(context, new AppAuthConfiguration.Builder().setConnectionBuilder(mConfiguration.getConnectionBuilder()).build());
        mStateManager = AuthStateManager.getInstance(context);
    }

    @Override
    public void HandleDeleteAlertCardAction(DeleteAlertCardAction action) {
        // Works from the friendly id alone rather than a full model; nothing is posted back to the
        // sender.
        CardRepository.getInstance(context).markAlertCardToBeDeleted(action.getAlertCardFriendlyId());
    }

    @Override
    public void HandleEditAlertCardAction(EditAlertCardAction action) {
        // The app model is copied field by field into a fresh service model; any field not set
        // below keeps the default of AlertCardModel.
        AlertCardModel alertCardModel = new AlertCardModel();

        alertCardModel.setFK_PhysicalCard_Id(action.getEditAlertCard().getPhysicalCard_Id());
        alertCardModel.setFK_CardPrinting_Id(action.getEditAlertCard().getPrinting_Id());
        alertCardModel.setStartDate(action.getEditAlertCard().getStartDate());
        alertCardModel.setHigherThreshold(action.getEditAlertCard().getHigherThreshold());
        alertCardModel.setLowerThreshold(action.getEditAlertCard().getLowerThreshold());
        alertCardModel.setNotifiedDate(action.getEditAlertCard().getNotifiedDate());
        // The app model holds the active status as a plain value, converted here to the service
        // enum with fromValue.
        alertCardModel.setActiveStatus(ActiveStatusEnumServiceEnum.fromValue(action.getEditAlertCard().getActiveStatus()));
        // An edit always sends deleted as false.
        alertCardModel.setDeleted(false);

        // The friendly id is copied unchanged, so the model names the same alert that was edited.
        alertCardModel.setFriendlyId(action.getEditAlertCard().getFriendlyId());

        CardRepository.getInstance(context).updateAlertCard(alertCardModel, false, false);
    }

    @Override
    public void HandleGetActiveAlertsAction(GetActiveAlertsAction action) {
        // Pattern shared by the getters below: a synchronous repository query whose result is
        // posted as an event carrying the originating action.
        sendOnActiveAlertsEvent(action, CardRepository.getInstance(context).getActiveAlertsCount());
    }

    @Override
    public void HandleGetAllExpansionsAction(GetAllExpansionsAction action) {
        sendOnAllExpansionsEvent(action, CardRepository.getInstance(context).getAllExpansions());
    }

    @Override
    public void HandleGetRaritiesAction(GetRaritiesAction action) {
        sendOnRaritiesEvent(action, CardRepository.getInstance(context).getRarities());
    }

    @Override
    public void HandleGetMtgFilterTypeAction(GetMtgFilterTypeAction action) {
        sendOnMtgFilterTypeEvent(action, CardRepository.getInstance(context).getCardTypes());
    }

    @Override
    public void HandleGetMtgFilterSuperTypeAction(GetMtgFilterSuperTypeAction action) {
        sendOnMtgFilterSuperTypeEvent(action, CardRepository.getInstance(context).getCardSuperTypes());
    }

    @Override
    public void HandleGetMtgFilterSubTypeAction(GetMtgFilterSubTypeAction action) {
        sendOnMtgFilterSubTypeEvent(action, CardRepository.getInstance(context).getCardSubTypes());
    }

    @Override
    public void HandleGetAdvancedSearchCardsAction(GetAdvancedSearchCardsAction action) {
        sendOnAdvancedSearchCardsEvent(action, CardRepository.getInstance(context).getAdvancedSearchFilterCards(action.getAdvancedSearchCards()));
    }

    @Override
    public void HandleGetAdvancedSearchNumberResultsAction(GetAdvancedSearchNumberResultsAction action) {
        sendOnAdvancedSearchNumberResultsEvent(action, CardRepository.getInstance(context).getAdvancedSearchResultsNumber(action.getAdvancedSearchNumberResults()));
    }

    @Override
    public void HandleSetCurrentPricesDbMarketAction(SetCurrentPricesDbMarketAction action) {
        // The repository returns the provider id it selected, and the preferences are updated to
        // that same id so the two stay in step.
        int providerId = CardRepository.getInstance(context).setCurrentPricesDbMarket();
        ManagerPreferencesHelper.getInstance().updateProviderById(providerId);
    }

    @Override
    public void HandleNewAlertCardAction(NewAlertCardAction action) {
        // Unlike the edit path, the app model is passed to the repository as it is, with no
        // conversion.
        CardRepository.getInstance(context).newAlertCard(action.getNewAlertCard(), false);
    }

    @Override
    public void HandleGetAlertCardLayoutAction(GetAlertCardLayoutAction action) {
        sendOnAlertCardLayoutEvent(action, CardRepository.getInstance(context).getAlertCardLayout(action.getLayoutId()));
    }

    @Override
    public void HandleGetMoversAction(GetMoversAction action) {
        // Only the exact string "Winners" selects the winners query; any other value, including
        // other casing, gets losers, and a null type throws.
        if (action.getType().equals("Winners")) {
            sendOnMoversEvent(action, CardRepository.getInstance(context).getMoversWinners(action.getFormat(), action.getTimeFrame(), action.getDisplayPrice(),
                    action.getOrderBy(), action.getMyCollection(), action.getPriceChange(), action.getPercentageChange(), action.getIncludeReservedList()));
        } else {
            sendOnMoversEvent(action, CardRepository.getInstance(context).getMoversLosers(action.getFormat(), action.getTimeFrame(), action.getDisplayPrice(),
                    action.getOrderBy(), action.getMyCollection(), action.getPriceChange(), action.getPercentageChange(), action.getIncludeReservedList()));
        }
    }

    @Override
    public void HandleGetCoverCardsAction(GetCoverCardsAction action) {
        sendOnCoverCardsEvent(action, CardRepository.getInstance(context).getlayoutIdListFromGameCardId(action.getLayoutInfoId()));
    }

    @Override
    public void HandleGetHeaderInfoAction(GetHeaderInfoAction action) {
        sendOnHeaderInfoEvent(action, CardRepository.getInstance(context).getHeaderLayout(action.getLayoutId()));
    }

    @Override
    public void HandleGetAllCardsAction(GetAllCardsAction action) {
        // A null name turns the by-name lookup into a listing of all cards, paged the same way as
        // a query.
        sendOnAllCardsEvent(action, CardRepository.getInstance(context).getLayoutInfoByCardName(null, action.getLanguage(), action.getPage()));
    }

    @Override
    public void HandleGetCardsQueryAction(GetCardsQueryAction action) {
        sendOnCardsQueryEvent(action, CardRepository.getInstance(context).getLayoutInfoByCardName(action.getQuery(), action.getLanguage(), action.getPage()));
    }

    @Override
    public void HandleGetCardLayoutInfoAction(GetCardLayoutInfoAction action) {
        sendOnCardLayoutInfoEvent(action, CardRepository.getInstance(context).getLayoutInfoByLayoutId(action.getLayoutId()));
    }

    @Override
    public void HandleGetCardLayoutContentAction(GetCardLayoutContentAction action) {
        sendOnCardLayoutContentEvent(action, CardRepository.getInstance(context).getLayoutContent(action.getLayoutId()));
    }

    @Override
    public void HandleGetLayoutAndGameCardIdsAction(GetLayoutAndGameCardIdsAction action) {
        sendOnLayoutAndGameCardIdsEvent(action, CardRepository.getInstance(context).getLayoutIdAndGameCardIdFromLayoutInfoId(action.getLayoutInfoId()));
    }

    @Override
    public void HandleGetGameCardIdFromLayoutIdAction(GetGameCardIdFromLayoutIdAction action) {
        sendOnGameCardIdFromLayoutIdEvent(action, CardRepository.getInstance(context).getGameCardIdFromLayoutID(action.getLayoutId()));
    }

    @Override
    public void HandleGetExpansionsQueryAction(GetExpansionsQueryAction action) {

    }

    @Override
    public void HandleGetCardLanguagesAction(GetCardLanguagesAction action) {
        sendOnCardLanguagesEvent(action, CardRepository.getInstance(context).getLanguages());
    }

    @Override
    public void HandleGetAllExpansionNamesForCardAction(GetAllExpansionNamesForCardAction action) {
        sendOnAllExpansionNamesForCardEvent(action, CardRepository.getInstance(context).getAllExpansionNamesForCard(action.getLayoutInfoId()));
    }

    @Override
    public void HandleGetLayoutIdWhenExpansionChangesAction(GetLayoutIdWhenExpansionChangesAction action) {
        sendOnLayoutIdWhenExpansionChangesEvent(action, CardRepository.getInstance(context).getLayoutIdFromChangeExpansion(action.getLayoutInfoId(), action.getExpansionId(), action.getNumberStr(), action.getRarityId()));
    }

    @Override
    public void HandleGetLayoutAction(GetLayoutAction action) {
        sendOnLayoutEvent(action, CardRepository.getInstance(context).getLayoutFromLayoutID(action.getLayoutId()));
    }

    @Override
    public void HandleGetExpansionAction(GetExpansionAction action) {
        sendOnExpansionEvent(action, CardRepository.getInstance(context).getExpansionFromId(action.getExpansionId()));
    }

    @Override
    public void HandleGetExpansionsPricesAction(GetExpansionsPricesAction action) {
        sendOnExpansionsPricesEvent(action, CardRepository.getInstance(context).getCardExpansionsPrices(action.getLayoutId()));
    }

    @Override
    public void HandleGetCardMarketPriceAction(GetCardMarketPriceAction action) {
        sendOnCardMarketPriceEvent(action, CardRepository.getInstance(context).getBothCardMarketPrices(action.getPhysicalCardId()));
    }

    /**
     * Handles this action directly rather than through a generated Handle method, calling
     * checkInitialization before the repository query.
     */
    public void onEventAsync(GetProviderPriceLabelsAction action) {
        checkInitialization();
        sendOnProviderPriceLabelsEvent(action, CardRepository.getInstance(context).getProviderPriceLabels());
    }

    /**
     * Wraps the originating action and the result in one event, posts it on busHelper and also
     * returns it to the caller.
     */
    public OnProviderPriceLabelsEvent sendOnProviderPriceLabelsEvent(com.cytevo.appbase.base.ActionBase action, List<com.cytevo.manager.business.model.PriceFieldModel> result) {
        OnProviderPriceLabelsEvent event = new OnProviderPriceLabelsEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    /**
     * The chart data arrives later through myGrl's onFinished or onError; nothing is returned
     * here.
     */
    public void getPriceHistoryChart(long physicalCardId, String format, GraphFinishedListener myGrl) {
        getPriceHistoryJson(physicalCardId, format, myGrl);
    }

    public void sendSubsContent(Purchase purchase, String skuId) {
        // AppAuth runs the callback with a current access token, refreshing it first when it has
        // expired; all purchase work happens inside that callback.
        mStateManager.getCurrent().performActionWithFreshTokens(mAuthService, clientAuth, (accessToken, idToken, ex) -> {
            try {
                UserPurchaseModel userPurchaseModel = new UserPurchaseModel();
                // Only the order id, package name, token, receipt and product id vary per
                // purchase; status, renewal, type, store and payment status are fixed values for a
                // paid Google Play subscription.
                userPurchaseModel.setActiveStatus(BillingActiveStatusEnumServiceEnum.Active);
                userPurchaseModel.setAutoRenewing(true);
                userPurchaseModel.setOrderId(purchase.getOrderId());
                userPurchaseModel.setPackageName(purchase.getPackageName());
                userPurchaseModel.setToken(purchase.getPurchaseToken());
                userPurchaseModel.setProductId(skuId);
                userPurchaseModel.setPurchaseType(PurchaseTypeEnumServiceEnum.Subscription);
                userPurchaseModel.setReceipt(purchase.getOriginalJson());
                userPurchaseModel.setStore(PurchaseStoreServiceEnum.GooglePlay);
                userPurchaseModel.setStatus(SubscriptionPaymentStatusServiceEnum.PaymentReceived);

                new UserPurchaseAPI().create(accessToken, userPurchaseModel, false);

                // Reached only when create returns without throwing, so the token is refreshed
                // once more after the purchase is recorded.
                mStateManager.forceRefreshToken(mAuthService, clientAuth);
            } catch (Exception e) {
                // Any failure, including one from create, is reported as non-fatal and swallowed;
                // the caller of sendSubsContent learns nothing of it.
                FirebaseCrashlyticsHelper.nonFatalException(e);
                e.printStackTrace();
            }
        });
    }

    private void getPriceHistoryJson(long physicalCardId, String format, GraphFinishedListener graphFinishedListener) {
        // A new list per request, filled inside onResponse on OkHttp's thread and then handed to
        // the listener.
        ArrayList<PriceHistoryModel> pricesModelList = new ArrayList<>();
        httpHelper.setOkHttpClient(okHttpClient);

        // The URL is the remote config value followed by the format, a slash and the card id; for
        // a base value B, format "x" and id 42 it is Bx/42. FirebasePerfOkHttpClient.enqueue
        // records network metrics and queues the call, so both callbacks run off the main thread.
        FirebasePerfOkHttpClient.enqueue(okHttpClient.newCall(new Request.Builder()
                .url(FirebaseRemoteConfig.getInstance().getString(Constants.REMOTE_CONFIG_PRICE_HISTORY_KEY) + format + "/" + physicalCardId).build()), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Called only for network failures. A body that fails to parse is logged in
                // onResponse, which then calls onError.
                graphFinishedListener.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Each object in the response gets its own column list, shared by the price models
                // built from that object.
                List<String> columnPricesModel = new ArrayList<>();

                try {
                    // The whole body is read as one string and must be a JSON array; the HTTP
                    // status is not checked, so a non-array body ends in the catch below and
                    // onError.
                    JSONArray jsonArray = new JSONArray(response.body().string());

                    // Price models from every object are appended to the one list, in response
                    // order.
                    for (int jsonIndex = 0; jsonIndex < jsonArray.length(); jsonIndex++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(jsonIndex);
                        columnPricesModel = new ArrayList<>();

                        JSONArray jsonColumns = jsonObject.getJSONArray("columns");

                        for (int jsonColumnsIndex = 0; jsonColumnsIndex < jsonColumns.length(); jsonColumnsIndex++) {
                            // Each column name must be a JSON string; anything else throws
                            // ClassCastException, caught below.
                            columnPricesModel.add((String) jsonColumns.get(jsonColumnsIndex));
                        }

                        JSONArray jsonPrices = jsonObject.getJSONArray("prices");

                        for (int priceIndex = 0; priceIndex < jsonPrices.length(); priceIndex++) {
                            PriceHistoryModel priceModel = new PriceHistoryModel();
                            // The date is kept as the server's string, not parsed.
                            priceModel.setDate((String) jsonPrices.getJSONObject(priceIndex).get("date"));

                            JSONArray values = (JSONArray) jsonPrices.getJSONObject(priceIndex).get("values");

                            List<Integer> prices = new ArrayList<>();

                            for (int valuesIndex = 0; valuesIndex < values.length(); valuesIndex++) {
                                Integer price;

                                // JSON nulls are kept as gaps in the price series
                                if (values.get(valuesIndex).toString().equals("null")) {
                                    prices.add(null);
                                } else {
                                    // org.json returns whole numbers that fit in int as Integer,
                                    // so values such as 120 pass, and values [120, null, 95]
                                    // become prices [120, null, 95]; a decimal (Double) or a
                                    // number too large for int (Long) throws ClassCastException
                                    // and fails the whole response.
                                    price = (Integer) values.get(valuesIndex);

                                    prices.add(price);
                                }
                            }

                            priceModel.setPrices(prices);
                            priceModel.setColumnPrices(columnPricesModel);

                            pricesModelList.add(priceModel);
                        }
                    }

                    // Called once with all models; an empty array yields an empty list, not an
                    // error.
                    graphFinishedListener.onFinished(pricesModelList);
                } catch (JSONException | ClassCastException | IOException e) {
                    FirebaseCrashlyticsHelper.nonFatalException(e);
                    e.printStackTrace();
                    graphFinishedListener.onError();
                }
            }
        });
    }
}
