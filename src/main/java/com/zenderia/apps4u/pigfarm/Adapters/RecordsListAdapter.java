/*
 * Binds records to three-column table rows in a RecyclerView: the first cell takes the title of a
 * recordsItem, and the second and third take strings from two parallel lists at the same index.
 * getItemCount counts only data, so record_cell2 and record_cell3 must be at least that long. The
 * constructor may receive one list for both cells, and delete handles that by removing from it
 * only once.
 */
package com.zenderia.apps4u.pigfarm.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.Models.recordsItem;
import com.zenderia.apps4u.pigfarm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecordsListAdapter extends RecyclerView.Adapter<RecordsListAdapter.MyViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    List<recordsItem>data = Collections.emptyList();
    ArrayList<String> record_cell4 = new ArrayList<>();
    ArrayList<String> record_cell2 = new ArrayList<>();
    ArrayList<String> record_cell3 = new ArrayList<>();

    /**
     * All three lists are stored as passed, not copied, so the caller sees removals made by
     * delete.
     */
    public RecordsListAdapter(Context context, List<recordsItem> data,ArrayList<String> record_cell2,ArrayList<String> record_cell3 )
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.record_cell2 = record_cell2;
        this.record_cell3 = record_cell3;

    }

    /**
     * Shortens data and both cell lists, once where both are the same list. position must be in
     * 0..size-1, or ArrayList.remove throws.
     */
    public void delete(int position) {
        data.remove(position);
        record_cell2.remove(position);
        // Uses != on references rather than equals, so two separate lists with equal contents
        // still each lose an entry.
        if (record_cell3 != record_cell2) {
            record_cell3.remove(position);
        }
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.three_table_list_item,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each bind reads index position from all three sources; a shorter cell list throws
        // IndexOutOfBoundsException here instead of showing a blank cell.
        recordsItem current = data.get(position);
        holder.cell1.setText(current.getTitle());
        holder.cell2.setText(record_cell2.get(position));
        holder.cell3.setText(record_cell3.get(position));
        if((position%2) == 0){

        }else{
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView cell1;
        TextView cell2;
        TextView cell3;

        public MyViewHolder(View itemView) {
            super(itemView);
            cell1 = (TextView)itemView.findViewById(R.id.cell1);
            cell2 = (TextView)itemView.findViewById(R.id.cell2);
            cell3 = (TextView)itemView.findViewById(R.id.cell3);
        }

    }
}
