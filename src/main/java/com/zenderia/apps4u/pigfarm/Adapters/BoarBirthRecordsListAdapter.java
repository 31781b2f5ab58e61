/*
 * Shows birth records with the same layout and the same four parallel lists as the boar-side
 * adapter, but it labels the first column "Sow:". Row i joins boar, delivery_date, live_piglets
 * and total_piglets at index i. The lists are the caller's own objects, so delete shrinks them in
 * place. The row count follows delivery_date, so the other lists need at least that many entries.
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

public class BoarBirthRecordsListAdapter  extends RecyclerView.Adapter<BoarBirthRecordsListAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    ArrayList<String> boar=new ArrayList<>();
    ArrayList<String> delivery_date=new ArrayList<>();
    ArrayList<String> live_piglets=new ArrayList<>();
    ArrayList<String> total_piglets=new ArrayList<>();
    private Context context;

    /**
     * Holds the four row TextViews so they are found once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView boar,totalPiglets,liveBirths,deliveryDate;

        public MyViewHolder(View view) {
            super(view);
            boar = (TextView) view.findViewById(R.id.boar);
            totalPiglets = (TextView) view.findViewById(R.id.total_piglets);
            liveBirths = (TextView) view.findViewById(R.id.live_births);
            deliveryDate = (TextView) view.findViewById(R.id.delivery_date);
        }
    }


    public BoarBirthRecordsListAdapter(Context context, ArrayList<String> boar, ArrayList<String> delivery_date,ArrayList<String> live_piglets,ArrayList<String> total_piglets) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.boar = boar;
        this.delivery_date = delivery_date;
        this.live_piglets = live_piglets;
        this.total_piglets = total_piglets;

    }

    /**
     * All four lists drop the same index so that later rows stay paired. For example, with five
     * rows, delete(4) removes the last record, and notifyItemRemoved(4) animates only that row
     * away.
     */
    public void delete(int position) {
        boar.remove(position);
        delivery_date.remove(position);
        live_piglets.remove(position);
        total_piglets.remove(position);
        notifyItemRemoved(position);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_birth_records, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The value in the boar list is shown under a "Sow:" label. Both counts get prefixes, and
        // the date is shown unchanged.
        holder.boar.setText("Sow: " + boar.get(position));
        holder.totalPiglets.setText("Total Piglets: " + total_piglets.get(position));
        holder.liveBirths.setText("Live Births: " + live_piglets.get(position));
        holder.deliveryDate.setText(delivery_date.get(position));
    }

    @Override
    public int getItemCount() {
        // The number of rows equals the number of delivery dates.
        return delivery_date.size();
    }

}
