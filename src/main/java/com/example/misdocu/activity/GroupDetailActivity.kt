/*
 * Shows one group as four swipeable tabs (chat, kanban, calendar and board), with a back button
 * and an invite sheet. The group slug and name arrive as intent extras. The slug is handed to
 * every tab's fragment through the pager adapter and to the invite sheet. TabLayoutMediator labels
 * the tabs by position, so its labels must stay in the same order as the cases in the adapter's
 * createFragment.
 */
package com.example.misdocu.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.example.misdocu.databinding.ActivityGroupDetailBinding
import com.example.misdocu.fragment.BoardFragment
import com.example.misdocu.fragment.CalendarFragment
import com.example.misdocu.fragment.ChatFragment
import com.example.misdocu.fragment.InviteBottomSheet
import com.example.misdocu.fragment.KanbanFragment
import com.google.android.material.tabs.TabLayoutMediator

class GroupDetailActivity : AppCompatActivity() {
    private lateinit var groupBinding: ActivityGroupDetailBinding
    private var groupSlug: String? = null
    private var groupName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupBinding = ActivityGroupDetailBinding.inflate(layoutInflater)
        setContentView(groupBinding.root)

        // Either extra may be missing. A missing name leaves the title empty, and a missing slug
        // becomes an empty string below rather than null.
        groupSlug = intent.getStringExtra("group_slug")
        groupName = intent.getStringExtra("group_name")

        groupBinding.textGroupName.text = groupName

        groupBinding.buttonBack.setOnClickListener { finish() }

        // FragmentStateAdapter creates each tab's fragment only when its page is needed, always
        // with the same slug.
        val adapter = GroupPagerAdapter(this, groupSlug ?: "")
        groupBinding.viewPager.adapter = adapter

        TabLayoutMediator(groupBinding.tabLayout, groupBinding.viewPager) { tab, pos ->
            tab.text = when (pos) {
                0 -> "Chat"
                1 -> "Kanban"
                2 -> "Calendar"
                3 -> "Board"
                else -> null
            }
        }.attach()

        groupBinding.buttonInvite.setOnClickListener {
            val inviteSheet = InviteBottomSheet()
            inviteSheet.slug = groupSlug ?: ""
            inviteSheet.show(supportFragmentManager, "InviteBottomSheet")
        }
    }

    private class GroupPagerAdapter(
        activity: AppCompatActivity,
        val slug: String
    ) : FragmentStateAdapter(activity) {

        /**
         * This count must match the four labelled positions in the mediator and the four cases in
         * createFragment, because any other position throws.
         */
        override fun getItemCount() = 4

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> ChatFragment.newInstance(slug)
                1 -> KanbanFragment.newInstance(slug)
                2 -> CalendarFragment.newInstance(slug)
                3 -> BoardFragment.newInstance(slug)
                else -> throw IllegalStateException("Invalid position")
            }
        }
    }
}
