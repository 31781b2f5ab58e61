/*
 * Shows litter death records, one row per index of three parallel lists: the number of dead
 * piglets, the death cause and the date. Rows are inflated from list_item_litterrecord. The fields
 * start unset and take the caller's lists in the constructor, so delete changes those lists in
 * place. The row count comes from pigletsDead, so deathcause and date must be at least as long.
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

public class LitterDeathListAdapter extends RecyclerView.Adapter<LitterDeathListAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * No default list is set, so every use relies on the constructor having assigned one.
     */
    ArrayList<String> pigletsDead;
    ArrayList<String> deathcause;
    ArrayList<String> date;
    private Context context;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_deadpiglets, txt_deathcause,txt_date;

        public MyViewHolder(View view) {
            super(view);
            txt_deadpiglets = (TextView) view.findViewById(R.id.piglets_dead);
            txt_deathcause = (TextView) view.findViewById(R.id.death_cause);
            txt_date = (TextView) view.findViewById(R.id.date);
        }
    }


    public LitterDeathListAdapter(Context context, ArrayList<String> pigletsDead, ArrayList<String> deathcause,ArrayList<String>  date) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.pigletsDead = pigletsDead;
        this.deathcause = deathcause;
        this.date=date;
    }

    /**
     * The same index is removed from all three lists so that each count keeps its own cause and
     * date. For example, deleting position 0 makes the old second record the first.
     */
    public void delete(int position) {
        pigletsDead.remove(position);
        deathcause.remove(position);
        date.remove(position);
        notifyItemRemoved(position);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_litterrecord, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // All three values are shown as stored, without labels.
        holder.txt_deadpiglets.setText(pigletsDead.get(position));
        holder.txt_deathcause.setText(deathcause.get(position));
        holder.txt_date.setText(date.get(position));
    }

    @Override
    public int getItemCount() {
        // The number of rows equals the number of dead-piglet entries.
        return pigletsDead.size();
    }

}
