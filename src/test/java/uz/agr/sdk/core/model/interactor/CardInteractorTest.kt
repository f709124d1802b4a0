package uz.agr.sdk.core.model.interactor

import android.app.Application
import android.content.Context
import androidx.room.Room
import com.squareup.moshi.Moshi
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uz.agr.sdk.core.di.provider.MoshiProvider
import uz.agr.sdk.core.entity.AuthConfig
import uz.agr.sdk.core.entity.card.CardRegistrationConfirmRequest
import uz.agr.sdk.core.entity.synxron.AuthSync
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.data.cache.SyncCache
import uz.agr.sdk.core.model.data.database.AppDatabase
import uz.agr.sdk.core.model.data.secure.TokensStorage
import uz.agr.sdk.core.model.data.server.AGRBillingApi
import uz.agr.sdk.core.model.data.server.AGRSynchroniseApi
import uz.agr.sdk.core.model.system.SchedulersProvider
import uz.agr.sdk.core.util.RpcTools

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardInteractorTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val moshi: Moshi = MoshiProvider().get()
    private val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun close() = database.close()

    /** Billing replies parsed from the JSON a server sends; the sync server is unreachable. */
    private val api = Proxy.newProxyInstance(AGRBillingApi::class.java.classLoader, arrayOf(AGRBillingApi::class.java)) { _, method, _ ->
        val reply = """{"id":1,"result":{"card_token":"tok-1","card_data":{"id":"c1","username":"user",
            "pan":"860012******1234","expiry":"2512","status":0,"phone":"998901234567","fullName":"ALI VALIEV","balance":1000}}}"""
        Single.just(moshi.adapter<Any>((method.genericReturnType as ParameterizedType).actualTypeArguments[0]).fromJson(reply)!!)
    } as AGRBillingApi
    private val syncApi = Proxy.newProxyInstance(AGRSynchroniseApi::class.java.classLoader, arrayOf(AGRSynchroniseApi::class.java)) { _, _, _ ->
        Single.error<Any>(IOException("sync server down"))
    } as AGRSynchroniseApi

    @Test
    fun confirmedCardIsStoredByHashAndQueuedWhenSyncFails() {
        val schedulers = object : SchedulersProvider {
            override fun io(): Scheduler = Schedulers.trampoline()
            override fun ui(): Scheduler = Schedulers.trampoline()
        }
        val rpcTools = RpcTools(AuthConfig("1", "secret", "key"))
        val logs = SDKLogsStorage(context)
        val cache = SyncCache(context, moshi)
        val tokens = TokensStorage(context.getSharedPreferences("test_tokens", Context.MODE_PRIVATE), { it }, { it })
        val sync = SyncInteractor(syncApi, schedulers, logs, cache, moshi, AuthSync("token", "1"), rpcTools)
        val interactor = CardInteractor(api, schedulers, database.cardInfoDao(), tokens, sync, cache, context, logs, rpcTools, moshi)

        interactor.cardRegistrationConfirm(CardRegistrationConfirmRequest("c1", "123456"), "8600123412341234", "1225").blockingGet()

        // The same number and expiry entered again are recognised as the saved card.
        assertEquals(listOf("c1"), interactor.checkCards("8600123412341234", "1225").blockingGet().map { it.id })
        assertEquals("tok-1", interactor.getToken("c1").blockingGet())
        // The sync server did not take the card, so its id waits for the next syncCards.
        assertEquals(listOf("c1"), cache.carListId)
    }
}
