/*
 * One class plays many unrelated roles: the constructor records a numeric `type` and puts per-role
 * state into the untyped `primary` and `secondary` slots. Every interface method casts those slots
 * to whatever its role expects, so a method only works on an instance built for that role; on any
 * other instance it fails with a ClassCastException or NullPointerException. The roles include
 * forwarding fragment lifecycle events up to a parent registry, keeping an RSA key pair in
 * AndroidKeyStore to wrap and unwrap AES keys, wrapping an image reader so images carry request
 * tags, zoom range checks and request building, a lock-guarded pending request list, forwarding
 * key events and share calls to a channel, flow collection, and resolving camera stream specs for
 * attached and new use cases.
 */
package app.camera.dispatch

import actions.BoundAction
import adapter.ComboCheckMode
import adapter.ComboSettings
import adapter.CombinationRegistry
import adapter.ConfigFactory
import adapter.ErrorHandler
import adapter.ReplyForwarder
import adapter.SurfaceComboResolver
import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.content.SharedPreferences
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.SessionConfiguration
import android.os.Build
import android.os.Bundle
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.ArrayMap
import android.util.Log
import android.util.LongSparseArray
import android.util.Pair
import android.util.Range
import android.util.Size
import android.view.KeyEvent
import android.view.Surface
import android.view.View
import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk
import camera.CaptureFailure
import camera.DynamicRangeSpec
import camera.ImageFrame
import camera.SizedImageFrame
import camera.UseCaseNode
import capture.CaptureCoordinator
import checks.Checks
import collection.EmptyValues
import common.CharacterCombiner
import common.Holder
import completion.CompletionCallback
import core.AttachedSurfaceSpec
import core.CameraConfigSource
import core.CameraInfoSource
import core.CaptureConfigSpec
import core.ClosableSurface
import core.ConfigSource
import core.ImageAvailableListener
import core.ImageReaderSource
import core.ResultCallback
import core.SizeSelectionMode
import core.SpecResolution
import core.StreamSpecData
import core.SurfaceSizeTable
import core.TagBundleData
import core.UseCaseConfigSource
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import dualprocessing.DualSurfaceProcessorHost
import events.ChannelHost
import events.ReplyAdapter
import events.SharedFlowSource
import flows.FilteringCollector
import flows.FlowOps
import flows.ValueCollector
import flows.ValueFlow
import fragments.Failures
import fragments.FragmentNode
import fragments.FragmentRegistry
import futures.ResultListener
import geometry.Geometry
import highspeed.HighSpeedResolver
import imaging.ReaderHandle
import input.KeyEventResponder
import keys.KeySnapshot
import keys.KeyWrapper
import listeners.CallbackList
import messaging.ChannelBox
import pipeline.FlowOperator
import pipeline.MappingCollector
import pipeline.MetadataSource
import pipeline.StateHolder
import pipeline.SuspendBlock
import platform.CallHandler
import plugin.CallResult
import plugin.KeyEventHost
import processing.CloseOutputTask
import processing.OutputConfig
import processing.SurfaceOutputHandle
import processing.SurfaceProcessorHost
import quirks.QuirkRegistry
import refs.MutableRef
import requests.PendingRequest
import requests.PendingRequestQueue
import resolution.ConfigPair
import resolution.ImageInfoWrapper
import resolution.SizeCandidates
import resolution.SpecResolver
import resolution.SpecResult
import runtime.StateFactory
import scopes.TaskScope
import securestore.ErrorListener
import securestore.ReadCallback
import securestore.SecureStore
import securestore.StoreOptions
import session.CameraLog
import session.CameraProperties
import session.CaptureSessionProxy
import session.RequestControl
import session.RequestPriority
import session.SessionState
import share.ShareHost
import shareplus.ShareResultManager
import stabilization.StabilizationSetting
import streams.SourceFlow
import streamsharing.ImageInfoData
import streamsharing.ListenerRelay
import streamsharing.SharedUseCase
import tasks.Launcher
import tasks.Pending
import usecases.UseCaseUtils
import zoom.ZoomHandler
import java.io.IOException
import java.math.BigInteger
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.security.spec.MGF1ParameterSpec
import java.util.Calendar
import java.util.Locale
import java.util.PriorityQueue
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.security.auth.x500.X500Principal

/**
 * Implements nine interfaces at once, but each override casts `primary` or `secondary` to the one
 * type its role stores, so only the methods that match the role chosen at construction can be
 * called on a given instance.
 */
open class ProcessorDispatcher : ResultListener,
    ImageReaderSource,
    ErrorListener,
    ZoomHandler,
    KeyWrapper,
    PendingRequestQueue,
    KeyEventResponder,
    ValueFlow,
    CallHandler {

    /**
     * Fixed at construction; onValue, onFailure, onError and collect branch on it, and each `else`
     * branch takes every value that is not listed, so adding a new role means checking those
     * fallbacks.
     */
    @JvmField
    val type: Int

    /**
     * Role-specific state; for example the secure-store constructor keeps the key alias String
     * here, and the image-reader role keeps the current request record here, which wrapImage reads
     * and then clears.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second role-specific slot; for example the secure-store constructor keeps the Context here,
     * and the reader accessors expect a ReaderHandle here.
     */
    @JvmField
    var secondary: Any? = null

    companion object {
        /**
         * Process-wide static slot for one dispatcher; it starts out null.
         */
        @JvmField
        var instance: ProcessorDispatcher? = null
    }

    /**
     * Only types 14, 15, 21, 22 and 25 build their own slot values; for any other type both slots
     * stay null until they are assigned directly.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            14 -> {
                // Type 14 pairs a plain monitor object with a list; enqueue, flushPendingRequests
                // and notifyCompleted synchronize on that object before touching the list.
                primary = Any()
                secondary = ArrayList<Any?>()
            }
            15 -> {
                // Each quirk lookup is cast to a nullable type, so when the registry has no such
                // quirk the slot is simply left null.
                primary = QuirkRegistry.current.get(ImageCaptureFailedForSpecificCombinationQuirk::class.java)
                        as ImageCaptureFailedForSpecificCombinationQuirk?
                secondary = QuirkRegistry.current.get(PreviewGreenTintQuirk::class.java) as PreviewGreenTintQuirk?
            }
            21 -> {
                primary = CaptureSessionProxy()
                secondary = StateFactory.create(EmptyValues.INSTANCE)
            }
            22 -> {
                val state = SessionState()
                state.items = StateFactory.create(EmptyValues.INSTANCE)
                primary = state
                // Type 22 nests a fresh type-21 dispatcher, so building one also builds its own
                // CaptureSessionProxy and state.
                secondary = ProcessorDispatcher(21)
            }
            25 -> {
                primary = LongSparseArray<Any?>()
                secondary = PriorityQueue<Any?>()
            }
        }
    }

    /**
     * The secondary value comes before the primary value here, the reverse of the four-argument
     * overload, so callers must pass them in this order.
     */
    constructor(type: Int, secondaryValue: Any?, primaryValue: Any?) {
        this.type = type
        this.secondary = secondaryValue
        this.primary = primaryValue
    }

    /**
     * The flag is never stored; it only gives this overload a signature distinct from the
     * three-argument one that takes secondary first.
     */
    constructor(type: Int, primaryValue: Any?, secondaryValue: Any?, flag: Boolean) {
        this.type = type
        this.primary = primaryValue
        this.secondary = secondaryValue
    }

    /**
     * The flag is never stored; it separates this overload from (type, secondary), and here the
     * value goes into primary and secondary is set to null.
     */
    constructor(type: Int, primaryValue: Any?, flag: Boolean) {
        this.type = type
        this.primary = primaryValue
        this.secondary = null
    }

    /**
     * Only secondary is set, so primary keeps its default of null.
     */
    constructor(type: Int, secondaryValue: Any?) {
        this.type = type
        this.secondary = secondaryValue
    }

    /**
     * Type 16 serves onMethodCall: the host runs the share work and the manager holds the pending
     * result callback and its called-back flag.
     */
    constructor(host: ShareHost, manager: ShareResultManager) {
        type = 16
        primary = host
        secondary = manager
    }

    /**
     * Type 10 opens two private preference files: one specific to `name` and one shared by every
     * name; getStoredString reads the specific file first and falls back to the shared one.
     */
    constructor(context: Context, name: String) {
        type = 10
        primary = context.getSharedPreferences("FlutterSecureStorageConfiguration:" + name, Context.MODE_PRIVATE)
        secondary = context.getSharedPreferences("FlutterSecureStorageConfiguration", Context.MODE_PRIVATE)
    }

    /**
     * Type 5 drives the dispatchOn* methods; a CopyOnWriteArrayList can be iterated while another
     * thread adds or removes entries, without a ConcurrentModificationException.
     */
    constructor(manager: FragmentRegistry) {
        type = 5
        primary = manager
        secondary = CopyOnWriteArrayList<Any?>()
    }

    constructor(host: KeyEventHost) {
        type = 24
        // The combiner lives as long as this dispatcher, so handleKeyEvent can carry combining
        // state from one key event to the next.
        secondary = CharacterCombiner()
        primary = host
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableKeyException::class,
        CertificateException::class,
    )
    /**
     * Type 13 guarantees an RSA key pair exists under the alias before wrapKey or unwrapKey run;
     * any keystore or generation failure is thrown out of the constructor as declared above.
     */
    constructor(context: Context, options: StoreOptions) {
        type = 13
        secondary = context
        // The alias is the package name, a fixed suffix and the options suffix; for package
        // "com.example.app" and suffix "A" it becomes
        // "com.example.app.FlutterSecureStoragePluginKeyOAEPA".
        val alias = context.packageName + ".FlutterSecureStoragePluginKeyOAEP" + options.keySuffix()
        primary = alias
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // An AndroidKeyStore instance must be loaded, with a null parameter, before its entries
        // can be read or deleted.
        keyStore.load(null)
        val key = keyStore.getKey(alias, null)
        val certificate = keyStore.getCertificate(alias)
        // A new pair is generated only when the private key or the certificate is missing, so an
        // existing pair is reused across constructions and deleteKeyEntry is what forces
        // regeneration.
        if (key == null || certificate == null) {
            // key generation runs under the English locale, the previous one is restored afterwards
            val locale = Locale.getDefault()
            try {
                applyLocale(Locale.ENGLISH)
                val start = Calendar.getInstance()
                val end = Calendar.getInstance()
                // The certificate stays valid from now until 25 years from now; these two instants
                // go into buildKeySpec as not-before and not-after.
                end.add(Calendar.YEAR, 25)
                val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                generator.initialize(buildKeySpec(start, end))
                // The returned pair is discarded: the keystore keeps it under the alias, and
                // wrapKey and unwrapKey later look it up by that alias.
                generator.generateKeyPair()
            } finally {
                // This runs in `finally`, so the saved default locale comes back even when
                // generation throws.
                applyLocale(locale)
            }
        }
    }

    /**
     * Type 4 wraps the single animator in a new AnimatorSet that plays it; primary stays null.
     */
    constructor(animator: Animator) {
        type = 4
        primary = null
        val set = AnimatorSet()
        secondary = set
        set.play(animator)
    }

    /**
     * Type 6 keeps the channel host together with an empty map kept alongside it.
     */
    constructor(host: ChannelHost) {
        type = 6
        primary = host
        secondary = HashMap<Any?, Any?>()
    }

    /**
     * Each dispatchOn* method forwards the event to the parent manager's dispatcher first, passing
     * onlyRecursive as true, so the walk up the registry chain reaches ancestors before this
     * level's list is examined.
     */
    fun dispatchOnAttach(fragment: FragmentNode, onlyRecursive: Boolean) {
        val manager = primary as FragmentRegistry
        val hostContext = manager.host.hostContext
        val parent = manager.parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnAttach(fragment, true)
        }
        // any registered callback is unexpected here
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        // Only the first list entry is inspected: a null entry throws NullPointerException
        // whatever onlyRecursive is, and any other entry goes to Failures.unexpectedValue; an
        // empty list returns normally.
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Failures.unexpectedValue()
        }
    }

    /**
     * Handles a delivered value according to the role type; type 0 ignores it, and every type not
     * listed falls into the dual-surface branch at the end.
     */
    override fun onValue(value: Any?) {
        when (type) {
            0 -> {
            }
            2 -> {
                (secondary as CaptureProcessor).queue.processNext()
            }
            8 -> {
                val entries = value as KeySnapshot
                val store = secondary as SecureStore
                val callback = primary as ReadCallback
                try {
                    // Type 8 reads every entry for the given snapshot and hands the result to the
                    // read callback.
                    callback.onResult(SecureStore.readAllEntries(store, entries))
                } catch (e: Exception) {
                    // When reading fails, the store gets one chance to recover; if it reports
                    // success the read is retried once, and a second failure goes to onError
                    // without another retry. If recovery returns false, the first exception is
                    // reported.
                    if (SecureStore.recover(store, "readAll", null, e)) {
                        try {
                            callback.onResult(SecureStore.readAllEntries(store, entries))
                        } catch (e2: Exception) {
                            callback.onError(e2)
                        }
                    } else {
                        callback.onError(e)
                    }
                }
            }
            9 -> {
                val store = (secondary as ReaderHandle).store as SecureStore
                val callback = primary as ErrorListener
                // Type 9 flushes the store held by the reader handle and reports failures to the
                // ErrorListener in primary.
                store.flush(callback, true)
            }
            23 -> {
                val output = value as SurfaceOutputHandle
                val node = (secondary as ChannelBox).target as SurfaceProcessorHost
                // A host that is already released gets no task; the output is closed right here
                // instead.
                if (node.released.get()) {
                    output.close()
                } else {
                    val task = CloseTask(25, node, output)
                    // Otherwise the close is submitted to the host as a task that carries both the
                    // host and the output, together with a separate CloseOutputTask for the same
                    // output.
                    node.submit(task, CloseOutputTask(28, output))
                }
            }
            else -> {
                val output = value as SurfaceOutputHandle
                // Same close-or-submit logic as type 23, but for a dual-surface host reached
                // through a StateHolder and with a task built with its own code.
                val node = (secondary as StateHolder).target as DualSurfaceProcessorHost
                if (node.released.get()) {
                    output.close()
                } else {
                    val task = CloseTask(29, node, output)
                    node.submit(task, CloseOutputTask(28, output))
                }
            }
        }
    }

    override fun getUpperZoomRatio(): Float {
        // Secondary must be a Range of numbers; for a range of 1.0 to 10.0 this returns 10.0f.
        val upper = (secondary as Range<*>).upper
        return (upper as Number).toFloat()
    }

    /**
     * Checks the ratio against the stored range, then returns the Pending result of setting the
     * zoom ratio, plus on newer SDKs the zoom settings override, through the given request
     * control.
     */
    override fun createZoomRequest(ratio: Float, control: RequestControl): Pending {
        val lower = getLowerZoomRatio()
        // Out-of-range ratios throw IllegalArgumentException before anything is sent; with a range
        // of 1.0 to 10.0, a ratio of 12 fails and a ratio of 2.5 passes.
        require(ratio <= getUpperZoomRatio() && lower <= ratio)
        val parameters = mutableMapOf<Any?, Any?>(CaptureRequest.CONTROL_ZOOM_RATIO to ratio)
        val sdk = Build.VERSION.SDK_INT
        // The settings-override key and its characteristic exist only from SDK 34; on older
        // releases only the zoom ratio is set.
        if (sdk >= 34) {
            val metadata = (primary as CameraProperties).metadata
            if (sdk >= 34) {
                val key = CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES
                // The override is added only when the camera lists the zoom override among its
                // available overrides; a missing characteristic leaves just the zoom ratio in the
                // request.
                val overrides = (metadata as MetadataSource).get(key) as IntArray?
                if (overrides != null && CameraMetadata.CONTROL_SETTINGS_OVERRIDE_ZOOM in overrides) {
                    parameters[CaptureRequest.CONTROL_SETTINGS_OVERRIDE] = CameraMetadata.CONTROL_SETTINGS_OVERRIDE_ZOOM
                }
            }
        }
        // buildSettingsOverrides removes exactly these keys again: the zoom ratio, and on SDK 34
        // or later the override key.
        return control.setParameters(parameters, RequestPriority.DEFAULT)
    }

    override fun enqueue(id: Int, surface: ClosableSurface, callback: CompletionCallback) {
        // The same monitor in primary guards this list in flushPendingRequests and
        // notifyCompleted, so adding an entry cannot interleave with a flush.
        synchronized(primary as Any) {
            (secondary as ArrayList<Any?>).add(PendingRequest(id, surface, callback))
        }
    }

    override fun getHeight(): Int {
        // The reader accessors, listener registration, release and close delegate directly to the
        // ReaderHandle in secondary; only acquireLatestImage and acquireNextImage add behaviour,
        // by wrapping the image.
        return (secondary as ReaderHandle).getHeight()
    }

    override fun getSurface(): Surface? {
        return (secondary as ReaderHandle).getSurface()
    }

    override fun getWidth(): Int {
        return (secondary as ReaderHandle).getWidth()
    }

    override fun addListener(listener: ImageAvailableListener, executor: Executor) {
        (secondary as ReaderHandle).addListener(ListenerRelay(4, this, listener), executor)
    }

    override fun getFormat(): Int {
        return (secondary as ReaderHandle).getFormat()
    }

    override fun getSensorActiveArraySize(): Rect {
        val metadata = (primary as CameraProperties).metadata
        // The result is cast to a non-null Rect, so a camera whose metadata lacks the active array
        // size makes this throw instead of returning null.
        val value = (metadata as MetadataSource).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
        return value as Rect
    }

    override fun release() {
        (secondary as ReaderHandle).release()
    }

    override fun getLowerZoomRatio(): Float {
        // Lower bound of the same stored range, converted to Float; createZoomRequest uses it as
        // the minimum allowed ratio.
        val lower = (secondary as Range<*>).lower
        return (lower as Number).toFloat()
    }

    override fun onFailure(error: Throwable) {
        // Handles a failed future according to the role type; every type not listed falls into the
        // dual-surface logging branch at the end.
        when (type) {
            0 -> {
                // Type 0 must run on the main thread, since it reads and clears the coordinator's
                // current request.
                Checks.checkMainThread()
                val request = primary as CaptureRequestRecord?
                val node = secondary as CaptureCoordinator
                // Identity comparison: a failure for a request that is no longer current is
                // ignored, so a late failure cannot clear a newer request.
                if (request === node.currentRequest) {
                    CameraLog.info(
                        "CaptureNode",
                        "request aborted, id=" + (node.currentRequest as CaptureRequestRecord).requestId
                    )
                    val dispatcher = node.dispatcher as ProcessorDispatcher?
                    if (dispatcher != null) {
                        // Clearing the dispatcher's primary drops its request record, so wrapImage
                        // tags the next image with an empty tag bundle.
                        dispatcher.primary = null
                    }
                    node.currentRequest = null
                }
            }
            2 -> {
                val processor = secondary as CaptureProcessor
                val holder = primary as Holder
                // Failures of an aborted request are dropped completely, and the queue is not
                // advanced for them.
                if (!(holder.second as RequestState).aborted) {
                    val tag = ((holder.first as ArrayList<*>)[0] as CaptureConfigSpec).tagBundle.tags
                        .get("CAPTURE_CONFIG_ID_KEY")
                    // The request id comes from the first config's tag bundle; a request whose
                    // first config has no such tag is reported with id -1.
                    val requestId: Int = if (tag == null) -1 else tag as Int
                    val isCaptureFailure = error is CaptureFailure
                    val tracker = processor.tracker
                    // A CaptureFailure is forwarded as it is; any other throwable is wrapped in a
                    // new CaptureFailure with a fixed message so the consumer always receives a
                    // CaptureError.
                    if (isCaptureFailure) {
                        val event = CaptureError(requestId, error as CaptureFailure)
                        Checks.checkMainThread()
                        (tracker.errorRelay as ErrorRelay).consumer.accept(event)
                    } else {
                        val failure = CaptureFailure(2, "Failed to submit capture request", error)
                        val event = CaptureError(requestId, failure)
                        Checks.checkMainThread()
                        (tracker.errorRelay as ErrorRelay).consumer.accept(event)
                    }
                    // Only after the error is reported does the queue move on to its next request.
                    processor.queue.processNext()
                }
            }
            23 -> {
                val targets = (primary as OutputConfig).targets
                // A CancellationException for the video-capture target is logged at debug level.
                // Every other failure is logged as a warning with the error.
                if (targets == UseCaseUtils.VIDEO_CAPTURE && error is CancellationException) {
                    CameraLog.debug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    CameraLog.warn(
                        "SurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + UseCaseUtils.targetName(targets),
                        error
                    )
                }
            }
            else -> {
                // Same logging rule as type 23, with a different log tag for the dual-surface
                // node.
                val targets = (primary as OutputConfig).targets
                if (targets == UseCaseUtils.VIDEO_CAPTURE && error is CancellationException) {
                    CameraLog.debug("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    CameraLog.warn(
                        "DualSurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + UseCaseUtils.targetName(targets),
                        error
                    )
                }
            }
        }
    }

    /**
     * Answers one call on the share channel; arguments that are not a Map throw
     * IllegalArgumentException before any pending-callback state changes.
     */
    override fun onMethodCall(call: Holder, result: CallResult) {
        val arguments = call.second
        require(arguments is Map<*, *>) { "Map arguments expected" }

        val manager = secondary as ShareResultManager
        val calledBack = manager.isCalledBack

        // Either branch leaves the flag false and makes `result` the pending callback. For methods
        // other than "share" this is undone below, once they are answered.
        if (calledBack.compareAndSet(true, false)) {
            SharePlusPendingIntent.result = ""
            calledBack.set(false)
            manager.callback = result
        } else {
            // A callback that is still pending from an earlier call is answered with the
            // unavailable marker before `result` replaces it, so no earlier caller is left without
            // a reply.
            manager.callback?.success(
                "dev.fluttercommunity.plus/share/unavailable"
            )
            SharePlusPendingIntent.result = ""
            calledBack.set(false)
            manager.callback = result
        }

        // For "share", the work is launched on the host's scope with the arguments and a
        // BoundAction holding `result`; the method returns at once and leaves `result` as the
        // pending callback.
        if ((call.first as String) == "share") {
            val host = primary as ShareHost
            val action = BoundAction(6, this, result)
            Launcher.launch(
                host.scope as TaskScope,
                null,
                SuspendBlock(host, action, arguments, null, 7),
                3
            )
            return
        }
        // Any other method is refused with notImplemented, and the manager is reset to no pending
        // callback with the flag set back to true.
        manager.callback = null
        calledBack.set(true)
        result.notImplemented()
    }

    /**
     * Forwards key down and key up events to the channel as a map and replies to the responder
     * with the channel's answer.
     */
    override fun handleKeyEvent(event: KeyEvent, responder: ResultCallback) {
        val action = event.action
        // Any action other than down or up is answered with false at once and never reaches the
        // channel.
        if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
            responder.onResult(false)
            return
        }
        val character = (secondary as CharacterCombiner).combine(event.unicodeChar)
        // After the filter above only down and up remain, so every action that is not down is
        // treated as up.
        val isUpEvent = action != KeyEvent.ACTION_DOWN
        val host = primary as KeyEventHost
        val reply = ReplyAdapter(19, responder)
        host.channel.send(
            hashMapOf(
                "type" to if (isUpEvent) "keyup" else "keydown",
                "keymap" to "android",
                "flags" to event.flags,
                "plainCodePoint" to event.getUnicodeChar(0),
                "codePoint" to event.unicodeChar,
                "keyCode" to event.keyCode,
                "scanCode" to event.scanCode,
                "metaState" to event.metaState,
                "character" to character.toString(),
                "source" to event.source,
                "deviceId" to event.deviceId,
                "repeatCount" to event.repeatCount,
            ),
            ReplyForwarder(9, reply)
        )
    }

    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    override fun deleteKeyEntry() {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val alias = primary as String
        keyStore.deleteEntry(alias)
    }

    @Throws(Exception::class)
    override fun unwrapKey(bs: ByteArray): Key {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val alias = primary as String
        // A missing entry or one that is not a private key throws a plain Exception naming the
        // problem.
        val key = keyStore.getKey(alias, null) ?: throw Exception(
            "No key found under alias: $alias"
        )
        if (key !is PrivateKey) throw Exception(
            "Not an instance of a PrivateKey"
        )
        val cipher = Cipher.getInstance(
            "RSA/ECB/OAEPPadding",
            "AndroidKeyStoreBCWorkaround"
        )
        // The digest is SHA-256 and MGF1 uses SHA-1; wrapKey builds the same parameters, and both
        // sides must match or unwrapping fails.
        val spec = OAEPParameterSpec(
            "SHA-256",
            "MGF1",
            MGF1ParameterSpec.SHA1,
            PSource.PSpecified.DEFAULT
        )
        cipher.init(Cipher.UNWRAP_MODE, key, spec)
        // The returned key is rebuilt as an "AES" secret key from the decrypted bytes.
        return cipher.unwrap(bs, "AES", Cipher.SECRET_KEY)
    }

    fun dispatchOnCreate(fragment: FragmentNode, onlyRecursive: Boolean) {
        // Same forwarding rule as dispatchOnAttach for the create event: the parent manager's
        // dispatcher is called first, then the first list entry is inspected.
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnCreate(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Failures.unexpectedValue()
        }
    }

    fun dispatchOnActivityCreated(fragment: FragmentNode, onlyRecursive: Boolean) {
        // Same forwarding rule as dispatchOnAttach, applied to the activity-created event.
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnActivityCreated(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Failures.unexpectedValue()
        }
    }

    fun dispatchOnStart(fragment: FragmentNode, onlyRecursive: Boolean) {
        // Same forwarding rule as dispatchOnAttach, applied to the start event.
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnStart(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Failures.unexpectedValue()
        }
    }

    fun dispatchOnResume(fragment: FragmentNode, onlyRecursive: Boolean) {
        // Same forwarding rule as dispatchOnAttach, applied to the resume event.
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnResume(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Failures.unexpectedValue()
        }
    }

    fun dispatchOnPause(fragment: FragmentNode, onlyRecursive: Boolean) {
        // Same forwarding rule as dispatchOnAttach, applied to the pause event.
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnPause(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Failures.unexpectedValue()
        }
    }

    fun dispatchOnStop(fragment: FragmentNode, onlyRecursive: Boolean) {
        // Same forwarding rule as dispatchOnAttach, applied to the stop event.
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnStop(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Failures.unexpectedValue()
        }
    }

    fun dispatchOnPreAttach(fragment: FragmentNode, onlyRecursive: Boolean) {
        // Same forwarding rule as dispatchOnAttach, applied to the pre-attach event, and it also
        // reads the host context first.
        val manager = primary as FragmentRegistry
        val hostContext = manager.host.hostContext
        val parent = manager.parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnPreAttach(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Failures.unexpectedValue()
        }
    }

    fun dispatchOnPreCreate(fragment: FragmentNode, onlyRecursive: Boolean) {
        // Same forwarding rule as dispatchOnAttach, applied to the pre-create event.
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnPreCreate(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Failures.unexpectedValue()
        }
    }

    fun dispatchOnDestroy(fragment: FragmentNode, onlyRecursive: Boolean) {
        // Same forwarding rule as dispatchOnAttach, applied to the destroy event.
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnDestroy(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Failures.unexpectedValue()
        }
    }

    fun dispatchOnSaveInstanceState(fragment: FragmentNode, bundle: Bundle, onlyRecursive: Boolean) {
        // The bundle is passed to the parent dispatcher unchanged, so every ancestor sees the same
        // Bundle instance.
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnSaveInstanceState(fragment, bundle, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Failures.unexpectedValue()
        }
    }

    fun dispatchOnDetach(fragment: FragmentNode, onlyRecursive: Boolean) {
        // Same forwarding rule as dispatchOnAttach, applied to the detach event.
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnDetach(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Failures.unexpectedValue()
        }
    }

    fun dispatchOnViewCreated(fragment: FragmentNode, view: View, onlyRecursive: Boolean) {
        // The view is passed to the parent dispatcher unchanged, so every ancestor sees the same
        // View.
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnViewCreated(fragment, view, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Failures.unexpectedValue()
        }
    }

    fun dispatchOnViewDestroyed(fragment: FragmentNode, onlyRecursive: Boolean) {
        // Same forwarding rule as dispatchOnAttach, applied to the view-destroyed event.
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchOnViewDestroyed(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Failures.unexpectedValue()
        }
    }

    /**
     * If "k" is set in the name-specific file that value wins; only when it is absent there is the
     * shared file checked, and null means neither file has it.
     */
    fun getStoredString(key: String): String? {
        val value = (primary as SharedPreferences).getString(key, null)
        if (value != null) {
            return value
        }
        return (secondary as SharedPreferences).getString(key, null)
    }

    fun buildKeySpec(start: Calendar, end: Calendar): KeyGenParameterSpec {
        val alias = primary as String
        // The key may be used to encrypt and decrypt with SHA-256 digests, ECB blocks and OAEP
        // padding, matching the cipher settings in wrapKey and unwrapKey; the self-signed
        // certificate gets subject CN=alias and serial number 1.
        return KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setCertificateSubject(X500Principal("CN=$alias"))
            .setDigests("SHA-256")
            .setBlockModes("ECB")
            .setEncryptionPaddings("OAEPPadding")
            .setCertificateSerialNumber(BigInteger.valueOf(1L))
            .setCertificateNotBefore(start.time)
            .setCertificateNotAfter(end.time)
            .build()
    }

    /**
     * Sets both the JVM default locale and the locale on the Context's resource configuration
     * object; the constructor calls this around key generation and again to put the saved locale
     * back.
     */
    fun applyLocale(locale: Locale) {
        Locale.setDefault(locale)
        val context = secondary as Context
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        context.createConfigurationContext(configuration)
    }

    override fun getMaxImages(): Int {
        return (secondary as ReaderHandle).getMaxImages()
    }

    override fun createCipher(context: Context): Cipher? {
        return null
    }

    @Throws(Exception::class)
    override fun wrapKey(key: Key): ByteArray {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val alias = primary as String
        val certificate = keyStore.getCertificate(alias)
            ?: throw Exception("No certificate found under alias: $alias")
        val publicKey = certificate.publicKey
            ?: throw Exception("No key found under alias: $alias")
        val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding", "AndroidKeyStoreBCWorkaround")
        val spec = OAEPParameterSpec(
            "SHA-256", "MGF1", MGF1ParameterSpec.SHA1,
            PSource.PSpecified.DEFAULT
        )
        cipher.init(Cipher.WRAP_MODE, publicKey, spec)
        return cipher.wrap(key)
    }

    override fun acquireLatestImage(): ImageFrame? {
        // Both acquire methods pass the reader's image through wrapImage, so a null from the
        // reader comes back as null.
        return wrapImage((secondary as ReaderHandle).acquireLatestImage())
    }

    override fun acquireNextImage(): ImageFrame? {
        return wrapImage((secondary as ReaderHandle).acquireNextImage())
    }

    /**
     * Tags one image with the pending request record in primary, then clears primary, so only the
     * first image acquired after a request gets its tag.
     */
    fun wrapImage(image: ImageFrame?): SizedImageFrame? {
        if (image == null) return null
        val tagBundle: TagBundleData
        val request = primary as CaptureRequestRecord?
        if (request == null) {
            tagBundle = TagBundleData.EMPTY
        } else {
            // The tag pairs the request's tag key with its first stage id; a record with no stage
            // ids throws here.
            val pair = Pair<Any?, Any?>(request.tagKey, request.stageIds[0])
            val map = ArrayMap<String, Any?>()
            map.put(pair.first as String, pair.second)
            tagBundle = TagBundleData(map)
        }
        // Cleared even when no request was pending; later images get the empty bundle until
        // primary is set again.
        primary = null
        // The new image info keeps the source image's timestamp, but takes its tags from the
        // bundle built above.
        val imageInfo = ImageInfoData(null, tagBundle, image.imageInfo().timestamp())
        return SizedImageFrame(
            image,
            Size(image.getWidth(), image.getHeight()),
            ImageInfoWrapper(imageInfo),
        )
    }

    override fun buildSettingsOverrides(control: RequestControl): Pending {
        // Drops the zoom ratio, and on SDK 34 or later the override key too, which are the same
        // keys createZoomRequest sets.
        val keys = arrayListOf<CaptureRequest.Key<*>>(CaptureRequest.CONTROL_ZOOM_RATIO)
        if (Build.VERSION.SDK_INT >= 34) {
            keys.add(CaptureRequest.CONTROL_SETTINGS_OVERRIDE)
        }
        return control.removeParameters(keys)
    }

    override fun close() {
        (secondary as ReaderHandle).close()
    }

    fun notifySessionClosed(tag: String) {
        // Each registered state callback receives the session proxy held in primary; the tag
        // argument is not used.
        for (callback in (secondary as CallbackList).items as List<*>) {
            (callback as CameraCaptureSession.StateCallback).onClosed(primary as CaptureSessionProxy)
        }
    }

    fun notifySessionConfigureFailed(tag: String) {
        // Same iteration as notifySessionClosed, reporting a configure failure to every callback.
        for (callback in (secondary as CallbackList).items as List<*>) {
            (callback as CameraCaptureSession.StateCallback).onConfigureFailed(primary as CaptureSessionProxy)
        }
    }

    fun notifySessionConfigured(tag: String) {
        // Same iteration as notifySessionClosed, reporting a successful configuration to every
        // callback.
        for (callback in (secondary as CallbackList).items as List<*>) {
            (callback as CameraCaptureSession.StateCallback).onConfigured(primary as CaptureSessionProxy)
        }
    }

    override fun flushPendingRequests() {
        // Every queued request is completed with a null result and its surface released, in
        // insertion order, and the list is then emptied, all under the same monitor as enqueue.
        synchronized(primary as Any) {
            for (item in (secondary as ArrayList<*>)) {
                val request = item as PendingRequest
                request.callback.complete(request.id, null)
                request.surface.release()
            }
            (secondary as ArrayList<*>).clear()
        }
    }

    override fun notifyCompleted(surface: ClosableSurface) {
        synchronized(primary as Any) {
            // Releases the surface of every queued request that equals the one given; the matching
            // entries stay queued, and only flushPendingRequests empties the list.
            for (item in (secondary as ArrayList<*>)) {
                val request = item as PendingRequest
                if (request.surface == surface) {
                    surface.release()
                }
            }
        }
    }

    override fun onError(e: Exception) {
        when (type) {
            // Type 8 keeps a ReadCallback in primary and every other type is expected to keep an
            // ErrorListener there, such as type 9.
            8 -> (primary as ReadCallback).onError(e)
            else -> (primary as ErrorListener).onError(e)
        }
    }

    override suspend fun collect(collector: ValueCollector) {
        when (type) {
            17 -> {
                // Type 17 collects the upstream dispatcher through catchErrors; a non-null
                // throwable means the upstream failed, and the handler in secondary then gets both
                // the collector and the error.
                val error = FlowOps.catchErrors(primary as ProcessorDispatcher, collector) as Throwable?
                if (error != null) {
                    (secondary as ErrorHandler).handle(collector, error)
                }
            }
            18 -> {
                // A fresh reference for each collect call, so every collection starts its
                // filtering without a previous value left over from another collector.
                val previous = MutableRef()
                (primary as SourceFlow).collect(FilteringCollector(previous, collector, secondary as FlowOperator))
            }
            else -> {
                (primary as SharedFlowSource).collect(MappingCollector(3, collector, secondary as SuspendBlock))
            }
        }
    }

    /**
     * Builds the stream spec for each attached and new use case; it returns them all together with
     * a frame-rate limit, which is Int.MAX_VALUE when there are no new use cases.
     */
    fun resolveStreamSpecs(
        cameraMode: Int,
        cameraInfo: CameraInfoSource,
        newUseCases: ArrayList<*>,
        attachedUseCases: ArrayList<*>,
        cameraConfig: CameraConfigSource,
        targetFrameRate: Range<*>,
        isFeatureCombo: Boolean,
    ): SpecResult {
        val attachedSurfaces = ArrayList<AttachedSurfaceSpec>()
        val cameraId = cameraInfo.getCameraId()
        // Insertion-ordered maps, so the result lists attached use cases first in the order they
        // were given.
        val attachedStreamSpecs = LinkedHashMap<Any?, Any?>()
        val surfaceToUseCase = LinkedHashMap<Any?, Any?>()
        for (item in attachedUseCases) {
            val useCase = item as UseCaseNode
            // Attached use cases must carry a stream spec and a surface resolution; a missing one
            // throws IllegalArgumentException with the message shown.
            val streamSpec = requireNotNull(useCase.attachedStreamSpec) {
                "Attached stream spec cannot be null for already attached use cases."
            }
            // The combination registry in secondary must be present, or IllegalStateException is
            // thrown.
            val registry = checkNotNull(secondary as CombinationRegistry?)
            val inputFormat = useCase.currentConfig.getInputFormat()
            val resolution = requireNotNull(useCase.getAttachedSurfaceResolution()) {
                "Attached surface resolution cannot be null for already attached use cases."
            }
            val streamUseCase = useCase.currentConfig.getStreamUseCase()
            Checks.checkArgument(
                "No such camera id in supported combination list: $cameraId",
                (registry.combinations as Map<*, *>).containsKey(cameraId)
            )
            // The lookup runs under the registry lock; the requireNotNull below also catches a
            // camera id that is present but mapped to null.
            val resolver = synchronized(registry.lock) {
                (registry.combinations as Map<*, *>)[cameraId] as SurfaceComboResolver?
            }
            requireNotNull(resolver) { "No such camera id in supported combination list: $cameraId" }
            val surfaceConfig = resolver.buildSurfaceConfig(cameraMode, inputFormat, resolution, streamUseCase)
            val imageFormat = useCase.currentConfig.getInputFormat()
            val surfaceSize = useCase.getAttachedSurfaceResolution()!!
            val dynamicRange = streamSpec.dynamicRange
            val captureTypes = ArrayList<Any?>()
            // A shared use case reports the capture type of every child, in HashSet iteration
            // order, so one stream can carry several types.
            if (useCase is SharedUseCase) {
                for (child in useCase.group.children as HashSet<*>) {
                    captureTypes.add((child as UseCaseNode).currentConfig.getCaptureType())
                }
            } else {
                captureTypes.add(useCase.currentConfig.getCaptureType())
            }
            val implementationOptions = streamSpec.implementationOptions
            // Session type, target frame rate and strict frame rate fall back to regular,
            // unspecified and false when the config does not set them.
            val sessionType = useCase.currentConfig.retrieveOption(UseCaseConfigSource.OPTION_SESSION_TYPE, SessionConfiguration.SESSION_REGULAR) as Int
            val config: ConfigSource = useCase.currentConfig
            val frameRate = requireNotNull(
                config.retrieveOption(
                    UseCaseConfigSource.OPTION_TARGET_FRAME_RATE,
                    StreamSpecData.FRAME_RATE_UNSPECIFIED
                ) as Range<*>?
            )
            val strictFrameRate = useCase.currentConfig
                .retrieveOption(UseCaseConfigSource.OPTION_STRICT_FRAME_RATE, false) as Boolean
            val sizeMode = useCase.currentConfig.sizeMode(useCase.getAttachedSurfaceResolution()!!)
            val surfaceSpec = AttachedSurfaceSpec(
                surfaceConfig, imageFormat, surfaceSize, dynamicRange, captureTypes,
                implementationOptions, sessionType, frameRate, strictFrameRate, sizeMode
            )
            attachedSurfaces.add(surfaceSpec)
            // Keyed by the spec object itself, so resolver results for attached surfaces can be
            // mapped back to their use case near the end.
            surfaceToUseCase[surfaceSpec] = useCase
            attachedStreamSpecs[useCase] = streamSpec
        }
        val useCaseMaps = Pair<Any?, Any?>(attachedStreamSpecs, surfaceToUseCase)
        val surfaceLookup = useCaseMaps.second as Map<*, *>
        // Builds a config pair for each new use case, using the camera's size selection mode, or
        // the default when the camera config does not set one.
        val configs = SpecResolver.resolveConfigs(
            newUseCases,
            cameraConfig.retrieveOption(CameraConfigSource.OPTION_SIZE_MODE, SizeSelectionMode.DEFAULT) as SizeSelectionMode,
            primary as ConfigFactory,
            targetFrameRate
        )
        val newCameraId = cameraInfo.getCameraId()
        val resolvedSpecs = LinkedHashMap<Any?, Any?>()
        val frameRateLimit: Int
        if (newUseCases.isNotEmpty()) {
            val configToUseCase = LinkedHashMap<UseCaseConfigSource, UseCaseNode>()
            val configToSizes = LinkedHashMap<UseCaseConfigSource, List<*>>()
            var sensorRect: Rect? = null
            // A NullPointerException from the sensor rect query is swallowed, and the size
            // candidates are then built with a null sensor size.
            try {
                sensorRect = cameraInfo.getSensorRect()
            } catch (e: NullPointerException) {
                // the sensor rect may be unavailable
            }
            val sensorSize = if (sensorRect != null) Geometry.sizeOf(sensorRect) else null
            val candidates = SizeCandidates(cameraInfo, sensorSize)
            for (item in newUseCases) {
                val useCase = item as UseCaseNode
                // Every new use case must have a config pair, or IllegalArgumentException is
                // thrown.
                val configPair = requireNotNull(configs[useCase]) as ConfigPair
                val merged = useCase.mergeConfigs(cameraInfo, configPair.extendedConfig, configPair.cameraConfig)
                // From here on the merged config is the key, and configToUseCase maps resolved
                // specs back to their use case.
                configToUseCase[merged] = useCase
                configToSizes[merged] = candidates.candidatesFor(merged)
            }
            val stabilization = UseCaseUtils.stabilizationMode(newUseCases, BoundAction(4, configs, cameraInfo))
            val registry = checkNotNull(secondary as CombinationRegistry?)
            val attachedList = ArrayList<Any?>(surfaceLookup.keys)
            // Looks only at new use cases; an attached video capture does not set this flag.
            val hasVideoCapture = newUseCases.any { it != null && UseCaseUtils.isVideoCapture(it as UseCaseNode) }
            Checks.checkArgument(
                "No such camera id in supported combination list: $newCameraId",
                (registry.combinations as Map<*, *>).containsKey(newCameraId)
            )
            val resolver = synchronized(registry.lock) {
                (registry.combinations as Map<*, *>)[newCameraId] as SurfaceComboResolver?
            }
            requireNotNull(resolver) { "No such camera id in supported combination list: $newCameraId" }
            val displaySizes = resolver.displaySizes
            synchronized(displaySizes.lock) {
                // The display size is queried again under its own lock on every call, so a change
                // in display takes effect on the next resolution.
                displaySizes.displaySize = displaySizes.queryDisplaySize()
            }
            // With no table yet the resolver builds one; otherwise the table is rebuilt from the
            // current sizes with a fresh preview size.
            if (resolver.surfaceSizes == null) {
                resolver.refreshSurfaceSizes()
            } else {
                val previewSize = resolver.displaySizes.previewSize()
                val analysisSize = resolver.currentSizes().analysisSize
                val sizes720p = resolver.currentSizes().sizes720p
                val sizes1440p = resolver.currentSizes().sizes1440p
                val recordSize = resolver.currentSizes().recordSize
                val maximumSizes = resolver.currentSizes().maximumSizes
                val maximum4x3Sizes = resolver.currentSizes().maximum4x3Sizes
                val ultraMaximumSizes = resolver.currentSizes().ultraMaximumSizes
                val maximum16x9Sizes = resolver.currentSizes().maximum16x9Sizes
                resolver.surfaceSizes = SurfaceSizeTable(
                    analysisSize, sizes720p, previewSize, sizes1440p, recordSize,
                    maximumSizes, maximum4x3Sizes, ultraMaximumSizes, maximum16x9Sizes
                )
            }
            val newConfigs = configToSizes.keys
            // Attached session types come first, followed by those of the new configs, defaulting
            // to regular.
            val sessionTypes = attachedList.map { (it as AttachedSurfaceSpec).sessionType } +
                newConfigs.map { it.retrieveOption(UseCaseConfigSource.OPTION_SESSION_TYPE, SessionConfiguration.SESSION_REGULAR) as Int }
            // High speed is all-or-nothing. If any attached or new surface has the high-speed
            // session type, every one must have it, or IllegalArgumentException is thrown.
            val isHighSpeed = sessionTypes.any { it == SessionConfiguration.SESSION_HIGH_SPEED }
            if (isHighSpeed) {
                require(sessionTypes.all { it == SessionConfiguration.SESSION_HIGH_SPEED }) {
                    "All sessionTypes should be high-speed when any of them is high-speed"
                }
            }
            val sizesByConfig: Map<UseCaseConfigSource, List<*>> = if (isHighSpeed) {
                val highSpeedResolver = resolver.highSpeedResolver
                // In high-speed mode the sizes that intersect returns for all candidate lists are
                // kept only if the high-speed resolver supports them, and each config's own list
                // is filtered down to those.
                val supportedSizes = HighSpeedResolver.intersect(configToSizes.values.toList()).filter {
                    (highSpeedResolver.supportedSizes.value as List<*>).contains(it as Size)
                }
                configToSizes.mapValues { (_, sizes) -> sizes.filter { supportedSizes.contains(it as Size) } }
            } else {
                configToSizes
            }
            val configList = sizesByConfig.keys.toList()
            val orderedIndices = ArrayList<Int>()
            val priorities = ArrayList<Int>()
            // Distinct priorities are collected and then ordered highest first; orderedIndices
            // groups config indices by priority and keeps list order within a group. For
            // priorities [0, 2, 0] the groups are [2, 0] and the order is [1, 0, 2].
            for (config in configList) {
                val priority = config.retrieveOption(UseCaseConfigSource.OPTION_SURFACE_PRIORITY, 0) as Int
                if (!priorities.contains(priority)) {
                    priorities.add(priority)
                }
            }
            // highest priority first
            priorities.sort()
            priorities.reverse()
            for (priority in priorities) {
                for (config in configList) {
                    val config: ConfigSource = config
                    if (priority == config.retrieveOption(UseCaseConfigSource.OPTION_SURFACE_PRIORITY, 0) as Int) {
                        orderedIndices.add(configList.indexOf(config))
                    }
                }
            }
            // The dynamic ranges are resolved across attached specs and new configs, and new
            // configs are visited in priority order.
            val dynamicRanges = resolver.dynamicRangeResolver.resolve(attachedList, configList, orderedIndices)
            if (CameraLog.isDebugEnabled("CXCP")) {
                Log.d("CXCP", "resolvedDynamicRanges = $dynamicRanges")
            }
            // True when any attached or new surface uses the JPEG_R format.
            val hasJpegR = attachedList.any { (it as AttachedSurfaceSpec).imageFormat == ImageFormat.JPEG_R } ||
                sizesByConfig.keys.any { it.getInputFormat() == ImageFormat.JPEG_R }
            // Every attached and new surface must agree on strict frame rate; the first value sets
            // the rule and a mismatch throws IllegalStateException. With no surfaces at all the
            // result is false.
            var strictRequired: Boolean? = null
            for (item in attachedList) {
                val strict = (item as AttachedSurfaceSpec).strictFrameRate
                check(strictRequired == null || strictRequired == strict) {
                    "All isStrictFpsRequired should be the same"
                }
                strictRequired = strict
            }
            for (config in configList) {
                val strict = config.retrieveOption(UseCaseConfigSource.OPTION_STRICT_FRAME_RATE, false) as Boolean
                check(strictRequired == null || strictRequired == strict) {
                    "All isStrictFpsRequired should be the same"
                }
                strictRequired = strict
            }
            val isStrict = strictRequired ?: false
            // Starting from unspecified, the frame rate is merged over attached surfaces first,
            // then over new configs in priority order, with the strict flag applied at each step.
            var frameRate: Range<*> = StreamSpecData.FRAME_RATE_UNSPECIFIED
            for (item in attachedList) {
                frameRate = SurfaceComboResolver.mergeFrameRate(
                    (item as AttachedSurfaceSpec).targetFrameRate, frameRate, isStrict
                )
            }
            for (index in orderedIndices) {
                val config: ConfigSource = configList[index]
                val range = config.retrieveOption(
                    UseCaseConfigSource.OPTION_TARGET_FRAME_RATE,
                    StreamSpecData.FRAME_RATE_UNSPECIFIED
                ) as Range<*>
                frameRate = SurfaceComboResolver.mergeFrameRate(range, frameRate, isStrict)
            }
            val isPreviewStabilization = stabilization == StabilizationSetting.PREVIEW
            if (CameraLog.isDebugEnabled("CXCP")) {
                Log.d(
                    "CXCP",
                    "getSuggestedStreamSpecifications: isPreviewStabilizationSupported = " +
                        resolver.previewStabilizationSupported + ", isFeatureComboInvocation = " + isFeatureCombo
                )
            }
            // Throws only when preview stabilization is requested, the camera does not support it,
            // and this is a feature-combo call.
            require(!(isPreviewStabilization && !resolver.previewStabilizationSupported && isFeatureCombo)) {
                "Preview stabilization is not supported by the camera."
            }
            // Ten bits if any resolved range has a bit depth of 10, otherwise 8.
            val maxBitDepth = if (dynamicRanges.values.any { (it as DynamicRangeSpec).bitDepth == 10 }) 10 else 8
            val settings = ComboSettings(
                cameraMode, maxBitDepth, hasVideoCapture, stabilization, hasJpegR,
                isHighSpeed, isFeatureCombo, false, frameRate, isStrict
            )
            // The initial settings are checked before a checking mode is chosen.
            resolver.checkSettings(settings)
            val ranges = dynamicRanges.values
            val checkMode: ComboCheckMode
            if (!isFeatureCombo) {
                checkMode = ComboCheckMode.WITHOUT_FEATURE_COMBO
            } else {
                // Each of HDR, an upper frame rate of 60, stabilization and JPEG_R counts one
                // feature; HDR with 60 fps gives 2 and the WITH mode, while JPEG_R alone gives 1
                // and the try-without-then-with mode.
                var featureCount = if (ranges.contains(DynamicRangeSpec.HDR)) 1 else 0
                val upper = frameRate.upper as Int?
                if (upper != null && upper == 60) {
                    featureCount++
                }
                if (stabilization == StabilizationSetting.ON || stabilization == StabilizationSetting.PREVIEW) {
                    featureCount++
                }
                if (hasJpegR) {
                    featureCount++
                }
                checkMode = if (featureCount > 1) {
                    ComboCheckMode.WITH_FEATURE_COMBO
                } else if (featureCount == 1) {
                    ComboCheckMode.WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT
                } else {
                    ComboCheckMode.WITHOUT_FEATURE_COMBO
                }
            }
            if (CameraLog.isDebugEnabled("CXCP")) {
                Log.d("CXCP", "resolveSpecsByCheckingMethod: checkingMethod = $checkMode")
            }
            val specResolution: SpecResolution = when (checkMode) {
                ComboCheckMode.WITHOUT_FEATURE_COMBO -> {
                    val comboSettings = ComboSettings.copyWith(settings, false, null, 895)
                    resolver.checkSettings(comboSettings)
                    resolver.resolveSpecs(comboSettings, attachedList, sizesByConfig, configList, orderedIndices, dynamicRanges)
                }
                ComboCheckMode.WITH_FEATURE_COMBO -> {
                    // Only this mode passes the merged frame rate into the copied settings; the
                    // other modes pass null.
                    val comboSettings = ComboSettings.copyWith(settings, true, frameRate, 639)
                    resolver.checkSettings(comboSettings)
                    resolver.resolveSpecs(comboSettings, attachedList, sizesByConfig, configList, orderedIndices, dynamicRanges)
                }
                // Only an IllegalArgumentException from the first attempt leads to the retry with
                // feature combo; other exceptions, and any failure of the retry, propagate to the
                // caller.
                ComboCheckMode.WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT -> {
                    try {
                        val comboSettings = ComboSettings.copyWith(settings, false, null, 895)
                        resolver.checkSettings(comboSettings)
                        resolver.resolveSpecs(comboSettings, attachedList, sizesByConfig, configList, orderedIndices, dynamicRanges)
                    } catch (e: IllegalArgumentException) {
                        if (CameraLog.isDebugEnabled("CXCP")) {
                            Log.d(
                                "CXCP",
                                "Failed to find a supported combination without feature combo, trying again with feature combo",
                                e
                            )
                        }
                        val comboSettings = ComboSettings.copyWith(settings, true, null, 895)
                        resolver.checkSettings(comboSettings)
                        resolver.resolveSpecs(comboSettings, attachedList, sizesByConfig, configList, orderedIndices, dynamicRanges)
                    }
                }
            }
            val useCaseSpecs = specResolution.useCaseSpecs
            val attachedSpecs = specResolution.attachedSpecs
            frameRateLimit = specResolution.frameRateLimit
            // Every new use case must get a spec from the resolver, or IllegalArgumentException is
            // thrown.
            for ((config, useCase) in configToUseCase) {
                val spec = requireNotNull(useCaseSpecs[config])
                resolvedSpecs[useCase] = spec
            }
            for ((surface, spec) in attachedSpecs) {
                // Resolver output for attached surfaces is kept only for surfaces found in the
                // lookup, and replaces the original spec of that use case.
                if (surfaceLookup.containsKey(surface)) {
                    val useCase = requireNotNull(surfaceLookup[surface])
                    resolvedSpecs[useCase] = spec
                }
            }
        } else {
            // With no new use cases nothing is resolved, no limit applies, and the attached specs
            // are returned unchanged.
            frameRateLimit = Int.MAX_VALUE
        }
        val attached = useCaseMaps.first as Map<*, *>
        val allSpecs = LinkedHashMap<Any?, Any?>(attached)
        // The original attached specs go in first, so any spec the resolver produced for the same
        // use case overwrites them.
        allSpecs.putAll(resolvedSpecs)
        return SpecResult(allSpecs, frameRateLimit)
    }
}
