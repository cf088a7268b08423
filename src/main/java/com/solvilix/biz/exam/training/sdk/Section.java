/*
 * Full record for one section: its name, the user's result, related news, linked articles, audio,
 * and the composition hint that ExamIntroCompositionActivity shows.
 */
package com.solvilix.biz.exam.training.sdk;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Section {
    // section 的 id
    public String id;
    // 该 section 名称
    public String name;
    // userSection
    public UserSection userSection;
    // 和该 section 相关联的新闻
    public List<News> news;
    //该考试对应的试卷id
    public String examId;
    //section 对应的 sectionArticle
    public List<SectionArticle> sectionArticles;
    //该部分(exampart)对应的试卷id
    public String exampartId;

    //标准答案解析
    public String standardUrl;

    //音频名字
    public String audioName;

    public List<String> audioUrls;

    //写作部分的说明
    public String hint;

    @Keep
    public static class SectionArticle {
        public String id;
        public int articleId;
        public String projectId;
        public int startQuestionNum;
        /**
         * Brief form of a section, carrying its ids and done flag.
         */
        public SectionBrief section;
    }

    @Keep
    public static class News {
        public String id;
        public String title;
        public String url;
    }

    /**
     * The user's result in this section, where numCorrect counts the correct answers out of
     * numQuestions, for example 8 of 10.
     */
    @Keep
    public static class UserSection {
        // 答对题目数
        public int numCorrect;
        // 总题数
        public int numQuestions;

        public float score;

        //正确率排行
        public int rank;
    }
}
