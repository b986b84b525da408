/*
 * Launches the real app under Robolectric against one shared StubServer. TestServer starts that
 * server lazily, once per JVM, so every test class reuses it. Before the compose rule launches
 * MainActivity, AppRule points EnvConfig at the server, installs the resource provider, optionally
 * stores a fresh user's session and runs prepare, in that order. The remaining helpers wrap
 * Compose lookups by tag and text, and save the window as a PNG.
 */
package com.midara.project

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.midara.project.storage.EnvConfig
import com.midara.project.storage.TokenStorage
import kotlinx.serialization.json.jsonPrimitive
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.jetbrains.compose.resources.AndroidContextProvider
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import stubs.StubServer
import stubs.StubUser
import java.io.File

/** The one stand-in server of this test JVM, started on first use. */
object TestServer {
    val server: StubServer by lazy { StubServer().apply { start() } }
}

const val TEST_PASSWORD = "Secret123"

/**
 * Robolectric installs no content provider of the manifest, so the one that hands Compose resources
 * their Context is installed here, as Android does at the app's start.
 */
fun installResourceProvider() {
    Robolectric.buildContentProvider(AndroidContextProvider::class.java)
        .create("com.midara.project.resources.AndroidContextProvider")
}

/**
 * Launches MainActivity against [TestServer]: with no stored session, or, with [signedIn], as a
 * fresh user of the server whose tokens are stored first. [link] opens the Activity with that URI;
 * [prepare] runs just before the launch.
 */
class AppRule(
    private val signedIn: Boolean = false,
    private val link: String? = null,
    private val prepare: AppRule.() -> Unit = {},
) : TestRule {
    val server: StubServer get() = TestServer.server
    lateinit var user: StubUser

    // A link gives an ACTION_VIEW intent with that URI as data; otherwise the intent is
    // ACTION_MAIN with null data. The lambda returns the Activity captured through
    // scenario.onActivity, and the !! requires that callback to have run before it returns.
    val compose = AndroidComposeTestRule(
        ActivityScenarioRule<MainActivity>(
            Intent(if (link == null) Intent.ACTION_MAIN else Intent.ACTION_VIEW)
                .setClassName("com.midara.project", MainActivity::class.java.name)
                .setData(link?.let(Uri::parse))
        )
    ) { rule -> var activity: MainActivity? = null; rule.scenario.onActivity { activity = it }; activity!! }

    fun newUser(): StubUser = server.createUser("user${server.nextId()}@mail.test", TEST_PASSWORD, "Анна")

    // Resolves TokenStorage from Koin's global context on each call, so Koin must already be
    // started when this is called.
    fun tokens(): TokenStorage = GlobalContext.get().get()

    // outerRule wraps compose, so this statement runs first and the activity only launches at
    // inner.evaluate(). That order lets the app start already pointed at the server and already
    // holding the session.
    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule { inner, _ ->
            object : Statement() {
                override fun evaluate() {
                    EnvConfig.currentBaseUrl = server.baseUrl
                    installResourceProvider()
                    if (signedIn) {
                        user = newUser()
                        val session = server.openSession(user)
                        // A missing key throws on !!, and expiresAt must parse as a Long.
                        fun value(key: String) = session[key]!!.jsonPrimitive.content
                        tokens().saveSession(value("accessToken"), value("refreshToken"), value("expiresAt").toLong())
                    }
                    prepare()
                    inner.evaluate()
                }
            }
        }.around(compose).apply(base, description)

    /** Waits for a network result to show. */
    fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000, condition)

    // The all-nodes query returns an empty list instead of failing when nothing matches, which
    // lets it serve as a polling condition.
    fun waitForTag(tag: String) = waitUntil { compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }

    fun waitForText(text: String, substring: Boolean = false) =
        waitUntil { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    /** The text input carrying [tag] itself or inside the element tagged so. */
    fun field(tag: String): SemanticsNodeInteraction =
        compose.onNode(hasSetTextAction() and (hasTestTag(tag) or hasAnyAncestor(hasTestTag(tag))))

    fun type(tag: String, text: String) = field(tag).performTextInput(text)

    fun click(tag: String) = compose.onNodeWithTag(tag).performClick()

    /** Saves what the app shows, once idle, to [path]. */
    fun screenshot(path: String): File {
        compose.waitForIdle()
        val view = compose.activity.window.decorView
        // The bitmap takes the decor view's current size, which is why waitForIdle runs first:
        // pending composition and layout must be finished.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The quality argument has no effect on lossless PNG. The parent directory of path must
        // already exist.
        return File(path).also { file -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }
}
