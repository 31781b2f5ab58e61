/*
 * Shows the rows of the breed_records table in a list and lets the user add, delete and count them
 * through a shared text field and three buttons. Each add or delete goes to the database through
 * Sqldatasource and is then mirrored in the ArrayAdapter, so the list and the table stay in step
 * without reloading. The data source is opened in onCreate, closed in onPause and reopened in
 * onResume.
 */
package com.zenderia.apps4u.pigfarm.Databases;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.R;

import java.util.List;
import java.util.Random;

public class SqlTestActivity extends ListActivity {
  /**
   * Holds the database connection for the activity's lifetime; every button action goes through
   * it, so it must be open whenever onClick can run.
   */
  private Sqldatasource datasource;
    /**
     * Shared input: for add its text is stored as the color value, for delete it is read as a list
     * position.
     */
    EditText tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        datasource = new Sqldatasource(this);
        datasource.open();

        tv=(EditText)findViewById(R.id.tvn);
     
        // Loaded once here; after this the adapter's list is updated in place by onClick rather
        // than requeried.
        List<Sqldata> values = datasource.getAllComments();


        // use an ArrayAdapter to show the
        // elements in a ListView
        ArrayAdapter<Sqldata> adapter = new ArrayAdapter<Sqldata>(this,
            android.R.layout.simple_list_item_1, values);
        setListAdapter(adapter);
    }

    // Will be called via the onClick attribute
    // of the buttons in main.xml
    public void onClick(View view) {
        @SuppressWarnings("unchecked")
        ArrayAdapter<Sqldata> adapter = (ArrayAdapter<Sqldata>) getListAdapter();
        Sqldata comment = null;
        switch (view.getId()) {
        case R.id.add:
        	 // The raw text, including an empty string, becomes the color column of the new row.
        	 String numtext = tv.getText().toString();
            String[] comments = new String[] { "Cooler", "Very nice", "Hate it", "Brilliance",
                "Amazement", "Co-relate" };
            int nextInt = new Random().nextInt(comments.length);
            // save the new comment to the database
            comment = datasource.createComment(numtext);
            // The adapter gets the same object the database returned, so a later delete by
            // position finds its _id.
            adapter.add(comment);
            break;
        case R.id.delete:
           // The typed number is a list position, not a row id. Text that is not a number, or a
           // position outside the list, deletes nothing.
           int c1 = -1;
           try {
               c1 = Integer.parseInt(tv.getText().toString());
           } catch (NumberFormatException e) {
           }
        	
            if (c1 >= 0 && c1 < getListAdapter().getCount()) {
             comment = (Sqldata) getListAdapter().getItem(c1);
            
                datasource.deleteComment(comment);
                adapter.remove(comment);
            }
            break;
        case R.id.count:
        	// The toast reads "count_color", e.g. "4_trees" when a matching row exists, or "4_"
        	// when the cursor is empty.
        	Cursor cu=  datasource.singleRow();
        	String data=  cu.moveToFirst() ? cu.getString(cu.getColumnIndex("color")) : "";
            String num = Integer.toString(datasource.rows_no());
            Toast.makeText(getApplicationContext(), num+"_"+data, Toast.LENGTH_LONG).show();
          	  if (!cu.isClosed()) {
          		  cu.close();
          		}
       

            break;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
      // onPause closed the connection, so it is reopened here before the list can be used again.
      datasource.open();
      super.onResume();
    }

    @Override
    protected void onPause() {
      datasource.close();
      super.onPause();
    }

}
