/*
 * Supplies two implementations of the b view contract. The base class moves a view by setting its
 * translation, and its a(View) puts the translation back to zero. The subclass also lifts the view
 * above its siblings while the active flag is set. It saves the view's earlier elevation in a view
 * tag so the lift happens once per gesture, and a(View) restores that elevation before the
 * translation reset.
 */
package android.support.v7.widget.a;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class c {
  /**
   * Translation only: the b(...) draw hook and b(View) do nothing here.
   */
  static class b implements android.support.v7.widget.a.b {
    public void a(View view) {
      view.setTranslationX(0.0F);
      view.setTranslationY(0.0F);
    }
    
    public void a(Canvas canvas, RecyclerView parent, View view, float translationX, float translationY, int state, boolean active) {
      view.setTranslationX(translationX);
      view.setTranslationY(translationY);
    }
    
    public void b(Canvas canvas, RecyclerView parent, View view, float translationX, float translationY, int state, boolean active) {}
    
    public void b(View view) {}
  }
  
  static class a extends b {
    // Highest elevation among the other children of the parent.
    private float findMaxElevation(RecyclerView parent, View view) {
      int childCount = parent.getChildCount();
      float maxElevation = 0.0F;
      for (int i = 0; i < childCount; i++) {
        View child = parent.getChildAt(i);
        if (child != view) {
          float elevation = ViewCompat.getElevation(child);
          if (elevation > maxElevation)
            maxElevation = elevation;
        }
      }
      return maxElevation;
    }
    
    public void a(View view) {
      Object object = view.getTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation);
      if (object != null && object instanceof Float)
        ViewCompat.setElevation(view, (Float)object); 
      // Clearing the tag lets the next active call capture the elevation afresh.
      view.setTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation, null);
      super.a(view);
    }
    
    public void a(Canvas canvas, RecyclerView parent, View view, float translationX, float translationY, int state, boolean active) {
      // The tag also acts as a guard, so later frames skip the lift and the saved value stays the
      // view's original elevation, not the raised one.
      if (active && view.getTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation) == null) {
        Float previousElevation = ViewCompat.getElevation(view);
        // Example: siblings at elevations 2 and 6 give this view 7, which puts it above all of
        // them.
        ViewCompat.setElevation(view, 1.0F + findMaxElevation(parent, view));
        view.setTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation, previousElevation);
      } 
      super.a(canvas, parent, view, translationX, translationY, state, active);
    }
  }
}
