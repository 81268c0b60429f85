/*
 * Loads the user's actions through the SDK helper, turns each one into a HistoryItem and gives the
 * view that list sorted newest first. start and refreshHistory run the same fetch, which shows a
 * loading dialog while the request is open. The map from item to action is shared between
 * fetching, sorting and click handling. It is rebuilt on every successful response and looked up
 * when the view reports a click, so the details screen gets the original Action.
 */
package com.elnono.tenants.tenantname.features.main.history.actionslist;

import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.data.model.HistoryItem;
import com.elnono.tenants.tenantname.data.source.ActionToHistoryItemMapper;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.managers.UILoadingManager;
import com.ssmctech.peppersdk.model.events.Action;
import com.ssmctech.peppersdk.model.events.ActionsResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@PerFragment
public class HistoryPresenter extends HistoryContract.Presenter {

  private final PepperSdkHelper sdkHelper;
  private final ActionToHistoryItemMapper actionToHistoryItemMapper;
  private final UILoadingManager loadingManager;
  /**
   * Keys are HistoryItems, so lookups rely on HistoryItem's equals and hashCode. If two actions
   * map to equal items, only the later action is kept.
   */
  private final Map<HistoryItem, Action> historyItemToActionMap = new HashMap<>();

  @Inject
  public HistoryPresenter(PepperSdkHelper sdkHelper, ActionToHistoryItemMapper actionToHistoryItemMapper, UILoadingManager loadingManager) {
    this.sdkHelper = sdkHelper;
    this.actionToHistoryItemMapper = actionToHistoryItemMapper;
    this.loadingManager = loadingManager;
  }

  @Override
  public void start() {
    fetchActions();
  }

  @Override
  public void refreshHistory() {
    fetchActions();
  }

  @Override
  public void handleHistoryItemClicked(HistoryItem historyItem) {
    // Yields null for an item that is not in the map built by the latest response. The fragment
    // ignores a null action.
    view.openHistoryItemDetailsScreen(historyItemToActionMap.get(historyItem));
  }

  private void fetchActions() {
    sdkHelper.getUserActions(new PepperSdkHelper.OnResponseListener<ActionsResponse>() {
      @Override
      public void onSuccess(ActionsResponse actionsResponse) {
        // The map is cleared only on success, so after an error the previous items stay clickable.
        historyItemToActionMap.clear();

        // A null response counts as no actions, so the view receives an empty list.
        List<Action> userActions = actionsResponse != null ? actionsResponse.getActions() : new ArrayList<>();
        for (Action action : userActions) {
          HistoryItem historyItem = actionToHistoryItemMapper.getHistoryItem(action);
          historyItemToActionMap.put(historyItem, action);
        }

        // The response can arrive after the view has been detached. In that case the map is still
        // updated but nothing is shown.
        if (view != null) {
          view.updateHistoryItemsList(getSortedHistoryItems());
        }
      }

      @Override
      public void onError(String errorMessage) {
        if (view != null) {
          view.showHistoryLoadError(errorMessage);
        }
      }
    }, loadingManager.showLoading("Loading history...", dialog -> {
      // showLoading's second argument is a callback that receives the dialog. Here that callback
      // sends the view back to the previous screen.
      if (view != null) {
        view.navigateBack();
      }
    }));
  }

  // Newest actions first
  private List<HistoryItem> getSortedHistoryItems() {
    List<HistoryItem> unsorted = new ArrayList<>(historyItemToActionMap.keySet());
    // The comparator compares o2 to o1, which reverses the natural order. For timestamps 5 and 9,
    // compare(a=5, b=9) returns 9.compareTo(5) > 0, so 9 is placed first.
    Collections.sort(unsorted, (o1, o2) -> historyItemToActionMap.get(o2).getTimestamp()
        .compareTo(historyItemToActionMap.get(o1).getTimestamp()));
    return unsorted;
  }
}
