package uz.telecom.bkm

/**
 * The form App.onCreate calls: builds the Manager on the running App, so App.instance must be set first.
 */
fun Manager.Companion.makeManager() = makeManager(App.instance)
