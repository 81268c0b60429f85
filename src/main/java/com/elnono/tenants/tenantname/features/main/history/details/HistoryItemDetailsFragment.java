/*
 * Built only through newInstance, which stores the Action as a serializable argument.
 * onViewCreated reads the Action back, maps it through the injected ActionToHistoryItemMapper, and
 * fills a title and one multi-line text.
 */
package com.elnono.tenants.tenantname.features.main.history.details;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseFragment;
import com.elnono.tenants.tenantname.commons.BasePresenter;
import com.elnono.tenants.tenantname.commons.BaseView;
import com.elnono.tenants.tenantname.data.model.HistoryItem;
import com.elnono.tenants.tenantname.data.source.ActionToHistoryItemMapper;
import com.elnono.tenants.tenantname.navigation.NavigationMode;
import com.elnono.tenants.tenantname.utils.CurrencyUtils;
import com.ssmctech.peppersdk.model.events.Action;

import javax.inject.Inject;

/** One history action in full: what, when, where and the points or money it moved. */
public class HistoryItemDetailsFragment extends BaseFragment<BaseView, BasePresenter<BaseView>> implements BaseView {

    @Inject
    protected ActionToHistoryItemMapper mapper;

    public static HistoryItemDetailsFragment newInstance(Action action) {
        HistoryItemDetailsFragment fragment = new HistoryItemDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("action", action);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The Action comes from the arguments, so recreation rebuilds the same screen without any
        // saved state.
        Action action = (Action) getArguments().getSerializable("action");
        HistoryItem item = mapper.getHistoryItem(action);
        ((TextView) view.findViewById(R.id.detailsTitle)).setText(item.getTitle());
        // Lines follow in a fixed order, each added only when its field is non-null. For example,
        // an action with a location and points but no amount gives the description, then the
        // location title, then the points line.
        StringBuilder text = new StringBuilder(item.getDescription());
        if (action.getLocationTitle() != null) text.append("\n").append(action.getLocationTitle());
        // The points line puts the mapped item's image text into history_points instead of
        // formatting getPoints itself.
        if (action.getPoints() != null) text.append("\n").append(getString(R.string.history_points, item.getImageText()));
        // CurrencyUtils formats the amount using the app's resources.
        if (action.getAmount() != null) text.append("\n").append(CurrencyUtils.getFormattedCurrencyValue(getResources(), action.getAmount()));
        ((TextView) view.findViewById(R.id.detailsText)).setText(text);
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_item_details;
    }

    @Override
    protected NavigationMode getNavigationMode() {
        return NavigationMode.BACK;
    }

    @Override
    public String getCustomTag() {
        return "fragHistoryItemDetails";
    }

    @Override
    protected BaseView getPresenterView() {
        return this;
    }

    @Override
    protected String getFragmentTitle() {
        return "MY ACTIVITY";
    }
}
