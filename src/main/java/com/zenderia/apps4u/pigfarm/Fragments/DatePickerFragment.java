/*
 * Shows a date picker dialog preset to the current date and writes the picked date, in the default
 * locale's medium date style, onto the host activity's inc_date_range button.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.Time;
import android.widget.Button;
import android.widget.DatePicker;

import com.zenderia.apps4u.pigfarm.R;

import java.text.DateFormat;
import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener  {
    Button inc_date1, exp_date1;
    String xy;
    Context ctx;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Time chosenDate = new Time();
        // Time.set takes day, month, year in that order, and the zero-based month from the picker
        // matches what Time expects; toMillis(true) ignores the daylight-saving flag.
        chosenDate.set(day,month,year);
        long dtDob = chosenDate.toMillis(true);
        String dt = DateFormat.getDateInstance().format(Long.valueOf(dtDob));
// Show the chosen date on the button
        inc_date1 = (Button) getActivity().findViewById(R.id.inc_date_range);
        inc_date1.setText(dt);
    }
    public String showDialogs() {

            // Returns the current date in the same default format used in onDateSet, without
            // showing any dialog.
            Calendar calendar = Calendar.getInstance();
            DateFormat format = DateFormat.getDateInstance();

            return format.format(calendar.getTime());


    }
    public String newDate(String myDate)
    {
       return myDate;
    }
}
