/*
 * Shows follow-up entries as two-text rows in list_item_followup: record_cell1 goes into the title
 * view and record_cell2 into the desc view, paired by index. The adapter keeps the caller's lists,
 * so delete removes entries from them directly. The row count comes from record_cell1, so
 * record_cell2 must have at least as many entries.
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

public class FollowupListAdapter extends RecyclerView.Adapter<FollowupListAdapter.MyViewHolder>{

    private LayoutInflater inflater;
    /**
     * These empty lists are placeholders that the constructor replaces with the caller's lists.
     */
    ArrayList<String> record_cell1=new ArrayList<>();
    ArrayList<String> record_cell2=new ArrayList<>();
    private Context context;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView
                cell1,cell2;

        public MyViewHolder(View view) {
            super(view);
            cell1 = (TextView) view.findViewById(R.id.title);
            cell2 = (TextView) view.findViewById(R.id.desc);

        }
    }


    public FollowupListAdapter(Context context, ArrayList<String> Record_cell1, ArrayList<String> Record_cell2) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.record_cell1 = Record_cell1;
        this.record_cell2 = Record_cell2;


    }

    /**
     * Both lists lose the same index so that each title keeps its own description. For example,
     * deleting position 0 of [x,y] pairs leaves only y's row.
     */
    public void delete(int position) {
        record_cell1.remove(position);
        record_cell2.remove(position);
        notifyItemRemoved(position);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_followup, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Both cells show the stored strings without prefixes.
        holder.cell1.setText(record_cell1.get(position));
        holder.cell2.setText(record_cell2.get(position));

    }

    @Override
    public int getItemCount() {
        // The count follows the first column's list.
        return record_cell1.size();
    }

}
