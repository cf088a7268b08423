package numbering

/** An article's number in a book's list, two digits: 1 is "01". */
object ArticleNumbers {
    fun format(number: Int): String = String.format("%02d", number)
}
