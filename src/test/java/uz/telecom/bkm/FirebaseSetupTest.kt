package uz.telecom.bkm

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * MainActivity.onCreate and MainViewModel ask FirebaseInstanceId for the push token, so Firebase must be set up the
 * way a device starts it: the manifest's FirebaseInitProvider reading res/values/google_services.xml. Robolectric
 * does not start manifest providers by itself, hence setupContentProvider.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirebaseSetupTest {

    @Test
    fun manifestProviderStartsFirebaseSoTheTokenCanBeAsked() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "uz.telecom.bkm.firebaseinitprovider")

        assertEquals("100000000000", FirebaseApp.getInstance().options.gcmSenderId)
        FirebaseInstanceId.getInstance().token // null until Google answers; it must not throw
    }
}
