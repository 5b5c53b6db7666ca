/*
 * Wraps a deferred call that hands the stored RolloutsState to the reader's a method when run, for
 * use wherever a Runnable is expected.
 */
package app.task;

import app.callbacks.ReaderType;
import app.rollouts.RolloutsState;

public final class DeferredCall implements Runnable {

    public final ReaderType reader;
    public final RolloutsState data;

    public final int mode;

    public DeferredCall(ReaderType readerType, RolloutsState rolloutsState, int mode) {
        this.mode = mode;
        this.reader = readerType;
        this.data = rolloutsState;
    }

    @Override
    public final void run() {
        // Every mode value takes the same call, so mode does not change what runs.
        switch (this.mode) {
            case 0:
                this.reader.a(this.data);
                return;
            default:
                this.reader.a(this.data);
                return;
        }
    }
}
