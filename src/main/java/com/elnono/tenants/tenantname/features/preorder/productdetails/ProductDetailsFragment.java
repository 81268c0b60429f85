/*
 * Shows one product passed in as a Serializable argument: its title, description and formatted
 * price, a CheckBox per option when it has details, and a quantity counter starting at the
 * product's quantity. The add button gathers the checked option texts in layout order and sets
 * them, with the counter value, on the product. It then passes the product to BasketManager with
 * the postChange flag from the arguments and goes back.
 */
package com.elnono.tenants.tenantname.features.preorder.productdetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.data.model.CustomisableProduct;
import com.elnono.tenants.tenantname.managers.BasketManager;
import com.elnono.tenants.tenantname.ui.customViews.PlusMinusCounter;
import com.elnono.tenants.tenantname.utils.CurrencyUtils;

import dagger.android.support.DaggerFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/** A product with its options and a quantity; Add to basket adds it and goes back. */
public class ProductDetailsFragment extends DaggerFragment {
    @Inject
    BasketManager basketManager;

    /** postChange is handed to BasketManager.addBasketItem. */
    public static ProductDetailsFragment newInstance(CustomisableProduct product, boolean postChange) {
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        Bundle arguments = new Bundle();
        // Both values are kept in the fragment arguments so they are still available if the
        // fragment is recreated.
        arguments.putSerializable("product", product);
        arguments.putBoolean("postChange", postChange);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CustomisableProduct product = (CustomisableProduct) getArguments().getSerializable("product");
        ((TextView) view.findViewById(R.id.title)).setText(product.getProduct().getTitle());
        ((TextView) view.findViewById(R.id.description)).setText(product.getProduct().getDescription());
        ((TextView) view.findViewById(R.id.price)).setText(CurrencyUtils.getFormattedCurrencyValue(getResources(), product.getProduct().getPrice()));
        LinearLayout options = view.findViewById(R.id.options);
        // Without details, no boxes are added, so the selected options end up empty.
        if (product.hasDetails()) {
            for (String option : product.getProduct().getOptions()) {
                CheckBox box = new CheckBox(getContext());
                box.setText(option);
                options.addView(box);
            }
        }
        PlusMinusCounter counter = view.findViewById(R.id.quantityCounter);
        counter.setCount(product.getQuantity());
        // Options are read at tap time from the layout's children, and the cast expects each child
        // of options to be a CheckBox.
        view.findViewById(R.id.addToBasketButton).setOnClickListener(v -> {
            List<String> selected = new ArrayList<>();
            for (int i = 0; i < options.getChildCount(); i++) {
                CheckBox box = (CheckBox) options.getChildAt(i);
                // Stores option labels in the order shown; for example, ticking only the second of
                // three options gives a one-item list with that label.
                if (box.isChecked()) selected.add(box.getText().toString());
            }
            product.setSelectedOptions(selected);
            product.setQuantity(counter.getCount());
            basketManager.addBasketItem(product, getArguments().getBoolean("postChange"));
            // Leaves the screen once the item is added, just as a back press would.
            getActivity().onBackPressed();
        });
    }
}
