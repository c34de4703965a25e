/*
 * One list serves both operations: add re-sorts it by sequence so index 0 is always the oldest
 * sample, the median re-sorts it by value, and sortMode skips the sort while calls of one kind
 * repeat. Removed sample objects go into a five-slot pool that later adds take from before
 * allocating.
 */
package stats;

import C0.K;

import P.q_2;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Keeps weighted samples up to a total weight, dropping the oldest weight first,
 * and answers the weighted median of what is kept.
 */
public final class WeightedPercentile {
    /**
     * Comparators for the two orders the list is kept in.
     */
    public static final K BY_SEQUENCE = new K(10);
    public static final K BY_VALUE = new K(11);
    public final ArrayList samples;
    /**
     * Sum of the kept weights; after any add that overflowed it equals capacity exactly.
     */
    public int totalWeight;
    /**
     * Grows by one per add, so sequence order is insertion order.
     */
    public int nextSequence;
    public final int capacity;
    // -1: unsorted, 0: sorted by value, 1: sorted by sequence
    public int sortMode;
    // recycled sample objects
    public final q_2[] pool;
    public int poolSize;

    public WeightedPercentile(int capacity) {
        this.capacity = capacity;
        this.pool = new q_2[5];
        this.samples = new ArrayList();
        this.sortMode = -1;
    }

    public final void add(float value, int weight) {
        if (this.sortMode != 1) {
            Collections.sort(this.samples, BY_SEQUENCE);
            this.sortMode = 1;
        }
        q_2[] pool = this.pool;
        int free = this.poolSize;
        // Pops the last pooled object when the pool is not empty, else allocates a new one.
        q_2 sample = free > 0 ? pool[this.poolSize = free - 1] : new q_2();
        sample.a = this.nextSequence++;
        sample.b = weight;
        sample.c = value;
        this.samples.add(sample);
        this.totalWeight += weight;
        // Trim the oldest samples until the total weight fits the capacity again.
        while (true) {
            int total = this.totalWeight;
            int max = this.capacity;
            if (total <= max) {
                return;
            }
            int excess = total - max;
            q_2 oldest = (q_2) this.samples.get(0);
            int oldestWeight = oldest.b;
            // Capacity 10, total 8, add weight 5: excess 3, an oldest weight 2 is dropped (total
            // 11, excess 1), then the next weight 4 is cut to 3, leaving exactly 10.
            if (oldestWeight <= excess) {
                this.totalWeight -= oldestWeight;
                this.samples.remove(0);
                int pooled = this.poolSize;
                if (pooled < 5) {
                    this.poolSize = pooled + 1;
                    pool[pooled] = oldest;
                }
            } else {
                // Cutting by the excess makes the total equal capacity, so the next pass returns.
                oldest.b = oldestWeight - excess;
                this.totalWeight -= excess;
            }
        }
    }

    public final float weightedMedian() {
        if (this.sortMode != 0) {
            Collections.sort(this.samples, BY_VALUE);
            this.sortMode = 0;
        }
        float half = 0.5f * this.totalWeight;
        int accumulated = 0;
        // Returns the first value, in ascending order, whose running weight reaches half the
        // total; values 1, 2, 5 with weights 1, 1, 2 give half 2, reached at value 2.
        for (int index = 0; index < this.samples.size(); index++) {
            q_2 sample = (q_2) this.samples.get(index);
            accumulated += sample.b;
            if (accumulated >= half) {
                return sample.c;
            }
        }
        // An empty list gives NaN.
        return this.samples.isEmpty() ? Float.NaN : ((q_2) this.samples.get(this.samples.size() - 1)).c;
    }
}
