/*
 * Lists disease names with one TextView row per string, inflated from list_item_diseases. The
 * adapter holds the caller's list itself, so delete's removal also shrinks that list, and
 * getItemCount follows it.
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

public class CommonDiseasesListAdapter extends RecyclerView.Adapter<CommonDiseasesListAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    ArrayList<String> disease=new ArrayList<>();
    private Context context;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_disease;

        public MyViewHolder(View view) {
            super(view);
            txt_disease = (TextView) view.findViewById(R.id.disease);
        }
    }


    public CommonDiseasesListAdapter(Context context, ArrayList<String> disease) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.disease = disease;
    }

    /**
     * position must be within 0..size-1. notifyItemRemoved then lets the RecyclerView animate only
     * that row away instead of redrawing everything.
     */
    public void delete(int position) {
        disease.remove(position);
        notifyItemRemoved(position);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_diseases, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Each row shows the stored string with no prefix.
        holder.txt_disease.setText(disease.get(position));
    }

    @Override
    public int getItemCount() {
        return disease.size();
    }

}
