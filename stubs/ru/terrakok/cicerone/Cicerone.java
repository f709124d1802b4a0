// Stand-in for ru.terrakok.cicerone.Cicerone of the Cicerone 5 navigation library (not served by any registry).
package ru.terrakok.cicerone;

/** Pairs a router with the NavigatorHolder that receives its commands. */
public class Cicerone<T extends BaseRouter> {
    private final T router;

    private Cicerone(T router) {
        this.router = router;
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.getCommandBuffer();
    }

    public T getRouter() {
        return router;
    }

    public static Cicerone<Router> create() {
        return create(new Router());
    }

    public static <T extends BaseRouter> Cicerone<T> create(T customRouter) {
        return new Cicerone<>(customRouter);
    }
}
