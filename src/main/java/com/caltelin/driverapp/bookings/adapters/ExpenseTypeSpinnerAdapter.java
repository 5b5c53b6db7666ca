/*
 * Lists expense types in a spinner and uses the last element of the backing list as a hint slot.
 * getCount reports one item fewer, so the dropdown never offers the last element. When the
 * spinner's closed view is asked for that hidden index, its name text is blanked and the "select
 * expense type" hint shows instead. Both the closed view and the dropdown rows get their text from
 * initView.
 */
package com.caltelin.driverapp.bookings.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltelin.driverapp.bookings.models.ExpenseTypes;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;

import java.util.ArrayList;

import timber.log.Timber;

public class ExpenseTypeSpinnerAdapter extends ArrayAdapter<ExpenseTypes> {
    Context mContext;
    Typeface mediumTypeFace;

    public ExpenseTypeSpinnerAdapter(Context context, ArrayList<ExpenseTypes> expenseTypes) {

        // The resource id is 0 because initView inflates the row layout itself.
        super(context, 0, expenseTypes);
        this.mContext = context;
        mediumTypeFace = UIStyleUtils.setMediumFontType(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View v = initView(position, convertView, parent);
        // The last item acts as a hint placeholder
        if (position == getCount()) {
            ((TextView) v.findViewById(R.id.spinner_expense_name_text)).setText("");
            ((TextView) v.findViewById(R.id.spinner_expense_name_text)).setHint(mContext.getString(R.string.hint_select_expense_type));
        }

        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View v = initView(position, convertView, parent);
        ((TextView) v).setTypeface(mediumTypeFace);

        return v;
    }

    @Override
    public int getCount() {

        // Hides the final element; an empty backing list would give -1.
        return super.getCount() - 1;
    }

    private View initView(int position, View convertView, ViewGroup parent) {

        // A recycled view is reused as it is, so the name text is always overwritten below unless
        // the item is null.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.expense_type_item_layout_, parent, false);
        }

        TextView expenseNameText = (TextView) convertView.findViewById(R.id.spinner_expense_name_text);
        ExpenseTypes type = getItem(position);
        if (type != null) {
            Timber.i("text type", type.getExpenseName());
            expenseNameText.setText(type.getExpenseName());
        }
        return convertView;
    }
}
