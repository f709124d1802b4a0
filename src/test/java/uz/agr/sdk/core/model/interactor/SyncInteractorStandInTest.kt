package uz.agr.sdk.core.model.interactor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.agr.sdk.core.model.data.database.CardInfoDao
import uz.agr.sdk.core.model.data.server.ServerErrorSync

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SyncInteractorStandInTest : StandInTest() {

    private val sync by lazy { scope.getInstance(SyncInteractor::class.java) }

    @Test
    fun cardAddedIsListedForThePhoneThenDeleted() {
        val card = addCard()

        assertEquals(listOf(card.id), sync.addUserCard(PHONE, card.id).blockingGet().cards!!.map { it.card_id })

        assertTrue(sync.deleteUserCard(PHONE, card.id).blockingGet().cards!!.isEmpty())
        assertTrue(sync.deleteUserCard(PHONE, card.id).test().await().errors().single() is ServerErrorSync)
    }

    @Test
    fun newDevicePullsThePhonesCardsIntoRoom() {
        val card = addCard()
        sync.addUserCard(PHONE, card.id).blockingGet()
        val dao = scope.getInstance(CardInfoDao::class.java)
        dao.deleteAllCards()

        scope.getInstance(CardInteractor::class.java).syncCards(PHONE)

        assertEquals(listOf(card.id), waitFor { dao.getAllCardsIds().blockingGet().ifEmpty { null } })
        assertEquals(PHONE, sync.getUserInfo(PHONE, "device", "android").blockingGet().userName)
    }

    @Test
    fun modulesAndSdkVersionAreChecked() {
        val modules = sync.getModules("android")!!.blockingGet()

        assertTrue(modules.modules.any { it.module_name == "p2p" })
        assertEquals("17", Regex("\\d+").find(sync.checkSdkVersion("android").blockingGet().message)!!.value)
        assertFalse(sync.checkUpdateVersion())
    }
}
