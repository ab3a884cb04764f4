/*
 * Builds every request the app sends through ApiService and returns each one as an RxJava
 * Observable. Most methods follow one path: collect arguments into a HashMap, flatten lists into
 * indexed keys such as "ids[0]", call the matching ApiService method, and pass the result through
 * one of BaseRepository's transform variants. A few methods add their own steps: the user and
 * password-list endpoints decrypt the payload before Gson parses it, userShow also writes it to
 * SPUtil, and the assistant calls build their own Rx chains. The static App.arrangeRoute is read
 * at call time to set bookType and to send bookshelf calls to separate endpoints when it equals 2.
 */
package com.lanvatia.teacher.chivoxonline.retrofit.repository;

import android.text.TextUtils;

import com.aries.library.fast.retrofit.FastRetrofit;
import com.aries.library.fast.retrofit.FastTransformer;
import com.aries.library.fast.util.SPUtil;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.entity.BookConditionRecord;
import com.lanvatia.teacher.chivoxonline.entity.ClassEntity;
import com.lanvatia.teacher.chivoxonline.entity.ConditionGroup.ConditionItem;
import com.lanvatia.teacher.chivoxonline.retrofit.service.ApiService;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import unnamed.ActionLog;
import unnamed.NeedAfsAuthResult;
import unnamed.AlertIndex;
import unnamed.AlertReadResult;
import unnamed.AssignInfoEntity;
import unnamed.AssignSubmitRequest;
import unnamed.AssistantSession;
import unnamed.ResetPasswordResponse;
import unnamed.BasketAddRequest;
import unnamed.BasketDetail;
import unnamed.BatchErrorsResult;
import unnamed.BatchIgnoreResult;
import unnamed.BatchPhotoDetail;
import unnamed.BatchSubmitResult;
import unnamed.BookPublishBagRequest;
import unnamed.PaperData;
import unnamed.ExplainData;
import unnamed.CheckHasClassResponse;
import unnamed.CheckGroup;
import unnamed.CheckListStatus;
import unnamed.CityComConfig;
import unnamed.ClaimResult;
import unnamed.ClassInfoResult;
import unnamed.ClassItem;
import unnamed.ClassListBean;
import unnamed.StudentItem;
import unnamed.TopicItem;
import unnamed.Course;
import unnamed.BookItem;
import unnamed.CryptUtils;
import unnamed.AiExpertResult;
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
import unnamed.NoticeDetail;
import unnamed.NavigationConfig;
import unnamed.NoticeList;
import unnamed.SafetyVerifyResult;
import unnamed.OcrResult;
import unnamed.PageResult;
import unnamed.PaperInfo;
import unnamed.PaperPageResult;
import unnamed.PassportToken;
import unnamed.PhoneCertifiedResponse;
import unnamed.PopupMarket;
import unnamed.PosterInfoGetter;
import unnamed.PromoteIndex;
import unnamed.AssignResponse;
import unnamed.PublishSuccessContent;
import unnamed.QqAppConfig;
import unnamed.RedoHistory;
import unnamed.RedoTaskRequest;
import unnamed.ProvinceItem;
import unnamed.RememberedClass;
import unnamed.RemindInfo;
import unnamed.ResetPasswordListResponse;
import unnamed.RobotInfo;
import unnamed.RoleSettingResponse;
import unnamed.SendMessageResponse;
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
import unnamed.Topic;
import unnamed.TopicHistoryItem;
import unnamed.TopicSaveResult;
import unnamed.TopicTypeCategory;
import unnamed.UploadResult;
import unnamed.UploadToken;
import unnamed.UserInfo;
import unnamed.UserSettingEntity;
import unnamed.UserShowResponse;
import unnamed.VipRecord;
import unnamed.VipModeInfo;
import unnamed.WorkSetTopicAnalysis;
import unnamed.WorksetPreview;
import unnamed.WorkAssignResponse;
import unnamed.WriteScoreResult;
import unnamed.WxBindResponse;
import unnamed.WxDetailResponse;
import unnamed.WxUnBindResponse;
import unnamed.UnitModels;
import unnamed.BookList;
import unnamed.FilterParams;
import unnamed.ProvinceNode;
import unnamed.Task;
import unnamed.TaskBasketDetail;

/**
 * A lazily created singleton that holds no per-request state, so one instance serves the whole
 * app; callers get it only through getInstance.
 */
public class ApiRepository extends BaseRepository {
    /**
     * Volatile so the double-checked locking in getInstance cannot let another thread see a
     * reference to a half-built instance.
     */
    private volatile static ApiRepository instance = null;
    /**
     * Set when the instance is built and set again by every getApiService call; the request
     * methods call getApiService directly rather than reading this field.
     */
    private ApiService mApiService = getApiService();

    /**
     * Private so getInstance is the only way to obtain the repository.
     */
    private ApiRepository() {
    }

    /**
     * Reached only from addBookToMy when App.arrangeRoute is 2; unlike the general endpoint it
     * sends no bookType.
     */
    private Observable<Object> addSynBookToMy(String bookId) {
        Map<String, Object> m = new HashMap<>();
        m.put("bookId", bookId);
        return transform(getApiService().addSynBookToMy(m));
    }

    /**
     * Reached only from deleteMyBook when App.arrangeRoute is 2; only the bookId is sent.
     */
    private Observable<Object> deleteSynBook(String bookId) {
        Map<String, Object> m = new HashMap<>();
        m.put("bookId", bookId);
        return transform(getApiService().deleteSynBook(m));
    }

    /**
     * Reached only from getAllBooks when App.arrangeRoute is 2; it sends an empty parameter map.
     */
    private Observable<BookList> getSynBooks() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().getSynBooks(m));
    }

    /**
     * Asks FastRetrofit for an ApiService on every call and stores the result in mApiService
     * before returning it, so every request uses whatever FastRetrofit is set up with at that
     * moment.
     */
    private ApiService getApiService() {
        return mApiService = FastRetrofit.getInstance().createService(ApiService.class);
    }

    /**
     * Double-checked locking: the unsynchronized null check keeps later calls lock-free, and the
     * second check inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static ApiRepository getInstance() {
        if (instance == null) {
            synchronized (ApiRepository.class) {
                if (instance == null) {
                    instance = new ApiRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 获取教师端配置
     *
     * @return
     */
    public Observable<String> getConfig() {
        // Uses transformString, so callers get a String rather than a parsed entity and must parse
        // the configuration themselves.
        HashMap<String, Object> m = new HashMap<>();
        return transformString(getApiService().getConfig(m));
    }

    /**
     * Builds its own chain instead of using transform, so this method reads the raw response's
     * status field itself and wraps the finished chain with FastTransformer.switchSchedulers.
     */
    public Observable<NavigationConfig> assistantEntryConfig() {
        // The 30-second timeout turns a stalled request into an error, and onErrorReturnItem below
        // turns that error into a disabled config.
        return FastTransformer.switchSchedulers(getApiService().cityComConfig("teacher-agent")
                .timeout(30, TimeUnit.SECONDS)
                .map(r -> {
                    // Anything except a non-null response whose status is exactly "success" gives
                    // a disabled config; the status check is case-sensitive.
                    if (r != null && "success".equals(r.status)) {
                        // If data is not a CityComConfig the cast throws inside map, the error
                        // moves downstream, and onErrorReturnItem again yields the disabled
                        // config.
                        return NavigationConfig.fromConfig((CityComConfig) r.data);
                    }
                    // Used when the response is null or its status is not "success".
                    return NavigationConfig.disabled();
                })
                .onErrorReturnItem(NavigationConfig.disabled()));
    }

    /**
     * Reads the session from a raw JSON string with org.json instead of going through transform; a
     * malformed body throws JSONException inside map and reaches the subscriber as an error,
     * because this chain has no fallback.
     */
    public Observable<AssistantSession> createAssistantSession() {
        return FastTransformer.switchSchedulers(getApiService().createAssistantSession()
                .map(json -> {
                    // A string that is not a JSON object makes this constructor throw, which ends
                    // the stream with an error.
                    JSONObject object = new JSONObject(json);
                    AssistantSession info = new AssistantSession();
                    // optString and optInt give "" and 0 when a field is missing; for example
                    // {"entry_url":"u","expires_in":600} gives entryUrl "u" and expiresIn 600,
                    // while {} gives "" and 0.
                    info.entryUrl = object.optString("entry_url", "");
                    info.expiresIn = object.optInt("expires_in", 0);
                    return info;
                }));
    }

    /**
     * 检查网络
     *
     * @return
     */
    public Observable<Object> checkNetwork() {
        // Sends no parameters; the result matters only as success or failure.
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().checkNetwork(m));
    }

    /**
     * 检测是否有班级
     *
     * @return
     */
    public Observable<CheckHasClassResponse> checkHasClass() {
        // Sends no parameters; the response entity reports whether the teacher has any class.
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().checkHasClass(m));
    }

    /**
     * 教师登录
     *
     * @return
     */
    public Observable<PassportToken> passportToken(String username, String password, SafetyVerifyResult nv, String weixinLogin, boolean preCheck) {
        // Sends the password encrypted when preCheck is true and unchanged when it is false, so
        // callers that already hold a prepared password pass false.
        Map<String, Object> m = new HashMap<>();
        // The fixed client id and secret go with every login request and do not depend on the
        // user.
        m.put("clientId", "5");
        m.put("clientSecret", "YOUR_CLIENT_SECRET");
        m.put("username", username);
        // CryptUtils.encryptPassword runs only when preCheck is true; the short overload always
        // passes true.
        m.put("password", preCheck ? CryptUtils.encryptPassword(password) : password);
        // The verification fields are flattened into bracketed keys such as "nv[sceneId]"; with a
        // null nv none of them is sent.
        if (nv != null) {
            m.put("nv[sceneId]", nv.getSceneId());
            m.put("nv[certifyId]", nv.getCertifyId());
            m.put("nv[deviceToken]", nv.getDeviceToken());
            m.put("nv[data]", nv.getData());
            m.put("nv[nvVersion]", nv.getNvVersion());
        }
        // weixinLogin is sent only when it is non-null and non-empty, so the short overload, which
        // passes null, never sends it.
        if (!TextUtils.isEmpty(weixinLogin)) {
            m.put("weixinLogin", weixinLogin);
        }
        return transform(getApiService().passportToken(m));
    }

    /**
     * Ordinary login: no weixinLogin value and the password is always encrypted.
     */
    public Observable<PassportToken> passportToken(String username, String password, SafetyVerifyResult nv) {
        return passportToken(username, password, nv, null, true);
    }

    /**
     * 获取用户详情
     *
     * @return
     */
    public Observable<UserInfo> teacherUser() {
        // The body is decrypted with CryptUtils.decrypt using a fixed key and IV, then parsed by
        // Gson into UserInfo; an exception thrown during either step becomes an error on the
        // stream.
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().teacherUser(m))
                .flatMap(s -> {
                    // flatMap runs after transform has produced the encrypted string, so
                    // decryption always sees the transformed payload and never the raw response.
                    String decrypt = CryptUtils.decrypt(s, "YOUR_DECRYPT_KEY", "YOUR_DECRYPT_IV");
                    return Observable.just(GsonUtils.fromJson(decrypt, UserInfo.class));
                });
    }

    public Observable<ResetPasswordListResponse> getResetPasswordList() {
        // Follows the same decrypt-then-parse path as teacherUser, with the fixed argument
        // "RESET_PASSWORD_LIST" passed to the service method.
        return transform(getApiService().getResetPasswordList("RESET_PASSWORD_LIST"))
                .flatMap(s -> {
                    String decrypt = CryptUtils.decrypt(s, "YOUR_DECRYPT_KEY", "YOUR_DECRYPT_IV");
                    return Observable.just(GsonUtils.fromJson(decrypt, ResetPasswordListResponse.class));
                });
    }

    /**
     * 登出
     *
     * @return
     */
    public Observable<Object> logout() {
        // Sends no parameters; any local session cleanup is up to the caller.
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().logout(m));
    }

    public Observable<UploadToken> uploadToken() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().uploadToken(m));
    }

    /**
     * Version data comes back as a String through transformString, so the caller parses it.
     */
    public Observable<String> getVersion() {
        HashMap<String, Object> m = new HashMap<>();
        return transformString(getApiService().getVersion(m));
    }

    /**
     * keys goes as one string and is not split into an indexed array.
     */
    public Observable<String> commonSetting(String keys) {
        Map<String, Object> m = new HashMap<>();
        m.put("keys", keys);
        return transformString(getApiService().commonSetting(m));
    }

    /**
     * Takes no parameter map and returns the raw string through transformString.
     */
    public Observable<String> getAuthSettingInfo() {
        return transformString(getApiService().getAuthSettingInfo());
    }

    public Observable<VipModeInfo> isShowVip() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().isShowVip(m));
    }

    public Observable<SilentMode> silentMode() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().silentMode(m));
    }

    /**
     * Returns the class list directly as ClassEntity items; updateclassListItem returns the same
     * list type for a single class id.
     */
    public Observable<List<ClassEntity>> classList() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().classList(m));
    }

    public Observable<List<StageEntity>> getStages() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().getStages(m));
    }

    /**
     * 布置作业前获取有作业的教材
     *
     * @return
     */
    public Observable<List<TaskGroup>> getTasks(String contentType, String bookId, String unitId, String sectionIds) {
        // bookId and unitId are always sent, even when null; only sectionIds is optional.
        Map<String, Object> m = new HashMap<>();
        m.put("contentType", contentType);
        m.put("bookId", bookId);
        m.put("unitId", unitId);
        // A comma list becomes indexed keys: "12,15" gives sectionIds[0]=12 and sectionIds[1]=15;
        // a null or empty string sends no section keys.
        if (!TextUtils.isEmpty(sectionIds)) {
            // String.split drops trailing empty strings, so "12,15," also gives two entries, while
            // "12,,15" gives an empty middle entry.
            String[] s = sectionIds.split(",");
            for (int i = 0; i < s.length; i++) {
                m.put("sectionIds[" + i + "]", s[i]);
            }
        }
        // bookType is read from App.arrangeRoute when the call is made, so a route change affects
        // only requests made after it.
        m.put("bookType", App.arrangeRoute);
        return transform(getApiService().getTasks(m));
    }

    public Observable<BookConditionRecord> getLsExamPreference(String gradeName) {
        Map<String, Object> m = new HashMap<>();
        m.put("gradeName", gradeName);
        return transform(getApiService().getLsExamPreference(m));
    }

    public Observable<BookConditionRecord> saveLsExamPreference(BookConditionRecord record) {
        // The record is sent as the request object itself rather than flattened into a form map.
        return transform(getApiService().saveLsExamPreference(record));
    }

    public Observable<BookConditionRecord.ExamPreferenceItem> getExamPreference() {
        Map<String, Object> m = new HashMap<>();
        // The same fixed key "ZXXL_SELECTED_CONFIG" is used by saveExamPreference, so these two
        // read and write the same stored setting.
        m.put("key", "ZXXL_SELECTED_CONFIG");
        return transform(getApiService().getExamPreference(m));
    }

    /**
     * 记住选择班级
     */
    public Observable<RememberedClass> getRemeberSelectClass() {
        Map<String, Object> m = new HashMap<>();
        // Reads the stored setting under the fixed key "app_is_remember_selected_class".
        m.put("key", "app_is_remember_selected_class");
        return transform(getApiService().getRemeberSelectClass(m));
    }

    /**
     * 设置
     *
     * @param saveKey
     * @return
     */
    public Observable<String> saveExamPreference(Map<String, Object> saveKey) {
        // Writes under the same key that getExamPreference reads.
        Map<String, Object> m = new HashMap<>();
        m.put("key", "ZXXL_SELECTED_CONFIG");
        // The caller's map is turned into a JSON object by GsonUtils.toJsonObject and sent as one
        // content value instead of separate form fields.
        m.put("content", GsonUtils.toJsonObject(saveKey));
        return transform(getApiService().saveExamPreference(m));
    }

    public Observable<AlertReadResult> alertReader(String target) {
        Map<String, Object> m = new HashMap<>();
        m.put("target", target);
        return transform(getApiService().alertReader(m));
    }

    public Observable<AlertIndex> alertIndex(String target) {
        Map<String, Object> m = new HashMap<>();
        m.put("target", target);
        return transform(getApiService().alertIndex(m));
    }

    public Observable<List<TopicItem>> getCompetitionTopicAnalysis(String id, String publishId) {
        Map<String, Object> m = new HashMap<>();
        // type is fixed to "cmp" here, whereas getWorkSetTopicAnalysis sends "work".
        m.put("type", "cmp");
        m.put("id", id);
        // publishId is sent only when it is non-null and non-empty; otherwise the request is made
        // with the id alone.
        if (!TextUtils.isEmpty(publishId)) {
            m.put("publishId", publishId);
        }
        return transform(getApiService().getCompetitionTopicAnalysis(m));
    }

    public Observable<Integer> archiveTask(String id, String type) {
        // The id and type go straight to the service method with no parameter map.
        return transform(getApiService().archiveTask(id, type));
    }

    public Observable<List<Object>> getDetailByUnitId(String unitId, String sectionId) {
        Map<String, Object> m = new HashMap<>();
        m.put("unitId", unitId);
        // sectionId is sent unchanged under sectionIdList and is not split into an indexed array.
        m.put("sectionIdList", sectionId);
        return transform(getApiService().getDetailByUnitId(m));
    }

    public Observable<List<ClassListBean>> classListIndex() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().classListIndex(m));
    }

    /**
     * Each filter is sent only when non-empty, so calling with two nulls asks for the unfiltered
     * list.
     */
    public Observable<List<Course>> listBook(String gradeStageId, String bookId) {
        Map<String, Object> m = new HashMap<>();
        if (!TextUtils.isEmpty(gradeStageId)) {
            m.put("gradeStageId", gradeStageId);
        }
        if (!TextUtils.isEmpty(bookId)) {
            m.put("bookId", bookId);
        }
        return transform(getApiService().listBook(m));
    }

    /**
     * Same optional filtering as listBook, sent to the separate listKwtzBook endpoint.
     */
    public Observable<List<Course>> listKwtzBook(String gradeStageId, String bookId) {
        Map<String, Object> m = new HashMap<>();
        if (!TextUtils.isEmpty(gradeStageId)) {
            m.put("gradeStageId", gradeStageId);
        }
        if (!TextUtils.isEmpty(bookId)) {
            m.put("bookId", bookId);
        }
        return transform(getApiService().listKwtzBook(m));
    }

    public Observable<List<CourseCondition>> getKWTZBooksByCourse() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().getKWTZBooksByCourse(m));
    }

    /**
     * Uses transform2, the same variant as getWriteGuide and setAiOCRBase64, instead of transform.
     */
    public Observable<AiExpertResult> essaysAiExpert(String id) {
        Map<String, Object> m = new HashMap<>();
        m.put("submitId", id);
        return transform2(getApiService().essaysAiExpert(m));
    }

    /**
     * Uses transformCode with the caller's listener, the same way as getHolidayCheckDetail, rather
     * than plain transform.
     */
    public Observable<List<CompleteBean>> getHolidayCheckCompete(String holidayTaskId, String publishedId, OnRequestCodeInterceptListener onRequestCodeInterceptListener) {
        Map<String, Object> m = new HashMap<>();
        // The holiday task id is sent as id, and publishId only when publishedId is non-empty.
        m.put("id", holidayTaskId);
        if (!TextUtils.isEmpty(publishedId)) {
            m.put("publishId", publishedId);
        }
        return transformCode(getApiService().getHolidayCheckCompete(m), onRequestCodeInterceptListener);
    }

    /**
     * This endpoint takes holidayTaskId and publishedId as key names, unlike
     * getHolidayCheckCompete, which uses id and publishId.
     */
    public Observable<List<TaskCmpBean>> getHolidayCheckCmpList(String holidayTaskId, String publishedId) {
        Map<String, Object> m = new HashMap<>();
        m.put("holidayTaskId", holidayTaskId);
        if (!TextUtils.isEmpty(publishedId)) {
            m.put("publishedId", publishedId);
        }
        return transform(getApiService().getHolidayCheckCmpList(m));
    }

    public Observable<List<CourseItem>> getCourses(String gradeStageId) {
        Map<String, Object> m = new HashMap<>();
        m.put("gradeStageId", gradeStageId);
        return transform(getApiService().getCourses(m));
    }

    public Observable<List<BookItem>> getBooksByCourse(String gradeStageId, String courseId) {
        Map<String, Object> m = new HashMap<>();
        m.put("gradeStageId", gradeStageId);
        m.put("courseId", courseId);
        return transform(getApiService().getBooksByCourse(m));
    }

    /**
     * gradeStageId is sent as gradeId and courseId as page.
     */
    public Observable<PaperPageResult> getLsExamPaperList(int gradeStageId, int courseId, int perPage) {
        Map<String, Object> m = new HashMap<>();
        m.put("gradeId", gradeStageId);
        m.put("page", courseId);
        m.put("perPage", perPage);
        return transform(getApiService().getLsExamPaperList(m));
    }

    public Observable<PaperInfo> getLsExamPreview() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().getLsExamPreview(m));
    }

    public Observable<List<ProvinceItem>> region() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().region(m));
    }

    public Observable<List<ProvinceNode>> getOpenRegionInfo() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().getOpenRegionInfo(m));
    }

    /**
     * Each argument goes under its own key; reserveTime becomes contactTime and description
     * becomes remarks.
     */
    public Observable<Object> registerStore(String provinceName, String cityName, String districtName,
                                            String schoolName, String realName, String phone, String reserveTime,
                                            String description) {
        Map<String, Object> m = new HashMap<>();
        m.put("provinceName", provinceName);
        m.put("cityName", cityName);
        m.put("districtName", districtName);
        m.put("schoolName", schoolName);
        m.put("realName", realName);
        m.put("phone", phone);
        m.put("contactTime", reserveTime);
        m.put("remarks", description);
        return transform(getApiService().registerStore(m));
    }

    public Observable<PromoteIndex> promoteIndex() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().promoteIndex(m));
    }

    public Observable<Object> getUniversalLinkInfo(String key) {
        Map<String, Object> m = new HashMap<>();
        m.put("key", key);
        return transform(getApiService().getUniversalLinkInfo(m));
    }

    /**
     * Sends the part together with the progress listener, so upload progress goes to the listener
     * while the Observable delivers only the final result.
     */
    public Observable<UploadResult> addStuHeadPic(RequestBody filePart, MultipartBody.Part repositoryProgressListener) {
        return transform(getApiService().uploadSingleImg(filePart, repositoryProgressListener));
    }

    /**
     * Like addStuHeadPic, but sent to the attachment endpoint.
     */
    public Observable<UploadResult> attachmentUpload(RequestBody filePart, MultipartBody.Part repositoryProgressListener) {
        return transform(getApiService().attachmentUpload(filePart, repositoryProgressListener));
    }

    public Observable<List<String>> deleteHolidayTask(String taskId) {
        return transform(getApiService().deleteHolidayTask(taskId));
    }

    /**
     * The selection is sent as nested keys selected[type] and selected[ids]; ids is sent unchanged
     * and not split.
     */
    public Observable<TaskData> arrangeTask(String type, String ids, String bookId) {
        Map<String, Object> m = new HashMap<>();
        m.put("selected[type]", type);
        m.put("selected[ids]", ids);
        m.put("bookId", bookId);
        // bookType again comes from App.arrangeRoute at call time.
        m.put("bookType", App.arrangeRoute);
        return transform(getApiService().arrangeTask(m));
    }

    /**
     * The caller builds the whole parameter map; the result passes through transform2.
     */
    public Observable<WriteScoreResult> getWriteGuide(Map<String, Object> m) {
        return transform2(getApiService().getWriteGuide(m));
    }

    /**
     * catgId is always sent; gradeId only when non-empty.
     */
    public Observable<List<ConditionItem>> getPaperTypes(int catgId, String gradeId) {
        Map<String, Object> m = new HashMap<>();
        m.put("catgId", catgId);
        if (!TextUtils.isEmpty(gradeId)) {
            m.put("gradeId", gradeId);
        }
        return transform(getApiService().getPaperTypes(m));
    }

    /**
     * catgId is sent as page alongside perPage.
     */
    public Observable<PaperPageResult> getPaperBank(int catgId, int perPage) {
        Map<String, Object> m = new HashMap<>();
        m.put("page", catgId);
        m.put("perPage", perPage);
        return transform(getApiService().getPaperBank(m));
    }

    /**
     * catgId goes as id and perPage as filterUsed.
     */
    public Observable<PaperInfo> getPaperDetail(int catgId, int perPage) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", catgId);
        m.put("filterUsed", perPage);
        return transform(getApiService().getPaperDetail(m));
    }

    public Observable<Object> setAllNoticeRead() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().setAllNoticeRead(m));
    }

    public Observable<Object> promoteIndexRead() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().promoteIndexRead(m));
    }

    public Observable<Object> setMarketView(String id) {
        Map<String, Object> m = new HashMap<>();
        m.put("pmId", id);
        return transform(getApiService().setMarketView(m));
    }

    /**
     * Builds the publish form; studentId must not be null because it is split before any request
     * exists, so a null throws at call time instead of reaching the Observable.
     */
    public Observable<AssignResponse> competitionStoreTbcp(String type, String paperId, String publishName, String publishDateTime, String closingDateTime, String rangeId, String studentId,
                                                          String autoPublish, String style, String exitRate, String isReadAnswer, String note, int valuatedWay, int submitTimes) {
        Map<String, Object> m = new HashMap<>();
        m.put("type", type);
        // A null or empty paperId is sent as an empty string rather than left out.
        m.put("paperId", TextUtils.isEmpty(paperId) ? "" : paperId);
        m.put("name", publishName);
        m.put("startedAt", publishDateTime);
        m.put("endedAt", closingDateTime);
        m.put("publishedType", rangeId);
        // "3,4" gives publishedIds[0]=3 and publishedIds[1]=4; an empty studentId gives one empty
        // entry, publishedIds[0]="".
        String[] split = studentId.split(",");
        for (int i = 0; i < split.length; i++) {
            m.put("publishedIds[" + i + "]", split[i]);
        }
        m.put("scoreType", autoPublish);
        m.put("scoreTime", style);
        m.put("redoReachScorePer", exitRate);
        m.put("redoUndone", isReadAnswer);
        m.put("comment", note);
        m.put("scene", valuatedWay);
        // A submitTimes of 0 leaves the key out entirely.
        if (submitTimes != 0) {
            m.put("submitTimes", submitTimes);
        }
        return transform(getApiService().competitionStoreTbcp(m));
    }

    /**
     * Extends the competitionStoreTbcp form with fields for analysis, answer display, cover image,
     * introduction and duration; studentId again must not be null.
     */
    public Observable<AssignResponse> competitionStoretsks(String type, String paperId, String publishName, String publishDateTime, String closingDateTime, String rangeId, String studentId,
                                                          String autoPublish, String style, String exitRate, String isReadAnswer, String note,
                                                          String isReadAnalysis, String displayStandardAnswer, String picURL, String titleIntroduction, String duration, int valuatedWay, int submitTimes) {
        Map<String, Object> m = new HashMap<>();
        m.put("type", type);
        m.put("paperId", TextUtils.isEmpty(paperId) ? "" : paperId);
        m.put("name", publishName);
        m.put("startedAt", publishDateTime);
        m.put("endedAt", closingDateTime);
        m.put("publishedType", rangeId);
        String[] split = studentId.split(",");
        for (int i = 0; i < split.length; i++) {
            m.put("publishedIds[" + i + "]", split[i]);
        }
        // modeDurationMin is sent only when duration is non-empty.
        if (!TextUtils.isEmpty(duration)) {
            m.put("modeDurationMin", duration);
        }
        m.put("scoreType", autoPublish);
        m.put("scoreTime", style);
        m.put("redoReachScorePer", exitRate);
        m.put("redoUndone", isReadAnswer);
        m.put("comment", note);
        m.put("answerProcess", isReadAnalysis);
        m.put("position", displayStandardAnswer);
        // As with paperId, a missing cover URL goes as an empty string and is not left out.
        m.put("coverImgUrl", TextUtils.isEmpty(picURL) ? "" : picURL);
        m.put("introduce", titleIntroduction);
        m.put("scene", valuatedWay);
        // Zero submit times leaves submitTimes out, as in competitionStoreTbcp.
        if (submitTimes != 0) {
            m.put("submitTimes", submitTimes);
        }
        return transform(getApiService().competitionStoretsks(m));
    }

    public Observable<AssignResponse> assignSubmit(AssignSubmitRequest submitData) {
        // The request object is sent as a whole body; nothing is flattened here.
        return transform(getApiService().assignSubmit(submitData));
    }

    public Observable<ClassInfoResult> classInfo(String classId) {
        Map<String, Object> m = new HashMap<>();
        m.put("scId", classId);
        return transform(getApiService().classInfo(m));
    }

    public Observable<List<UnitModels>> getZxxlBooks() {
        return transform(getApiService().getZxxlBooks());
    }

    public Observable<List<UnitModels.UnitItem>> getZxxlUnits(int bookId) {
        return transform(getApiService().getZxxlUnits(bookId));
    }

    public Observable<List<TopicHistoryItem>> topicHistory() {
        Map<String, Object> m = new HashMap<>();
        // Asks for at most 10 history entries; the limit is fixed.
        m.put("limit", 10);
        return transform(getApiService().topicHistory(m));
    }

    public Observable<TopicPage> getSpecializedTopics(int page, int perPage, String topicTypeId, int gradeId,
                                                                 String difficulty, String hasUsedStatus, String sort,
                                                                 int courseId, int bookId, int unitId) {
        // Every filter is always sent, including null strings and zero ids, so the service decides
        // how to treat empty values.
        Map<String, Object> m = new HashMap<>();
        m.put("page", page);
        m.put("perPage", perPage);
        m.put("topicTypeId", topicTypeId);
        m.put("gradeId", gradeId);
        m.put("difficulty", difficulty);
        m.put("hasUsedStatus", hasUsedStatus);
        m.put("sort", sort);
        m.put("courseId", courseId);
        m.put("bookId", bookId);
        m.put("unitId", unitId);
        return transform(getApiService().getSpecializedTopics(m));
    }

    public Observable<List<TopicTypeCategory>> getTopicTypes(int provinceId, int cityId, int districtId, int gradeId) {
        Map<String, Object> m = new HashMap<>();
        // provinceId and gradeId are always sent; cityId and districtId only when positive, so 0
        // or a negative number means the filter is not used.
        m.put("provinceId", provinceId);
        if (cityId > 0) {
            m.put("cityId", cityId);
        }
        if (districtId > 0) {
            m.put("districtId", districtId);
        }
        m.put("gradeId", gradeId);
        return transform(getApiService().getTopicTypes(m));
    }

    public Observable<Object> add2LsBasket(BasketAddRequest body) {
        // The same request type goes to add2SynBasket; callers choose the basket by the method
        // they call.
        return transform(getApiService().add2LsBasket(body));
    }

    public Observable<Object> add2SynBasket(BasketAddRequest body) {
        return transform(getApiService().add2SynBasket(body));
    }

    public Observable<TaskBasketDetail> basketDetail() {
        Map<String, Object> m = new HashMap<>();
        // The basket is chosen by the current App.arrangeRoute.
        m.put("bookType", App.arrangeRoute);
        return transform(getApiService().basketDetail(m));
    }

    public Observable<Task> getWorksetContent(String id, String type) {
        return transform(getApiService().getWorksetContent(id, type));
    }

    public Observable<AssignInfoEntity> getAssignInfo(String id, String type) {
        return transform(getApiService().getAssignInfo(id, type));
    }

    public Observable<ClaimResult> claimWork(String id) {
        return transform(getApiService().claimWork(id));
    }

    public Observable<List<String>> ignoreClaim(String id) {
        return transform(getApiService().ignoreClaim(id));
    }

    public Observable<List<Object>> redoValidate(String taskId, String type) {
        return transform(getApiService().redoValidate(taskId, type));
    }

    public Observable<Object> redoTaskStore(RedoTaskRequest request) {
        return transform(getApiService().redoTaskStore(request));
    }

    public Observable<List<RedoHistory>> getRedoHistory(String id, String type) {
        return transform(getApiService().getRedoHistory(id, type));
    }

    public Observable<List<BannerItem>> getHomeAdvertiseList() {
        return transform(getApiService().getHomeAdvertiseList());
    }

    public Observable<List<PopupMarket>> getPopupMarketList() {
        return transform(getApiService().getPopupMarketList());
    }

    public Observable<Boolean> removeStudentFromClass(String id) {
        return transform(getApiService().removeStudentFromClass(id));
    }

    public Observable<Object> removeStudent(String id) {
        return transform(getApiService().removeStudent(id));
    }

    public Observable<HolidayPapersResult> getHolidayIntros(String id) {
        Map<String, Object> m = new HashMap<>();
        m.put("activityId", id);
        return transform(getApiService().getHolidayIntros(m));
    }

    public Observable<HolidayPapersResult> getHolidayPapers(String activityId, String gradeId) {
        Map<String, Object> m = new HashMap<>();
        m.put("activityId", activityId);
        m.put("gradeId", gradeId);
        return transform(getApiService().getHolidayPapers(m));
    }

    public Observable<HolidayTaskResult> holidayStore(String activityId, String gradeId,
                                                      String publishTime, String closingTime, String isDown
            , String estimateMin, String classIds, String candidateIds, String position) {
        // classIds, candidateIds and position must all be non-null because each is split; name is
        // always sent empty.
        Map<String, Object> m = new HashMap<>();
        m.put("activityId", activityId);
        m.put("gradeId", gradeId);
        m.put("name", "");
        m.put("startedAt", publishTime);
        m.put("endedAt", closingTime);
        m.put("unlocked", isDown);
        m.put("weekCount", estimateMin);
        // classIds "5,6" gives publishedIds[0]=5 and publishedIds[1]=6.
        String[] split = classIds.split(",");
        for (int i = 0; i < split.length; i++) {
            m.put("publishedIds[" + i + "]", split[i]);
        }

        //selectedPaperIds
        String[] selected = candidateIds.split(",");
        // Each selected paper id goes under its own selectedPaperIds[i] key, in the order given.
        for (int i = 0; i < selected.length; i++) {
            m.put("selectedPaperIds[" + i + "]", selected[i]);
        }

        //weeks
        String[] weeks = position.split(",");
        // weeks[i] entries line up by position with the comma list in position.
        for (int i = 0; i < weeks.length; i++) {
            m.put("weeks[" + i + "]", weeks[i]);
        }
        return transform(getApiService().holidayStore(m));
    }


    public Observable<String> getTaskReport(String id, String type) {
        // The report is returned through transform as a String.
        return transform(getApiService().getTaskReport(id, type));
    }

    public Observable<Object> competitionCheckTbcp(String type, String id) {
        // The second argument goes as paperId.
        Map<String, Object> m = new HashMap<>();
        m.put("type", type);
        m.put("paperId", id);
        return transform(getApiService().competitionCheckTbcp(m));
    }

    public Observable<Object> competitionChecktsks(String type, String id) {
        // Same check form as competitionCheckTbcp, sent to the tsks endpoint.
        Map<String, Object> m = new HashMap<>();
        m.put("type", type);
        m.put("paperId", id);
        return transform(getApiService().competitionChecktsks(m));
    }

    public Observable<HolidayEditInfo> holidayEdit(String id) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", id);
        return transform(getApiService().holidayEdit(m));
    }

    public Observable<List<String>> updateHolidayTaskEndTime(String id, String s) {
        return transform(getApiService().updateHolidayTaskEndTime(id, s));
    }

    public Observable<HolidayTaskResult> holidayTaskUpdate(String id, String endTime, String startTime, String ids, String isDown) {
        // ids must be non-null; it is split into publishedIds[i] like holidayStore.
        Map<String, Object> m = new HashMap<>();
        m.put("unlocked", isDown);
        m.put("id", id);
        m.put("startedAt", startTime);
        m.put("endedAt", endTime);
        String[] split = ids.split(",");
        for (int i = 0; i < split.length; i++) {
            m.put("publishedIds[" + i + "]", split[i]);
        }
        return transform(getApiService().holidayTaskUpdate(m));
    }

    public Observable<OcrResult> setAiOCRBase64(String base64) {
        // The whole base64 image goes as one form value and the result passes through transform2.
        Map<String, Object> m = new HashMap<>();
        m.put("base64", base64);
        return transform2(getApiService().setAiOCRBase64(m));
    }

    public Observable<Object> batchPhotoCancel(Integer worksetId, String batchId) {
        Map<String, Object> m = new HashMap<>();
        // A null, zero or negative worksetId and a null or empty batchId are each left out, so
        // callers can identify the batch by either value or both; the same rule holds in the other
        // batchPhoto methods.
        if (worksetId != null && worksetId > 0) {
            m.put("worksetId", worksetId);
        }
        if (batchId != null && !batchId.isEmpty()) {
            m.put("batchId", batchId);
        }
        return transform(getApiService().batchPhotoCancel(m));
    }

    public Observable<BatchPhotoDetail> batchPhotoDetail(Integer worksetId, String batchId) {
        Map<String, Object> m = new HashMap<>();
        if (worksetId != null && worksetId > 0) {
            m.put("worksetId", worksetId);
        }
        if (batchId != null && !batchId.isEmpty()) {
            m.put("batchId", batchId);
        }
        return transform(getApiService().batchPhotoDetail(m));
    }

    /**
     * classId must be non-null because equals is called on it.
     */
    public Observable<List<StudentItem>> getLayerStudents(String classId, String studentName, String categoryId) {
        Map<String, Object> m = new HashMap<>();
        // categoryId goes only when classId is "0"; otherwise the layer id alone picks the
        // students.
        if (classId.equals("0")) {
            m.put("categoryId", categoryId);
        }
        m.put("layerId", classId);
        m.put("name", studentName);
        return transform(getApiService().getLayerStudents(m));
    }

    public Observable<List<Object>> apiEssatsHistory() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().apiEssatsHistory(m));
    }

    public Observable<TopicSaveResult> apiTopicSave(String topicContent, String pfxz, String topicImage, boolean isTryQuestion) {
        Map<String, Object> m = new HashMap<>();
        m.put("topicContent", topicContent);
        m.put("pfxz", pfxz);
        m.put("topicImage", topicImage);
        // The source tag is chosen by isTryQuestion: true gives "teacher_app_attempt", false gives
        // "teacher_app_publish".
        m.put("source", isTryQuestion ? "teacher_app_attempt" : "teacher_app_publish");
        return transform(getApiService().apiTopicSave(m));
    }

    public Observable<Boolean> updateClassJoin(String classId, int paramInterger) {
        // The int value goes straight to the service method together with the class id.
        return transform(getApiService().updateClassJoin(classId, paramInterger));
    }

    public Observable<BatchErrorsResult> batchPhotoErrors(Integer worksetId, String batchId) {
        Map<String, Object> m = new HashMap<>();
        if (worksetId != null && worksetId > 0) {
            m.put("worksetId", worksetId);
        }
        if (batchId != null && !batchId.isEmpty()) {
            m.put("batchId", batchId);
        }
        return transform(getApiService().batchPhotoErrors(m));
    }

    /**
     * Either ignores every error image or lists specific ones; ignoreAll takes priority and makes
     * imageIds be ignored.
     */
    public Observable<BatchIgnoreResult> batchPhotoIgnore(Integer worksetId, String batchId, boolean ignoreAll, List<Integer> imageIds) {
        Map<String, Object> m = new HashMap<>();
        if (worksetId != null && worksetId > 0) {
            m.put("worksetId", worksetId);
        }
        if (batchId != null && !batchId.isEmpty()) {
            m.put("batchId", batchId);
        }
        // With ignoreAll the request sends ignoreAll=1 and no imageIds keys.
        if (ignoreAll) {
            m.put("ignoreAll", 1);
        } else if (imageIds != null) {
            for (int i = 0; i < imageIds.size(); i++) {
                m.put("imageIds[" + i + "]", imageIds.get(i));
            }
        }
        return transform(getApiService().batchPhotoIgnore(m));
    }

    public Observable<Object> batchPhotoRetryOcr(Integer worksetId, String batchId, List<Integer> imageIds) {
        Map<String, Object> m = new HashMap<>();
        if (worksetId != null && worksetId > 0) {
            m.put("worksetId", worksetId);
        }
        if (batchId != null && !batchId.isEmpty()) {
            m.put("batchId", batchId);
        }
        // A null list sends no imageIds keys; [11,12] gives imageIds[0]=11 and imageIds[1]=12.
        if (imageIds != null) {
            for (int i = 0; i < imageIds.size(); i++) {
                m.put("imageIds[" + i + "]", imageIds.get(i));
            }
        }
        return transform(getApiService().batchPhotoRetryOcr(m));
    }

    /**
     * Unlike the other batchPhoto methods, worksetId is always sent, even when 0, and imageUrls
     * must not be null.
     */
    public Observable<BatchSubmitResult> batchPhotoSubmit(int worksetId, List<String> imageUrls) {
        Map<String, Object> m = new HashMap<>();
        m.put("worksetId", worksetId);
        for (int i = 0; i < imageUrls.size(); i++) {
            m.put("imageUrls[" + i + "]", imageUrls.get(i));
        }
        return transform(getApiService().batchPhotoSubmit(m));
    }


    public Observable<String> changeStudentName(String id, String nickName) {
        return transform(getApiService().changeStudentName(id, nickName));
    }

    /**
     * 给我的教材中添加课程，也就是添加单元的节数量
     *
     * @param bookId
     * @param unitId
     * @param modulesMap
     * @return
     */
    public Observable<List<Object>> addToStore(String bookId, String unitId, Map<String, List<String>> modulesMap) {
        // Only sections with a non-null, non-empty list go into the request; for example
        // {"a":["x"],"b":[]} keeps only "a".
        Map<String, List<String>> m = new HashMap<>();
        BookPublishBagRequest bagRequest;
        // A null or empty modulesMap gives a request with an empty sections map, not a null one.
        if (modulesMap == null || modulesMap.size() <= 0) {
            bagRequest = new BookPublishBagRequest(bookId, App.arrangeRoute, unitId, m);
        } else {
            // Empty lists are dropped here, so a unit with no chosen sections sends no entry for
            // that key.
            for (Map.Entry<String, List<String>> me : modulesMap.entrySet()) {
                if (me.getValue() != null && me.getValue().size() > 0) {
                    m.put(me.getKey(), me.getValue());
                }
            }
            bagRequest = new BookPublishBagRequest(bookId, App.arrangeRoute, unitId, m);
        }
        return transform(getApiService().addToStore(bagRequest));
    }

    /**
     * 从我的教材中剔除某一节
     *
     * @return
     */
    public Observable<List<Object>> removeFromStore(String bookId, String unitId, Map<String, List<String>> modulesMap) {
        // Sections are flattened into two-level keys such as sections[3][0]; bookType is added
        // last from App.arrangeRoute.
        Map<String, Object> m = new HashMap<>();
        m.put("bookId", bookId);
        m.put("unitId", unitId);
        if (modulesMap != null) {
            for (Map.Entry<String, List<String>> me : modulesMap.entrySet()) {
                String key = me.getKey();
                List<String> value = me.getValue();
                // For key "3" with ["7","9"] this gives sections[3][0]=7 and sections[3][1]=9.
                if (value != null && value.size() > 0) {
                    for (int i = 0; i < value.size(); i++) {
                        m.put("sections[" + key + "][" + i + "]", value.get(i));
                    }
                } else {
                    // An empty or null list still sends its key, as sections[key][] with an empty
                    // value.
                    m.put("sections[" + key + "][]", "");
                }
            }
        } else {
            // A null map sends only the placeholder key sections[][] with an empty value.
            m.put("sections[][]", "");
        }
        m.put("bookType", App.arrangeRoute);
        return transform(getApiService().removeFromStore(m));
    }

    public Observable<SendMessageResponse> sendMessage(String phone, String useFor) {
        // role is fixed to "teacher"; useFor tells the service what the code is for, and
        // getBackPassword uses "password".
        Map<String, Object> m = new HashMap<>();
        m.put("role", "teacher");
        m.put("phone", phone);
        m.put("useFor", useFor);
        return transform(getApiService().sendMessageV2(m));
    }

    public Observable<String> unbindPhone() {
        HashMap<String, Object> m = new HashMap<>();
        // Returns the raw string through transformString.
        return transformString(getApiService().unbindPhone(m));
    }

    public Observable<PhoneCertifiedResponse> phoneCertified(String code, String phone) {
        Map<String, Object> m = new HashMap<>();
        // The phone and code are checked under role "teacher", the same role sendMessage used.
        m.put("role", "teacher");
        m.put("verifyNum", code);
        m.put("phone", phone);
        return transform(getApiService().phoneCertified(m));
    }

    public Observable<String> resetStudentPassword(String studentId, String password) {
        // The new password is encrypted with CryptUtils.encryptPassword before it leaves the
        // device.
        final String s = CryptUtils.encryptPassword(password);
        return transform(getApiService().resetStudentPassword(studentId, s));
    }

    public Observable<Object> qrcode(String qrcode1) {
        return transform(getApiService().qrcode(qrcode1));
    }

    public Observable<Boolean> resetStudentsPasswordWithCustom(String classId, String password) {
        // The custom password is encrypted the same way before it is sent for the whole class.
        final String s = CryptUtils.encryptPassword(password);
        return transform(getApiService().resetStudentsPasswordWithCustom(classId, s));
    }

    public Observable<Boolean> resetStudentsPassword(String classId) {
        // Sends only the class id; no password is supplied.
        return transform(getApiService().resetStudentsPassword(classId));
    }

    public Observable<Object> resetClassPassword(String classId) {
        return transform(getApiService().resetClassPassword(classId));
    }

    public Observable<UserShowResponse> userShow() {
        HashMap<String, Object> m = new HashMap<>();
        // Uses the same decrypt-then-parse path as teacherUser and also stores the decrypted JSON
        // with SPUtil.
        return transform(getApiService().userShow(m))
                .flatMap(s -> {
                    String decrypt = CryptUtils.decrypt(s, "YOUR_DECRYPT_KEY", "YOUR_DECRYPT_IV");
                    UserShowResponse res = GsonUtils.fromJson(decrypt, UserShowResponse.class);
                    // The raw decrypted JSON is written to the "user" store under "user_show_info"
                    // on every successful emission, before the parsed object goes downstream, so
                    // readers of that preference get the latest response.
                    SPUtil.put("user", "user_show_info", decrypt);
                    return Observable.just(res);
                });
    }

    public Observable<Object> passwordReset(String oldPsw, String newPsw, String newPswConfirm) {
        Map<String, Object> m = new HashMap<>();
        // All three passwords are encrypted separately with the same CryptUtils.encryptPassword.
        m.put("password", CryptUtils.encryptPassword(oldPsw));
        m.put("newPassword", CryptUtils.encryptPassword(newPsw));
        m.put("newPasswordConfirm", CryptUtils.encryptPassword(newPswConfirm));
        return transform(getApiService().passwordReset(m));
    }

    /**
     * paperId 0 means no paper key is sent; topicIds, when given, go as topicIds[i] in array
     * order.
     */
    public Observable<Object> deleteFromLsBasket(String type, int paperId, int[] topicIds) {
        Map<String, Object> m = new HashMap<>();
        m.put("type", type);
        if (paperId != 0) {
            m.put("paperId", paperId);
        }
        if (topicIds != null) {
            for (int i = 0; i < topicIds.length; i++) {
                m.put("topicIds[" + i + "]", topicIds[i]);
            }
        }
        return transform(getApiService().deleteFromLsBasket(m));
    }

    /**
     * Same form rules as deleteFromLsBasket, sent to the sync-basket endpoint.
     */
    public Observable<Object> deleteFromSynBasket(String type, int paperId, int[] topicIds) {
        Map<String, Object> m = new HashMap<>();
        m.put("type", type);
        if (paperId != 0) {
            m.put("paperId", paperId);
        }
        if (topicIds != null) {
            for (int i = 0; i < topicIds.length; i++) {
                m.put("topicIds[" + i + "]", topicIds[i]);
            }
        }
        return transform(getApiService().deleteFromSynBasket(m));
    }

    public Observable<Object> lsExamTopicSort(List<Integer> ids) {
        // The ordered id list goes to the service as a list, so its order sets the new sort.
        return transform(getApiService().lsExamTopicSort(ids));
    }

    public Observable<Object> synCompetitionTopicSort(List<Integer> ids) {
        return transform(getApiService().synCompetitionTopicSort(ids));
    }

    public Observable<Object> simulateTeaching() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().simulateTeaching(m));
    }

    public Observable<SimulateResult> simulate(String type, String name, String buildWay, String paperId) {
        // paperId is sent only together with a non-empty buildWay, and is then sent even if it is
        // null.
        Map<String, Object> m = new HashMap<>();
        m.put("type", type);
        m.put("name", name);
        if (!TextUtils.isEmpty(buildWay)) {
            m.put("buildWay", buildWay);
            m.put("paperId", paperId);
        }
        return transform(getApiService().simulate(m));
    }

    public Observable<String> WxAccessToken(String code) {
        // Exchanges an authorization code for an access token using the app id and secret from
        // QqAppConfig, with grant_type fixed to "authorization_code".
        Map<String, Object> m = new HashMap<>();
        m.put("appid", QqAppConfig.WX_APP_ID);
        m.put("secret", QqAppConfig.WX_SECRET);
        m.put("code", code);
        m.put("grant_type", "authorization_code");
        // transformWx is used for both Wx calls here, returning a String that the caller parses.
        return transformWx(getApiService().WxAccessToken(m));
    }

    public Observable<String> WxUser(String token, String openid) {
        // Needs the access token and openid that WxAccessToken's response provides.
        Map<String, Object> m = new HashMap<>();
        m.put("access_token", token);
        m.put("openid", openid);
        return transformWx(getApiService().WxUser(m));
    }

    public Observable<WxBindResponse> wxBind(String openid, String wxNameBase64, String token, String refenceToken, String phone, String code) {
        Map<String, Object> m = new HashMap<>();
        m.put("openId", openid);
        m.put("name", wxNameBase64);
        m.put("accessToken", token);
        m.put("refreshToken", refenceToken);
        // The login fields are added only when both phone and code are non-empty; the code is
        // encrypted with encryptPassword and sent as password.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            m.put("username", phone);
            m.put("password", CryptUtils.encryptPassword(code));
        }
        return transform(getApiService().wxBind(m));
    }

    public Observable<List<String>> deleteTask(String id, String type) {
        return transform(getApiService().deleteTask(id, type));
    }

    public Observable<List<Topic>> getLsExamPackageDetail(String id, int topicId) {
        Map<String, Object> m = new HashMap<>();
        // The first argument goes as type and the int as paperId.
        m.put("type", id);
        m.put("paperId", topicId);
        return transform(getApiService().getLsExamPackageDetail(m));
    }

    public Observable<BasketDetail> getLsExamBasketDetail() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().getLsExamBasketDetail(m));
    }

    public Observable<BasketDetail> getSynCompetitionBasketDetail() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().getSynCompetitionBasketDetail(m));
    }

    public Observable<List<Topic>> getSynCompetitionPackageDetail(int paperId) {
        Map<String, Object> m = new HashMap<>();
        m.put("paperId", paperId);
        return transform(getApiService().getSynCompetitionPackageDetail(m));
    }

    public Observable<PaperPageResult> getSynCompetitionPaperList(int page, int perPage) {
        Map<String, Object> m = new HashMap<>();
        m.put("page", page);
        m.put("perPage", perPage);
        return transform(getApiService().getSynCompetitionPaperList(m));
    }

    public Observable<SynPreference> getSynCompetitionPreference() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().getSynCompetitionPreference(m));
    }

    public Observable<Object> saveSynCompetitionPreference(SynPreference preference) {
        // The preference object is sent as a whole body, so it matches what
        // getSynCompetitionPreference returns.
        return transform(getApiService().saveSynCompetitionPreference(preference));
    }

    public Observable<PaperInfo> getSynCompetitionPreview() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().getSynCompetitionPreview(m));
    }

    public Observable<WxDetailResponse> wxDetail(String openid, String token) {
        Map<String, Object> m = new HashMap<>();
        // token is sent under refreshToken.
        m.put("openId", openid);
        m.put("refreshToken", token);
        return transform(getApiService().wxDetail(m));
    }

    public Observable<PaperInfo> getCmpContent(String title) {
        // Asks for "cmp" content with an empty publishId; the two-argument overload below passes a
        // real one.
        return transform(getApiService().getCmpContent(title, "cmp", ""));
    }

    public Observable<WxUnBindResponse> wxUnBind() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().wxUnBind(m));
    }

    public Observable<CheckListStatus> getCheckListStatus() {
        return transform(getApiService().getCheckListStatus());
    }

    /**
     * Builds the filter form from params, or uses fixed defaults when params is null; page size is
     * always 10.
     */
    public Observable<PageResult<CheckGroup>> getCheckList(FilterParams params, int page, int platform) {
        Map<String, Object> m = new HashMap<>();
        if (params != null) {
            // Nullable filters are left out when null, while practiceType, practiceStatus and both
            // order flags are always sent.
            if (params.getStartedAt() != null) {
                m.put("startedAt", params.getStartedAt());
            }
            if (params.getEndedAt() != null) {
                m.put("endedAt", params.getEndedAt());
            }
            m.put("practiceType", params.getPracticeType());
            if (params.getCompletionRateStart() != null) {
                m.put("completionRateStart", params.getCompletionRateStart());
            }
            if (params.getCompletionRateEnd() != null) {
                m.put("completionRateEnd", params.getCompletionRateEnd());
            }
            if (params.getLayerId() != null) {
                m.put("layerId", params.getLayerId());
            }
            if (params.getSchoolClassId() != null) {
                m.put("schoolClassId", params.getSchoolClassId());
            }
            m.put("practiceStatus", params.getPracticeStatus());
            m.put("orderByPublishDate", params.getOrderByPublishDate());
            m.put("orderByEndDate", params.getOrderByEndDate());
            // platform is sent as offset only when params is non-null; the default branch never
            // sends offset.
            m.put("offset", platform);
        } else {
            m.put("practiceStatus", 0);
            m.put("orderByPublishDate", 1);
            m.put("orderByEndDate", 0);
            m.put("practiceType", "0");
        }
        m.put("page", page);
        m.put("perPage", 10);
        return transform(getApiService().getCheckList(m));
    }

    public Observable<SubmitLogResponse> getSubmitLog(int id, int page, String classId) {
        Map<String, Object> m = new HashMap<>();
        // id is sent as page and page as perPage.
        m.put("page", id);
        m.put("perPage", page);
        m.put("scId", classId);
        return transform(getApiService().getSubmitLog(m));
    }

    public Observable<List<StudentGroupData>> getStudentInfo(String ids, String type) {
        Map<String, Object> m = new HashMap<>();
        m.put("ids", ids);
        m.put("type", type);
        return transform(getApiService().getStudentInfo(m));
    }

    public Observable<StudentDetail> getStudentDetailInfo(String studentId) {
        return transform(getApiService().getStudentDetailInfo(studentId));
    }

    public Observable<List<VipRecord>> getStudentVipInfo(String studentIds) {
        return transform(getApiService().getStudentVipInfo(studentIds));
    }

    public Observable<List<StudentItem>> getStudents(String classId, String name) {
        Map<String, Object> m = new HashMap<>();
        m.put("scId", classId);
        m.put("name", name);
        return transform(getApiService().getStudents(m));
    }

    public Observable<List<StudentItem>> getParents(String classId, String name) {
        Map<String, Object> m = new HashMap<>();
        m.put("scId", classId);
        m.put("name", name);
        return transform(getApiService().getParents(m));
    }

    public Observable<ActionLog> getActionLog(String id) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", id);
        // The result passes through transformInt instead of transform.
        return transformInt(getApiService().getActionLog(m));
    }


    /**
     * The same getCheckList endpoint as getCheckList, with a fixed first page of 10 items and
     * practiceStatus 6.
     */
    public Observable<PageResult<CheckGroup>> getHomeCheckList() {
        Map<String, Object> m = new HashMap<>();
        m.put("practiceType", "0");
        m.put("practiceStatus", 6);
        m.put("orderByPublishDate", 1);
        m.put("orderByEndDate", 0);
        m.put("page", 1);
        m.put("perPage", 10);
        return transform(getApiService().getCheckList(m));
    }

    public Observable<BookList> getAllBooks() {
        // Route 2 uses the sync endpoint with no bookType; every other route sends its route value
        // as bookType.
        if (App.arrangeRoute == 2) {
            return getSynBooks();
        }
        Map<String, Object> m = new HashMap<>();
        m.put("bookType", App.arrangeRoute);
        return transform(getApiService().getAllBooks(m));
    }

    public Observable<Object> addBookToMy(String bookId) {
        // Same route split as getAllBooks, so adding and listing books use matching endpoints.
        if (App.arrangeRoute == 2) {
            return addSynBookToMy(bookId);
        }
        Map<String, Object> m = new HashMap<>();
        m.put("bookId", bookId);
        m.put("bookType", App.arrangeRoute);
        return transform(getApiService().addBookToMy(m));
    }

    public Observable<Object> deleteMyBook(String bookId) {
        // Deleting follows the same split, so a book added on route 2 is removed through
        // deleteSynBook.
        if (App.arrangeRoute == 2) {
            return deleteSynBook(bookId);
        }
        Map<String, Object> m = new HashMap<>();
        m.put("bookId", bookId);
        m.put("bookType", App.arrangeRoute);
        return transform(getApiService().deleteBook(m));
    }

    /**
     * 获取考试基本信息
     */
    public Observable<PaperData> getCheckDetailBaseInfo(String id, String rangeId, String publicId) {
        Map<String, Object> m = new HashMap<>();
        // The first argument goes as type, the second as id, and publishId only when non-empty.
        m.put("type", id);
        m.put("id", rangeId);
        if (!TextUtils.isEmpty(publicId)) {
            m.put("publishId", publicId);
        }
        return transform(getApiService().getCheckDetailBaseInfo(m));
    }

    public Observable<NoticeList> noticeList(int page, int perPage) {
        Map<String, Object> m = new HashMap<>();
        m.put("page", page);
        m.put("perPage", perPage);
        return transform(getApiService().noticeList(m));
    }

    public Observable<NoticeDetail> showMsgDetail(int bookId) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", bookId);
        return transform(getApiService().showMsgDetail(m));
    }

    public Observable<List<WorkSetTopicAnalysis>> getWorkSetTopicAnalysis(String bookId, String publicId) {
        Map<String, Object> m = new HashMap<>();
        // type is fixed to "work"; publishId is optional, as in the competition version.
        m.put("type", "work");
        m.put("id", bookId);
        if (!TextUtils.isEmpty(publicId)) {
            m.put("publishId", publicId);
        }
        return transform(getApiService().getWorkSetTopicAnalysis(m));
    }

    public Observable<NeedAfsAuthResult> getNeedAfsAuth(String phone) {
        Map<String, Object> m = new HashMap<>();
        m.put("username", phone);
        // identity is fixed to "teacher" and the phone goes as username.
        m.put("identity", "teacher");
        return transform(getApiService().getNeedAfsAuth(m));
    }

    public Observable<TopInfoBean> getHolidayCheckDetail(String bookId, String unitId, OnRequestCodeInterceptListener onRequestCodeInterceptListener) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", bookId);
        // publishId is sent only when unitId is non-empty, and the response goes through
        // transformCode with the caller's listener.
        if (!TextUtils.isEmpty(unitId)) {
            m.put("publishId", unitId);
        }
        return transformCode(getApiService().getHolidayCheckDetail(m), onRequestCodeInterceptListener);
    }

    public Observable<ResetPasswordResponse> getBackPassword(String phone, String code, String psw) {
        // The new password is encrypted; useFor "password" and role "teacher" match the values
        // used when the code was requested.
        Map<String, Object> m = new HashMap<>();
        m.put("phone", phone);
        m.put("verifyNum", code);
        m.put("password", CryptUtils.encryptPassword(psw));
        m.put("useFor", "password");
        m.put("role", "teacher");
        return transform(getApiService().getBackPassword(m));
    }

    public Observable<List<ClassEntity>> updateclassListItem(String classId) {
        return transform(getApiService().updateClassListItem(classId));
    }


    public Observable<String> updateCheckStatus(int status, String id, String rangId, String endDate) {
        Map<String, Object> m = new HashMap<>();
        // endDate is optional; status, practiceId and type are always sent.
        m.put("status", status);
        m.put("practiceId", id);
        m.put("type", rangId);
        if (!TextUtils.isEmpty(endDate)) {
            m.put("endDate", endDate);
        }
        return transform(getApiService().updateCheckStatus(m));
    }

    /**
     * 获取考试学生批阅结果
     */
    public Observable<ExplainData> getCheckDetailExplainInfo(String scId, String learnDuration, String publicId) {
        Map<String, Object> m = new HashMap<>();
        // Same type, id and optional publishId rule as getCheckDetailBaseInfo.
        m.put("type", scId);
        m.put("id", learnDuration);
        if (!TextUtils.isEmpty(publicId)) {
            m.put("publishId", publicId);
        }
        return transform(getApiService().getCheckDetailExplainInfo(m));
    }

    /**
     * 获取考试学生完成情况
     */
    public Observable<List<StudentGroup>> getCheckDetailCompleteInfo(String scId, String learnDuration, String publicId, String sort, String sortType) {
        // Sends the sort field and direction in addition to the base filters.
        Map<String, Object> m = new HashMap<>();
        m.put("type", scId);
        m.put("id", learnDuration);
        if (!TextUtils.isEmpty(publicId)) {
            m.put("publishId", publicId);
        }
        m.put("sortBy", sort);
        m.put("sortType", sortType);
        return transform(getApiService().getCheckDetailCompleteInfo(m));
    }

    /**
     * Same request as getCheckDetailCompleteInfo without sortBy and sortType, so the service uses
     * its default order.
     */
    public Observable<List<StudentGroup>> getDefaultCheckDetailCompleteInfo(String scId, String learnDuration, String publicId) {
        Map<String, Object> m = new HashMap<>();
        m.put("type", scId);
        m.put("id", learnDuration);
        if (!TextUtils.isEmpty(publicId)) {
            m.put("publishId", publicId);
        }
        return transform(getApiService().getCheckDetailCompleteInfo(m));
    }

    /**
     * 提醒
     */
    public Observable<String> remind(String unitId, String publishId, String personId) {
        // Returns a String through transformString, whereas remindConfirm parses a RemindInfo.
        return transformString(getApiService().remind(unitId, publishId, personId));
    }

    /**
     * 提醒
     */
    public Observable<RemindInfo> remindConfirm(String unitId, String publishId, String personId) {
        return transform(getApiService().remindConfirm(unitId, publishId, personId));
    }

    public Observable<Object> selectgroupStore(String type, ArrayList<Integer> ids) {
        // ids must be non-null; each value goes as idList[i] in list order.
        Map<String, Object> m = new HashMap<>();
        m.put("type", type);
        for (int i = 0; i < ids.size(); i++) {
            m.put("idList[" + i + "]", ids.get(i));
        }
        return transform(getApiService().selectgroupStore(m));
    }

    public Observable<String> updateTaskTime(String id, String startTime, String endTime, String publishedIds) {
        // The comma list publishedIds is passed through unchanged to the service method.
        return transform(getApiService().updateTaskTime(id, startTime, endTime, publishedIds));
    }

    public Observable<List<ClassItem>> checkClassALayerList() {
        return transform(getApiService().getClassAndLayerList());
    }

    public Observable<List<LayerListBean>> layerListIndex() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().layerListIndex(m));
    }

    public Observable<List<LayerItemEntity>> layerListStudentInfo(String categoryId, String name) {
        Map<String, Object> m = new HashMap<>();
        m.put("categoryId", categoryId);
        m.put("name", name);
        return transform(getApiService().layerListStudentInfo(m));
    }

    public Observable<Object> layerAdd(String categoryId, String name, String studentIds) {
        // studentIds must be non-null because it is split before the check.
        Map<String, Object> m = new HashMap<>();
        m.put("categoryId", categoryId);
        m.put("name", name);
        String[] split = studentIds.split(",");
        //学生id非空时才传
        if ((split.length != 1 || !TextUtils.isEmpty(split[0])) && split.length != 0 && !TextUtils.isEmpty(studentIds)) {
            m.put("studentIds", studentIds);
        }
        return transform(getApiService().layerAdd(m));
    }

    public Observable<Object> layerDelete(String layerId) {
        Map<String, Object> m = new HashMap<>();
        m.put("layerId", layerId);
        return transform(getApiService().layerDelete(m));
    }

    public Observable<Object> layerEdit(String layerId, String studentIds, String layerName) {
        Map<String, Object> m = new HashMap<>();
        m.put("layerId", layerId);
        // Same non-null requirement and emptiness rule as layerAdd.
        String[] split = studentIds.split(",");
        //学生id非空时才传
        if ((split.length != 1 || !TextUtils.isEmpty(split[0])) && split.length != 0 && !TextUtils.isEmpty(studentIds)) {
            m.put("studentIds", studentIds);
        }
        m.put("layerName", layerName);
        return transform(getApiService().layerEdit(m));
    }

    public Observable<Object> layerList(String categoryId, String name) {
        Map<String, Object> m = new HashMap<>();
        m.put("categoryId", categoryId);
        m.put("name", name);
        return transform(getApiService().layerList(m)).cast(Object.class);
    }

    public Observable<WorksetPreview> worksetPreview() {
        Map<String, Object> m = new HashMap<>();
        // The preview follows the current App.arrangeRoute.
        m.put("bookType", App.arrangeRoute);
        return transform(getApiService().worksetPreview(m));
    }

    public Observable<WorkAssignResponse> worksetStore(String validDate, String expiredDate, String scheduleId
            , String expectTime, String classId, String type1, String ids1, String scoreLine
            , String value, int GoldNumber, String integral, String Number_step, String pro_step, int time) {
        // Fixed client "2" plus arguments mapped to other keys: validDate to comment, expiredDate
        // to expireDate, scheduleId to startDate and classId to worksetName.
        Map<String, Object> m = new HashMap<>();
        m.put("client", "2");
        m.put("comment", validDate);
        m.put("expireDate", expiredDate);
        m.put("startDate", scheduleId);
        // An empty or null expectTime is sent as "20".
        m.put("estimateMin", TextUtils.isEmpty(expectTime) ? "20" : expectTime);//预计时间
        m.put("bookType", App.arrangeRoute);
        m.put("worksetName", classId);//作业名称
        m.put("groupType", type1);//发表类型
        m.put("groupTypeIds", ids1);
        m.put("stdLineScore", scoreLine);
        m.put("stdLineNotDoStu", value);
        m.put("scene", GoldNumber);
        // The three answer settings are sent together, and only when integral is non-empty.
        if (!TextUtils.isEmpty(integral)) {
            m.put("answerWay", integral);//作答要求
            m.put("playNumber", Number_step);//播放次数
            m.put("spareTime", pro_step);//空余时间
        }
        // A time of 0 leaves submitTimes out, as in the competition publish forms.
        if (time != 0) {
            m.put("submitTimes", time);//提答次数
        }
        return transform(getApiService().worksetStore(m));
    }

    public Observable<WxBindResponse> wxBind(String openid, String wxName, String token, String refenceToken) {
        // Passing empty phone and code means the full wxBind never adds username or password.
        return wxBind(openid, wxName, token, refenceToken, "", "");
    }

    public Observable<List<ClassEntity>> layerList() {
        HashMap<String, Object> m = new HashMap<>();
        return transform(getApiService().layerList(m));
    }

    public Observable<PaperInfo> getCmpContent(String id, String publishId) {
        // The publishId is passed on as given, with type fixed to "cmp".
        return transform(getApiService().getCmpContent(id, "cmp", publishId));
    }

    public Observable<Object> bindKaofu(String username, String password) {
        Map<String, Object> m = new HashMap<>();
        m.put("username", username);
        m.put("password", password);
        return transform(getApiService().bindKaofu(m));
    }

    public Observable<PublishSuccessContent> getPublishSuccessContent(String id, String type) {
        return transform(getApiService().getPublishSuccessContent(id, type));
    }

    public Observable<RobotInfo> robot() {
        return transform(getApiService().robot());
    }

    public Observable<RoleSettingResponse> roleSettingGet(String key) {
        Map<String, Object> m = new HashMap<>();
        m.put("key", key);
        return transform(getApiService().roleSettingGet(m));
    }

    public Observable<String> roleSettingSet(String key, RoleSettingResponse.ScoreTypeConfig content) {
        Map<String, Object> m = new HashMap<>();
        m.put("key", key);
        // The content object is serialized with GsonUtils.toJsonObject, the same way
        // saveExamPreference serializes its map.
        m.put("content", GsonUtils.toJsonObject(content));
        return transform(getApiService().roleSettingSet(m));
    }

    public Observable<Object> shareGetPoster(String type, String id) {
        Map<String, Object> m = new HashMap<>();
        m.put("type", type);
        m.put("id", id);
        return transform(getApiService().shareGetPoster(m));
    }

    public Observable<PosterInfoGetter> shareGetPosterInfo(String type, String id) {
        Map<String, Object> m = new HashMap<>();
        m.put("type", type);
        m.put("id", id);
        return transform(getApiService().shareGetPosterInfo(m));
    }

    public Observable<Object> teacherFavor(String key) {
        Map<String, Object> m = new HashMap<>();
        // keys[0] is always "STORE_COMMON"; a non-empty key is added as keys[1].
        m.put("keys[0]", "STORE_COMMON");
        if (!TextUtils.isEmpty(key)) {
            m.put("keys[1]", key);
        }
        return transform(getApiService().teacherFavor(m));
    }

    public Observable<UserSettingEntity> userSettingIndex(String key) {
        Map<String, Object> m = new HashMap<>();
        m.put("key", key);
        return transform(getApiService().userSettingIndex(m));
    }

    public Observable<Object> userSettingUpdate(String key, String data) {
        Map<String, Object> m = new HashMap<>();
        m.put("key", key);
        // data goes as one string value, so the caller serializes it first.
        m.put("data", data);
        return transform(getApiService().userSettingUpdate(m));
    }
}
