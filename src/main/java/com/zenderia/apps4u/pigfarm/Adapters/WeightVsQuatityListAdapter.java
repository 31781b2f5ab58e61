/*
 * Lists feed names beside their quantities in a RecyclerView, with each row reading feedname and
 * feedqty at the same index from the lists given to the constructor. getItemCount follows
 * feedname, so feedqty must be at least as long. delete shortens both lists at one index, so later
 * rows move up together.
 */
package com.zenderia.apps4u.pigfarm.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.R;

import java.util.ArrayList;

public class WeightVsQuatityListAdapter extends RecyclerView.Adapter<WeightVsQuatityListAdapter.MyViewHolder> {
    /**
     * These empty lists are replaced by the constructor's arguments, so the adapter works on the
     * caller's lists.
     */
    ArrayList<String> feedname = new ArrayList<>();
    ArrayList<String> feedqty = new ArrayList<>();
    ArrayList<String> pigweight = new ArrayList<>();
    Integer numFeeds =0;
    Integer counter = 0;
    Integer weight_counter =0;
    Integer offset = 1;
    private Context context;
    private LayoutInflater inflater;


    public WeightVsQuatityListAdapter(Context context, ArrayList<String>feedname,ArrayList<String>feedqty) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.feedname = feedname;
        this.feedqty = feedqty;
    }

    public void delete(int position) {
        feedname.remove(position);
        feedqty.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.list_item_weight_vs_qty, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Both views get the stored strings unchanged, with no unit added.
        holder.feed.setText(feedname.get(position));
        holder.qty.setText(feedqty.get(position));

    }

    @Override
    public int getItemCount() {
        return feedname.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView feed, qty;


        public MyViewHolder(View itemView) {
            super(itemView);
            feed = (TextView) itemView.findViewById(R.id.feedname);
            qty = (TextView) itemView.findViewById(R.id.feedQty);

        }

    }
}
