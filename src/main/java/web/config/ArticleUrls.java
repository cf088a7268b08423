/*
 * Builds the articles page URL from the web learning base property, or from a default base.
 */
package web.config;

public class ArticleUrls {
    public static String getArticleUrl() {
        return System.getProperty("solvilix.web_learning_url", "https://web.learning.example/") + "op/articles/bsdvbz?solvilix_immersive_mode=true";
    }
}
