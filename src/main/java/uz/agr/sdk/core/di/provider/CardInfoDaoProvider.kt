/*
 * Hands out the card DAO from the injected AppDatabase, so the DAO uses that database's connection
 * and migrations.
 */
package uz.agr.sdk.core.di.provider

import javax.inject.Inject
import javax.inject.Provider
import uz.agr.sdk.core.model.data.database.AppDatabase
import uz.agr.sdk.core.model.data.database.CardInfoDao

internal class CardInfoDaoProvider @Inject constructor(
    private val database: AppDatabase
) : Provider<CardInfoDao> {

    override fun get(): CardInfoDao = database.cardInfoDao()
}
