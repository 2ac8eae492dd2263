/*
 * Shows where the card appears in the user's lists as a three-column grid, with two labels
 * toggling between inventory and wish-list entries. Tapping a label, or the page becoming visible,
 * records folderType and requests that folder's entries for cardId; the sliding oval under the
 * labels animates to the chosen one. HandleOnCardsInDetailListsEvent then rebuilds the grid,
 * adding folder-name section headers only for the inventory. folderType must be set before the
 * result arrives, because the handler branches on it.
 */
package com.cytevo.manager.ui.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.business.event.OnCardsInDetailListsEvent;
import com.cytevo.manager.business.model.DetailListCardLayoutModel;
import com.cytevo.manager.ui.adapter.CardDetailInventoryAdapter;
import com.cytevo.manager.ui.adapter.wrapper.DetailInventoryListWrapper;
import com.cytevo.manager.ui.controller.SectionedGridRecyclerViewAdapter;
import com.cytevo.manager.ui.fragment.generated.CardDetailInventoryFragmentGenerated;

import java.util.ArrayList;
import java.util.List;

public class CardDetailInventoryFragment extends CardDetailInventoryFragmentGenerated {

    public static final String TAG = "CardDetailInventoryFragment";

    private RecyclerView rvDetailInventory;
    private CardDetailInventoryAdapter mAdapter;
    private TextView tvWishList, tvInventory;
    private ImageView ivOval;
    private String folderType;
    /**
     * The id is stored under "cardId"; the holder fragment passes its layoutId here.
     */
    public static CardDetailInventoryFragment newInstance(long cardId) {
        CardDetailInventoryFragment cardDetailInventoryFragment = new CardDetailInventoryFragment();
        Bundle params = new Bundle();
        BundleHelper.put(params, "cardId", cardId);
        cardDetailInventoryFragment.setArguments(params);
        return cardDetailInventoryFragment;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);

        // hide the bottom nav
        if (getBottomNavigationView().getVisibility() == View.VISIBLE) {
            getBottomNavigationView().setVisibility(View.GONE);
        }

        ivOval = (ImageView) getView().findViewById(R.id.iv_oval);
        tvWishList = (TextView) getView().findViewById(R.id.tv_wishlist);
        tvWishList.setOnClickListener(topClickListener);
        tvInventory = (TextView) getView().findViewById(R.id.tv_inventory);
        tvInventory.setOnClickListener(topClickListener);

        setupRecyclerView();

    }

    private void setupRecyclerView() {
        rvDetailInventory = (RecyclerView) getView().findViewById(R.id.rv_detail_inventory);
        // The adapter is created here but only attached to the list once the first result event
        // arrives, wrapped in a sectioned adapter for inventory.
        mAdapter = new CardDetailInventoryAdapter();

        rvDetailInventory.setHasFixedSize(true);
        mAdapter.setHasStableIds(true);
        rvDetailInventory.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }

    private final View.OnClickListener topClickListener = v -> animateOval(v);

    /**
     * Moves the oval under the tapped label and resizes it from the other label's measured width
     * to the tapped one's, e.g. 80px to 120px, over 200ms after a 100ms delay. The tapped label
     * turns white, the other grey, and that folder's entries are requested.
     */
    private void animateOval(final View oval) {
        View firstTab;
        TextView secondTab;

        if (oval.getId() == R.id.tv_inventory) {
            firstTab = tvWishList;
            secondTab = tvInventory;
            tvInventory.setTextColor(getResources().getColor(R.color.material_white));
            tvWishList.setTextColor(getResources().getColor(R.color.material_grey_0400));
            folderType = "Inventory";
            sendGetCardsInDetailListsAction(cardId, "Inventory");
        } else {
            firstTab = tvInventory;
            secondTab = tvWishList;
            tvWishList.setTextColor(getResources().getColor(R.color.material_white));
            tvInventory.setTextColor(getResources().getColor(R.color.material_grey_0400));
            folderType = "Wishlist";
            sendGetCardsInDetailListsAction(cardId, "Wishlist");
        }
        ivOval.animate().x(oval.getLeft())
                .setInterpolator(new AccelerateDecelerateInterpolator());

        ValueAnimator widthAnimation = ValueAnimator.ofInt(firstTab.getMeasuredWidth(), secondTab.getMeasuredWidth());
        widthAnimation.addUpdateListener(valueAnimator -> {
            Integer animatedValue = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = ivOval.getLayoutParams();
            layoutParams.width = animatedValue;
            ivOval.setLayoutParams(layoutParams);
        });
        widthAnimation.setStartDelay(100L);
        widthAnimation.setDuration(200L);
        widthAnimation.start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The pager can make this page visible before its views exist; in that case inventory is
        // requested directly, since the labels and oval cannot be animated yet.
        if (isVisibleToUser) {
            if (tvInventory != null) {
                animateOval(tvInventory);
            } else {
                folderType = "Inventory";
                sendGetCardsInDetailListsAction(cardId, "Inventory");
            }
        }
    }

    @Override
    public void HandleOnCardsInDetailListsEvent(OnCardsInDetailListsEvent event) {
        LogHelper.getInstance().debug(TAG, "OnCardsInDetailListsEvent");

        List<DetailInventoryListWrapper> detailListWrappers = new ArrayList<>();
        List<SectionedGridRecyclerViewAdapter.Section> sections = new ArrayList<>();

        // Each entry becomes a grid item. For inventory, a header is added at index 0 and wherever
        // the folder name changes from the previous entry, ignoring case; folders [A, a, B] give
        // headers at 0 "A" and 2 "B". This relies on entries of one folder being next to each
        // other.
        for (int i = 0; i < event.getCardsInLists().size(); i++) {
            detailListWrappers.add(new DetailInventoryListWrapper(event.getCardsInLists().get(i)));
            // Add section headers if we're looking at the user's inventory
            if (folderType.equals("Inventory")) {
                if (i == 0) {
                    sections.add(new SectionedGridRecyclerViewAdapter.Section(0, event.getCardsInLists().get(i).getFolderName()));
                } else if (!event.getCardsInLists().get(i).getFolderName()
                              .equalsIgnoreCase(event.getCardsInLists().get(i - 1).getFolderName())) {
                    sections.add(new SectionedGridRecyclerViewAdapter.Section(i, event.getCardsInLists().get(i).getFolderName()));
                }
            }
        }
        mAdapter.updateDataSet(detailListWrappers);
        mAdapter.notifyDataSetChanged();

        if (folderType.equals("Inventory")) {
            //Add your adapter to the sectionAdapter
            SectionedGridRecyclerViewAdapter.Section[] dummy = new SectionedGridRecyclerViewAdapter.Section[sections.size()];
            SectionedGridRecyclerViewAdapter mSectionedAdapter = new
                    SectionedGridRecyclerViewAdapter(getActivity(), R.layout.recycler_section_header, R.id.list_item_section_text, rvDetailInventory, (RecyclerView.Adapter) mAdapter);
            mSectionedAdapter.setSections(sections.toArray(dummy));
            rvDetailInventory.setAdapter(mSectionedAdapter);
        } else {
            // The wish list has no folder headers, so the plain adapter is attached directly.
            rvDetailInventory.setAdapter(mAdapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching the adapter and the label listeners lets the list and its items be released
        // with the view.
        rvDetailInventory.setAdapter(null);
        mAdapter = null;
        tvWishList.setOnClickListener(null);
        tvInventory.setOnClickListener(null);

    }
}
