package iptv.ui;

/** Runs once the surface sync group is done: nothing is left to do then. */
public final class SurfaceCallback implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
    }
}
