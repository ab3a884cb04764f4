/*
 * Declares the Retrofit contract for a teacher client. Each abstract method maps to one HTTP call.
 * Retrofit generates the implementation, which turns the arguments into query strings, form
 * fields, multipart parts or a serialized body, and returns an RxJava Observable. Nothing here
 * holds state, and calls are independent. A request fires only when its Observable is subscribed,
 * and every new subscription sends it again. Typed results arrive inside ApiResponse, AiResponse
 * or ActionLogResponse envelopes, while Observable<String> methods hand back the raw body text for
 * the caller to parse.
 */
package com.lanvatia.teacher.chivoxonline.retrofit.service;

import com.lanvatia.teacher.chivoxonline.entity.BookConditionRecord;
import com.lanvatia.teacher.chivoxonline.entity.ClassEntity;
import com.lanvatia.teacher.chivoxonline.entity.ConditionGroup;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import unnamed.ActionLogResponse;
import unnamed.ActionLog;
import unnamed.AiExpertResult;
import unnamed.AiResponse;
import unnamed.AlertIndex;
import unnamed.AlertReadResult;
import unnamed.ApiResponse;
import unnamed.AssignInfoEntity;
import unnamed.AssignSubmitRequest;
import unnamed.ResetPasswordResponse;
import unnamed.BasketAddRequest;
import unnamed.BasketDetail;
import unnamed.BatchErrorsResult;
import unnamed.BatchIgnoreResult;
import unnamed.BatchPhotoDetail;
import unnamed.BatchSubmitResult;
import unnamed.BookList;
import unnamed.BookPublishBagRequest;
import unnamed.ExplainData;
import unnamed.CheckHasClassResponse;
import unnamed.CheckGroup;
import unnamed.CheckListStatus;
import unnamed.CityComConfig;
import unnamed.ClaimResult;
import unnamed.ClassInfoResult;
import unnamed.ClassItem;
import unnamed.ClassListBean;
import unnamed.TopicItem;
import unnamed.Course;
import unnamed.BookItem;
import unnamed.CourseItem;
import unnamed.TaskCmpBean;
import unnamed.CompleteBean;
import unnamed.TopInfoBean;
import unnamed.HolidayEditInfo;
import unnamed.HolidayPapersResult;
import unnamed.HolidayTaskResult;
import unnamed.BannerItem;
import unnamed.CourseCondition;
import unnamed.LayerItemEntity;
import unnamed.LayerListBean;
import unnamed.StudentItem;
import unnamed.NoticeDetail;
import unnamed.NeedAfsAuthResult;
import unnamed.NoticeList;
import unnamed.OcrResult;
import unnamed.PageResult;
import unnamed.PaperData;
import unnamed.PaperInfo;
import unnamed.PaperPageResult;
import unnamed.PassportToken;
import unnamed.PhoneCertifiedResponse;
import unnamed.PopupMarket;
import unnamed.PosterInfoGetter;
import unnamed.PromoteIndex;
import unnamed.PublishSuccessContent;
import unnamed.RedoHistory;
import unnamed.RedoTaskRequest;
import unnamed.RememberedClass;
import unnamed.ProvinceItem;
import unnamed.RemindInfo;
import unnamed.RobotInfo;
import unnamed.RoleSettingResponse;
import unnamed.SendMessageResponse;
import unnamed.VipModeInfo;
import unnamed.SilentMode;
import unnamed.SimulateResult;
import unnamed.TopicPage;
import unnamed.StageEntity;
import unnamed.StudentDetail;
import unnamed.StudentGroup;
import unnamed.StudentGroupData;
import unnamed.SubmitLogResponse;
import unnamed.SynPreference;
import unnamed.TaskData;
import unnamed.TaskGroup;
import unnamed.AssignResponse;
import unnamed.Topic;
import unnamed.TopicHistoryItem;
import unnamed.TopicSaveResult;
import unnamed.TopicTypeCategory;
import unnamed.UnitModels;
import unnamed.UploadResult;
import unnamed.UploadToken;
import unnamed.VipRecord;
import unnamed.WorkSetTopicAnalysis;
import unnamed.WorksetPreview;
import unnamed.WorkAssignResponse;
import unnamed.WriteScoreResult;
import unnamed.WxBindResponse;
import unnamed.WxDetailResponse;
import unnamed.WxUnBindResponse;
import unnamed.UserSettingEntity;
import unnamed.ProvinceNode;
import unnamed.Task;
import unnamed.TaskBasketDetail;

/**
 * Every method needs exactly one HTTP-method annotation. Retrofit checks the annotations when a
 * method is first invoked, unless the builder validates eagerly, so a bad combination shows up as
 * an IllegalArgumentException at call time rather than at creation. The BASE_URL_NAME value is an
 * ordinary static header to Retrofit, so its grouping takes effect only where the client's call
 * chain reads it.
 */
public interface ApiService {

    /**
     * Each map entry becomes one query parameter, with its value turned into a string. Retrofit
     * rejects a null key or a null value in a QueryMap with IllegalArgumentException, so callers
     * must drop absent entries first. The same rule applies to every QueryMap and FieldMap method
     * in this interface.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/region")
    Observable<ApiResponse<List<ProvinceItem>>> region(@QueryMap Map<String, Object> params);

    /**
     * The String return skips the ApiResponse envelope. The caller receives the whole body and
     * must detect error payloads itself. A converter that can produce String has to be registered
     * for this to decode.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/setting")
    Observable<String> commonSetting(@QueryMap Map<String, Object> params);

    /**
     * Takes no arguments, so the request carries only the header and the path.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/beian")
    Observable<String> getAuthSettingInfo();

    /**
     * FieldMap only works together with FormUrlEncoded. Each entry is written as name=value in the
     * request body, and Retrofit refuses the method if that annotation is removed.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/passport/token")
    Observable<ApiResponse<PassportToken>> passportToken(@FieldMap Map<String, Object> params);

    /**
     * With no parameters, the server alone decides which advertisements come back, and the list
     * may be empty.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/home/advertise")
    Observable<ApiResponse<List<BannerItem>>> getHomeAdvertiseList();


    @GET("api/teacher/logout")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<Object>> logout(@QueryMap Map<String, Object> params);

    /**
     * Shares its path with updateClassListItem. That method sends only scId, while this one
     * forwards whatever keys the caller puts in the map.
     */
    @GET("api/teacher/teacherClass/classList")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<List<ClassEntity>>> classList(@QueryMap Map<String, Object> params);

    //查询是否有班级
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/class/checkHasClass")
    Observable<ApiResponse<CheckHasClassResponse>> checkHasClass(@QueryMap Map<String, Object> params);

    /**
     * Uses a different path from classList and decodes into ClassListBean rather than ClassEntity,
     * so the two results are not interchangeable.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/class/indexV2")
    Observable<ApiResponse<List<ClassListBean>>> classListIndex(@QueryMap Map<String, Object> params);
    /**
     * The single SubmitLog result is decoded from the class-news path; any filtering depends
     * entirely on the map keys.
     */
    @GET("api/teacher/class-news")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<SubmitLogResponse>> getSubmitLog(@QueryMap Map<String, Object> params);

    /**
     * Paging arguments travel in the map, and the server returns them wrapped in NoticePage.
     */
    @GET("api/teacher/notice")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<NoticeList>> noticeList(@QueryMap Map<String, Object> params);

    /**
     * Fetches one notice; the map must identify which one.
     */
    @GET("api/teacher/notice/show")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<NoticeDetail>> showMsgDetail(@QueryMap Map<String, Object> params);

    /**
     * Each subscription re-sends this GET, so a retry operator applied by the caller repeats the
     * request.
     */
    @GET("api/teacher/notice/clear")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<Object>> setAllNoticeRead(@QueryMap Map<String, Object> params);

    /**
     * Returns a SilentMode object decoded from the data field of the envelope.
     */
    @GET("api/teacher/notice/silentMode")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<SilentMode>> silentMode(@QueryMap Map<String, Object> params);

    /**
     * The data field is declared as String, so any structure inside it stays text until the caller
     * parses it.
     */
    @GET("api/teacher/user/show")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<String>> userShow(@QueryMap Map<String, Object> params);

    /**
     * The raw-string response leaves all version comparison to the caller.
     */
    @GET("api/teacher/updateVersion")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<String> getVersion(@QueryMap Map<String, Object> params);

    /**
     * The data field is typed as Object, so the converter chooses its runtime shape; callers
     * should depend on the envelope status only.
     */
    @GET("api/checkNetwork")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<Object>> checkNetwork(@QueryMap Map<String, Object> params);

    /**
     * Parameterless GET that decodes a single Robot.
     */
    @GET("api/teacher/robot")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<RobotInfo>> robot();

    @Multipart
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/user/avatar-update")
    Observable<ApiResponse<UploadResult>> uploadSingleImg(
            @Part("description") RequestBody descrption,
            @Part MultipartBody.Part photos
    );

    //上传图片
    @GET("api/teacher/attachment/upload-token")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<UploadToken>> uploadToken(@QueryMap Map<String, Object> params);

    /**
     * The leading slash makes this an absolute path: it resolves from the host root and drops any
     * path segment in the base URL, unlike the relative "api/..." paths. Otherwise it has the same
     * two-part multipart layout as uploadSingleImg.
     */
    @Multipart
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/teacher/attachment/upload")
    Observable<ApiResponse<UploadResult>> attachmentUpload(
            @Part("description") RequestBody body,
            @Part MultipartBody.Part file
    );

    /*布置作业*/
    @GET("api/teacher/book-publish")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<TaskData>> arrangeTask(@QueryMap Map<String, Object> params);

    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/task/store")
    Observable<ApiResponse<AssignResponse>> assignSubmit(@Body AssignSubmitRequest request);

    /**
     * Returns the resource list for the publish flow, selected by the map's keys.
     */
    @GET("api/teacher/book-publish/resources")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<List<TaskGroup>>> getTasks(@QueryMap Map<String, Object> params);

    /**
     * Decodes into BookList; getSynBooks decodes the same type from the tbcp path.
     */
    @GET("api/teacher/books")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<BookList>> getAllBooks(@QueryMap Map<String, Object> params);

    /**
     * Course-scoped book list; getKWTZBooksByCourse fetches its counterpart with a different
     * element type.
     */
    @GET("api/teacher/course/books")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<List<BookItem>>> getBooksByCourse(@QueryMap Map<String, Object> params);

    /**
     * The parameter is named map rather than params, but the encoding is identical: one query
     * parameter per entry.
     */
    @GET("api/teacher/course/books-kwtz")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<List<CourseCondition>>> getKWTZBooksByCourse(@QueryMap Map<String, Object> map);

    /**
     * Returns the list of CourseItem entries matching the query.
     */
    @GET("api/teacher/courses")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<List<CourseItem>>> getCourses(@QueryMap Map<String, Object> params);

    /**
     * A read sent as a form POST, so its arguments travel in the body, not the URL. Each list
     * element is untyped Object.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/resources/getDetailByUnitId")
    Observable<ApiResponse<List<Object>>> getDetailByUnitId(@FieldMap Map<String, Object> params);

    /**
     * Form-encoded store call whose data field is left untyped.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/book/store")
    Observable<ApiResponse<Object>> addBookToMy(@FieldMap Map<String, Object> params);

    /**
     * Absolute path: resolves from the host root, not from any base path.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/essays/history")
    Observable<ApiResponse<List<Object>>> apiEssatsHistory(@FieldMap Map<String, Object> params);


    /**
     * Grouped under ai_url and wrapped in AiResponse instead of ApiResponse, so status checks
     * written for ApiResponse do not apply to its result.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: ai_url")
    @POST("/api/ai/write-expert")
    Observable<AiResponse<AiExpertResult>> essaysAiExpert(@FieldMap Map<String, Object> params);

    /**
     * Same envelope and grouping as essaysAiExpert; only the path and the payload type
     * WriteScoreResult differ.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: ai_url")
    @POST("/api/ai/write-guide")
    Observable<AiResponse<WriteScoreResult>> getWriteGuide(@FieldMap Map<String, Object> params);

    /**
     * PageResult wraps CheckItem rows, so paging keys go in the map.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/task")
    Observable<ApiResponse<PageResult<CheckGroup>>> getCheckList(@QueryMap Map<String, Object> map);

    /**
     * Takes no filters; the status covers whatever the server scopes to the session.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/task/checkStatus")
    Observable<ApiResponse<CheckListStatus>> getCheckListStatus();

    /**
     * The base info call; getCheckDetailCompleteInfo and getCheckDetailExplainInfo fetch the other
     * views of the same task, using their own paths.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/task/show")
    Observable<ApiResponse<PaperData>> getCheckDetailBaseInfo(@QueryMap Map<String, Object> map);

    /**
     * Per-group submission data comes back as a list of StudentGroup.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/task/submit")
    Observable<ApiResponse<List<StudentGroup>>> getCheckDetailCompleteInfo(@QueryMap Map<String, Object> map);

    /**
     * Shares explain-detail with getWorkSetTopicAnalysis. The same response is mapped to
     * CompetitionTopicAnalysis here and to WorkSetTopicAnalysis there, so the caller picks the
     * element type by choosing the method.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/task/explain-detail")
    Observable<ApiResponse<List<TopicItem>>> getCompetitionTopicAnalysis(@QueryMap Map<String, Object> map);

    /**
     * Returns a single CheckExplain, not a list like explain-detail.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/task/explain")
    Observable<ApiResponse<ExplainData>> getCheckDetailExplainInfo(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/workset/edit")
    Observable<ApiResponse<String>> updateTaskTime(@Field("id") String id,@Field("type") String type,@Field("startDate") String startDate,@Field("expireDate") String expireDate);

    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/task/file")
    @FormUrlEncoded
    Observable<ApiResponse<Integer>> archiveTask(@Field("id") String id, @Field("type") String type);

    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/share/task/report")
    Observable<ApiResponse<String>> getTaskReport(@Query("id") String id, @Query("type") String type);

    /**
     * Fields id and type are both needed to address the task. The result is a list of strings.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/task/destroy")
    Observable<ApiResponse<List<String>>> deleteTask(@Field("id") String id, @Field("type") String type);

    /**
     * Addresses a holiday task by id alone, on a separate path from deleteTask.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/holiday/destroy")
    Observable<ApiResponse<List<String>>> deleteHolidayTask(@Field("id") String id);

    /**
     * Sends its action as a GET carrying a single id parameter.
     */
    @GET("api/teacher/task/ignore")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<List<String>>> ignoreClaim(@Query("id") String id);

    /**
     * Both values are sent as text query parameters. Any date format is passed through unchanged,
     * and Retrofit percent-encodes spaces or colons.
     */
    @GET("api/teacher/task/holidayEdit")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<List<String>>> updateHolidayTaskEndTime(@Query("holidayTaskId") String holidayTaskId,
                                                                   @Query("endTime") String endTime);

    /**
     * Returns a string payload; all inputs come from the map.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/task/updateCheckStatus")
    Observable<ApiResponse<String>> updateCheckStatus(@QueryMap Map<String, Object> map);

    /**
     * Fetches the editable assignment by id and type.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/task/edit")
    Observable<ApiResponse<AssignInfoEntity>> getAssignInfo(@Query("id") String id, @Query("type") String type);

    /**
     * Same id/type pair as getAssignInfo, decoded into PublishSuccessContent.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/task/notify")
    Observable<ApiResponse<PublishSuccessContent>> getPublishSuccessContent(@Query("id") String id, @Query("type") String type);

    /**
     * Parameters are declared type-first, but query names, not positions, decide the URL: ("a",
     * "7") sends type=a&id=7.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/task/redo")
    Observable<ApiResponse<List<RedoHistory>>> getRedoHistory(@Query("type") String type, @Query("id") String id);

    /**
     * Same parameter order and meaning as getRedoHistory; the list payload is untyped.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/task/validate")
    Observable<ApiResponse<List<Object>>> redoValidate(@Query("type") String type, @Query("id") String id);

    /**
     * Serialized RedoTaskRequest body; redoValidate takes the same identifiers as query
     * parameters.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/task/redo/store")
    Observable<ApiResponse<Object>> redoTaskStore(@Body RedoTaskRequest redoTaskRequest);

    /**
     * Single-id GET returning ClaimResult.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/task/toClaim")
    Observable<ApiResponse<ClaimResult>> claimWork(@Query("id") String id);

    /**
     * The v2 urge path returns raw text. remindConfirm takes the same three query values and
     * returns a typed RemindInfo.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/v2/task/urge")
    Observable<String> remind(@Query("type") String type,
                              @Query("id") String id,
                              @Query("publishId") String publishId);

    /**
     * Matches remind's parameters one for one; a null publishId is omitted rather than sent empty.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/task/urge-confirm")
    Observable<ApiResponse<RemindInfo>> remindConfirm(@Query("type") String type,
                                                      @Query("id") String id,
                                                      @Query("publishId") String publishId);

    /**
     * A primitive int is never null, so bookId is always present: 12 becomes bookId=12.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/course/units")
    Observable<ApiResponse<List<UnitModels.UnitItem>>> getZxxlUnits(@Query("bookId") int bookId);

    /**
     * Returns UnitModels, whose nested UnitItem type is what getZxxlUnits decodes.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/course/books-zxxl")
    Observable<ApiResponse<List<UnitModels>>> getZxxlBooks();

    /**
     * Topic types for the zxxl flow, filtered by the map.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/zxxl/topic-types")
    Observable<ApiResponse<List<TopicTypeCategory>>> getTopicTypes(@QueryMap Map<String, Object> params);

    /*专项巩固专题内容*/
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/zxxl")
    Observable<ApiResponse<TopicPage>> getSpecializedTopics(@QueryMap Map<String, Object> params);

    /**
     * tbcp counterpart of addBookToMy, using the same form encoding and an untyped result.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/tbcp/book/store")
    Observable<ApiResponse<Object>> addSynBookToMy(@FieldMap Map<String, Object> params);

    /**
     * Same BookList type as getAllBooks, but from the tbcp path.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/tbcp/books")
    Observable<ApiResponse<BookList>> getSynBooks(@QueryMap Map<String, Object> params);

    /**
     * Removal counterpart to addBookToMy.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/book/destroy")
    Observable<ApiResponse<Object>> deleteBook(@FieldMap Map<String, Object> params);

    /**
     * Removal counterpart to addSynBookToMy.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/tbcp/book/destroy")
    Observable<ApiResponse<Object>> deleteSynBook(@FieldMap Map<String, Object> params);

    /**
     * Form POST whose result is typed as SimulateResult.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/simulate")
    Observable<ApiResponse<SimulateResult>> simulate(@FieldMap Map<String, Object> params);

    /**
     * Separate path from simulate, with an untyped result.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/simulate-jsyx")
    Observable<ApiResponse<Object>> simulateTeaching(@FieldMap Map<String, Object> params);

    /**
     * Serialized request body; removeFromStore has an overload that takes the same kind of
     * request.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/book-publish-bag/store")
    Observable<ApiResponse<List<Object>>> addToStore(@Body BookPublishBagRequest request);

    /**
     * Java picks this overload when a BookPublishBagRequest is passed. The request is then
     * serialized as the body.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/book-publish-bag/destroy")
    Observable<ApiResponse<List<Object>>> removeFromStore(@Body BookPublishBagRequest request);

    /**
     * Overload reached with a Map. It hits the same destroy path as the body version, but sends
     * form fields instead of a serialized object.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/book-publish-bag/destroy")
    Observable<ApiResponse<List<Object>>> removeFromStore(@FieldMap Map<String, Object> params);

    /**
     * Paged list of tsks papers in PaperListPage; getSynCompetitionPaperList is its tbcp twin.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/paper/tsks")
    Observable<ApiResponse<PaperPageResult>> getLsExamPaperList(@QueryMap Map<String, Object> params);

    /**
     * Decodes the tbcp bag as a list of Topic; getLsExamPackageDetail reads the tsks bag into the
     * same type.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/tbcp/bag/edit")
    Observable<ApiResponse<List<Topic>>> getSynCompetitionPackageDetail(@QueryMap Map<String, Object> params);

    /**
     * tsks twin of getSynCompetitionPackageDetail.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/tsks/bag/edit")
    Observable<ApiResponse<List<Topic>>> getLsExamPackageDetail(@QueryMap Map<String, Object> params);

    /**
     * Reads through a form POST on favor/paper-tsks. saveLsExamPreference posts a serialized
     * BookConditionRecord to the same path, and both decode BookConditionRecord.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/favor/paper-tsks")
    Observable<ApiResponse<BookConditionRecord>> getLsExamPreference(@FieldMap Map<String, Object> params);

    /**
     * tsks basket insert, using a BasketAddRequest body shared with add2SynBasket.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/tsks/bag/store")
    Observable<ApiResponse<Object>> add2LsBasket(@Body BasketAddRequest request);

    /**
     * tsks basket removal, sent as a form rather than a body.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/tsks/bag/destroy")
    Observable<ApiResponse<Object>> deleteFromLsBasket(@FieldMap Map<String, Object> params);

    /**
     * Same body type as add2LsBasket, sent to the tbcp path.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/tbcp/bag/store")
    Observable<ApiResponse<Object>> add2SynBasket(@Body BasketAddRequest request);


    /**
     * tbcp basket removal in form encoding.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/tbcp/bag/destroy")
    Observable<ApiResponse<Object>> deleteFromSynBasket(@FieldMap Map<String, Object> params);

    /**
     * tbcp basket contents as ExamBasketDetail; getLsExamBasketDetail returns the same type for
     * tsks.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/tbcp/bag/show")
    Observable<ApiResponse<BasketDetail>> getSynCompetitionBasketDetail(@QueryMap Map<String, Object> params);

    /**
     * tsks twin of getSynCompetitionBasketDetail.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/tsks/bag/show")
    Observable<ApiResponse<BasketDetail>> getLsExamBasketDetail(@QueryMap Map<String, Object> params);

    /**
     * tbcp paper list, decoded into the same PaperListPage as the tsks list.
     */
    @GET("api/teacher/paper/tbcp")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<PaperPageResult>> getSynCompetitionPaperList(@QueryMap Map<String, Object> params);

    /**
     * Form POST that reads SynPreference. saveSynCompetitionPreference writes a SynPreference to
     * this same path as a serialized body.
     */
    @FormUrlEncoded
    @POST("api/teacher/favor/paper-tbcp")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<SynPreference>> getSynCompetitionPreference(@FieldMap Map<String, Object> params);

    /**
     * Body version of the favor/paper-tbcp call. The data field is ignored as Object.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/favor/paper-tbcp")
    Observable<ApiResponse<Object>> saveSynCompetitionPreference(@Body SynPreference synPreference);

    /**
     * tbcp bag preview decoded into PaperInfo, the same type used by getPaperDetail and
     * getCmpContent.
     */
    @GET("api/teacher/tbcp/bag/preview")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<PaperInfo>> getSynCompetitionPreview(@QueryMap Map<String, Object> params);

    /**
     * tsks twin of getSynCompetitionPreview.
     */
    @GET("api/teacher/tsks/bag/preview")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<PaperInfo>> getLsExamPreview(@QueryMap Map<String, Object> params);

    /**
     * Check call for tbcp. The data is untyped, so only the envelope status carries meaning.
     */
    @GET("api/teacher/tbcp/competition/check")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<Object>> competitionCheckTbcp(@QueryMap Map<String, Object> params);

    /**
     * tsks twin of competitionCheckTbcp.
     */
    @GET("api/teacher/tsks/competition/check")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<Object>> competitionChecktsks(@QueryMap Map<String, Object> params);

    /**
     * Decodes the same TaskSubmitResult as assignSubmit, but takes form fields instead of a body.
     */
    @FormUrlEncoded
    @POST("api/teacher/tbcp/competition/store")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<AssignResponse>> competitionStoreTbcp(@FieldMap Map<String, Object> params);

    /**
     * tsks twin of competitionStoreTbcp.
     */
    @FormUrlEncoded
    @POST("api/teacher/tsks/competition/store")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<AssignResponse>> competitionStoretsks(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/teacher/tbcp/bag/topic-type-sort")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<Object>> synCompetitionTopicSort(@Field("topicTypeIds[]") List<Integer> ids);

    /**
     * Same list encoding as synCompetitionTopicSort, sent to the tsks path.
     */
    @FormUrlEncoded
    @POST("api/teacher/tsks/bag/topic-type-sort")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<Object>> lsExamTopicSort(@Field("topicTypeIds[]") List<Integer> ids);

    /**
     * 开放站点接口
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/region/open")
    Observable<ApiResponse<List<ProvinceNode>>> getOpenRegionInfo(@QueryMap Map<String, Object> params);

    /**
     * A single key query parameter, percent-encoded by Retrofit.
     */
    @GET("api/teacher/qrcode")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<Object>> qrcode(@Query("key") String key);

    @POST("https://assistant.example/v1/assistant/app-session")
    Observable<String> createAssistantSession();

    /**
     * Reads favor over GET, unlike the favor paper POSTs.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/favor")
    Observable<ApiResponse<Object>> teacherFavor(@QueryMap Map<String, Object> params);

    /**
     * String payload; the caller parses it.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/user")
    Observable<ApiResponse<String>> teacherUser(@QueryMap Map<String, Object> params);

    /**
     * Layer list decoded into LayerItemEntity entries.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/layer/list")
    Observable<ApiResponse<List<LayerItemEntity>>> layerListStudentInfo(@QueryMap Map<String, Object> params);

    //班级信息
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/teacherClass/classInfo")
    Observable<ApiResponse<ClassInfoResult>> classInfo(@QueryMap Map<String, Object> params);

    //编辑班级设置允许或已加入班级
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/teacherClass/allowStudentAddClass")
    Observable<ApiResponse<Boolean>> updateClassJoin(@Query("scId") String scId,@Query("locked") int locked);

    //单个编辑修改班级列表信息
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/teacherClass/classList")
    Observable<ApiResponse<List<ClassEntity>>> updateClassListItem(@Query("scId") String scId);

    //从班级中移除该学生
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/teacherClass/removeStudent")
    Observable<ApiResponse<Object>> removeStudent(@Query("stuId") String stuId);

    /**
     * 重置班级下的所有学生密码
     */
    @GET("api/teacher/teacherClass/passwordReset")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<Object>> resetClassPassword(@Query("scId") String scId);

    /**
     * 重置班级下的所有学生密码
     */
    @GET("api/teacher/teacherClass/passwordReset")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<Boolean>> resetStudentsPassword(@Query("scId") String scId);

    /**
     * 重置班级下所有学生密码
     */
    @GET("api/teacher/teacherClass/passwordReset")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<Boolean>> resetStudentsPasswordWithCustom(@Query("scId") String scId,@Query("resetPass") String resetPass);


    /**
     * VIP records for one student, keyed by stuId.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/student/vip")
    Observable<ApiResponse<List<VipRecord>>> getStudentVipInfo(@Query("stuId") String stuId);

    /**
     * Retrofit percent-encodes query values, so a non-ASCII name is sent as UTF-8 escapes and
     * decoded again by the server.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/student/rename")
    Observable<ApiResponse<String>> changeStudentName(@Query("stuId") String stuId, @Query("name") String name);

    /**
     * Single StudentDetail for stuId.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/student/getInfo")
    Observable<ApiResponse<StudentDetail>> getStudentDetailInfo(@Query("stuId") String stuId);

    /**
     * Both stuId and resetPass are query parameters; a null resetPass is omitted.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/student/rePassword")
    Observable<ApiResponse<String>> resetStudentPassword(@Query("stuId") String stuId, @Query("resetPass") String resetPass);

    /**
     * Index listing of layers as LayerListBean entries.
     */
    @GET("api/teacher/layer/indexV2")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<List<LayerListBean>>> layerListIndex(@QueryMap Map<String, Object> params);

    /**
     * Decodes ClassEntity, the same type as classList.
     */
    @GET("api/teacher/layer/layerList")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<List<ClassEntity>>> layerList(@QueryMap Map<String, Object> params);

    /**
     * Layer creation over GET with map parameters.
     */
    @GET("api/teacher/layer/add")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<Object>> layerAdd(@QueryMap Map<String, Object> params);

    /**
     * Deletion over GET; a retry repeats the request.
     */
    @GET("api/teacher/layer/delete")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<Object>> layerDelete(@QueryMap Map<String, Object> params);

    /**
     * Edit over GET; all changes travel in the query string.
     */
    @GET("api/teacher/layer/edit")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<Object>> layerEdit(@QueryMap Map<String, Object> params);

    // 获取用户设置项
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/userSetting/index")
    @FormUrlEncoded
    Observable<ApiResponse<UserSettingEntity>> userSettingIndex(@FieldMap Map<String, Object> params);

    // 设置用户设置项
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/userSetting/update")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> userSettingUpdate(@FieldMap Map<String, Object> params);

    // 获取记住的班级
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/userSetting/index")
    @FormUrlEncoded
    Observable<ApiResponse<RememberedClass>> getRemeberSelectClass(@FieldMap Map<String, Object> params);

    // 学生行为日志
    @Headers("BASE_URL_NAME: zy_f_url")
    @GET("/api/StudentActionLog/getActionLog")
    Observable<ActionLogResponse<ActionLog>> getActionLog(@QueryMap Map<String, Object> params);

    // 获取重置密码列表
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/settings")
    Observable<ApiResponse<String>> getResetPasswordList(@Query("keys") String keys);

    /**
     * Form POST whose data is untyped, so success is read from the envelope alone.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/password-reset")
    Observable<ApiResponse<Object>> passwordReset(@FieldMap Map<String, Object> params);

    /**
     * NeedAfsAuth payload for the given parameters.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/passport/needasfauth")
    Observable<ApiResponse<NeedAfsAuthResult>> getNeedAfsAuth(@QueryMap Map<String, Object> params);

    //获取用户家长信息
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/teacherClass/getParents")
    Observable<ApiResponse<List<StudentItem>>> getParents(@QueryMap Map<String, Object> params);

    // 班级学生信息
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/teacherClass/getStudentInfo")
    Observable<ApiResponse<List<StudentGroupData>>> getStudentInfo(@QueryMap Map<String, Object> params);

    // 获取班级及分层列表
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/teacherClass/getLayerClass")
    Observable<ApiResponse<List<ClassItem>>> getClassAndLayerList();

    // 获取学生详情
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/teacherClass/getStudents")
    Observable<ApiResponse<List<StudentItem>>> getStudents(@QueryMap Map<String, Object> params);

    // 获取学生所在阶层详情
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/layer/getStudents")
    Observable<ApiResponse<List<StudentItem>>> getLayerStudents(@QueryMap Map<String, Object> params);

    // 从班级中移除学生
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/teacherClass/removeStudent")
    Observable<ApiResponse<Boolean>> removeStudentFromClass(@Query("stuId") String stuId);
    //重置密码v2
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/teacher/FrontendStudents/sendMessageOfPassword")
    Observable<ApiResponse<SendMessageResponse>> sendMessageV2(@FieldMap Map<String, Object> params);

    // 消息列表查询
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("/api/teacher/alert/index")
    Observable<ApiResponse<AlertIndex>> alertIndex(@QueryMap Map<String, Object> params);

    // 消息列表阅读
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/teacher/alert/readed")
    @FormUrlEncoded
    Observable<ApiResponse<AlertReadResult>> alertReader(@FieldMap Map<String, Object> params);

    /**
     * Form encoding percent-escapes '+', '/' and '=' in field values, so text placed in the map
     * reaches the server unchanged after decoding. The result uses the AiResponse envelope.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: ai_url")
    @POST("/api/ai/image-ocr")
    Observable<AiResponse<OcrResult>> setAiOCRBase64(@FieldMap Map<String, Object> params);

    // 获取分享海报
    @GET("api/teacher/share/getPoster")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<Object>> shareGetPoster(@QueryMap Map<String, Object> params);

    // 获取分享配置
    @GET("api/teacher/share/getPosterInfo")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<PosterInfoGetter>> shareGetPosterInfo(@QueryMap Map<String, Object> params);


    /**
     * Absolute path, form fields, raw-string result.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/setting/getConfig")
    Observable<String> getConfig(@FieldMap Map<String, Object> params);

    /**
     * WxDetailResponse for the map's parameters.
     */
    @GET("/api/teacher/weixin/detail")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<WxDetailResponse>> wxDetail(@QueryMap Map<String, Object> params);

    /**
     * Bind call whose result is typed WxBindResponse; wxUnBind has its own response type.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/teacher/weixin/bind")
    Observable<ApiResponse<WxBindResponse>> wxBind(@FieldMap Map<String, Object> params);

    /**
     * Counterpart of wxBind, decoded into WxUnBindResponse.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/teacher/weixin/unbind")
    Observable<ApiResponse<WxUnBindResponse>> wxUnBind(@FieldMap Map<String, Object> params);

    /**
     * Form POST with an untyped result.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/teacher/kaofu/bind")
    Observable<ApiResponse<Object>> bindKaofu(@FieldMap Map<String, Object> params);

    /**
     * ShowVip for the current query.
     */
    @GET("/api/teacher/user/show-vip")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<VipModeInfo>> isShowVip(@QueryMap Map<String, Object> params);
    // 重置密码
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/teacher/FrontendStudents/getBackPassword")
    Observable<ApiResponse<ResetPasswordResponse>> getBackPassword(@FieldMap Map<String, Object> params);

    // 微信 code 换 openId
    @GET("/sns/oauth2/access_token")
    @Headers("BASE_URL_NAME: wx_url")
    Observable<String> WxAccessToken(@QueryMap Map<String, Object> params);

    // 拉取用户信息
    @GET("/sns/userinfo")
    @Headers("BASE_URL_NAME: wx_url")
    Observable<String> WxUser(@QueryMap Map<String, Object> params);


    /**
     * BasketDetail from the publish bag. getWorksetContent decodes the same type.
     */
    @GET("api/teacher/book-publish-bag/show")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<TaskBasketDetail>> basketDetail(@QueryMap Map<String, Object> params);

    /**
     * Relative path, so it resolves under any base path. getCmpContent uses the absolute form of
     * the same path, so the two reach the same URL only when the base URL has no path segment.
     */
    @GET("api/teacher/v2/task/content")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<Task>> getWorksetContent(@Query("id") String id, @Query("type") String type);

    /**
     * Adds a from parameter and decodes PaperInfo instead of BasketDetail; a null from is omitted.
     */
    @GET("/api/teacher/v2/task/content")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<PaperInfo>> getCmpContent(@Query("id") String id, @Query("type") String type,@Query("from") String from);

    /**
     * WorksetStoreResult from form fields.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/workset/store")
    Observable<ApiResponse<WorkAssignResponse>> worksetStore(@FieldMap Map<String, Object> params);

    /**
     * Preview sent as a form POST and returned as WorksetPreview.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/resources/worksetPreview")
    Observable<ApiResponse<WorksetPreview>> worksetPreview(@FieldMap Map<String, Object> params);

    /**
     * Form store call with an untyped result.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/selectgroup/store")
    Observable<ApiResponse<Object>> selectgroupStore(@FieldMap Map<String, Object> params);

    /**
     * Paged PaperListPage from the paper bank.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/topic/paper-bank")
    Observable<ApiResponse<PaperPageResult>> getPaperBank(@QueryMap Map<String, Object> params);


    /**
     * Same path as getCompetitionTopicAnalysis, but each element is decoded as
     * WorkSetTopicAnalysis.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/task/explain-detail")
    Observable<ApiResponse<List<WorkSetTopicAnalysis>>> getWorkSetTopicAnalysis(@QueryMap Map<String, Object> params);

    /**
     * PaperInfo for the v2 paper show path.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/v2/paper/show")
    Observable<ApiResponse<PaperInfo>> getPaperDetail(@QueryMap Map<String, Object> params);


    /**
     * Course list; listKwtzBook reads the kwtz variant into the same Course type.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("/api/teacher/courses/list")
    Observable<ApiResponse<List<Course>>> listBook(@QueryMap Map<String, Object> params);

    /**
     * Same element type as listBook.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("/api/teacher/courses/list-kwtz")
    Observable<ApiResponse<List<Course>>> listKwtzBook(@QueryMap Map<String, Object> params);


    /**
     * Body counterpart of getLsExamPreference on the same path. It returns the stored record as
     * BookConditionRecord.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/favor/paper-tsks")
    Observable<ApiResponse<BookConditionRecord>> saveLsExamPreference(@Body BookConditionRecord bookConditionRecord);


    /**
     * Absolute path returning a list of TopicHistory.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("/api/teacher/topic/history")
    Observable<ApiResponse<List<TopicHistoryItem>>> topicHistory(@QueryMap Map<String, Object> params);

    /**
     * Stage and grade dictionary decoded into StageEntity.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("api/teacher/dict/stage-grade")
    Observable<ApiResponse<List<StageEntity>>> getStages(@QueryMap Map<String, Object> params);

    /**
     * Form POST returning TopicSaveResult.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/teacher/topic/save")
    Observable<ApiResponse<TopicSaveResult>> apiTopicSave(@FieldMap Map<String, Object> params);

    /**
     * Creates a holiday task from form fields. holidayTaskUpdate returns the same
     * HolidayTaskResult.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/teacher/holiday/store")
    Observable<ApiResponse<HolidayTaskResult>> holidayStore(@FieldMap Map<String, Object> params);

    /**
     * Same fields and result type as holidayStore, sent to the update path.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/teacher/holiday/update")
    Observable<ApiResponse<HolidayTaskResult>> holidayTaskUpdate(@FieldMap Map<String, Object> params);


    /**
     * Reads holiday/create into HolidayIntro, the same type getHolidayIntros decodes from
     * holiday/intro.
     */
    @GET("api/teacher/holiday/create")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<HolidayPapersResult>> getHolidayPapers(@QueryMap Map<String, Object> params);

    /*作业本获取作业详情*/
    @GET("api/teacher/holiday/intro")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<HolidayPapersResult>> getHolidayIntros(@QueryMap Map<String, Object> params);

    /*作业本检查详情*/
    @GET("api/teacher/holiday/show")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<TopInfoBean>> getHolidayCheckDetail(@QueryMap Map<String, Object> params);

    /*作业本检查详情列表*/
    @GET("api/teacher/holiday/detail")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<List<TaskCmpBean>>> getHolidayCheckCmpList(@QueryMap Map<String, Object> params);

    /*作业本检查详情*/
    @GET("api/teacher/holiday/submit")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<List<CompleteBean>>> getHolidayCheckCompete(@QueryMap Map<String, Object> params);

    /*作业本编辑信息获取*/
    @GET("/api/teacher/holiday/edit")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<HolidayEditInfo>> holidayEdit(@QueryMap Map<String, Object> params);

    /**
     * The element type is nested in ConditionGroup, so the list decodes as bare ConditionItem
     * entries.
     */
    @GET("api/teacher/dict/paper-type")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<List<ConditionGroup.ConditionItem>>> getPaperTypes(@QueryMap Map<String, Object> params);

    /**
     * 获取考试偏好接口
     */
    @GET("/api/teacher/role-setting/get")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<BookConditionRecord.ExamPreferenceItem>> getExamPreference(@QueryMap Map<String, Object> params);

    /**
     * 保存考试偏好
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/teacher/role-setting/set")
    Observable<ApiResponse<String>> saveExamPreference(@FieldMap Map<String, Object> params);

    /**
     * 保存角色设置
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/teacher/role-setting/set")
    Observable<ApiResponse<String>> roleSettingSet(@FieldMap Map<String, Object> params);

    /**
     * 获取角色设置
     */
    @GET("/api/teacher/role-setting/get")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<RoleSettingResponse>> roleSettingGet(@QueryMap Map<String, Object> params);

    /**
     * 弹窗营销公告告知后端已弹窗
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/teacher/popup/marketView")
    Observable<ApiResponse<Object>> setMarketView(@FieldMap Map<String, Object> params);


    /**
     * A single key query parameter selecting a CityComConfig.
     */
    @GET("api/teacher/city-com-config")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<CityComConfig>> cityComConfig(@Query("key") String key);

    /**
     * Absolute path with an untyped payload.
     */
    @GET("/api/UniversalLink/show")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<Object>> getUniversalLinkInfo(@QueryMap Map<String, Object> map);

    /**
     * Form POST with an untyped payload.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("api/teacher/register/store")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> registerStore(@FieldMap Map<String, Object> params);

    /**
     * 批量拍照提交批改任务
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/teacher/batch-photo/submit")
    Observable<ApiResponse<BatchSubmitResult>> batchPhotoSubmit(@FieldMap Map<String, Object> params);

    /**
     * 批量拍照任务重新识别
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/teacher/batch-photo/retry-ocr")
    Observable<ApiResponse<Object>> batchPhotoRetryOcr(@FieldMap Map<String, Object> params);

    /**
     * 批量拍照任务错误分析图片忽略
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/teacher/batch-photo/error/ignore")
    Observable<ApiResponse<BatchIgnoreResult>> batchPhotoIgnore(@FieldMap Map<String, Object> params);

    /**
     * 批量拍照任务错误详情
     */

    @GET("/api/teacher/batch-photo/errors")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<BatchErrorsResult>> batchPhotoErrors(@QueryMap Map<String, Object> params);

    /**
     * 批量拍照任务详情
     */
    @GET("/api/teacher/batch-photo/detail")
    @Headers("BASE_URL_NAME: mobile_url")
    Observable<ApiResponse<BatchPhotoDetail>> batchPhotoDetail(@QueryMap Map<String, Object> params);

    /**
     * 批量拍照任务取消
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/teacher/batch-photo/cancel")
    Observable<ApiResponse<Object>> batchPhotoCancel(@FieldMap Map<String, Object> params);


    /**
     * Sent as a form POST although it returns PromoteIndex.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/teacher/promote/index")
    Observable<ApiResponse<PromoteIndex>> promoteIndex(@FieldMap Map<String, Object> params);

    /**
     * Paired with promoteIndex; only the envelope carries meaning.
     */
    @FormUrlEncoded
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/teacher/promote/readed")
    Observable<ApiResponse<Object>> promoteIndexRead(@FieldMap Map<String, Object> params);

    /**
     * Parameterless list of PopupMarket entries; setMarketView sends back a form on a separate
     * path.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @GET("/api/teacher/popup/market")
    Observable<ApiResponse<List<PopupMarket>>> getPopupMarketList();


    //手机号认证
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/teacher/FrontendStudents/phoneCertified")
    @FormUrlEncoded
    Observable<ApiResponse<PhoneCertifiedResponse>> phoneCertified(@FieldMap Map<String, Object> params);

    /**
     * Raw-string result, so success must be parsed from the text by the caller.
     */
    @Headers("BASE_URL_NAME: mobile_url")
    @POST("/api/teacher/FrontendStudents/unbindPhone")
    @FormUrlEncoded
    Observable<String> unbindPhone(@FieldMap Map<String, Object> params);
}
