/*
 * Checks that ApiWithCache answers repeated vendor-form requests from VendorFormCache within its
 * lifetime, and from the server after it or after an error. The caches come from a Toothpick scope
 * where a named PrimitiveWrapper supplies the lifetime in milliseconds. A reflective proxy
 * implements AGRBillingApi, counts the calls that reach it and replies with serverReply, which a
 * test may swap between calls. The scope is closed after each test, so the next test's lifetime
 * binding is installed into a fresh scope.
 */
package uz.agr.sdk.core.model.data.cache

import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import uz.agr.sdk.core.di.CacheLifetime
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.entity.server.BaseRequest
import uz.agr.sdk.core.entity.server.BaseResponse
import uz.agr.sdk.core.entity.server.ErrorResponse
import uz.agr.sdk.core.entity.vendor.VendorFormRequest
import uz.agr.sdk.core.entity.vendor.VendorFormResponse
import uz.agr.sdk.core.model.data.server.AGRBillingApi
import uz.agr.sdk.core.model.data.server.ApiWithCache

/**
 * The vendor form cache behind ApiWithCache, built through Toothpick with the @CacheLifetime binding.
 */
class VendorCachesLifetimeTest {

    private val scopeName = "vendor cache test"
    /**
     * Counts only the requests that got past the cache; the assertions compare it with how many
     * calls should have reached the server.
     */
    private var serverCalls = 0
    private var serverReply: BaseResponse<VendorFormResponse> = BaseResponse(1, VendorFormResponse(emptyList()), null)

    /**
     * Any AGRBillingApi method other than getVendorForm fails the check, so a test that reaches
     * another endpoint fails at once.
     */
    private val server = Proxy.newProxyInstance(
        AGRBillingApi::class.java.classLoader, arrayOf(AGRBillingApi::class.java)
    ) { _, method, _ ->
        check(method.name == "getVendorForm") { "unexpected call ${method.name}" }
        serverCalls++
        Single.just(serverReply)
    } as AGRBillingApi

    private fun api(lifetimeMillis: Long): ApiWithCache {
        // Opens the named scope, or reuses it if it is already open; closeScope in @After removes
        // it between tests.
        val scope: Scope = Toothpick.openScope(scopeName)
        scope.installModules(object : Module() {
            init {
                // The CacheLifetime qualifier is what the cache classes are injected with, so
                // lifetimeMillis sets how long an entry stays valid.
                bind(PrimitiveWrapper::class.java).withName(CacheLifetime::class.java)
                    .toInstance(PrimitiveWrapper(lifetimeMillis))
            }
        })
        return ApiWithCache(
            server,
            scope.getInstance(VendorFormCache::class.java),
            scope.getInstance(VendorsListCache::class.java),
            scope.getInstance(InternalVendorsListCache::class.java)
        )
    }

    /**
     * Only vendorId varies; the method name, auth and hash are the same on every call, so vendorId
     * is the only thing that can tell entries apart.
     */
    private fun ApiWithCache.form(vendorId: Int) =
        getVendorForm(BaseRequest(1, "pam.vendor_form", VendorFormRequest(vendorId)), "auth", "hash").blockingGet()

    @After
    fun closeScope() {
        Toothpick.closeScope(scopeName)
    }

    @Test
    fun formIsServedFromCacheWithinLifetimeAndPerVendor() {
        // A 60-second lifetime outlasts the whole test, so no entry expires during it.
        val api = api(lifetimeMillis = 60_000)

        assertEquals(1, api.form(7).id)
        // cached replies carry id -1
        assertEquals(-1, api.form(7).id)
        // Two form(7) calls but one server call: the second came from the cache.
        assertEquals(1, serverCalls)

        api.form(8)
        // Vendor 8 is a separate entry, so it goes to the server and the count becomes 2.
        assertEquals(2, serverCalls)
    }

    @Test
    fun expiredFormIsFetchedAgain() {
        // With a lifetime of -1 the test expects every stored entry to count as expired already,
        // so both form(7) calls reach the server.
        val api = api(lifetimeMillis = -1)

        api.form(7)
        api.form(7)

        assertEquals(2, serverCalls)
    }

    @Test
    fun errorReplyIsNotCached() {
        val api = api(lifetimeMillis = 60_000)
        // A reply carrying only an ErrorResponse and no result.
        serverReply = BaseResponse(1, null, ErrorResponse("-32500", "Vendor unavailable"))

        api.form(7)
        serverReply = BaseResponse(1, VendorFormResponse(emptyList()), null)
        // The error was not stored, so this valid reply still comes from the server, giving 2
        // calls.
        api.form(7)

        assertEquals(2, serverCalls)
    }
}
