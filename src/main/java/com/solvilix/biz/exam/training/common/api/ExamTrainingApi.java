/*
 * Declares Retrofit endpoints for exam training: listing the user's exams, fetching an exam's info
 * and its part tree, listing section briefs for one part, fetching a section, redoing an exam part
 * and posting user section data. Each method returns an rx Observable wrapping an SBResponse, with
 * the relative paths resolved against the Retrofit instance's base URL and each path placeholder
 * filled from its annotated String argument.
 */
package com.solvilix.biz.exam.training.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.exam.training.sdk.Exam;
import com.solvilix.biz.exam.training.sdk.ExamPart;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.sdk.SectionBrief;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * syncSectionGrade and syncUserSection post to the same usersections URL; the first sends the
 * score map as the JSON body and the second sends no body. fetchSectionBriefList passes the part
 * id as the exampart_id query parameter rather than in the path.
 */
public interface ExamTrainingApi {

    /**
     * 获取训练考试考试列表
     */
    @GET("api/v2/assistant/exams/user/")
    Observable<SBResponse<List<Exam>>> fetchAllExamList();

    /**
     * 获取考试的模块树
     *
     * @param examId exam_id
     */
    @GET("api/v2/assistant/exams/{exam_id}/examparts/")
    Observable<SBResponse<List<ExamPart>>> fetchAllExamParts(@Path("exam_id") String examId);

    /**
     * 获取考试基本信息
     */
    @GET("api/v2/assistant/exams/{id}/")
    Observable<SBResponse<Exam>> fetchExamInfo(@Path("id") String examId);

    /**
     * 获取 section 信息
     *
     * @param id section_id
     */
    @GET("api/v2/assistant/sections/{section_id}/")
    Observable<SBResponse<Section>> fetchSection(@Path("section_id") String id);

    /**
     * 获取 section 的列表信息
     *
     * @param examId     exam_id
     * @param examPartId exampart_id
     */
    @GET("api/v2/assistant/exams/{exam_id}/sections/")
    Observable<SBResponse<List<SectionBrief>>> fetchSectionBriefList(@Path("exam_id") String examId,
            @Query("exampart_id") String examPartId);

    /**
     * 重新开始考试
     *
     * @param id exampart_id
     */
    @PUT("api/v2/assistant/examparts/{exampart_id}/redo/")
    Observable<SBResponse<JsonElement>> redoExamPart(@Path("exampart_id") String id);

    /**
     * 同步用户 section 分数
     */
    @POST("api/v2/assistant/sections/{section_id}/usersections/")
    Observable<SBResponse<JsonElement>> syncSectionGrade(@Path("section_id") String id,
            @Body Map<String, Float> fields);

    /**
     * 同步用户 section 数据
     */
    @POST("api/v2/assistant/sections/{section_id}/usersections/")
    Observable<SBResponse<JsonElement>> syncUserSection(@Path("section_id") String id);
}
