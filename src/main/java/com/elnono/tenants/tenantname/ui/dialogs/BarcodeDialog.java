/*
 * Builds the dialog from arguments saved at creation. Title and text are set directly, and the
 * contents are encoded with ZXing into a bit matrix that is painted pixel by pixel into a bitmap
 * for the image view. An encoding failure leaves the image empty while the rest of the dialog
 * still shows.
 */
package com.elnono.tenants.tenantname.ui.dialogs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/** Shows a title, a text and the contents drawn as a barcode (ZXing); no barcode when there are no contents. */
public class BarcodeDialog extends BaseDialog {

    /**
     * Values live in the arguments Bundle, so they come back with the fragment after recreation;
     * the format enum is stored as a Serializable.
     */
    public static BarcodeDialog newInstance(String title, String text, BarcodeFormat format, String contents) {
        BarcodeDialog dialog = new BarcodeDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        args.putSerializable("format", format);
        args.putString("contents", contents);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_barcode, container, false);
        ((TextView) view.findViewById(R.id.dialogTitle)).setText(getArguments().getString("title"));
        ((TextView) view.findViewById(R.id.dialogText)).setText(getArguments().getString("text"));
        if (!TextUtils.isEmpty(getArguments().getString("contents"))) {
            try {
                // 600 by 200 is the requested size; the bitmap below follows the matrix's actual
                // width and height.
                BitMatrix matrix = new MultiFormatWriter().encode(getArguments().getString("contents"),
                        (BarcodeFormat) getArguments().getSerializable("format"), 600, 200);
                Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
                for (int x = 0; x < matrix.getWidth(); x++) {
                    for (int y = 0; y < matrix.getHeight(); y++) {
                        // Set modules become black and unset ones white. This is one setPixel per
                        // pixel, for example 120,000 calls at 600 by 200.
                        bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                    }
                }
                ((ImageView) view.findViewById(R.id.barcodeImage)).setImageBitmap(bitmap);
            } catch (WriterException e) {
                // Contents the format cannot encode end here: the stack trace is printed and no
                // image is set.
                e.printStackTrace();
            }
        }
        // The single button only closes the dialog.
        view.findViewById(R.id.dialogButtonOne).setOnClickListener(v -> dismiss());
        return view;
    }
}
