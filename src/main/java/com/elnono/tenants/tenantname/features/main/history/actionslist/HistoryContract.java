/*
 * Contract for the history list. The presenter reloads history and reacts to item taps. The view
 * shows the mapped items or a load error, opens details for an item's underlying Action, or
 * navigates back.
 */
package com.elnono.tenants.tenantname.features.main.history.actionslist;

import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;
import com.elnono.tenants.tenantname.data.model.HistoryItem;
import com.ssmctech.peppersdk.model.events.Action;

import java.util.List;

public interface HistoryContract {

    interface View extends BaseView {
        void updateHistoryItemsList(List<HistoryItem> historyItems);

        void showHistoryLoadError(String message);

        void openHistoryItemDetailsScreen(Action historyItemAction);

        void navigateBack();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void refreshHistory();

        public abstract void handleHistoryItemClicked(HistoryItem historyItem);
    }
}
