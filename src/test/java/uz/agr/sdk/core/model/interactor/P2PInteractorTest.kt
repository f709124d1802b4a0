package uz.agr.sdk.core.model.interactor

import android.app.Application
import android.content.Context
import com.squareup.moshi.Moshi
import java.lang.reflect.Proxy
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uz.agr.sdk.core.entity.AuthConfig
import uz.agr.sdk.core.entity.synxron.AuthSync
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.data.cache.SyncCache
import uz.agr.sdk.core.model.data.secure.TokensStorage
import uz.agr.sdk.core.model.system.AppSchedulers
import uz.agr.sdk.core.util.RpcTools

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class P2PInteractorTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val moshi = Moshi.Builder().build()
    private val rpcTools = RpcTools(AuthConfig("1", "secret", "key"))

    /** Interfaces the rule under test never calls. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as T

    private val interactor: P2PInteractor by lazy {
        val schedulers = AppSchedulers()
        val logs = SDKLogsStorage(context)
        val cache = SyncCache(context, moshi)
        val sync = SyncInteractor(unused(), schedulers, logs, cache, moshi, AuthSync("token", "1"), rpcTools)
        val tokens = TokensStorage(context.getSharedPreferences("test_tokens", Context.MODE_PRIVATE), { it }, { it })
        val cards = CardInteractor(unused(), schedulers, unused(), tokens, sync, cache, context, logs, rpcTools, moshi)
        P2PInteractor(unused(), schedulers, logs, rpcTools, moshi, cards)
    }

    @Test
    fun transferToTheSenderCardItselfIsRefused() {
        // The saved card was added with the expiry as typed (MMYY); the receiver's comes as YYMM.
        val savedCardHash = rpcTools.makeMd5Hash("8600123412341234", "1225")

        assertFalse(interactor.checkCardIsValid("8600123412341234", "2512", savedCardHash))
        assertTrue(interactor.checkCardIsValid("8600999988887777", "2512", savedCardHash))
        // A card typed in by hand is compared by its number and expiry.
        assertFalse(interactor.checkCardIsValid("8600123412341234", "2512", "8600123412341234", "1225"))
        assertTrue(interactor.checkCardIsValid("8600123412341234", "2512", "", ""))
    }
}
