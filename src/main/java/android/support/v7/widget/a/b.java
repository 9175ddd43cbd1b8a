package android.support.v7.widget.a;

import android.graphics.Canvas;
import android.support.v7.widget.bg;
import android.view.View;

public interface b {
  void a(View view);
  
  void a(Canvas canvas, bg parent, View view, float translationX, float translationY, int state, boolean active);
  
  void b(Canvas canvas, bg parent, View view, float translationX, float translationY, int state, boolean active);
  
  void b(View view);
}
