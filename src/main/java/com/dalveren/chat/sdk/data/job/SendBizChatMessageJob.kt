/*
 * Sends one stored biz-chat message, found by bizId and reqId, as a background job. onRun reloads
 * the message from BizChatMessageStore and stops with a timeout once the message is older than the
 * send window. For image-list and file types it first turns the referenced media into bytes, and
 * an image message may have its stored URL rewritten after resolving through the file repository.
 * The request then goes either over HTTP through HttpSendBizChatRequest or through RequestManager.
 * The job thread blocks on a one-slot queue until the callback delivers an error code, and that
 * code decides the stored status, the event-store report and whether the run throws so it can be
 * retried.
 */
package com.dalveren.chat.sdk.data.job

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Base64
import com.dalveren.chat.sdk.data.api.request.SendMsgRequestHolder
import com.dalveren.chat.sdk.data.api.request.ChatSendRequest
import com.dalveren.chat.sdk.data.api.request.HttpSendBizChatRequest
import com.dalveren.chat.sdk.data.api.request.ChatRequestBuilder
import com.dalveren.chat.sdk.data.api.request.SendChatMsgRequest
import com.dalveren.chat.sdk.data.proto.ChatBizID
import com.dalveren.chat.sdk.data.proto.ChatFileInfo
import com.dalveren.chat.sdk.data.proto.ChatImageInfo
import com.dalveren.chat.sdk.data.proto.ChatImageListNative
import com.dalveren.chat.sdk.data.db.entities.ChatMessage2
import com.dalveren.chat.sdk.data.file.CacheEntry
import com.dalveren.chat.sdk.data.file.FileCache
import com.dalveren.chat.sdk.data.file.FileLoader
import com.dalveren.chat.sdk.data.file.FileSource
import com.dalveren.chat.sdk.data.file.LocalFileCache
import com.dalveren.chat.sdk.data.file.UrlFileRequest
import com.dalveren.chat.sdk.data.mapper.BizChatParser
import com.dalveren.chat.sdk.data.store.BizChatMessageStore
import com.dalveren.chat.sdk.data.api.ChatSendCallback
import com.dalveren.chat.sdk.data.api.RequestManager
import com.dalveren.chat.sdk.domain.manager.MediaFileResolver
import com.dalveren.chat.sdk.domain.model.response.ChatSdkResponse
import com.dalveren.chat.sdk.ChatSdk
import com.dalveren.chat.sdk.LogCallback
import com.dalveren.chat.sdk.ui.util.AppClock
import com.dalveren.chat.sdk.ui.util.AppCoroutineScope
import com.dalveren.chat.sdk.ui.util.ChatErrorReporter
import com.dalveren.chat.sdk.ui.util.ChatStrings
import com.dalveren.tw.R
import java.util.Arrays
import java.util.concurrent.ArrayBlockingQueue
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Holds only bizId, reqId and the job name as state. Every method reloads the message from the
 * store, so the injected collaborators must be set before any method that reads them is called.
 */
class SendBizChatMessageJob(@JvmField val bizId: Int, jobName: String, @JvmField val reqId: String) : BaseChatJob(reqId, jobName) {
    @Transient
    @Inject
    lateinit var bizChatMessageStore: BizChatMessageStore

    @Transient
    @Inject
    lateinit var bizChatParser: BizChatParser

    @Transient
    @Inject
    lateinit var requestManager: RequestManager

    @Transient
    @Inject
    lateinit var networkManager: LogCallback

    @Transient
    @Inject
    lateinit var chatMediaUploaderFactory: FileCache

    @Transient
    @Inject
    lateinit var httpSendBizChatRequestLazy: dagger.Lazy<HttpSendBizChatRequest>

    /**
     * The telepharmacy biz gets a fixed limit of 3; every other biz uses the base class limit.
     */
    override fun getRetryLimit(): Int {
        return if (bizId == ChatBizID.CHAT_BIZ_ID_TELEPHARMACY_CHAT.value) {
            3
        } else {
            super.getRetryLimit()
        }
    }

    /**
     * The intent targets FailedBizChatMessageBroadcastReceiver and carries bizID and reqID, which
     * are enough to find the same stored message again.
     */
    override fun createIntent(context: Context): Intent {
        return Intent(context, FailedBizChatMessageBroadcastReceiver::class.java).apply {
            putExtra("bizID", bizId)
            putExtra("reqID", reqId)
        }
    }

    /**
     * Cancelling does nothing if the message is no longer in the store; otherwise it goes through
     * markSending, which only changes messages still in status 1.
     */
    override fun onCancel() {
        val message = bizChatMessageStore.find(bizId, reqId) ?: return
        markSending(message)
    }

    override fun getReqId(): String = reqId

    override fun onRun() {
        // Without a file repository or a stored message, the run ends silently with no status
        // change and no event.
        val chatFileRepository = ChatSdk.getFileRepository() ?: return
        val message = bizChatMessageStore.find(bizId, reqId) ?: return

        // The event-store call is wrapped in runCatching, so a failure while reporting cannot stop
        // the send.
        runCatching {
            ChatSdk.getEventStore().onSendStart(message.getTimestamp(), reqId, getMessageSummary(message))
        }
        // Image messages (type 1) get a longer timeout window
        if (AppClock.now() - message.getTimestamp() < if (isSent()) 300 else 60) {
            val mediaResult: BaseChatJob.MediaResult? = when (message.getType()) {
                // Type 2237 is only pre-loaded when image-list upload is enabled. Otherwise
                // mediaResult is null and the message is sent with no extra data.
                2237 -> if (ChatSdk.getConfig().isImageListUploadEnabled()) {
                    runCatching {
                        val content = message.getContent()!!
                        val imageInfo = wire.parseFrom(
                            content,
                            0,
                            content.size,
                            ChatImageListNative::class.java,
                        ).image_list.firstOrNull()
                        val imageUrl = imageInfo?.imageUrl

                        // The in-memory LocalFileCache is checked first. Only on a miss is the URL
                        // resolved through MediaFileResolver, and a resolved entry is stored for
                        // later runs. An empty or missing first image URL yields a null entry.
                        val cacheEntry: CacheEntry? = if (!imageUrl.isNullOrEmpty()) {
                            synchronized(LocalFileCache) {
                                LocalFileCache.entries[imageUrl]
                            } ?: MediaFileResolver.resolve(ChatSdk.getConfig().appContextOrNull, imageUrl)?.also {
                                LocalFileCache.put(it)
                            }
                        } else {
                            null
                        }
                        if (cacheEntry == null) {
                            // Any failure to produce an entry, including a thrown exception caught
                            // below, becomes code -1003.
                            BaseChatJob.MediaResult.Failure(-1003)
                        } else {
                            BaseChatJob.MediaResult.Success(MediaFileResolver.bytesOf(cacheEntry))
                        }
                    }.getOrElse {
                        com.ixtefen.android.appkit.logging.a.d(it)
                        BaseChatJob.MediaResult.Failure(-1003)
                    }
                } else {
                    null
                }
                2247 -> runCatching {
                    val content = message.getContent()!!
                    val fileInfo = wire.parseFrom(
                        content,
                        0,
                        content.size,
                        ChatFileInfo::class.java,
                    )

                    val url = fileInfo.file_url
                    val sdkContext = ChatSdk.getAppContext()
                    // A missing URL or a missing app context is treated the same way as a failed
                    // load, without attempting any I/O.
                    val fileResult = if (url.isNullOrEmpty() || sdkContext == null) {
                        FileLoader.Result.Failed
                    } else {
                        FileLoader.loadFile(sdkContext, url, bizChatRoomPageConfigStore.get().getPages())
                    }

                    when (fileResult) {
                        is FileLoader.Result.Success -> {
                            // The file is sent inline, so the URL is cleared and the data embedded
                            BaseChatJob.MediaResult.Success(
                                ChatFileInfo.Builder(fileInfo)
                                    .file_url("")
                                    .data(Base64.encodeToString(fileResult.bytes, Base64.NO_WRAP))
                                    .build().toByteArray()
                            )
                        }
                        // An oversized file is reported as -1002, kept apart from the general
                        // -1003 load failure.
                        FileLoader.Result.TooLarge ->
                            BaseChatJob.MediaResult.Failure(-1002)
                        FileLoader.Result.Failed ->
                            BaseChatJob.MediaResult.Failure(-1003)
                    }
                }.getOrElse {
                    com.ixtefen.android.appkit.logging.a.d(it)
                    BaseChatJob.MediaResult.Failure(-1003)
                }
                else -> null
            }

            // A Failure ends the run right here: the message is moved out of the sending state and
            // the failure is reported with shouldRetry false. Success supplies the bytes that are
            // passed as data to both request paths.
            val data: ByteArray? = when (mediaResult) {
                is BaseChatJob.MediaResult.Success -> mediaResult.bytes
                is BaseChatJob.MediaResult.Failure -> {
                    markSending(message)
                    notifySendResult(message, mediaResult.code, "During uploading media file (${mediaResult.code})", false)
                    return
                }
                null -> null
            }

            // Only type 1 messages yield a URL request, built from the parsed ChatImageInfo. A
            // missing or unparsable content gives an empty list, so no resolving step runs.
            val requests: List<FileSource> = try {
                val factory = chatMediaUploaderFactory
                val content = message.getContent()
                if (message.getType() == 1) {
                    if (content != null) {
                        val imageInfo: ChatImageInfo? = try {
                            factory.wire.parseFrom(content, 0, content.size, ChatImageInfo::class.java)
                        } catch (e: Exception) {
                            null
                        }
                        if (imageInfo != null) {
                            listOf(UrlFileRequest(imageInfo.imageUrl))
                        } else {
                            emptyList()
                        }
                    } else {
                        emptyList()
                    }
                } else {
                    emptyList()
                }
            } catch (e: Throwable) {
                ChatErrorReporter.report(e)
                markSending(message)
                notifySendResult(message, -996, "During uploading media file", false)
                return
            }

            // Each request is resolved against the file repository. A Cached outcome always ends
            // the run, while Redirect may rewrite the message and let the send continue.
            requests.forEach { urlFileRequest ->
                when (val outcome = urlFileRequest.resolve(chatFileRepository)) {
                    is FileSource.Outcome.Cached -> {
                        // When flag is true the failure is reported as retryable. The run then
                        // either times out, using the same window as above, or throws so that the
                        // job is attempted again.
                        if (outcome.flag) {
                            notifySendResult(message, outcome.code, "During uploading media file (${outcome.code})", true)
                            if (AppClock.now() - message.getTimestamp() >= if (isSent()) 300 else 60) {
                                markSending(message)
                                notifySendResult(message, -997, "Timeout", false)
                            } else {
                                // Throwing here ends onRun before any request is sent and marks
                                // this attempt as failed.
                                throw RuntimeException("Error in sending.. Retrying now!")
                            }
                        } else {
                            markSending(message)
                            notifySendResult(message, outcome.code, "During uploading media file (${outcome.code})", false)
                        }

                        return
                    }
                    is FileSource.Outcome.Redirect -> {
                        // An empty redirect path leaves the message untouched.
                        if (outcome.path.isNotEmpty()) {
                            val type = message.getType()
                            val content = message.getContent()
                            var updatedContent: ByteArray? = null
                            // Point the stored message at the uploaded file
                            try {
                                if (type == 1 && content != null) {
                                    val imageInfo = wire.parseFrom(content, 0, content.size, ChatImageInfo::class.java)
                                    updatedContent = ChatImageInfo.Builder(imageInfo)
                                        .imageUrl(outcome.path)
                                        .build().toByteArray()
                                }
                            } catch (e: Throwable) {
                                com.ixtefen.android.appkit.logging.a.d(e)
                            }
                            val newContent = updatedContent ?: content
                            // Arrays.equals compares the bytes themselves, so the store is only
                            // written when the rewritten URL really changes the content.
                            if (!Arrays.equals(newContent, message.getContent())) {
                                message.setContent(newContent)
                                bizChatMessageStore.update(message)
                            }
                        }
                    }
                }
            }
            // Capacity 1 is enough because the callback supplies a single result. put and take
            // hand that result from the callback's thread to this blocked job thread.
            val queue = ArrayBlockingQueue<SendResult>(1)
            val callback = object : ChatSendCallback {
                override fun onDispatch(errorCode: Int, response: ChatSdkResponse?) {
                    queue.put(SendResult(errorCode, response))
                }
            }
            // Food-merchant configs and the telepharmacy biz send over HTTP on AppCoroutineScope.
            // All others register the request with RequestManager and send it through
            // networkManager. In both paths the callback is registered under the builder's request
            // id before sending, so a fast reply is not missed.
            if (ChatSdk.getConfig().isFoodMerchantBizOrNot() || bizId == ChatBizID.CHAT_BIZ_ID_TELEPHARMACY_CHAT.value) {
                val builder = ChatRequestBuilder(reqId)
                val sendHttpBizChatRequest = httpSendBizChatRequestLazy.get()
                val sendChatMsgrequest = SendChatMsgRequest.build(message, builder, data)
                // When there is no quoted message id, an empty string is passed as the quote key.
                val requestHolder = SendMsgRequestHolder(sendChatMsgrequest, sendChatMsgrequest.quoted_msg?.msgid?.toString() ?: "")
                sendHttpBizChatRequest.requestManager.addCallback(builder.requestId(), callback)
                AppCoroutineScope.scope.launch {
                    sendHttpBizChatRequest.send(requestHolder, message, builder)
                }
            } else {
                val builder = ChatRequestBuilder(reqId)
                requestManager.addCallback(builder.requestId(), callback)
                val networkMessage = ChatSendRequest(message, builder, data)
                requestManager.addRequest(networkMessage)
                networkManager.send(networkMessage)
            }

            val result: SendResult = try {
                // This blocks until onDispatch runs. An interrupt is mapped to -998, which is
                // handled below like a local error and is retried or timed out.
                queue.take()
            } catch (e: InterruptedException) {
                SendResult(-998, null)
            }

            val errorCode = result.errorCode
            val response = result.response
            when (errorCode) {
                -999 -> {
                    // -999 is the success case here: the job handle is cancelled and the event
                    // store is told the send succeeded. The stored status is not changed.
                    getJobHandle()?.cancel()
                    runCatching {
                        ChatSdk.getEventStore().onSendSuccess(message.getTimestamp(), reqId, getMessageSummary(message))
                    }
                }
                -998,
                -100 -> {
                    notifySendResult(message, errorCode, "Local error ($errorCode) - ${response?.errorMessage?.takeIf { it.isNotEmpty() } ?: "Unknown"}", true)
                    // Local errors are reported as retryable first. Then, if the window has
                    // passed, the message is failed with -997; otherwise the throw below starts
                    // another attempt.
                    if (AppClock.now() - message.getTimestamp() >= if (isSent()) 300 else 60) {
                        markSending(message)
                        notifySendResult(message, -997, "Timeout", false)
                    } else {
                        throw RuntimeException("Error in sending.. Retrying now!")
                    }
                }
                113,
                144 -> {
                    // For codes 113 and 144 the message is stored with status 8 and posted on the
                    // network bus. It is reported without retry, and the job handle is not
                    // cancelled.
                    message.setStatus(8)
                    bizChatMessageStore.update(message)

                    com.ixtefen.android.appkit.eventbus.c.d(
                        "CHAT_SDK_SEND_SUCCESS",
                        com.ixtefen.android.appkit.eventbus.a(bizChatParser.toDomain(message)),
                        com.ixtefen.android.appkit.eventbus.c.b.NETWORK_BUS,
                    )

                    notifySendResult(message, errorCode, "Server error ($errorCode) - ${response?.errorMessage?.takeIf { it.isNotEmpty() } ?: "Unknown"}", false)
                }
                else -> {
                    // Only when the server returned a response is the message stored with status 4
                    // and an error text. An empty server message falls back to the localized
                    // send-fail string.
                    if (response != null) {
                        message.setStatus(4)
                        message.setErrorContent(
                            if (!TextUtils.isEmpty(response.errorMessage)) response.errorMessage
                            else ChatStrings.getString(R.string.chat_sdk_send_fail_error)
                        )
                        bizChatMessageStore.update(message)

                        com.ixtefen.android.appkit.eventbus.c.d(
                            "CHAT_SDK_SEND_SUCCESS",
                            com.ixtefen.android.appkit.eventbus.a(bizChatParser.toDomain(message)),
                            com.ixtefen.android.appkit.eventbus.c.b.NETWORK_BUS,
                        )
                    }

                    // Every other code cancels the job handle, whether or not a response arrived,
                    // so no further attempt follows.
                    getJobHandle()?.cancel()

                    notifySendResult(message, errorCode, "Server error ($errorCode) - ${response?.errorMessage?.takeIf { it.isNotEmpty() } ?: "Unknown"}", false)
                }
            }
        } else {
            // Reached when the message is already too old at the start of the run. It is failed
            // and reported with -997 and no retry.
            markSending(message)
            notifySendResult(message, -997, "Timeout", false)
        }
    }

    override fun isSent(): Boolean {
        // The message is looked up again on every call. A missing message counts as false, which
        // gives the shorter window of 60.
        return bizChatMessageStore.find(bizId, reqId)?.getType() == 1
    }

    /**
     * Only text-like types 0 and 2015 use the parsed preview text, and a null preview becomes an
     * empty string. Media types map to fixed placeholders, and unknown types map to "[other]".
     */
    fun getMessageSummary(message: ChatMessage2): String = when (message.getType()) {
        0,
        2015 -> bizChatParser.toDomain(message).previewText.orEmpty()
        1,
        2237 -> "[image]"
        2247 -> "[file]"
        18 -> "[video]"
        6 -> "[sticker]"
        else -> "[other]"
    }

    fun markSending(message: ChatMessage2) {
        // The job handle is cancelled even when the status check below does not pass.
        getJobHandle()?.cancel()
        // Only a message still in the sending state is moved to the failed state
        if (message.getStatus() == 1) {
            // Status 2 is written to the store and broadcast on the network bus, so listeners see
            // the change right away.
            message.setStatus(2)
            bizChatMessageStore.update(message)

            com.ixtefen.android.appkit.eventbus.c.d(
                "CHAT_SDK_SEND_SUCCESS",
                com.ixtefen.android.appkit.eventbus.a(bizChatParser.toDomain(message)),
                com.ixtefen.android.appkit.eventbus.c.b.NETWORK_BUS,
            )
        }
    }

    /**
     * The report is wrapped in runCatching, so an event-store failure cannot interrupt the status
     * handling in onRun. The summary and timestamp always come from the message passed in.
     */
    fun notifySendResult(message: ChatMessage2, serverError: Int, responseString: String, shouldRetry: Boolean) {
        runCatching {
            ChatSdk.getEventStore().notifySendResult(
                reqId = reqId,
                message = getMessageSummary(message),
                details = responseString,
                timestamp = message.getTimestamp(),
                serverError = serverError,
                shouldRetry = shouldRetry,
            )
        }
    }

    /**
     * Carries the callback's error code and optional response across the queue to the waiting job
     * thread.
     */
    class SendResult(@JvmField val errorCode: Int, @JvmField val response: ChatSdkResponse?)
}
