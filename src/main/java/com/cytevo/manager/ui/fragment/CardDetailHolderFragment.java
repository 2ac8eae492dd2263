/*
 * Hosts a card's detail screen: a header with art, name, type, power and mana cost, a three-tab
 * pager (detail, prices, lists) and a speed-dial menu for adding the card to the inventory or wish
 * list. setup first resolves layoutId, then finds views, loads the art, and builds the speed dial,
 * tabs, pager and ad, in that order. The header text arrives later through
 * HandleOnCardLayoutInfoEvent, which picks the layout entry matching the detail tab's language and
 * feeds both the header and the collapsing-toolbar typewriter title. onDestroyView saves the
 * selected tab for the next visit, detaches listeners and frees Glide memory.
 */
package com.cytevo.manager.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.appbase.helper.DimensionHelper;
import com.cytevo.appbase.helper.FragmentHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.appbase.helper.NavigationHelperBase;
import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.api.model.LayoutInfoModel;
import com.cytevo.manager.business.event.OnCardLayoutInfoEvent;
import com.cytevo.manager.business.repository.CardRepository;
import com.cytevo.manager.helper.AdsHelper;
import com.cytevo.manager.helper.AppAuthHelper;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.helper.IconHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.ui.adapter.TabPagerAdapter;
import com.cytevo.manager.ui.controller.TypeWriterTextView;
import com.cytevo.manager.ui.fragment.dialog.LoginWarningDialogFragment;
import com.cytevo.manager.ui.fragment.generated.CardDetailHolderFragmentGenerated;
import com.cytevo.manager.ui.fragment.sheetdialog.DetailListsFolderSelectionSheetDialogFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;
import com.nvanbenschoten.motion.ParallaxImageView;

public class CardDetailHolderFragment extends CardDetailHolderFragmentGenerated {

    public static final String TAG = "CardDetailHolderFragment";

    /**
     * Pager position of the lists tab, the third page added in setupViewPager; onDestroyView uses
     * it so the screen never reopens on that tab.
     */
    private final int DETAIL_INVENTORY = 2;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter tabPagerAdapter;
    private SpeedDialView speedDialView;
    private Toolbar toolbar;
    private ConstraintLayout clHeader;
    private ImageView ivManaCost;
    private TextView tvCardName, tvManaCost, tvType, tvCreaturePower;
    private AppBarLayout appBarLayout;
    private LinearLayout llStars;
    private ParallaxImageView ivCardImage;
    private ImageView ad_image;
    /**
     * Static, so it keeps the last header name shown by any instance after this fragment is gone;
     * set in displayHeaderInfo.
     */
    public static String cardName = "";
    private LayoutInfoModel layoutInfoModel;

    private boolean useRank = false, useLink = false;

    private TypeWriterTextView typeWriterTitle;

    private String sharedTransition;

    /**
     * Either id may be null, and a null value is left out of the bundle rather than stored; setup
     * can derive layoutId from cardFriendlyId when only the latter is given.
     */
    public static CardDetailHolderFragment newInstance(Long layoutId, String cardFriendlyId) {
        Bundle arguments = new Bundle();
        CardDetailHolderFragment cardDetailHolderFragment = new CardDetailHolderFragment();
        if (layoutId != null) {
            BundleHelper.put(arguments, "layoutId", layoutId.longValue());
        }
        if (cardFriendlyId != null) {
            BundleHelper.put(arguments, "cardFriendlyId", cardFriendlyId);
        }
        cardDetailHolderFragment.setArguments(arguments);

        return cardDetailHolderFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shared-transition name is read from the arguments, which newInstance never fills, so
        // it is only present when a caller adds it; when present, the activity's enter transition
        // is postponed until the shared image is ready.
        sharedTransition = getArguments().getString(Constants.SHARED_TRANSITION);
        if (sharedTransition != null) {
            getAppCompatActivity().postponeEnterTransition();
        }
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);

        // Resolves layoutId before anything else in setup reads it: the header click, the art URL,
        // the three tab fragments and the speed-dial actions all use it.
        if (layoutId == null && cardFriendlyId != null){
            CardRepository cardRepository = CardRepository.getInstance(getAppCompatActivity());
            layoutId = cardRepository.getlayoutIdFromCardFriendlyId(cardFriendlyId);
        }

        // The bottom navigation stays hidden for this screen's lifetime; onDestroyView shows it
        // again only when going back to the movers screen.
        getBottomNavigationView().setVisibility(View.GONE);

        setupViews();
        // Navigation
        toolbar.setNavigationOnClickListener(view -> {
            getAppCompatActivity().onBackPressed();
        });

        clHeader.setOnClickListener(view -> {
            NavigationHelper.getInstance()
                    .navigateToCardImageFragment(getAppCompatActivity(), NavigationHelperBase.NavigationMode.Add, layoutId);
        });

        // transition name
        if (sharedTransition != null) {
            // Giving the art view the same transition name as the launching view lets the
            // postponed shared-element transition animate into it.
            ivCardImage.setTransitionName(sharedTransition);
        }
        loadCardImage();

        setupSpeedDial();
        setupTabLayout();
        setupViewPager();

        loadAd();
        ad_image.setOnClickListener(v -> {
            AdsHelper.getInstance().adClick(getAppCompatActivity());
        });
    }

    private void setupViews() {

        tabLayout = (TabLayout) getView().findViewById(R.id.tabLayout);
        viewPager = (ViewPager) getView().findViewById(R.id.viewPager);
        toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) getView().findViewById(R.id.app_bar);
        ivCardImage = (ParallaxImageView) getView().findViewById(R.id.iv_card_image);
        clHeader = (ConstraintLayout) getView().findViewById(R.id.cl_header);
        typeWriterTitle = (TypeWriterTextView) getView().findViewById(R.id.type_writer_title);
        tvCardName = (TextView) getView().findViewById(R.id.tv_card_name);
        tvManaCost = (TextView) getView().findViewById(R.id.tv_mana_cost);
        ivManaCost = (ImageView) getView().findViewById(R.id.iv_mana_cost);
        llStars = (LinearLayout) getView().findViewById(R.id.ll_stars);
        tvType = (TextView) getView().findViewById(R.id.tv_type);
        tvCreaturePower = (TextView) getView().findViewById(R.id.tv_creature_power);
        ad_image = (ImageView) getView().findViewById(R.id.ad_image);
    }

    /**
     * Adds the toolbar listener that types the card name in when the app bar fully collapses and
     * erases it when the bar starts to expand. It does nothing until layoutInfoModel is set, which
     * is why it is called from the layout event handler and not from setup.
     */
    private void setupTypeWriterText() {
        if (layoutInfoModel != null) {
            try {
                appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
                    // Fully collapsed means |offset| equals the scroll range, e.g. offset -300
                    // with range 300. Typing in starts only when the title is empty, and erasing
                    // only when the title already has the full name's length, so repeated offset
                    // callbacks during a scroll do not restart an animation part way.
                    if (Math.abs(offset) == appBarLayout.getTotalScrollRange()
                            && typeWriterTitle.getText() != null
                            && typeWriterTitle.getText().length() == 0) {
                        typeWriterTitle.animateText(layoutInfoModel.getTopLeft());
                    } else if (Math.abs(offset) != appBarLayout.getTotalScrollRange()
                            && typeWriterTitle.getText() != null
                            && layoutInfoModel.getTopLeft() != null
                            && typeWriterTitle.getText().length() == layoutInfoModel.getTopLeft().length()) {
                        typeWriterTitle.animateTextReverse(layoutInfoModel.getTopLeft());
                    }
                });
            } catch (NullPointerException e) {

            }
        }
    }

    private void setupTabLayout() {
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        // Binds the tabs to the pager so each pager page gets a tab; the pages themselves are only
        // added to the adapter in setupViewPager.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager() {
        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        tabPagerAdapter.addFragment(CardDetailFragment.newInstance(layoutId), getString(R.string.detail));
        tabPagerAdapter.addFragment(CardDetailPricesFragment.newInstance(layoutId), getString(R.string.prices));
        tabPagerAdapter.addFragment(CardDetailInventoryFragment.newInstance(layoutId), getString(R.string.lists));
        // A limit of 2 keeps all three pages alive, so the detail fragment at position 0 still
        // exists when HandleOnCardLayoutInfoEvent reads its language from any tab.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        // Reopens on the tab saved by onDestroyView, defaulting to the first tab; never the lists
        // tab, since that index is saved as 0.
        viewPager.setCurrentItem(PreferencesHelper.getPreferences(getAppCompatActivity().getApplicationContext(), "startingDetailPage", 0));
    }

    private void loadAd() {
        if (AdsHelper.getInstance().showAds()) {
            if (ad_image != null) {
                ad_image.setVisibility(View.VISIBLE);
                AdsHelper.getInstance().setAdImage(getAppCompatActivity(), ad_image);
                // Adds 52dp of bottom padding to the pager when the ad is shown, so the ad image
                // does not cover the end of each page.
                viewPager.setPadding(0, 0, 0, DimensionHelper.dpToPx(getAppCompatActivity(), 52, false));
            }
        }
    }

    private void setupSpeedDial() {
        speedDialView = (SpeedDialView) getView().findViewById(R.id.speedial_detail_holder);
        // Without a navigation bar the reserved nav padding is taken out of the bottom margin, so
        // the button sits the same distance above the screen edge.
        if (!hasNavBar(getResources())) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) speedDialView.getLayoutParams();
            params.bottomMargin = params.bottomMargin - getResources().getDimensionPixelSize(R.dimen.padding_nav);
            speedDialView.setLayoutParams(params);
        }
        speedDialView.addActionItem(
                new SpeedDialActionItem.Builder(R.id.inventory, R.drawable.ic_inventory_menu)
                        .setLabelBackgroundColor(getResources().getColor(R.color.material_grey_0800))
                        .setFabBackgroundColor(getResources().getColor(R.color.material_grey_0800))
                        .setFabImageTintColor(Color.WHITE)
                        .setLabelColor(Color.WHITE)
                        .setLabel(R.string.add_to_inventory)
                        .create());
        speedDialView.addActionItem(
                new SpeedDialActionItem.Builder(R.id.tv_wishlist, R.drawable.ic_wish_menu)
                        .setLabelBackgroundColor(getResources().getColor(R.color.material_grey_0800))
                        .setFabBackgroundColor(getResources().getColor(R.color.material_grey_0800))
                        .setFabImageTintColor(Color.WHITE)
                        .setLabelColor(Color.WHITE)
                        .setLabel(R.string.add_to_wish_list)
                        .create());

        // Logged-out users get the login warning for either action instead. Both actions close the
        // menu themselves after opening their screen.
        speedDialView.setOnActionSelectedListener(actionItem -> {
            // Work with the added action item
            if (!AppAuthHelper.getInstance().isLoggedIn()) {
                LoginWarningDialogFragment loginWarningDialogFragment = LoginWarningDialogFragment.newInstance();
                loginWarningDialogFragment.show(getAppCompatActivity().getSupportFragmentManager(), "");
            } else {
                switch (actionItem.getId()) {

                    case R.id.inventory:
                        // Stores the "addtoinventory" flag before opening the folder picker sheet,
                        // which then receives the card's layoutId.
                        PreferencesHelper.setPreferences(getActivity(), "addtoinventory", true);
                        DetailListsFolderSelectionSheetDialogFragment detailListsFolderSelectionSheetDialogFragment =
                                DetailListsFolderSelectionSheetDialogFragment.newInstance();
                        detailListsFolderSelectionSheetDialogFragment.setCardLayoutId(layoutId);
                        detailListsFolderSelectionSheetDialogFragment.show(getAppCompatActivity().getSupportFragmentManager(), "");
                        speedDialView.close();
                        break;
                    case R.id.tv_wishlist:
                        navigationHelper.navigateAddWishListCardFragment(getAppCompatActivity(), layoutId);
                        speedDialView.close();
                        break;
                }
            }
            return true;
        });
    }

    private void loadCardImage() {
        // Lowers Glide's memory category while this screen shows large art; onDestroyView clears
        // the image and the whole memory cache.
        Glide.get(getAppCompatActivity().getApplicationContext()).setMemoryCategory(MemoryCategory.LOW);
        RequestOptions options = new RequestOptions()
                .override(ivCardImage.getWidth(), ivCardImage.getHeight())
                .centerCrop();
        // The URL is the remote-config base "blob_url_artcrop" followed by the layout id and
        // ".jpg", e.g. layout 42 gives base + "42.jpg".
        Glide.with(this)
                .load(FirebaseRemoteConfig.getInstance()
                        .getString("blob_url_artcrop") + layoutId + ".jpg")
                .apply(options)
                .into(ivCardImage);
    }

    /**
     * Maps the layout model's quadrants onto the header: top-left is the name, middle-left the
     * type, bottom-right the power, and top-right the mana cost, with its symbols turned into
     * icons through a spannable.
     */
    private void displayHeaderInfo() {
        tvCardName.setText(layoutInfoModel.getTopLeft());
        cardName = layoutInfoModel.getTopLeft();
        tvType.setText(layoutInfoModel.getMiddleLeft());
        tvCreaturePower.setText(layoutInfoModel.getBottomRight());
        tvManaCost.setText(IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), layoutInfoModel.getTopRight()), TextView.BufferType.SPANNABLE);
    }

    /**
     * Resolves the attribute string as a drawable resource name in the app package and appends it
     * to the stars row as a 24dp icon. Any failure, such as an unknown name, is reported as a
     * non-fatal crash and no icon is added.
     */
    private void addAttributeToLayout(String attribute) {
        try {
            ImageView imageView = new ImageView(getAppCompatActivity().getApplicationContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    DimensionHelper.dpToPx(getAppCompatActivity().getApplicationContext(), 24, true),
                    DimensionHelper.dpToPx(getAppCompatActivity().getApplicationContext(), 24, false));
            int drawableId = getResources().getIdentifier(attribute, "drawable", getActivity().getPackageName());
            imageView.setLayoutParams(layoutParams);
            imageView.setImageDrawable(getResources().getDrawable(drawableId));
            llStars.addView(imageView);
        } catch (Exception e) {
            FirebaseCrashlyticsHelper.nonFatalException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The parallax art reacts to the device sensors only while resumed; onPause stops it, so
        // the sensor listener is not left running in the background.
        ivCardImage.registerSensorManager();

    }

    @Override
    public void onPause() {
        super.onPause();

        ivCardImage.unregisterSensorManager();

    }

    @Override
    public void HandleOnErrorEvent(final OnErrorEvent event) {
    }

    /**
     * Uses the entry whose language code matches the detail tab's current language, but takes the
     * mana cost (top right) and middle-right values from entry 0. If several entries match, the
     * last one wins. When none matches and no model is set yet, entry 0 is used as-is. An empty
     * list leaves the header untouched.
     */
    @Override
    public void HandleOnCardLayoutInfoEvent(final OnCardLayoutInfoEvent event) {
        LogHelper.getInstance().debug(TAG, "OnCardLayoutInfoEvent");
        if (!event.getCardLayoutInfo().isEmpty()) {
            final CardDetailFragment cardDetailFragment
                    = (CardDetailFragment) tabPagerAdapter.getItem(0);

            for (int i = 0; i < event.getCardLayoutInfo().size(); i++) {
                if (event.getCardLayoutInfo().get(i).getLanguageCode()
                        .equals(cardDetailFragment.currentCodeLanguage)) {
                    layoutInfoModel = event.getCardLayoutInfo().get(i);
                    layoutInfoModel.setTopRight(event.getCardLayoutInfo().get(0).getTopRight());
                    layoutInfoModel.setMiddleRight(event.getCardLayoutInfo().get(0).getMiddleRight());
                    setupTypeWriterText();
                    displayHeaderInfo();
                }
            }
            if (layoutInfoModel == null && event.getCardLayoutInfo().get(0) != null) {
                layoutInfoModel = event.getCardLayoutInfo().get(0);
                setupTypeWriterText();
                displayHeaderInfo();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        speedDialView.setOnActionSelectedListener(null);

        try {
            // Saves the current tab as the next starting page; the lists tab is saved as 0, e.g.
            // leaving on prices saves 1, leaving on lists saves 0.
            PreferencesHelper.setPreferences(getAppCompatActivity(), "startingDetailPage", viewPager.getCurrentItem() == DETAIL_INVENTORY ? 0 : viewPager.getCurrentItem());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        Glide.with(this).clear(ivCardImage);
        Glide.get(getAppCompatActivity().getApplicationContext()).clearMemory();

        tabLayout.removeOnTabSelectedListener(onTabSelectedListener);

        toolbar.setNavigationOnClickListener(null);
        clHeader.setOnClickListener(null);

        // Cleared so a later event for a new view starts with no model and can still use the
        // entry-0 fallback.
        layoutInfoModel = null;

        // show bottom navigation when returning to the movers screen
        if (FragmentHelper.getInstance().getActiveFragment(getAppCompatActivity()) != null
                && FragmentHelper.getInstance().getActiveFragment(getAppCompatActivity()).getTag() != null
                && FragmentHelper.getInstance().getActiveFragment(getAppCompatActivity()).getTag().equals("MoversHolderFragment")) {
            getBottomNavigationView().setVisibility(View.VISIBLE);
        }
    }

    private final TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Only the lists tab (position 2) shows the add-to-list speed dial; the detail and
            // prices tabs hide it.
            if (tab.getPosition() >= 2) {
                speedDialView.show();
            } else {
                speedDialView.hide();
            }
            // Switches pages without the swipe animation; onPageSelected then selects the same tab
            // again, which keeps the two in sync either way.
            viewPager.setCurrentItem(tab.getPosition(), false);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab strip in step when the user swipes pages instead of tapping tabs.
            tabLayout.getTabAt(position).select();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
