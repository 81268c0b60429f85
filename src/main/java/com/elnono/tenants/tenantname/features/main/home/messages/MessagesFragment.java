/*
 * Renders the one Message handed over in its arguments bundle. It always shows the title and text,
 * then either a button that opens the message's action URL outside the app or a banner image
 * loaded by Picasso for the current tenant. The fragment must be created through newInstance so
 * that onViewCreated finds the "message" argument. The navigation callback and storage helper are
 * field-injected by DaggerFragment when it attaches, before the view exists.
 */
package com.elnono.tenants.tenantname.features.main.home.messages;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.navigation.NavigationCallback;
import com.squareup.picasso.Picasso;
import com.ssmctech.peppersdk.model.messages.Message;

import dagger.android.support.DaggerFragment;

import javax.inject.Inject;

/** A page of the home messages carousel: an in-app message shows its banner, a BROWSER one a button to its link. */
public class MessagesFragment extends DaggerFragment {

    @Inject NavigationCallback navigationCallback;
    @Inject PepperStorageHelper storageHelper;

    /**
     * Stores the message under the key "message", which onViewCreated reads back. Without these
     * arguments, getArguments() is null and onViewCreated throws a NullPointerException.
     */
    public static MessagesFragment newInstance(Message message) {
        MessagesFragment fragment = new MessagesFragment();
        Bundle args = new Bundle();
        args.putSerializable("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Message message = (Message) getArguments().getSerializable("message");
        ((TextView) view.findViewById(R.id.messageTitle)).setText(message.getTitle());
        ((TextView) view.findViewById(R.id.messageText)).setText(message.getText());
        TextView button = view.findViewById(R.id.messageButton);
        ImageView banner = view.findViewById(R.id.messageBanner);
        // equals is called on the literal, so a null action falls into the banner branch instead
        // of throwing.
        if ("BROWSER".equals(message.getMessageAction())) {
            banner.setVisibility(View.GONE);
            button.setText(message.getButtonText());
            button.setOnClickListener(v -> navigationCallback.loadUrlExternally(message.getActionUrl(), null));
        } else {
            // Each branch hides the widget the other one uses, so a page shows either the button
            // or the banner, never both.
            button.setVisibility(View.GONE);
            // Picasso fetches the image asynchronously into the banner, and the URL depends on the
            // tenant id held in storage.
            Picasso.get().load(message.getImageUrl(storageHelper.getTenantId())).into(banner);
        }
    }
}
