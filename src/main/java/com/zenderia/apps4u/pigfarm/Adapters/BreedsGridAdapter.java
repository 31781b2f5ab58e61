/*
 * Shows breeds as grid cells, each with a title read from a marketsItem and an image resource id
 * taken from a parallel Integer list at the same index. onCreateViewHolder inflates
 * grid_item_breeds, and onBindViewHolder sets the title text and the image. The row count follows
 * the title list, so img must have at least as many entries.
 */
package com.zenderia.apps4u.pigfarm.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.Models.marketsItem;
import com.zenderia.apps4u.pigfarm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BreedsGridAdapter extends RecyclerView.Adapter<BreedsGridAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * Starts as an immutable empty list. The constructor swaps in the caller's list, which delete
     * then changes in place.
     */
    List<marketsItem> title=Collections.emptyList();
    ArrayList<String> desc=new ArrayList<>();
    ArrayList<Integer> img=new ArrayList<>();
    private Context context;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title,description;
        ImageView icons;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv1);
            icons = (ImageView) view.findViewById(R.id.mkt_image);
        }
    }

    public BreedsGridAdapter(Context context,List<marketsItem> title,ArrayList<String> desc,ArrayList<Integer> img) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.title = title;
        this.desc = desc;
        this.img = img;
    }

    /**
     * The title and its image are removed at the same index so that each cell keeps its own
     * picture. For example, deleting position 0 shifts both lists down by one.
     */
    public void delete(int position) {
        title.remove(position);
        img.remove(position);
        notifyItemRemoved(position);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.grid_item_breeds, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        marketsItem current=title.get(position);
        holder.title.setText(current.getTitle());
        // The values in img are drawable resource ids, passed straight to setImageResource.
        holder.icons.setImageResource(img.get(position));
    }

    @Override
    public int getItemCount() {
        return title.size();
    }

}
