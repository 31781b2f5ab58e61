/*
 * Shows a yes/no dialog and runs one of two reflected Methods when a button is pressed. The
 * constructor stores the methods, onCreate inflates the layout and wires both buttons, and onClick
 * invokes the method that matches the button and then dismisses the dialog.
 */
package com.zenderia.apps4u.pigfarm.classes;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.R;

import java.lang.reflect.Method;

public class CustomAppDialog extends Dialog implements android.view.View.OnClickListener {

    public Activity c;
    public Dialog d;
    public Button yes, no;
    TextView head, message;

    public String selected;

    /**
     * Both methods are invoked with a null receiver and no arguments, so they must be static
     * methods that take no parameters.
     */
    private Method funcno, funcyes;

    public CustomAppDialog(Activity a, Method funcyes, Method funcno) {
        super(a);
        c = a;

        this.funcno = funcno;
        this.funcyes = funcyes;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete_record);

        yes = (Button) findViewById(R.id.btn_yes);
        head = (TextView) findViewById(R.id.heading);
        message = (TextView) findViewById(R.id.body);
        no = (Button) findViewById(R.id.btn_no);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_yes:
                try {
                    // Any exception from the reflected call is ignored, and the dialog is
                    // dismissed after the switch whatever the outcome.
                    funcyes.invoke(null, null);
                } catch (Exception ignored) {

                }

                break;

            case R.id.btn_no:
                try {
                    funcno.invoke(null, null);
                } catch (Exception ignored) {
                }
                break;
            default:
                break;
        }

        // The dialog closes after any click, including clicks on ids not handled in the switch.
        dismiss();
    }

    private void deleteRecord() {
        Toast.makeText(c, selected, Toast.LENGTH_SHORT).show();
    }


}
