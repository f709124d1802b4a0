/*
 * Fills the SDK's root scope with every shared object: the application Context, one Cicerone whose
 * router and navigator holder AppLauncher and the activity share, JSON and HTTP setup, three API
 * bindings fed by named URL strings, the card database and DAO, an encrypted token store,
 * temporary preferences and the vendor caches. All bindings are made in the constructor, so
 * objects bound with toInstance are built as soon as the module is created. Bindings marked
 * providesSingleton or singleton build their object on first injection and reuse it for the life
 * of the scope.
 */
package uz.agr.sdk

import android.content.Context
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router
import toothpick.config.Module
import uz.agr.sdk.core.di.CacheLifetime
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.di.ServerPath
import uz.agr.sdk.core.di.ServerSdkLog
import uz.agr.sdk.core.di.ServerSynchrony
import uz.agr.sdk.core.di.provider.ApiProvider
import uz.agr.sdk.core.di.provider.ApiSdkLogProvider
import uz.agr.sdk.core.di.provider.ApiSynxProvider
import uz.agr.sdk.core.di.provider.AppDatabaseProvider
import uz.agr.sdk.core.di.provider.CardInfoDaoProvider
import uz.agr.sdk.core.di.provider.MoshiProvider
import uz.agr.sdk.core.di.provider.ResourceManagerProvider
import uz.agr.sdk.core.entity.AuthConfig
import uz.agr.sdk.core.entity.synxron.AuthSync
import uz.agr.sdk.core.model.data.cache.InternalVendorsListCache
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.data.cache.SavedVendorCache
import uz.agr.sdk.core.model.data.cache.VendorFormCache
import uz.agr.sdk.core.model.data.cache.VendorsListCache
import uz.agr.sdk.core.model.data.database.AppDatabase
import uz.agr.sdk.core.model.data.database.CardInfoDao
import uz.agr.sdk.core.model.data.secure.BcKeyStorage
import uz.agr.sdk.core.model.data.secure.Decrypter
import uz.agr.sdk.core.model.data.secure.Encrypter
import uz.agr.sdk.core.model.data.secure.SharedPreferencesIvStorage
import uz.agr.sdk.core.model.data.secure.TempStorage
import uz.agr.sdk.core.model.data.secure.TokensStorage
import uz.agr.sdk.core.model.data.secure.getPlatformPassword
import uz.agr.sdk.core.model.data.server.AGRBillingApi
import uz.agr.sdk.core.model.data.server.AGRSynchroniseApi
import uz.agr.sdk.core.model.data.server.ApiSdkLog
import uz.agr.sdk.core.model.data.server.UserAgentInterceptor
import uz.agr.sdk.core.model.system.AppSchedulers
import uz.agr.sdk.core.model.system.ResourceManager
import uz.agr.sdk.core.model.system.SchedulersProvider
import uz.agr.sdk.core.util.RpcTools
import uz.agr.sdk.coreui.model.message.SystemMessageNotifier
import uz.agr.sdk.coreui.presentation.PaymentResultController
import uz.agr.sdk.presentation.AppLauncher

/**
 * The SDK's root bindings, installed by [AGRBilling.init] into the scope "app scope (agr)".
 * The billing, sync and log servers share one base URL, the setting [SERVER_URL_PROPERTY]
 * (a system property), which points at the billing service on this machine unless set.
 */
class AppModule(context: Context) : Module() {

    init {
        val appContext = context.applicationContext
        // The !! cannot fail, because getProperty returns the given default when the property is
        // unset. The property is read only here, so it must be set before AGRBilling.init; with
        // none set, all three named URLs below become DEFAULT_SERVER_URL.
        val serverUrl = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL)!!
        // Binding the application context rather than the one passed in keeps the root scope from
        // holding on to an Activity.
        bind(Context::class.java).toInstance(appContext)

        // One Cicerone for the activity level: AppLauncher's router feeds AppActivity's navigator.
        val cicerone = Cicerone.create()
        bind(Router::class.java).toInstance(cicerone.router)
        bind(NavigatorHolder::class.java).toInstance(cicerone.navigatorHolder)
        // AppLauncher gets the same router that is bound above, so its commands and those of any
        // injected Router reach the one navigator AppActivity attaches.
        bind(AppLauncher::class.java).toInstance(AppLauncher(cicerone.router))
        bind(SystemMessageNotifier::class.java).toInstance(SystemMessageNotifier())
        bind(PaymentResultController::class.java).toInstance(PaymentResultController())
        bind(SchedulersProvider::class.java).toInstance(AppSchedulers())
        // Not a singleton, so each ResourceManager follows the language set after init.
        bind(ResourceManager::class.java).toProvider(ResourceManagerProvider::class.java)

        // providesSingleton makes the provider run once per scope; without it every injection
        // would build a new instance.
        bind(Moshi::class.java).toProvider(MoshiProvider::class.java).providesSingleton()
        bind(OkHttpClient::class.java).toInstance(
            OkHttpClient.Builder().addInterceptor(UserAgentInterceptor()).build()
        )
        // The three Strings are told apart only by their qualifier names; an injection of a plain
        // String without one of these names matches none of them.
        bind(String::class.java).withName(ServerPath::class.java).toInstance(serverUrl)
        bind(String::class.java).withName(ServerSynchrony::class.java).toInstance(serverUrl)
        bind(String::class.java).withName(ServerSdkLog::class.java).toInstance(serverUrl)
        bind(AGRBillingApi::class.java).toProvider(ApiProvider::class.java).providesSingleton()
        bind(AGRSynchroniseApi::class.java).toProvider(ApiSynxProvider::class.java).providesSingleton()
        bind(ApiSdkLog::class.java).toProvider(ApiSdkLogProvider::class.java).providesSingleton()

        bind(AppDatabase::class.java).toProvider(AppDatabaseProvider::class.java).providesSingleton()
        bind(CardInfoDao::class.java).toProvider(CardInfoDaoProvider::class.java).providesSingleton()
        // Built eagerly, but the keystore inside it is only opened on first use.
        bind(TokensStorage::class.java).toInstance(createTokensStorage(appContext))
        bind(TempStorage::class.java).toInstance(
            TempStorage(appContext.getSharedPreferences("agr_temp", Context.MODE_PRIVATE))
        )
        // singleton() binds the class to itself, so Toothpick constructs it on first injection and
        // hands every later injection the same instance.
        bind(SDKLogsStorage::class.java).singleton()
        bind(SavedVendorCache::class.java).singleton()

        // The SDK's service credentials are not part of this code base; the stand-in server
        // doesn't check them.
        val authConfig = AuthConfig("", "", "")
        bind(AuthConfig::class.java).toInstance(authConfig)
        bind(RpcTools::class.java).toInstance(RpcTools(authConfig))
        bind(AuthSync::class.java).toInstance(AuthSync("", ""))

        // Ten minutes: 10 * 60 * 1000 = 600000 milliseconds.
        bind(PrimitiveWrapper::class.java).withName(CacheLifetime::class.java)
            .toInstance(PrimitiveWrapper(CACHE_LIFETIME_MILLIS))
        bind(VendorFormCache::class.java).singleton()
        bind(VendorsListCache::class.java).singleton()
        bind(InternalVendorsListCache::class.java).singleton()
    }

    /**
     * Card tokens are stored AES encrypted; the key sits in the password protected keystore
     * file and the IV in preferences.
     */
    private fun createTokensStorage(context: Context): TokensStorage {
        // by lazy defers opening the keystore file and deriving its password until the first key
        // request, which is the first encrypt or decrypt, so creating the module does neither.
        val keyStorage by lazy { BcKeyStorage(context, "agr_keys", getPlatformPassword(context)) }
        val ivStorage = SharedPreferencesIvStorage(context.getSharedPreferences("agr_iv", Context.MODE_PRIVATE))
        // key and iv are functions rather than values, so Encrypter and Decrypter look them up on
        // each use; both use the alias TOKENS_KEY, so encryption and decryption always get the
        // same key and IV pair.
        val key = { keyStorage.getOrCreate(TOKENS_KEY) }
        val iv = { ivStorage.getOrCreate(TOKENS_KEY) }
        return TokensStorage(
            context.getSharedPreferences("agr_tokens", Context.MODE_PRIVATE),
            Encrypter(key, iv),
            Decrypter(key, iv)
        )
    }

    companion object {
        const val SERVER_URL_PROPERTY = "agr.server"
        const val DEFAULT_SERVER_URL = "http://localhost:8089/"
        /**
         * Long literal, so the product is computed as a Long.
         */
        private const val CACHE_LIFETIME_MILLIS = 10 * 60 * 1000L
        private const val TOKENS_KEY = "card_tokens"
    }
}
