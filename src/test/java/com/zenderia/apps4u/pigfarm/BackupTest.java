/*
 * Drives a backup through the UI against the local content server that AppRunner routes HTTP
 * through, then checks what the server stored or what the screen shows. Each test reaches
 * SignInActivity from the records summary through RecordsTest's helpers, types an address and
 * presses the backup button. The three cases are a full round trip of saved records, address
 * validation, and a post with nothing listening.
 */
package com.zenderia.apps4u.pigfarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.Activities.MainActivity;
import com.zenderia.apps4u.pigfarm.Activities.SignInActivity;
import com.zenderia.apps4u.pigfarm.Databases.BirthRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.LRecord;
import com.zenderia.apps4u.pigfarm.Databases.LitterNameDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SRecord;
import com.zenderia.apps4u.pigfarm.Databases.Sqldatasource;
import com.zenderia.apps4u.pigfarm.Fragments.RecordsSummaryFragment;
import com.zenderia.apps4u.pigfarm.Interfaces.Constants;
import com.zenderia.apps4u.pigfarm.Utils.PrefUtils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Backup: the farm's records posted to the content server under the farmer's address. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    @After
    public void tearDown() {
        // Runs after every test. stopServer does nothing when no server is running.
        AppRunner.stopServer();
    }

    @Test
    public void recordsAreBackedUpAndCanBeReadBack() throws Exception {
        AppRunner.startServer();
        MainActivity main = AppRunner.launch(null).get();
        Sqldatasource records = new Sqldatasource(main);
        records.open();
        // Two pigs and two expenses are saved through the data source, and a birth record and a
        // litter name through their own helpers. This gives the backup rows in each table read
        // below. Income is deliberately left empty.
        records.saveExpense(new String[]{"S-01", "Female", "Large White", "White", "B1", "8", "New", "March 3, 2024"}, "breed_records", records.breedColumns);
        records.saveExpense(new String[]{"B-01", "Male", "Duroc", "Red", "B1", "10", "New", "March 3, 2024"}, "breed_records", records.breedColumns);
        records.saveExpense(new String[]{"March 4, 2024", "Feeds", "1200", "Sow meal", "1709510400000"}, "expense_records", records.expenseColumns);
        records.saveExpense(new String[]{"March 5, 2024", "Vet", "300", "Deworming", "1709596800000"}, "expense_records", records.expenseColumns);
        records.close();
        new BirthRecordsDBSQLiteHelper(main).addRecord(new SRecord("S-01", "B-01", "June 1, 2024", "1717200000000", "11", "10", "L1"));
        new LitterNameDBSQLiteHelper(main).addLitterName(new LRecord("L1", "June litter"));

        SignInActivity signIn = openSignIn();
        backUp(signIn, "farmer@example.com");
        TextView last = (TextView) signIn.findViewById(R.id.last_backup);
        String today = new DateTime().toString(DateTimeFormat.forPattern("MMMM d, yyyy"));
        // The label changes only after the post succeeds. waitFor keeps running the looper until
        // the label shows today's date in the "MMMM d, yyyy" pattern.
        assertTrue(AppRunner.waitFor(() -> last.getText().toString().equals("Last backup: " + today)));
        assertEquals(today, PrefUtils.getPrefLastBackupDate(signIn));

        // Read back over HTTP from the same server the app posted to. Each table is stored as a
        // JSON string, so it is parsed a second time as an array.
        JSONObject backup = readBackup("farmer@example.com");
        JSONArray pigs = new JSONArray(backup.getString("pigs"));
        assertEquals(2, pigs.length());
        // Rows keep insertion order: S-01 was saved first, and the Vet expense second, which is
        // why it is at index 1.
        assertEquals("S-01", pigs.getJSONObject(0).getString("pig_id"));
        assertEquals("Duroc", pigs.getJSONObject(1).getString("type"));
        JSONArray expenses = new JSONArray(backup.getString("expenses"));
        assertEquals(2, expenses.length());
        assertEquals("Vet", expenses.getJSONObject(1).getString("expense_type"));
        assertEquals("300", expenses.getJSONObject(1).getString("amount"));
        JSONObject birth = new JSONArray(backup.getString("births")).getJSONObject(0);
        assertEquals("L1", birth.getString("litter_no"));
        assertEquals("10", birth.getString("live_piglets"));
        assertEquals("June litter", new JSONArray(backup.getString("litter_names")).getJSONObject(0).getString("litter_name"));
        // No income rows were saved, but the key is still present, holding an empty array.
        assertEquals(0, new JSONArray(backup.getString("income")).length());
    }

    @Test
    public void emptyOrMalformedAddressIsRefused() {
        AppRunner.startServer();
        SignInActivity signIn = openSignIn();
        // An empty address and one with nothing after the @ take the same path: a toast and an
        // error on the field.
        for (String address : new String[]{"", "farmer@"}) {
            backUp(signIn, address);
            // Half a second of looper time gives any request that might have been sent time to
            // finish before the checks.
            AppRunner.runFor(500);
            assertEquals("Enter a valid e-mail address", ShadowToast.getTextOfLatestToast());
            assertNotNull(((EditText) signIn.findViewById(R.id.email)).getError());
        }
        // Nothing was saved: the label keeps its no-backup text and the stored date stays empty.
        assertEquals("No backup yet", ((TextView) signIn.findViewById(R.id.last_backup)).getText().toString());
        assertEquals("", PrefUtils.getPrefLastBackupDate(signIn));
    }

    @Test
    public void failedPostSaysSoAndKeepsTheOldDate() {
        AppRunner.startServer();
        // Starting and then stopping the server leaves the proxy settings pointing at a port where
        // nothing listens, so the app's post fails.
        AppRunner.stopServer();
        MainActivity main = AppRunner.launch(null).get();
        // An earlier backup date is written straight into the default preferences before the
        // sign-in screen reads it.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString(PrefUtils.PREF_LAST_BACKUP_DATE, "January 5, 2024").commit();
        SignInActivity signIn = openSignIn();
        TextView last = (TextView) signIn.findViewById(R.id.last_backup);
        assertEquals("Last backup: January 5, 2024", last.getText().toString());

        backUp(signIn, "farmer@example.com");
        // String.valueOf keeps the check from failing while no toast exists yet: a null toast
        // becomes "null".
        assertTrue(AppRunner.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Backup failed")));
        // The failure leaves both the label and the stored preference at the earlier date.
        assertEquals("Last backup: January 5, 2024", last.getText().toString());
        assertEquals("January 5, 2024", PrefUtils.getPrefLastBackupDate(signIn));
    }

    /** Opens SignInActivity from the Backup button of the records summary. */
    private static SignInActivity openSignIn() {
        // Opens the records section on its Summary tab, clicks Backup on that page and returns the
        // activity the click started.
        RecordsTest.records("Summary");
        RecordsTest.click(RecordsTest.page(RecordsSummaryFragment.class), R.id.backup);
        return RecordsTest.next(SignInActivity.class);
    }

    private static void backUp(SignInActivity signIn, String address) {
        ((EditText) signIn.findViewById(R.id.email)).setText(address);
        signIn.findViewById(R.id.btn_backup).performClick();
        // Idling delivers work the click posted. Network results arrive later, so callers wait for
        // them separately.
        AppRunner.idle();
    }

    /** The backup the stand-in holds for an address, read as any client would. */
    private static JSONObject readBackup(String address) throws Exception {
        // The address is added to the path as it is, without encoding. The request goes through
        // the same JVM proxy properties that the app's own requests use.
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.URL_BASE + Constants.GET_BACKUP + address).openConnection();
        try (InputStream in = connection.getInputStream()) {
            JSONObject response = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // Only the first entry of the "back-up" array under "data" is returned.
            return response.getJSONObject("data").getJSONArray("back-up").getJSONObject(0);
        }
    }
}
