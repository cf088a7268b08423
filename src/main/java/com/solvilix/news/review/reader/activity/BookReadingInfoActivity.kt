/*
 * Builds a small screen in code: the book name passed in, and a button that opens the book by id
 * through ReaderRouter. createIntent writes all the extras, including the id and name that
 * onCreate reads.
 */
package com.solvilix.news.review.reader.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.news.common.NewsActivity
import router.ReaderRouter

/**
 * Where the reader reviews lead back to: the book being read, with a way to go on reading it
 * from where the user left off.
 */
class BookReadingInfoActivity : NewsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once and captured by the button's click, so every tap opens the same id; a null id
        // is passed on as is.
        val bookId = intent.getStringExtra(EXTRA_BOOK_ID)
        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // A missing name shows as an empty line.
        column.addView(TextView(this).apply { text = intent.getStringExtra(EXTRA_BOOK_NAME).orEmpty() })
        column.addView(Button(this).apply {
            text = "继续阅读"
            // The activity is named explicitly because inside apply, this refers to the Button.
            setOnClickListener { ReaderRouter.openBook(this@BookReadingInfoActivity, bookId) }
        })
        setContentView(column)
    }

    companion object {
        private const val EXTRA_BOOK_ID = "extra_book_id"
        private const val EXTRA_BOOK_NAME = "extra_book_name"

        @JvmStatic
        fun createIntent(
            context: Context, bookId: String?, bookName: String?, purchased: Boolean,
            enLanguage: Boolean, displayLanguage: Boolean,
        ): Intent = Intent(context, BookReadingInfoActivity::class.java)
            .putExtra(EXTRA_BOOK_ID, bookId)
            .putExtra(EXTRA_BOOK_NAME, bookName)
            .putExtra("extra_purchased", purchased)
            .putExtra("extra_en_language", enLanguage)
            .putExtra("extra_display_language", displayLanguage)
    }
}
