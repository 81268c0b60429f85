/*
 * Renders a CustomDialogType. The title comes from the type, the body from the argument text or
 * else the type's default, and up to three buttons appear, each hidden when the type gives no
 * label. Listeners and label overrides set through the setters are copied into each button when
 * the view is built, so they must be set before the dialog is shown.
 */
package com.elnono.tenants.tenantname.ui.dialogs.customdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseDialog;

/** Each button runs its listener (if any), then closes the dialog. */
public class CustomDialog extends BaseDialog {
    /**
     * Indexes 0 to 2 match buttons one to three; unset entries are null.
     */
    private View.OnClickListener[] listeners = new View.OnClickListener[3];
    /**
     * Only buttons one and two have setters, so button three always shows its type label.
     */
    private String[] buttonTexts = new String[3];

    public static CustomDialog newInstance(CustomDialogType type) {
        return newInstance(type, null);
    }

    public static CustomDialog newInstance(CustomDialogType type, String text) {
        CustomDialog dialog = new CustomDialog();
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        args.putString("text", text);
        dialog.setArguments(args);
        return dialog;
    }

    public void setDialogButtonOneClickListener(View.OnClickListener listener) {
        listeners[0] = listener;
    }

    public void setDialogButtonTwoClickListener(View.OnClickListener listener) {
        listeners[1] = listener;
    }

    public void setDialogButtonThreeClickListener(View.OnClickListener listener) {
        listeners[2] = listener;
    }

    public void setDialogButtonOneText(String text) {
        buttonTexts[0] = text;
    }

    public void setDialogButtonTwoText(String text) {
        buttonTexts[1] = text;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_custom, container, false);
        CustomDialogType type = (CustomDialogType) getArguments().getSerializable("type");
        String text = getArguments().getString("text");
        ((TextView) view.findViewById(R.id.dialogTitle)).setText(type.title);
        TextView textView = view.findViewById(R.id.dialogText);
        // Argument text wins over the type's default. With neither, the layout's own text stays.
        if (text != null) {
            textView.setText(text);
        } else if (type.text != 0) {
            textView.setText(type.text);
        }
        int[] ids = {R.id.dialogButtonOne, R.id.dialogButtonTwo, R.id.dialogButtonThree};
        int[] labels = {type.buttonOne, type.buttonTwo, type.buttonThree};
        for (int i = 0; i < 3; i++) {
            Button button = view.findViewById(ids[i]);
            // A 0 label means the type has no such button; for example, DIALOG_TOPUP hides button
            // three only.
            if (labels[i] == 0) {
                button.setVisibility(View.GONE);
                continue;
            }
            button.setText(buttonTexts[i] != null ? buttonTexts[i] : getString(labels[i]));
            // Copied into a local, so the lambda captures the listener present now; later setter
            // calls never reach this button.
            View.OnClickListener listener = listeners[i];
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismisses even without a listener, so every visible button closes the dialog.
                dismiss();
            });
        }
        return view;
    }
}
