package com.ta.mhav.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date field: it takes no typing, and a tap opens a date picker whose choice is written as
 * DateUtil.DATE_FORMAT through setText, so text watchers and bindings see it. Disabled, it
 * ignores taps.
 */
public class EditTextDatePicker extends EditTextPlus implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    public EditTextDatePicker(Context context) {
        super(context);
        init();
    }

    public EditTextDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(false);
        setClickable(true);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Starts from the date shown, or today when the field is empty or unreadable.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat(DateUtil.DATE_FORMAT, Locale.US);
        format.setLenient(false);
        try {
            calendar.setTime(format.parse(getText().toString().trim()));
        } catch (ParseException e) {
            calendar = Calendar.getInstance();
        }
        new DatePickerDialog(getContext(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        setText(DateUtil.getDateAsString(calendar.getTime(), DateUtil.DATE_FORMAT));
    }
}
