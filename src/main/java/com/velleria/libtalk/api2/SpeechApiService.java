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
import com.velleria.libtalk.network.bean.word.DictTypeBean;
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

import oo.O0O00ooo;

import u3007oOOo8.ou30070.Oo0;
import u3007oOOo8.ou30070.ou30070;
import u3007oOOo8.ou30070.u3007o08u30078888;
import u3007oOOo8.ou30070.u3007u3007;

/**
 * Each method pairs one request template with the type its ResponseBean payload is read into. The
 * only inputs a caller gives are t, sometimes a, and the O0O00ooo body. Endpoints are told apart
 * only by the c value in the template, so a method's name says nothing about which endpoint it
 * hits.
 */
public interface SpeechApiService {

    @u3007o08u30078888("/speak/api/c=18062&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<String>> fetchString01(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18098&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<getWordExtraInfoBean>> fetchWordExtraInfo(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18044&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData01(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/aien/api.php?c=1039&v=6.0&a=andlibtalk")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData02(@u3007u3007("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18051&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<DictTypeBean>>> fetchDictTypes(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18059&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<Datas>>> fetchDatasList01(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    /**
     * Both this method and fetchRoleList02 at c=18028 read a List<GetRoleListBean>, but they use
     * different endpoints.
     */
    @u3007o08u30078888("/speak/api/c=18071&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<GetRoleListBean>>> fetchRoleList01(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    /**
     * The /speak/aiconver/ methods use c=18400 through c=18404, and every one reads its payload as
     * Data.
     */
    @u3007o08u30078888("/speak/aiconver/api/c=18400&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchAiConverData01(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    /**
     * The payload is a single GetGrammarListBean.ChildrenDTO, while fetchGrammarList at c=18109
     * returns a List<GetGrammarListBean>.
     */
    @u3007o08u30078888("/speak/api/c=18108&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<GetGrammarListBean.ChildrenDTO>> fetchGrammarChildren(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18096&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<String>> fetchString02(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18007&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData03(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    /**
     * The same element type, StartLearningV2Bean.WordBean, is also returned by fetchWordsV2 at
     * c=18112. fetchStartLearning at c=18211 returns the enclosing StartLearningV2Bean instead.
     */
    @u3007o08u30078888("/speak/api/c=18080&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<StartLearningV2Bean.WordBean>>> fetchStartLearningWords(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    /**
     * Both /biz/product/ calls take t the same way. This one reads Data, while fetchChargeInfoList
     * at c=10201 reads a List<ChargeInfo>.
     */
    @u3007o08u30078888("/biz/product/c=10202&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchProductData(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18001&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<AddWordBookBean>> fetchAddWordBook(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    /**
     * LessonDetailResponseBean is also returned by fetchLessonDetail02 at c=18195.
     * fetchLessonPrompt at c=18194 returns only the nested LessonPromptBean.
     */
    @u3007o08u30078888("/speak/api/c=18192&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<LessonDetailResponseBean>> fetchLessonDetail01(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/aiconver/api/c=18404&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchAiConverData02(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18024&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData04(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18067&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<String>> fetchString03(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18036&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData05(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/biz/product/c=10201&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<ChargeInfo>>> fetchChargeInfoList(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18194&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<LessonDetailResponseBean.LessonPromptBean>> fetchLessonPrompt(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18081&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<GetOrderPageBean>> fetchOrderPage(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    /**
     * c=18202 yields one GetGrammarExamTopicsBean. fetchGrammarExamTopics02 at c=18201 yields a
     * list of them.
     */
    @u3007o08u30078888("/speak/api/c=18202&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<GetGrammarExamTopicsBean>> fetchGrammarExamTopics01(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18032&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<String>> fetchString04(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18042&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData06(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    /**
     * This path uses /biz/base/ without /api/, while fetchData14 and others use /biz/base/api/.
     * The two prefixes name different paths, so they should not be merged.
     */
    @u3007o08u30078888("/biz/base/c=10408&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchBaseData01(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18090&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData07(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18083&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData08(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18054&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData09(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18045&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData10(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18109&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<GetGrammarListBean>>> fetchGrammarList(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18056&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<String>> fetchString05(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18211&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<StartLearningV2Bean>> fetchStartLearning(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18020&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData11(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18111&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<String>> fetchString06(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18205&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<GetGrammarExamWrongListBean>>> fetchGrammarWrongList(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18065&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData12(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18003&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<String>> fetchString07(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18193&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<LessonVideoDetailBean>>> fetchVideoDetailList(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    /**
     * c=18029 is shared with fetchDatasList04, which reads the payload as List<Datas> rather than
     * List<GetDictListBean>.
     */
    @u3007o08u30078888("/speak/api/c=18029&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<GetDictListBean>>> fetchDictList(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    /**
     * GetStudyPlanBean is also returned by fetchStudyPlan02 at c=18210. fetchStudyingPlanItems at
     * c=18095 returns only the nested StudyingPlanItem list.
     */
    @u3007o08u30078888("/speak/api/c=18053&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<GetStudyPlanBean>> fetchStudyPlan01(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18105&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<GetLetterQuizBean>> fetchLetterQuiz(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/biz/base/c=10401&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData13(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18027&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<GetSceneListBean>> fetchSceneList(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    /**
     * The two PointsInfo calls, here at c=10006 and in fetchPointsInfo02 at c=10093, both sit
     * under /biz/rights/ and share the payload type.
     */
    @u3007o08u30078888("/biz/rights/c=10006&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<PointsInfo>> fetchPointsInfo01(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    /**
     * fetchWordDictList02 at c=18094 reads the same List<WordDictBean> payload from another
     * endpoint.
     */
    @u3007o08u30078888("/speak/api/c=18052&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<WordDictBean>>> fetchWordDictList01(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18191&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<HarvardUnitDetailBean>>> fetchHarvardUnitList(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18140&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<String>> fetchString08(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    /**
     * This path is under /biz/base/api/, unlike the /biz/base/ paths used by fetchBaseData01,
     * fetchData13, fetchData19 and fetchBaseDataList.
     */
    @u3007o08u30078888("/biz/base/api/c=10007&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData14(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    /**
     * c=18005 also appears on fetchData18, which reads the payload as Data. Editing one template
     * leaves the other method on the old endpoint.
     */
    @u3007o08u30078888("/speak/api/c=18005&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<WordEvalBean>> fetchWordEval01(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18028&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<GetRoleListBean>>> fetchRoleList02(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/biz/base/api/c=10403&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData15(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/aiconver/api/c=18401&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchAiConverData03(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18072&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData16(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18055&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<CreateStudyPlanBean>> createStudyPlan(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18110&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<String>> fetchString09(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/biz/rights/c=10083&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData17(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18132&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<GetAlphabetListBean>>> fetchAlphabetList(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    /**
     * The payload type is declared as HashMap<String, String> rather than Map, so callers receive
     * that concrete type with string values only.
     */
    @u3007o08u30078888("/biz/base/api/c=10301&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<HashMap<String, String>>> fetchStringMap(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    /**
     * This is the same template as fetchWordEval01, but the payload is read as Data rather than
     * WordEvalBean.
     */
    @u3007o08u30078888("/speak/api/c=18005&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData18(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    /**
     * This is one of three templates with v=10.0 and an {a} placeholder instead of a fixed a
     * value. The caller must pass a first, then t, then the body.
     */
    @u3007o08u30078888("/biz/base/api/c=10009&v=10.0&a={a}&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchBaseData02(@ou30070("a") String a,
            @ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18060&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<SortInfo>>> fetchSortList(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18066&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<Datas>>> fetchDatasList02(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/biz/base/c=10402&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData19(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/biz/base/api/c=10501&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData20(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18092&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<TranslateInfo>> fetchTranslateInfo(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18230&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<AssemblyCategoryBean>>> fetchAssemblyCategories(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18031&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData21(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18039&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<Datas>>> fetchDatasList03(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18091&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<AudioSynthesisBean>> fetchAudioSynthesis(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/biz/base/api/c=10001&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData22(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18033&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<String>> fetchString10(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/aien/api.php?c=10005&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData23(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/aiconver/api/c=18402&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchAiConverData04(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18190&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<GameLevelBean>>> fetchGameLevels(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18011&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData24(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/aiconver/api/c=18403&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchAiConverData05(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18094&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<WordDictBean>>> fetchWordDictList02(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18233&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData25(@ou30070("t") String t,
            @Oo0 O0O00ooo requestBody);

    @u3007o08u30078888("/speak/api/c=18130&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<GetPhoneticStructureBean>> fetchPhoneticStructure(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18082&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData26(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18204&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<SubmitGrammarExamAnswerBean>> submitGrammarExam(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18010&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<WordEvalBean>> fetchWordEval02(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18131&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<GetPhoneticSymbolBean>> fetchPhoneticSymbol(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    /**
     * This is the same template as fetchDictList, with a different element type for the list.
     */
    @u3007o08u30078888("/speak/api/c=18029&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<Datas>>> fetchDatasList04(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/biz/base/api/c=10003&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData27(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    /**
     * This returns a List<GetGrammarExamTopicsBean>, whereas fetchGrammarExamTopics01 at c=18202
     * returns a single object.
     */
    @u3007o08u30078888("/speak/api/c=18201&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<GetGrammarExamTopicsBean>>> fetchGrammarExamTopics02(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18063&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<String>> fetchString11(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/aien/api.php?c=1144&v=6.0&a=andlibtalk")
    u3007oOOo8.u30070u3007oO08<ResponseBean<String>> fetchString12(@u3007u3007("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18104&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<SearchWordsBean>> searchWords(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    /**
     * v=10.0 and {a} work here as in fetchBaseData02. Both path values come from the caller, in
     * the order a, t.
     */
    @u3007o08u30078888("/biz/base/api/c=10002&v=10.0&a={a}&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchBaseData03(@ou30070("a") String a,
            @ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18008&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData28(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18064&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData29(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18095&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<GetStudyPlanBean.StudyingPlanItem>>> fetchStudyingPlanItems(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18004&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData30(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18057&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData31(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/biz/rights/c=10093&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<PointsInfo>> fetchPointsInfo02(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18038&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData32(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18210&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<GetStudyPlanBean>> fetchStudyPlan02(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18195&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<LessonDetailResponseBean>> fetchLessonDetail02(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18037&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData33(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18203&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<StartGrammarExamPractice>>> fetchStartGrammarExam(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18035&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<String>> fetchString13(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/biz/base/api/c=10502&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData34(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18009&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData35(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    /**
     * This is the third v=10.0 template with {a}. Its parameter order matches fetchBaseData02 and
     * fetchBaseData03.
     */
    @u3007o08u30078888("/biz/base/api/c=10008&v=10.0&a={a}&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchBaseData04(@ou30070("a") String a,
            @ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18112&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<StartLearningV2Bean.WordBean>>> fetchWordsV2(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18232&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<AssemblyItemDetailBean>> fetchAssemblyItemDetail(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18212&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<SubmitWordV2Bean>> submitWordV2(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18034&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<String>> fetchString14(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18231&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<AssemblyItemListBean>>> fetchAssemblyItems(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18069&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<String>> fetchString15(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    /**
     * This is the only /biz/base call whose payload is a List<Data>; the others read a single
     * Data.
     */
    @u3007o08u30078888("/biz/base/c=10407&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<List<Data>>> fetchBaseDataList(@ou30070("t") String t,
            @Oo0 O0O00ooo body);

    @u3007o08u30078888("/speak/api/c=18058&v=9.1&a=andlibtalk&t={t}")
    u3007oOOo8.u30070u3007oO08<ResponseBean<Data>> fetchData36(@ou30070("t") String t,
            @Oo0 O0O00ooo body);
}
