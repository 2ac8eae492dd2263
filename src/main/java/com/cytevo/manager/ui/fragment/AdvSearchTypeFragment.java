/*
 * Shows a three-column grid of checkable filter entries grouped under type, super type and sub
 * type headers, and records the user's checked choices in the search object owned by the parent
 * advanced search fragment. When the page becomes visible with an empty list, it registers on the
 * bus and sends three fetch actions. Each of the three event handlers appends a header plus one
 * entry per model to the same list and hands that list to the adapter, so sections appear in the
 * order their events arrive. Every checkbox change goes through one shared listener, which updates
 * the matching id-to-name map, writes it into the search object and asks the parent to refresh
 * results. setup must run before any entry is toggled, since the listener relies on the parent and
 * search object it fills in.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.business.event.OnMtgFilterSubTypeEvent;
import com.cytevo.manager.business.event.OnMtgFilterSuperTypeEvent;
import com.cytevo.manager.business.event.OnMtgFilterTypeEvent;
import com.cytevo.manager.business.model.AdvSearchObject;
import com.cytevo.manager.business.model.MtgFilterTypeModel;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.listener.TypeListener;
import com.cytevo.manager.ui.adapter.FilterTypeAdapter;
import com.cytevo.manager.ui.adapter.wrapper.FilterTypeHeaderWrapper;
import com.cytevo.manager.ui.adapter.wrapper.FilterTypeWrapper;
import com.cytevo.manager.ui.fragment.generated.AdvSearchTypeFragmentGenerated;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdvSearchTypeFragment extends AdvSearchTypeFragmentGenerated {

  // * CONSTANTS
  public static final String TAG = "AdvSearchTypeFragment";

  // * COMPONENTS
  private RecyclerView rvSubType;
  /**
   * Assigned after the layout manager and its span lookup are built but before either is attached,
   * so the lookup can read it by the time layout asks for span sizes.
   */
  private FilterTypeAdapter mAdapter;

  private AdvancedSearchFragment parentFrag;
  /**
   * Flat list of headers and entries shared by all three handlers. It only grows until clearLayout
   * replaces it, and an empty list is what marks the page as not yet fetched.
   */
  private List<Object> wrapper = new ArrayList<>();

  private AdvSearchObject advSearchObject;

  /**
   * Checked entries keyed by model id. A repeated check of the same id overwrites its name, and
   * unchecking an id that is not present leaves the map unchanged.
   */
  private HashMap<Long, String> typeModelList = new HashMap<>();
  private HashMap<Long, String> superTypeModelList = new HashMap<>();
  private HashMap<Long, String> subTypeModelList = new HashMap<>();

  /**
   * Generates a new Fragment for a page fragment.
   *
   * @return A new instance of fragment AdvSearchTypeFragment.
   */
  public static AdvSearchTypeFragment newInstance() {
    return new AdvSearchTypeFragment();
  }

  /**
   * The key is the string resource each entry was tagged with, and it picks the map. For example,
   * checking id 5 named "Creature" under the type key stores 5 → "Creature" and writes the type
   * map into the search object. Any other key changes no map but still triggers a results refresh.
   */
  private final TypeListener typeListener =
      (model, key, checked) -> {
        if (key == R.string.type) {
          if (checked) {
            typeModelList.put(model.getId(), model.getName());
          } else {
            typeModelList.remove(model.getId());
          }
          advSearchObject.setTypeModelList(typeModelList);
        } else if (key == R.string.super_type) {
          if (checked) {
            superTypeModelList.put(model.getId(), model.getName());
          } else {
            superTypeModelList.remove(model.getId());
          }
          advSearchObject.setSuperTypeModelList(superTypeModelList);
        } else if (key == R.string.sub_type) {
          if (checked) {
            subTypeModelList.put(model.getId(), model.getName());
          } else {
            subTypeModelList.remove(model.getId());
          }
          advSearchObject.setSubTypeModelList(subTypeModelList);
        }
        parentFrag.getResults();
      };

  @Override
  protected void setup(Bundle bundle) {
    super.setup(bundle);

    getBottomNavigationView().setVisibility(View.GONE);

    // Without a parent fragment, both fields stay null, so the listener and clearLayout depend on
    // this fragment being nested.
    if (getParentFragment() != null) {
      parentFrag = (AdvancedSearchFragment) getParentFragment();
      advSearchObject = parentFrag.getAdvSearchObject();
    }

    setupRecyclerView();
  }

  private void setupRecyclerView() {
    rvSubType = getView().findViewById(R.id.rv_sub_type);

    GridLayoutManager lManager = new GridLayoutManager(getAppCompatActivity(), 3);

    // For example, a header followed by four entries lays out as a full-width header row, then a
    // row of three entries, then a row holding one.
    lManager.setSpanSizeLookup(
        new GridLayoutManager.SpanSizeLookup() {
          @Override
          public int getSpanSize(int position) {

            // Header items (view type 31) take the full row
            if (mAdapter.getItemViewType(position) == 31) {
              return 3;
            }
            return 1;
          }
        });

    mAdapter = new FilterTypeAdapter();

    rvSubType.setLayoutManager(lManager);
    rvSubType.setHasFixedSize(true);
    rvSubType.setAdapter(mAdapter);
  }

  /**
   * Handle OnMtgFilterTypeEvent
   *
   * @param event the OnMtgFilterTypeEvent
   */
  @Override
  public void HandleOnMtgFilterTypeEvent(OnMtgFilterTypeEvent event) {
    LogHelper.getInstance().debug(TAG, "OnMtgFilterTypeEvent");

    // Entries are tagged with R.string.type so the listener routes their changes to the type map.
    // The whole accumulated list, including sections from earlier events, is passed on each time.
    wrapper.add(new FilterTypeHeaderWrapper(getResources().getString(R.string.type)));
    for (MtgFilterTypeModel model : event.getType()) {
      wrapper.add(new FilterTypeWrapper(model, R.string.type, typeListener));
    }
    mAdapter.updateDataSet(wrapper);
  }

  /**
   * Handle OnMtgFilterSuperTypeEvent
   *
   * @param event the OnMtgFilterSuperTypeEvent
   */
  @Override
  public void HandleOnMtgFilterSuperTypeEvent(OnMtgFilterSuperTypeEvent event) {
    wrapper.add(new FilterTypeHeaderWrapper(getResources().getString(R.string.super_type)));
    for (MtgFilterTypeModel model : event.getSuperType()) {
      wrapper.add(new FilterTypeWrapper(model, R.string.super_type, typeListener));
    }
    mAdapter.updateDataSet(wrapper);
  }

  /**
   * Handle OnMtgFilterSubTypeEvent
   *
   * @param event the OnMtgFilterSubTypeEvent
   */
  @Override
  public void HandleOnMtgFilterSubTypeEvent(OnMtgFilterSubTypeEvent event) {
    wrapper.add(new FilterTypeHeaderWrapper(getResources().getString(R.string.sub_type)));
    for (MtgFilterTypeModel model : event.getSubType()) {
      wrapper.add(new FilterTypeWrapper(model, R.string.sub_type, typeListener));
    }
    mAdapter.updateDataSet(wrapper);
    // Only this handler also forces a full redraw after updating the data.
    mAdapter.notifyDataSetChanged();
  }

  /**
   * Handle OnErrorEvent
   *
   * @param event the OnErrorEvent
   */
  @Override
  public void HandleOnErrorEvent(OnErrorEvent event) {
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The fetch runs only while the list is empty, so returning to a page that is already filled
    // does not append duplicate sections.
    if (isVisibleToUser) {
      if (!busHelper.isRegistered(this)) {
        busHelper.register(this);
      }
      if (CollectionUtils.isEmpty(wrapper)) {
        sendGetMtgFilterTypeAction();
        sendGetMtgFilterSuperTypeAction();
        sendGetMtgFilterSubTypeAction();
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    // Unregister for BUS
    if (busHelper.isRegistered(this)) {
      busHelper.unregister(this);
    }
  }

  @Override
  public void clearLayout() {
    try {
      // Fresh collections are created rather than cleared, and the new empty maps are written into
      // the search object before the three fetches rebuild the list. Any exception here is
      // reported as non-fatal instead of being thrown.
      wrapper = new ArrayList<>();
      typeModelList = new HashMap<>();
      superTypeModelList = new HashMap<>();
      subTypeModelList = new HashMap<>();

      advSearchObject.setTypeModelList(typeModelList);
      advSearchObject.setSubTypeModelList(subTypeModelList);
      advSearchObject.setSuperTypeModelList(superTypeModelList);

      sendGetMtgFilterTypeAction();
      sendGetMtgFilterSuperTypeAction();
      sendGetMtgFilterSubTypeAction();
    } catch (Exception e) {
      FirebaseCrashlyticsHelper.nonFatalException(e);
    }
  }
}
