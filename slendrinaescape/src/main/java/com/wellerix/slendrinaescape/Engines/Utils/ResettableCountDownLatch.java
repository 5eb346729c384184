package com.wellerix.slendrinaescape.Engines.Utils;

/** A count-down latch that can be set back to its first count and used again. */
public class ResettableCountDownLatch {
    private final int initialCount;
    private int count;

    public ResettableCountDownLatch(int count) {
        this.initialCount = count;
        this.count = count;
    }

    public synchronized void countDown() {
        if (count > 0 && --count == 0) {
            notifyAll();
        }
    }

    /** Waits until the count reaches 0; an interrupt does not end the wait. */
    public synchronized void safeAwait() {
        boolean interrupted = false;
        while (count > 0) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized void reset() {
        count = initialCount;
    }
}
