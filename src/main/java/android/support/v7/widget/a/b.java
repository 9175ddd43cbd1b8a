/*
 * Callback contract for one RecyclerView child view: two methods take only the view, and two also
 * take a canvas, the parent, x/y offsets, a state and an active flag.
 */
package android.support.v7.widget.a;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface b {
  void a(View view);
  
  void a(Canvas canvas, RecyclerView parent, View view, float translationX, float translationY, int state, boolean active);
  
  void b(Canvas canvas, RecyclerView parent, View view, float translationX, float translationY, int state, boolean active);
  
  void b(View view);
}
