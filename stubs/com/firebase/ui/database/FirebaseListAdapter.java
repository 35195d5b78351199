// Stand-in for FirebaseUI's FirebaseListAdapter: while listening, one row per child of the query, mapped to the model class.
package com.firebase.ui.database;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseListAdapter<T> extends BaseAdapter {
    private final FirebaseListOptions<T> options;
    private final List<String> keys = new ArrayList<>();
    private final List<T> models = new ArrayList<>();
    private final ValueEventListener listener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            keys.clear();
            models.clear();
            for (DataSnapshot c : snapshot.getChildren()) {
                keys.add(c.getKey());
                models.add(c.getValue(options.model));
            }
            notifyDataSetChanged();
        }

        // A cancelled query is silently ignored and the rows stay as they were; FirebaseUI's
        // adapter instead hands the error to its overridable onError.
        @Override
        public void onCancelled(DatabaseError error) {
        }
    };

    public FirebaseListAdapter(FirebaseListOptions<T> options) { this.options = options; }

    public void startListening() { options.query.addValueEventListener(listener); }

    public void stopListening() {
        options.query.removeEventListener(listener);
        keys.clear();
        models.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() { return models.size(); }

    @Override
    public T getItem(int position) { return models.get(position); }

    @Override
    public long getItemId(int position) { return keys.get(position).hashCode(); }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(parent.getContext()).inflate(options.layout, parent, false);
        populateView(view, getItem(position), position);
        return view;
    }

    protected abstract void populateView(View v, T model, int position);
}
