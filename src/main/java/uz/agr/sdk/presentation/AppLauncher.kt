package uz.agr.sdk.presentation

import javax.inject.Inject
import ru.terrakok.cicerone.Router

/**
 * Opens the first screen of the SDK activity through the activity-level router.
 */
class AppLauncher @Inject constructor(
    val router: Router
)
