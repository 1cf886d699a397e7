package runner

import android.Manifest
import android.app.Activity
import android.app.ActivityOptions
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.Intent
import android.net.Uri
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.os.Parcelable
import android.os.SystemClock
import android.provider.Settings
import android.service.notification.StatusBarNotification
import android.transition.Transition
import android.util.ArrayMap
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.AbsListView
import androidx.core.view.ScrollingView
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.gson.Gson
import com.google.firebase.messaging.RemoteMessage
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runner.notification.RunNotifier
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowJobScheduler
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import standin.StandInServer
import testing.MemoryAndroidKeyStore
import java.awt.image.BufferedImage
import java.io.File
import java.lang.reflect.Method
import java.net.URL
import java.security.SecureRandom
import java.time.Duration
import javax.imageio.ImageIO
import kotlin.concurrent.thread

/**
 * The start command's runner (`tools/run-app`, README "Start"); not a test, and not part of `mvn test`:
 * the Maven profile `run` adds this folder to the test sources and runs only this class.
 * It does the host's part and no more: starts the stand-in server on this machine (its certificate trusted), creates the app under
 * Robolectric with the manifest's AppClass, doing the device's part that Robolectric lacks (the manifest's
 * content providers before onCreate, the Android keystore, Retrofit's callbacks on the main thread, free storage), starts the launcher or the screen named by
 * `--screen`, and runs the steps of target/run/steps.txt (the command's arguments, one a line) in order.
 * `open:<link>` opens a link as one opened from outside the app (the activity whose intent filter takes it).
 * After the start and each step it lets the app settle, follows the activities it starts, prints the
 * screen and its visible texts and saves target/run/<step>.png.
 */
@RunWith(AppRunner.Host::class)
@Config(application = AppClass::class, qualifiers = "w360dp-h720dp-xhdpi", shadows = [AppRunner.NamespacedJobScheduler::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRunner {
    /** Robolectric as the device: content providers before the application's onCreate, the keystore; the server beside it. */
    class Host(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        override fun run(notifier: RunNotifier) {
            val server = StandInServer.start()
            // The device trusts the stand-in server's certificate (its TLS port), as a test device given the server's CA would.
            System.setProperty("javax.net.ssl.trustStore", File(server.dataDir, StandInServer.KEY_STORE).absolutePath)
            System.setProperty("javax.net.ssl.trustStorePassword", StandInServer.KEY_STORE_PASSWORD)
            try { super.run(notifier) } finally { server.stop() }
        }

        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            // On a device Retrofit hands the callbacks of its calls to the main thread: its Android platform, which it picks once
            // by the VM's name.
            val vmName = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            try { Class.forName("retrofit2.Platform", true, sandbox.robolectricClassLoader) } finally { System.setProperty("java.vm.name", vmName) }
            val environment = (sandbox as AndroidSandbox).testEnvironment
            environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
            val keyStore = sandbox.bootstrappedClass<Any>(MemoryAndroidKeyStore::class.java)
            keyStore.getMethod("install").invoke(keyStore.getField("INSTANCE").get(null))
            // Robolectric's native graphics take the first "fonts/" on the class path as the system fonts; the app's package
            // `fonts` comes first, so for that one look-up it is pointed at the folder that holds the fonts (fonts.xml).
            // As on a user build, no CloseGuard reports of unclosed resources.
            sandbox.bootstrappedClass<Any>(Class.forName("dalvik.system.CloseGuard")).getMethod("setEnabled", Boolean::class.javaPrimitiveType).invoke(null, false)
            val thread = Thread.currentThread()
            val loader = thread.contextClassLoader
            thread.contextClassLoader = object : ClassLoader(loader) {
                override fun getResource(name: String): URL? = if (name == "fonts/")
                    loader.getResources(name).toList().firstOrNull { URL(it, "fonts.xml").runCatching { openStream().close() }.isSuccess }
                else loader.getResource(name)
            }
            try { super.beforeTest(sandbox, method, bootstrappedMethod) } finally { thread.contextClassLoader = loader }
        }
    }

    /**
     * As the system's job scheduler: the jobs of a namespace (`forNamespace`, where WorkManager schedules its work since API 34) are
     * kept apart from the app's other jobs, the same for each call; Robolectric's scheduler makes a new empty one each time.
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    class NamespacedJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
        @field:RealObject private lateinit var real: JobScheduler

        @Implementation(minSdk = 34)
        fun forNamespace(namespace: String): JobScheduler = namespaces.getOrPut(namespace) {
            ReflectionHelpers.callConstructor(real.javaClass, ClassParameter.from(real.javaClass, real), ClassParameter.from(String::class.java, namespace))
        }

        companion object { val namespaces = java.util.concurrent.ConcurrentHashMap<String, JobScheduler>() }
    }

    /**
     * A started screen, its request code if it was started for a result, and whether it is resumed; started with a scene transition,
     * the shared elements' names of its enter transitions until they have played.
     */
    private class Screen(val controller: ActivityController<out Activity>, val requestCode: Int?, val request: Intent) {
        var resumed = true
        var entering: List<String>? = null
        val activity: Activity get() = controller.get()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val screens = ArrayList<Screen>()
    private val out = File("target/run").apply { mkdirs() }
    private var toastsShown = 0
    private var step = 0
    private var label = ""
    private var shots = 0
    private var lastShown = ""
    private val periodicJobsRun = HashSet<Pair<String?, Int>>()
    private val jobsSeen = HashMap<Pair<String?, Int>, Pair<android.app.job.JobInfo, Long>>()
    private val notificationsShown = HashSet<Notification>()
    private val pagesLoaded = java.util.WeakHashMap<WebView, String>()

    @Test
    fun run() {
        // A device has its ANDROID_ID (64 bits in hex, made at its first boot); Robolectric's settings have none.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "%016x".format(SecureRandom().nextLong()))
        // An installed package is signed; Robolectric's package has no signatures (the runner's own placeholder certificate).
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("run-app".toByteArray()))
        // A device on a network: its default network has validated internet, and the network callbacks registered
        // so far hear of it, as a device tells each callback of the networks that match it.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
        // A device has free room on its storage (16 GB); Robolectric's file systems report none.
        for (volume in listOf(Environment.getDataDirectory(), Environment.getExternalStorageDirectory())) ShadowStatFs.registerStats(volume, 4_000_000, 4_000_000, 4_000_000)
        if (System.getenv("RUN_APP_LOG") != null) ShadowLog.stream = System.out // the app's log (logcat), when asked for
        val args = File(out, "steps.txt").takeIf { it.exists() }?.readLines()?.filter { it.isNotBlank() } ?: emptyList()
        var index = 0
        var launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        while (index < args.size && args[index].startsWith("--")) {
            when (args[index]) {
                "--screen" -> launch = Intent().setClassName(app, args[index + 1])
                "--extra" -> args[index + 1].split("=", limit = 2).let { launch.putExtra(it[0], it[1]) }
                "--double" -> args[index + 1].split("=", limit = 2).let { launch.putExtra(it[0], it[1].toDouble()) }
                "--bool" -> args[index + 1].split("=", limit = 2).let { launch.putExtra(it[0], it[1].toBooleanStrict()) }
                // A parcelable extra, as the screen's starter hands it: the app's class, its fields given as JSON (read by Gson).
                "--parcel" -> args[index + 1].split("=", limit = 2).let { (key, value) ->
                    launch.putExtra(key, Gson().fromJson(value.substringAfter(":"), Class.forName(value.substringBefore(":"))) as Parcelable)
                }
                "--location" -> args[index + 1].split(",").let { locate(it[0].toDouble(), it[1].toDouble()) }
                else -> error("unknown option ${args[index]}")
            }
            index += 2
        }
        label = "start ${launch.component!!.className}"
        start(launch, null)
        settle(0)
        args.drop(index).forEachIndexed { i, step ->
            val (kind, value) = step.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            var minMillis = 0L
            when (kind) {
                "tap" -> aimed(value).let { (target, point) -> tap(find(target), point) }
                // A field view that holds its edit text (the app's AdacEditText) gets the text in that edit text.
                "type" -> value.split("=", limit = 2).let { (visibleViews(find(it[0])).first { v -> v is EditText } as EditText).setText(it[1]) }
                "scroll" -> find(value)
                "hold" -> aimed(value).let { (target, point) -> hold(find(target), point) }
                "notification" -> notification(value)
                "relaunch" -> relaunch(launch)
                "later" -> later(value.toDouble())
                "allow", "deny" -> answer(kind == "allow")
                "open" -> open(value)
                "push" -> push(value.split(",").associate { it.substringBefore("=") to it.substringAfter("=") })
                "back" -> windows().last().let { window -> // the back key, to the window in front (a dialog or the screen)
                    listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { window.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
                }
                "wait" -> minMillis = (value.toDouble() * 1000).toLong()
                else -> error("unknown step $step")
            }
            this.step = i + 1
            label = step
            shots = 0
            settle(minMillis)
        }
    }

    /** A link opened from outside the app (a browser, a message): the app's activity whose intent filter takes it. */
    private fun open(link: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(intent, 0)?.activityInfo ?: error("no activity of the app opens $link")
        start(intent.setClassName(target.packageName, target.name), null)
    }

    /** A device that knows where it is: location on, the app allowed to use it, and a fix there from GPS and the network. */
    private fun locate(latitude: Double, longitude: Double) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setLocationEnabled(true)
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            shadowOf(manager).setProviderEnabled(provider, true)
            shadowOf(manager).simulateLocation(Location(provider).also {
                it.latitude = latitude; it.longitude = longitude; it.accuracy = 5f
                it.time = System.currentTimeMillis(); it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
        }
    }

    private fun top(): Activity = screens.last().activity

    /** The user's answer in the system's permission dialog: the top screen's last request granted or refused, and the screen told. */
    private fun answer(allow: Boolean) {
        val request = shadowOf(top()).lastRequestedPermission ?: error("no permission request pending")
        val permissions = request.requestedPermissions
        if (allow) shadowOf(app).grantPermissions(*permissions) else shadowOf(app).denyPermissions(*permissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        top().onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { result })
    }

    /** Starts an activity as Android does: the screen below pauses, the new one is created and resumed, the one below stops. */
    private fun start(intent: Intent, requestCode: Int?, options: Bundle? = null) {
        // A singleTop screen on top, a singleTask one anywhere, or one anywhere that a CLEAR_TOP intent names: those above it are cleared and
        // it gets the intent; a standard one that the intent does not ask as SINGLE_TOP is cleared too, and a new one starts.
        val mode = app.packageManager.getActivityInfo(intent.component!!, 0).launchMode
        val singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
        val existing = screens.lastOrNull { it.activity.javaClass.name == intent.component!!.className }?.takeIf {
            mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE ||
                intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 || it === screens.last() && singleTop
        }
        val restarted = existing != null && mode == ActivityInfo.LAUNCH_MULTIPLE && !singleTop
        val cleared = existing?.let { screens.subList(screens.indexOf(it) + (if (restarted) 0 else 1), screens.size).toList() }.orEmpty()
        // The system clears them, not their own finish(): each is finishing (as the system marks a screen it pauses or destroys so); those
        // stopped are destroyed at once, top down, the resumed top one pauses, and stops and is destroyed once the next screen has resumed.
        for (screen in cleared) ReflectionHelpers.setField(screen.activity, "mFinished", true)
        for (screen in cleared.asReversed().filter { !it.resumed }) { screens.remove(screen); destroy(screen) }
        if (existing != null && !restarted) {
            existing.controller.newIntent(intent)
            return
        }
        val below = screens.lastOrNull()?.takeIf { it.resumed }
        below?.controller?.pause()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val screen = Screen(Robolectric.buildActivity(type, intent).setup(), requestCode, intent)
        // Started with a scene transition, a window that allows activity transitions plays its enter transitions (playEnterTransitions).
        val scene = options?.let { ActivityOptions.fromBundle(it) }?.takeIf { it.animationType == ActivityOptions.ANIM_SCENE_TRANSITION }
        if (scene != null && screen.activity.window.hasFeature(Window.FEATURE_ACTIVITY_TRANSITIONS))
            screen.entering = scene.sceneTransitionInfo?.sharedElementNames.orEmpty()
        screens += screen
        below?.controller?.stop()
        below?.resumed = false
        below?.takeIf { it in cleared }?.let { screens.remove(it); destroy(it) }
    }

    /** Follows what the app did: starts the activities it started, ends finished ones and resumes the screen below. */
    private fun follow() {
        while (true) {
            if (shadowOf(app).peekNextStartedActivity() != null && describe() != lastShown) show(false)
            val intent = shadowOf(app).nextStartedActivity ?: break
            val forResult = shadowOf(top()).peekNextStartedActivityForResult()?.takeIf { it.intent === intent }
            if (forResult != null) shadowOf(top()).nextStartedActivityForResult
            // A link without a component opens where the activity manager resolves it: the app's activity whose intent filter takes it.
            if (intent.component == null) app.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo
                ?.takeIf { it.packageName == app.packageName }?.let { intent.setClassName(it.packageName, it.name) }
            if (intent.component?.packageName == app.packageName || intent.component?.className?.let { runCatching { Class.forName(it) }.isSuccess } == true)
                start(intent, forResult?.requestCode, forResult?.options)
            else println("  (opens outside the app: $intent)")
        }
        for (screen in screens.toList().asReversed()) {
            if (!screen.activity.isFinishing) continue
            val wasTop = screen === screens.last()
            if (screen.resumed) screen.controller.pause()
            screens.remove(screen)
            if (wasTop) screens.lastOrNull()?.let { below ->
                screen.requestCode?.let { shadowOf(below.activity).receiveResult(screen.request, shadowOf(screen.activity).resultCode, shadowOf(screen.activity).resultIntent) }
                if (!below.resumed) below.controller.restart().resume()
                below.resumed = true
            }
            screen.controller.stop()
            destroy(screen)
        }
        check(screens.isNotEmpty()) { "the app closed its last screen" }
    }

    /**
     * The enter transitions of screens started with a scene transition, as a device plays them once the screen is started (or, when it
     * postponed them, once it starts them): the window's enter transition, and its shared-element enter transition when a view of the
     * window has a shared element's name; their listeners hear each start, then end.
     */
    private fun playEnterTransitions() {
        for (screen in screens) {
            val names = screen.entering ?: continue
            val state = ReflectionHelpers.getField<Any>(screen.activity, "mActivityTransitionState")
            if (ReflectionHelpers.getField<Boolean>(state, "mIsEnterPostponed")) continue
            screen.entering = null
            val window = screen.activity.window
            val named = ArrayMap<String, View>().also { window.decorView.findNamedViews(it) }
            val transitions = listOfNotNull(window.enterTransition, window.sharedElementEnterTransition?.takeIf { names.any(named::containsKey) })
            for (end in listOf(false, true)) for (transition in transitions)
                for (listener in ReflectionHelpers.getField<List<Transition.TransitionListener>?>(transition, "mListeners").orEmpty().toList())
                    if (end) listener.onTransitionEnd(transition) else listener.onTransitionStart(transition)
        }
    }

    /** Destroys a stopped screen as the device does: windows it left open (a dialog) are closed with it ("has leaked window"). */
    private fun destroy(screen: Screen) {
        screen.controller.destroy()
        screen.activity.activityToken?.let { WindowManagerGlobal.getInstance().closeAll(it, screen.activity.javaClass.name, "Activity") }
    }

    /** Lets the app settle: the main looper and the app's background work, until the screen has stayed the same for 2 s (at most 30 s). */
    private fun settle(minMillis: Long) {
        try { waitForQuiet(minMillis) } finally { if (screens.isNotEmpty()) show(true) }
    }

    private fun waitForQuiet(minMillis: Long) {
        val begin = System.currentTimeMillis()
        var quietSince = begin
        var last = ""
        while (true) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            render() // as the display does: drawing runs what the views do on a frame (scrolls, animations)
            runJobs()
            loadPages()
            follow()
            playEnterTransitions()
            val now = System.currentTimeMillis()
            val snapshot = describe()
            if (snapshot != last) { last = snapshot; quietSince = now }
            if ((now - quietSince >= 2000 && now - begin >= minMillis) || now - begin >= 30000 + minMillis) return
        }
    }

    /** The windows shown: the top activity's and those on top of it (dialogs, popups), bottom first as the window manager layers them. */
    private fun windows(): List<View> {
        val global = WindowManagerGlobal.getInstance()
        val covered = screens.dropLast(1).map { it.activity.window.decorView }.toSet()
        return global.viewRootNames.map { global.getRootView(it) }.filter { it !in covered && it.isShown }
            .sortedBy { (it.layoutParams as? WindowManager.LayoutParams)?.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION }
    }

    private fun visibleViews(root: View): Sequence<View> = sequence {
        if (!root.isShown || !root.getGlobalVisibleRect(Rect())) return@sequence
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(visibleViews(root.getChildAt(i)))
    }

    private fun idName(view: View) = if (view.id > 0) runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrNull() else null

    private fun describe(): String = buildString {
        val activity = top()
        append("screen: ${activity.javaClass.name}")
        if (activity is FragmentActivity) {
            fun shown(fragments: List<Fragment>): List<String> = fragments.filter { it.isVisible && it.requireView().getGlobalVisibleRect(Rect()) }
                .flatMap { listOf(it.javaClass.simpleName) + shown(it.childFragmentManager.fragments) }
            shown(activity.supportFragmentManager.fragments).takeIf { it.isNotEmpty() }?.let { append(" (${it.joinToString()})") }
        }
        windows().drop(1).forEach { append(" + window ${it.javaClass.simpleName}") }
        append('\n')
        for (view in windows().flatMap { visibleViews(it).toList() }) {
            when {
                view is EditText -> append("  [${idName(view) ?: "?"}: ${view.text.ifEmpty { view.hint ?: "" }}]\n")
                view is TextView && view.text.isNotBlank() -> append("  ${view.text.toString().replace('\n', ' ')}\n")
                view.isClickable -> idName(view)?.let { append("  ($it)\n") }
            }
        }
        // Robolectric's web views draw nothing and have no size: the text of the page that a shown one holds.
        for (view in webViews().filter { it.isShown }) page(view)?.let {
            append("  web: ${it.second.replace(Regex("(?s)<(style|head)\\b[^>]*>.*?</\\1>|<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim().take(400)}\n")
        }
    }

    /** Prints the screen and saves its PNG: target/run/<step>.png when the step has settled, <step>-<n>.png for a screen that the app left on its way. */
    private fun show(settled: Boolean) {
        println(if (shots == 0) "--- $step: $label" else "--- $step: (then)")
        lastShown = describe()
        print(lastShown)
        ShadowToast.shownToastCount().let { count ->
            if (count > toastsShown) println("  toast: ${ShadowToast.getTextOfLatestToast()}")
            toastsShown = count
        }
        // Each notification posted (or posted anew) since, as the status bar shows it.
        for (posted in app.getSystemService(NotificationManager::class.java).activeNotifications.sortedBy { it.postTime }) {
            if (notificationsShown.add(posted.notification)) println("  notification: ${notificationWords(posted).joinToString(" | ")}")
        }
        val png = File(out, if (settled) "%02d.png".format(step) else "%02d-%d.png".format(step, shots + 1))
        shots++
        screenshot(png)
        println("  png: ${png.path}")
    }

    /** Draws the windows as the screen shows them (dialogs dim what is below). */
    private fun render(): Bitmap {
        val decor = top().window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (window in windows()) {
            val params = window.layoutParams as? WindowManager.LayoutParams
            if (window !== decor && params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0)
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            val frame = Rect()
            Gravity.apply(params?.gravity?.takeIf { it != 0 } ?: (Gravity.TOP or Gravity.START), window.width, window.height,
                Rect(0, 0, bitmap.width, bitmap.height), params?.x ?: 0, params?.y ?: 0, frame)
            canvas.save()
            canvas.translate(frame.left.toFloat(), frame.top.toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }

    private fun screenshot(file: File) {
        val bitmap = render()
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val image = BufferedImage(bitmap.width, bitmap.height, BufferedImage.TYPE_INT_ARGB)
        image.setRGB(0, 0, bitmap.width, bitmap.height, pixels, 0, bitmap.width)
        ImageIO.write(image, "png", file)
    }

    /**
     * The shown view with this text (or description, or a field's hint), or `#id`, topmost window first; `<target>@<n>`: the n-th of
     * them. One that lies off screen in a scrolling container is scrolled into view first, as the user's swipe does.
     */
    private fun find(target: String): View {
        val (what, nth) = Regex("(.+)@(\\d+)").matchEntire(target)?.let { it.groupValues[1] to it.groupValues[2].toInt() } ?: (target to 1)
        fun matches(view: View) = if (what.startsWith("#")) idName(view) == what
            else (view as? TextView)?.text?.toString()?.trim() == what || view.contentDescription?.toString() == what ||
                view is EditText && view.hint?.toString() == what
        fun shownOnes() = windows().asReversed().flatMap { visibleViews(it).filter(::matches).toList() }
        shownOnes().getOrNull(nth - 1)?.let { return it }
        // Laid out below the fold: its scrolling parent brings it on screen.
        windows().asReversed().flatMap { laidOut(it).filter(::matches).toList() }.getOrNull(nth - 1)?.let { view ->
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            redraw()
            shownOnes().getOrNull(nth - 1)?.let { return it }
        }
        // Not laid out (a list's rows not yet bound): swipes a page at a time through the shown scrolling views, down, then up,
        // until none moves any more (at most 50 pages: a list may keep growing).
        for (direction in listOf(1, -1)) {
            for (page in 1..50) {
                val scrollers = windows().asReversed().flatMap { window -> visibleViews(window).filter { it.canScrollVertically(direction) }.toList() }
                fun offsets() = scrollers.map { (it as? ScrollingView)?.computeVerticalScrollOffset()
                    ?: (it as? AbsListView)?.let { list -> list.firstVisiblePosition to list.getChildAt(0)?.top } ?: it.scrollY }
                val before = offsets()
                scrollers.forEach { (it as? AbsListView)?.scrollListBy(direction * it.height * 3 / 4) ?: it.scrollBy(0, direction * it.height * 3 / 4) }
                redraw()
                shownOnes().getOrNull(nth - 1)?.let { return it }
                if (offsets() == before) break
            }
        }
        error("no shown view with ${if (what.startsWith("#")) "id" else "text"} '$what'${if (nth > 1) " (#$nth)" else ""}")
    }

    /** The views in the window's tree that are not hidden, on screen or not. */
    private fun laidOut(root: View): Sequence<View> = sequence {
        if (root.visibility != View.VISIBLE) return@sequence
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(laidOut(root.getChildAt(i)))
    }

    /** A frame after a scroll: the looper's due work, then the windows drawn. */
    private fun redraw() {
        shadowOf(Looper.getMainLooper()).idle()
        render()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A `tap:`/`hold:` value: its target, and the point `<x>,<y>` dp from its top left corner when `=<x>,<y>` follows it. */
    private fun aimed(value: String): Pair<String, List<Float>?> = Regex("(.+)=(-?[\\d.]+),(-?[\\d.]+)").matchEntire(value)
        ?.let { it.groupValues[1] to listOf(it.groupValues[2].toFloat(), it.groupValues[3].toFloat()) } ?: (value to null)

    /** Where a finger touches the view: the middle of its shown part, or `<x>,<y>` dp from its top left corner. */
    private fun touchPoint(view: View, point: List<Float>?): Pair<Float, Float> {
        val area = Rect().also { view.getGlobalVisibleRect(it) }
        val corner = IntArray(2).also { view.getLocationInWindow(it) }
        val density = view.resources.displayMetrics.density
        return (point?.let { corner[0] + it[0] * density } ?: area.exactCenterX()) to (point?.let { corner[1] + it[1] * density } ?: area.exactCenterY())
    }

    /** A finger's tap at the middle of the view's shown part (or at `<x>,<y>` dp from its top left corner, on a map): down and up, to its window as the touch screen sends them. */
    private fun tap(view: View, point: List<Float>? = null) {
        val (x, y) = touchPoint(view, point)
        val time = SystemClock.uptimeMillis()
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to time, MotionEvent.ACTION_UP to time + 50))
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, at, action, x, y, 0))
    }

    /**
     * A long press: the finger down at the view's middle (or at `<x>,<y>` dp from its top left corner, on a map), held past the long-press
     * timeout while the looper runs, and up.
     */
    private fun hold(view: View, at: List<Float>?) {
        val (x, y) = touchPoint(view, at)
        val down = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100L))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    }

    /** The user's tap on a posted notification of the app in the shade: the latest (or the latest whose title or text holds the text); its content intent is sent. */
    private fun notification(text: String) {
        val manager = app.getSystemService(NotificationManager::class.java)
        val posted = manager.activeNotifications.sortedBy { it.postTime }.lastOrNull { text.isEmpty() || notificationWords(it).any { w -> text in w } }
            ?: error("no posted notification${if (text.isEmpty()) "" else " with '$text'"}")
        println("  (notification: ${notificationWords(posted).joinToString(" | ")})")
        if (posted.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) manager.cancel(posted.tag, posted.id)
        posted.notification.contentIntent.send()
    }

    private fun notificationWords(posted: StatusBarNotification) = listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT, Notification.EXTRA_BIG_TEXT)
        .mapNotNull { posted.notification.extras.getCharSequence(it)?.toString() }

    /** The user closes the app and opens it again: all its screens finish, the launcher activity (or the `--screen` with its extras) starts in the same process, storage kept. */
    private fun relaunch(launch: Intent) {
        for (screen in screens.asReversed()) {
            screen.activity.finish()
            if (screen.resumed) screen.controller.pause().stop()
            destroy(screen)
        }
        screens.clear()
        while (shadowOf(app).nextStartedActivity != null) continue
        start(Intent(launch), null)
    }

    /**
     * Time passes on the device: its clocks (SystemClock; Robolectric's System.currentTimeMillis in the framework; the JVM's own wall clock,
     * which the app's code reads, cannot be moved) go on by the hours, what the loopers had posted for that time runs, and the jobs that fall due.
     */
    private fun later(hours: Double) {
        ShadowSystemClock.advanceBy(Duration.ofMillis((hours * 3_600_000).toLong()))
        shadowOf(Looper.getMainLooper()).idle()
        runJobs()
    }

    private fun webViews(): List<WebView> {
        fun all(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { all(g.getChildAt(it)) } } ?: emptySequence())
        return windows().flatMap { all(it).filterIsInstance<WebView>().toList() }
    }

    /** The page a web view was last given and its HTML: given as data, or a file of the app's res/raw or assets (null for other links, which the runner does not fetch, and for none). */
    private fun page(view: WebView): Pair<String, String>? {
        val shadow = shadowOf(view)
        shadow.lastLoadDataWithBaseURL?.takeIf { shadow.lastLoadedUrl == null }?.let { return (it.baseUrl ?: "data") to it.data.orEmpty() }
        val url = shadow.lastLoadedUrl ?: return shadow.lastLoadData?.let { "data" to it.data.orEmpty() }
        val html = when {
            url.startsWith("file:///android_res/raw/") -> url.substringAfterLast('/').substringBefore('.').let { name ->
                app.resources.getIdentifier(name, "raw", app.packageName).takeIf { it != 0 }?.let { app.resources.openRawResource(it).bufferedReader().readText() } ?: "" }
            url.startsWith("file:///android_asset/") -> runCatching { app.assets.open(url.removePrefix("file:///android_asset/")).bufferedReader().readText() }.getOrDefault("")
            else -> return null
        }
        return url to html
    }

    /** As a device's web view: a page given as data or as a local file loads, and its clients hear so (a missing local file as an error first); links to other hosts are not fetched. */
    private fun loadPages() {
        for (view in webViews()) {
            val shadow = shadowOf(view)
            val loaded = page(view) ?: continue
            val key = "${System.identityHashCode(shadow.lastLoadDataWithBaseURL)}/${System.identityHashCode(shadow.lastLoadData)}/${shadow.lastLoadedUrl}"
            if (pagesLoaded[view] == key) continue
            pagesLoaded[view] = key
            @Suppress("DEPRECATION")
            if (loaded.second.isEmpty() && loaded.first.startsWith("file:")) shadow.webViewClient?.onReceivedError(view, WebViewClient.ERROR_FILE_NOT_FOUND, "net::ERR_FILE_NOT_FOUND", loaded.first)
            shadow.webChromeClient?.onProgressChanged(view, 100)
            shadow.webViewClient?.onPageFinished(view, loaded.first)
        }
    }

    /**
     * As the system's job scheduler: starts each job that is due (its delay passed on the device's clock since it was scheduled) in its
     * service, created as Android creates it; a periodic one once. The app's jobs and those of each namespace (WorkManager's).
     */
    private fun runJobs() {
        val schedulers = listOf(null to app.getSystemService(JobScheduler::class.java)) + NamespacedJobScheduler.namespaces.toList()
        for ((namespace, scheduler) in schedulers) for (job in scheduler.allPendingJobs) {
            val key = namespace to job.id
            val seen = jobsSeen[key]?.takeIf { it.first === job } ?: (job to SystemClock.elapsedRealtime()).also { jobsSeen[key] = it }
            if (SystemClock.elapsedRealtime() - seen.second < job.minLatencyMillis || job.isPeriodic && !periodicJobsRun.add(key)) continue
            if (!job.isPeriodic) scheduler.cancel(job.id)
            println("  (job ${namespace?.let { "$it " }.orEmpty()}${job.id}: ${job.service.className})")
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(job.service.className) as Class<JobService>).create().get()
            service.onStartJob(JobParameters(null, namespace, job.id, job.extras, job.transientExtras, null, 0, false, false, false, null, null, null))
        }
    }

    /** A push message as the host delivers it: to the manifest's messaging service, created as Android creates it, off the main thread. */
    private fun push(data: Map<String, String>) {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        // Of several that take it, the first in the manifest's order, as the package manager resolves it.
        val order = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services!!.map { it.name }
        val name = app.packageManager.queryIntentServices(intent, 0).map { it.serviceInfo.name }.minBy { order.indexOf(it) }
        println("  (push to $name: $data)")
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create()
        val message = RemoteMessage.Builder("${app.packageName}@fcm.googleapis.com").setData(data).build()
        thread { (controller.get() as FirebaseMessagingService).onMessageReceived(message) }.join()
        controller.destroy()
    }
}
