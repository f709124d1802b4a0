package uz.agr.sdk.core.model.data.database

/**
 * Schema version of the card database; AppDatabaseProvider migrates versions 1 to 3 up to it.
 */
object SqlMigrations {
    const val LATEST_VERSION = 4
}
