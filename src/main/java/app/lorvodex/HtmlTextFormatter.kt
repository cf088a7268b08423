/*
 * Turns tagged exercise text into HTML: newlines become <br>, and <co> and <h> spans become bold
 * coloured fonts. highlightWords also recolours chosen <b> spans in orange, picking them by their
 * zero-based order in the formatted text.
 */
package app.lorvodex

object HtmlTextFormatter {

    private fun convertNewlines(input: String): String {
        return input.replace("\n", "<br>")
    }

    fun formatHighlights(sourceText: String): String {
        // 处理换行
        val withNewlines = convertNewlines(sourceText)
            // 替换 <co> 标签为指定 HTML 格式
            .replace("<co>", "<strong><font color=\"#00aeb3\">")
            .replace("</co>", "</font></strong>")
            // 替换 <h> 标签为指定 HTML 格式
            .replace("<h>", "<strong><font color=\"#fb6878\">")
            .replace("</h>", "</font></strong>")

        return withNewlines
    }

    fun highlightWords(sourceText: String, highLightStr: String?): String {
        // 将输入字符串中的标签进行处理，转换为 HTML 格式
        val formattedText = formatHighlights(sourceText)

        // 如果高亮字符串为空，直接返回处理后的文本
        val highLightWords = highLightStr?.takeIf { it.isNotBlank() } ?: return formattedText

        // Each comma-separated entry must parse as an integer, or toInt throws.
        val highLightWordsInt = highLightWords.split(",").map { it.toInt() }

        // 将选中序号的 <b>…</b> 替换为橙色高亮，其余保持原样
        val builder = StringBuilder()
        formattedText.split("<b>")
            .forEachIndexed { index, s ->
                if (highLightWordsInt.contains(index - 1)) {
                    builder.append("<strong><font color=\"#ff9d1f\">")
                } else if (index > 0) {
                    builder.append("<b>")
                }
                builder.append(s)
            }

        val builder2 = StringBuilder()
        // The n-th </b> is taken as closing the n-th <b>, again matched through index - 1.
        builder.split("</b>")
            .forEachIndexed { index, s ->
                if (highLightWordsInt.contains(index - 1)) {
                    builder2.append("</font></strong>")
                } else if (index > 0) {
                    builder2.append("</b>")
                }
                builder2.append(s)
            }

        return builder2.toString()
    }
}
