/*
 * Shows injection records in a RecyclerView as rows of two text fields: the piglet entry from
 * injectedpiglets and the entry from date at the same index. Both lists belong to the caller and
 * are read by position, so they must stay the same length, since getItemCount counts only
 * injectedpiglets. delete removes one index from both lists and tells the RecyclerView, so the row
 * animates out.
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

public class LitterInjectionListAdapter extends RecyclerView.Adapter<LitterInjectionListAdapter.MyViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied, so removals in delete also change the caller's list.
     */
    ArrayList<String> injectedpiglets;
    ArrayList<String> date;


    public LitterInjectionListAdapter(Context context, ArrayList<String> injectedpiglets,ArrayList<String> date) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.injectedpiglets = injectedpiglets;
        this.date = date;

    }

    /**
     * position must be in 0..size-1 for both lists, or ArrayList.remove throws before the adapter
     * is notified.
     */
    public void delete(int position) {
        injectedpiglets.remove(position);
        date.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public LitterInjectionListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_weight, parent, false);
        LitterInjectionListAdapter.MyViewHolder holder = new LitterInjectionListAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(LitterInjectionListAdapter.MyViewHolder holder, int position) {

        holder.txt_weight.setText(injectedpiglets.get(position));
        holder.txt_date.setText(date.get(position));

    }

    @Override
    public int getItemCount() {
        return injectedpiglets.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_weight, txt_date;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_weight = (TextView) itemView.findViewById(R.id.weight);
            txt_date = (TextView) itemView.findViewById(R.id.date);

        }

    }
}
