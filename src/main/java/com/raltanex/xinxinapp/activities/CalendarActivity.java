package com.raltanex.xinxinapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Locale;

/**
 * Lets the user pick a date for the page. The confirm button returns RESULT_OK with the date in
 * "date" as yyyy-MM-dd; Back returns nothing.
 */
public class CalendarActivity extends Activity {

    private DatePicker mDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mDatePicker = new DatePicker(this);
        Button sureBtn = new Button(this);
        sureBtn.setText(android.R.string.ok);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months count from 0.
                String date = String.format(Locale.US, "%04d-%02d-%02d", mDatePicker.getYear(),
                        mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth());
                Intent data = new Intent();
                data.putExtra("date", date);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(mDatePicker);
        root.addView(sureBtn);
        setContentView(root);
    }
}
