package com.zenderia.apps4u.pigfarm.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.Utils.RSSItem;
import com.zenderia.apps4u.pigfarm.Utils.RSSParser;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/*
    This is the fragment which is used to retrieve data from acquired RSS feeds'
    URL's. It uses the Asynctask class to populate the List view of the fragment UI. Class
    RSSParser is the class which handles the parsing of the feed data. Selecting a
    list item opens its link.
 */
public class RSSFeedsFragment extends ListFragment {

    /**
     * Refers to the most recently started load task; it is weakly held, so this fragment does not
     * keep a finished task alive.
     */
    private WeakReference<RetrieveRSSFeeds> asyncTaskWeakRef;

    /**
     * Replaced with a new list on every load. onListItemClick indexes it by list position, because
     * the adapter is built over this same list.
     */
    private ArrayList<RSSItem> itemlist = null; //Items read from the feeds
    private RSSListAdaptor rssadaptor = null; //Custom RSS adaptor for populating the UI


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setRetainInstance(true) keeps this instance across configuration changes, so onCreate
        // does not run again on rotation.
        super.onCreate(savedInstanceState);

        // retain this fragment
        setRetainInstance(true);

        // no adapter until the feeds are loaded
        setListAdapter(null);

        //call the Asynctask class which performs tasks in the background Thread
        startNewAsyncTask();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.rss_feeds_list, container, false);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate also starts a task, so the first display runs two loads, and every return to
        // the foreground fetches both feeds again.
        startNewAsyncTask();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        final RSSItem item = itemlist.get(position);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.link)));
    }

    //RETRIEVE THE DATA USING ASYNC TASK
    private class RetrieveRSSFeeds extends AsyncTask<Void, Void, Void> {
        /**
         * Assigned in onPreExecute on the UI thread, before doInBackground runs, so onCancelled
         * and onPostExecute can dismiss it.
         */
        private ProgressDialog progress = null;
        private WeakReference<RSSFeedsFragment> fragmentWeakRef;
        private RetrieveRSSFeeds(RSSFeedsFragment fragment){
            this.fragmentWeakRef = new WeakReference<RSSFeedsFragment>(fragment);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Runs off the main thread. The network reads in retrieveRSSFeed must stay here and
            // not move to a UI callback.
            itemlist = new ArrayList<RSSItem>();

            // Feeds are read in order into one list, so items from the first feed come first. A
            // failing feed is only logged, and loading moves on to the next one.
            retrieveRSSFeed("http://www.thepigsite.com/rss/all.php", itemlist);
            retrieveRSSFeed(" http://www.pigprogress.net/RSS/Feed/News-on-Global-Pig-Production/", itemlist);
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // When the task is cancelled, onCancelled runs instead of onPostExecute, so the dialog
            // has to be closed here as well.
            progress.dismiss();
        }

        @Override
        protected void onPreExecute() {
            //show a loading dialog
            progress = ProgressDialog.show(getActivity(), null, "Loading Feeds...");
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The reference is cleared once the fragment has been collected. The adapter is
            // built here, on the UI thread, while the fragment has an activity. The dialog is
            // dismissed in both branches.
            if(fragmentWeakRef.get() != null && isAdded()) {
                rssadaptor = new RSSListAdaptor(getActivity(), R.layout.activity_rss_reader, itemlist);
                setListAdapter(rssadaptor);
                progress.dismiss();
            } else {
                progress.dismiss();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    private class RSSListAdaptor extends ArrayAdapter<RSSItem> {

        private List<RSSItem> objects = null;

        public RSSListAdaptor(Context context, int resource, List<RSSItem> objects) {
            super(context, resource, objects);
            this.objects = objects;
        }

        @Override
        public int getCount() {
            return ((null != objects) ? objects.size() : 0);
        }

        @Override
        public RSSItem getItem(int position) {
            return ((null != objects) ? objects.get(position) : null);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // A new row is inflated only when there is no recycled view. A recycled row keeps its
            // old text until it is overwritten below.
            if (view == null) {
                LayoutInflater vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.activity_rss_reader, null);
            }

            RSSItem data = objects.get(position);
            if (data != null) {
                // Get the ui widgets.
                TextView textViewTitle = (TextView)view.findViewById(R.id.txtTitle);
                TextView textViewDate = (TextView)view.findViewById(R.id.txtDate);
                TextView textViewContents = (TextView)view.findViewById(R.id.txtDescription);

                // If the link is not a valid URL, the "From" line is left as it was, and the title
                // and description are still set.
                try {
                    final URL url = new URL(data.link);
                    // Display the source host.
                    textViewDate.setText("From: " + url.getHost());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // Display title.
                textViewTitle.setText(data.title);

                // Display description.
                textViewContents.setText(data.description);
            }

            return view;
        }
    }

    private void startNewAsyncTask() {
        // An AsyncTask can be executed only once, so each call creates a new task. The local
        // variable keeps it strongly reachable while execute() is called.
        RetrieveRSSFeeds asyncTask = new RetrieveRSSFeeds(this);
        this.asyncTaskWeakRef = new WeakReference<RetrieveRSSFeeds>(asyncTask);
        if (asyncTaskWeakRef.get() != null) {
            asyncTaskWeakRef.get().execute();
        }
    }

    private void stopAsyncTask() {
        RetrieveRSSFeeds asyncTask = new RetrieveRSSFeeds(this);
        this.asyncTaskWeakRef = new WeakReference<RetrieveRSSFeeds>(asyncTask);
        if (asyncTaskWeakRef.get() != null) {
            asyncTaskWeakRef.get().cancel(true);
        }
        Log.i("stopAsyncTask() ", asyncTask.isCancelled()+"");
    }

    /*=======================================================
                XML PARSER USING RSSPARSER.java class
     =======================================================*/

    private void retrieveRSSFeed(String urlToRssFeed,ArrayList<RSSItem> list)
    {
        // Any failure, such as a bad URL, a network error or a parse error, is printed and
        // swallowed, so one bad feed does not stop the others.
        try
        {
            URL url = new URL(urlToRssFeed);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();
            // do not resolve external entities from remote feeds
            try {
                // Turns off external entity resolution for remote XML. A parser that rejects these
                // features throws SAXException and keeps its defaults.
                xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                // parser does not support these features
            }
            RSSParser theRssHandler = new RSSParser(list);
            xmlreader.setContentHandler(theRssHandler);
            InputSource is = new InputSource(url.openStream());
            xmlreader.parse(is);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
