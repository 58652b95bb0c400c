/*
 * Declares the Retrofit endpoints that a Retrofit instance turns into a working client. Each call
 * builds a relative URL from the caller's t value, and from an a value for three methods. It POSTs
 * the given RequestBody as it is and lets the configured converter read the response into a
 * ResponseBean of the declared type. The methods share no state beyond the base URL and client
 * they were created with. Every template starts with a slash, so it replaces any path on the base
 * URL instead of being appended to it. Each returned Call runs once, so a caller that retries must
 * clone it first.
 */
package com.velleria.libtalk.api2;

import com.velleria.libtalk.network.bean.ChargeInfo;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.Datas;
import com.velleria.libtalk.network.bean.PointsInfo;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.SortInfo;
import com.velleria.libtalk.network.bean.TranslateInfo;
import com.velleria.libtalk.network.bean.harvard.GameLevelBean;
import com.velleria.libtalk.network.bean.harvard.HarvardUnitDetailBean;
import com.velleria.libtalk.network.bean.harvard.LessonDetailResponseBean;
import com.velleria.libtalk.network.bean.harvard.LessonVideoDetailBean;
import com.velleria.libtalk.network.bean.word.AddWordBookBean;
import com.velleria.libtalk.network.bean.word.AssemblyCategoryBean;
import com.velleria.libtalk.network.bean.word.AssemblyItemDetailBean;
import com.velleria.libtalk.network.bean.word.AssemblyItemListBean;
import com.velleria.libtalk.network.bean.word.AudioSynthesisBean;
import com.velleria.libtalk.network.bean.word.CreateStudyPlanBean;
import com.velleria.libtalk.network.bean.word.GetAlphabetListBean;
import com.velleria.libtalk.network.bean.word.GetDictListBean;
import com.velleria.libtalk.network.bean.word.GetGrammarExamTopicsBean;
import com.velleria.libtalk.network.bean.word.GetGrammarExamWrongListBean;
import com.velleria.libtalk.network.bean.word.GetGrammarListBean;
import com.velleria.libtalk.network.bean.word.GetLetterQuizBean;
import com.velleria.libtalk.network.bean.word.GetOrderPageBean;
import com.velleria.libtalk.network.bean.word.GetPhoneticStructureBean;
import com.velleria.libtalk.network.bean.word.GetPhoneticSymbolBean;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.network.bean.word.GetSceneListBean;
import com.velleria.libtalk.network.bean.word.GetStudyPlanBean;
import com.velleria.libtalk.network.bean.word.SearchWordsBean;
import com.velleria.libtalk.network.bean.word.StartGrammarExamPractice;
import com.velleria.libtalk.network.bean.word.StartLearningV2Bean;
import com.velleria.libtalk.network.bean.word.SubmitGrammarExamAnswerBean;
import com.velleria.libtalk.network.bean.word.SubmitWordV2Bean;
import com.velleria.libtalk.network.bean.word.WordDictBean;
import com.velleria.libtalk.network.bean.word.WordEvalBean;
import com.velleria.libtalk.network.bean.word.getWordExtraInfoBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each method pairs one request template with the type its ResponseBean payload is read into. The
 * only inputs a caller gives are t, sometimes a, and the RequestBody body. Endpoints are told apart
 * only by the c value in the template; a method carries the name its callers use, and the
 * templates no caller uses keep a fetchXxx name.
 */
public interface SpeechApiService {

    @POST("/speak/api/c=18062&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<String>> collectPrompt(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18098&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<getWordExtraInfoBean>> getWordExtraInfo(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * Like most methods here, this reads the payload as the shared Data type, so what a caller can
     * see from c=18044 is limited to the fields Data declares.
     */
    @POST("/speak/api/c=18044&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> submitFollowRead(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/aien/api.php?c=1039&v=6.0&a=andlibtalk")
    retrofit2.Call<ResponseBean<Data>> fetchData02(@Query("t") String t,
            @Body RequestBody requestBody);

    /**
     * getWordDict at c=18052 and getRecommendDict at c=18094 read the same List<WordDictBean>, so
     * a change to WordDictBean affects all three calls.
     */
    @POST("/speak/api/c=18051&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<WordDictBean>>> getDictType(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * List<Datas> is also read by fetchDatasList02, getScene and getDictDatas; Datas is imported
     * as a type separate from Data.
     */
    @POST("/speak/api/c=18059&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<Datas>>> getSentenceList(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * Both this method and getRoleList at c=18028 read a List<GetRoleListBean>, but they use
     * different endpoints.
     */
    @POST("/speak/api/c=18071&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<GetRoleListBean>>> postRequest(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * First of the five /speak/aiconver/api/ templates, c=18400 to c=18404, which differ from
     * /speak/api/ only in the path prefix; every one of them reads Data.
     */
    @POST("/speak/aiconver/api/c=18400&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> getRoomConfig(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * The payload is a single GetGrammarListBean.ChildrenDTO, while getGrammarList at c=18109
     * returns a List<GetGrammarListBean>.
     */
    @POST("/speak/api/c=18108&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<GetGrammarListBean.ChildrenDTO>> getGrammarContent(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * The payload is typed String, so a caller gets the result only as text and has to parse it if
     * it needs more.
     */
    @POST("/speak/api/c=18096&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<String>> updateStudyConfig(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * addWordDetail at c=18007 and removeWordDetail at c=18008 are adjacent templates, and both
     * read Data.
     */
    @POST("/speak/api/c=18007&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> addWordDetail(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * The same element type, StartLearningV2Bean.WordBean, is also returned by getWordReviewList at
     * c=18112. startLearningV2 at c=18211 returns the enclosing StartLearningV2Bean instead.
     */
    @POST("/speak/api/c=18080&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<StartLearningV2Bean.WordBean>>> fetchStartLearningWords(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * Both /biz/product/ calls take t the same way. This one reads Data, while getProductInfo
     * at c=10201 reads a List<ChargeInfo>.
     */
    @POST("/biz/product/c=10202&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> getCouponInfo(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18001&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<AddWordBookBean>> addWordBook(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * LessonDetailResponseBean is also returned by submitVideoDone at c=18195.
     * getPrompt at c=18194 returns only the nested LessonPromptBean.
     */
    @POST("/speak/api/c=18192&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<LessonDetailResponseBean>> getOverview(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/aiconver/api/c=18404&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> getConverRoleList(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18024&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> textPolish(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18067&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<String>> voiceTrans(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18036&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> getVoiceTranslate(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * ChargeInfo is read by no other method here, and only as a list.
     */
    @POST("/biz/product/c=10201&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<ChargeInfo>>> getProductInfo(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18194&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<LessonDetailResponseBean.LessonPromptBean>> getPrompt(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * In the c=18080 to c=18083 run, only this method and fetchStartLearningWords have typed
     * payloads; fetchData26 at c=18082 and fetchData08 at c=18083 read Data.
     */
    @POST("/speak/api/c=18081&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<GetOrderPageBean>> getOrderPage(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * c=18202 yields one GetGrammarExamTopicsBean. getGrammarExamTopics at c=18201 yields a
     * list of them.
     */
    @POST("/speak/api/c=18202&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<GetGrammarExamTopicsBean>> getGrammarExamTopicDetail(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * addScene, editScene and removeScene, at c=18032 to c=18034, all read a String payload.
     */
    @POST("/speak/api/c=18032&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<String>> addScene(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * followRead at c=18042 and submitFollowRead at c=18044 both read Data from distinct
     * templates, although their names pair up.
     */
    @POST("/speak/api/c=18042&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> followRead(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * This path uses /biz/base/ without /api/, while postBody and others use /biz/base/api/.
     * The two prefixes name different paths, so they should not be merged.
     */
    @POST("/biz/base/c=10408&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> sendAdvice(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * The number in a fetchDataNN name bears no relation to its c value; here fetchData07 posts to
     * c=18090.
     */
    @POST("/speak/api/c=18090&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> fetchData07(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18083&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> fetchData08(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18054&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> fetchData09(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18045&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> getResourcePage(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18109&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<GetGrammarListBean>>> getGrammarList(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * The c=18053 to c=18057 run covers fetchStudyPlan01, fetchData09, createStudyPlan, this
     * method and fetchData31; only c=18053 and c=18055 have bean payloads.
     */
    @POST("/speak/api/c=18056&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<String>> deleteStudyPlan(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * The c=18210 to c=18212 run is getStudyPlanV2, this method and submitWordV2.
     * StartLearningV2Bean is the enclosing type whose WordBean list two other calls return
     * directly.
     */
    @POST("/speak/api/c=18211&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<StartLearningV2Bean>> startLearningV2(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * getEnTransZh at c=18020 and enTransZh at c=18011 are different templates with near-identical
     * names, and both read Data.
     */
    @POST("/speak/api/c=18020&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> getEnTransZh(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18111&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<String>> submitWordCorrection(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * Last of the grammar exam run c=18201 to c=18205, which also holds getGrammarExamTopics,
     * getGrammarExamTopicDetail, startGrammarExamPractice and submitGrammarExamAnswer.
     */
    @POST("/speak/api/c=18205&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<GetGrammarExamWrongListBean>>> getGrammarExamWrongList(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18065&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> fetchData12(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * removeWord at c=18003 and removeWordReview at c=18110 read String, while removeWordDetail at
     * c=18008 reads Data.
     */
    @POST("/speak/api/c=18003&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<String>> removeWord(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * List<LessonVideoDetailBean> is read only here, inside the c=18190 to c=18195 run shared with
     * getGameLevelList, getUnitList, getOverview, getPrompt and submitVideoDone.
     */
    @POST("/speak/api/c=18193&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<LessonVideoDetailBean>>> getVideoDetail(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * c=18029 is shared with getDictDatas, which reads the payload as List<Datas> rather than
     * List<GetDictListBean>.
     */
    @POST("/speak/api/c=18029&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<GetDictListBean>>> getDictList(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * GetStudyPlanBean is also returned by getStudyPlanV2 at c=18210. getReviewWordBooks at
     * c=18095 returns only the nested StudyingPlanItem list.
     */
    @POST("/speak/api/c=18053&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<GetStudyPlanBean>> fetchStudyPlan01(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18105&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<GetLetterQuizBean>> getLetterQuiz(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/biz/base/c=10401&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> getBills(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * The scene list arrives as one GetSceneListBean, while getScene at c=18039 reads a
     * List<Datas>.
     */
    @POST("/speak/api/c=18027&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<GetSceneListBean>> getSceneList(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * The two PointsInfo calls, here at c=10006 and in getUserRightRecord at c=10093, both sit
     * under /biz/rights/ and share the payload type.
     */
    @POST("/biz/rights/c=10006&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<PointsInfo>> getUserRight(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * getRecommendDict at c=18094 reads the same List<WordDictBean> payload from another
     * endpoint.
     */
    @POST("/speak/api/c=18052&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<WordDictBean>>> getWordDict(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18191&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<HarvardUnitDetailBean>>> getUnitList(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18140&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<String>> fetchString08(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * This path is under /biz/base/api/, unlike the /biz/base/ paths used by sendAdvice,
     * getBills, post and getSubscribeList.
     */
    @POST("/biz/base/api/c=10007&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> postBody(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * WordEvalBean is also read by fetchWordEval02, from the different template at c=18010.
     */
    @POST("/speak/api/c=18005&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<WordEvalBean>> wordEval(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18028&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<GetRoleListBean>>> getRoleList(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * getBills at c=10401, post at c=10402 and this method at c=10403 share the 104xx range but
     * not the prefix: of the three, only c=10403 sits under /biz/base/api/.
     */
    @POST("/biz/base/api/c=10403&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> updateUserInfo(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/aiconver/api/c=18401&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> startConversation(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18072&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> fetchData16(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18055&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<CreateStudyPlanBean>> createStudyPlan(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18110&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<String>> removeWordReview(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * expendUserRights reads Data, unlike the other two /biz/rights/ templates, which read
     * PointsInfo.
     */
    @POST("/biz/rights/c=10083&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> expendUserRights(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * Third of the c=18130 to c=18132 run, after getPhoneticStructure and getPhoneticSymbol.
     */
    @POST("/speak/api/c=18132&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<GetAlphabetListBean>>> getAlphabetList(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * This is the only map payload here. A key the response leaves out is simply absent, so
     * HashMap.get on it returns null rather than failing.
     */
    @POST("/biz/base/api/c=10301&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<HashMap<String, String>>> getGrayControl(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * This is the same template as wordEval, but the payload is read as Data rather than
     * WordEvalBean.
     */
    @POST("/speak/api/c=18005&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> fetchData18(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/biz/base/api/c=10009&v=10.0&a={a}&t={t}")
    retrofit2.Call<ResponseBean<Data>> visitorLoginBind(@Path("a") String a,
            @Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * SortInfo is read only here, and only as a list.
     */
    @POST("/speak/api/c=18060&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<SortInfo>>> getPromptList(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18066&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<Datas>>> fetchDatasList02(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/biz/base/c=10402&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> post(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * unregisterUser at c=10501 and postJson at c=10502 are the only 105xx templates; both sit
     * under /biz/base/api/ and read Data.
     */
    @POST("/biz/base/api/c=10501&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> unregisterUser(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * TranslateInfo is read only here, while getVoiceTranslate at c=18036 and the two enTransZh
     * calls read Data.
     */
    @POST("/speak/api/c=18092&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<TranslateInfo>> postTranslate(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * Opens the c=18230 to c=18233 run: this category list, getGroupList, getSentenceDetail and
     * submitResult, the last being the only one that reads Data.
     */
    @POST("/speak/api/c=18230&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<AssemblyCategoryBean>>> getCategoryList(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18031&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> getTalkPrompts(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18039&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<Datas>>> getScene(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18091&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<AudioSynthesisBean>> audioSynthesis(@Path("t") String t,
            @Body RequestBody requestBody);

    /**
     * sendAuthCode at c=10001, visitorLogin at c=10002 and aliGetPhoneNum at c=10003 are
     * consecutive, and only visitorLogin takes a and uses v=10.0.
     */
    @POST("/biz/base/api/c=10001&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> sendAuthCode(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18033&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<String>> editScene(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/aien/api.php?c=10005&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> fetchData23(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/aiconver/api/c=18402&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> endConversation(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18190&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<GameLevelBean>>> getGameLevelList(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18011&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> enTransZh(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/aiconver/api/c=18403&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> getVoiceList(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18094&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<WordDictBean>>> getRecommendDict(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18233&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> submitResult(@Path("t") String t,
            @Body RequestBody requestBody);

    @POST("/speak/api/c=18130&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<GetPhoneticStructureBean>> getPhoneticStructure(@Path("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18082&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> fetchData26(@Path("t") String t,
            @Body RequestBody body);

    /**
     * Within the c=18201 to c=18205 run, only this method and getGrammarExamTopicDetail read a
     * single bean; the other three read lists.
     */
    @POST("/speak/api/c=18204&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<SubmitGrammarExamAnswerBean>> submitGrammarExamAnswer(@Path("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18010&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<WordEvalBean>> fetchWordEval02(@Path("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18131&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<GetPhoneticSymbolBean>> getPhoneticSymbol(@Path("t") String t,
            @Body RequestBody body);

    /**
     * This is the same template as getDictList, with a different element type for the list.
     */
    @POST("/speak/api/c=18029&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<Datas>>> getDictDatas(@Path("t") String t,
            @Body RequestBody body);

    @POST("/biz/base/api/c=10003&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> aliGetPhoneNum(@Path("t") String t,
            @Body RequestBody body);

    /**
     * This returns a List<GetGrammarExamTopicsBean>, whereas getGrammarExamTopicDetail at c=18202
     * returns a single object.
     */
    @POST("/speak/api/c=18201&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<GetGrammarExamTopicsBean>>> getGrammarExamTopics(@Path("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18063&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<String>> cancelCollect(@Path("t") String t,
            @Body RequestBody body);

    @POST("/aien/api.php?c=1144&v=6.0&a=andlibtalk")
    retrofit2.Call<ResponseBean<String>> fetchString12(@Query("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18104&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<SearchWordsBean>> searchWords(@Path("t") String t,
            @Body RequestBody body);

    /**
     * v=10.0 and {a} work here as in visitorLoginBind. Both path values come from the caller, in
     * the order a, t.
     */
    @POST("/biz/base/api/c=10002&v=10.0&a={a}&t={t}")
    retrofit2.Call<ResponseBean<Data>> visitorLogin(@Path("a") String a,
            @Path("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18008&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> removeWordDetail(@Path("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18064&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> fetchData29(@Path("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18095&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<GetStudyPlanBean.StudyingPlanItem>>> getReviewWordBooks(@Path("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18004&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> checkCollected(@Path("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18057&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> fetchData31(@Path("t") String t,
            @Body RequestBody body);

    @POST("/biz/rights/c=10093&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<PointsInfo>> getUserRightRecord(@Path("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18038&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> getRecordPage(@Path("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18210&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<GetStudyPlanBean>> getStudyPlanV2(@Path("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18195&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<LessonDetailResponseBean>> submitVideoDone(@Path("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18037&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> getScoreSummary(@Path("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18203&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<StartGrammarExamPractice>>> startGrammarExamPractice(@Path("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18035&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<String>> fetchString13(@Path("t") String t,
            @Body RequestBody body);

    @POST("/biz/base/api/c=10502&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> postJson(@Path("t") String t,
            @Body RequestBody body);

    /**
     * wordDict at c=18009 reads Data, while getWordDict at c=18052 reads List<WordDictBean>; the
     * names are close, but the templates and types differ.
     */
    @POST("/speak/api/c=18009&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> wordDict(@Path("t") String t,
            @Body RequestBody body);

    /**
     * This is the third v=10.0 template with {a}. Its parameter order matches visitorLoginBind and
     * visitorLogin.
     */
    @POST("/biz/base/api/c=10008&v=10.0&a={a}&t={t}")
    retrofit2.Call<ResponseBean<Data>> thirdPartyLogin(@Path("a") String a,
            @Path("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18112&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<StartLearningV2Bean.WordBean>>> getWordReviewList(@Path("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18232&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<AssemblyItemDetailBean>> getSentenceDetail(@Path("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18212&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<SubmitWordV2Bean>> submitWordV2(@Path("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18034&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<String>> removeScene(@Path("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18231&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<AssemblyItemListBean>>> getGroupList(@Path("t") String t,
            @Body RequestBody body);

    @POST("/speak/api/c=18069&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<String>> fetchString15(@Path("t") String t,
            @Body RequestBody body);

    /**
     * This is the only method whose payload is a List<Data>, so callers walk a list of Data items
     * rather than reading a single one.
     */
    @POST("/biz/base/c=10407&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<List<Data>>> getSubscribeList(@Path("t") String t,
            @Body RequestBody body);

    /**
     * fetchData36 at c=18058 follows the c=18053 to c=18057 study plan run and, like fetchData31
     * before it, reads Data.
     */
    @POST("/speak/api/c=18058&v=9.1&a=andlibtalk&t={t}")
    retrofit2.Call<ResponseBean<Data>> fetchData36(@Path("t") String t,
            @Body RequestBody body);
}
