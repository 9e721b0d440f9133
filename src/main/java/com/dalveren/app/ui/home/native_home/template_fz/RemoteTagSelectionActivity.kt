package com.dalveren.app.ui.home.native_home.template_fz

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalveren.app.network.api.NetworkApiProvider
import com.dalveren.app.network.http.api.TemplateApi
import com.dalveren.app.ui.common.ProgressController
import com.dalveren.app.ui.home.native_home.template_fz.data.RemoteTag
import com.dalveren.tw.R
import kotlinx.coroutines.launch

/**
 * The developers' screen that picks the home page template: the tags that the API server offers
 * for this app version, the built-in template, and the server's latest. A tap applies a tag; a
 * pull loads the tags again.
 */
class RemoteTagSelectionActivity : AppCompatActivity() {

    lateinit var binding: RemoteTagSelectionBinding
    internal lateinit var remoteTagsAdapter: RemoteTagsAdapter
    lateinit var progressController: ProgressController
    var isSearching = false

    /** The template API; the API server is the setting "app.http.server". */
    val templateApi: TemplateApi by lazy {
        val retrofit = checkNotNull(NetworkApiProvider.get().retrofit) { "no API server" }
        retrofit.create(TemplateApi::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RemoteTagSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progressController = ProgressController(this)
        remoteTagsAdapter = RemoteTagsAdapter(LoadingVisibilityFunction(this), SearchStateSupplier(this)) { tag ->
            lifecycleScope.launch { ApplyTemplateCoroutine(this@RemoteTagSelectionActivity, tag).run() }
        }
        binding.tagList.layoutManager = LinearLayoutManager(this)
        binding.tagList.adapter = remoteTagsAdapter
        binding.searchBar.input.addTextChangedListener(SearchTextWatcher(this))
        binding.searchBar.clearButton.setOnClickListener { binding.searchBar.input.setText("") }
        binding.swipeRefresh.setOnRefreshListener { loadTags() }
        updateSelectedTemplate(selectedTag?.getTagName() ?: "")
        loadTags()
    }

    private fun loadTags() {
        binding.swipeRefresh.isRefreshing = true
        lifecycleScope.launch {
            try {
                GetRemoteTagCoroutine(this@RemoteTagSelectionActivity).run()
            } catch (e: Exception) {
                // No server, or it failed: the list stays as it was.
                binding.swipeRefresh.isRefreshing = false
                binding.emptyView.text = e.message
                LoadingVisibilityFunction(this@RemoteTagSelectionActivity).invoke(remoteTagsAdapter.itemCount == 0)
            }
        }
    }

    fun updateSelectedTemplate(tag: String) {
        binding.selectedTemplate.text = getString(R.string.remote_tag_selected, tag)
    }

    override fun onDestroy() {
        progressController.hide()
        super.onDestroy()
    }

    companion object {
        /** The template chosen here; the home page loads it. */
        @JvmStatic
        var selectedTag: RemoteTag? = null
    }
}
