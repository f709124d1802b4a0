/*
 * Gives callers their schedulers: io for background work, ui for the main thread.
 */
package uz.agr.sdk.core.model.system

import io.reactivex.Scheduler

interface SchedulersProvider {
    fun io(): Scheduler
    fun ui(): Scheduler
}
