package com.solvilix.school.fenneyes.ui.picturebook

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The picture book's two tabs: its articles and its video lessons. */
class PictureBookPagerAdapter(activity: FragmentActivity, private val bookId: Int) : FragmentStateAdapter(activity) {
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) PictureBookArticleFragment.newInstance(bookId) else PictureBookVideoFragment.newInstance(bookId)
}
