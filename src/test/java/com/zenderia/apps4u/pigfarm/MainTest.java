/*
 * Robolectric tests of MainActivity's start-up, its navigation drawer and ContactUsActivity, each
 * launched through AppRunner.launch with an optional section position. Drawer taps go through
 * AppRunner.tapDrawerRow. Robolectric only records the activities those taps start, so
 * openContactUs builds ContactUsActivity from the recorded intent. The Contact us tests then read
 * the mail, dial and SMS intents that screen starts and compare them with Constants. tearDown
 * stops any AppRunner server a test may have started.
 */
package com.zenderia.apps4u.pigfarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.zenderia.apps4u.pigfarm.Activities.ContactUsActivity;
import com.zenderia.apps4u.pigfarm.Activities.MainActivity;
import com.zenderia.apps4u.pigfarm.Fragments.AboutAppFragment;
import com.zenderia.apps4u.pigfarm.Fragments.HomeFragment;
import com.zenderia.apps4u.pigfarm.Interfaces.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, the drawer, About and Contact us, each run from MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @After
    public void tearDown() {
        AppRunner.stopServer();
    }

    private static Object body(MainActivity activity) {
        // The fragment in container_body tells which section the main screen is showing.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    @Test
    public void opensOnHomeWithItsDrawer() {
        // With no position given, the activity opens on Home.
        MainActivity activity = AppRunner.launch(null).get();
        assertTrue(body(activity) instanceof HomeFragment);
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        // Settling lets the drawer finish opening, so its rows are laid out and can be read.
        AppRunner.settle(activity.getWindow().getDecorView());
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.drawerList);
        assertEquals(12, rows.getAdapter().getItemCount());
        assertTrue(AppRunner.texts(rows).contains("Records"));
    }

    @Test
    public void drawerRowOpensItsSectionAndBackClosesTheOpenDrawerFirst() {
        MainActivity activity = AppRunner.launch(null).get();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        AppRunner.settle(activity.getWindow().getDecorView());
        // Drawer row 8 opens the About section.
        AppRunner.tapDrawerRow(activity, 8);
        assertTrue(body(activity) instanceof AboutAppFragment);
        assertEquals("About", activity.getSupportActionBar().getTitle());
        assertTrue(String.join(" ", AppRunner.texts(activity.findViewById(R.id.container_body))).contains("pig farm"));

        drawer.openDrawer(Gravity.START);
        AppRunner.settle(activity.getWindow().getDecorView());
        // With the drawer open, the first Back only closes it and leaves the activity running; the
        // second Back finishes it.
        activity.onBackPressed();
        AppRunner.settle(activity.getWindow().getDecorView());
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void positionExtraOpensThatSection() {
        // Position 8 given at launch opens the same About section as drawer row 8.
        MainActivity activity = AppRunner.launch(8).get();
        assertTrue(body(activity) instanceof AboutAppFragment);
    }

    private ContactUsActivity openContactUs() {
        MainActivity main = AppRunner.launch(null).get();
        AppRunner.tapDrawerRow(main, 11);
        // Robolectric records the started activity without running it, so it is built here from
        // that intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), started.getComponent().getClassName());
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, started).setup().get();
        // idle runs the main-looper work still pending, so the screen is ready before the test
        // uses it.
        AppRunner.idle();
        return contact;
    }

    @Test
    public void contactUsMailsTheTypedMessageToTheProjectAddress() {
        ContactUsActivity contact = openContactUs();
        ((EditText) contact.findViewById(R.id.msg)).setText("How many sows per boar?");
        contact.findViewById(R.id.email_msg).performClick();
        Intent chooser = shadowOf(contact).getNextStartedActivity();
        // The started intent is a chooser that wraps the send intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Constants.CONTACT_EMAIL, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Pig+ contact", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("How many sows per boar?", mail.getStringExtra(Intent.EXTRA_TEXT));
        // The message field is cleared once the mail intent has been sent.
        assertEquals("", ((EditText) contact.findViewById(R.id.msg)).getText().toString());
    }

    @Test
    public void contactUsRefusesAnEmptyMessage() {
        ContactUsActivity contact = openContactUs();
        contact.findViewById(R.id.email_msg).performClick();
        assertEquals("You cannot send and empty email", ShadowToast.getTextOfLatestToast());
        // The refused send starts no activity at all.
        assertEquals(null, shadowOf(contact).getNextStartedActivity());
    }

    @Test
    public void contactUsDialsTheProjectPhoneAndTextsTheTypedMessage() {
        ContactUsActivity contact = openContactUs();
        contact.findViewById(R.id.phone).performClick();
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // getSchemeSpecificPart drops the URI scheme, leaving just the number to compare.
        assertEquals(Constants.CONTACT_PHONE, dial.getData().getSchemeSpecificPart());

        ((EditText) contact.findViewById(R.id.msg)).setText("When do I wean?");
        contact.findViewById(R.id.sms_msg).performClick();
        // SMS first shows a charges notice; only its btn_yes starts the SENDTO intent.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(AppRunner.texts(notice.getWindow().getDecorView()).contains("Standard SMS charges will apply "));
        notice.findViewById(R.id.btn_yes).performClick();
        Intent sms = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + Constants.CONTACT_SMS, sms.getDataString());
        // The sms_body extra carries the typed message.
        assertEquals("When do I wean?", sms.getStringExtra("sms_body"));
        assertTrue(!notice.isShowing());
    }

    @Test
    public void contactUsOffersWhatsAppOnlyWhenItIsInstalled() {
        // With no package of that name installed, the button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, openContactUs().findViewById(R.id.whatsup).getVisibility());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Once the package is added to the shadow package manager, a freshly opened Contact us
        // screen shows the button.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        assertEquals(View.VISIBLE, openContactUs().findViewById(R.id.whatsup).getVisibility());
    }
}
