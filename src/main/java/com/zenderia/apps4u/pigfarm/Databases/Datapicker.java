/*
 * Activity that shows a date as text and lets the user change it with a DatePickerDialog. onCreate
 * seeds year, month and day from the current Calendar, and the button calls showDialog with
 * DATE_PICKER_ID. onCreateDialog builds the dialog from those fields, and pickerListener writes
 * the picked values back and refreshes the text.
 */
package com.zenderia.apps4u.pigfarm.Databases;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.R;

import java.util.Calendar;

public class Datapicker extends Activity {

    private int year;
    private int month;
    private int day;

    private TextView Output;
    private Button changeDate;


    static final int DATE_PICKER_ID = 1111;

    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_date);
        Output =(TextView) findViewById(R.id.Output);
        changeDate = (Button)findViewById(R.id.changeDate);

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);


        // Calendar months count from 0, so month + 1 is shown: month 0 and day 5 display as 1-5-
        // followed by the year. There is no zero padding, and the text ends with a space.
        Output.setText(new StringBuilder().append(month + 1).append("-").append(day).append("-").append(year).append(" "));

        changeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_PICKER_ID);
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id){
        switch (id){
            case DATE_PICKER_ID :
                return new DatePickerDialog(this,pickerListener,year,month,day);

        }
        return null;
    }

    /**
     * Field initialisers run before onCreate, so the listener already exists when onCreateDialog
     * passes it to the dialog.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            Output.setText(new StringBuilder().append(month + 1).append("-").append(day).append("-").append(year).append(" "));
        }
    };
}
