/*
 * Holds two Robolectric tests of RecyclerView helper classes. The first feeds four list events to
 * a subclass of android.support.v7.widget.b.a built around an adapter. It then checks the
 * notifications that an observer on that adapter recorded. The second checks the elevation and
 * translation of one view inside a RecyclerView, first after calls on a new c.a() and then after
 * its single-argument call.
 */
package android.support.v7.widget.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerHelpersTest {

    @Test
    public void sortedListEventsReachTheAdaptersMatchingNotifyCalls() {
        List<String> calls = new ArrayList<>();
        // A stub adapter with no items; it is never bound and only serves as the place where the
        // observer is registered.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return null;
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 0;
            }
        };
        // Each override appends one line, so the list keeps both the order and the arguments of
        // the calls; the moved line leaves out the count.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeInserted(int start, int count) {
                calls.add("inserted " + start + "," + count);
            }

            public void onItemRangeRemoved(int start, int count) {
                calls.add("removed " + start + "," + count);
            }

            public void onItemRangeMoved(int from, int to, int count) {
                calls.add("moved " + from + "," + to);
            }

            public void onItemRangeChanged(int start, int count, Object payload) {
                calls.add("changed " + start + "," + count);
            }
        });
        // The comparisons go by string value; the assertions rest only on the four event calls
        // below.
        android.support.v7.widget.b.a<String> callback = new android.support.v7.widget.b.a<String>(adapter) {
            public int compare(String first, String second) {
                return first.compareTo(second);
            }

            public boolean areContentsTheSame(String first, String second) {
                return first.equals(second);
            }

            public boolean areItemsTheSame(String first, String second) {
                return first.equals(second);
            }
        };
        // Distinct argument pairs tie each recorded line to one call.
        callback.onInserted(1, 2);
        callback.onRemoved(3, 4);
        callback.onMoved(5, 6);
        callback.onChanged(7, 8);
        assertEquals(List.of("inserted 1,2", "removed 3,4", "moved 5,6", "changed 7,8"), calls);
    }

    @Test
    public void theActiveViewIsLiftedAboveItsSiblingsAndRestoredOnClear() {
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        View active = new View(RuntimeEnvironment.getApplication());
        // Siblings get 2, 7 and 4; the active view gets 3 and is added last.
        for (float elevation : new float[]{2f, 7f, 4f}) {
            View sibling = new View(RuntimeEnvironment.getApplication());
            sibling.setElevation(elevation);
            parent.addView(sibling);
        }
        active.setElevation(3f);
        parent.addView(active);
        b ui = new c.a();

        // After the first call the expected elevation is 8, one above the highest sibling's 7, and
        // the translation is the passed 5 and 6.
        ui.a(null, parent, active, 5f, 6f, 0, true);
        assertEquals(8f, active.getElevation(), 0f);
        assertEquals(5f, active.getTranslationX(), 0f);
        assertEquals(6f, active.getTranslationY(), 0f);
        // A second call on a view that is already raised must keep 8 rather than raise it again.
        ui.a(null, parent, active, 1f, 1f, 0, true);
        assertEquals(8f, active.getElevation(), 0f);

        // The single-argument call is expected to undo the first: the starting 3 returns,
        // translation is 0, and the tag under item_touch_helper_previous_elevation holds nothing.
        ui.a(active);
        assertEquals(3f, active.getElevation(), 0f);
        assertEquals(0f, active.getTranslationX(), 0f);
        assertNull(active.getTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation));
    }
}
