package uz.agr.sdk.core.model.data.server

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import uz.agr.sdk.core.di.provider.MoshiProvider
import uz.agr.sdk.core.entity.card.CardRegistration
import uz.agr.sdk.core.entity.info.Url
import uz.agr.sdk.core.entity.server.BaseResponse
import uz.agr.sdk.core.entity.server.BaseResponseSync
import uz.agr.sdk.core.entity.server.InfoResponse
import uz.agr.sdk.core.entity.synxron.UserCards

/**
 * Replies as the billing and sync servers send them, read through the Moshi the SDK builds.
 */
class ServerReplyParsingTest {

    private val moshi: Moshi = MoshiProvider().get()

    @Test
    fun billingErrorReplyIsAFailureCarryingTheServerMessage() {
        val adapter = moshi.adapter<BaseResponse<CardRegistration>>(
            Types.newParameterizedType(BaseResponse::class.java, CardRegistration::class.java))

        val reply = adapter.fromJson(
            """{"id":1,"result":null,"error":{"code":-31001,"message":"Karta topilmadi"}}""")!!

        assertTrue(reply.isFailure)
        assertTrue(reply.isFailure())
        // what ServerError carries to ErrorHandler, which shows error.message
        val error = ServerError(reply.error!!).error
        assertEquals("-31001", error.code)
        assertEquals("Karta topilmadi", error.message)
    }

    @Test
    fun syncErrorReplyKeepsCodeAndMessage() {
        val adapter = moshi.adapter<BaseResponseSync<UserCards>>(
            Types.newParameterizedType(BaseResponseSync::class.java, UserCards::class.java))

        val reply = adapter.fromJson("""{"id":3,"data":null,"error":{"code":401,"message":"Unauthorized"}}""")!!

        assertTrue(reply.isFailure)
        assertEquals("401", ServerErrorSync(reply.error!!).error.code)
        assertEquals("Unauthorized", reply.error!!.message)
    }

    @Test
    fun chequeReplyOfTheInfoEnvelopeGivesTheUrl() {
        val adapter = moshi.adapter<InfoResponse<Url>>(
            Types.newParameterizedType(InfoResponse::class.java, Url::class.java))

        val reply = adapter.fromJson("""{"id":1,"result":{"url":"https://cheque.example/7.pdf"}}""")!!

        assertFalse(reply.isFailure)
        assertNull(reply.error)
        assertEquals("https://cheque.example/7.pdf", reply.result!!.url)
    }
}
