package explain

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilix.school.fenneyes.model.Explain

/** A sentence's explanations, kept by the API as a JSON list in the sentence's explain field. */
object ExplainParser {
    fun parse(text: String): List<Explain> =
        if (text.isBlank()) emptyList()
        else Gson().fromJson(text, object : TypeToken<List<Explain>>() {}.type) ?: emptyList()
}
