/*
 * Binds a list of market entries to RecyclerView rows that show a title, a location, a shortened
 * description and a network image. Titles come from marketsItem objects, while location,
 * description and image URL come from parallel string lists at the same index. getItemCount
 * follows the title list, so the other three lists must be no shorter. Images load through the
 * application-wide Volley ImageLoader from VolleyApplication, with a drawable resource set first
 * as the default.
 */
package com.zenderia.apps4u.pigfarm.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zenderia.apps4u.pigfarm.Application.VolleyApplication;
import com.zenderia.apps4u.pigfarm.Models.marketsItem;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.Utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarketsListAdapter extends RecyclerView.Adapter<MarketsListAdapter.MyViewHolder>{
    ArrayList<String> desc = new ArrayList<>();
    ArrayList<String> location = new ArrayList<>();
    ArrayList<String> img = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    List<marketsItem>title = Collections.emptyList();

    public MarketsListAdapter(Context context, List<marketsItem> title,ArrayList<String> location, ArrayList<String> desc, ArrayList<String> img )
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.location =location;
        this.title = title;
        this.desc = desc;
        this.img = img;


    }

    /**
     * Removes the same index from all four lists so they stay aligned, then notifies the
     * RecyclerView; title is removed first, so an out-of-range position throws before any list
     * changes.
     */
    public void delete(int position) {
        title.remove(position);
        location.remove(position);
        desc.remove(position);
        img.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.list_item_markets,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        marketsItem current = title.get(position);
        holder.title.setText(current.getTitle());
        // Set on every bind before the URL, so a recycled row gets the default image while the new
        // one loads.
        holder.icons.setDefaultImageResId(R.drawable.slide);
        try {
            // Any exception from reading the URL or starting the load is caught and dropped, so
            // the text fields below still get bound.
            holder.icons.setImageUrl(img.get(position), VolleyApplication.getInstance().getImageLoader());
        }catch(Exception ex){

        }
        // The description goes through Utils.truncate, with 30 as its second argument, before
        // display.
        holder.description.setText(Utils.truncate(desc.get(position),30));
        holder.locationTv.setText(location.get(position));


    }

    @Override
    public int getItemCount() {
        return title.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView title;
        TextView locationTv;
        TextView description;
        NetworkImageView icons;


        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.tv1);
            locationTv = (TextView)itemView.findViewById(R.id.tv3);
            description = (TextView)itemView.findViewById(R.id.tv2);
            icons = (NetworkImageView)itemView.findViewById(R.id.mkt_image);
        }

    }
}
