/*
 * Lists litter sales in a RecyclerView, building each row from three caller-owned lists read at
 * the same index: pigletsSold, salesAmount and sales_date. getItemCount follows pigletsSold alone,
 * so the other two lists must be at least as long, or onBindViewHolder throws on a missing index.
 * delete keeps the three lists aligned by removing the same index from each before notifying the
 * RecyclerView.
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

public class LitterSalesListAdapter extends RecyclerView.Adapter<LitterSalesListAdapter.MyViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    ArrayList<String> pigletsSold;
    ArrayList<String> salesAmount;
    ArrayList<String> sales_date;


    public LitterSalesListAdapter(Context context, ArrayList<String> pigletsSold,ArrayList<String> salesAmount,ArrayList<String> sales_date) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.pigletsSold = pigletsSold;
        this.salesAmount = salesAmount;
        this.sales_date = sales_date;

    }

    /**
     * Removes from all three lists in turn; a bad position throws at the first remove, leaving
     * every list unchanged.
     */
    public void delete(int position) {
        pigletsSold.remove(position);
        salesAmount.remove(position);
        sales_date.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public LitterSalesListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_litterrecord, parent, false);
        LitterSalesListAdapter.MyViewHolder holder = new LitterSalesListAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(LitterSalesListAdapter.MyViewHolder holder, int position) {

        // The row views are named for deaths, but here the first shows the sold count and the
        // second the sales amount, both as stored strings.
        holder.txt_deadpiglets.setText(pigletsSold.get(position));
        holder.txt_deathcause.setText(salesAmount.get(position));
        holder.txt_date.setText(sales_date.get(position));

    }

    @Override
    public int getItemCount() {
        return pigletsSold.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_deadpiglets;
        TextView txt_deathcause;
        TextView txt_date;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_deadpiglets = (TextView) itemView.findViewById(R.id.piglets_dead);
            txt_deathcause = (TextView) itemView.findViewById(R.id.death_cause);
            txt_date = (TextView) itemView.findViewById(R.id.date);

        }

    }
}
