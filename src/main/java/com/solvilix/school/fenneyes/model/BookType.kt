/*
 * Book kinds keyed by the integer codes 0 to 3.
 */
package com.solvilix.school.fenneyes.model

enum class BookType(val value: Int) {
    TEXT_PICTURE_BOOK(0),
    TEXT_BOOK(1),
    WORD_BOOK(2),
    PICTURE_BOOK(3);

    companion object {

        // Unknown values fall back to TEXT_PICTURE_BOOK
        fun fromValue(value: Int): BookType {
            // Scans the constants in declaration order. For example, fromValue(2) gives WORD_BOOK
            // and fromValue(7) gives TEXT_PICTURE_BOOK.
            for (type in values()) {
                if (type.value == value) return type
            }
            return TEXT_PICTURE_BOOK
        }
    }
}
