package android.support.v7.widget.b;

import android.support.v7.g.f;
import android.support.v7.widget.bg;

/**
 * Forwards the callback events to the wrapped {@link bg.a}.
 */
public abstract class a<T2> extends f.b<T2> {

    final bg.a a;

    public a(bg.a callback) {
        this.a = callback;
    }

    @Override
    public void a(int position, int count) {
        a.c(position, count);
    }

    @Override
    public void b(int position, int count) {
        a.d(position, count);
    }

    @Override
    public void c(int fromPosition, int toPosition) {
        a.b(fromPosition, toPosition);
    }

    @Override
    public void d(int position, int count) {
        a.a(position, count);
    }
}
