/*
 * Shows the user's action history as a vertical list and passes item clicks and pull-to-refresh to
 * the presenter. The fragment keeps its own copy of the items in historyItems. That copy is
 * written to the state bundle and read back in onCreateView, so initUI can fill a new adapter
 * before the presenter answers. The presenter pushes fresh lists through updateHistoryItemsList,
 * which replaces the copy and hands it to the adapter. A click goes to the presenter, which
 * answers with openHistoryItemDetailsScreen.
 */
package com.elnono.tenants.tenantname.features.main.history.actionslist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseFragment;
import com.elnono.tenants.tenantname.data.model.HistoryItem;
import com.elnono.tenants.tenantname.navigation.NavigationMode;
import com.ssmctech.peppersdk.model.events.Action;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class HistoryFragment extends BaseFragment<HistoryContract.View, HistoryContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, HistoryContract.View {

  @BindView(R.id.actionsList)
  protected RecyclerView actionsList;

  // Saved under the key "history" in onSaveInstanceState. The cast to Serializable there holds
  // because this is an ArrayList.
  private final List<HistoryItem> historyItems = new ArrayList<>();
  private HistoryAdapter historyAdapter;

  public HistoryFragment() {
  }

  public static HistoryFragment newInstance() {
    return new HistoryFragment();
  }

  @Override
  protected NavigationMode getNavigationMode() {
    return NavigationMode.BACK;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable("history", (Serializable) historyItems);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Restores the list saved in onSaveInstanceState. Clearing first makes the saved list replace
    // whatever the field already holds instead of adding to it.
    if (savedInstanceState != null && savedInstanceState.containsKey("history")) {
      historyItems.clear();
      List<HistoryItem> savedHistoryItems = (List<HistoryItem>) savedInstanceState.getSerializable("history");
      historyItems.addAll(savedHistoryItems);
    }

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  protected void initUI() {
    // The adapter starts empty and is filled on the next line from historyItems, so a restored
    // list shows at once.
    historyAdapter = new HistoryAdapter(new ArrayList<>(), new HistoryAdapter.OnHistoryItemClickedListener() {
      @Override
      public void onHistoryItemClicked(HistoryItem historyItem) {
        presenter.handleHistoryItemClicked(historyItem);
      }
    });

    historyAdapter.updateHistoryItemsList(historyItems);

    // Tells the RecyclerView that changes to its items never change its own size.
    actionsList.setHasFixedSize(true);
    actionsList.setLayoutManager(new LinearLayoutManager(getContext()));
    actionsList.setAdapter(historyAdapter);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The refresh listener is registered here and in onStart, and removed in onPause, so it is
    // back in place after every pause.
    navigationCallback.addRefreshListener(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    navigationCallback.removeRefreshListener();
  }

  @Override
  public void onStart() {
    super.onStart();
    navigationCallback.addRefreshListener(this);
    // The presenter fetches the history again each time the fragment starts.
    presenter.start();
  }

  @Override
  public void onRefresh() {
    presenter.refreshHistory();
  }

  @Override
  public void updateHistoryItemsList(List<HistoryItem> historyItems) {
    // Copies into the field instead of keeping the caller's list, so the saved state and the
    // adapter both work from this fragment's own list.
    this.historyItems.clear();
    this.historyItems.addAll(historyItems);
    historyAdapter.updateHistoryItemsList(this.historyItems);
  }

  @Override
  public void showHistoryLoadError(String message) {
    showErrorDialog(message);
  }

  @Override
  public void openHistoryItemDetailsScreen(Action historyItemAction) {
    // The presenter passes the action mapped to the clicked item, and that is null when the item
    // is not in its current map. A click like that does nothing.
    if (historyItemAction != null) {
      navigationCallback.loadHistoryItemDetailsFragment(historyItemAction);
    }
  }

  @Override
  public void navigateBack() {
    getActivity().onBackPressed();
  }

  @Override
  public String getCustomTag() {
    return "fragHistory";
  }

  @Override
  protected String getFragmentTitle() {
    return "MY ACTIVITY";
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_history;
  }

  @Override
  protected HistoryContract.View getPresenterView() {
    return this;
  }
}
