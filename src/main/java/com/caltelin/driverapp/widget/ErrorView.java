/*
 * Custom vertical, centred LinearLayout that inflates the error layout into itself and fills its
 * title, message and image from XML attributes. Every constructor funnels into init, so views
 * built in code or from XML get the same setup.
 */
package com.caltelin.driverapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.excel.cab9.driversapp.R;

public class ErrorView extends LinearLayout {

    public ErrorView(Context context) {
        super(context);
        init(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * The four-argument LinearLayout constructor only exists from Lollipop, hence the API guard.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflate the layout for this view
        LayoutInflater.from(context).inflate(R.layout.view_error, this);
        // Load attributes
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ErrorView, 0, 0);
        try {
            // Attributes are read by position in the ErrorView styleable array; when no attributes
            // are supplied, unset values come back null and the labels and image stay empty.
            final String errorTitle = a.getString(3);
            final String errorMsg = a.getString(2);
            final String errorDetails = a.getString(0);
            final Drawable errorImg = a.getDrawable(1);

            TextView errorTitleLbl = findViewById(R.id.lbl_error_title);
            errorTitleLbl.setText(errorTitle);

            TextView errorExpl = findViewById(R.id.lbl_error_message);
            errorExpl.setText(errorMsg);

            ImageView errorImage = findViewById(R.id.img_error);
            errorImage.setImageDrawable(errorImg);

        } finally {
            // Recycled in finally so the pooled array is returned even if a view lookup fails; it
            // must not be read afterwards.
            a.recycle();
        }
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
    }
}
