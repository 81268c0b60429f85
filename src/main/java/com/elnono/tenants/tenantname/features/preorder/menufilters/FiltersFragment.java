/*
 * Lets the user pick menu filters grouped by tag category and passes the picks to the presenter.
 * initUI installs the fragment's own toolbar, sets up the list, enables the options menu and
 * starts the presenter. The presenter calls updateWithFilters with the categories and the tags
 * already selected. Tapping the done action logs an analytics event and sends the adapter's
 * current selection to applyFilters.
 */
package com.elnono.tenants.tenantname.features.preorder.menufilters;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.flurry.android.FlurryAgent;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseFragment;
import com.elnono.tenants.tenantname.features.preorder.PreOrderActivity;
import com.elnono.tenants.tenantname.navigation.NavigationMode;
import com.ssmctech.peppersdk.model.menu.TagCategory;

import java.util.List;

public class FiltersFragment
  extends BaseFragment<FiltersContract.View, FiltersContract.Presenter>
  implements FiltersContract.View
{
  @BindView(R.id.categoryList)
  protected RecyclerView categories;
  @BindView(R.id.toolbar)
  protected Toolbar toolbar;
  @BindView(R.id.title)
  protected TextView title;
  @BindView(R.id.nestedScrollView)
  protected NestedScrollView nestedScrollView;
  private FilterCategoriesAdapter adapter;

  public static FiltersFragment newInstance()
  {
    return new FiltersFragment();
  }

  protected int getLayoutId()
  {
    return R.layout.fragment_filters;
  }

  protected NavigationMode getNavigationMode()
  {
    return NavigationMode.MENU;
  }

  protected void initUI()
  {
    initToolbar();

    this.categories.setHasFixedSize(true);
    this.categories.setLayoutManager(new LinearLayoutManager(getContext()));
    this.nestedScrollView.setNestedScrollingEnabled(true);
    // Without this call onCreateOptionsMenu is never invoked, so the done action would not appear.
    setHasOptionsMenu(true);
    this.presenter.start();
  }

  /**
   * Requires the host activity to be a PreOrderActivity. The title goes into the layout's own
   * TextView, and the toolbar title is blanked so it is not shown twice.
   */
  private void initToolbar()
  {
    ((PreOrderActivity)getActivity()).setToolbar(this.toolbar);

    this.title.setText("FILTERS");
    this.toolbar.setTitle("");
  }

  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_done, menu);
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId()) {
      case R.id.action_done:
        FlurryAgent.logEvent("Preorder_Filters_Apply_Button_Clicked");
        this.presenter.applyFilters(this.adapter.getSelectedFilters());
        return true;
    }
    // Any other item falls through to the default handling.
    return super.onOptionsItemSelected(item);
  }

  public void updateWithFilters(List<TagCategory> tagCategories, List<String> selectedTags)
  {
    // A new adapter is built on every call, seeded with selectedTags, so picks made in the list
    // but not yet applied are replaced.
    this.adapter = new FilterCategoriesAdapter(getContext(), tagCategories, selectedTags);
    this.categories.setAdapter(this.adapter);
  }

  public void navigateBack()
  {
    FlurryAgent.logEvent("Preorder_Filters_Back_Button_Clicked");
    getActivity().onBackPressed();
  }

  public String getCustomTag()
  {
    return "filters";
  }

  protected String getFragmentTitle()
  {
    return null;
  }

  protected FiltersContract.View getPresenterView()
  {
    return this;
  }
}
