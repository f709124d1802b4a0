package uz.agr.sdk;

import io.reactivex.functions.Consumer;

public final class ErrorSinkConsumer<T> implements Consumer {
    /**
     * This is stateless, so one shared instance serves every caller.
     */
    public static final  ErrorSinkConsumer INSTANCE = new ErrorSinkConsumer();

    // Swallows the error without handling it.
    @Override
    public final void accept(Object obj) {
    }
}
