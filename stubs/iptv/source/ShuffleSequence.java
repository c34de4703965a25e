// Stand-in for media3's DefaultShuffleOrder as PlayerTask 9 reads it: the shuffled indices and their random source.
package iptv.source;

import androidx.media3.exoplayer.source.ShuffleOrder;

import java.util.ArrayList;
import java.util.Random;

public final class ShuffleSequence extends ShuffleOrder.DefaultShuffleOrder {
    public final int[] indices;
    public final Random random;

    public ShuffleSequence(int[] indices, Random random) {
        super(indices, random.nextLong());
        this.indices = indices;
        this.random = random;
    }

    /** This order with count new entries at the start of the playlist, each at a random place. */
    public ShuffleSequence withInserted(int count) {
        ArrayList<Integer> order = new ArrayList<>();
        for (int index : indices) {
            order.add(index + count);
        }
        for (int index = 0; index < count; index++) {
            order.add(random.nextInt(order.size() + 1), index);
        }
        int[] shuffled = new int[order.size()];
        for (int i = 0; i < shuffled.length; i++) {
            shuffled[i] = order.get(i);
        }
        return new ShuffleSequence(shuffled, random);
    }
}
