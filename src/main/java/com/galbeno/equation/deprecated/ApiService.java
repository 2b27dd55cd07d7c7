/*
 * Declares the server's endpoints for Retrofit; RequestBusiness builds the implementation over
 * AppConfig.BASE_URL. Each method returns an rx Observable of the HttpResult envelope, which
 * toSubscribe unwraps on the main thread. Calls made for a user take the stored login token as a
 * field, and paged lists take a page number. Calls whose answer has no data are typed
 * HttpResult<Object>.
 */
package com.galbeno.equation.deprecated;

import com.galbeno.equation.Bean.AliAccount;
import com.galbeno.equation.Bean.Cover;
import com.galbeno.equation.Bean.Document;
import com.galbeno.equation.Bean.HomeBanner;
import com.galbeno.equation.Bean.Invite;
import com.galbeno.equation.Bean.Log;
import com.galbeno.equation.Bean.LoginInfo;
import com.galbeno.equation.Bean.Manage;
import com.galbeno.equation.Bean.MyTask;
import com.galbeno.equation.Bean.News;
import com.galbeno.equation.Bean.NewsDetail;
import com.galbeno.equation.Bean.Setting;
import com.galbeno.equation.Bean.Task;
import com.galbeno.equation.Bean.TaskDetail;
import com.galbeno.equation.Bean.TaskType;
import com.galbeno.equation.Bean.UpImage;
import com.galbeno.equation.Bean.UserIndex;
import com.galbeno.equation.Bean.WeChatLoginInfo;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The server's calls. Every call is a signed form post (uploadImage a signed multipart post).
 */
public interface ApiService {
    /**
     * The type field picks which Cover is fetched.
     */
    @FormUrlEncoded
    @POST("api/index/cover")
    Observable<HttpResult<Cover>> getCover(@Field("type") String type);

    /**
     * The code is a document key such as agreement or contact_us, the values the settings rows
     * send.
     */
    @FormUrlEncoded
    @POST("api/index/document")
    Observable<HttpResult<Document>> getDocument(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/index/setting")
    Observable<HttpResult<Setting>> getSetting(@Field("name") String name);

    /**
     * Returns every banner for the given position as a list.
     */
    @FormUrlEncoded
    @POST("api/index/banners")
    Observable<HttpResult<List<HomeBanner>>> getBanners(@Field("position") String position);

    /**
     * Mobile and password login; it answers a LoginInfo, a different bean from the WeChat login's.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<HttpResult<LoginInfo>> login(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * Sends the WeChat identity fields; the answer's token is what later token fields carry.
     */
    @FormUrlEncoded
    @POST("api/user/wechat_login")
    Observable<HttpResult<WeChatLoginInfo>> wechatLogin(@Field("unionid") String unionid, @Field("openid") String openid,
                                                        @Field("nickname") String nickname, @Field("avatar") String avatar,
                                                        @Field("access_token") String accessToken);

    /**
     * Asks the server to send an SMS code to the mobile, with event naming its use. The answer has
     * no data, which fits the noData form of toSubscribe, where onNext gets the envelope.
     */
    @FormUrlEncoded
    @POST("api/sms/send")
    Observable<HttpResult<Object>> getMesCode(@Field("mobile") String mobile, @Field("event") String event);

    /**
     * Binds a mobile and password to the token's account, checked with a captcha.
     */
    @FormUrlEncoded
    @POST("api/user/bind_mobile")
    Observable<HttpResult<Object>> bindPhone(@Field("token") String token, @Field("mobile") String mobile,
                                             @Field("captcha") String captcha, @Field("password") String password);

    /**
     * Takes no token, so it can be called while logged out; the mobile and captcha pick the
     * account.
     */
    @FormUrlEncoded
    @POST("api/user/reset_password")
    Observable<HttpResult<Object>> resetPassword(@Field("captcha") String captcha, @Field("mobile") String mobile,
                                                 @Field("newpassword") String newpassword);

    /**
     * Sets the pay password, the value withdrawal later sends as paypwd.
     */
    @FormUrlEncoded
    @POST("api/user/reset_paypwd")
    Observable<HttpResult<Object>> resetPayPwd(@Field("token") String token, @Field("mobile") String mobile,
                                               @Field("captcha") String captcha, @Field("paypwd") String paypwd);

    /**
     * Answers the figures the Mine tab shows; the tests pass an empty type.
     */
    @FormUrlEncoded
    @POST("api/user/index")
    Observable<HttpResult<UserIndex>> getUserInfo(@Field("token") String token, @Field("type") String type);

    /**
     * Answers the invite link that ShareActivity shows and draws.
     */
    @FormUrlEncoded
    @POST("api/user/inviter_url")
    Observable<HttpResult<Invite>> getInviterUrl(@Field("token") String token, @Field("type") String type);

    /**
     * Returns the Manage rows one page at a time.
     */
    @FormUrlEncoded
    @POST("api/user/inviter_list")
    Observable<HttpResult<List<Manage>>> getInviterList(@Field("token") String token, @Field("page") int page);

    @FormUrlEncoded
    @POST("api/account/list")
    Observable<HttpResult<List<AliAccount>>> getAccountList(@Field("token") String token, @Field("page") int page);

    /**
     * Called by AddAliActivity; the answer is the new AliAccount, which that screen returns to its
     * caller.
     */
    @FormUrlEncoded
    @POST("api/account/add")
    Observable<HttpResult<AliAccount>> addAccount(@Field("token") String token, @Field("account_name") String accountName,
                                                  @Field("account_number") String accountNumber);

    /**
     * account_id names the account to pay into; the amount goes as a string, together with the pay
     * password.
     */
    @FormUrlEncoded
    @POST("api/account/withdrawal")
    Observable<HttpResult<Object>> withdrawal(@Field("token") String token, @Field("account_id") String accountId,
                                              @Field("money") String money, @Field("paypwd") String paypwd);

    @FormUrlEncoded
    @POST("api/account/log")
    Observable<HttpResult<List<Log>>> getAccountLog(@Field("token") String token, @Field("page") int page);

    /**
     * Takes no token, so the home list loads while logged out; the tests expect ten types on a
     * page.
     */
    @FormUrlEncoded
    @POST("api/task/types")
    Observable<HttpResult<List<TaskType>>> getTaskTypes(@Field("page") int page);

    /**
     * type_id narrows the list to one task type; a home type row opens TaskListActivity with it.
     */
    @FormUrlEncoded
    @POST("api/task/list")
    Observable<HttpResult<List<Task>>> getTasks(@Field("token") String token, @Field("page") int page,
                                                @Field("type_id") String typeId);

    @FormUrlEncoded
    @POST("api/task/detail")
    Observable<HttpResult<TaskDetail>> getTasksDetail(@Field("token") String token, @Field("task_id") String taskId);

    /**
     * The home add-course dialog's call; a wrong lesson number comes back as a failing code, and
     * its msg is shown as a toast.
     */
    @FormUrlEncoded
    @POST("api/task/add_lesson")
    Observable<HttpResult<Object>> addLesson(@Field("token") String token, @Field("lesson_no") String lessonNo);

    /**
     * photo_data is a plain form string, not a file part.
     */
    @FormUrlEncoded
    @POST("api/task/do_task")
    Observable<HttpResult<Object>> doTask(@Field("token") String token, @Field("task_id") String taskId,
                                          @Field("photo_data") String photoData);

    /**
     * status narrows the user's own tasks.
     */
    @FormUrlEncoded
    @POST("api/task/my_tasks")
    Observable<HttpResult<List<MyTask>>> getMyTasks(@Field("token") String token, @Field("page") int page,
                                                    @Field("status") String status);

    @Multipart
    @POST("api/common/upload")
    Observable<HttpResult<UpImage>> uploadImage(@Query("token") String token, @PartMap Map<String, RequestBody> parts,
                                                @Part MultipartBody.Part file);

    /**
     * Page 1 holds the newest news, which the news test reads as the first row.
     */
    @FormUrlEncoded
    @POST("api/news/list")
    Observable<HttpResult<List<News>>> getNews(@Field("page") int page);

    /**
     * id is a News id taken from getNews.
     */
    @FormUrlEncoded
    @POST("api/news/detail")
    Observable<HttpResult<NewsDetail>> getNewsDetail(@Field("id") String id);
}
