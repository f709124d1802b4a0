package uz.agr.sdk;

import io.reactivex.functions.Consumer;

public final class ThrowableSinkConsumer<T> implements Consumer {
    /**
     * A single shared instance, since no state is held.
     */
    public static final  ThrowableSinkConsumer INSTANCE = new ThrowableSinkConsumer();

    // Swallows the error without handling it.
    @Override
    public final void accept(Object obj) {
    }
}
