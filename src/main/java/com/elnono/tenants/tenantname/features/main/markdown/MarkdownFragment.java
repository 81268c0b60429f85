/*
 * Plain support Fragment, not a BaseFragment and not injected, that inflates its layout, binds the
 * MarkdownView with ButterKnife and passes it the whole privacy_policy raw resource as one string.
 */
package com.elnono.tenants.tenantname.features.main.markdown;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnono.tenants.tenantname.R;
import com.mukesh.MarkdownView;

import java.util.Scanner;

/** Shows the privacy policy (res/raw/privacy_policy.md). */
public class MarkdownFragment extends Fragment {

    @BindView(R.id.markdownView)
    protected MarkdownView markdownView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_markdown, container, false);
        ButterKnife.bind(this, view);
        // The "\A" delimiter matches only at the start of input, so next() returns the entire
        // UTF-8 stream as a single token.
        markdownView.setMarkDownText(new Scanner(getResources().openRawResource(R.raw.privacy_policy), "UTF-8").useDelimiter("\\A").next());
        return view;
    }
}
