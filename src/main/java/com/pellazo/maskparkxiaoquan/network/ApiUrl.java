/*
 * Declares the app's HTTP endpoints for Retrofit, which builds an implementation from these
 * annotations; each call returns an RxJava Observable that sends its request only when subscribed.
 * Paths without a leading slash resolve against the Retrofit instance's base URL, while methods
 * with @GET and no path take the whole address from an @Url argument. Several methods share the
 * names getUser, postUser and upload and differ only in parameters, so the argument types a caller
 * passes pick the endpoint. RequestUtils gets this interface through RetrofitUtils.getApiUrl() and
 * subscribes to the returned Observables.
 */
package com.pellazo.maskparkxiaoquan.network;

import com.pellazo.maskparkxiaoquan.bean.Demo;
import com.pellazo.maskparkxiaoquan.retrofit.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Must stay an interface, because Retrofit only generates implementations for interfaces; it holds
 * no state of its own.
 */
public interface ApiUrl {

    /***************************************Test*******************************************************/
    /***************************************Test*******************************************************/

    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    @POST("auth/login")
    Observable<BaseResponse<Demo>> postUser(@Field("c") String c, @Field("m") String m, @Field("h") String h);

    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    @POST("auth/login")
    Observable<BaseResponse<Demo>> postUser2(@FieldMap Map<String, String> map);

    /**
     * Uses the same form-map encoding as postUser2 but targets auth/userReg;
     * RequestUtils.isUserReg calls it and hands the decoded BaseResponse<Demo> to a MyObserver.
     */
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    @POST("auth/userReg")
    Observable<BaseResponse<Demo>> isUserReg(@FieldMap Map<String, String> map);

    /**
     * 传入requestBody的注意事项：
     * 用RequestBody.create(MediaType, String) 方法来构建一个RequestBody
     * MediaType 如果不传，默认为application/x-www-form-urlencoded
     */
    @Headers({"Accept:application/json"})
    @POST("login")
    Observable<BaseResponse<Demo>> postUser(@Body RequestBody requestBody);

    /***************************单纯使用RxJava*************************************************************/
    /***************************单纯使用RxJava*************************************************************/

    @GET("api/data/{type}/{count}/{page}")
    Observable<Demo> getUser(@Path("type") String type, @Path("count") int count, @Path("page") int page);

    @GET("users/whatever")
    Observable<Demo> getUser(@Query("client_id") String id, @Query("client_secret") String secret);

    /**
     * 使用Map传入查询参数
     */
    @GET("users/whatever")
    Observable<Demo> getUser(@QueryMap Map<String, String> queryMap);

    /**
     * The no-argument overload reads retrofit.txt and decodes the body as BaseResponse<Demo>,
     * unlike the other getUser overloads, which yield a bare Demo.
     */
    @GET("retrofit.txt")
    Observable<BaseResponse<Demo>> getUser();

    /************************************设置头部信息***************************************************/
    /************************************设置头部信息***************************************************/

    /**
     * 通过HeaderMap设置要额外添加的头部。
     * （繁琐；可以将添加的头部放到拦截器中去）
     */
    @PUT("member")
    Observable<Demo> putDemo2(@HeaderMap Map<String, String> headers);

    /***************************************下载***********************************************/
    /***************************************下载***********************************************/

    /**
     * 如果在Streaming未使用的情况下，会将数据默认放在内存中，这样在大文件保存时会出现OOM
     * （使用Streaming的话直接将byte写入文件中）
     * 读写接口返回的InputStream，判断Content-Type，进行不同的处理。
     */
    @Streaming //（防止OOM）
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String range, @Url String url); // （支持断点下载）

    /***************************************设置PathVariable**************************************/
    /***************************************设置PathVariable**************************************/

    @GET
    Observable<Demo> getUser1(@Url String url);

    /**
     * 动态的URL
     */
    @GET
    Observable<Demo> getUser(@Url String url);

    /**********************************Retrofit + Rxjava 实现文件的上传********************************/
    /**********************************Retrofit + Rxjava 实现文件的上传********************************/

    @Multipart
    @POST("upload")
    Observable<ResponseBody> upload(@Part("description") RequestBody description,
                                    @Part MultipartBody.Part file);

    /**
     * 多文件上传
     */
    @Multipart
    @POST("register")
    Observable<ResponseBody> upload(@PartMap Map<String, RequestBody> maps,
                                    @Part("description") RequestBody description);

    /**************************************Retrofit + okhttp 实现文件上传****************************/
    /**************************************Retrofit + okhttp 实现文件上传****************************/

    /**
     * 文件上传，也可能使用@Body来传文件的RequestBody
     * 例如：@Body RequestBody file
     */
    @Multipart
    @POST("member/avatar")
    Observable<Demo> uploadImage(@HeaderMap Map<String, String> headers, @Part MultipartBody.Part file);

    /**
     * 多文件上传
     */
    @Multipart
    @POST("member/avatar")
    Observable<Demo> uploadImage1(@HeaderMap Map<String, String> headers, @Part List<MultipartBody.Part> files);

    /*************************************请求删除功能*************************************************/
    /*************************************请求删除功能*************************************************/

    @DELETE("member_follow_member/{id}")
    Observable<Demo> delete(@Header("Authorization") String Authorization, @Path("id") int id);

}
