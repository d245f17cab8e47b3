/*
 * Builds a user search screen in code from a single-line field above a list. An editor action on
 * the field fetches the users matching its text from the users search address and lists their
 * names. A tap on a row opens that user's page by id. found keeps the last fetched users, so a
 * tap's position indexes the same list the adapter shows.
 */
package com.melnefen.jxttn.djh.activity.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.drake.net.Get
import com.drake.net.utils.scopeNet
import com.melnefen.jxttn.attendance.http.HttpUrls
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.bean.user.UserFollowListBean
import com.pribevan.mvp.utils.JumpUtils

/**
 * Finding users to follow: the users whose names match the words typed; a tap opens a user's page.
 */
class UserSearchFollowActivity : AppCompatActivity() {
    /**
     * Replaced on each successful search; the adapter is built from it right after, so list
     * positions and indexes in found stay in step.
     */
    private var found: List<UserFollowListBean> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val keyword = EditText(this).apply {
            // With ids set, Android can save and restore the field's text and the list's state
            // when the activity is recreated.
            id = R.id.search_keyword
            setHint(R.string.djh_search_hint)
            setSingleLine()
            imeOptions = EditorInfo.IME_ACTION_SEARCH
        }
        val results = ListView(this).apply { id = R.id.search_results }
        // The listener ignores the action id and always returns true, so every editor action on
        // the field is consumed and sends a new request.
        keyword.setOnEditorActionListener { v, _, _ ->
            scopeNet {
                found = Get<List<UserFollowListBean>>("${HttpUrls.users}/search") { param("keyword", v.text.toString()) }.await()
                // A new adapter is set for each result, replacing the names of the previous
                // search.
                results.adapter = ArrayAdapter(this@UserSearchFollowActivity, android.R.layout.simple_list_item_1, found.map { it.name })
            }
            true
        }
        results.setOnItemClickListener { _, _, position, _ ->
            JumpUtils.activityJump(this, R.string.personal_detail_path, Bundle().apply { putInt("userId", found[position].id) })
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(keyword)
            addView(results)
        })
    }

    companion object {
        fun startDjhSearch(activity: Activity) {
            activity.startActivity(Intent(activity, UserSearchFollowActivity::class.java))
        }
    }
}
