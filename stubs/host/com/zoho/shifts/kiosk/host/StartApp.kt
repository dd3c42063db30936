// The app's host for a run on this machine: Robolectric creates MainApplication and launches
// MainActivity, with the replacement server on 127.0.0.1 and the keystore and front-camera stand-ins installed.
// It prints the texts of the screen shown and saves a PNG of it as target/start-screen.png.
// Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package com.zoho.shifts.kiosk.host

import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.captureToImage
import com.zoho.shifts.kiosk.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val host = KioskHostRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(host).around(compose)

    @Test
    fun start() {
        compose.waitForIdle()
        Thread.sleep(1500)
        compose.waitForIdle()
        println("Screen texts:")
        screenTexts(compose).forEach { println("  $it") }
        val out = File("target/start-screen.png")
        out.outputStream().use {
            compose.onRoot().captureToImage().asAndroidBitmap().compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        println("Saved ${out.absolutePath}")
    }
}

/** The texts of every node on screen, in tree order. */
fun screenTexts(rule: androidx.compose.ui.test.junit4.AndroidComposeTestRule<*, *>): List<String> =
    rule.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().flatMap { root ->
        val out = mutableListOf<String>()
        fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out.add("[$it]") }
            node.children.forEach { walk(it) }
        }
        walk(root)
        out
    }
