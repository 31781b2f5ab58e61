/*
 * Shows a weight history in a RecyclerView, one row per index of the weight and date lists, which
 * are held as passed and must stay the same length. onBindViewHolder appends " kg" to the stored
 * weight text, so a stored "42.5" shows as "42.5 kg". delete removes the index from both lists and
 * notifies the RecyclerView.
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

public class WeightPerformanceListAdapter extends RecyclerView.Adapter<WeightPerformanceListAdapter.MyViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    ArrayList<String> weight;
    ArrayList<String> date;


    public WeightPerformanceListAdapter(Context context, ArrayList<String> weight,ArrayList<String> date) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.weight = weight;
        this.date = date;

    }

    /**
     * position must be valid for both lists; weight is removed first, so a bad index throws before
     * date or the view changes.
     */
    public void delete(int position) {
        weight.remove(position);
        date.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_weight, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.txt_weight.setText(weight.get(position)+" kg");
        holder.txt_date.setText(date.get(position));

    }

    @Override
    public int getItemCount() {
        return weight.size();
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
