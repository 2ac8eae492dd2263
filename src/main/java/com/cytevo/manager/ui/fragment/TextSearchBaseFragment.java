/*
 * Base for card search screens: it sends paged card queries for the search text and card language,
 * and appends each page from OnCardsQueryEvent to a list shown in a RecyclerView. A text change, a
 * language pick or onResume with nothing cached starts a search from offset 0, while scrolling
 * near the end asks for the next page at dbOffset. isLoadingData and restartPending work together
 * so that a search typed during a pending page request is sent only after that request answers.
 * Subclasses supply extra setup, item clicks and the advanced search listener through the abstract
 * hooks that setup calls.
 */
package com.cytevo.manager.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.api.model.LayoutInfoModel;
import com.cytevo.manager.business.event.OnAllCardsEvent;
import com.cytevo.manager.business.event.OnCardsQueryEvent;
import com.cytevo.manager.helper.LanguageHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.SpotlightHelper;
import com.cytevo.manager.listener.AdvancedSearchListener;
import com.cytevo.manager.listener.SearchListener;
import com.cytevo.manager.ui.adapter.CardSearchAdapter;
import com.cytevo.manager.ui.adapter.wrapper.CardSearchWrapper;
import com.cytevo.manager.ui.fragment.generated.TextSearchBaseFragmentGenerated;
import com.cytevo.manager.ui.fragment.sheetdialog.LanguagesSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TextSearchBaseFragment extends TextSearchBaseFragmentGenerated {
    public static final String TAG = "TextSearchBaseFragment";

    protected RecyclerView rvSearch;
    protected FloatingActionButton advSearchFab;
    protected TextView tvEmpty;
    private ImageView ivFlag;
    private CardSearchAdapter mAdapter;
    private Toolbar toolbar;
    protected SearchView searchView;
    protected SearchListener searchListener;
    /**
     * Holds the results loaded for the current query and language, in arrival order. Each new
     * search replaces it with a new list rather than clearing it, and dbOffset is reset alongside
     * it.
     */
    private List<CardSearchWrapper> wrappers = new ArrayList<>();
    /**
     * Number of results received for the current search, used as the offset of the next page
     * request. Each page adds its size, so a 50-card page moves it from 50 to 100.
     */
    private int dbOffset = 0;
    /**
     * Stops scrolling from requesting the same page twice. It is cleared when a query event
     * arrives, so paging pauses until one does.
     */
    private boolean isLoadingData = false;
    /**
     * Set when the query text changes while a page request is pending. The new search is sent once
     * that request answers, and its page is dropped.
     */
    private boolean restartPending = false;

    protected View.OnClickListener advSearchFabListener;
    protected AdvancedSearchListener advancedSearchListener;
    /**
     * Language code sent with every query. It starts as "en" and is replaced by the saved card
     * language in setup.
     */
    private String currentCodeLanguage = "en";

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        if (getBottomNavigationView().getVisibility() == View.VISIBLE)
            getBottomNavigationView().setVisibility(View.GONE);

        currentCodeLanguage = ManagerPreferencesHelper.getInstance().getCardLanguage();

        // A NullPointerException while navigating is swallowed, and the click then does nothing.
        advSearchFabListener = v -> {
            try {
                navigationHelper.navigateToAdvancedSearchFragment(getAppCompatActivity(), advancedSearchListener);
            } catch (NullPointerException e) {
                return;
            }
        };

        ivFlag = getView().findViewById(R.id.iv_flag);
        ivFlag.setOnClickListener(v -> languageChange());

        tvEmpty = getView().findViewById(R.id.tv_empty);
        advSearchFab = getView().findViewById(R.id.fab_adv_search);
        advSearchFab.setOnClickListener(advSearchFabListener);

        // Needs ivFlag and currentCodeLanguage, both of which are set just above.
        setCurrentLanguageFlag();

        // The abstract hooks run after searchView, rvSearch and advSearchFab are assigned, so
        // subclasses can use them there.
        setupSearchView();
        setupRecyclerView();
        additionalSetup();
        setupItemClickListener();
        setupAdvancedSearchListener();

        SpotlightHelper.getInstance().showAdvancedSearchSpotlight(getAppCompatActivity(), advSearchFab);
    }

    private void languageChange() {
        LanguagesSheetDialogFragment languagesSheetDialogFragment = LanguagesSheetDialogFragment.newInstance();
        languagesSheetDialogFragment.setLanguageCodes(Arrays.asList(LanguageHelper.getInstance().getLanguageCodes(getContext())));
        // Picking a language switches the flag, empties the list and offset, scrolls to the top
        // and requests the first page. The list on screen changes only when that page's event
        // arrives.
        languagesSheetDialogFragment.setChangeLanguageListener(currentCodeLanguage -> {
            this.currentCodeLanguage = currentCodeLanguage;
            setCurrentLanguageFlag();

            dbOffset = 0;
            wrappers = new ArrayList<>();
            rvSearch.scrollToPosition(0);
            sendGetCardsQueryAction(searchView.getQuery().toString(), dbOffset, currentCodeLanguage);
        });
        languagesSheetDialogFragment.show(getAppCompatActivity().getSupportFragmentManager(), "");
    }

    private void setCurrentLanguageFlag() {
        Drawable iconLanguage = getResources().getDrawable(LanguageHelper.getInstance().getLanguageIconByCode(getContext(), currentCodeLanguage));
        ivFlag.setImageDrawable(iconLanguage);
    }

    private void setupRecyclerView() {
        rvSearch = getView().findViewById(R.id.rv_search);
        mAdapter = new CardSearchAdapter();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvSearch.setLayoutManager(linearLayoutManager);
        rvSearch.setAdapter(mAdapter);

        // Requests the next page when scrolling down close to the end of the loaded list
        rvSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count. Example: with 60 results loaded, first visible
                // position 35 and 6 rows visible, 35 + 6 + 20 = 61 > 60, so the page at offset 60
                // is requested. At first visible 30 the sum is 56 and nothing is sent. An empty
                // list never pages.
                if (dy > 0) {
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if ((wrappers.size() > 0) && (!isLoadingData))
                        if ((pastVisibleItems + visibleItemCount + 20 > wrappers.size())) {
                            LogHelper.getInstance().debug(TAG, "Scroll new page request activated. Wrappers size: " + wrappers.size() +
                                    " visibleItemCount: " + visibleItemCount + " pastVisibleItems: " + pastVisibleItems);
                            isLoadingData = true;
                            sendGetCardsQueryAction(searchView.getQuery().toString(), dbOffset, currentCodeLanguage);
                        }
                }
            }
        });

        additionalRecyclerviewSetup();
    }

    protected abstract void additionalRecyclerviewSetup();

    private void setupSearchView() {
        toolbar = getView().findViewById(R.id.toolbar);
        searchView = getView().findViewById(R.id.searchview_cards);
        searchView.setOnClickListener(v -> getAppCompatActivity().onBackPressed());
    }

    protected abstract void additionalSetup();

    protected abstract void setupItemClickListener();

    protected abstract void setupAdvancedSearchListener();

    private void showEmptyViews() {
        if (wrappers.isEmpty()) {
            // Any language other than "en" gets the wording for no cards in that language.
            int stringNoResult = currentCodeLanguage.equals("en") ? R.string.no_cards_found : R.string.no_cards_found_language;
            tvEmpty.setText(stringNoResult);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    private void addLayoutInfoList(List<LayoutInfoModel> layoutInfoModelList) {
        for (LayoutInfoModel layoutInfoModel : layoutInfoModelList) {
            // searchListener is read as each page arrives, so a value set later reaches only the
            // pages that come after it.
            wrappers.add(new CardSearchWrapper(layoutInfoModel, searchListener));
        }
    }

    private void updateRecyclerView() {
        showEmptyViews();

        // Hands the whole list to the adapter and redraws every row, not only the page just
        // appended.
        mAdapter.updateDataSet(wrappers);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The query listener is attached on each resume. Cached results from an earlier visit are
        // redrawn; otherwise the first page for the current text is requested.
        searchView.setOnQueryTextListener(queryTextListener);

        if (wrappers != null && wrappers.size() > 0) {
            updateRecyclerView();
        } else {
            sendGetCardsQueryAction(searchView.getQuery().toString(), 0, currentCodeLanguage);
        }
    }

    /**
     * With a zero delay the runnable is still posted and runs on a later pass of the main loop. A
     * change arriving before then cancels it, so only the newest text is searched.
     */
    private final int TYPING_TIMEOUT = 0;
    private final Handler timeoutHandler = new Handler();
    /**
     * The flag shows only while the search text is empty. The list and offset are reset at once.
     * If a page request is still out, the search waits through restartPending; otherwise it starts
     * now from offset 0.
     */
    private final Runnable typingTimeout = () -> {
        if (searchView.getQuery().toString().isEmpty())
            ivFlag.setVisibility(View.VISIBLE);
        else
            ivFlag.setVisibility(View.GONE);

        wrappers = new ArrayList<>();
        dbOffset = 0;
        if (isLoadingData) {
            restartPending = true;
            return;
        }
        sendGetCardsQueryAction(searchView.getQuery().toString(), dbOffset, currentCodeLanguage);
    };

    private final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        public boolean onQueryTextChange(String newText) {
            timeoutHandler.removeCallbacks(typingTimeout);
            timeoutHandler.postDelayed(typingTimeout, TYPING_TIMEOUT);
            return false;
        }

        public boolean onQueryTextSubmit(String query) {
            return false;
        }
    };

    @Override
    public void HandleOnCardsQueryEvent(OnCardsQueryEvent event) {
        if (restartPending) {
            restartPending = false;
            isLoadingData = false;
            sendGetCardsQueryAction(searchView.getQuery().toString(), dbOffset, currentCodeLanguage);
            return;
        }
        dbOffset += event.getCardsQuery().size();
        addLayoutInfoList(event.getCardsQuery());
        updateRecyclerView();
        isLoadingData = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the keyboard as the fragment goes away. hideKeyBoard does nothing if the search
        // view was never set.
        hideKeyBoard();
    }

    public static TextSearchBaseFragment newInstance() {
        return null;
    }

    protected void hideKeyBoard() {
        if (searchView != null) {
            searchView.clearFocus();
            InputMethodManager imm = (InputMethodManager) getAppCompatActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void HandleOnAllCardsEvent(OnAllCardsEvent event) {
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {
        if (restartPending) {
            restartPending = false;
            isLoadingData = false;
            sendGetCardsQueryAction(searchView.getQuery().toString(), dbOffset, currentCodeLanguage);
        }
    }
}
