package app.fingerprint.test

import app.common.FileUtil
import app.fingerprint.test2.ModuleLog
import app.common.ModelStore
import app.compat.CompatHelper
import app.core.ModelFactory
import app.data.Record
import app.db.StatementBinder
import app.extras.EmptyExtras
import app.extras.Extras
import app.extras.MutableExtras
import app.fingerprint.DispatchTask
import app.fingerprint.StringMap
import app.font.GlyphSupportChecker
import app.font.PaintHelper
import app.font.ResourcesFontLoader
import app.parser.ItemParser
import app.res.FontFamilyParser
import app.res.ResourcesHelper
import fingerprint.test.PassListener
import fingerprint.test.PrepareListener
import fingerprint.test.TestItem
import app.util.CommonUtils
import app.widget.DrawableCache
import app.widget.FontRequestCallback
import androidx.emoji2.text.DefaultGlyphChecker
import androidx.emoji2.text.EmojiSpan
import androidx.emoji2.text.n_2
import androidx.lifecycle.F_2
import androidx.lifecycle.ViewModel
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import com.ralmetro.cap.fingerprint.sec.mt.CapTestResultCallback
import com.ralmetro.display.fingerprint.insystem.ScanTextUtils
import com.qualcomm.qti.biometrics.fingerprint.QFSScanListener
import java.io.IOException
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.util.Locale
import org.xmlpull.v1.XmlPullParserException

/**
 * The three untyped fields change meaning with the role the instance was built for. Every method
 * casts them to its own types, so calling a method meant for another role throws
 * ClassCastException.
 */
class TestResultListener : CapTestResultCallback, QFSScanListener {
    @JvmField
    var source: Any? = null

    @JvmField
    var attributes: Any? = null

    @JvmField
    var cache: Any? = null

    /**
     * Model-provider role: source is the store, attributes the factory, and cache the base extras.
     */
    constructor(store: ModelStore, factory: ModelFactory) {
        source = store
        attributes = factory
        cache = EmptyExtras.INSTANCE
    }

    /**
     * Styled-attribute role: the array must be released with recycle2 once reads are done.
     */
    constructor(context: Context, attributes: TypedArray) {
        source = context
        this.attributes = attributes
    }

    /**
     * Fields stay null here and are assigned directly through the public fields.
     */
    constructor()

    companion object {
        @JvmField
        var instance: TestResultListener? = null

        @JvmStatic
        fun obtain(context: Context, set: AttributeSet?, attributes: IntArray, defStyleAttr: Int, defStyleRes: Int): TestResultListener = TestResultListener(context, context.obtainStyledAttributes(set, attributes, defStyleAttr, defStyleRes))

        @JvmStatic
        fun bindRecord(statement: StatementBinder, record: Record) {
            // The binder takes the value first and the 1-based index second; parameter 1 always
            // gets 0.
            statement.bindLong(0L, 1)
            statement.bindLong(record.start, 2)
            statement.bindLong(record.end, 3)
            val name = record.name
            if (name == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, name)
            }
            val type = record.type
            // A type of 0 is stored as SQL NULL rather than converted.
            val code: Int? = if (type != 0) CommonUtils.toCode(type) else null
            if (code == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(code.toLong(), 5)
            }
            val detail = record.detail
            if (detail == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, detail)
            }
        }

        /**
         * Deletes the whole emoji span that touches the collapsed selection.
         */
        @JvmStatic
        fun deleteSpanAtCursor(editable: Editable?, event: KeyEvent, atSelectionStart: Boolean): Boolean {
            // Any held modifier leaves the key to default handling.
            if (!KeyEvent.metaStateHasNoModifiers(event.metaState)) return false
            val selStart: Int = Selection.getSelectionStart(editable)
            val selEnd: Int = Selection.getSelectionEnd(editable)
            // -1 means there is no selection; a range selection is also left to default handling.
            if (selStart != -1 && selEnd != -1 && selStart == selEnd) {
                val spans: Array<out EmojiSpan>? = editable!!.getSpans(selStart, selEnd, EmojiSpan::class.java)
                if (spans != null && spans.isNotEmpty()) {
                    for (span in spans) {
                        val spanStart: Int = editable.getSpanStart(span)
                        val spanEnd: Int = editable.getSpanEnd(span)
                        // Matches a span that starts at the cursor when deleting forward, ends at
                        // it when deleting backward, or encloses it. With a span over 4..6 and the
                        // cursor at 5, all of 4..6 is removed. Only the first match is deleted.
                        if ((atSelectionStart && spanStart == selStart)
                            || (!atSelectionStart && spanEnd == selStart)
                            || (selStart > spanStart && selStart < spanEnd)) {
                            editable.delete(spanStart, spanEnd)
                            return true
                        }
                    }
                }
            }
            return false
        }
    }

    /**
     * Returns the stored model for the class, creating and storing a new one when none matches.
     */
    @Suppress("UNCHECKED_CAST")
    fun get(modelClass: Class<*>): ViewModel? {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // One slot per class: a model of class a.B is stored under the default key prefix followed
        // by a.B.
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName
        val factory = attributes as ModelFactory
        val store = source as ModelStore
        var viewModel = (store.map as HashMap<String, ViewModel?>)[key]
        if (modelClass.isInstance(viewModel)) {
            if (viewModel == null) {
                throw NullPointerException("null cannot be cast to non-null type T of androidx.lifecycle.ViewModelProvider.get")
            }
        } else {
            val extras = MutableExtras(cache as Extras)
            extras.map.put(F_2.b, key)
            // Factories compiled without createWithExtras throw AbstractMethodError, so the
            // extras-free create is used instead.
            viewModel = try {
                factory.createWithExtras(modelClass, extras)
            } catch (e: AbstractMethodError) {
                factory.create(modelClass)
            }
            // The new model replaces any stored one, and a() is called on the replaced model.
            val previous = (store.map as HashMap<String, ViewModel?>).put(key, viewModel)
            previous?.a()
        }
        return viewModel
    }

    fun recycle2(): Unit = (attributes as TypedArray).recycle()

    /**
     * A resource reference is resolved through CompatHelper; a zero id or a null result falls back
     * to the array's own lookup.
     */
    fun getColorStateList(index: Int): ColorStateList? {
        val a = attributes as TypedArray
        if (a.hasValue(index)) {
            val resourceId = a.getResourceId(index, 0)
            if (resourceId != 0) {
                val value = CompatHelper.getColorStateList(source as Context?, resourceId)
                if (value != null) return value
            }
        }
        return a.getColorStateList(index)
    }

    fun getDrawable(index: Int): Drawable? {
        val a = attributes as TypedArray
        if (a.hasValue(index)) {
            val resourceId = a.getResourceId(index, 0)
            if (resourceId != 0) {
                // Unlike the color path, a null result here is returned without falling back.
                return CompatHelper.getDrawable(source as Context?, resourceId)
            }
        }
        return a.getDrawable(index)
    }

    fun getThemedDrawable(index: Int): Drawable? {
        if ((attributes as TypedArray).hasValue(index)) {
            val resourceId = (attributes as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                val drawableCache = DrawableCache.get()
                val context = source as Context?
                return synchronized(drawableCache) {
                    drawableCache.manager.getDrawable(context, resourceId, true)
                }
            }
        }
        // Attributes without a resource reference give null, not the array's drawable.
        return null
    }

    fun loadFont(index: Int, style: Int, callback: FontRequestCallback?): Typeface? {
        val resourceId: Int = (attributes as TypedArray).getResourceId(index, 0)
        var typeface: Typeface? = null
        if (resourceId == 0) return null
        // The cache field is reused as a scratch TypedValue across calls.
        if ((cache as TypedValue?) == null) cache = TypedValue()
        val typedValue = cache as TypedValue
        val typedValueCache = ResourcesHelper.typedValueCache
        val context = source as Context
        // A restricted context returns null without notifying the callback.
        if (!context.isRestricted) {
            val resources = context.resources
            resources.getValue(resourceId, typedValue, true)
            val string = typedValue.string
                ?: throw Resources.NotFoundException("Resource \"" + resources.getResourceName(resourceId) + "\" ("
                        + Integer.toHexString(resourceId) + ") is not a Font: " + typedValue)
            val path = string.toString()
            // Only packaged resource paths are loaded; others fail the callback, which must then
            // be non-null.
            if (!path.startsWith("res/")) {
                callback!!.onFailed()
            } else {
                val assetCookie = typedValue.assetCookie
                val cached = ResourcesFontLoader.cache.get(
                    ResourcesFontLoader.createCacheKey(resources, resourceId, path, assetCookie, style)) as Typeface?
                if (cached != null) {
                    // The cached typeface is both returned now and delivered to the callback later
                    // on the main looper.
                    Handler(Looper.getMainLooper()).post(DispatchTask(callback, 10, cached))
                    typeface = cached
                } else {
                    try {
                        // XML resources describe a font family; the result and callback handling
                        // come from createFromFamilyXml.
                        if (path.lowercase(Locale.getDefault()).endsWith(".xml")) {
                            val family = FontFamilyParser.parse(resources.getXml(resourceId), resources)
                            if (family == null) {
                                Log.e("ResourcesCompat", "Failed to find font-family tag")
                                callback!!.onFailed()
                                return typeface
                            }
                            return ResourcesFontLoader.createFromFamilyXml(context, family, resources, resourceId, path,
                                typedValue.assetCookie, style, callback)
                        }
                        val fontFile = ResourcesFontLoader.createFromFontFile(resources, resourceId, path, typedValue.assetCookie, style)
                        if (fontFile != null) {
                            Handler(Looper.getMainLooper()).post(DispatchTask(callback, 10, fontFile))
                        } else {
                            callback!!.onFailed()
                        }
                        return fontFile
                    } catch (e: XmlPullParserException) {
                        Log.e("ResourcesCompat", "Failed to parse xml resource " + path, e)
                    } catch (e: IOException) {
                        Log.e("ResourcesCompat", "Failed to read xml resource " + path, e)
                    }
                    // Reached only after a parse or read error, and the method then returns null.
                    callback!!.onFailed()
                }
            }
        }
        return typeface
    }

    /**
     * Caches in the metadata whether the paint can draw the emoji: 2 when it can, 1 when it cannot.
     */
    fun hasEmojiGlyph(sequence: CharSequence?, start: Int, end: Int, metadata: n_2): Boolean {
        // 0 marks an unchecked entry; the result is stored so each emoji is checked once.
        if (metadata.c == 0) {
            val checker = cache as DefaultGlyphChecker
            val item = metadata.c()
            val offset = item.offset(8)
            if (offset != 0) {
                item.buffer.getShort(offset + item.position)
            }
            val builders = DefaultGlyphChecker.b
            if (builders.get() == null) {
                builders.set(StringBuilder())
            }
            // The shared builder is cleared before reuse, so text from an earlier check never
            // leaks in.
            val builder = builders.get() as StringBuilder
            builder.setLength(0)
            var index = start
            // Copies the characters from start up to, but excluding, end.
            while (index < end) {
                builder.append(sequence!![index])
                index++
            }
            val paint = checker.a
            val text = builder.toString()
            val paintMode = PaintHelper.mode
            metadata.c = if (GlyphSupportChecker.hasGlyph(paint, text)) 2 else 1
        }
        return metadata.c == 2
    }

    fun saveValue(index: Int, value: Float) {
        ModuleLog.logWithLevel(0, "BarometerWaterProofPreferenceSaver", "SavePreference:write", "index[$index]=$value")
        // Indexes outside 0..22 are logged but neither stored nor written.
        if (index >= 0 && index <= 22) {
            val values = attributes as FloatArray
            values[index] = value
            val builder = StringBuilder()
            for (item in values) {
                builder.append((cache as DecimalFormat).format(item.toDouble()))
                builder.append(",")
            }
            // Drops the trailing comma: three values give "x,y,z" instead of "x,y,z,".
            val text: String? = builder.substring(0, builder.length - 1)
            val file = (source as Context).getFileStreamPath("barometerData")
            if (file != null && text != null) {
                val path = file.path
                ModuleLog.logWithLevel(0, "BarometerWaterProofPreferenceSaver", "SavePreference:saveToPrivateFiles", "path = $path")
                // The full array is rewritten on every save, in the platform default charset.
                FileUtil.writeBytes(path, text.toByteArray(Charset.defaultCharset()))
            }
        }
    }

    override fun onCaptureCallback(cmdId: Int, data: Any?): Unit = Unit

    override fun onCaptureFingerLeaved(cmdId: Int, data: Any?): Unit = Unit

    override fun onFingerprintEvent(eventId: Int, eventData: Any?) {
        ModuleLog.logWithLevel(0, "QCSNRScanListener", "onFingerprintEvent", "eventId : $eventId, eventData : $eventData")
        // Only event 8888 with an Int payload is handled; everything else is ignored silently.
        if (eventId == 8888 && eventData is Int) {
            val result = eventData.toString().toInt()
            // 0 reports a pass with the parsed SNR result, and 2 notifies the prepare listener.
            if (result == 0) {
                val listener = attributes as PassListener
                val snrResult = FileUtil.readValue("ULTRASONIC_FP_SNR_RESULT")
                listener.onPass((cache as ItemParser).parse(snrResult))
            } else if (result == 2) {
                (source as PrepareListener).onReady()
            } else {
                ModuleLog.logWithLevel(0, "QCSNRScanListener", "onFingerprintEvent", "Unhandled events")
            }
        }
    }

    override fun onGetSensorInfoCallback(cmdId: Int, data: Any?) {
        val list = source as ArrayList<Any?>?
        if (cmdId != 914) {
            if (cmdId == 933) {
                ModuleLog.logWithLevel(0, "RalmetroCapTestResultCallback", "onGetSensorInfoCallback",
                    "CMD_SENSOR_AVAILABLE_STATUS, " + data!!.toString())
                return
            }
            if (cmdId == 923) {
                ModuleLog.logWithLevel(0, "RalmetroCapTestResultCallback", "onGetSensorInfoCallback", "CMD_GET_SENSOR_INFO_START")
                return
            }
            if (cmdId == 924) {
                (cache as PassListener).onPass(list)
                return
            }
            when (cmdId) {
                927, 928, 929 -> {}
                else -> {
                    // Unknown ids are logged and dropped; data must be non-null here, as for the
                    // logged and appended ids.
                    ModuleLog.logWithLevel(0, "RalmetroCapTestResultCallback", "onGetSensorInfoCallback",
                        ScanTextUtils.buildNumString(cmdId, "Unknown, TestCmdId : ", ", paramObject : ").append(data!!.toString()).toString())
                    return
                }
            }
        }
        CommonUtils.logWithValue("TestCmdId : ", cmdId, 0, "RalmetroCapTestResultCallback", "onGetSensorInfoCallback")
        // The name comes from the id map and may be null.
        val itemName = (attributes as StringMap).get(cmdId) as String?
        ModuleLog.logWithLevel(0, "RalmetroCapTestResultCallback", "onGetSensorInfoCallback", "item name : $itemName")
        list!!.add(TestItem(itemName, "", "", data!!.toString()))
    }

    override fun onIdentifyStatus(cmdId: Int, data: Any?): Unit = Unit

    override fun onTouchResultCallback(cmdId: Int, data: Any?): Unit = Unit

    override fun onUnTouchResultCallback(cmdId: Int, data: Any?): Unit = Unit
}
