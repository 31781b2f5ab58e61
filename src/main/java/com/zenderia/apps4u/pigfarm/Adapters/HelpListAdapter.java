/*
 * Lists help topics, one row per index of four parallel lists: title, caption, HTML description
 * and image resource id. Each row is numbered from 1 and inflated from list_item_help. The lists
 * are the caller's own objects, and delete removes the same index from all four. The row count
 * comes from title, so the other lists must be at least as long.
 */
package com.zenderia.apps4u.pigfarm.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.R;

import java.util.ArrayList;

public class HelpListAdapter extends RecyclerView.Adapter<HelpListAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    ArrayList<String> title=new ArrayList<String>();
    ArrayList<String> desc=new ArrayList<String>();
    ArrayList<String> caption=new ArrayList<>();
    ArrayList<Integer> img=new ArrayList<Integer>();
    private Context context;


    public HelpListAdapter(Context context,ArrayList<String> titlee,ArrayList<String> captionn,ArrayList<String> descc,ArrayList<Integer> imgg) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.title = titlee;
        this.desc = descc;
        this.caption=captionn;
        this.img = imgg;
    }

    /**
     * For example, deleting position 2 of five topics removes the same entry from each list,
     * leaving four aligned entries.
     */
    public void delete(int position) {
        title.remove(position);
        desc.remove(position);
        caption.remove(position);
        img.remove(position);
        notifyItemRemoved(position);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_help, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position+1 makes the first row read "1. " followed by its title.
        holder.title.setText((position+1)+". "+title.get(position));
        // The values in img are drawable resource ids.
        holder.icons.setImageResource(img.get(position));
        // Html.fromHtml parses the description, so its tags render as styled text instead of
        // showing literally.
        holder.description.setText(Html.fromHtml(desc.get(position)));
        holder.caption.setText(caption.get(position));
    }

    @Override
    public int getItemCount() {
        return title.size();
    }

    /**
     * Looks up the title, caption, description and image views once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, description,caption;
        ImageView icons;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            caption = (TextView) view.findViewById(R.id.caption);
            description = (TextView) view.findViewById(R.id.desc);
            icons = (ImageView) view.findViewById(R.id.image);
        }
    }

}
