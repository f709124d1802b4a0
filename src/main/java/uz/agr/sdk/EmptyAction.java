/*
 * Stateless RxJava Action whose run does nothing; one static instance is shared wherever a no-op
 * callback is needed.
 */
package uz.agr.sdk;

import io.reactivex.functions.Action;

public final class EmptyAction implements Action {
	public static final EmptyAction INSTANCE = new EmptyAction();

	@Override
	public final void run() {
	}
}
