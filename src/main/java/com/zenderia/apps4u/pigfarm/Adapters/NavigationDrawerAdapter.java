/*
 * Fills the navigation drawer's RecyclerView with rows of a title and a circular icon, taken from
 * NavDrawerItem objects. A click on a row goes to the FragmentDrawerListener set with
 * setmDrawerCallbacks, passing the row's position. selectPosition records the chosen row and
 * rebinds the old and new rows. The data list is held by reference, so delete changes the caller's
 * list too.
 */
package com.zenderia.apps4u.pigfarm.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.Fragments.FragmentDrawer;
import com.zenderia.apps4u.pigfarm.Models.NavDrawerItem;
import com.zenderia.apps4u.pigfarm.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;
import java.util.List;

public class NavigationDrawerAdapter  extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    List<NavDrawerItem> data = Collections.emptyList();
    /**
     * Starts at 0 as an int default, so the first row counts as selected until selectPosition is
     * called.
     */
    private int mSelectedPosition;
    /**
     * -1 matches no adapter position.
     */
    private int mTouchedPosition = -1;
    private FragmentDrawer.FragmentDrawerListener mDrawerCallbacks;
    private String name = "PIG FARM APP";
    private int profile = R.drawable.ourlogo;
    private String email = "Pig farming Made Easy";


    public NavigationDrawerAdapter(Context context, List<NavDrawerItem> data)
    {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;

    }

    public void delete(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }
    public void setmDrawerCallbacks(FragmentDrawer.FragmentDrawerListener mDrawerCallbacks) {
        this.mDrawerCallbacks = mDrawerCallbacks;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.navdrawer_custom_row,parent,false); // the Custom view
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        NavDrawerItem current = data.get(position);
        holder.title.setText(current.getTitle());
        holder.nav_icons.setImageResource(current.getIcons());
        holder.nav_icons.setCircleBackgroundColor(current.getIconsBackground());
        // A new listener is set on every bind, replacing the one from the row's previous use; it
        // captures this bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until setmDrawerCallbacks has supplied a listener.
                if (mDrawerCallbacks != null) {
                    mDrawerCallbacks.onDrawerItemSelected(v, position);
                }
            }
        });
        if (mSelectedPosition == position || mTouchedPosition == position) {
        } else {}

    }

    /**
     * Stores the new position first, then rebinds both rows. For example, moving from 2 to 5 calls
     * notifyItemChanged(2) and notifyItemChanged(5), and selecting the same row twice notifies it
     * twice.
     */
    public void selectPosition(int position) {
        int lastPosition = mSelectedPosition;
        mSelectedPosition = position;
        notifyItemChanged(lastPosition);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView title;
        CircleImageView nav_icons;


        public MyViewHolder(View itemView) {
            super(itemView);
            title =(TextView) itemView.findViewById(R.id.title);
            nav_icons = (CircleImageView) itemView.findViewById(R.id.navdrawer_Icon);
        }

    }




}
