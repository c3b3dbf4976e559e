// Stand-in for Realm's RealmRecyclerViewAdapter (stubs/): a RecyclerView adapter over a Realm collection, refreshed on change when autoUpdate.
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<S> {
    private final OrderedRealmCollection<T> data;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.data = data;
        if (autoUpdate && data instanceof RealmResults) ((RealmResults<T>) data).addChangeListener(r -> notifyDataSetChanged());
    }

    public T getItem(int index) { return data == null ? null : data.get(index); }

    @Override public int getItemCount() { return data == null ? 0 : data.size(); }
}
