/*
 * Builds one row per body part, each with a spinner of that part's symptom names. Each choice is
 * recorded in the SELECTED array, which is handed to the hosting context through
 * SelectedSymptomListener after every choice. part, symptoms and symptomsId are parallel by index.
 * symptoms.get(i) fills row i's spinner, and symptomsId.get(i) gives the id stored for the entry
 * at the same spinner position. SELECTED is sized once in the constructor, and delete shifts it so
 * that slot i stays with row i.
 */
package com.zenderia.apps4u.pigfarm.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.Interfaces.SelectedSymptomListener;
import com.zenderia.apps4u.pigfarm.R;

import java.util.ArrayList;

public class CustomDiagnosisListAdapter extends RecyclerView.Adapter<CustomDiagnosisListAdapter.MyViewHolder>{

    private LayoutInflater inflater;
    ArrayList<ArrayList<String>> symptoms = new ArrayList<ArrayList<String>>();
    ArrayList<String> part=new ArrayList<>();
    ArrayList<ArrayList<String>> symptomsId = new ArrayList<ArrayList<String>>();
    private Context context;
    /**
     * SELECTED[i] holds the id or "Normal" chosen for part i, and stays null until a choice is
     * made there.
     */
    String[] SELECTED=null;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        Spinner select;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.body_part);
            select = (Spinner) view.findViewById(R.id.select_symptom);
        }
    }


    public CustomDiagnosisListAdapter(Context context, ArrayList<String> part, ArrayList<ArrayList<String>> symptoms, ArrayList<ArrayList<String>> symptomsId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.symptoms = symptoms;
        this.symptomsId = symptomsId;
        Log.i("TAP", this.symptomsId.toString());
        this.part = part;
        // The array length is fixed here, so it covers only the parts present at construction.
        SELECTED = new String[part.size()];

    }

    /**
     * For example, with four parts and choices [a,b,c,d], delete(1) leaves [a,c,d,null].
     * notifyItemRangeChanged(1, 2) then rebinds the two rows that moved up.
     */
    public void delete(int position) {
        part.remove(position);
        symptoms.remove(position);
        symptomsId.remove(position);
        // The later parts' choices move up with their rows, and those rows are bound again so
        // their listeners write the slots of the positions they now hold.
        System.arraycopy(SELECTED, position + 1, SELECTED, position, SELECTED.length - position - 1);
        // The array keeps its length, so the freed last slot is cleared and no old choice lingers
        // past the shorter list.
        SELECTED[SELECTED.length - 1] = null;
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, part.size() - position);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_diagnosis_input, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the default, so every row shares one view type and one layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A new adapter is built on every bind, so a recycled row always shows the symptom list
        // for its current position, set back to the choice already stored for that part.
        ArrayAdapter<String> adapter_location = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, symptoms.get(position));
        adapter_location.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.title.setText(part.get(position));
        holder.select.setAdapter(adapter_location);
        // indexOf returns -1 when the stored value is null or is not among this part's ids, and
        // Math.max then falls back to entry 0. This relies on symptoms and symptomsId lining up
        // entry by entry.
        holder.select.setSelection(Math.max(0, symptomsId.get(position).indexOf(SELECTED[position])));
        // The listener is replaced on every bind and captures this bind's position, which is why
        // rows that shift must be rebound.
        holder.select.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                /*
                 * SELECTED holds the selected symptom id for each body part.
                 * The first spinner entry means "Normal".
                 * */
                if(pos==0){
                    SELECTED[position]="Normal";
                    try {
                        ((SelectedSymptomListener) context).getSelectedSymptomArray(SELECTED);
                    } catch (ClassCastException e) {
                    }
                }else{
                    // Stores the id at the same index as the chosen spinner entry. For example,
                    // pos 2 stores symptomsId.get(position).get(2). The whole array is then passed
                    // on, not just the changed slot.
                    SELECTED[position]=symptomsId.get(position).get(pos);
                    try {
                        ((SelectedSymptomListener) context).getSelectedSymptomArray(SELECTED);
                    } catch (ClassCastException e) {
                        // If the context does not implement SelectedSymptomListener, the cast
                        // fails and the choice stays only in SELECTED.
                        Log.i("ERRROR",e.toString());
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is one row per body part.
        return part.size();
    }

}
