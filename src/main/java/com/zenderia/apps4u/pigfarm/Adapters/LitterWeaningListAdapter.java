/*
 * Shows weaning records as two-text rows in a RecyclerView, pairing weanedpiglets and date entries
 * at the same index. It reuses the list_item_weight layout, whose weight view holds the weaned
 * count. Both lists are stored as passed in and must stay the same length, since getItemCount
 * counts only weanedpiglets and binding reads date at the same position.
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

public class LitterWeaningListAdapter extends RecyclerView.Adapter<LitterWeaningListAdapter.MyViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    ArrayList<String> weanedpiglets;
    ArrayList<String> date;


    public LitterWeaningListAdapter(Context context, ArrayList<String> weanedpiglets,ArrayList<String> date) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.weanedpiglets = weanedpiglets;
        this.date = date;

    }

    /**
     * Drops index position from both lists, then notifyItemRemoved lets the RecyclerView shift
     * later rows without a full refresh; a position out of range throws from ArrayList.remove.
     */
    public void delete(int position) {
        weanedpiglets.remove(position);
        date.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public LitterWeaningListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_weight, parent, false);
        LitterWeaningListAdapter.MyViewHolder holder = new LitterWeaningListAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(LitterWeaningListAdapter.MyViewHolder holder, int position) {

        holder.txt_weight.setText(weanedpiglets.get(position));
        holder.txt_date.setText(date.get(position));

    }

    @Override
    public int getItemCount() {
        return weanedpiglets.size();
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
