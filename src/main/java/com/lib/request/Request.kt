/*
 * Fetches node lists and shows preview images, keeping results on the device. fetchNodes gives
 * cached JSON to the callback at once, then asks the server for anything newer and stores the
 * reply through PrefUtils. setPreview maps a zip URL to a folder under res/preview and shows a
 * matching image through Glide if one exists. Otherwise it records the view in pendingPreviews and
 * starts one background download per URL. downloadResource lets callers of the same URL share one
 * download through pendingDownloads, and the short wrappers at the end forward to these methods.
 */
package com.lib.request

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lib.request.interceptor.DecryptInterceptor
import com.lib.request.interceptor.NetInterceptor
import com.lib.request.interceptor.NoNetInterceptor
import com.lib.request.interceptor.UnzipInterceptor
import com.lib.request.services.NodeService
import com.lib.request.util.ThreadPoolUtils
import com.model.x.launcher.R
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tasks.PreviewDownloadTask
import tasks.ResourceDownloadTask
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class Request {

    companion object {

        /**
         * Maps each zip URL being downloaded to the views waiting for it. Here it is only touched
         * inside synchronized(pendingPreviews), and views are held weakly so a waiting view can
         * still be garbage collected.
         */
        val pendingPreviews = HashMap<String, ArrayList<WeakReference<View>>>()

        fun setPreview(
            context: Context,
            view: ImageView,
            name: String,
            urlZip: String,
            radius: Int
        ) {
            // A missing URL, including the literal text "null", leaves the view blank and starts
            // no download.
            if (urlZip.isEmpty() || urlZip == "null") {
                Glide.with(context).clear(view)
                view.setImageDrawable(null)
                view.background = null
                return
            }

            val dataFile = File(context.getExternalFilesDir(null), "res")
            // Take "packs/theme.zip?v12345678": qIndex is 15 and startIndex is 6, just after the
            // first slash. The text between them is "theme.zip", so zipName becomes "theme". At
            // most seven characters after "?" are appended, giving the folder name "themev123456".
            // Without a "?" nothing is appended.
            val qIndex = urlZip.indexOf("?").let { if (it == -1) urlZip.length else it }
            val startIndex = urlZip.indexOf("/") + 1
            val zipName = Pattern.compile(".zip")
                .matcher(urlZip.subSequence(startIndex, qIndex)).replaceAll("")
            val zipDirName = zipName +
                    if (qIndex < urlZip.length) {
                        val start = qIndex + 1
                        val end = (qIndex + 8).let { if (it > urlZip.length) urlZip.length else it }
                        urlZip.subSequence(start, end)
                    } else {
                        ""
                    }
            val previewDir = File(
                File(
                    dataFile,
                    PrefUtils.PREVIEW_DIR
                ), zipDirName
            )

            // Extensions are tried in the order png, 9.png, jpg, jpeg, svg, and the first existing
            // file wins. If none exists, file is left at the .svg name, and that path is what the
            // view's tag records below.
            var file = File(previewDir, "$name.png")

            if (!file.exists()) {
                file = File(previewDir, "$name.9.png")
                if (!file.exists()) {
                    file = File(previewDir, "$name.jpg")
                    if (!file.exists()) {
                        file = File(previewDir, "$name.jpeg")
                        if (!file.exists()) {
                            file = File(previewDir, "$name.svg")
                        }
                    }
                }
            }

            if (file.exists()) {
                // A local file is shown, so any pending-download markers left on this view by an
                // earlier call are cleared.
                view.setTag(R.id.preview_tag_id, null)
                view.setTag(R.id.preview_tag_file_path, null)
                setLocalPreview(context, view, file, radius, null)
            } else {
                Glide.with(context).clear(view)
                view.setImageDrawable(null)
                view.background = null

                synchronized(pendingPreviews) {
                    // The first request for a URL deletes other entries in the preview folder
                    // whose names begin with zipName plus "v", such as "themev0999" when
                    // "themev123456" is wanted, and then starts the download. Later requests for
                    // the same URL only join the waiting list, so each URL is fetched once while
                    // it is pending.
                    if (!pendingPreviews.containsKey(urlZip)) {
                        File(
                            dataFile,
                            PrefUtils.PREVIEW_DIR
                        )
                            .listFiles { _, fileName -> fileName != null && fileName.startsWith("${zipName}v") }
                            ?.forEach {
                                PrefUtils.deleteRecursively(it)
                            }
                        val pendingViews = arrayListOf<WeakReference<View>>()
                        // The tags record the URL and the expected file path this view now waits
                        // for. A later setPreview on the same view overwrites them.
                        view.setTag(R.id.preview_tag_id, urlZip)
                        view.setTag(R.id.preview_tag_file_path, file.path)
                        pendingViews.add(WeakReference<View>(view))
                        pendingPreviews[urlZip] = pendingViews

                        ThreadPoolUtils.IO.execute(
                            PreviewDownloadTask(
                                urlZip, previewDir,
                                context, radius
                            )
                        )
                    } else {
                        val pendingViews = pendingPreviews[urlZip]
                        view.setTag(R.id.preview_tag_id, urlZip)
                        view.setTag(R.id.preview_tag_file_path, file.path)
                        pendingViews!!.add(WeakReference<View>(view))
                    }
                }
            }
        }

        /**
         * Loads file through Glide into a ViewTarget, so any View can show it, not only an
         * ImageView. When radius is above 0, the image is center-cropped first and then given
         * rounded corners of that many pixels.
         */
        fun setLocalPreview(
            context: Context,
            view: View,
            file: File,
            radius: Int,
            placeholder: Drawable?
        ) {
            val builder = Glide.with(context)
                .load(file)
                .placeholder(placeholder) as RequestBuilder<Drawable>

            if (radius > 0) {
                builder.apply(
                    RequestOptions().transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(radius)
                        )
                    )
                )
            }

            builder.into(object : ViewTarget<View, Drawable>(view) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // The drawable becomes the view's background, not its image content, so
                    // setPreview clears the background separately.
                    view.post { view.background = resource }
                }

                // When Glide clears this target, the background falls back to the placeholder,
                // which is null when setPreview is the caller.
                override fun onLoadCleared(placeholder: Drawable?) {
                    super.onLoadCleared(placeholder)
                    view.background = placeholder
                }

                // A failed load leaves the current background unchanged.
                override fun onLoadFailed(errorDrawable: Drawable?) {}

            })
        }

        /**
         * Resolves the same folder and extension order as setPreview but only looks: it returns
         * the first existing image or null, and never starts a download or touches a view.
         */
        fun findLocalFile(context: Context, name: String, urlZip: String): File? {
            if (urlZip.isEmpty() || urlZip == "null") {
                return null
            }

            val dataFile = File(context.getExternalFilesDir(null), "res")
            val qIndex = urlZip.indexOf("?").let { if (it == -1) urlZip.length else it }
            val startIndex = urlZip.indexOf("/") + 1
            val zipDirName = Pattern.compile(".zip")
                .matcher(urlZip.subSequence(startIndex, qIndex)).replaceAll("") +
                    if (qIndex < urlZip.length) {
                        val start = qIndex + 1
                        val end = (qIndex + 8).let { if (it > urlZip.length) urlZip.length else it }
                        urlZip.subSequence(start, end)
                    } else {
                        ""
                    }
            val previewDir = File(
                File(
                    dataFile,
                    PrefUtils.PREVIEW_DIR
                ), zipDirName
            )

            var file = File(previewDir, "$name.png")

            if (!file.exists()) {
                file = File(previewDir, "$name.9.png")
                if (!file.exists()) {
                    file = File(previewDir, "$name.jpg")
                    if (!file.exists()) {
                        file = File(previewDir, "$name.jpeg")
                        if (!file.exists()) {
                            file = File(previewDir, "$name.svg")
                        }
                    }
                }
            }

            return if (file.exists()) file else null
        }

        fun <T> fetchNodes(
            context: Context,
            baseUrl: String,
            reqName: String,
            params: String,
            callback: Callback<T>,
            type: Type
        ) {
            val dataFile = File(
                context.getExternalFilesDir(null),
                "res"
            )
            val resFile = File(dataFile, reqName)
            var localCache: String? = null
            if (resFile.exists()) {
                localCache = PrefUtils.readFile(resFile)
            }

            // T is erased at run time, so TypeToken builds JsonResult of type explicitly. With
            // type String.class, Gson reads a JsonResult<String> and result.nodes is a list of
            // NodeBean<String>.
            val parameterizedType: Type =
                TypeToken.getParameterized(
                    JsonResult::class.java, type
                ).type

            val retrofit = createRetrofit(
                createHttpClient(
                    context
                ),
                app.util3.ServerSetting.resolve(baseUrl)
            )
            val service = retrofit.create(NodeService::class.java)
            val sp = context.getSharedPreferences(PrefUtils.PREF_NAME, Context.MODE_PRIVATE)
            // With a stored version of 5 and a cache that parses, the query sends "5"; with no
            // cache file it sends "0" whatever was stored.
            val version = sp.getInt(reqName + PrefUtils.VERSION_KEY, 0)
            // The stored version is only sent when a local copy exists
            var requestVersion = 0

            // Cached nodes reach onResult synchronously, before the request goes out. A cache that
            // fails to parse sends version 0, since requestVersion is set only after parsing.
            localCache?.let {
                if (it.isNotEmpty()) {
                    kotlin.runCatching {
                        val result: JsonResult<T> =
                            Gson().fromJson(localCache, parameterizedType)
                        requestVersion = version
                        if (result.nodes != null) {
                            callback.onResult(result.nodes!!)
                        }
                    }
                }
            }

            // Reply callbacks arrive on Retrofit's callback executor, the main thread on Android,
            // while onResult above ran on the caller's thread.
            service.queryUpdate(params, requestVersion.toString())
                .enqueue(object : retrofit2.Callback<ResponseBody?> {
                    override fun onFailure(
                        call: Call<ResponseBody?>,
                        t: Throwable
                    ) {
                        callback.onFail(t)
                    }

                    override fun onResponse(
                        call: Call<ResponseBody?>,
                        response: Response<ResponseBody?>
                    ) {
                        // A non-2xx reply calls onFail with the status, for example "HTTP 404",
                        // and leaves the saved reply and version as they were.
                        if (!response.isSuccessful) {
                            response.errorBody()?.close()
                            callback.onFail(IllegalStateException("HTTP ${response.code()}"))
                            return
                        }
                        response.body()?.let { body ->
                            val string: String = body.string()
                            // An empty body or "[]" ends handling with no callback at all, so the
                            // caller keeps whatever onResult gave it.
                            if (string.isEmpty() || TextUtils.equals("[]", string)) {
                                return
                            }

                            // onUpgrade runs before anything is saved, and the raw reply text, not
                            // the parsed object, is stored as the next call's cache. An exception
                            // at any step, such as a missing version, goes to onFail, possibly
                            // after onUpgrade has already run.
                            kotlin.runCatching {
                                val result: JsonResult<T> =
                                    Gson().fromJson(string, parameterizedType)
                                if (result.nodes != null) {
                                    callback.onUpgrade(result.nodes!!)
                                }

                                // save file
                                PrefUtils.saveResFile(context, reqName, string)
                                PrefUtils.saveVersion(
                                    context, result.version!!.toInt(),
                                    reqName
                                )
                            }.onFailure {
                                callback.onFail(it)
                            }
                        }
                    }
                })
        }

        /**
         * Each call builds a new client with its own Cache over the request_cache folder, limited
         * to HTTP_CACHE_SIZE. Application interceptors run in the order added, so a request passes
         * NoNetInterceptor, then UnzipInterceptor, then DecryptInterceptor, and the reply comes
         * back through them in reverse. NetInterceptor sits on the network side and is skipped
         * when the reply comes from the cache.
         */
        fun createHttpClient(context: Context): OkHttpClient {
            val cache = Cache(File(context.cacheDir, "request_cache"), HTTP_CACHE_SIZE)
            val builder = OkHttpClient.Builder()
            builder.cache(cache)
            builder.connectTimeout(30_000, TimeUnit.MILLISECONDS)
            builder.writeTimeout(300_000, TimeUnit.MILLISECONDS)
            builder.readTimeout(30_000, TimeUnit.MILLISECONDS)
            builder.addNetworkInterceptor(NetInterceptor(context))
            val offlineInterceptor = NoNetInterceptor(context)
            builder.interceptors().add(offlineInterceptor)
            builder.interceptors().add(UnzipInterceptor(context))
            builder.interceptors().add(DecryptInterceptor())
            return builder.build()
        }

        /** Size of the HTTP response cache (10 MiB). */
        private const val HTTP_CACHE_SIZE = 10L * 1024 * 1024

        fun createRetrofit(client: OkHttpClient, baseUrl: String): Retrofit {
            val builder = Retrofit.Builder()
            builder.client(client)

            val url: HttpUrl = baseUrl.toHttpUrl()
            val pathSegments: List<String> = url.pathSegments
            if ("" != pathSegments[pathSegments.size - 1]) {
                throw IllegalArgumentException("baseUrl must end in /: $url")
            } else {
                builder.baseUrl(url)
                val gson = Gson()
                val factory = GsonConverterFactory.create(gson)
                builder.addConverterFactory(factory)
                return builder.build()
            }
        }

        /**
         * An empty URL returns without any callback, and a target file that already has content
         * counts as done at once through onSuc.
         */
        fun downloadResource(context: Context, url: String, file: File, callback: DownloadCallback) {
            if (url.isEmpty()) return

            if (file.exists() && file.length() > 0) {
                callback.onSuc()
                return
            }

            val client = createHttpClient(context)
            val retrofit = createRetrofit(client, "https://resources.example/")
            val service = retrofit.create(NodeService::class.java)

            // Only the first caller for a URL starts the call. Every caller, the first included,
            // is then added to the waiting list after this block, and the first caller's callback
            // is also passed to ResourceDownloadTask on its own.
            if (!pendingDownloads.containsKey(url)) {
                val downloadCallbacks = ArrayList<DownloadCallback>()
                pendingDownloads[url] = downloadCallbacks

                val call: Call<ResponseBody> = service.downloadStream(url)
                call.enqueue(object : retrofit2.Callback<ResponseBody?> {
                    override fun onFailure(
                        call: Call<ResponseBody?>,
                        t: Throwable
                    ) {
                        // failures are not passed on to the waiting callbacks
                        for (downloadCallback in downloadCallbacks) {
                        }
                    }

                    override fun onResponse(
                        call: Call<ResponseBody?>,
                        response: Response<ResponseBody?>
                    ) {
                        // A reply without a body starts no task and calls none of the waiting
                        // callbacks.
                        response.body()?.let {
                            ThreadPoolUtils.IO.execute(
                                ResourceDownloadTask(
                                    file, response,
                                    downloadCallbacks, callback, 0
                                )
                            )
                        }
                    }
                })
            }

            pendingDownloads[url]?.add(callback)
        }

        /**
         * Maps each URL whose download has started to the callbacks waiting on it, keyed by the
         * exact URL text.
         */
        val pendingDownloads = HashMap<String, ArrayList<DownloadCallback>>()

        /**
         * These wrappers pass their arguments unchanged to setPreview, fetchNodes, findLocalFile
         * and downloadResource.
         */
        fun loadPreview(context: Context, view: ImageView, name: String, urlZip: String, radius: Int) =
            setPreview(context, view, name, urlZip, radius)

        fun <T> requestNodes(context: Context, baseUrl: String, reqName: String, params: String, callback: Callback<T>, type: Type) =
            fetchNodes(context, baseUrl, reqName, params, callback, type)

        fun findFrameFile(context: Context, name: String, urlZip: String): File? = findLocalFile(context, name, urlZip)

        fun download(context: Context, url: String, file: File, callback: DownloadCallback) =
            downloadResource(context, url, file, callback)
    }

    /**
     * fetchNodes gives onResult the nodes parsed from the saved reply and onUpgrade the nodes from
     * a fresh server reply. onFail receives network, HTTP status and parsing errors.
     */
    interface Callback<T> {
        fun onResult(result: java.util.ArrayList<NodeBean<T>>)
        fun onUpgrade(result: java.util.ArrayList<NodeBean<T>>)
        fun onFail(throwable: Throwable)
    }

    /**
     * downloadResource calls onSuc directly when the target file already has content.
     */
    interface DownloadCallback {
        fun onSuc()

        /** Bytes written so far of total (-1 when unknown); called at most every 300 ms. */
        fun onProgress(current: Long, total: Long) {}
    }

}
