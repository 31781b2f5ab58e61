/*
 * Contact screen that offers four ways to reach the app's contact: email, SMS, a phone call and
 * WhatsApp. The text typed into the single message field feeds both the email and the SMS paths.
 * Email goes straight to a mail chooser. SMS first passes through a confirm dialog. The call
 * button opens the dialer. The WhatsApp button is shown only when that app is installed, and it
 * sends a fixed greeting rather than the typed text.
 */
package com.zenderia.apps4u.pigfarm.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.Interfaces.Constants;
import com.zenderia.apps4u.pigfarm.R;
import com.melnykov.fab.FloatingActionButton;

import java.net.URLEncoder;

public class ContactUsActivity extends ActionBarActivity {

    Toolbar mToolbar;
    EditText ed_msg;
    Button btn_send_em, btn_send_sms;
    FloatingActionButton btn_call, btn_watsup;
    Bundle bundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        //creating the toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        ed_msg = (EditText) findViewById(R.id.msg);
        btn_send_em = (Button) findViewById(R.id.email_msg);
        btn_send_sms = (Button) findViewById(R.id.sms_msg);
        btn_call = (FloatingActionButton) findViewById(R.id.phone);
        btn_watsup = (FloatingActionButton) findViewById(R.id.whatsup);

        // The check runs once, in onCreate. INVISIBLE hides the button but keeps its space in the
        // layout, so the other buttons do not shift.
        if (appInstalledOrNot("com.whatsapp")) {
            btn_watsup .setVisibility(View.VISIBLE);
            Log.i("WhatsUp Presence","True");
        } else {
            btn_watsup.setVisibility(View.INVISIBLE);
            Log.i("WhatsUp Presence","False");
        }

        btn_send_em.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an exactly empty string is refused, so a message made only of spaces is
                // still sent.
                if(ed_msg.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(),"You cannot send and empty email", Toast.LENGTH_LONG).show();
                }
                else {
                    sendEmail(ed_msg.getText().toString());
                    // The field is cleared as soon as the chooser is launched, whether or not a
                    // mail is finally sent.
                    ed_msg.setText("");
                }
            }
        });

        btn_send_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike email, there is no empty check here, so the dialog forwards whatever text
                // the field holds, even none.
                showSMSDialog(ContactUsActivity.this);
            }
        });

        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(Constants.CONTACT_PHONE);
            }
        });

       btn_watsup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String wsapMessage =  " Hello, I am a user of pig+ mobile app and ...";

                Context context = getApplicationContext();
                PackageManager pm = context .getPackageManager();
                Intent waIntent = new Intent(Intent.ACTION_VIEW);

                try {
                    String toNumber = Constants.CONTACT_WHATSUP;

                    // URLEncoder.encode declares UnsupportedEncodingException, which is why this
                    // sits in a try block. It also turns spaces into '+', which the query string
                    // accepts as spaces.
                    String url = "https://api.whatsapp.com/send?phone=" + toNumber + "&text=" + URLEncoder.encode(wsapMessage, "UTF-8");
                    waIntent.setPackage("com.whatsapp");
                    waIntent.setData(Uri.parse(url));
                    // When no WhatsApp activity can handle the link, the click does nothing and
                    // shows no message to the user.
                    if (waIntent.resolveActivity(pm) != null)
                    {
                        // NEW_TASK is required because the intent is started from the application
                        // context, not from an activity.
                        waIntent .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context. startActivity(waIntent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_test, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here; the Home/Up button goes back.
        int id = item.getItemId();
        // Up behaves like Back, and the item is still passed to super afterwards.
        if(id == android.R.id.home)
        {
            onBackPressed();
            }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reuses the yes/no dialog layout. "Yes" hands the typed message to the SMS app and closes it;
     * "No" also clears the typed message.
     */
    public void showSMSDialog(Context context) {
        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_record);

        // These views are looked up inside the dialog's own layout, not the activity's.
        TextView heading = (TextView) dialog.findViewById(R.id.heading);
        TextView body = (TextView) dialog.findViewById(R.id.body);
        Button sendSms = (Button) dialog.findViewById(R.id.btn_yes);
        Button clearMsg = (Button) dialog.findViewById(R.id.btn_no);

        heading.setText("Contact us");
        body.setText("Standard SMS charges will apply ");

        sendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SENDTO with an smsto: URI opens an SMS app with the recipient filled in, and the
                // sms_body extra pre-fills the text.
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Constants.CONTACT_SMS));
                smsIntent.putExtra("sms_body", ed_msg.getText().toString());
                startActivity(smsIntent);
                dialog.dismiss();
            }
        });

        clearMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_msg.setText("");
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    public void call(String phoneNumber){
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
        // without the user pressing call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",phoneNumber, null));
        startActivity(intent);
    }

    public boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            // Only the exception matters here: NameNotFoundException means the package is absent.
            // The returned info, and so the GET_ACTIVITIES flag, are discarded.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }


    public void sendEmail(String message){
        // EXTRA_EMAIL takes an array of addresses, even for a single recipient.
        String[] ar = { Constants.CONTACT_EMAIL };
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("plain/text");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, ar);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Pig+ contact");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        // createChooser makes the system show an app picker on every send instead of reusing a
        // default app.
        startActivity(Intent.createChooser(sendIntent, "Send mail..."));
    }

}
