// Stand-in for media3's bandwidth meter listener entry: the listener, and whether it was released.
package P;

public final class c_2 {
    public final Object b;
    public boolean c;

    public c_2(Object listener) {
        this.b = listener;
    }
}
