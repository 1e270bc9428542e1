/*
 * Declares the app's REST endpoints as a Retrofit interface whose methods each return an RxJava
 * Observable for one HTTP call. Most results come wrapped in Response<T>, which callers such as
 * HomeService and UploadService check with isOk() before reading data. Calls that need a signed-in
 * user take the account token as a "TOKEN" header. Request bodies are a raw Map, a Gson JsonObject
 * or a model object, so field names in Map and JsonObject bodies are not checked by the compiler.
 * The one exception to the wrapper is pay, which returns a bare JsonObject that callers must
 * inspect themselves.
 */
package com.quatenex.patient;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quatenex.patient.clinic.Dongtai;
import com.quatenex.patient.clinic.ExpertsClinicInfo;
import com.quatenex.patient.clinic.UserQuestion;
import com.quatenex.patient.healthbroadcast.HealthBroadcast;
import com.quatenex.patient.model.MedicalProcess;
import com.quatenex.patient.model.MedicalRecord;
import com.quatenex.patient.model.Patient;
import com.quatenex.patient.model.User;
import com.quatenex.patient.module.home.Slider;
import com.quatenex.patient.money.PayRecord;
import com.quatenex.patient.registration.AttentionDoctor;
import com.quatenex.patient.registration.Doctor;
import com.quatenex.patient.registration.Hospital;
import com.quatenex.patient.registration.HospitalNearBy;
import com.quatenex.patient.registration.HospitalOrderTime;
import com.quatenex.patient.registration.RegistrationOrder;

import java.util.List;
import java.util.Map;

import me.dalnevan.frameworks.network.Response;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * Each method is bound to its path by annotation, so a path string has to match the server route
 * exactly. Some names are reused with different paths and verbs: getCaseList fetches the list by
 * GET or one record's detail by POST, and getDoctor takes an id for one doctor or no arguments for
 * the full list. The path /user/addzjgroupask is bound twice, once as addzjgroupask over GET and
 * once as addExpertsQuestion over POST, so the verb alone selects the server behaviour.
 */
public interface BocaiService {

    /**
     * Password login, which posts the Patient model as the JSON body and yields the signed-in
     * User. It differs from the Map overload below only in path and in body type, so the choice of
     * overload decides which server route is hit.
     */
    @POST("/user/login")
    Observable<Response<User>> login(@Body Patient patient);

    /**
     * Login through a third-party account, which posts whatever keys the caller puts in the Map to
     * /user/loginother. Because the body is a raw Map, the server's expected field names live only
     * at the call site.
     */
    @POST("/user/loginother")
    Observable<Response<User>> login(@Body Map json);

    /**
     * Creates an account from the keys in the Map and returns the new User in the same wrapper
     * that login uses.
     */
    @POST("/user/add")
    Observable<Response<User>> register(@Body Map json);

    /**
     * Fetches the current user's profile. The only input is the token in the TOKEN header, so the
     * token picks which user is returned.
     */
    @GET("/user/get")
    Observable<Response<User>> getUserInfo(@Header("TOKEN") String token);

    /**
     * 发送验证码
     *
     * @param patient
     * @return
     */
    @POST("/user/sendmsg")
    Observable<Response<String>> getVerifyCode(@Body Patient patient);

    /**
     * 找回密码-发送验证码
     *
     * @return
     */
    @POST("/user/findpasswordmsg")
    Observable<Response<String>> getFindPassVerifyCode(@Body Map data);

    /**
     * 找回密码
     *
     * @return
     */
    @POST("/user/findpassword")
    Observable<Response<User>> findpassword(@Body Map data);

    /**
     * 获取上传凭证
     *
     * @param token
     * @return
     */
    @GET("/user/getuploadkey")
    Observable<Response<JsonObject>> getUploadToken(@Header("TOKEN") String token);

    /**
     * 更新用户信息
     *
     * @return
     */
    @POST("/user/profile")
    Observable<Response<User>> updateUserInfo(@Header("TOKEN") String token, @Body Map data);

    /**
     * 换绑手机
     *
     * @return
     */
    @POST("/user/phone")
    Observable<Response<User>> updatePhone(@Header("TOKEN") String token, @Body Map data);

    /**
     * 上报位置
     *
     * @return
     */
    @POST("/position/add")
    Observable<Response> position(@Body JsonObject data);

    /**
     * 获取轮播图
     *
     * @return
     */
    @GET("/news/slider")
    Observable<Response<List<Slider>>> getSliderList();

    /**
     * 获取就诊就诊人
     *
     * @return
     */
    @GET("/user/getpatient")
    Observable<Response<List<Patient>>> getPatient(@Header("TOKEN") String token);

    /**
     * 添加就诊就诊人
     *
     * @return
     */
    @POST("/user/addpatient")
    Observable<Response<Patient>> addPatient(@Header("TOKEN") String token, @Body Patient patient);

    /**
     * 删除就诊就诊人
     *
     * @return
     */
    @POST("/user/delpatient")
    Observable<Response<Boolean>> delPatient(@Header("TOKEN") String token, @Body Map data);

    /**
     * 创建订单
     *
     * @param token
     * @param data
     * @return
     */
    @POST("/order/add")
    Observable<Response<RegistrationOrder>> addOrder(@Header("TOKEN") String token, @Body RegistrationOrder data);

    /**
     * 病例
     *
     * @return
     */
    @GET("/user/getlistcase")
    Observable<Response<List<MedicalRecord>>> getCaseList(@Header("TOKEN") String token);

    /**
     * 病例流程详情
     *
     * @return
     */
    @POST("/user/getdetailcase")
    Observable<Response<MedicalRecord>> getCaseList(@Header("TOKEN") String token, @Body Map data);

    /**
     * 添加病历
     *
     * @return
     */
    @POST("/user/addcase")
    Observable<Response<MedicalRecord>> addCase(@Header("TOKEN") String token, @Body MedicalRecord data);

    /**
     * 删除病历
     *
     * @return
     */
    @POST("/user/deletecase")
    Observable<Response<MedicalRecord>> deleteCase(@Header("TOKEN") String token, @Body Map data);

    /**
     * 添加病历流程
     *
     * @return
     */
    @POST("/user/adddetailcase")
    Observable<Response<MedicalProcess>> addCaseDetail(@Header("TOKEN") String token, @Body MedicalProcess data);

    /**
     * 删除病历流程
     *
     * @return
     */
    @POST("/user/deletedetailcase")
    Observable<Response<MedicalProcess>> deleteMedicalProcess(@Header("TOKEN") String token, @Body Map data);

    /**
     * 添加提问 专家门诊
     *
     * @return
     */
    @POST("/user/addzjask")
    Observable<Response<UserQuestion>> addExpertQuestion(@Header("TOKEN") String token, @Body JsonObject data);
    /**
     * 免费专家团加入
     * @param token
     * @return
     */
    @GET("/user/addfreeask")
    Observable<Response<UserQuestion>> addfreeask(@Header("TOKEN") String token);

    /**
     * 全体专家
     * @param token
     * @return
     */
    @GET("/user/addzjgroupask")
    Observable<Response<JsonObject>> addzjgroupask(@Header("TOKEN") String token);

    /**
     * 添加问题
     *
     * @return
     */
    @POST("/user/addzjgroupask")
    Observable<Response<UserQuestion>> addExpertsQuestion(@Header("TOKEN") String token, @Body JsonObject data);

    /**
     * 提问
     *
     * @return
     */
    @POST("/question/add")
    Observable<Response<UserQuestion>> addQuestion(@Header("TOKEN") String token, @Body UserQuestion data);

    /**
     * 问题
     *
     * @return
     */
    @POST("/user/question")
    Observable<Response<List<UserQuestion>>> getQuestion(@Header("TOKEN") String token, @Body Map data);

    /**
     * 提问纪录
     *
     * @return
     */
    @POST("/user/record")
    Observable<Response<JsonElement>> getRecord(@Header("TOKEN") String token, @Body Map data);

    /**
     * 充值记录
     *
     * @return
     */
    @GET("/user/chongzhi")
    Observable<Response<List<PayRecord>>> chongzhi(@Header("TOKEN") String token);

    /**
     * 专家门诊
     *
     * @return
     */
    @GET("/user/getlistdoctorgroup")
    Observable<Response<List<ExpertsClinicInfo>>> getlistdoctorgroup(@Header("TOKEN") String token);

    /**
     * 获取医生信息
     *
     * @param token
     * @param id    医生id
     * @return
     */
    @GET("/user/getdoctor/id/{id}")
    Observable<Response<Doctor>> getDoctor(@Header("TOKEN") String token, @Path("id") long id);

    /**
     * 获取预支付信息
     *
     * @return
     */
    @POST("/Pay/api/pay.php")
    Observable<JsonObject> pay(@Header("TOKEN") String token, @Body JsonObject data);

    /**
     * 获取预约纪录
     *
     * @return
     */
    @GET("/order/yuyue")
    Observable<Response<List<RegistrationOrder>>> getOrderList(@Header("TOKEN") String token);

    /**
     * 获取资讯列表
     *
     * @param page 页码
     * @return
     */
    @GET("/news/page/p/{page}")
    Observable<Response<List<HealthBroadcast>>> getHealthBroadcasts(@Path("page") int page);

    /**
     * 获取附近医院
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @return
     */
    @GET("/hospital/getmap")
    Observable<Response<List<HospitalNearBy>>> getNearHospital(@Query("latitude") double latitude,
                                                               @Query("longitude") double longitude);

    /**
     * 获取预约时间
     *
     * @param map
     * @return
     */
    @POST("/order/yuyuetime")
    Observable<Response<List<HospitalOrderTime>>> getRegistrationTime(@Header("TOKEN") String token, @Body Map map);

    /**
     * 关注
     *
     * @param map
     * @return
     */
    @POST("/member/attention")
    Observable<Response<Doctor>> attentionDoctor(@Header("TOKEN") String token, @Body Map map);

    /**
     * 获取所有医院
     *
     * @return
     */
    @GET("/hospital/pageall")
    Observable<Response<List<Hospital>>> getAllHospital();

    /**
     * 获取医生列表
     *
     * @return
     */
    @GET("/doctor/pageallask")
    Observable<Response<List<Doctor>>> getDoctor();

    /**
     * 获取关注的列表
     *
     * @param token
     * @return
     */
    @GET("/member/getattention")
    Observable<Response<List<AttentionDoctor>>> getAttention(@Header("TOKEN") String token);

    /**
     * 动态
     *
     * @return
     */
    @GET("/user/dongtai")
    Observable<Response<List<Dongtai>>> getDongtai();

    /**
     * 获取医院信息
     *
     * @param page 页码
     * @return
     */
    @GET("/hospital/page/p/{page}")
    Observable<Response<List<Hospital>>> getHospital(@Path("page") int page);
}
