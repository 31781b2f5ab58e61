/*
 * Builds the breed list from parallel string and drawable resource arrays and shows it in a
 * two-column grid. A tap opens BreedDetailsActivity with that breed's name, description, image,
 * advantages and disadvantages. Grid position i indexes every array, so the resource arrays must
 * stay in the same order.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenderia.apps4u.pigfarm.Activities.BreedDetailsActivity;
import com.zenderia.apps4u.pigfarm.Adapters.BreedsGridAdapter;
import com.zenderia.apps4u.pigfarm.Models.marketsItem;
import com.zenderia.apps4u.pigfarm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the pig breeds held in res/values/breeds.xml; a tap opens the breed's details.
 */
public class BreedsFragment extends Fragment {
    RecyclerView recyclerView;
    /**
     * names, desc and images are filled in the same loop, so index i in each refers to the same
     * breed.
     */
    List<marketsItem> names = new ArrayList<>();
    ArrayList<String> desc = new ArrayList<>();
    ArrayList<Integer> images = new ArrayList<>();
    /**
     * Kept whole and indexed by grid position on click.
     */
    String[] adv, disadv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Filling the lists in onCreate rather than onCreateView means a rebuilt view, for example
        // after returning from the back stack, reuses them without adding duplicates.
        super.onCreate(savedInstanceState);
        String[] breedNames = getResources().getStringArray(R.array.breed_names);
        String[] breedDesc = getResources().getStringArray(R.array.breed_descriptions);
        adv = getResources().getStringArray(R.array.breed_advantages);
        disadv = getResources().getStringArray(R.array.breed_disadvantages);
        TypedArray breedImages = getResources().obtainTypedArray(R.array.breed_images);
        // breed_names sets the count. The other arrays need at least that many entries, both for
        // this loop and for the click handler.
        for (int i = 0; i < breedNames.length; i++) {
            marketsItem item = new marketsItem();
            item.setTitle(breedNames[i]);
            item.setDesc(breedDesc[i]);
            names.add(item);
            desc.add(breedDesc[i]);
            // getResourceId falls back to 0 when entry i is not a resource reference.
            images.add(breedImages.getResourceId(i, 0));
        }
        // The TypedArray is recycled as soon as its ids have been copied out.
        breedImages.recycle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_breeds, container, false);
        recyclerView = (RecyclerView) layout.findViewById(R.id.breeds_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(new BreedsGridAdapter(getActivity(), names, desc, images));
        // Only short taps open details; long presses do nothing.
        recyclerView.addOnItemTouchListener(new HomeFragment.RecyclerTouchListener(getActivity(), recyclerView, new HomeFragment.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getActivity(), BreedDetailsActivity.class);
                intent.putExtra("name", names.get(position).getTitle());
                intent.putExtra("desc", desc.get(position));
                intent.putExtra("image", images.get(position).intValue());
                intent.putExtra("adv", adv[position]);
                intent.putExtra("disadv", disadv[position]);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        return layout;
    }
}
