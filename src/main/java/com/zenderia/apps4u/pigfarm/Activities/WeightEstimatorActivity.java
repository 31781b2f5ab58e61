package com.zenderia.apps4u.pigfarm.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.R;

/**
 * Estimates a pig's weight from girth and length in meters and returns it to the caller as the
 * "weight" extra.
 */
public class WeightEstimatorActivity extends Activity
{
    //defines the component variable
    TextView Length,Girth,Result;
    Button Calculate;

    double girth,length,result;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_estimator);

        Calculate = (Button)findViewById(R.id.calc);
        Result = (TextView)findViewById(R.id.rslt);
        Girth = (EditText)findViewById(R.id.edtGirth);
        Length = (EditText)findViewById(R.id.edtLength);

        Calculate.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                Context context = getApplicationContext();
                // We print out a block message that will help the user enter the values correctly
                if (Girth.getText().toString().equals("")) //check that no character is inputed into girth edittext
                {
                    Toast toast = Toast.makeText(context, "Enter Girth Measurement", Toast.LENGTH_LONG);
                    toast.show();
                    // We request for the focus on the edittext
                    Girth.requestFocus();
                }

                else if (Length.getText().toString().equals("")) //check that no character is inputed into length edittext
                {
                    Toast toast1 = Toast.makeText(context, "Enter Length Measurement", Toast.LENGTH_LONG);
                    toast1.show();
                    // We request for the focus on the edittext
                    Length.requestFocus();
                }

                else if (Double.parseDouble(Length.getText().toString()) > 3) //check that the length value is not greater than 3
                {
                    Toast toast2 = Toast.makeText(context, "Length can't be greater than 3 meters", Toast.LENGTH_LONG);
                    toast2.show();
                    // We request for the focus on the edittext
                    Length.requestFocus();
                }
                else if (Double.parseDouble(Girth.getText().toString()) > 3) //check that the Girth value is not greater than 3
                {
                    Toast toast3 = Toast.makeText(context, "Girth can't be greater than 3 meters", Toast.LENGTH_LONG);
                    toast3.show();
                    // We request for the focus on the edittext
                    Girth.requestFocus();
                }
                else
                {
                    girth = Double.parseDouble(Girth.getText().toString());
                    length = Double.parseDouble(Length.getText().toString());
                    // The girth is squared and multiplied by length and 69.3. For example, girth
                    // 1.2 and length 1.0 give 1.44 × 1.0 × 69.3 = 99.792.
                    result = girth * girth * length * 69.3;

                    Result.setText(Double.toString(result));

                    // Calling finish sends the text just set on Result back to the caller through
                    // the override below.
                    finish();
                }

            }
        });
    }
    @Override
    public void finish() {
        // Prepare data intent
        Intent data = new Intent();
        data.putExtra("weight", Result.getText().toString());
        // Leaving without a calculated weight keeps the caller's weight field as it is.
        setResult(Result.getText().length() == 0 ? RESULT_CANCELED : RESULT_OK, data);
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_test, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
