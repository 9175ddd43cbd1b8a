/*
 * SortedList change callback that turns each insert, remove, move and change report into the
 * matching RecyclerView adapter notification. It leaves compare and the item and content equality
 * checks to subclasses.
 */
package android.support.v7.widget.b;

import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;

/**
 * Forwards the callback events to the wrapped {@link RecyclerView.Adapter}.
 */
public abstract class a<T2> extends SortedList.Callback<T2> {

    /**
     * Adapter that receives every notification; it is set once in the constructor.
     */
    final RecyclerView.Adapter a;

    public a(RecyclerView.Adapter callback) {
        this.a = callback;
    }

    @Override
    public void onInserted(int position, int count) {
        a.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        a.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        a.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count) {
        a.notifyItemRangeChanged(position, count);
    }
}
